/*
 * Backs the column editor with one flat adapter over two lists that it shares with the caller and
 * edits in place. Position 0 is the first header, positions 1 to selected.size() are the reader's
 * columns, then come the second header and the other columns. Taps go through onColumnClick and
 * drags from ItemTouchHelper go through onItemMoved; both report to OnDataChangeListener after
 * changing the lists. Every removal and swap adjusts the static selectedPageIndex so it keeps
 * naming the same column where that column is still listed. Because it is static, every instance
 * shares it.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.callback.ItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The column editor: a header, the reader's columns (type 1), a second header and the other
 * columns (type 3). A tap opens a column; in edit mode a tap moves it between the two lists and a
 * long press drags it. The first fixedCount columns stay put.
 */
public class ColumnEditAdapter extends RecyclerView.Adapter<ColumnEditAdapter.Holder> implements ItemMoveListener {
    /** The page shown when the editor opened; kept pointing at the same column while columns move. */
    public static int selectedPageIndex;

    /**
     * With 3 reader columns and 2 others there are 7 positions: 0 is the header, 1 to 3 the reader
     * columns, 4 the second header, and 5 and 6 the others; position 5 maps to unselected index 5
     * - 3 - 2 = 0.
     */
    private static final int TYPE_MY_HEADER = 0, TYPE_MY = 1, TYPE_OTHER_HEADER = 2, TYPE_OTHER = 3;
    private final Context context;
    private final ItemTouchHelper dragHelper;
    private final ArrayList<Column> selected;
    private final ArrayList<Column> unselected;
    /**
     * The first fixedCount entries of selected can be neither removed nor dragged.
     */
    private final int fixedCount;
    private boolean editMode;
    private OnDataChangeListener dataChangeListener;
    private OnItemClickListener itemClickListener;

    public ColumnEditAdapter(Context context, ItemTouchHelper dragHelper, ArrayList<Column> selected,
                             ArrayList<Column> unselected, int fixedCount) {
        this.context = context;
        this.dragHelper = dragHelper;
        this.selected = selected;
        this.unselected = unselected;
        this.fixedCount = fixedCount;
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_MY_HEADER;
        if (position <= selected.size()) return TYPE_MY;
        if (position == selected.size() + 1) return TYPE_OTHER_HEADER;
        return TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        return selected.size() + unselected.size() + 2;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean header = viewType == TYPE_MY_HEADER || viewType == TYPE_OTHER_HEADER;
        return new Holder(LayoutInflater.from(context).inflate(header ? R.layout.column_edit_header : R.layout.column_edit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_MY_HEADER || type == TYPE_OTHER_HEADER) {
            ((TextView) holder.itemView.findViewById(R.id.column_edit_title)).setText(type == TYPE_MY_HEADER ? "我的栏目" : "更多栏目");
            TextView action = (TextView) holder.itemView.findViewById(R.id.column_edit_action);
            View close = holder.itemView.findViewById(R.id.column_edit_close);
            action.setVisibility(type == TYPE_MY_HEADER ? View.VISIBLE : View.GONE);
            close.setVisibility(type == TYPE_MY_HEADER ? View.VISIBLE : View.GONE);
            action.setText(editMode ? "完成" : "编辑");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the mode rebinds every row, so the header label and the
                    // mode-dependent tap and drag behaviour change together.
                    editMode = !editMode;
                    notifyDataSetChanged();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataChangeListener != null) dataChangeListener.onClose();
                }
            });
            return;
        }
        final Column column = type == TYPE_MY ? selected.get(position - 1) : unselected.get(position - selected.size() - 2);
        holder.name.setText(column.getColumnName());
        // Only a reader column whose list index equals selectedPageIndex is marked selected.
        holder.name.setSelected(type == TYPE_MY && position - 1 == selectedPageIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onColumnClick(holder, column);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Uses the holder's current position rather than the bound one, because rows shift
                // after moves. A position greater than fixedCount means a list index of at least
                // fixedCount, so with fixedCount 2, positions 1 and 2 never drag and position 3
                // does.
                if (editMode && holder.getItemViewType() == TYPE_MY && holder.getAdapterPosition() > fixedCount) {
                    dragHelper.startDrag(holder);
                    return true;
                }
                return false;
            }
        });
    }

    private void onColumnClick(Holder holder, Column column) {
        int position = holder.getAdapterPosition();
        if (holder.getItemViewType() == TYPE_MY) {
            int index = position - 1;
            if (!editMode) {
                if (itemClickListener != null) itemClickListener.onItemClick(holder.itemView, index);
                return;
            }
            if (index < fixedCount) return;
            selected.remove(index);
            unselected.add(0, column);
            // Keeps selectedPageIndex on the same column. With 5 columns and index 3, removing
            // index 1 gives 2; removing from 5 columns when the index is 4 leaves 4 columns, so it
            // is clamped to 3. If the removed column was the shown one and not the last, the index
            // stays and now names the column that followed it.
            if (selectedPageIndex >= selected.size()) selectedPageIndex = selected.size() - 1;
            else if (index < selectedPageIndex) selectedPageIndex--;
        } else {
            // A tap on one of the other columns appends it to the end of the reader's list whether
            // or not edit mode is on.
            unselected.remove(column);
            selected.add(column);
        }
        notifyDataSetChanged();
        if (dataChangeListener != null) dataChangeListener.onUpdateData();
    }

    /** A drag from one of the reader's columns onto another (adapter positions). */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Converts adapter positions to list indices by dropping the header at 0. Moves onto a
        // fixed slot, onto the second header or beyond it are ignored; dragging from position 3 to
        // 4 swaps list entries 2 and 3.
        int from = fromPosition - 1, to = toPosition - 1;
        if (from < fixedCount || to < fixedCount || from >= selected.size() || to >= selected.size()) return;
        Collections.swap(selected, from, to);
        if (selectedPageIndex == from) selectedPageIndex = to;
        else if (selectedPageIndex == to) selectedPageIndex = from;
        // Notifies only the moved pair rather than refreshing everything, and the listener then
        // receives list indices, not adapter positions.
        notifyItemMoved(fromPosition, toPosition);
        if (dataChangeListener != null) dataChangeListener.onItemMoved(from, to);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.column_edit_name);
        }
    }

    public interface OnDataChangeListener {
        void onItemMoved(int fromPosition, int toPosition);

        void onUpdateData();

        void onClose();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

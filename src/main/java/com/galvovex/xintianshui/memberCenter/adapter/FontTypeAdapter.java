/*
 * Shows a list of FontType rows, each with a name and a state label, and reports taps to a single
 * listener by position. updateData swaps in a new list and redraws, and the reported position
 * indexes whichever list was last passed in.
 */
package com.galvovex.xintianshui.memberCenter.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.bean.sugar.FontType;

import java.util.List;

/**
 * The fonts of the site: each row shows the font's name and whether it is to download,
 * downloaded or in use (status 0, 1, 2).
 */
public class FontTypeAdapter extends RecyclerView.Adapter<FontTypeAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final String[] STATES = {"下载", "使用", "使用中"};
    private final Activity activity;
    /**
     * Replaced wholesale by updateData, and may be null.
     */
    private List<FontType> fontTypes;
    private OnItemClickListener listener;

    public FontTypeAdapter(Activity activity, List<FontType> fontTypes) {
        this.activity = activity;
        this.fontTypes = fontTypes;
    }

    public void updateData(List<FontType> fontTypes) {
        this.fontTypes = fontTypes;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.font_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FontType fontType = fontTypes.get(position);
        holder.name.setText(fontType.getName());
        // The status is clamped to 0..2 before indexing, so -1 shows the first label, 5 shows the
        // last, and no value can run past the array.
        holder.state.setText(STATES[Math.max(0, Math.min(2, fontType.status))]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so it stays correct after rows shift;
                    // with no listener set the tap does nothing.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return fontTypes == null ? 0 : fontTypes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, state;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.font_type_name);
            state = (TextView) view.findViewById(R.id.type_status);
        }
    }
}

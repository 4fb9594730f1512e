/*
 * Binds a list of Column objects into RecyclerView grid cells, each showing an icon and a name. A
 * select mode adds a minus badge and a different background to each cell. bindColumn fills a cell
 * and sets its click handlers, while addColumn and removeColumn edit the shared list and send the
 * matching insert or remove notification. Clicks go to an optional ItemClickListener, and badge
 * clicks are throttled by isClickAllowed.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;

import java.util.List;

public class ColumnGridAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds the caller's list by reference, so addColumn and removeColumn change that same list
     * object.
     */
    private List<Column> columns;
    private ItemClickListener itemClickListener;
    boolean selectMode;

    public ColumnGridAdapter(Context context, List<Column> columns, ItemClickListener itemClickListener) {
        this.context = context;
        this.columns = columns;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Assumes every holder came from createItemHolder, because the cast fails for any other
        // ViewHolder type.
        bindColumn((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All cells share one layout, so viewType is passed along but plays no part in inflating.
        return createItemHolder(parent, viewType);
    }

    /**
     * Only stores the flag. Cells already on screen keep their old look until they are bound
     * again, so the caller must trigger a rebind, for example with notifyDataSetChanged.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the view itself, while the
        // grid parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_service_grid_item, parent, false);
        return new MyViewHolder(view);
    }

    public void bindColumn(final MyViewHolder holder, final int position) {
        Column column = columns.get(position);
        if(column != null) {
            String strIcon = column.getPadIcon();
            if (!StringUtils.isBlank(strIcon)) {
                // When configManager.isSetOpen is true, the icon is fetched only while isConnWIFI
                // is true, and otherwise the default image is set directly. When isSetOpen is
                // false, the icon is always fetched.
                if (ReaderApplication.getInstance2().configManager.isSetOpen) {
                    if (ReaderApplication.getInstance2().configManager.isConnWIFI) {
                        Glide.with(context).load(strIcon).crossFade().centerCrop().placeholder(R.drawable.default_image)
                                .into(holder.homeServiceGriditemImage);
                    } else {
                        holder.homeServiceGriditemImage.setImageResource(R.drawable.default_image);
                    }
                } else {
                    Glide.with(context).load(strIcon).crossFade().centerCrop().placeholder(R.drawable.default_image)
                            .into(holder.homeServiceGriditemImage);
                }
            } else {
                // With a blank icon, the image view stays visible and shows the default image.
                holder.homeServiceGriditemImage.setVisibility(View.VISIBLE);
                // Clearing any pending Glide request first keeps a load started for this recycled
                // cell from replacing the default image later.
                Glide.clear(holder.homeServiceGriditemImage);
                holder.homeServiceGriditemImage.setImageResource(R.drawable.default_image);
            }
            holder.homeServiceGriditemTitle.setText(column.getColumnName());
            // Select mode switches both the cell background and the badge. Leaving select mode
            // hides the badge with GONE, so it takes no space.
            if (selectMode) {
                holder.holderView.setBackgroundResource(R.drawable.service_item_bg);
                holder.selectMode.setImageResource(R.drawable.service_column_minus);
                holder.selectMode.setVisibility(View.VISIBLE);
            } else {
                holder.holderView.setBackgroundColor(context.getResources().getColor(R.color.cardBgColor));
                holder.selectMode.setVisibility(View.GONE);
            }

            // Removes the item at its current adapter position. When itemClickListener is set,
            // the listener below replaces this one.
            holder.selectMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        removeColumn(pos);
                    }
                }
            });
        }

        // These handlers are set only when a listener was given. They read getLayoutPosition at
        // click time rather than the bound position, so the index follows any moves since binding.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView,pos);
                }
            });
            holder.selectMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The throttle is a single timestamp shared by every cell, so badge taps on
                    // two different cells within 300 ms also count as a repeat.
                    if (isClickAllowed()) {
                        final int pos = holder.getLayoutPosition();
                        itemClickListener.onItemClick(holder.selectMode, pos);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    final int pos = holder.getLayoutPosition();
                    // The listener's return value goes back to Android, where true marks the long
                    // click as consumed.
                    return itemClickListener.onItemLongClick(holder.itemView,pos);
                }
            });
        }

    }

    public void addColumn(Column column) {
        columns.add(column);
        // The new item is always last, so its index is size - 1. For example, a list grown from 3
        // to 4 items reports the insert at 3.
        notifyItemInserted(columns.size() - 1);
    }

    public void removeColumn(int position){
        // This calls List.remove(int), which removes by index. It runs before notifyItemRemoved so
        // that the count RecyclerView reads afterwards is already one smaller.
        columns.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }

    public static interface ItemClickListener {
        public void onItemClick(View view, int position);
        boolean onItemLongClick(View view, int position);
    }

    private long lastClickTime = 0;

    // 300ms内的重复点击无效
    public boolean isClickAllowed() {
        // Example: a click at 1000 ms passes and stores 1000. One at 1200 ms fails, since 200 <
        // 300, and leaves 1000 stored. One at 1300 ms passes again.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 300) {
            return false;
        }
        lastClickTime = time;
        return true;
    }
}

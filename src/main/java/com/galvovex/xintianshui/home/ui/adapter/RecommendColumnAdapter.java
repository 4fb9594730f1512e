/*
 * Binds a list of columns to rows of the service grid item layout, loads each column's phone icon
 * with Glide, and opens the column through ColumnUtils.openColumn on a tap. The list is stored by
 * reference, so the caller changes it and then notifies the adapter.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.util.ColumnUtils;

import java.util.ArrayList;

/**
 * A horizontal strip of recommended columns: icon and name of each; a tap opens the column.
 */
public class RecommendColumnAdapter extends RecyclerView.Adapter<RecommendColumnAdapter.Holder> {
    private final Context context;
    private final ArrayList<Column> columns;

    public RecommendColumnAdapter(Context context, ArrayList<Column> columns) {
        this.context = context;
        this.columns = columns;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.home_service_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Column column = columns.get(position);
        holder.title.setText(column.getColumnName());
        // Shows the default image until the icon loads; loading into the same view again on rebind
        // replaces that view's earlier request.
        Glide.with(context).load(column.getPhoneIcon()).placeholder(R.drawable.default_image).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The column is captured at bind time, so a tap opens the column this row was last
                // bound to.
                ColumnUtils.openColumn(context, column);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return columns == null ? 0 : columns.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.home_service_griditem_image);
            title = (TextView) itemView.findViewById(R.id.home_service_griditem_title);
        }
    }
}

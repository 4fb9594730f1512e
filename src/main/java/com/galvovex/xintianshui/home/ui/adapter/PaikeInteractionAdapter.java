/*
 * Shows interaction items as a title, a grid of images and a relative time, reusing the parent's
 * list, context and column. Both a row tap and a tap on any grid image call the inherited
 * openDetail for the row's position, so each opens the same detail screen.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.bean.InteractionBean;
import com.galvovex.xintianshui.newsdetail.adapter.LiveGridImageAdapter;

import java.util.List;

public class PaikeInteractionAdapter extends InteractionAdapter {

    public PaikeInteractionAdapter(Context context, List<InteractionBean> items, Column column) {
        super(context, items, column);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PaikeViewHolder holder = null;
        final InteractionBean newsBean = items.get(position);

        // Reuse needs a tag, and the tag is cast to PaikeViewHolder, so rows from this adapter
        // must not be mixed with rows tagged by another holder type.
        if (convertView != null && convertView.getTag() != null) {
            holder = (PaikeViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.interaction_paike_item, null);
            holder = new PaikeViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.paike_title);
            holder.imageGrid = (GridView) convertView.findViewById(R.id.paike_grid);
            holder.timeView = (TextView) convertView.findViewById(R.id.paike_time);
            convertView.setTag(holder);
        }

        holder.titleView.setText(newsBean.getTitle());

        // Whether the grid shows is decided by the single image URL, but the grid's content comes
        // from getImageList, so both fields must agree.
        if (StringUtils.isBlank(newsBean.getImageUrl())) {
            holder.imageGrid.setVisibility(View.GONE);
        } else {
            List<String> imageUrls = newsBean.getImageList();
            holder.imageGrid.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind from this item's image list with a 1.25
            // ratio argument, so a recycled row never shows the old item's images.
            holder.imageGrid.setAdapter(new LiveGridImageAdapter(context, imageUrls, 1.25f));
            // Tapping a grid cell opens the detail for the row, since taps on grid cells reach
            // this listener and not the row's click listener.
            holder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    openDetail(position);
                }
            });
        }

        // The time is shown the same way as in the parent adapter: parsed to milliseconds, then
        // formatted as relative text.
        long timeMillis = DateUtils.parseToMillis(null, newsBean.getPublishtime());
        String timeStr = DateUtils.formatRelative(timeMillis);
        holder.timeView.setText(timeStr);

        // Set on every bind so the row's tap uses this bind's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });

        return convertView;
    }

    private class PaikeViewHolder {
        TextView titleView;
        GridView imageGrid;
        TextView timeView;
    }
}

/*
 * Binds InteractionBean items into rows showing the title, an optional thumbnail, a relative
 * publish time and an answered tag, and opens NewsDetailActivity with the item's id when a row is
 * tapped. Image loading follows the application's config: always load when its flag is clear,
 * otherwise load only on Wi-Fi and fall back to the logo. The list, context and column are
 * protected so a subclass can bind a different row layout and still reuse openDetail.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.bean.InteractionBean;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;

import java.util.List;

public class InteractionAdapter extends BaseAdapter{
    /**
     * Protected so subclasses read the same list in their own getView and in openDetail.
     */
    protected List<InteractionBean> items;
    protected Context context;
    protected Column column;

    public InteractionAdapter(Context context, List<InteractionBean> items, Column column) {
        super();
        this.context = context;
        this.items = items;
        this.column = column;
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the list view
     * to redraw.
     */
    public void setItems(List<InteractionBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InteractionViewHolder holder = null;
        final InteractionBean newsBean = items.get(position);

        // A recycled view is reused only if it carries a holder tag; otherwise a new row is
        // inflated and its views cached on the tag.
        if (convertView != null && convertView.getTag()!=null) {//有缓存
            holder = (InteractionViewHolder) convertView.getTag();
        } else {//没有缓存
            convertView = View.inflate(context, R.layout.askgov_item, null);
            holder = new InteractionViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.answeredTag = (TextView) convertView.findViewById(R.id.is_answered_tag);
            convertView.setTag(holder);
        }

        holder.titleView.setText(newsBean.getTitle());
        // Rows with a blank image URL hide the image entirely (GONE, so the title takes the
        // space); others make it visible again, which a recycled row needs.
        if (StringUtils.isBlank(newsBean.getImageUrl())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            // Config flag clear loads the image directly; flag set and no Wi-Fi shows the logo
            // resource; flag set on Wi-Fi loads with full disk caching and the logo as
            // placeholder.
            if (!ReaderApplication.getInstance2().configManager.isSetOpen) {
                Glide.with(context)
                        .load(newsBean.getImageUrl())
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo).into(holder.imageView);
            } else {
                if (!ReaderApplication.getInstance2().configManager.isConnWIFI)
                    holder.imageView.setImageResource(R.drawable.nflogo);
                else
                    Glide.with(context)
                            .load(newsBean.getImageUrl())
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo).into(holder.imageView);
            }

        }

        String timeStr = "";

        // The publish time string is converted to milliseconds by DateUtils and then turned into
        // the displayed relative time text.
        long timeMillis = DateUtils.parseToMillis(null, newsBean.getPublishtime());

        timeStr = DateUtils.formatRelative(timeMillis);


        holder.timeView.setText(timeStr);

        String answerStatus = newsBean.getIsAnswered();
        // Only the exact string "已回答" shows the tag; INVISIBLE rather than GONE keeps its space,
        // so rows line up whether answered or not.
        if ("已回答".equals(answerStatus)) {
            holder.answeredTag.setVisibility(View.VISIBLE);
        } else {
            holder.answeredTag.setVisibility(View.INVISIBLE);
        }


        // The listener is replaced on every bind so a recycled row opens the item at its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        return convertView;
    }

    /**
     * Builds the extras for NewsDetailActivity from the item at the given position; the position
     * must still be valid in items when the tap happens.
     */
    protected void openDetail(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // The whole Column goes in as a Serializable, and the item's fileId is sent under both
        // theNewsID and news_id.
        bundle.putSerializable("column", column);
        bundle.putInt("totalCounter", items.size());
        bundle.putInt("theNewsID", items.get(position).getFileId());
        // The praise count and the column names are sent as fixed zero and empty values.
        bundle.putInt("countPraise", 0);
        bundle.putString("thisParentColumnName", "");
        bundle.putString("fullNodeName", "");
        bundle.putInt("news_id", items.get(position).getFileId());
        bundle.putInt("column_id", column.getColumnId());
        bundle.putString("leftImageUrl", items.get(position).getImageUrl());
        bundle.putString("theTitle", items.get(position).getTitle());

        intent.putExtras(bundle);
        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(intent);
    }

    private class InteractionViewHolder {
        TextView titleView;
        ImageView imageView;
        TextView timeView;
        TextView answeredTag;
    }
}

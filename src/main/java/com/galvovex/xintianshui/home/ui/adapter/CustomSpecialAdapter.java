/*
 * Shows the related items of a VideoBean in a RecyclerView, one card of a single layout per
 * RelatedBean. onBindViewHolder loads the picture chosen by ImageCropper.firstNonEmpty from picB,
 * picM and picS. It shows the title only when it is not blank and shortens the publish time. A tap
 * on the card submits a browse task and starts NewsDetailService.NewsDetailActivity with the
 * item's ids, title, image and the adapter's nodeName.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.home.bean.VideoBean;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageCropper;
import com.galvovex.xintianshui.view.SelfadaptionRoundImageView;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import java.util.List;

/**
 * 自定义专题Adapter
 */

public class CustomSpecialAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<VideoBean.RelatedBean> relatedList;
    private ReaderApplication application;
    /**
     * Sent to the detail screen as fullNodeName for every item.
     */
    private String nodeName;


    public CustomSpecialAdapter(Context context, List<VideoBean.RelatedBean> relatedList, ReaderApplication application, String nodeName) {
        this.context = context;
        this.relatedList = relatedList;
        this.application = application;
        this.nodeName = nodeName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_custom_special, parent, false);
        return new CustomSpecialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CustomSpecialViewHolder itemHolder = (CustomSpecialViewHolder) holder;
        final VideoBean.RelatedBean bean = relatedList.get(position);
        // A null entry is skipped entirely, so a recycled holder keeps the image, title, time and
        // click handler of the item it last showed.
        if (null == bean)
            return;
        // Loaded as a bitmap, with the default image shown until it arrives.
        Glide.with(context).load(ImageCropper.firstNonEmpty(bean.getPicB(), bean.getPicM(),
                bean.getPicS())).asBitmap().placeholder(R.drawable.list_image_default_big)
                .into(itemHolder.mCustomSpecialImg);

        // Visibility is set both ways because holders are recycled between items.
        if (!StringUtils.isBlank(bean.getTitle())) {
            itemHolder.mCustomSpecialTitle.setText(bean.getTitle());
            itemHolder.mCustomSpecialTitle.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mCustomSpecialTitle.setVisibility(View.GONE);
        }
        itemHolder.mCustomSpecialTime.setText(formatTime(bean.getPublishtime()));
        // The handler captures bean and position. Title, linkID and fileId are read from
        // relatedList at that index when tapped, and the image URLs are read from bean.
        itemHolder.mItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入新闻详情任务统计提交
                TaskSubmitUtil.getInstance().submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

                Intent intent = new Intent(context, NewsDetailService.NewsDetailActivity.class);
                Bundle nextBundle = new Bundle();
                // The same title goes under both title and theTitle, and the same image URL under
                // both imageUrl and leftImageUrl.
                nextBundle.putString("title", relatedList.get(position).getTitle());
                nextBundle.putString("imageUrl", ImageCropper.firstNonEmpty(bean.getPicB(), bean
                        .getPicM(), bean.getPicS()));
                nextBundle.putString("fullNodeName", nodeName);
                nextBundle.putInt("linkID", relatedList.get(position).getLinkID());
                nextBundle.putInt("fileId", relatedList.get(position).getFileId());
                nextBundle.putString("theTitle", relatedList.get(position).getTitle());
                nextBundle.putString("leftImageUrl", ImageCropper.firstNonEmpty(bean.getPicB(), bean
                        .getPicM(), bean.getPicS()));
                nextBundle.putString("detailType", "specail");
                intent.putExtras(nextBundle);
                context.startActivity(intent);
            }
        });
    }

    //过滤显示时间
    private String formatTime(String publishtime) {
        // Values longer than 16 characters keep indices 5 to 15, so a yyyy-MM-dd HH:mm:ss time
        // becomes MM-dd HH:mm. Null values and values of 16 or fewer characters pass through
        // unchanged.
        if (publishtime != null && publishtime.length() > 16) {
            return publishtime.substring(5, 16);
        } else {
            return publishtime;
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 items.
        if (relatedList != null && relatedList.size() > 0) {
            return relatedList.size();
        } else {
            return 0;
        }
    }

    class CustomSpecialViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.custom_special_img)
        SelfadaptionRoundImageView mCustomSpecialImg;

        @Bind(R.id.custom_special_title)
        TypefaceTextViewInCircle mCustomSpecialTitle;

        @Bind(R.id.custom_special_time)
        TextView mCustomSpecialTime;

        @Bind(R.id.custom_special_linear)
        LinearLayout mItemClick;

        public CustomSpecialViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}

/*
 * Feeds a ListView with activity entries, one row per ActivityBean and a single view type. getView
 * takes the Activity and ReaderApplication from the parent on its first call, inflates an
 * image-left or image-right row according to the application's configManager, and keeps a
 * QuestionViewHolder in the row tag. It then fills the title, image, status tag and start time,
 * and sets a click handler that passes the bean to ActivityAdapter.launchNewsDetail.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.campaign.adapter.ActivityAdapter;
import com.galvovex.xintianshui.campaign.bean.ActivityBean;
import com.galvovex.xintianshui.widget.TagTextView;

import java.util.List;

/**
 * 活动推荐adapter listView形式
 */

public class ActivityRecommendAdapter extends BaseAdapter {
    private ReaderApplication application;
    private Activity activity;
    /**
     * getCount treats a null list as zero rows; getItem and getView index it without a null check.
     */
    List<ActivityBean> activityList;


    @Override
    public int getCount() {
        return activityList != null ? activityList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        QuestionViewHolder holder = null;
        int type = getItemViewType(position);
        // activity and application are private and set only here, so the first getView call takes
        // them from the parent. The parent must live in an Activity whose application context is a
        // ReaderApplication, or these casts throw ClassCastException.
        if (activity == null) {
            activity = (Activity) parent.getContext();
            application = (ReaderApplication) activity.getApplicationContext();
        }

        if (convertView == null) {
            if (type == 0) {
                // The layout is chosen only when a row is inflated. Recycled rows keep their
                // original layout, so a changed imageLeftLayout reaches new rows only.
                if (application.configManager.imageLeftLayout) {
                    convertView = LayoutInflater.from(activity).inflate(
                            R.layout.newslistview_item, parent, false);
                } else {
                    convertView = LayoutInflater.from(activity).inflate(
                            R.layout.newslistview_image_right_item, parent, false);
                }

                holder = new QuestionViewHolder(convertView);
                convertView.setTag(holder);
            }
        } else {
            if (type == 0) {
                holder = (QuestionViewHolder) convertView.getTag();
            }
        }

        if (type == 0) {
            final ActivityBean bean = activityList.get(position);
            String pic = bean.getAttachments();
            holder.titile.setText(bean.getTitle());

            // With isSetOpen on, pictures load only while isConnWIFI is true, and otherwise the
            // default image is shown; with it off they always load. DiskCacheStrategy.ALL keeps
            // source and resized images in Glide's disk cache.
            if (application.configManager.isSetOpen) {
                if (application.configManager.isConnWIFI)
                    Glide.with(activity).load(pic).centerCrop().crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(holder.image);
                else
                    holder.image.setImageResource(R.drawable.list_image_default_big);
            } else {
                Glide.with(activity).load(pic).centerCrop().crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(holder.image);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityAdapter.launchNewsDetail(activity, bean, null);
                }
            });

            // Status index 4 is labelled 未开始, 5 is labelled 进行中, and every other value is labelled
            // 已结束.
            if (4 == bean.getStatusIndex()) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText("未开始");
                holder.tag.setType(103);
            } else if (5 ==bean.getStatusIndex()) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText("进行中");
                holder.tag.setType(102);
            } else {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText("已结束");
                holder.tag.setType(103);
            }

            // This runs after every branch, so the label text and type are set but the tag stays
            // hidden.
            holder.tag.setVisibility(View.GONE);
            //设置活动参与人数和开始时间
            holder.countJoin.setText(bean.getParticipatorNum() + "人参加");
            // Of the detail fields only startTime stays visible; countJoin is filled but hidden.
            holder.countJoin.setVisibility(View.GONE);
            // Keeps characters 5 to 15, so a yyyy-MM-dd HH:mm:ss value becomes MM-dd HH:mm. The
            // start time must be non-null and at least 16 characters long, or this throws.
            holder.startTime.setText(bean.getStartTime().substring(5, 16) + "开始");
            holder.detail3.setVisibility(View.GONE);
            holder.detail0.setVisibility(View.GONE);
        }

        return convertView;
    }

    class QuestionViewHolder {
        @Bind(R.id.news_item_image)
        ImageView image;

        @Bind(R.id.tv_newsitem_tag)
        TagTextView tag;

        @Bind(R.id.news_item_title)
        TextView titile;

        @Bind(R.id.detail1)
        TextView startTime;

        @Bind(R.id.detail2)
        TextView countJoin;

        @Bind(R.id.detail3)
        TextView detail3;

        @Bind(R.id.detail0)
        TextView detail0;

        QuestionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

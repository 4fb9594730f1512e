/*
 * Shows campaign items (ActivityListBean.ListBean) in a BaseAdapter and opens a detail screen when
 * a row is tapped. getView reuses rows through ActivityViewHolder. It fills in the title, image
 * and counts, plus a status label worked out from the item's activity and sign-up times against
 * the current clock, and it wires a click to launchActivityDetail. The static launch methods pack
 * item fields into a Bundle, set the shared EventSubmitUtil.contentUrl, report the click and start
 * NewsActivityDetailActivity. The static application field is overwritten by each constructor and
 * is read by getView for config flags and the typeface.
 */
package com.galvovex.xintianshui.campaign.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.campaign.bean.ActivityBean;
import com.galvovex.xintianshui.campaign.bean.ActivityListBean;
import com.galvovex.xintianshui.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.xintianshui.util.DateUtil;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.FontApplyUtil;
import com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageCropper;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import java.util.List;

public class ActivityAdapter extends BaseAdapter {
    /**
     * The list is held by reference, not copied. setItems swaps it without notifying, so the
     * caller has to call notifyDataSetChanged.
     */
    List<ActivityListBean.ListBean> items;
    Context context;
    LayoutInflater inflater;
    /**
     * Static, so every adapter instance shares whichever application the latest constructor
     * resolved from context.getApplicationContext().
     */
    static ReaderApplication application;
    /**
     * Null when no account is signed in at construction time; it is not refreshed later.
     */
    private String uid;
    Column column;


    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    public ActivityAdapter(Context context, List<ActivityListBean.ListBean> items, Column column) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.column = column;
        application = (ReaderApplication)context.getApplicationContext();
        if (application.getAccount() != null) {
            uid = application.getAccount().getMember().getUid();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getBean and getView index items directly, so both still
        // need a non-null list.
        return items == null ? 0 : items.size();
    }

    public ActivityListBean.ListBean getBean(int pos) {
        return items.get(pos);
    }
    public void setItems(List<ActivityListBean.ListBean> items) {
        this.items = items;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ActivityListBean.ListBean bean = items.get(position);
        final ActivityViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent skips the parent's layout params. heart_layout is
            // hidden only here, and recycled rows keep it hidden without being reset.
            view = inflater.inflate(R.layout.newslistview_item_activity, null);
            holder = new ActivityViewHolder(view);
            holder.heart_layout.setVisibility(View.GONE);
            view.setTag(holder); //绑定ViewHolder对象
        } else {
            view = convertView;
            holder = (ActivityViewHolder)view.getTag(); //取出ViewHolder对象
        }
        //是否是最后一个条目
        if (position == items.size() - 1){
            // Both branches are needed because a recycled row may have been the last one earlier.
            // For example, with 5 items only position 4 hides its divider.
            holder.mListDivider.setVisibility(View.GONE);
        } else {
            holder.mListDivider.setVisibility(View.VISIBLE);
        }

        holder.titleView.setText(bean.getTitle());

        // Big, middle and small picture URLs are passed in that order; a blank result shows the
        // default drawable.
        String imageUrl = ImageCropper.firstNonEmpty(bean.getPicBig(),bean.getPicMiddle(),bean.getPicSmall());
        Log.i("ActivityAdapter", "imageUrl====" + imageUrl);
        if (!StringUtils.isBlank(imageUrl)) {
            // With isSetOpen true, the network image loads only when isConnWIFI is also true; with
            // isSetOpen false it always loads. Each branch that skips Glide sets the default
            // drawable explicitly, so a recycled row does not keep an earlier picture.
            if (application.configManager.isSetOpen) {
                if (application.configManager.isConnWIFI) {//WiFi模式下才加载
                    Glide.with(context).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(holder.imageView);
                } else {
                    holder.imageView.setImageResource(R.drawable.list_image_default_big);
                }
            } else {
                Glide.with(context).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(holder.imageView);
            }
        } else {
            holder.imageView.setImageResource(R.drawable.list_image_default_big);
        }

        // 判断报名的状态
        long currentTimeMillis = System.currentTimeMillis();
        // Only the leading "yyyy-MM-dd HH:mm:ss" of each time is parsed; a shorter or missing time
        // gives DateUtil.parseErrorValue.
        long startTime = DateUtil.parseTimeMillis(bean.getStartTime());
        long endTime = DateUtil.parseTimeMillis(bean.getEndTime());

        long startSingTime = DateUtil.parseTimeMillis(bean.getStartSignTime());
        long endSingTime = DateUtil.parseTimeMillis(bean.getEndSignTime());
        Log.e("开始时间 ",">>>>>>>"+startTime+"----当前时间 ："+currentTimeMillis+"-----结束时间 ："+endTime
        +"报名开始时间："+startSingTime+"---"+endSingTime);

        // Branches are tried in order and the first match wins. A time before startTime always
        // shows 活动未开始, even inside the sign-up window, and sign-up in progress outranks activity
        // in progress. Example: sign-up runs from T to T+10 and the activity from T+5 to T+20. At
        // T+7 the label reads 报名进行中; at T+12 sign-up has ended and the third test gives 活动进行中.
        if (currentTimeMillis < startTime) {//活动未开始
            holder.tvActivityState.setText("活动未开始");
            holder.tvActivityState.setTextColor(this.context.getResources().getColor(R.color.text_color_999));
            holder.tvActivityState.setBackgroundResource(R.drawable.round_indicator_no_select_bg);
        } else if (currentTimeMillis > startSingTime && currentTimeMillis < endSingTime) {//报名进行中
            holder.tvActivityState.setText("报名进行中");
            holder.tvActivityState.setTextColor(this.context.getResources().getColor(R.color.home_title_bg_new));
            holder.tvActivityState.setBackgroundResource(R.drawable.round_indicator_bg);
        } else if (currentTimeMillis > startTime && currentTimeMillis < endTime) {//活动进行中
            holder.tvActivityState.setText("活动进行中");
            holder.tvActivityState.setTextColor(this.context.getResources().getColor(R.color.home_title_bg_new));
            holder.tvActivityState.setBackgroundResource(R.drawable.round_indicator_bg);
        }else if (currentTimeMillis > endSingTime && currentTimeMillis < endTime) {//报名已结束
            holder.tvActivityState.setText("报名已结束");
            holder.tvActivityState.setTextColor(this.context.getResources().getColor(R.color.text_color_999));
            holder.tvActivityState.setBackgroundResource(R.drawable.round_indicator_no_select_bg);
        } else if (currentTimeMillis > endTime) {//活动已结束
            holder.tvActivityState.setText("活动已结束");
            holder.tvActivityState.setTextColor(this.context.getResources().getColor(R.color.text_color_999));
            holder.tvActivityState.setBackgroundResource(R.drawable.round_indicator_no_select_bg);
        }

        // 点赞 阅读
        holder.tvLoveCount.setText(String.valueOf(bean.getCountPraise()));

        holder.tvScanCount.setText(String.valueOf(bean.getCountClick()));
        Log.e("",">>>>>活动时间 ："+bean.getStartSignTime()+"---"+bean.getVsStarTime());
        // The first 16 characters of a "yyyy-MM-dd HH:mm:ss" start time keep the date, hour and
        // minute and drop the seconds, and the participant count follows. With no start time, the
        // row shows only 0人报名 whatever getParticipatorNum holds.
        if (!TextUtils.isEmpty(bean.getStartTime())){
            holder.tvTimeCount.setText(bean.getStartTime().substring(0, 16) + "开始" + "   " + bean.getParticipatorNum()+"人报名");
        }else {
            holder.tvTimeCount.setText("0人报名");
        }

        // The tag's content only decides visibility; the label text is always the fixed 标签.
        if (!StringUtils.isBlank(bean.getTag())) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText("标签");
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

        final TextView titleView = holder.titleView;
        // A new listener is set on every bind, so a recycled row opens the item now at this
        // position, captured through the final bean.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivityDetail(context,bean,column);
            }
        });
        // 多字体使用
        FontApplyUtil.applyFont(context, view, application.getTypeface());
        return view;
    }

    /**
     * theNewsID comes from getLinkID. entryType comes from the numeric status string, or -1 when
     * status is null; a non-numeric status makes Integer.parseInt throw NumberFormatException
     * before anything is reported or started.
     */
    public static void launchActivityDetail(Context context, ActivityListBean.ListBean bean, Column column) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", bean.getPicBig());
        bundle.putBoolean("isScore", false);
        bundle.putBoolean("isMyFocus", false);
        bundle.putBoolean("isSearchResult", false);
        bundle.putInt("theNewsID",bean.getLinkID());
        if (column != null) {
            bundle.putString("fullNodeName",column.getFullNodeName());
        }
        bundle.putInt("thecommentCount",bean.getCountDiscuss());
        bundle.putSerializable("data", bean);
        bundle.putInt("entryType",bean.getStatus() != null ? Integer.parseInt(bean.getStatus()) : -1);

        intent.putExtras(bundle);
        // contentUrl is a static field, so it holds this item's URL until the next launch
        // overwrites it; it is set before the event report and before the screen starts.
        EventSubmitUtil.contentUrl = bean.getContentUrl();

        EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback("" + bean.getFileId(), 0, 0, null);

        intent.setClass(context, NewsActivityDetailActivity.class);
        // From an Activity, the detail screen opens with request code 201, so that Activity's
        // onActivityResult can receive its result; any other Context uses startActivity and gets
        // no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 201);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Variant for an ActivityBean. theNewsID is the file id rather than a link id, countPraise is
     * added, entryType is read directly, and the same bean goes in under both thisMap and data.
     * The click is reported through EventSubmitUtil.reportArticleClickFlagged, and the same detail
     * screen opens with request code 201.
     */
    public static void launchNewsDetail(Context context, ActivityBean bean, Column column) {
        EventSubmitUtil.contentUrl = bean.getTheContentUrl();
        EventSubmitUtil.getInstance(ReaderApplication.getInstance2()).reportArticleClickFlagged("" + bean.getFileId(), "", false);

        //列表页点击
        Log.i("ActivityAdapter","点击了新闻");
        Log.i("ActivityAdapter","此新闻稿件中没有视频信息");

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        //跳转到新闻详情页
        Log.i("ActivityAdapter","点击查看新闻详情页");
        bundle.putString("imageUrl", bean.getImageUrl());
        Log.i("ActivityAdapter", "在新闻列表中查看某个新闻的imageUrl====" + bean.getImageUrl());
        bundle.putBoolean("isScore", false);
        bundle.putBoolean("isMyFocus", false);
        bundle.putBoolean("isSearchResult", false);
        bundle.putInt("theNewsID",bean.getFileId());
        bundle.putInt("countPraise",bean.getCountPraise());
        if (column != null) {
            bundle.putString("fullNodeName",column.getFullNodeName());
        }
        bundle.putInt("thecommentCount",bean.getCountDiscuss());
        bundle.putSerializable("thisMap", bean);
        bundle.putSerializable("data", bean);
        bundle.putInt("entryType", bean.getEntryType());
        intent.putExtras(bundle);

        intent.setClass(context, NewsActivityDetailActivity.class);//跳转到新闻详情页

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 201);
        } else {
            context.startActivity(intent);
        }

    }

    /**
     * Holds the row's views, bound in the constructor by ButterKnife through
     * ActivityAdapter$ActivityViewHolder$$ViewBinder. getView stores it as the row's tag, so each
     * inflated row is bound only once.
     */
    static class ActivityViewHolder {
        @Bind(R.id.news_item_title)
        TextView titleView;
        @Bind(R.id.heart_count)
        TextView heartCountTV;
        @Bind(R.id.heart_img)
        ImageView heartImageViwe;
        @Bind(R.id.news_item_image)
        ImageView imageView;
        @Bind(R.id.time)
        TextView persionCount;
        @Bind(R.id.tv_newsitem_tag)
        TextView tagView;
        @Bind(R.id.activity_state)
        TextView activityState;

        @Bind(R.id.heart_layout)
        View heart_layout;
        @Bind(R.id.list_divider)
        View mListDivider;

        @Bind(R.id.tv_scan_count)
        TypefaceTextViewInCircle tvScanCount;
        @Bind(R.id.tv_love_count)
        TypefaceTextViewInCircle tvLoveCount;
        @Bind(R.id.tv_time_count)
        TypefaceTextViewInCircle tvTimeCount;
        @Bind(R.id.tv_activity_state)
        TypefaceTextViewInCircle tvActivityState;

        ActivityViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

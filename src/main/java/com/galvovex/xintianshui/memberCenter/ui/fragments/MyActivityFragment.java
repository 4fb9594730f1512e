/*
 * Shows the member's activities as a paged list. The base list fragment gets a CommentsPresenter
 * to load pages, the ActivityListAdapter defined here to render the shared items list, and an
 * empty-state icon and text. Each row shows the title, start time, sign-up count and joined state,
 * plus a status tag worked out by comparing the current time with the sign-up and event time
 * windows. Tapping a row opens NewsActivityDetailActivity with the activity's identifiers and
 * flags packed into a bundle.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.campaign.bean.ActivityBean;
import com.galvovex.xintianshui.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.xintianshui.memberCenter.view.MemberListView;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.CommentsPresenter;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.util.DateUtil;

import java.util.List;

public class MyActivityFragment extends BaseListFragment implements MemberListView{
    private final String logTag = "MyActivityFragment ";
    private CommentsPresenter activityPresenter;
    @Override
    protected BasePagedPresenter createPresenter() {
        // activityPresenter keeps a typed reference to the same presenter that is returned to the base
        // class.
        activityPresenter = new CommentsPresenter(context, this, application);
        return activityPresenter;
    }

    @Override
    protected BaseAdapter createAdapter() {

        newsListFragment.setDivider(null);
        // The adapter stores the items reference itself, not a copy, so rows the base class adds
        // to items appear on the next notify.
        ActivityListAdapter adapter = new ActivityListAdapter(context, items);
        return adapter;
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.empty_activity;
    }

    @Override
    public String getEmptyText() {
        return "暂时无活动内容";
    }

    public class ActivityListAdapter extends BaseAdapter {

        protected Context context;
        protected List<ActivityBean> activities;

        public ActivityListAdapter(Context context, List<ActivityBean> activities) {
            super();
            this.context = context;
            this.activities = activities;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return activities != null ? activities.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position. getView reads from activities directly instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            TextView titleView;
            TextView timeView;
            TextView flagView;
            TextView statusView;
            TextView countView;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder vh;
            // A new row is inflated only when there is no view to recycle. The holder stored in
            // the tag saves repeated findViewById calls on recycled rows.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(MyActivityFragment.this.context).inflate(R.layout.adapter_my_activity_item, parent, false);
                vh.titleView = (TextView) convertView.findViewById(R.id.collect_adapter_item_title);
                vh.timeView = (TextView) convertView.findViewById(R.id.collect_adapter_time);
                vh.flagView = (TextView) convertView.findViewById(R.id.collect_adapter_flag);
                vh.statusView = (TextView) convertView.findViewById(R.id.activity_state_tag);
                vh.countView = (TextView) convertView.findViewById(R.id.tv_people_count);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            final ActivityBean activity = activities.get(position);
            vh.titleView.setText(activity.getTitle());

            // Start times longer than 16 characters are cut to their first 16, so a "yyyy-MM-dd
            // HH:mm:ss" value shows as "yyyy-MM-dd HH:mm" followed by the start suffix.
            if (!TextUtils.isEmpty(activity.getStartTime()) && activity.getStartTime().length() > 16) {
                Log.e(">>>>>>>报名时间 ", ">>>>>>>报名时间 ：" + activity.getStartTime() + "--- " + activity.getStartTime().length());
                String time = activity.getStartTime().substring(0, 16);
                vh.timeView.setText(time + "开始");
            }
            // The count is joined to the suffix, so 12 participants gives "12人已报名".
            vh.countView.setText((activity.getParticipatorNum()) + "人已报名");
            // This server status text is overwritten below whenever one of the time windows
            // matches.
            vh.flagView.setText(activity.getActivityStatus());

            // A hasEnter of 0 means not joined, shown in a grey colour. Any other value shows
            // joined in the theme colour.
            if (activity.getHasEnter() == 0) {
                vh.statusView.setText("未参加");
                vh.statusView.setTextColor(getResources().getColor(R.color.black_chat_item_text2));
            } else {
                vh.statusView.setText("已参加");
                vh.statusView.setTextColor(getResources().getColor(R.color.theme_color_day));
            }

            //根据 开始时间、当前时间 决定标签元素
            long nowTime = System.currentTimeMillis();
            // Only the leading "yyyy-MM-dd HH:mm:ss" of each time is parsed; a shorter, empty or
            // missing time gives DateUtil.parseErrorValue.
            long startTime = DateUtil.parseTimeMillis(activity.getStartTime());
            long endTime = DateUtil.parseTimeMillis(activity.getEndTime());
            long signStartTime = DateUtil.parseTimeMillis(activity.getStartSignTime());
            long signEndTime = DateUtil.parseTimeMillis(activity.getEndSignTime());

            Log.e("开始时间 ", ">>>>>>>" + startTime + "----当前时间 ：" + nowTime + "-----结束时间 ：" + endTime);

            // The windows are checked in this order: sign-up not yet open, sign-up open, sign-up
            // closed before the start, running, ended. All comparisons are strict, so a time
            // exactly on a boundary matches no branch and the server status stays. For example,
            // with signStart 100, signEnd 200, start 300 and end 400, a now of 250 fails the first
            // two tests and shows sign-up ended.
            if (nowTime < signStartTime) {
                vh.flagView.setText("活动未开始");
                vh.flagView.setTextColor(MyActivityFragment.this.context.getResources().getColor(R.color.text_color_999));
                vh.flagView.setBackgroundResource(R.drawable.round_indicator_no_select_bg);

            } else if (nowTime > signStartTime && nowTime < signEndTime) {
                vh.flagView.setText("报名进行中");
                vh.flagView.setTextColor(MyActivityFragment.this.context.getResources().getColor(R.color.home_title_bg_new));
                vh.flagView.setBackgroundResource(R.drawable.round_indicator_bg);
            } else if (nowTime > signEndTime && nowTime < startTime) {
                vh.flagView.setText("报名已结束");
                vh.flagView.setTextColor(MyActivityFragment.this.context.getResources().getColor(R.color.text_color_999));
                vh.flagView.setBackgroundResource(R.drawable.round_indicator_no_select_bg);
            } else if (nowTime > startTime && nowTime < endTime) {
                vh.flagView.setText("活动进行中");
                vh.flagView.setTextColor(MyActivityFragment.this.context.getResources().getColor(R.color.home_title_bg_new));
                vh.flagView.setBackgroundResource(R.drawable.round_indicator_bg);
            } else if (nowTime > endTime) {
                vh.flagView.setText("活动已结束");
                vh.flagView.setTextColor(MyActivityFragment.this.context.getResources().getColor(R.color.text_color_999));
                vh.flagView.setBackgroundResource(R.drawable.round_indicator_no_select_bg);
            }

            // A new listener is set on every bind and captures this row's activity, so a recycled
            // view opens the item it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("columnId", "0");
                    bundle.putBoolean("isScore", false);
                    bundle.putBoolean("isMyFocus", false);
                    bundle.putBoolean("is_from_my_list", true);
                    bundle.putBoolean("isSearchResult", false);
                    // This is the number of rows loaded so far in the list.
                    bundle.putInt("totalCounter", activities.size());
                    bundle.putInt("theNewsID", activity.getFileId());
                    bundle.putInt("thisParentColumnId", 0); // 父级栏目的ID
                    bundle.putString("thisParentColumnName", "");
                    bundle.putString("fullNodeName", "");
                    bundle.putString("serial_order_num", activity.getSerialOrderNum());
                    bundle.putString("activity_type", activity.getActivityOpt());
                    // Blank values leave the key out of the bundle. A non-blank value that is not
                    // numeric makes Integer.parseInt throw NumberFormatException and abort the
                    // click.
                    if (!StringUtils.isBlank(activity.getAc_entryStatus()))
                        bundle.putInt("submit_status", Integer.parseInt(activity.getAc_entryStatus()));
                    if (!StringUtils.isBlank(activity.getDiscussClosed()))
                        bundle.putInt("discuss_closed", Integer.parseInt(activity.getDiscussClosed()));
                    bundle.putInt("thecommentCount", activity.getCountDiscuss());
                    if (!StringUtils.isBlank(activity.getVerificationType())) {
                        bundle.putInt("verificationtype", Integer.parseInt(activity.getVerificationType()));
                    }
                    bundle.putInt("entryType", activity.getEntryType());
                    intent.putExtras(bundle);
                    intent.setClass(MyActivityFragment.this.context, NewsActivityDetailActivity.class);
                    MyActivityFragment.this.activity.startActivity(intent);
                }
            });

            return convertView;
        }
    }

}

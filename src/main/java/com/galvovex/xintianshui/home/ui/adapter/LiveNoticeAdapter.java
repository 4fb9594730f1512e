/*
 * Shows a list of LiveNotivceModel items in an AdapterView, one row per item with a title, a
 * formatted start time and a status label. The constructor keeps the caller's list itself, not a
 * copy, so count, item lookup and row binding all read that list as it currently stands. getView
 * reuses a row only when its tag holds a ViewHolder and inflates a new one otherwise. The holder
 * binds its three TextViews once, when it is created.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.home.bean.LiveNotivceModel;
import com.galvovex.xintianshui.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class LiveNoticeAdapter extends BaseAdapter {

    Context mContext;
    private List<LiveNotivceModel> mItems = new ArrayList<>();
    private LayoutInflater mInflater;

    public LiveNoticeAdapter(Context context, List<LiveNotivceModel> items) {
        mContext = context;
        mItems = items;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the row position, so an id follows the position and not the item when the
        // list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view without a tag is treated the same as having no view, so a row is reused
        // only when it already carries a holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.adapter_live_notice_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LiveNotivceModel model = mItems.get(position);
        holder.mTitle.setText(model.getTitle());
        holder.mTime.setText(DateFormatter.formatDate(model.getStartTime()));
        // Type 1 picks the second label. Type 0 and every other value fall back to the first
        // label, which is also the starting value.
        String mStatus = "图文直播";
        switch (model.getType()) {
            case 0:
                mStatus = "图文直播";
                break;
            case 1:
                mStatus = "视频直播";
                break;
            default:
                mStatus = "图文直播";
        }
        holder.mStatus.setText(mStatus);
        return convertView;
    }

    public class ViewHolder {

        @Bind(R.id.title)
        TextView mTitle;

        @Bind(R.id.status)
        TextView mStatus;

        @Bind(R.id.time)
        TextView mTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

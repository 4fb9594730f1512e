/*
 * Shows the reporters the member follows. These hook overrides give BaseListFragment its
 * presenter, adapter and empty state. FocusAdapter binds each FocusData to a row, and a tap on a
 * row opens MyFocusDetaileActivity for that reporter.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.ReadRecordsPresenter;
import com.galvovex.xintianshui.newsdetail.MyFocusDetaileActivity;
import com.galvovex.xintianshui.newsdetail.bean.FocusData;

import java.util.List;

/**
 * 我的关注: the reporters the member follows; a row opens the reporter's page.
 */
public class MyFocusFragment extends BaseListFragment {

    @Override
    protected BasePagedPresenter createPresenter() {
        return new ReadRecordsPresenter(context, this, app);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter keeps the same items list reference, so rows added to that list show up once
        // the adapter is notified.
        return new FocusAdapter(context, items);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.no_collection_data;
    }

    @Override
    public String getEmptyText() {
        return "您还没有关注记者";
    }

    class FocusAdapter extends BaseAdapter {
        private final Context context;
        private final List<FocusData> items;

        FocusAdapter(Context context, List<FocusData> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows rather than failing.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they do not stay stable when rows move.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused as it is, so every field and the click listener below are
            // set again and no earlier reporter shows through.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.my_focus_item, parent, false);
            }
            final FocusData item = items.get(position);
            ((TextView) view.findViewById(R.id.text_myfocus_name)).setText(item.getName());
            ((TextView) view.findViewById(R.id.text_myfocus_info)).setText(item.getDuty());
            // The head placeholder shows while the picture loads.
            Glide.with(context).load(item.getIcon()).placeholder(R.drawable.me_icon_head)
                    .into((ImageView) view.findViewById(R.id.img_myfocus_photo));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyFocusDetaileActivity.class);
                    // The int id is sent as a string; for example, id 42 becomes "42" under the
                    // key reporterID.
                    intent.putExtra("reporterID", String.valueOf(item.getId()));
                    context.startActivity(intent);
                }
            });
            return view;
        }
    }
}

/*
 * Shows system messages as a list. The fragment supplies the presenter, an adapter over the
 * inherited items list, and the empty-state icon and text. The adapter draws each message's
 * content and relative time, and shows the full content in a dialog when the row is tapped.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.SubscribePresenter;
import com.galvovex.xintianshui.memberCenter.beans.SysMsgResponse;

import java.util.List;

/**
 * 系统消息列表
 */
public class SysMsgListFragment extends BaseListFragment {

    @Override
    protected BasePagedPresenter createPresenter() {
        // The presenter is built with this fragment as its view, together with the inherited
        // context and app objects.
        return new SubscribePresenter(context, this, app);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter holds the same items list object as the fragment, not a copy. Changes the
        // fragment makes to that list appear on the next redraw.
        return new SysMsgAdapter(context, items);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.no_message;
    }

    @Override
    public String getEmptyText() {
        return "暂无消息";
    }

    public class SysMsgAdapter extends BaseAdapter {

        protected Context context;
        protected List<SysMsgResponse.ListBean> items;

        public SysMsgAdapter(Context context, List<SysMsgResponse.ListBean> items){
            this.context=context;
            this.items=items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows instead of failing.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids are only stable while the list order
            // stays the same.
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final SysMsgResponse.ListBean item = items.get(i);
            ViewHolder holder;
            // A recycled view is reused only if it carries a tag. A view without a holder attached
            // is inflated again rather than cast.
            if(view==null || view.getTag()==null){
                view = View.inflate(context, R.layout.sysmsg_item, null);
                holder = new ViewHolder();
                holder.contentText = (TextView) view.findViewById(R.id.content);
                holder.timeText = (TextView) view.findViewById(R.id.time);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }
            holder.contentText.setText(item.getContent());
            // The stored time string is parsed to milliseconds and then shown as a relative time.
            holder.timeText.setText(DateUtils.formatRelative(DateUtils.parseToMillis(null, item.getTime())));
            // The listener is set on every bind so the captured item always matches the row's
            // current position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog uses the fragment's context, not the adapter's, and shows the
                    // item captured when the row was bound.
                    new MaterialDialog.Builder(SysMsgListFragment.this.context).title("通知").content(item.getContent()).positiveText("确定").show();
                }
            });

            return view;
        }

        private class ViewHolder {
            TextView contentText;
            TextView timeText;
        }
    }
}

package com.galvovex.xintianshui.discovery.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The questions tab of a discovery column. Nothing loads questions for it, so it lists none.
 */
public class NewsDiscoveryQuestionsAdapter extends BaseAdapter {

    public NewsDiscoveryQuestionsAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}

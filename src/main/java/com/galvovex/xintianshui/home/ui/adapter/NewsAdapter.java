/*
 * Lists string maps as two-line rows in the platform simple_list_item_2 layout, showing each map's
 * "title" and "publishtime" values.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The reader's own posts of an interaction column (拍客 5001, 爆料 5002): title and time of each.
 */
public class NewsAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * May be null, which shows as an empty list.
     */
    private List<HashMap<String, String>> items;

    public NewsAdapter(Activity activity, List<HashMap<String, String>> items, String pageSize, int type) {
        this.activity = activity;
        this.items = items;
    }

    public void setData(ArrayList<HashMap<String, String>> items) {
        // Only swaps the reference; the caller must call notifyDataSetChanged for the list to
        // redraw.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled row is handed in; a key missing from the map shows
        // as empty text.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        HashMap<String, String> item = items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.get("title"));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.get("publishtime"));
        return convertView;
    }
}

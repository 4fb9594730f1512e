/*
 * Adapter that shows each AskQuestionBean's category name as a padded, centered text cell, white
 * on red when its isSelected flag is set and dark on grey otherwise. Selection lives in the beans,
 * so the caller flips isSelected and refreshes the grid to move the highlight.
 */
package com.galvovex.xintianshui.util.multiplechoicealbun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.xintianshui.askgov.bean.AskQuestionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 问政的分类/部门格子：显示名称，选中的一项高亮
 */
public class TypeGridAdapter extends BaseAdapter {

    private final Context context;
    private List<AskQuestionBean> data = new ArrayList<>();

    public TypeGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AskQuestionBean> data) {
        // Null becomes an empty list; the list is held as given and the grid is not refreshed
        // here, so calling notifyDataSetChanged is left to the caller.
        this.data = data == null ? new ArrayList<AskQuestionBean>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled TextViews are reused, so every property that varies per item is set again
        // below.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        AskQuestionBean bean = data.get(position);
        view.setText(bean.getCatName());
        view.setTextColor(bean.isSelected ? Color.WHITE : Color.parseColor("#333333"));
        view.setBackgroundColor(bean.isSelected ? Color.parseColor("#D9403A") : Color.parseColor("#EEEEEE"));
        return view;
    }
}

/*
 * Shows report reasons as a list of checkboxes, each labelled from its bean's content and checked
 * from the bean's isCheck flag. Rows are recycled through a ReportItemHolder kept in the view tag.
 */
package com.galvovex.xintianshui.newsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.newsdetail.bean.ReportListBean;

import java.util.List;

public class ReportListAdapter extends BaseAdapter {

    private List<ReportListBean> dataList;
    private Context context;


    public ReportListAdapter(List<ReportListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not reached for it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ReportItemHolder {
        public View itemView;
        public CheckBox checkBox;

        /**
         * Looks up the checkbox once per inflated row, so bindings reuse it.
         */
        public ReportItemHolder(View itemView) {
            this.itemView = itemView;
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_Lv_ReportContent);

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportItemHolder holder;

        if (convertView == null) {

            // Inflates with the parent for layout params but does not attach, as the ListView adds
            // the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_report, parent, false);

            holder = new ReportItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReportItemHolder) convertView.getTag();
        }
        holder.checkBox.setText(dataList.get(position).getContent());
        // The checked state is set both ways on every bind, so a recycled row never keeps another
        // row's state.
        if (dataList.get(position).isCheck()){
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);

        }



        return convertView;
    }
}

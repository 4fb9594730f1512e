/*
 * Lists columns found by a search in a ListView, each row with an icon, a name, a description and
 * either a subscribe or an unsubscribe button. A column counts as subscribed when
 * application.allColumns contains it, which decides which button shows. Button taps mark
 * application.subscriptionsChanged and pass the column and the sender ids to the
 * ColumnSubscribePresenter. A tap elsewhere on the row opens HomeColumnNewsListActivity for that
 * column.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.column.ColumnSubscribePresenter;
import com.galvovex.xintianshui.home.ui.HomeColumnNewsListActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchColumnAdapter extends BaseAdapter {
    private String TAG = "SearchColumnAdapter";
    private ReaderApplication application = null;

    private Context context;
    private Activity activity;
    private ArrayList<Column> columns = null;
    private List<String> selectedIds = null;
    /**
     * The sender's ids are passed to the presenter unchanged; set them with setSourceInfo before
     * any button is clicked.
     */
    private String userId = "-1";
    private String userName = "";
    private String deviceId = "";

    private ColumnSubscribePresenter callback;

    public SearchColumnAdapter(ReaderApplication application, Context context, ArrayList<Column> columns) {
        this.application = application;
        // context must be an Activity, because it is cast here and any other Context fails with
        // ClassCastException.
        this.activity = (Activity) context;
        this.context = context;
        this.columns = columns;
    }

    public void setCallback(ColumnSubscribePresenter callback) {
        this.callback = callback;
    }

    public void setSourceInfo(String userId, String userName, String deviceId) {
        this.userId = userId;
        this.userName = userName;
        this.deviceId = deviceId;
    }

    public void setColumns(ArrayList<Column> columns) {
        // Only replaces the list. The caller must call notifyDataSetChanged for the rows to
        // change.
        this.columns = columns;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 这里使用自定义的xml文件
        convertView = View.inflate(context, R.layout.searchcolumn_listitem, null);
        // 标题
        TextView txtName = (TextView) convertView.findViewById(R.id.searchcolumn_item_columnname);
        // 图标
        ImageView icon = (ImageView) convertView.findViewById(R.id.searchcolumn_item_image);
        // 描述信息
        TextView info = (TextView) convertView.findViewById(R.id.searchcolumn_item_info);
        // 添加按钮
        final ImageView add = (ImageView) convertView.findViewById(R.id.searchcolumn_right_add);
        // 取消订阅按钮
        final ImageView cancle = (ImageView) convertView.findViewById(R.id.searchcolumn_right_cancel);
        // Final, so the click handlers below keep the column bound to this row.
        final Column column = columns.get(position);
        // 设置标题和描述信息
        if (column != null) {
            // 1 设置标题
            String columnName = column.getColumnName();
            String description = column.getDescription();

            // A blank name or description leaves the TextView with whatever text the layout gives
            // it.
            if (!StringUtils.isBlank(columnName))
                txtName.setText(columnName);
            // 2 描述信息
            if (!StringUtils.isBlank(description))
                info.setText(description);
            // 3 图片，优先使用padIcon
            String iconUrl = column.getPadIcon();
            // The phone icon is the fallback when the pad icon is blank.
            if (StringUtils.isBlank(iconUrl))
                iconUrl = column.getPhoneIcon();
            // With configManager.isSetOpen true, the icon loads only on isConnWIFI, and otherwise
            // the placeholder logo is set.
            if (application.configManager.isSetOpen) {
                if (application.configManager.isConnWIFI) {
                    Glide.with(context).load(iconUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo).into(icon);
                } else {
                    icon.setImageResource(R.drawable.nflogo);
                }
            } else {
                Glide.with(context).load(iconUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo).into(icon);
            }
            // 4 按钮控制(是否已经订阅了)
            if (application.allColumns != null && application.allColumns.size() > 0 && application.allColumns.contains(column)) {
                add.setVisibility(View.GONE);
                cancle.setVisibility(View.VISIBLE);
            } else {
                add.setVisibility(View.VISIBLE);
                cancle.setVisibility(View.GONE);
            }

            // 5 事件
            // 添加事件
            add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // subscriptionsChanged is set before the presenter call. setCallback must have been
                    // called first.
                    application.subscriptionsChanged = true;
                    // columnId and columnName are read only for the log line.
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(TAG, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    callback.subscribeColumn(column, userId, userName, deviceId);
                }
            });
            // 取消订阅事件
            cancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    application.subscriptionsChanged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(TAG, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    // Unsubscribing passes only the user id and the device id.
                    callback.unsubscribeColumn(column, userId, deviceId);
                }
            });

        }
        // 整个条目事件
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Rows bound to a null column still get this listener, so this check keeps a tap
                // from starting the activity without a column.
                if (column == null)
                    return;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The id is sent as a string under thisAttID, together with the whole column as a
                // Serializable and isFromSubscribe set to true.
                bundle.putString("thisAttID", column.getColumnId() + "");
                bundle.putSerializable("column", column);
                bundle.putString("columnName", column.getColumnName());
                bundle.putBoolean("isFromSubscribe", true);

                intent.putExtras(bundle);
                // 设置跳转的Activity
                intent.setClass(context, HomeColumnNewsListActivity.class);
                // Starting from the stored context needs no new-task flag, because the constructor
                // requires an Activity.
                context.startActivity(intent);
            }
        });

        return convertView;
    }

}

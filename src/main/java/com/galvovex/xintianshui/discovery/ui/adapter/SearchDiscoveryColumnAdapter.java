/*
 * Adapter behind a list of search-result columns: each row shows a column's name, description and
 * image, plus an add or a cancel button chosen by whether the application's allColumns list holds
 * that column. Pressing add or cancel raises the application's subscriptionsChanged flag. It then
 * hands the column, with the source values stored by setSourceInfo, to one of two presenters
 * picked by the fromSubscribe flag. Pressing elsewhere on the row opens
 * NewsDiscoveryDetailActivity for that column. The presenter that matches fromSubscribe has to be
 * set before any button is pressed, since the handlers call it without a null check.
 */
package com.galvovex.xintianshui.discovery.ui.adapter;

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
import com.galvovex.xintianshui.discovery.news.NewsDiscoveryPresenterImpl;
import com.galvovex.xintianshui.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.xintianshui.home.column.ColumnSubscribePresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchDiscoveryColumnAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    private com.galvovex.xintianshui.discovery.news.NewsDiscoveryPresenterImpl discoveryPresenter;
    private ColumnSubscribePresenter subscribePresenter;
    private String tag = "SearchDiscoveryColumnAdapter";

    private List<String> selectedIds = null;
    private ArrayList<Column> columns;
    private ReaderApplication app = null;
    /**
     * Sent with each subscribe or unsubscribe call; it stays "-1", with an empty name and info,
     * until setSourceInfo is called.
     */
    private String sourceId = "-1";
    private String sourceName = "";
    private String sourceInfo = "";
    /**
     * True sends button presses to subscribePresenter; false, the default, sends them to
     * discoveryPresenter.
     */
    private boolean fromSubscribe;
    public SearchDiscoveryColumnAdapter(ReaderApplication app, Context context, ArrayList<Column> columnList) {
        this.app = app;
        // The cast means the context passed in must be an Activity, or construction throws
        // ClassCastException.
        this.activity = (Activity) context;
        this.context = context;
        this.columns = columnList;
    }

    public void setFromSubscribe(boolean fromSubscribe) {
        this.fromSubscribe = fromSubscribe;
    }

    public void setDiscoveryPresenter(com.galvovex.xintianshui.discovery.news.NewsDiscoveryPresenterImpl discoveryPresenter) {
        this.discoveryPresenter = discoveryPresenter;
    }

    public void setSubscribePresenter(ColumnSubscribePresenter subscribePresenter) {
        this.subscribePresenter = subscribePresenter;
    }

    /**
     * The values are read only when a button is pressed, so a later call also affects rows already
     * on screen.
     */
    public void setSourceInfo(String sourceId, String sourceName, String sourceInfo) {
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.sourceInfo = sourceInfo;
    }

    /**
     * Swaps the backing list only; the rows on screen change after notifyDataSetChanged runs on
     * this adapter.
     */
    public void setColumns(ArrayList<Column> columns){
        this.columns = columns;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and never reads convertView, so every row shown is built
        // again from the layout.
        View view = View.inflate(context, R.layout.searchcolumn_listitem,null);
        TextView textView = (TextView) view.findViewById(R.id.searchcolumn_item_columnname);
        ImageView imageView = (ImageView) view.findViewById(R.id.searchcolumn_item_image);
        TextView infor=(TextView)view.findViewById(R.id.searchcolumn_item_info);
        final ImageView imgLeftAdd = (ImageView) view.findViewById(R.id.searchcolumn_right_add);
        final ImageView imgLeftCancel = (ImageView) view.findViewById(R.id.searchcolumn_right_cancel);

        final Column column = columns.get(position);
        if (column != null) {
            String columnName = column.getColumnName();
            String description = column.getDescription();
            // A blank name or description leaves the layout's own text in place.
            if (!StringUtils.isBlank(columnName)) {
                textView.setText(columnName);
            }
            if (!StringUtils.isBlank(description)) {
                infor.setText(description);
            }
            String columnImage = column.getColumnImage();
            // Glide is skipped only when isSetOpen is true and isConnWIFI is false, and the nflogo
            // drawable is shown instead; in both other cases the column image is loaded, with
            // nflogo shown while it arrives.
            if (app.configManager.isSetOpen) {
                if (app.configManager.isConnWIFI) {
                    Glide.with(context)
                            .load(columnImage)
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo)
                            .into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.nflogo);
                }
            } else {
                Glide.with(context)
                        .load(columnImage)
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo)
                        .into(imageView);
            }

            // contains depends on Column equality; a match shows the cancel button, and any other
            // case, including a null or empty allColumns, shows the add button.
            if (app.allColumns != null && app.allColumns.size() > 0 && app.allColumns.contains(column)) {
                imgLeftAdd.setVisibility(View.GONE);
                imgLeftCancel.setVisibility(View.VISIBLE);
            } else {
                imgLeftAdd.setVisibility(View.VISIBLE);
                imgLeftCancel.setVisibility(View.GONE);
            }

            imgLeftAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is raised before the request is handed off, whatever the request's
                    // outcome.
                    app.subscriptionsChanged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(tag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    // Both branches receive the same column and source values; only the presenter
                    // differs.
                    if(fromSubscribe){
                        subscribePresenter.subscribeColumn(column, sourceId, sourceName, sourceInfo);
                    }else {
                        discoveryPresenter.subscribe(column, sourceId, sourceName, sourceInfo);
                    }
                }
            });

            imgLeftCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app.subscriptionsChanged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(tag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    if(fromSubscribe){
                        // Unlike subscribing, unsubscribing passes sourceId and sourceInfo but not
                        // sourceName.
                        subscribePresenter.unsubscribeColumn(column, sourceId, sourceInfo);
                    }else {
                        discoveryPresenter.unsubscribe(column, sourceId, sourceInfo);
                    }
                }
            });
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The id is stored as a string, so columnId 42 becomes "42", next to the whole
                // Column under "column".
                bundle.putString("thisAttID", column.getColumnId()+"");
                bundle.putSerializable("column", column);
                bundle.putString("columnName", column.getColumnName());
                // isFromSubscribe is true for every row, whichever presenter this adapter uses.
                bundle.putBoolean("isFromSubscribe", true);
                intent.putExtras(bundle);
                intent.setClass(context, NewsDiscoveryDetailActivity.class);
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

}

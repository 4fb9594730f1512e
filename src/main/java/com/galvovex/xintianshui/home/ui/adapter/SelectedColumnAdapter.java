/*
 * Feeds the grid of chosen columns on a column-customising screen, highlighting the current column
 * and, in edit mode, adding a delete icon to each editable cell. Deleting a column moves it into
 * the unselected list shown by underAdapter, shifts the highlight index, writes both lists to
 * WelcomeLoader's cache under keys built from the column id and site id, and notifies the
 * listener. selectedIndex and editMode are static, so their values are shared by every instance
 * and outlive any single adapter.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.view.DragGridView;
import com.galvovex.xintianshui.welcome.beans.ColumnsResponse;
import com.galvovex.xintianshui.welcome.api.WelcomeLoader;

import java.util.ArrayList;

public class SelectedColumnAdapter extends BaseAdapter {
    private ArrayList<Column> columns;

    private LayoutInflater inflater;
    private Context context;

    /**
     * Static highlight position shared by all instances; getView clamps it into range and the
     * delete handler shifts it.
     */
    public static int selectedIndex =0;
    private    String selectedTitle;

    private GridView gridView ;

    private int columnId;
    private int fixedCount=0;

    private OnEditModeListener listener;


    ReaderApplication app;

    /**
     * Static flag read on each bind; rows show delete icons only while it is true, and a redraw is
     * needed after changing it.
     */
    public static boolean editMode =false;

    /**
     * Must be assigned before any delete icon is tapped, because the delete handler updates and
     * refreshes it.
     */
    public UnderColumnAdapter underAdapter;

    protected String logTag = "CustomizeActivity";

    /**
     * Shared with the caller, so columns added here on delete are visible to whoever passed the
     * list in.
     */
    public ArrayList<Column> underColumns;

    public SelectedColumnAdapter(Context context, ArrayList<Column> columns,
                                 GridView gridView, ArrayList<Column> underColumn,
                                 int columnId, OnEditModeListener listener) {
        this.columns = columns;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.gridView = gridView;
        this.underColumns = underColumn;
        this.columnId = columnId;
        this.listener = listener;
        app = (ReaderApplication)this.context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return columns == null? 0:columns.size();
    }
    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnEditModeListener{
        public void onEditChanged(boolean isEdit);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is ignored, so no state from a
        // previous row carries over.
        convertView=inflater.inflate(R.layout.custom_gridview_item, parent,false);

        TextView textView=(TextView) convertView.findViewById(R.id.custom_item_text);
        ImageView imageView=(ImageView) convertView.findViewById(R.id.custom_item_image);

        // Pulls an out-of-range highlight back to 0 before the check below. This can happen after
        // deleting the first column decrements it to -1.
        if(selectedIndex>getCount()-1||selectedIndex<0){
            selectedIndex=0;
        }
        // The selected cell uses the theme colour; others use white in night mode and the 333
        // colour otherwise.
        if (selectedIndex == position) {
            selectedTitle=textView.getText().toString();

            textView.setTextColor(context.getResources().getColor(R.color.theme_color));
        }else{
            if (app.isNightMode) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                textView.setTextColor(context.getResources().getColor(R.color.text_color_333));
            }
        }


        textView.setText(columns.get(position).getColumnName());
        //前面的栏目不可修改：灰色不能再动
        if(position<fixedCount && !TextUtils.isEmpty(columns.get(position).getColumnName())){
            if (app.isNightMode) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                textView.setTextColor(context.getResources().getColor(R.color.text_color_999));
            }
            textView.setBackgroundResource(R.color.cardBgColor);
        }
        //删除栏目图标
        if (editMode&& position>=fixedCount) {
            imageView.setVisibility(View.VISIBLE);
            // The static drag flag is written on every bind, so its value follows the most
            // recently bound cell.
            DragGridView.dragEnabled = true;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Column column =  columns.get(position);
                    boolean flag = false;
                    // A column already in the unselected list by name is not added again, so
                    // deleting does not create duplicates there.
                    for (Column item : underColumns) {
                        if (item.getColumnName().equals(column.getColumnName())) {
                            flag = true;
                        }
                    }

                    if (!flag) {
                        underColumns.add(column);
                    }
                    Log.i(logTag,"underColumns.size()==="+underColumns.size());
                    for (int i=0;i<underColumns.size();i++){
                        Log.i(logTag,"i=="+i+",=="+underColumns.get(i).toString());
                    }

                    // Removing at or before the highlight shifts it down so it stays on the same
                    // column, for example selected 3 and deleting 1 gives 2; deleting the selected
                    // cell itself moves the highlight to the one before it.
                    if (selectedIndex > -1 && selectedIndex >= position) {
                        selectedIndex--;

                    }

                    // underAdapter gets the updated list first, then this list drops the column
                    // and redraws; the position removed is the one captured at bind time.
                    underAdapter.setColumns(underColumns);
                    underAdapter.notifyDataSetChanged();

                    columns.remove(position);
                    gridView.setSelection(underAdapter.getCount()-1);

                    notifyDataSetChanged();


                    // Both lists are copied into new ArrayLists inside the cached responses, so
                    // later edits to the adapter lists do not change the cached lists.
                    ColumnsResponse columnsResponse = new ColumnsResponse();
                    columnsResponse.columns = new ArrayList<Column>();
                    columnsResponse.columns.addAll(columns);

                    ColumnsResponse columnsResponseunSelect = new ColumnsResponse();
                    columnsResponseunSelect.columns = new ArrayList<Column>();
                    columnsResponseunSelect.columns.addAll(underColumns);

                    for (Column  column2 : columns) {
                        Log.i(logTag,logTag +"AAAA-0:"+column2.getColumnName());
                    }
                    for (Column  column1 : underColumns) {
                        Log.i(logTag,logTag +"AAAA-1:"+column1.getColumnName());
                    }
                    // The cache keys combine the column id and the site id, so each site and
                    // parent column keeps its own selected and unselected lists.
                    WelcomeLoader.getInstance().cache.put("cache_selected_columns_" + columnId + "_siteID_" + ReaderApplication.siteId, columnsResponse);
                    WelcomeLoader.getInstance().cache.put("cache_unselected_columns_" + columnId + "_siteID_" + ReaderApplication.siteId, columnsResponseunSelect);

                    // The listener is told edit mode is still on after each deletion.
                    listener.onEditChanged(true);
                }
            });
        }else{
            imageView.setVisibility(View.GONE);
            DragGridView.dragEnabled = false;
        }
        return convertView;
    }
}

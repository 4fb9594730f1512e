/*
 * Shows the columns the user has not chosen, one name per cell in the same cell layout as the
 * selected grid. SelectedColumnAdapter swaps in its updated list through setColumns and then calls
 * notifyDataSetChanged after each deletion, and getView reads names from that list.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.bean.Column;

import java.util.ArrayList;

public class UnderColumnAdapter extends BaseAdapter {
	private ArrayList<Column> columns;
	
	private LayoutInflater inflater;

	private String logTag = "CustomizeActivity";
	public UnderColumnAdapter(Context context, ArrayList<Column> columns) {
		this.columns = columns;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// The list must not be null, since size is called directly, and every call writes a log
		// line.
		Log.i(logTag,"CustomUnderColumnAdapter--getCount"+columns.size());
		return columns.size();
	}
	@Override
	public Object getItem(int position) {
		return getColumn(position);
	}
	
	public Column getColumn(int position) {
		return columns.get(position);
	}
	
	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged to redraw the grid.
	 */
	public void setColumns(ArrayList<Column> columns) {
		this.columns = columns;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UnderColumnHolder holder;
		// New cells are inflated and their text view cached on the tag; recycled cells reuse it,
		// and the name is set on every bind.
		if(convertView==null){
			holder = new UnderColumnHolder();
			convertView=inflater.inflate(R.layout.custom_gridview_item, parent,false);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.custom_item_text);
			
			convertView.setTag(holder);
		}else{
			holder = (UnderColumnHolder) convertView.getTag();
		}
			Column column = getColumn(position);
			holder.titleView.setText(column.getColumnName());
		
		return convertView;
	}
	
	private class  UnderColumnHolder {
		 private TextView titleView;
	}
}

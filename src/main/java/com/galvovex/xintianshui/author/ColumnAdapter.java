/*
 * List adapter that shows at most the first three columns, each row with an icon and a name. Rows
 * are inflated once and reused through a ViewHolder stored in the view tag. The icon is loaded
 * with Glide from the column's phone icon URL, and a default logo is used when there is no URL.
 */
package com.galvovex.xintianshui.author;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;

public class ColumnAdapter extends BaseAdapter {
	private ArrayList<Column> columns;

	private LayoutInflater inflater;
	private Context context;

	public ColumnAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setColumns(ArrayList<Column> columns) {
		this.columns = columns;
	}

	@Override
	public int getCount() {
		// Caps the row count at three: 5 columns give 3, 2 give 2, and a null list gives 0, so
		// getView never reads past the third entry.
		return (columns != null && columns.size() > 3) ? 3 : (columns == null ? 0 : columns.size());
	}

	@Override
	public Object getItem(int position) {
		return getColumn(position);
	}

	public Column getColumn(int position) {
		return columns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		private ImageView icon;
		private TypefaceTextViewInCircle name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		View view = null;
		if (convertView == null) {
			vh = new ViewHolder();
			view = inflater.inflate(R.layout.release_item, parent, false);

			vh.icon = (ImageView) view.findViewById(R.id.iv_icon);
			vh.name = (TypefaceTextViewInCircle) view.findViewById(R.id.tv_name);

			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		}

		Column column = getColumn(position);

		if (column != null) {
			if (!TextUtils.isEmpty(column.getPhoneIcon())) {
				Log.e(">>>>>>>>图标",">>>>>图标地址 ："+column.getPhoneIcon());
				// DiskCacheStrategy.ALL caches both the source and the decoded bitmap, and the
				// placeholder shows while the load runs.
				Glide
							.with(context)
							.load(column.getPhoneIcon())
							.asBitmap()
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.nflogo)
							.into(vh.icon);
			} else {
				// clear cancels any load still pending from the column this recycled row showed
				// before, so a late result cannot replace the default logo.
				Glide.clear(vh.icon);
				vh.icon.setImageResource(R.drawable.nflogo);
			}
			vh.name.setText(column.getColumnName());
		}
		return view;
	}
}

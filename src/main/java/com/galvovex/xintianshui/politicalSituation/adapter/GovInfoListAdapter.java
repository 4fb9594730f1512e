/*
 * Binds GovInfoBean.ListBean items to politicalsituation_list rows and opens
 * PoliticalSituationArticleActivity on tap. Items come from setList, which replaces the reference,
 * or from appendList, which adds to the held list. Neither method notifies the list, so callers
 * must call notifyDataSetChanged. On tap, toFieldMap copies the bean's declared fields into a
 * string map by reflection and stores it in thisMap. openArticle then sends that map together with
 * the parent column id and name given through the setters. The application context must be a
 * ReaderApplication, since the constructor casts it.
 */
package com.galvovex.xintianshui.politicalSituation.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.home.bean.GovInfoBean;
import com.galvovex.xintianshui.politicalSituation.ui.PoliticalSituationArticleActivity;
import com.galvovex.mobile.common.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GovInfoListAdapter extends BaseAdapter {
	private List<GovInfoBean.ListBean> list;
	private Context context;
	private LayoutInflater inflater;
	private ReaderApplication app = null;
	/**
	 * This is rebuilt on each click, and openArticle reads it, so it always holds the last tapped
	 * bean's fields.
	 */
	private HashMap<String, String> thisMap = new HashMap<String, String>();
	private String parentColumnName;// 父栏目名称
	private int parentColumnId;// 父栏目ID

	public GovInfoListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.app = (ReaderApplication) context.getApplicationContext();
	}

	public void setParentColumnName(String parentColumnName) {
		this.parentColumnName = parentColumnName;
	}

	public void setParentColumnId(int parentColumnId) {
		this.parentColumnId = parentColumnId;
	}

	public void setList(List<GovInfoBean.ListBean> list) {
		this.list = list;
	}

	/**
	 * Appends into the list object given earlier to setList, so that caller's list grows too. A
	 * list is created on the first call if none is held. A null argument adds nothing.
	 */
	public void appendList(List<GovInfoBean.ListBean> list) {
		if (this.list == null) {
			this.list = new ArrayList<>();
		}
		if (list != null) {
			this.list.addAll(list);
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public GovInfoBean.ListBean getListBean(int position) {
		// There is no null check here. getCount returns 0 for a null list, so the ListView does
		// not reach this then.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getListBean(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GovInfoViewHolder holder;
		// The holder uses the plain tag, so a view passed in must come from this adapter.
		if (convertView == null) {
			holder = new GovInfoViewHolder();
			convertView = inflater.inflate(R.layout.politicalsituation_list, parent, false);
			holder.divider = (ImageView) convertView.findViewById(R.id.pslist_group_divider);
			holder.photo = (ImageView) convertView.findViewById(R.id.pslist_photo);
			holder.username = (TextView) convertView.findViewById(R.id.pslist_username);
			holder.info = (TextView) convertView.findViewById(R.id.pslist_info);
			holder.text = (TextView) convertView.findViewById(R.id.pslist_text);

			convertView.setTag(holder);
		} else {
			holder = (GovInfoViewHolder) convertView.getTag();
		}

		final GovInfoBean.ListBean bean = getListBean(position);
		// A null bean leaves the row's views and click listener as the recycled view had them.
		if (bean != null) {
			holder.username.setText(bean.getName());
			if (!StringUtils.isEmpty(bean.getUrl())) {
				holder.photo.setVisibility(View.VISIBLE);
				Glide.with(context)
						.load(bean.getUrl())
						.centerCrop()
						.crossFade()
						.placeholder(R.drawable.content_view_bg)
						.into(holder.photo);
			} else {
				holder.photo.setImageResource(R.drawable.content_view_bg);
			}

			if (!StringUtils.isEmpty(bean.getDuty())) {
				holder.info.setText(bean.getDuty());
			} else {
				holder.info.setText("");
			}
			// The divider shows only when groupID is at least 1000.
			if (bean.getGroupID() >= 1000 && position < getCount()) {
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// openArticle reads the thisMap field, not a parameter, so the map must be
					// rebuilt before that call.
					thisMap = toFieldMap(bean);
					openArticle(bean);
				}
			});
		}

		return convertView;

	}

	/**
	 * Copies only the fields declared on the object's own class, not inherited ones, each through
	 * String.valueOf. For example, groupID 1000 becomes "1000" and a null field becomes "null".
	 * Any exception stops the loop, and the fields copied so far are returned. A null object
	 * returns null.
	 */
	public static HashMap<String, String> toFieldMap(Object obj) {
		if (obj == null)
			return null;
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			Field[] fields = obj.getClass().getDeclaredFields();
			for (Field field : fields) {
				// setAccessible lets private bean fields be read.
				field.setAccessible(true);
				map.put(field.getName(), String.valueOf(field.get(obj)));
			}
		} catch (Exception e) {
		}
		return map;
	}

	protected void openArticle(GovInfoBean.ListBean bean) {
		Intent intent_project = new Intent(context, PoliticalSituationArticleActivity.class);
		Bundle bundle = new Bundle();
		// The id sent here is the parent column id, so 42 becomes "42". The map adapters send the
		// item's "columnID" instead.
		bundle.putString("politicalsituationId", String.valueOf(parentColumnId));
		bundle.putInt("parentColumnId", parentColumnId);
		bundle.putString("parentColumnName", parentColumnName);
		bundle.putSerializable("thisMap", thisMap);
		bundle.putString("imageUrl", bean.getUrl());
		intent_project.putExtras(bundle);
		context.startActivity(intent_project);
	}

	private class GovInfoViewHolder {
		public ImageView photo;
		public TextView username;
		public TextView info;
		public TextView text;
		public ImageView divider;
	}
}

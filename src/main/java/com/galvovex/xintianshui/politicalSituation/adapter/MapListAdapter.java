/*
 * Binds a list of string-keyed maps to politicalsituation_list rows and opens
 * PoliticalSituationArticleActivity with the tapped row's map and photo address. getView fills the
 * name, duty and photo from the "name", "duty" and "url" keys, always hides the group divider, and
 * sets a click listener that captures that row's map and url. The constructor's context must be an
 * Activity, because it is cast and used both for Glide and to start the article screen.
 */
package com.galvovex.xintianshui.politicalSituation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.politicalSituation.ui.PoliticalSituationArticleActivity;
import com.galvovex.mobile.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MapListAdapter extends BaseAdapter {
	private String logTag = "PoliticalSituationAdapter";
	private Context context;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * These static flags are shared by all instances. When legacyImageLoading is false, Glide
	 * loads directly. When it is true, imageLoadingDisabled chooses between the placeholder and a
	 * Glide load.
	 */
	public static boolean legacyImageLoading = false;
	public static boolean imageLoadingDisabled = false;
	private ReaderApplication app = null;
	private Column column;
	/**
	 * This is overwritten with each loaded row's address, so it holds only the most recently bound
	 * one.
	 */
	private String imageUrl;
	private Activity activity;

	/**
	 * The data list is kept by reference, not copied. A context that is not an Activity throws
	 * ClassCastException.
	 */
	public MapListAdapter(Context context, ReaderApplication application, ArrayList<HashMap<String, String>> data) {
		this.context = context;
		this.activity = (Activity) context;
		this.app = application;
		this.data = data;
	}

	@Override
	public int getCount() {
		// The data list must be non-null, because size() is called without a check.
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
		MapViewHolder holder;
		// The holder uses the plain tag, so a view passed in must come from this adapter.
		if (convertView == null) {
			holder = new MapViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.politicalsituation_list, parent, false);
			holder.photo = (ImageView) convertView.findViewById(R.id.pslist_photo);
			holder.username = (TextView) convertView.findViewById(R.id.pslist_username);
			holder.info = (TextView) convertView.findViewById(R.id.pslist_info);
			holder.divider = (ImageView) convertView.findViewById(R.id.pslist_group_divider);
			convertView.setTag(holder);
		} else {
			holder = (MapViewHolder) convertView.getTag();
		}
		// The divider is hidden for every row, whatever the item's groupID.
		holder.divider.setVisibility(View.GONE);
		final HashMap item = data.get(position);

		String username = MapUtils.getString(item, "name");
		holder.username.setText(username);

		// This is final so the click listener keeps this row's raw url, which may be null or
		// empty.
		final String imageUrlValue = MapUtils.getString(item, "url");
		if (!StringUtils.isEmpty(imageUrlValue)) {
			String imageUrlString = "" + imageUrlValue;
			holder.photo.setVisibility(View.VISIBLE);
			if (!legacyImageLoading) {
				if (!StringUtils.isEmpty(imageUrlString)) {
					this.imageUrl = imageUrlString;
					Log.i(logTag, "TYPE_12===imageUrl===" + imageUrlString);
					Glide.with(activity)
							.load(imageUrlString)
							.centerCrop()
							.crossFade()
							.placeholder(R.drawable.content_view_bg)
							.crossFade()
							.into(holder.photo);
				}
			} else if (imageLoadingDisabled) {
				holder.photo.setImageResource(R.drawable.content_view_bg);
			} else if (!StringUtils.isEmpty(imageUrlString)) {
				this.imageUrl = imageUrlString;
				Glide.with(activity)
						.load(imageUrlString)
						.centerCrop()
						.placeholder(R.drawable.content_view_bg)
						.crossFade()
						.into(holder.photo);
			}
		} else {
			// An empty url shows the placeholder, so a recycled row does not keep the previous
			// photo.
			holder.photo.setImageResource(R.drawable.content_view_bg);
		}

		String info = MapUtils.getString(item, "duty");
		if (!StringUtils.isEmpty(info)) {
			holder.info.setText(info);
		} else {
			// The text is cleared so a recycled row does not keep the previous item's duty.
			holder.info.setText("");
		}

		// The listener is replaced on every bind, so a recycled row opens its current item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openArticle(item, imageUrlValue);
			}
		});
		return convertView;
	}

	protected void openArticle(HashMap<String, String> thisMap, String imageUrl) {
		Intent intent_project = new Intent(this.activity, PoliticalSituationArticleActivity.class);
		Bundle bundle = new Bundle();
		// The article id comes from the item's "columnID" key.
		bundle.putString("politicalsituationId", MapUtils.getString(thisMap, "columnID"));
		bundle.putSerializable("thisMap", thisMap);
		bundle.putString("imageUrl", imageUrl);
		bundle.putSerializable("column", this.column);
		intent_project.putExtras(bundle);
		this.activity.startActivity(intent_project);
	}

	/**
	 * This holder has no text field, so the layout's pslist_text view is never bound here.
	 */
	private class MapViewHolder {
		ImageView photo;
		TextView username;
		TextView info;
		ImageView divider;
	}
}

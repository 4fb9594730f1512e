/*
 * Binds a list of string-keyed maps to rows of the politicalsituation_list layout and opens
 * PoliticalSituationArticleActivity when a row is tapped. getView reuses a row only when the row's
 * tag under the layout id holds a CachedViewHolder; otherwise it inflates a new row. It then fills
 * the name, duty, photo and group divider from the item's "name", "duty", "url" and "groupID"
 * keys. The click listener captures the row's map and image address and passes them to
 * openArticle. openArticle reports the click through EventSubmitUtil and puts the map, the parent
 * column name and id, and the column from setColumn into the launch Bundle. The constructor's
 * context must be an Activity, because it is cast and then used to scope Glide loads and to start
 * the new screen.
 */
package com.galvovex.xintianshui.politicalSituation.adapter;

import android.annotation.SuppressLint;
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
import com.galvovex.xintianshui.util.EventSubmitUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CachedMapListAdapter extends BaseAdapter {

	private String logTag = "PoliticalSituationAdapter";
	private Context context;
	private LayoutInflater inflater = null;
	private boolean hideImages = false;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * These static flags are shared by every instance. When legacyImageLoading is false, photos
	 * load with Glide. When it is true, imageLoadingDisabled chooses between the placeholder and a
	 * Glide load.
	 */
	public static boolean legacyImageLoading = false;
	public static boolean imageLoadingDisabled = false;
	private ReaderApplication app = null;
	private Activity activity;
	private int selectedIndex = -1;
	private HashMap<String, String> selectedMap = new HashMap();
	private Column column;
	/**
	 * getView overwrites this with the address of each row whose photo it loads, so it holds the
	 * most recently bound address, not any given row's.
	 */
	private String imageUrl;
	private Column secondColumn;
	private String parentColumnName;// 父栏目名称
	private int parentColumnId;

	/**
	 * A context that is not an Activity throws ClassCastException here. The data list is kept by
	 * reference, not copied.
	 */
	public CachedMapListAdapter(Context context, ReaderApplication application, ArrayList<HashMap<String, String>> data,
			String parentColumnName, int parentColumnId) {

		this.context = context;
		this.activity = (Activity) context;
		this.app = application;
		this.data = data;
		this.parentColumnName = parentColumnName;
		this.parentColumnId = parentColumnId;
		this.inflater = LayoutInflater.from(this.context);
	}

	public void setColumn(Column column) {
		this.column = column;
	}

	public void setSelectedMap(HashMap<String, String> selectedMap) {
		this.selectedMap = selectedMap;
		// This redraws the list. setData below does not, so after setData the caller must call
		// notifyDataSetChanged.
		notifyDataSetChanged();
	}

	public void setSecondColumn(Column column) {
		this.secondColumn = column;
	}

	public void setData(ArrayList<HashMap<String, String>> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked for any position.
		return this.data == null ? 0 : this.data.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// For a non-null list, an out-of-range position throws from ArrayList.get.
		if (this.data == null) {
			return null;
		}
		return this.data.get(position);
	}

	@SuppressLint("ViewTag")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CachedViewHolder holder;
		// The holder is stored under a keyed tag, using the layout id as the key. A recycled view
		// whose keyed tag is not a CachedViewHolder is discarded and a fresh row is inflated.
		if ((convertView != null) && ((convertView.getTag(
				R.layout.politicalsituation_list) instanceof CachedViewHolder))) {
			Log.i("AAA", "AAA-mytopic-getView-2:");
			holder = (CachedViewHolder) convertView.getTag(
					R.layout.politicalsituation_list);
		} else {
			convertView = this.inflater.inflate(R.layout.politicalsituation_list, parent, false);
			holder = new CachedViewHolder();
			holder.divider = ((ImageView) convertView.findViewById(R.id.pslist_group_divider));
			holder.photo = ((ImageView) convertView.findViewById(R.id.pslist_photo));
			holder.username = ((TextView) convertView.findViewById(R.id.pslist_username));
			holder.info = ((TextView) convertView.findViewById(R.id.pslist_info));
			holder.text = ((TextView) convertView.findViewById(R.id.pslist_text));
			convertView.setTag(R.layout.politicalsituation_list, holder);
		}

		final HashMap item = this.data.get(position);
		Log.i(this.logTag, "PoliticalSituationAdapter===thisMap===" + item.toString());
		String username = MapUtils.getString(item, "name");
		holder.username.setText(username);
		String imageUrlString = null;//图片地址
		String url = MapUtils.getString(item, "url");
		int groupId = MapUtils.getInt(item, "groupID");
		Log.i(this.logTag, this.logTag + "getView===groupIdInt==0==" + groupId);
		// The divider shows only for groupID 1000 and above. For example, 999 hides it and 1000
		// shows it.
		if ((groupId < 1000) || (position >= getCount())) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		// When hideImages is set, the photo is removed from the layout entirely and no load is
		// made.
		if (hideImages) {
			holder.photo.setVisibility(View.GONE);
		} else {
			if (!StringUtils.isEmpty(url)) {
				imageUrlString = "" + url;
				holder.photo.setVisibility(View.VISIBLE);
				if (!legacyImageLoading) {
					if (!StringUtils.isEmpty(imageUrlString)) {
						this.imageUrl = imageUrlString;
						Log.i(this.logTag, "TYPE_12===imageUrl===" + imageUrlString);
						Glide.with(activity)
								.load(imageUrlString)
								.centerCrop()
								.crossFade()
								.placeholder(R.drawable.content_view_bg)
								.into(holder.photo);
					}
				} else if (imageLoadingDisabled) {
					holder.photo.setImageResource(R.drawable.content_view_bg);
				} else if (!StringUtils.isEmpty(imageUrlString)) {
					this.imageUrl = imageUrlString;
					Glide.with(activity)
							.load(imageUrlString)
							.centerCrop()
							.crossFade()
							.placeholder(R.drawable.content_view_bg)
							.into(holder.photo);
				}
			} else {
				// A missing or empty "url" shows the placeholder, so a recycled row does not keep
				// the previous row's photo.
				holder.photo.setImageResource(R.drawable.content_view_bg);
			}
		}
		String info = MapUtils.getString(item, "duty");
		if (!StringUtils.isEmpty(info))
			holder.info.setText(info);
		else {
			// The text is cleared so a recycled row does not show the previous item's duty.
			holder.info.setText("");
		}
		// The address is copied into a final local so the listener keeps this row's address rather
		// than the shared imageUrl field, which later rows overwrite. The copy is null when the
		// url is empty or images are hidden.
		final String rowImageUrl = imageUrlString;
		// The listener is replaced on every bind, so a recycled row opens its current item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openArticle(item, rowImageUrl);
			}
		});
		return convertView;
	}

	protected void openArticle(HashMap<String, String> thisMap, String imageUrl) {
		// The static contentUrl is set from the map before the click is reported with the map's
		// "id" and the parent column name.
		EventSubmitUtil.contentUrl = MapUtils.getString(thisMap, "contentUrl");
		EventSubmitUtil.getInstance(this.app).reportArticleClick(MapUtils.getString(thisMap, "id"), parentColumnName);
		Intent intent_project = new Intent(this.activity, PoliticalSituationArticleActivity.class);
		Bundle bundle = new Bundle();
		// The article id comes from the item's "columnID" key. The "column" extra is null if
		// setColumn was never called.
		bundle.putString("politicalsituationId", MapUtils.getString(thisMap, "columnID"));
		bundle.putInt("parentColumnId", parentColumnId);

		bundle.putString("parentColumnName", parentColumnName);
		bundle.putSerializable("thisMap", thisMap);
		bundle.putString("imageUrl", imageUrl);
		bundle.putSerializable("column", this.column);
		intent_project.putExtras(bundle);
		this.activity.startActivity(intent_project);
	}

	public class CachedViewHolder {
		public ImageView photo;
		public TextView username;
		public TextView info;
		public TextView text;
		public ImageView divider;

		public CachedViewHolder() {
		}
	}
}

/*
 * Fills the thumbnail cells of one live entry's GridView. Elements that are AttachmentsEntity are
 * drawn by type: type 2 sets up a JzvdStd player with a Glide-loaded cover, and type 1 loads url +
 * ".0" into an image view. Any other element is handed straight to Glide. The cell aspect ratio
 * comes from setRatioByType and is applied only when a cell is inflated.
 */
package com.galvovex.xintianshui.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.newsdetail.bean.LivingResponse.MainEntity.AttachmentsEntity;
import com.galvovex.xintianshui.view.SelfadaptionImageView;
import com.galvovex.xintianshui.widget.myjzvdStd.JZMediaIjk;

import java.util.List;

public class LiveGridImageAdapter extends BaseAdapter {
	private Context context;
	private List dataList;
	private float ratio;  //图片比例
	private int selectedPosition = -1;
	private Activity activity;

	/**
	 * The context is cast to Activity here, so this constructor needs an Activity; the ratio
	 * starts at 1.
	 */
	public LiveGridImageAdapter(Context c, List dataList) {
		Log.i("LiveGridImageAdapter", "GridImageAdapter(Context c, ArrayList<String> dataList)");
		context = c;
		this.dataList = dataList;
		this.ratio = 1.f;
		this.activity = ((Activity) c);
	}

	public LiveGridImageAdapter(Context c, List<String> dataList,float ratio){
		Log.i("LiveGridImageAdapter", "GridImageAdapter(Context c, ArrayList<String> dataList)");
		context = c;
		this.dataList = dataList;
		this.ratio = ratio;
	}

	@Override
	public int getCount() {
		Log.i("LiveGridImageAdapter", "getCount:" + dataList.size());
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		Log.i("LiveGridImageAdapter", "getItem:position" + position);
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		Log.i("LiveGridImageAdapter", "getItemId:position" + position);
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i("LiveGridImageAdapter", "getView" + position);
		GridItemHolder holder = null;
		if(convertView == null){
			// The ratio is applied only at inflation; a recycled cell keeps the ratio it was
			// created with.
			convertView = (View) View.inflate(context, R.layout.item_grid_img, null);  //网格图片布局
			holder = new GridItemHolder();
			holder.imageView = (SelfadaptionImageView) convertView.findViewById(R.id.row_gridview_imageview);
			holder.imageView.setRatio(ratio);
			holder.videoCover = (ImageView) convertView.findViewById(R.id.row_video);
			holder.imageHolder = (SelfadaptionImageView) convertView.findViewById(R.id.image_holder);
			holder.videoView = (JzvdStd) convertView.findViewById(R.id.living_item_video_view);
			convertView.setTag(holder);
		}else{
			holder = (GridItemHolder) convertView.getTag();
		}
		// Skips binding for a position past the end of the list.
		if(position < dataList.size()){
			// Attachments branch on type, 2 for video and 1 for image, and other types leave the
			// cell as last bound. Non-attachment elements go to Glide directly with center crop
			// and all disk caching.
			if (dataList.get(position) instanceof AttachmentsEntity) {
				AttachmentsEntity file = (AttachmentsEntity) dataList.get(position);
				int type = file.getType();
				String url = file.getUrl();
				if(type==2){//视频
					holder.imageHolder.setVisibility(View.VISIBLE);
					holder.imageView.setImageResource(R.drawable.default_grid);
					holder.imageView.setVisibility(View.GONE);
					holder.videoView.setVisibility(View.VISIBLE);
                    holder.videoCover.setVisibility(View.GONE);
					holder.videoView.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.videoView.topContainer.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));//顶部栏背景设为透明
					// Prepares the player with the attachment URL, a null title, screen mode 0 and
					// the JZMediaIjk engine; the cover image comes from picUrl below.
					holder.videoView.setUp(url, null, 0, JZMediaIjk.class);
					Log.e(">>>>>>>要展示的视频图片", ">>>>>>展示的视频图片 ： " + file.getPicUrl());
					Glide.with(context).load(file.getPicUrl()).dontAnimate().placeholder(R.drawable.default_grid).into((holder.videoView).thumbImageView);
				}else if(type==1){//图片
					holder.imageView.setVisibility(View.VISIBLE);
					holder.videoView.setVisibility(View.GONE);
					// Loads url + ".0" here, while the gallery in DetailLivingListAdapter uses url
					// + ".2" for the same attachment.
					Glide.with(context).load(url+".0").dontAnimate().placeholder(R.drawable.default_grid).into(holder.imageView);
				}
			} else {
				Glide.with(context).load(dataList.get(position))
						.centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.default_grid).into(holder.imageView);
			}



		}
		return convertView;
	}

	/**
	 * Maps a type to a ratio: 1 gives 1.72, 2 gives 1.78, and anything else gives 1.
	 * DetailLivingListAdapter passes 3 for three or more attachments, which falls to the default.
	 */
	public void setRatioByType(int ratioType){
		switch (ratioType){
			case 1:
				this.ratio = 1.72f;
				break;
			case 2:
				this.ratio = 1.78f;
				break;
			default:
				this.ratio = 1f;
				break;
		}
	}

	/**
	 * Cached in each cell's tag so the child views are looked up once per inflated cell.
	 */
	static class GridItemHolder{
		SelfadaptionImageView imageView;
		ImageView videoCover;
		SelfadaptionImageView imageHolder;
		JzvdStd videoView;
	}

}

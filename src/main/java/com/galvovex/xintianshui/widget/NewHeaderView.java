/*
 * Builds a swipeable banner header for a news column. It inflates a layout holding a looping
 * pager, a vignette overlay, a "current/total" counter and a row of indicator dots, and binds each
 * page to one article map from headerData. The constructor styles the pager according to the
 * column's style index and then creates the dots. onPageSelected keeps the counter and dots in
 * step by reducing the pager position modulo pageCount. A tap reads the article at currentIndex
 * and dispatches on its articleType to an open method that fills a Bundle and starts a detail
 * activity.
 */
package com.galvovex.xintianshui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.ImageViewActivity;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.util.ReadRecordUtil;
import com.galvovex.xintianshui.view.DynamicHeightImageView;
import com.galvovex.xintianshui.widget.RollViewPager.LoopPagerAdapter;
import com.galvovex.xintianshui.widget.RollViewPager.RollPagerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Acts as its own page-change listener; initView registers it on the inner ViewPager.
 */
public class NewHeaderView extends LinearLayout implements ViewPager.OnPageChangeListener {
	private NewHeaderView self = null;

	private Context context = null;
	/**
	 * Taken from the constructor's mode argument, not from headerData's size. It sets the number
	 * of dots and the "/N" label, and it is the divisor in onPageSelected and updateDots, so it
	 * must be positive before any page is selected.
	 */
	private int pageCount = 0;
	private ArrayList<HashMap<String, String>> headerData = new ArrayList<HashMap<String, String>>();
	private int columnId = 0;
	private String parentColumnName = "";
	private String columnIdText = "";
	private String placeholder = "";
	private ArrayList<View> dotViews = null;
	public RollPagerView viewPager;
	private BannerAdapter adapter;
	private LinearLayout dotsLayout;
	private DynamicHeightImageView vignettingView;
	private TypefaceTextView firstNumView;
	private TypefaceTextView secondNumView;

	/**
	 * Index into headerData of the selected page, already reduced modulo pageCount;
	 * ItemClickListener reads it to find the tapped item.
	 */
	private int currentIndex = 0;
	private int realIndex = 0;
	private Column column;
	public Activity activity = null;
	private View headerView;
	LayoutInflater inflater;

	/**
	 * Width-to-height ratio used by onMeasure. With 1.78, a 1080 px wide header measures
	 * (int)(1080 / 1.78) = 606 px tall.
	 */
	private double ratio = 1.78f;

	public NewHeaderView(Context context, int columnId, String parentColumnName, String columnIdText, int mode,
			Column column, ArrayList<HashMap<String, String>> headerData) {
		super(context);

		this.columnId = columnId;
		this.parentColumnName = parentColumnName;
		// The field is filled from column.getColumnId(), not from the parameter of the same name,
		// so column must be non-null at this point.
		this.columnIdText = column.getColumnId() + "";
		pageCount = mode;
		this.column = column;

		this.headerData = headerData;
		// Style 205 both inflates and styles the pager; any other style only inflates here and may
		// be styled by the checks below.
		if (this.column != null && column.getColumnStyleIndex() == 205) {
			initView(context);
			setupViewPager();
			Log.e(">>>>>>>设置banner", "进入if");
		} else {
			Log.e(">>>>>>>设置banner", "进入else");
			initView(context);
		}
		// Tests the constructor parameter, which shadows the field assigned above.
		if ("3168".equals(columnIdText)) {
			setupViewPager();

		}
		// Styles 401 and 410 also get pager styling, including the 15dp side insets chosen in
		// setupViewPager.
		if (this.column != null && (this.column.getColumnStyleIndex() == 401 || this.column.getColumnStyleIndex() == 410)) {
			setupViewPager();
		}
		// Must follow initView, because initDots looks up the dot row inside headerView.
		initDots();
	}

	/**
	 * Sizes the roll view to fill its parent and turns off child clipping on it and on its inner
	 * ViewPager, so neighbouring pages separated by the 5dp page margin can draw outside the pager
	 * bounds.
	 */
	private void setupViewPager() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, 0, 0);
		viewPager.setLayoutParams(lp);
		viewPager.setClipChildren(false);
		if (viewPager.getViewPager() != null) {
			viewPager.getViewPager().setClipChildren(false);
			viewPager.getViewPager().setPageMargin(CommonUtil.dpToPx(context, 5));
			viewPager.getViewPager().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// Styles 401 and 410 inset the inner pager by 15dp on each side, which leaves the
			// edges of the adjacent pages visible.
			if (column != null && (column.getColumnStyleIndex() == 401 || column.getColumnStyleIndex() == 410)) {
				lp2.setMargins(CommonUtil.dpToPx(context, 15), 0, CommonUtil.dpToPx(context, 15), 0);
			} else {
				lp2.setMargins(CommonUtil.dpToPx(context, 0), 0, 0, CommonUtil.dpToPx(context, 0));

			}
			viewPager.getViewPager().setLayoutParams(lp2);

			// Looping styles start near Integer.MAX_VALUE / 2, rounded down to a multiple of
			// pageCount. With pageCount 5: 1073741823 % 5 = 3, so the pager starts at 1073741820,
			// which maps to index 0. Style 205 is skipped because its adapter count is just the
			// data size.
			if (pageCount > 0) {
				if (column == null || column.getColumnStyleIndex() != 205) {
					int centerPos = Integer.MAX_VALUE / 2;
					int offset = centerPos % pageCount;
					viewPager.getViewPager().setCurrentItem(centerPos - offset, false);
				}
			}
		} else {
			// Without an inner ViewPager, the whole header and the roll view are hidden.
			headerView.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
		}

	}

	private void initView(Context context) {
		this.self = this;

		this.context = context;
		// The context must be an Activity; any other context makes this cast throw, and the open
		// methods need it to start screens.
		this.activity = (Activity) context;
		inflater = LayoutInflater.from(this.context);

		// inflate with a non-null root attaches the layout to this view and returns that root, so
		// headerView is this NewHeaderView and hiding it hides the whole header.
		headerView = inflater.inflate(R.layout.new_headerview, this.self);
		viewPager = (RollPagerView) headerView.findViewById(R.id.viewpager);
		// The roll view gets 1.77 here, while onMeasure uses the ratio field (1.78) until setRatio
		// aligns the two.
		viewPager.setRatio(1.77);

		// An adapter is created only for non-empty data. Otherwise the header is GONE and adapter
		// stays null, so a later setHeaderInfo only stores the list.
		if (headerData != null) {
			if (!headerData.isEmpty()) {
				adapter = new BannerAdapter(viewPager, headerData);
				viewPager.setAdapter(adapter);
				headerView.setVisibility(View.VISIBLE);
				Log.e(">>>>>>>banner", ">>>>>进入if:显示" + Arrays.toString(headerData.toArray()));
			} else {
				Log.e(">>>>>>>banner", ">>>>>进入else:隐藏");
				headerView.setVisibility(View.GONE);
			}
			Log.e(">>>>>>>banner", "进入if:" + Arrays.toString(headerData.toArray()));
		} else {
			headerView.setVisibility(View.GONE);
			Log.e(">>>>>>>banner", "进入else");
		}

		viewPager.getViewPager().addOnPageChangeListener(this);

		vignettingView = (DynamicHeightImageView) headerView.findViewById(R.id.vignetting);
		// Uses the inverse of the pager's ratio, so the vignette overlay matches the image height.
		vignettingView.setHeightRatio(1 / viewPager.getRatio());

		firstNumView = (TypefaceTextView) headerView.findViewById(R.id.header_chosetag_firstnum);
		secondNumView = (TypefaceTextView) headerView.findViewById(R.id.header_chosetag_secondtnum);

		firstNumView.setText("1");
		// The counter starts as "1" and "/pageCount", for example "1" and "/5".
		secondNumView.setText("/" + pageCount);
	}

	/**
	 * Updates onMeasure's ratio, the pager and the vignette together; the null checks skip views
	 * that do not exist yet.
	 */
	public void setRatio(double ratio) {
		this.ratio = ratio;

		if (viewPager != null) {
			viewPager.setRatio(ratio);
		}

		if (vignettingView != null) {
			vignettingView.setHeightRatio(1 / ratio);
		}

	}

	/**
	 * Needs vignettingView, which the constructor already set through initView.
	 */
	public void setVignetResource(int resId) {
		vignettingView.setBackgroundResource(resId);
	}

	private void initDots() {
		dotViews = new ArrayList<View>();

		dotsLayout = (LinearLayout) headerView.findViewById(R.id.header_ll_dots);

		addDots();
	}

	/**
	 * Adds one ImageView per page with 4-pixel side margins; only the first starts out focused,
	 * matching the counter's initial "1".
	 */
	private void addDots() {
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(4, 0, 4, 0);

			if (i == 0) {
				imageView.setImageResource(R.drawable.focused);// 刚进去时，设置点选中
			} else {
				imageView.setImageResource(R.drawable.normal);// 其余消息设置为未选中
			}
			dotsLayout.addView(imageView, params);

			dotViews.add(imageView);
		}
		// A single dot is made INVISIBLE rather than GONE, so the row keeps its space. With
		// pageCount 0 no dots are added.
		if (dotViews.size() == 1) {
			dotsLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * headerData must be non-null because it is logged first. Dots and counter are not rebuilt and
	 * still follow pageCount.
	 */
	public void setHeaderInfo(ArrayList<HashMap<String, String>> headerData) {
		Log.i("NewHeaderViewForNew", "NewHeaderViewForNew-initHeaderInfo-" + headerData.toString());
		this.headerData = headerData;

		if (adapter != null) {
			adapter.setData(headerData);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Waits for the tag view's pre-draw pass, when its width is known. It then indents only the
	 * title's first line by the tag width plus 10dp, so the text starts after the tag; the span's
	 * second argument of 0 puts later lines at the left edge.
	 */
	public void setIndentedTitle(final TextView tagView, final TextView titleView, final String title) {
		ViewTreeObserver vto = tagView.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				SpannableString spannableTitle = new SpannableString(title);

				LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(
						tagView.getWidth() + CommonUtil.dpToPx(tagView.getContext(), 10), 0);
				spannableTitle.setSpan(leadingMarginSpan, 0, spannableTitle.length(),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);

				titleView.setText(spannableTitle);
				// Removing the listener makes it run once. Returning false cancels the current
				// frame, so the next draw already shows the indented title.
				tagView.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
	}

	static class ViewHolder {
		RelativeLayout container;
		TextView titleView;
		ImageView imageView;
		TagTextView tagView;
		TextView readCountView;
		TextView timeView;
		TextView sourceView;

		ViewHolder(View view) {
			container = (RelativeLayout) view.findViewById(R.id.rl_loact);
			titleView = (TextView) view.findViewById(R.id.title);
			imageView = (ImageView) view.findViewById(R.id.img_top_news_image);
			tagView = (TagTextView) view.findViewById(R.id.header_tag);
			tagView.setType(104);
			readCountView = (TypefaceTextView) view.findViewById(R.id.read_count);
			timeView = (TypefaceTextView) view.findViewById(R.id.time);
			sourceView = (TextView) view.findViewById(R.id.source_text);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Maps the looping adapter position to a data index. For example, 1073741822 % 5 = 2,
		// which shows "3". A pageCount of 0 makes this division throw ArithmeticException.
		int actualPosition = position % pageCount;

		currentIndex = actualPosition;
		if (firstNumView != null)
			firstNumView.setText(String.valueOf(actualPosition + 1));
		realIndex = actualPosition;
		// For style 205 the counter is hidden when the raw position equals pageCount; it is shown
		// for every other page.
		if (column.getColumnStyleIndex() == 205 && position == pageCount) {
			firstNumView.setVisibility(GONE);
			secondNumView.setVisibility(GONE);
		} else {
			firstNumView.setVisibility(VISIBLE);
			secondNumView.setVisibility(VISIBLE);
		}

		// Passes the raw position; updateDots applies the modulo itself.
		updateDots(position);
	}

	private void updateDots(int position) {
		if (dotsLayout != null && dotsLayout.getChildCount() > 0) {
			// Loops over the children actually present rather than pageCount, and focuses only the
			// child whose index equals position % pageCount.
			for (int i = 0; i < dotsLayout.getChildCount(); i++) {
				if (i == (position % pageCount))
					((ImageView) dotsLayout.getChildAt(i)).setImageResource(R.drawable.focused);
				else
					((ImageView) dotsLayout.getChildAt(i)).setImageResource(R.drawable.normal);

				dotsLayout.getChildAt(i).requestLayout();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		MeasureSpec.toString(widthMeasureSpec);
		MeasureSpec.toString(heightMeasureSpec);

		// The height comes from the width alone and ignores the height spec. For example, 720 px
		// wide with ratio 1.78 gives (int)404.49 = 404 px tall.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = (int) (width / ratio);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

		MeasureSpec.toString(widthSpecMode);
		MeasureSpec.toString(height);

		setMeasuredDimension(width, height);

		// Every child is measured to exactly the same width-by-height box as this view.
		measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	private class BannerAdapter extends LoopPagerAdapter {
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

		public BannerAdapter(RollPagerView viewPager, ArrayList<HashMap<String, String>> data) {
			super(viewPager);

			this.data = data;
		}

		public void setData(ArrayList<HashMap<String, String>> data) {
			this.data = data;

			notifyDataSetChanged();
		}

		/**
		 * Null data gives no pages. Style 205 and single-item lists return the plain data size, so
		 * they do not loop; any other list returns LoopPagerAdapter's own count.
		 */
		@Override
		public int getCount() {
			if (data == null) {
				return 0;
			}
			if (column.getColumnStyleIndex() == 205) {
				return data.size();
			} else if (data.size() == 1) {
				return data.size();
			} else {
				return super.getCount();
			}

		}

		@Override
		public int getRealCount() {
			// Style 205 reports one more than the data size.
			if (column.getColumnStyleIndex() == 205) {

				return data.size() + 1;
			} else {
				return data.size();
			}
		}

		@Override
		public View getView(ViewGroup container, int position) {

			View view = LayoutInflater.from(context).inflate(R.layout.top_new_viewpager_item, container, false);

			ViewHolder holder = new ViewHolder(view);
			view.setTag(holder);

			HashMap<String, String> map = data.get(position);
			// Image preference is picBig, then picMiddle, then picSmall, taking the first
			// non-blank value; getImageUrl uses the reverse order.
			String imageUrl = MapUtils.getString(map, "picBig");
			if (StringUtils.isBlank(imageUrl)) {
				imageUrl = MapUtils.getString(map, "picMiddle");
			}
			if (StringUtils.isBlank(imageUrl)) {
				imageUrl = MapUtils.getString(map, "picSmall");
			}
			String time = MapUtils.getString(map, "publishtime");
			// Turns duration seconds into [h:]mm:ss. For 3725: 62 minutes gives hour "1:", 62 % 60
			// = 2 gives "02:", and 3725 % 60 = 5 gives "05", so "1:02:05". For 95 the result is
			// "01:35" with no hour part.
			int duration =MapUtils.getInt(map, "duration");
			String timeDurationHour="";
			int timeDuration = duration / 60;
			if (timeDuration/60>0){
				timeDurationHour=timeDuration/60+":";
			}
			String timeDurationPerMin=timeDuration%60+":";
			if ((timeDuration%60)<10){
				timeDurationPerMin="0"+timeDurationPerMin;

			}
			String timeDurationSecond=duration % 60 + "";
			if ((duration%60)<10){
				timeDurationSecond="0"+timeDurationSecond;

			}
			String content = MapUtils.getString(map, "source");

			String timeTxt = DateUtils.formatRelative(DateUtils.parseToMillis(null, time));
			// When isSetOpen is true, remote images load only on Wi-Fi and the default drawable is
			// shown otherwise; when it is false, they always load.
			if (ReaderApplication.getInstance2().configManager.isSetOpen) {

				if (ReaderApplication.getInstance2().configManager.isConnWIFI) {
					Glide.with(context).load(imageUrl).centerCrop().placeholder(R.drawable.list_image_default_big)
							.fitCenter().crossFade()
							.into(holder.imageView);
				} else {
					holder.imageView.setImageResource(R.drawable.list_image_default_big);
				}
			} else {
				Glide.with(context).load(imageUrl).centerCrop().placeholder(R.drawable.list_image_default_big)
						.fitCenter().crossFade()
						.into(holder.imageView);
			}
			String tagText = MapUtils.getString(map, "tag");
			if (StringUtils.isBlank(tagText)) {
				holder.tagView.setVisibility(View.GONE);
			} else {

				// A tag longer than two characters that contains an ASCII or full-width semicolon
				// is cut at the first one, so "news;hot" becomes "news".
				if (tagText.length() > 2 && (tagText.contains(";") || tagText.contains("；"))) {
					if (tagText.contains(";")) {
						tagText = tagText.substring(0, tagText.indexOf(";"));
					}

					if (tagText.contains("；")) {
						tagText = tagText.substring(0, tagText.indexOf("；"));
					}
				}

				holder.tagView.setVisibility(View.VISIBLE);
				holder.tagView.setText(tagText);
			}

			// An untagged item gets a plain title; a tagged one is indented past the tag by
			// setIndentedTitle.
			if (StringUtils.isBlank(tagText)) {
				holder.titleView.setText(map.get("title"));
			} else {
				String title = map.get("title");
				setIndentedTitle(holder.tagView, holder.titleView, title);
			}
			holder.timeView.setText(timeTxt);
			holder.readCountView.setText(map.get("countClick") + "人阅读");
			// Style 401 replaces the relative time with the formatted duration when it is
			// positive, and shows the source when it is not blank.
			if (column != null && column.getColumnStyleIndex() == 401) {

				if ((duration) > 0) {
					holder.timeView.setText(timeDurationHour+timeDurationPerMin +timeDurationSecond);
					holder.timeView.setVisibility(View.VISIBLE);
				}
				if (!StringUtils.isBlank(content)) {
					holder.sourceView.setText(content);
					holder.sourceView.setVisibility(View.VISIBLE);
				}
			}

			// The listener does not keep this page's map; it resolves the item from currentIndex
			// when tapped.
			view.setOnClickListener(new ItemClickListener());
			return view;
		}
	}

	private class ItemClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Until a page selection has been delivered, currentIndex is 0, so a tap opens the
			// first item.
			int pos = currentIndex;

			HashMap<String, String> map = headerData.get(pos);
			String articleType = MapUtils.getString(map, "articleType");
			// Special topics (type "3") are not saved as read records.
			if (!articleType.equalsIgnoreCase("3")) {
				ReadRecordUtil.saveRecordFromMap(map);
			}
			ProcessUtil.printInfo("NewHeaderViewForNew", "NewHeaderViewForNew" + "onClick: " + map.toString());
			// Types 1, 2, 3, 6 and 8 open a gallery, video, special topic, live feed and web link
			// respectively. Any other type opens as an article when contentUrl contains
			// "getArticleContent", and as a web link otherwise.
			if (articleType.equalsIgnoreCase("1")) {
				openImage(map);
			} else if (articleType.equalsIgnoreCase("2")) {
				openVideo(map);
			} else if (articleType.equalsIgnoreCase("3")) {
				openSpecial(map);
			} else if (articleType.equalsIgnoreCase("6")) {
				openLiving(map);
			} else if (articleType.equalsIgnoreCase("8")) {
				openWebLink(map);
			} else {
				String url = MapUtils.getString(map, "contentUrl");
				if (url.contains("getArticleContent")) {
					openArticle(map);
				} else {
					openWebLink(map);
				}
			}
		}
	}

	private void openArticle(HashMap<String, String> map) {
		// The static contentUrl is set before the click is reported; the report uses the item's
		// fileId and the column's full node name, so column must be non-null.
		EventSubmitUtil.contentUrl = MapUtils.getString(map, "contentUrl");
		EventSubmitUtil.getInstance(ReaderApplication.getInstance2())
				.reportArticleClickFlagged(MapUtils.getString(map, "fileId"), column.getFullNodeName(),
						false);
		EventReporter.getInstance(ReaderApplication.getInstance2())
				.reportEvent(MapUtils.getString(map, "fileId"), column.getFullNodeName());
		TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
		// 文章id
		bundle.putInt("news_id",
				MapUtils.getInt(map, "fileId"));
		// 栏目id
		bundle.putInt("column_id", columnId);
		bundle.putString("theTitle", MapUtils.getString(map, "title"));
		bundle.putString("articleType", MapUtils.getString(map, "articleType"));
		intent.putExtras(bundle);
		// The article screen receives the news id, column id, title and article type.
		intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
		activity.startActivity(intent);

	}

	/**
	 * 视频新闻载入
	 */
	protected void openVideo(HashMap<String, String> map) {
		EventSubmitUtil.contentUrl = MapUtils.getString(map, "contentUrl");
		EventSubmitUtil.getInstance(ReaderApplication.getInstance2())
				.reportArticleClickFlagged(MapUtils.getString(map, "fileId"), column.getFullNodeName(),
						false);
		EventReporter.getInstance(ReaderApplication.getInstance2())
				.reportEvent(MapUtils.getString(map, "fileId"), column.getFullNodeName());
		TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("imageUrl", MapUtils.getString(map, "picSmall"));
		bundle.putString("columnId", columnIdText);
		MapUtils.getString(map, "extproperty");
		// The same fileId also goes under "news_id", and columnId also goes under "column_id".
		bundle.putInt("theNewsID", MapUtils.getInt(map, "fileId"));
		bundle.putInt("thisParentColumnId", columnId);
		bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));

		bundle.putString("thisParentColumnName", parentColumnName);
		bundle.putString("fullNodeName", column.getFullNodeName());

		// 文章id
		bundle.putInt("news_id",
				MapUtils.getInt(map, "fileId"));
		// 栏目id
		bundle.putInt("column_id", columnId);
		bundle.putString("leftImageUrl", MapUtils.getString(map, "picSmall"));
		// "video" selects the video layout in the shared detail activity.
		bundle.putString("detailType", "video");
		intent.putExtras(bundle);

		intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);

		activity.startActivity(intent);
	}

	/**
	 * 图集新闻载入
	 */
	private void openImage(HashMap<String, String> map) {
		EventSubmitUtil.contentUrl = MapUtils.getString(map, "contentUrl");
		EventSubmitUtil.getInstance(ReaderApplication.getInstance2())
				.reportArticleClickFlagged(MapUtils.getString(map, "fileId"), column.getFullNodeName(),
						false);
		EventReporter.getInstance(ReaderApplication.getInstance2())
				.reportEvent(MapUtils.getString(map, "fileId"), column.getFullNodeName());
		TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// 文章id
		bundle.putInt("news_id",
				MapUtils.getInt(map, "fileId"));
		// 栏目id
		bundle.putInt("column_id", columnId);
		bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));

		intent.putExtras(bundle);
		// A gallery gets only the news id, column id and praise count.
		intent.setClass(activity, ImageViewActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 外链文章新闻载入
	 */
	private void openWebLink(HashMap<String, String> map) {
		EventSubmitUtil.contentUrl = MapUtils.getString(map, "contentUrl");
		EventSubmitUtil.getInstance(ReaderApplication.getInstance2())
				.reportArticleClickFlagged(MapUtils.getString(map, "fileId"), column.getFullNodeName(),
						false);
		EventReporter.getInstance(ReaderApplication.getInstance2())
				.reportEvent(MapUtils.getString(map, "fileId"), column.getFullNodeName());
		TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
		String webUrl = MapUtils.getString(map, "contentUrl");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("URL", webUrl);

		// For vote pages, vType is the text between the last "vType=" and the last "&uid";
		// "...vote.html?id=9&vType=0&uid=" gives "0". A URL missing "&uid" makes substring throw.
		if (webUrl.contains("vote.html?")) {
			String currentUrl = webUrl;
			String words = "vType=";
			String words2 = "&uid";
			String vType = currentUrl.substring(currentUrl.lastIndexOf(words) + words.length(),
					currentUrl.lastIndexOf(words2));
			Log.i("NewHeaderViewForNew", "NewHeaderViewForNew--vType--" + vType);
			// vType "0" needs a login. A guest sees a toast, is sent to the login screen and the
			// web page is not opened; a logged-in member's user id is added as "uid".
			if (vType != null && vType.equals("0")) {
				if (!ReaderApplication.loggedIn) {
					CharSequence msg = "请登录后再进行投票";
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					Intent intent2 = new Intent(activity, NewLoginActivity.class);
					activity.startActivity(intent2);
					return;
				} else {
					Account account = ReaderApplication.getInstance2().getAccount();
					if (account != null) {
						if (account != null && account.getMember() != null) {

							bundle.putString("uid", account.getMember().getUserid());
						}
					}
				}
			}
		}
		// Beyond the URL, the web view gets share data: the share URL, file id, title, small image
		// and node name.
		bundle.putString("shareUrl", MapUtils.getString(map, "contentUrl"));
		bundle.putInt("fileId",
				MapUtils.getInt(map, "fileId"));
		bundle.putString("title", MapUtils.getString(map, "title"));
		bundle.putString("imageUrl", MapUtils.getString(map, "picSmall"));
		bundle.putString("title", MapUtils.getString(map, "title"));
		bundle.putString("fullNodeName", column.getFullNodeName());
		bundle.putString("isHasShare", "true");
		intent.putExtras(bundle);
		intent.setClass(activity, LinkWebViewActivity.class);
		activity.startActivity(intent);
	}

	private void openSpecial(HashMap<String, String> columnItem) {
		EventSubmitUtil.contentUrl = MapUtils.getString(columnItem, "contentUrl");
		EventSubmitUtil.getInstance(ReaderApplication.getInstance2())
				.reportArticleClickFlagged(MapUtils.getString(columnItem, "fileId"),
						column.getFullNodeName(), false);
		EventReporter.getInstance(ReaderApplication.getInstance2())
				.reportEvent(MapUtils.getString(columnItem, "fileId"), column.getFullNodeName());
		TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
		// 专题
		String linkID = MapUtils.getString(columnItem, "linkID");
		Intent intent = new Intent(activity, NewsDetailService.NewsDetailActivity.class);
		Bundle bundle = new Bundle();

		bundle.putString("title", MapUtils.getString(columnItem, "title"));
		// Uses getImageUrl, so the small picture is preferred here.
		bundle.putString("imageUrl", getImageUrl(columnItem));
		bundle.putString("fullNodeName", column.getFullNodeName());
		bundle.putInt("fileId", MapUtils.getInt(columnItem, "fileId"));
		bundle.putString("detailType", "specail");

		bundle.putString("leftImageUrl", getImageUrl(columnItem));
		bundle.putString("theTitle", MapUtils.getString(columnItem, "title"));
		// linkID must be numeric; a missing or non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		bundle.putInt("linkID", Integer.valueOf(linkID));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	/**
	 * Returns the first non-blank of picSmall, picMiddle and picBig; if all are blank, it returns
	 * the picBig lookup.
	 */
	String getImageUrl(HashMap<String, String> columnItem) {
		String imageUrl = MapUtils.getString(columnItem, "picSmall");
		if (StringUtils.isBlank(imageUrl)) {
			imageUrl = MapUtils.getString(columnItem, "picMiddle");
		}
		if (StringUtils.isBlank(imageUrl)) {
			imageUrl = MapUtils.getString(columnItem, "picBig");
		}
		return imageUrl;
	}

	/**
	 * 图文直播新闻载入
	 *
	 * @param columnItem
	 */
	private void openLiving(HashMap<String, String> columnItem) {
		// Unlike the other open methods, this one sends no click report and submits no browse
		// task.
		SeeLiving seeLiving = new SeeLiving();
		seeLiving.countPraise = (MapUtils.getInt(columnItem, "countPraise"));
		// The live item's fileId is taken from the map's linkID, while the bundle's "newsid" is
		// the map's own fileId.
		seeLiving.fileId=(MapUtils.getString(columnItem, "linkID"));
		seeLiving.title=(MapUtils.getString(columnItem, "title"));
		seeLiving.publishtime=(MapUtils.getString(columnItem, "publishtime"));
		seeLiving.url=(MapUtils.getString(columnItem, "url"));
		seeLiving.multimediaLink=(MapUtils.getString(columnItem, "multimediaLink"));
		Intent intent = new Intent(activity, LivingListItemDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("seeLiving",seeLiving);
		// fileId must be numeric, or Integer.valueOf throws before the activity starts.
		bundle.putInt("newsid", Integer.valueOf(MapUtils.getString(columnItem, "fileId")));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}

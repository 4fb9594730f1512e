/*
 * Turns a list of string-keyed maps, one per news row, into ListView rows and routes taps on them
 * to detail screens. getItemViewType sorts each map into a TYPE_ constant. getView then either
 * builds a nested module view for maps that carry a "module" JSON, or inflates a layout in
 * createItemView and fills it through a holder's bindData. Each holder's click listener calls
 * dispatchClick, and the open* method it picks reports the click, fills a Bundle and starts a
 * screen. The viewType field is shared state: getItemViewType writes it and the binding code reads
 * it back, so binding depends on the type having just been computed for the same row. Module views
 * are cached by position in viewCache until notifyDataSetChanged clears them.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.lib_framework.utils.ToastUtil;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.askgov.adapter.AskGovNewsAdapter;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.campaign.bean.ActivityBean;
import com.galvovex.xintianshui.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.common.ArticleStateHelper;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.digital.guard.ClickGuard;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.bean.RecommendBean;
import com.galvovex.xintianshui.home.bean.VideoBean;
import com.galvovex.xintianshui.home.ui.HorizontalRecyclerView;
import com.galvovex.xintianshui.home.ui.PullHorizontalRefreshLayout;
import com.galvovex.xintianshui.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.ImageViewActivity;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.newsdetail.bean.FocusData;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;
import com.galvovex.xintianshui.question.bean.QuestionListBean;
import com.galvovex.xintianshui.question.presenter.SubscriptionStore;
import com.galvovex.xintianshui.subscribe.adapter.RecommendXYSelfMediaAdapter;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.ui.AddSubColumnActivity;
import com.galvovex.xintianshui.subscribe.ui.SubscriberDetailsActivity;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.FontApplyUtil;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.util.ReadRecordUtil;
import com.galvovex.xintianshui.util.RoundCornerImageView;
import com.galvovex.xintianshui.view.SelfadaptionImageView;
import com.galvovex.xintianshui.view.SelfadaptionRoundImageView;
import com.galvovex.xintianshui.widget.TagTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListAdapter extends ArrayAdapter implements RecommendXYSelfMediaAdapter.OnSubscribeListener {
	/**
	 * getViewTypeCount returns this value, and ListView keeps a separate pool of recycled rows for
	 * each type id that getItemViewType reports.
	 */
	final int VIEW_TYPE_COUNT = 27;			// 列表view的类型总种数
	/**
	 * The TYPE_ values are only ever compared for equality. createItemView switches on them to
	 * pick a layout, bindData to pick an image source and ratio, and dispatchClick to pick which
	 * screen a tap opens.
	 */
	final int TYPE_TEXT = 1;					// 普通稿件
	final int TYPE_TEXT_LARGE_IMAGE = 2;		// 普通稿件 大图
	final int TYPE_TEXT_IMAGE = 3;			// 图集
	final int TYPE_TEXT_IMAGE_LARGE = 4;		// 图集 大图
	final int TYPE_THREE_IMAGES = 5;			// 专题
	final int TYPE_THREE_IMAGES_LARGE = 6;	// 专题 大图
	final int TYPE_VIDEO = 7;				// 直播
	final int TYPE_VIDEO_LARGE = 8;			// 直播 大图

	final int TYPE_AD = 9;					// 广告
	final int TYPE_ACTIVITY = 11;			// 活动
	final int TYPE_VIDEO_NEWS = 12;			// 视频新闻
	final int TYPE_VIDEO_NEWS_LARGE = 10;	// 视频新闻 大图

	final int TYPE_MODULE_NEWS_LIST = 13;	// 模块  普通稿件
	final int TYPE_MODULE_SUBSCRIBE = 14;	// 模块  订阅号
	final int TYPE_MODULE_ASK = 15;			// 模块  问吧
	final int TYPE_MODULE_GOV = 16;			// 模块  问政
	final int TYPE_MODULE_ACTIVITY = 17;	// 模块  活动
	final int TYPE_MODULE_SELF_MEDIA = 18;	// 模块  自媒体
	final int TYPE_MODULE_ARTICLE = 19;		// 模块 订阅号 稿件
	final int TYPE_MODULE_VIDEO = 21;		// 模块 视频
	final int TYPE_MODULE_SPECIAL = 22;		// 模块 专题
	final int TYPE_TEXT_NO_PIC = 23;			// 普通稿件 无图
	final int TYPE_LIVE = 24;
	final int TYPE_LIVE_LARGE = 25;
	final int TYPE_LIVE_NO_PIC = 26;

	/**
	 * getItemViewType gives this type in place of TYPE_VIDEO or TYPE_VIDEO_LARGE when the
	 * adapter's column has style index 225. It has its own live layout, a live-status label in
	 * bindData, and a click path to openLiveDetail.
	 */
	final int TYPE_SPECIAL_COLUMN = 20;  // 栏目样式为225时的直播

	final int TYPE_MODULE_RECOMMEND = 28;

	final String IMAGE_PAGE_TAG = "NewsImagePage";
	/**
	 * Every call to getItemViewType overwrites this, including calls for neighbouring positions.
	 * bindData and ThreeImageHolder read it as the type of the row being bound. That holds because
	 * getView computes the type right before binding.
	 */
	public int viewType;  // 上面各种类型的索引值
	/**
	 * Holds the module views built by createModuleView, keyed by list position. A cached view is
	 * returned as it is, without being bound again. notifyDataSetChanged empties the cache so that
	 * a new data set rebuilds the views.
	 */
	private HashMap<Integer, View> viewCache;
	/**
	 * activity is the host parent when the given activity is embedded in one, and the given
	 * activity otherwise. It starts most detail screens and is the Glide context in
	 * ThreeImageHolder. context is always the given activity and is used for inflation, resources
	 * and the request-code launch in openActivityDetail.
	 */
	Activity activity;
	Context context;
	private LayoutInflater inflater = null;
	/**
	 * The rows shown. setData and setDataWithColumn replace only this field and not the list
	 * ArrayAdapter got in the constructor. That is why getCount, getItem and getItemMap are
	 * overridden to read this field.
	 */
	private ArrayList<HashMap<String, String>> newsList = null;
	private ArrayList<HashMap<String, String>> cachedList = new ArrayList<>();
	/**
	 * A scratch field that each news-list or video module build overwrites, and that is null when
	 * parsing fails. The video grid's click handler copies it into a local for this reason.
	 */
	private ArrayList<HashMap<String, String>> moduleList;//模块解析后的稿件集合
	private String columnKey = null;

	/**
	 * Passed on to detail screens as thisParentColumnId, theParentColumnId and column_id, and to
	 * nested module adapters. It is set only in the constructor.
	 */
	private int parentColumnId = 0;
	private String parentColumnName = "";

	private ReaderApplication app = null;

	/**
	 * The constructor appends the NewsListTopImageSize string resource, "&resolution=" and
	 * app.resolution to this prefix.
	 */
	private String sizeParam = "&size=";// 加上列表大图的尺寸参数
	/**
	 * The constructor appends columnId, so 35 gives "&columnId=35". Detail bundles pass this whole
	 * string under the key "columnId", not the bare number.
	 */
	private String columnParam = "&columnId=";// 栏目id参数

	private boolean isFirstLoad = false;
	private int statusCode = 0;

	// 我的关注变量
	private boolean isMyFocus = false;
	/**
	 * Filled by setFocusData. The detail launches in openSpecialDetail, openVideoDetail and
	 * openImageDetail put it in the bundle as "myfocusData" only while setMyFocus(true) is in
	 * effect.
	 */
	private FocusData myFocusData;

	// 积分相关
	private boolean isScore = false;

	//订阅文章
	private boolean isScribe = false;
	private String linkId;

	// 显示上次浏览位置的稿件id
	private int highlightFileId = -1;

	// 栏目样式为214时为true
	private boolean isSpecialStyle;

	private int columnStyleIndex;
	/**
	 * Handed to nested adapters built in createModuleView, including nested NewsListAdapter
	 * instances, so module rows report to the same listener.
	 */
	private OnViewClickListener callback;
	/**
	 * May be null. When set, its style index decides several rules: 214 sets isSpecialStyle, and
	 * 225 selects TYPE_SPECIAL_COLUMN, read-count-only meta text, "人参与" wording and a white title.
	 * setDataWithColumn can replace it.
	 */
	private Column column;
	/**
	 * The column's full node name, or parentColumnName when no column was given. It is used in
	 * click reporting and in detail bundles.
	 */
	private String fullNodeName;

	/**
	 * Stores the fileId whose row shows the lastposition marker; -1 matches no row. Nothing is
	 * refreshed here, so the marker moves on the next bindData of the affected rows.
	 */
	public void setHighlightFileId(int highlightFileId) {
		this.highlightFileId = highlightFileId;
	}

	/**
	 * Delegates with currentID 0, list style 0 and no fragment. With no fragment, tapping the
	 * last-position marker does nothing.
	 */
	public NewsListAdapter(Activity paraActivity,
	                       ArrayList<HashMap<String, String>> paraList,
	                       int paraparentColumnId, String paraparentColumnName, int columnId,
	                       Column column, OnViewClickListener callback) {
		this(paraActivity, paraList, paraparentColumnId, paraparentColumnName,
				0, columnId, 0, column, callback);
	}

	/**
	 * Passes a null fragment, so the marker in bindData has no refresh action.
	 */
	public NewsListAdapter(Activity paraActivity,
	                       ArrayList<HashMap<String, String>> paraList,
	                       int paraparentColumnId, String paraparentColumnName, int currentID, int columnId,
	                       int simpleListViewStyle, Column column, OnViewClickListener callback) {
		this(paraActivity, paraList, paraparentColumnId, paraparentColumnName,
				currentID, columnId, simpleListViewStyle, column, null, callback);
	}

	/**
	 * Every other constructor ends here. paraActivity's Application must be a ReaderApplication,
	 * because the cast below has no fallback.
	 */
	public NewsListAdapter(Activity paraActivity,
	                       ArrayList<HashMap<String, String>> paraList,
	                       int paraparentColumnId, String paraparentColumnName, int currentID, int columnId,
	                       int simpleListViewStyle, Column column, NewsColumnListFragment fragment,
			OnViewClickListener callback) {
		// Resource id 0 is enough because getView inflates its own layouts and never asks
		// ArrayAdapter to create a view.
		super(paraActivity, 0, paraList);
		this.callback = callback;
		this.fragment = fragment;
		viewCache = new HashMap<>();
		// isSpecialStyle is set only here and only for style index 214. It is later passed as the
		// flag to reportArticleClickFlagged and to CustomVideoAdapter.
		if (column != null && column.getColumnStyleIndex() == 214) {
			isSpecialStyle = true;
		}
		columnStyleIndex = simpleListViewStyle;
		IMAGE_PAGE_TAG.equals(simpleListViewStyle);
		// 使用了新开的Activity的parent
		if (paraActivity.getParent() == null) {
			activity = paraActivity;
		} else {
			activity = paraActivity.getParent();
		}
		context = paraActivity;
		inflater = LayoutInflater.from(context);
		this.newsList = paraList;
		// Must run after activity is chosen; columnKey, resolution and configManager all come from
		// this application object.
		app = (ReaderApplication) activity.getApplication();
		this.columnKey = app.columnKey;
		this.parentColumnId = paraparentColumnId;
		this.parentColumnName = paraparentColumnName;
		// Appending to the field initialiser means a single construction builds it, for example
		// "&columnId=" plus 0 gives "&columnId=0".
		this.columnParam += (columnId);
		this.sizeParam += context
				.getString(R.string.NewsListTopImageSize) + "&resolution=" + app.resolution;
		this.column = column;
		Log.i(">>>>>>NewsAdapter", "currentColumn===" + this.column);
		// Without a column, parentColumnName stands in as the node name used for reporting.
		if (column != null) {
			this.fullNodeName = column.getFullNodeName();
		} else {
			this.fullNodeName = parentColumnName;
		}
	}

	/**
	 * Null when one of the two shorter constructors was used. bindData checks it before calling
	 * onPullToRefresh.
	 */
	private final NewsColumnListFragment fragment;

	/**
	 * Returns the row map from newsList rather than ArrayAdapter's stored list, so the result
	 * follows setData.
	 */
	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	/**
	 * Holder for TYPE_ACTIVITY rows. It adds time, status and end views that the inherited
	 * bindData does not fill.
	 */
	final class ActivityItemHolder extends BaseItemHolder {
		TextView timeView = null;
		TextView statusView = null;
		TextView endLineView = null;
		TextView endAssistView = null;
	}

	/**
	 * imageTitleSpace is the gap between thumbnail and title. bindData shows it with a loaded
	 * image and hides it for text-only TYPE_TEXT and TYPE_THREE_IMAGES rows.
	 */
	final class NewsItemHolder extends BaseItemHolder {
		View imageTitleSpace;
	}

	/**
	 * Holder for image-set and no-picture rows. imageView, imageView2 and imageView3 show up to
	 * three pictures taken from the row's "pic_list_title" array.
	 */
	private final class ThreeImageHolder extends BaseItemHolder {
		ImageView imageView2 = null;
		ImageView imageView3 = null;

		/**
		 * The base binding runs first and sets titles, meta texts, the count badge and the click
		 * listener. This override then sets image ratios, loads the three slots, and may hide
		 * countView.
		 */
		@Override
		public void bindData(final HashMap<String, String> map, final Context context, View container, final ReaderApplication app, final int viewType) {
			super.bindData(map, context, container, app, viewType);
			final ArrayList<ImageView> imageviewItemList = new ArrayList<ImageView>();
			final ArrayList<String> picUrls = new ArrayList<String>();
			imageviewItemList.add(imageView);
			imageviewItemList.add(imageView2);
			imageviewItemList.add(imageView3);

			final ArrayList<String> picTitle = new ArrayList<String>();
			// "pic_list_title" must be a JSON array of strings. A missing key, bad JSON or a
			// non-string element is caught and leaves picTitle partly or fully empty, and empty
			// slots take the hide path below.
			try {
				String jsonArr = MapUtils.getString(map, "pic_list_title");

				JSONArray entries = new JSONArray(jsonArr);

				for (int i = 0; i < entries.length(); i++) {
					String url = (String) entries.get(i);
					picTitle.add(url);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// For TYPE_TEXT_IMAGE, one title gives the first view the big ratio, two or more give
			// all three views the small ratio, and zero leaves the ratios alone. Every other type
			// gets the small ratio on all three. The casts require the layout's views to be of
			// these classes.
			if (NewsListAdapter.this.viewType == TYPE_TEXT_IMAGE) {
				if (picTitle.size() == 1) {
					SelfadaptionImageView iv1 = (SelfadaptionImageView) imageviewItemList.get(0);
					iv1.setRatio(app.configManager.bigImageRatio);
				} else if (picTitle.size() >= 2) {
					SelfadaptionRoundImageView iv0 = (SelfadaptionRoundImageView) imageviewItemList.get(0);
					iv0.setRatio(app.configManager.smallImageRatio);
					SelfadaptionRoundImageView iv1 = (SelfadaptionRoundImageView) imageviewItemList.get(1);
					iv1.setRatio(app.configManager.smallImageRatio);
					SelfadaptionRoundImageView iv2 = (SelfadaptionRoundImageView) imageviewItemList.get(2);
					iv2.setRatio(app.configManager.smallImageRatio);
				}
			} else {
				SelfadaptionRoundImageView iv0 = (SelfadaptionRoundImageView) imageviewItemList.get(0);
				iv0.setRatio(app.configManager.smallImageRatio);
				SelfadaptionRoundImageView iv1 = (SelfadaptionRoundImageView) imageviewItemList.get(1);
				iv1.setRatio(app.configManager.smallImageRatio);
				SelfadaptionRoundImageView iv2 = (SelfadaptionRoundImageView) imageviewItemList.get(2);
				iv2.setRatio(app.configManager.smallImageRatio);
			}

			MapUtils.getString(map, "pic0");
			MapUtils.getString(map, "pic1");
			MapUtils.getString(map, "pic2");
			// Each non-blank title becomes a URL with ".0" appended, so "a.jpg" loads as
			// "a.jpg.0". Blank titles are skipped, so with titles ["", "b", "c"] the first slot
			// shows "b.0".
			if (picTitle.size() > 0 && !StringUtils.isBlank(picTitle.get(0))) {

				picUrls.add(picTitle.get(0) + ".0");

			}
			if (picTitle.size() > 1 && !StringUtils.isBlank(picTitle.get(1))) {

				picUrls.add(picTitle.get(1) + ".0");

			}
			if (picTitle.size() > 2 && !StringUtils.isBlank(picTitle.get(2))) {

				picUrls.add(picTitle.get(2) + ".0");

			}
			// The base bindData may have shown the picture-count badge from "picCount". It is
			// hidden here when no usable URL exists.
			if (picUrls.size() <= 0) {
				countView.setVisibility(View.GONE);
			}

			// Every slot is first reset to the placeholder so a recycled row never shows the
			// previous row's picture. Slots with a URL are made visible and loaded. Slots without
			// one are hidden, except in TYPE_TEXT_NO_PIC and TYPE_LIVE_NO_PIC rows, where they
			// keep the placeholder.
			for (int i = 0; i < imageviewItemList.size(); i++) {
				imageviewItemList.get(i).setImageResource(R.drawable.nflogo);

				if (picUrls.size() > 0 && i < picUrls.size()) {
					final String picUrl = picUrls.get(i);
					if (!StringUtils.isBlank(picUrl)) {
						imageviewItemList.get(i).setVisibility(View.VISIBLE);

						// With isSetOpen on, pictures load only while isConnWIFI is true, and
						// otherwise the placeholder stays. With isSetOpen off, pictures always
						// load.
						if (app.configManager.isSetOpen) {
							if (app.configManager.isConnWIFI) {
								Glide
										.with(activity)
										.load(picUrl)
										.centerCrop().crossFade()
										.fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
										.placeholder(R.drawable.nflogo)
										.into(imageviewItemList.get(i));

								// FIT_XY is set after the request is queued, so the loaded bitmap
								// is stretched to the slot size that the ratio gives.
								imageviewItemList.get(i).setScaleType(ImageView.ScaleType.FIT_XY);
							} else {
								imageviewItemList.get(i).setImageResource(R.drawable.nflogo);
							}
						} else {
							Glide
									.with(activity)
									.load(picUrl)
									.centerCrop().crossFade()
									.fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
									.placeholder(R.drawable.nflogo)
									.into(imageviewItemList.get(i));

							imageviewItemList.get(i).setScaleType(ImageView.ScaleType.FIT_XY);
						}


					} else {
						if (NewsListAdapter.this.viewType == TYPE_TEXT_NO_PIC
								|| NewsListAdapter.this.viewType == TYPE_LIVE_NO_PIC) {
							imageviewItemList.get(i).setImageResource(R.drawable.nflogo);
						} else {
							imageviewItemList.get(i).setVisibility(View.GONE);
						}
					}
				} else {
					if (NewsListAdapter.this.viewType == TYPE_TEXT_NO_PIC
							|| NewsListAdapter.this.viewType == TYPE_LIVE_NO_PIC) {
						imageviewItemList.get(i).setImageResource(R.drawable.nflogo);
					} else {
						imageviewItemList.get(i).setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Opens the image gallery for image-set rows. Click reporting runs first, and
	 * EventSubmitUtil.contentUrl is a static value set just before the report. "columnId" in the bundle
	 * is the "&columnId=" string.
	 */
	protected void openImageViewer(TextView titleView, TextView abstractView, final HashMap<String, String> map) {
		//时间统计
		EventSubmitUtil.contentUrl = MapUtils.getString(map, "contentUrl");
		// Reporting runs before the screen opens: first the flagged click report, then
		// EventReporter with the same fileId and node name.
		EventSubmitUtil submitUtil = EventSubmitUtil.getInstance(app);
		submitUtil.reportArticleClickFlagged(
				MapUtils.getString(map, "fileId"), fullNodeName, isSpecialStyle);

		EventReporter reporter = EventReporter.getInstance(app);
		reporter.reportEvent(MapUtils
				.getString(map, "fileId"), fullNodeName);

		// Each opening of an image set counts as one BROWSE_NEWS_CONTENT task through
		// TaskSubmitUtil.
		TaskSubmitUtil session = TaskSubmitUtil.getInstance();
		session.submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		Log.i(">>>>>>NewsAdapter", "点击查看某一个图片");
		// "countPraise" and "news_id" are read as ints through MapUtils.getInt, while "fileId"
		// travels as the raw string. "isCollect" is the literal false.
		bundle.putString("shareUrl",
				MapUtils.getString(map, "shareUrl"));
		bundle.putString("theContentUrl",
				MapUtils.getString(map, "contentUrl"));
		bundle.putBoolean("isCollect", false);
		bundle.putString("fileId",
				MapUtils.getString(map, "fileId"));
		bundle.putString("columnId", columnParam);
		bundle.putInt("theParentColumnId", parentColumnId);
		bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
		bundle.putString("theParentColumnName", parentColumnName);
		bundle.putString("version", MapUtils.getString(map, "version"));
		bundle.putString("title", MapUtils.getString(map, "title"));
		bundle.putString("articleType", MapUtils.getString(map, "articleType"));
		// Unlike the other launch methods, this one sends fullNodeName only when a column exists,
		// and it takes it from the column rather than from the field.
		if (column != null) {
			bundle.putString("fullNodeName", column.getFullNodeName());
		}
		bundle.putInt("news_id", MapUtils.getInt(map, "fileId"));
		bundle.putInt("column_id", parentColumnId);
		intent.putExtras(bundle);
		intent.setClass(context, ImageViewActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Base holder filled by createItemView. Each layout finds only some of these views, so any
	 * field may be null for a given row type, which is why bindData null-checks most of them.
	 */
	private class BaseItemHolder {
		Drawable placeholder = null;
		TextView titleView = null;
		ImageView imageView = null;
		TextView abstractView = null;
		TextView detail0View = null;
		TextView detail1View = null;
		TextView detail2View = null;
		TextView detail3View = null;
		TagTextView tagView = null;
		TextView liveStatusView = null;

		LinearLayout cardView = null;
		View lastPositionView = null;

		ImageView mediaIconView = null;
		TextView countView = null;
		TextView durationView = null;
		ImageView videoIconView = null;

		TextView markView = null;
		TextView viewCountView = null;

		/**
		 * Called from a row's click listener with the title and abstract views, the row map, the
		 * image URL bindData chose, and the row type. The row is first recorded as read, then the
		 * switch picks the screen.
		 */
		public final void dispatchClick(TextView titleView, TextView abstractView, HashMap<String, String> thisMap, String imageUrl, int type) {
			if (type != TYPE_THREE_IMAGES && type != TYPE_THREE_IMAGES_LARGE) {
				// Special-topic rows are left out of the read record, but every row, those
				// included, is still marked read below.
				ReadRecordUtil.saveRecordFromMap(thisMap);
			}
			// markRead uses the numeric fileId, and bindData later checks the same id through
			// isRead to choose read or unread colours.
			final int articleId = MapUtils.getInt(thisMap, "fileId");
			ArticleStateHelper.markRead(activity, context, articleId);
			Log.e(">>>>>>NewsAdapter", ">>>>>>>>.点击的文章类型 ：" + type);
			switch (type) {
				case TYPE_TEXT_IMAGE:
				case TYPE_TEXT_IMAGE_LARGE:
					openImageViewer(titleView, abstractView, thisMap);
					break;
				case TYPE_THREE_IMAGES:
				case TYPE_THREE_IMAGES_LARGE:
					openSpecialDetail(thisMap);
					break;
				case TYPE_VIDEO:
				case TYPE_VIDEO_LARGE:
				case TYPE_SPECIAL_COLUMN:
					openLiveDetail(thisMap);
					break;
				case TYPE_AD:
					openAdClick(titleView, abstractView, thisMap);
					break;
				case TYPE_VIDEO_NEWS:
				case TYPE_VIDEO_NEWS_LARGE:
					openVideoDetail(titleView, abstractView, thisMap, imageUrl);
					break;
				case TYPE_LIVE:
				case TYPE_LIVE_LARGE:
				case TYPE_LIVE_NO_PIC:
					openActivityDetail(thisMap);
					break;
				// Rows not matched above fall here, including TYPE_TEXT, TYPE_TEXT_LARGE_IMAGE,
				// the no-picture types and TYPE_ACTIVITY. An "articleType" of 4 or 12 still opens
				// as an ad, so a TYPE_TEXT row with articleType "12" goes to openAdClick.
				default:
					if (MapUtils.getInt(thisMap, "articleType") == 4
							|| MapUtils.getInt(thisMap, "articleType") == 12) {
						openAdClick(titleView, abstractView, thisMap);
						return;
					}

					openImageDetail(titleView, abstractView, thisMap, imageUrl);
					break;
			}
		}

		/**
		 * metaViewId picks the text: 0 is the relative publish time, 1 the comment count, 2 the
		 * read count, and 3 the source. Any other id leaves the text null and hides the view.
		 * Example: "countDiscuss" "12" gives "12人评论". Ad rows hide every meta view whatever the
		 * text.
		 */
		public void bindMetaText(int type, TextView metaView, int metaViewId, HashMap<String, String> map) {
			String metaText = null;
			switch (metaViewId) {
				case 0: //发布时间
					metaText = DateUtils.formatRelative(
							DateUtils.parseToMillis(null, MapUtils.getString(map, "publishtime")));
					Log.e(">>>>>>NewsAdapter", ">>>>>>>>>文章发布时间 ：" + metaText);
					break;
				case 1: //评论数量
					String countDiscuss = MapUtils.getString(map, "countDiscuss");
					metaText = countDiscuss + "人评论";
					break;
				case 2: //阅读数量
					String countClick = MapUtils.getString(map, "countClick");
					//活动特殊处理
					if (column != null && column.getColumnStyleIndex() == 225) {
						metaText = countClick + "人参与";
					} else {
						metaText = countClick + "人阅读";
					}

					break;
				case 3: //来源
					metaText = MapUtils.getString(map, "source");
					StringUtils.isBlank(metaText);
					break;
				default:
					break;
			}

			// A null metaView, which some layouts have, skips display but the text is still
			// computed.
			if (metaView != null) {
				//广告样式不显示
				if (type == TYPE_AD) {
					metaView.setVisibility(View.GONE);
				} else if (!StringUtils.isBlank(metaText)) {
					metaView.setText(metaText);
					metaView.setVisibility(View.VISIBLE);
				} else {
					metaView.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * Binds in a fixed order: mark, title and tag, live status, image source and load, media
		 * and video icons, meta texts, the picture-count badge, the click listener, read colours,
		 * and finally the last-position marker. Each step sets visibility on both branches where
		 * it can, because holders are reused across rows.
		 */
		public void bindData(final HashMap<String, String> map, Context context, final View container, ReaderApplication app, final int viewType) {
			String title = MapUtils.getString(map,
					"title");
			String tag = MapUtils.getString(map, "tag");
			String mark = MapUtils.getString(map, "mark");

			String videoUrl = MapUtils.getString(map, "videoUrl");
			MapUtils.getString(map, "isTop");

			int liveStatus = MapUtils.getInt(map, "liveStatus");

			//图文混排
			if (markView != null) {
				// Reads the adapter field rather than the viewType parameter; getView keeps the
				// two equal. A mark is shown only on the four small-layout types when it is
				// non-blank.
				int type = NewsListAdapter.this.viewType;
				if ((type == TYPE_TEXT || type == TYPE_THREE_IMAGES || type == TYPE_VIDEO || type == TYPE_VIDEO_NEWS)
						&& !StringUtils.isBlank(mark)) {
					markView.setVisibility(View.VISIBLE);
					markView.setText(mark);
					Log.e(">>>>>>新闻标签", ">>>>>>>标签内容 ：" + mark);
				} else {
					markView.setVisibility(View.GONE);
				}
			}
			titleView.setText(title);
			if (tagView != null) {
				Log.i(">>>>>>NewsAdapter", "tag===" + tag);
				if (!StringUtils.isBlank(tag)) {
					// A tag longer than two characters is cut at the first ASCII or full-width
					// semicolon, so "要闻;推荐" shows "要闻". Shorter tags are kept whole.
					if (tag.length() > 2 && (tag.contains(";") || tag.contains("；"))) {
						if (tag.contains(";")) {
							tag = tag.substring(0, tag.indexOf(";"));
						}
						if (tag.contains("；")) {
							tag = tag.substring(0, tag.indexOf("；"));
						}
					}
					tagView.setText(tag);
					tagView.setVisibility(View.VISIBLE);
					tagView.setType(200);
				} else {
					tagView.setVisibility(View.GONE);
				}
			}
			// 对于直播栏目特殊处理
			if (NewsListAdapter.this.viewType == TYPE_SPECIAL_COLUMN && liveStatusView != null) {
				// liveStatus 1, 2 and 0 each pick a label, and any other value hides the view.
				// After that, if any entry of "videos" in the "config" JSON has a non-blank
				// appPlaybackUrl, the text is replaced with "直播回顾".
				liveStatusView.setVisibility(View.VISIBLE);
				if (liveStatus == 1) {
					liveStatusView.setText("直播中");
				} else if (liveStatus == 2) {
					liveStatusView.setText("直播结束");
				} else if (liveStatus == 0) {
					liveStatusView.setText("直播预告");
				} else {
					liveStatusView.setVisibility(View.GONE);
				}
				// A missing "videos" key or malformed JSON raises JSONException, which is caught
				// and leaves the label chosen above.
				String multimediaLink = MapUtils.getString(map, "config");

				try {
					JSONObject order = new JSONObject(multimediaLink);
					for (int i = 0; i < order.length(); i++) {
						JSONArray orderArray = (JSONArray) order.get("videos");
						for (int j = 0; j < orderArray.length(); j++) {
							if (!StringUtils.isBlank(((JSONObject) orderArray.get(j)).get(
									"appPlaybackUrl").toString())) {
								liveStatusView.setText("直播回顾");
							}
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			String imageUrl;
			// The row type picks the picture source. TYPE_TEXT, TYPE_AD and the default case use
			// getListImageUrl (small, then middle, then big). The large types and
			// TYPE_SPECIAL_COLUMN use getCoverImageUrl (middle, then big, then small). The
			// image-set and no-picture types use none. Ratios are set only when the view is a
			// SelfadaptionRoundImageView.
			switch (viewType) {
				case TYPE_TEXT:
					if (imageView != null && imageView instanceof SelfadaptionRoundImageView) {
						SelfadaptionRoundImageView selfadaptionImageView = (SelfadaptionRoundImageView) imageView;
						selfadaptionImageView.setRatio(app.configManager.smallImageRatio);
					}
					if (imageView != null && imageView instanceof RoundCornerImageView) {
						Log.e(">>>>>>>圆角图片", ">>>>>>圆角图片");
						RoundCornerImageView roundCornerImageView = (RoundCornerImageView) imageView;
						// The stroke is added only from API 23, because Context.getColor(int)
						// exists from that level. Older devices get the corner radius without the
						// stroke.
						roundCornerImageView.setCornerRadius(20); // 设置圆角弧
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							roundCornerImageView.setStroke(20, 7, context.getColor(R.color.white));
						}
					}
					imageUrl = getListImageUrl(map);
					break;
				case TYPE_TEXT_IMAGE:
				case TYPE_TEXT_NO_PIC:
				case TYPE_LIVE_NO_PIC:
					imageUrl = null;
					break;
				case TYPE_TEXT_LARGE_IMAGE:
				case TYPE_TEXT_IMAGE_LARGE:
				case TYPE_THREE_IMAGES_LARGE:
				case TYPE_VIDEO_LARGE:
				case TYPE_VIDEO_NEWS_LARGE:
				case TYPE_LIVE_LARGE:
					imageUrl = getCoverImageUrl(map);
					//大图宽高比设置
					if (imageView != null && imageView instanceof SelfadaptionRoundImageView) {
						SelfadaptionRoundImageView selfadaptionImageView = (SelfadaptionRoundImageView) imageView;
						selfadaptionImageView.setRatio(app.configManager.bigImageRatio);
					}
					break;
				case TYPE_AD:
					imageUrl = getListImageUrl(map);
					if (imageView != null && imageView instanceof SelfadaptionRoundImageView) {
						SelfadaptionRoundImageView selfadaptionImageView = (SelfadaptionRoundImageView) imageView;
						selfadaptionImageView.setRatio(1.77f);
					}
					break;
				case TYPE_SPECIAL_COLUMN:
					imageUrl = getCoverImageUrl(map);
					if (imageView != null && imageView instanceof SelfadaptionRoundImageView) {
						SelfadaptionRoundImageView selfadaptionImageView = (SelfadaptionRoundImageView) imageView;
						selfadaptionImageView.setRatio(1.77f);
					}
					break;
				default:
					if (imageView != null && imageView instanceof SelfadaptionRoundImageView) {
						SelfadaptionRoundImageView selfadaptionImageView = (SelfadaptionRoundImageView) imageView;
						selfadaptionImageView.setRatio(app.configManager.smallImageRatio);
					}
					imageUrl = getListImageUrl(map);
					break;
			}
			final String finalImageUrl = imageUrl;

			// A picture is shown only for a non-blank URL longer than two characters and an
			// existing imageView. Such a row also shows the image-title spacer and starts from the
			// placeholder, so a recycled row does not flash the old picture.
			if (!StringUtils.isBlank(imageUrl) && imageView != null
					&& imageUrl.length() > 2) {
				if (this instanceof NewsItemHolder) {
					NewsItemHolder h = (NewsItemHolder) this;
					if (h.imageTitleSpace != null) {
						h.imageTitleSpace.setVisibility(View.VISIBLE);
					}
				}
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.drawable.nflogo);

				if (!StringUtils.isBlank(imageUrl)) {
					Log.d("dev", "NewsAdapter imageUrl == " + imageUrl);
					Log.i(">>>>>>NewsAdapter", "setData: isSetOpen:"
							+ app.configManager.isSetOpen + ",isConnWIFI:" + app.configManager.isConnWIFI);
					if (app.configManager.isSetOpen) {
						if (app.configManager.isConnWIFI) {

							Glide
									.with(NewsListAdapter.this.context)
									.load(imageUrl)
									.asBitmap()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.fitCenter()
									.placeholder(R.drawable.nflogo)
									.into(imageView);
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							Log.e(">>>>>>>显示图片类型", ">>>>>>图片类型 ：" + imageView.getScaleType());
						} else {
							imageView.setImageResource(R.drawable.nflogo);
						}
					} else {
						Glide
								.with(NewsListAdapter.this.context)
								.load(imageUrl)
								.asBitmap()
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.fitCenter()
								.placeholder(R.drawable.nflogo)
								.into(imageView);
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						Log.e(">>>>>>>显示图片类型", ">>>>>>图片类型11 ：" + imageView.getScaleType());
					}
				}

				if (!StringUtils.isBlank(videoUrl)) {
					if (mediaIconView != null) {
						if (NewsListAdapter.this.viewType == TYPE_VIDEO_NEWS) {
							mediaIconView
									.setImageResource(R.drawable.video_icon);
							mediaIconView.setVisibility(View.VISIBLE);
						} else if (NewsListAdapter.this.viewType == TYPE_VIDEO) {
							mediaIconView.setImageResource(R.drawable.live_icon);
							mediaIconView.setVisibility(View.VISIBLE);
						} else {
							mediaIconView.setVisibility(View.INVISIBLE);
						}
					}
				} else {
					if (mediaIconView != null) {
						mediaIconView.setVisibility(View.INVISIBLE);
					}
				}

			} else if (imageView != null) {
				// With no usable URL, TYPE_TEXT and TYPE_THREE_IMAGES rows collapse the image and
				// spacer. Every other type keeps the image slot with the placeholder. The cast
				// relies on those two types always using NewsItemHolder.
				if (this instanceof NewsItemHolder) {
					View space = ((NewsItemHolder) this).imageTitleSpace;
				}
				if (NewsListAdapter.this.viewType != TYPE_TEXT && NewsListAdapter.this.viewType != TYPE_THREE_IMAGES) {
					imageView.setImageResource(R.drawable.nflogo);
				} else {
					imageView.setVisibility(View.GONE);
					NewsItemHolder h = (NewsItemHolder) this;
					if (h.imageTitleSpace != null) {
						h.imageTitleSpace.setVisibility(View.GONE);
					}
				}
				if (mediaIconView != null) {
					mediaIconView.setVisibility(View.INVISIBLE);
				}
			}
			// Runs for every row after the image branch, so it decides the final media icon. It
			// shows the video icon for TYPE_VIDEO_NEWS, the live icon for TYPE_VIDEO, and for
			// TYPE_SPECIAL_COLUMN the video icon unless "liveType" is 0. Every other type gets
			// INVISIBLE.
			if (mediaIconView != null) {
				if (NewsListAdapter.this.viewType == TYPE_VIDEO_NEWS) {
					mediaIconView
							.setImageResource(R.drawable.video_icon);
					mediaIconView.setVisibility(View.VISIBLE);
				} else if (NewsListAdapter.this.viewType == TYPE_VIDEO) {
					mediaIconView.setImageResource(R.drawable.live_icon);
					mediaIconView.setVisibility(View.VISIBLE);
				} else if (NewsListAdapter.this.viewType == TYPE_SPECIAL_COLUMN) {

					mediaIconView.setImageResource(R.drawable.video_icon);
					if (MapUtils.getInt(map, "liveType") == 0) {
						mediaIconView.setVisibility(View.GONE);
					} else {
						mediaIconView.setVisibility(View.VISIBLE);
					}


				} else {
					mediaIconView.setVisibility(View.INVISIBLE);
				}
			}


			// Only the large video-news layout has a duration label, and it always shows the video
			// icon.
			if (NewsListAdapter.this.viewType == TYPE_VIDEO_NEWS_LARGE) { //视频
				// 时长换算
				int time = MapUtils.getInt(map, "duration");
				// "duration" in seconds becomes [h:]mm:ss. 3725 gives 1 hour, 2 minutes and 5
				// seconds, shown as "1:02:05". 65 gives "01:05". 0 hides the label.
				int sec = time % 60;
				int min = time / 60 % 60;
				int hor = time / 3600;
				String shor = "";
				if (hor > 0) {
					shor = hor + ":";
				}
				String smin;
				if (min < 10) {
					smin = 0 + "" + min + ":";
				} else {
					smin = min + ":";
				}
				String ssec;
				if (sec < 10) {
					ssec = 0 + "" + sec;
				} else {
					ssec = sec + "";
				}
				Log.e(">>>>>>NewsAdapter", "time = " + hor + min + sec);
				if (hor == 0 && min == 0 && sec == 0) {
					durationView.setVisibility(View.GONE);

				} else {
					durationView.setText(shor + smin + ssec);
					durationView.setVisibility(View.VISIBLE);
				}
				videoIconView.setVisibility(View.VISIBLE);
			} else {
				// The null check skips layouts without these views. Other types hide the duration,
				// and only TYPE_VIDEO_LARGE keeps the video icon.
				if (durationView != null && videoIconView != null) {
					durationView.setVisibility(View.GONE);
					if (NewsListAdapter.this.viewType == TYPE_VIDEO_LARGE) {
						videoIconView.setVisibility(View.VISIBLE);
					} else {
						videoIconView.setVisibility(View.GONE);
					}
				}
			}

			List<Integer> showMap;
			// Style-225 columns show only the read count, since getFixedIds returns [2]; other
			// columns follow configManager.bottomInfoTypes. Entry i fills the detail i view, and
			// slots beyond the list are hidden. Example: [0, 2] shows time and read count and
			// hides detail2 and detail3.
			if (NewsListAdapter.this.column != null && NewsListAdapter.this.column.getColumnStyleIndex() == 225) {
				showMap = getFixedIds();
			} else {
				showMap = app.configManager.bottomInfoTypes;
			}

			// With a null or empty list nothing here runs, so the detail views keep whatever
			// visibility and text the recycled row left them.
			if (showMap != null && showMap.size() > 0) { // 评论数、阅读数等信息的展示
				int item0 = 0;
				if (showMap.size() > 0) {
					item0 = showMap.get(0);
					bindMetaText(viewType, detail0View, item0, map);
				}

				if (showMap.size() > 1) {
					bindMetaText(viewType, detail1View, showMap.get(1), map);
				} else {
					detail1View.setVisibility(View.GONE);
				}

				if (showMap.size() > 2) {
					bindMetaText(viewType, detail2View, showMap.get(2), map);
				} else {
					detail2View.setVisibility(View.GONE);
				}

				if (showMap.size() > 3) {
					bindMetaText(viewType, detail3View, showMap.get(3), map);
				} else {
					detail3View.setVisibility(View.GONE);
				}

			}
			//图片列表 显示总张数
			String a = MapUtils.getString(map, "picCount");
			// A missing or non-numeric "picCount" is caught and counts as 0. Only image-set rows
			// with three or more pictures show the badge: "5" shows "5", while "2" hides it.
			int i = 0;
			try {
				i = Integer.valueOf(a);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (NewsListAdapter.this.viewType == TYPE_TEXT_IMAGE_LARGE
					|| NewsListAdapter.this.viewType == TYPE_TEXT_IMAGE) {
				if (countView != null) {
					if (i >= 3) {
						countView.setText(i + "");
						countView.setVisibility(View.VISIBLE);
					} else {
						countView.setVisibility(View.GONE);
					}
				}
			} else {
				if (countView != null) {
					countView.setVisibility(View.GONE);
				}
			}

			// Set again on every bind, so the listener captures this row's map, chosen image URL
			// and type. ClickGuard drops a tap that follows another too quickly.
			container.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 防止重复点击
					if (ClickGuard.isFastClick()) {
						return;
					}
					dispatchClick(BaseItemHolder.this.titleView, BaseItemHolder.this.abstractView, map, finalImageUrl,
							viewType);
				}
			});
			// When read tracking is disabled the colours are not touched, so a recycled row keeps
			// its previous colours. Read rows use readTextColor and a grey abstract. Unread rows
			// use normalTextColor. Style-225 titles are white in both cases.
			if (!ArticleStateHelper.isEnabled(context)) {

			} else if (ArticleStateHelper.isRead(activity, context, MapUtils.getInt(map, "fileId"))) {
				if (titleView != null) {

					//活动特殊处理
					if (NewsListAdapter.this.column != null && NewsListAdapter.this.column.getColumnStyleIndex() == 225) {
						titleView.setTextColor(Color.parseColor("#FFFFFF"));
					} else {
						titleView.setTextColor(app.configManager.readTextColor);
					}

				}
				if (abstractView != null) {
					abstractView.setTextColor(Color.parseColor("#a7a7a7"));
				}

			} else {
				if (titleView != null) {

					//活动特殊处理
					if (NewsListAdapter.this.column != null && NewsListAdapter.this.column.getColumnStyleIndex() == 225) {
						titleView.setTextColor(Color.parseColor("#FFFFFF"));
					} else {
						titleView.setTextColor(app.configManager.normalTextColor);
					}

				}
				if (abstractView != null) {
					abstractView.setTextColor(app.configManager.normalTextColor);
				}
			}

			// A blank fileId leaves the marker as it was. A non-blank, non-numeric one throws from
			// Integer.valueOf. For the highlighted row, tapping the marker asks the fragment to
			// refresh.
			if (!StringUtils.isBlank(map.get("fileId"))) {
				int fileId = Integer.valueOf(map.get("fileId"));

				// 上次浏览位置
				if (highlightFileId == fileId) {
					lastPositionView.setVisibility(View.VISIBLE);
					lastPositionView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (fragment != null) {
								fragment.onPullToRefresh();
							}
						}
					});
				} else if (lastPositionView != null) {
					lastPositionView.setVisibility(View.GONE);
				}
			}


		}
	}

	/**
	 * 打开活动详情
	 *
	 * @param thisMap
	 */
	protected void openActivityDetail(HashMap<String, String> thisMap) {

		// Opens the activity detail for TYPE_LIVE rows. Most keys are fixed values: column "0", no
		// score, no focus, parent id 0 and an empty node name.
		Log.e(">>>>>>NewsAdapter", ">>>>>>>>>>点击进入详情");

		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		String imageSmall = getListImageUrl(thisMap);
		bundle.putString("imageUrl", imageSmall);
		bundle.putString("columnId", "0");
		bundle.putBoolean("isScore", false);// 是否参加积分
		// 我的关注相关
		bundle.putBoolean("isMyFocus", false);// 显示是否我的关注
		bundle.putBoolean("is_from_my_list", true);

		// 增加检索标识

		bundle.putBoolean("isSearchResult", false);

		// "totalCounter" is the size of this adapter's list, not a count for the tapped row.
		bundle.putInt("totalCounter", newsList.size());
		// theNewsID is the "linkID" value parsed to int, or -1 when the key is absent. A present
		// but non-numeric value throws NumberFormatException.
		bundle.putInt("theNewsID",
				MapUtils.getString(thisMap, "linkID") != null ? Integer.parseInt(MapUtils.getString(thisMap, "linkID")) : -1);

		bundle.putInt("thisParentColumnId", 0);
		bundle.putString("thisParentColumnName", "");
		bundle.putString("fullNodeName", "");
		bundle.putString("activity_type", MapUtils.getString(thisMap, "linkType"));

		intent.putExtras(bundle);
		// When context is an Activity, the screen is started for result with request code 201, so
		// the result returns to the child activity rather than to the parent in the activity
		// field.
		intent.setClass(context, NewsActivityDetailActivity.class);

		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 201);
		} else {
			context.startActivity(intent);
		}

	}

	/**
	 * 打开 直播详情
	 *
	 * @param thisMap
	 */
	protected void openLiveDetail(HashMap<String, String> thisMap) {
		//时间统计
		EventSubmitUtil.contentUrl = MapUtils.getString(thisMap, "contentUrl");
		// Reports under the row's own "colName" with flag false, unlike the image and video paths,
		// which use fullNodeName and isSpecialStyle.
		EventSubmitUtil submitUtil = EventSubmitUtil.getInstance(app);
		//false是展示正常时间
		submitUtil.reportArticleClickFlagged(
				MapUtils.getString(thisMap, "fileId"), MapUtils.getString(thisMap, "colName"), false);

		EventReporter reporter = EventReporter.getInstance(app);
		reporter.reportEvent(MapUtils
				.getString(thisMap, "fileId"), fullNodeName);

		TaskSubmitUtil session = TaskSubmitUtil.getInstance();
		session.submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

		// SeeLiving gets both fileId and linkID from "linkID", while newFileId holds the row's own
		// "fileId".
		SeeLiving seeLiving = new SeeLiving();
		Log.i(">>>>>>NewsAdapter", ">>>>>>NewsAdapter-dealLive-thisMap-" + thisMap.toString());
		seeLiving.countPraise = MapUtils.getInt(thisMap, "countPraise");
		seeLiving.fileId = MapUtils.getString(thisMap, "linkID");
		seeLiving.newFileId = MapUtils.getString(thisMap, "fileId");
		seeLiving.linkID = MapUtils.getString(thisMap, "linkID");
		seeLiving.title = MapUtils.getString(thisMap, "title");
		seeLiving.publishtime = MapUtils.getString(thisMap, "publishtime");
		seeLiving.content = MapUtils.getString(thisMap, "attAbstract");
		seeLiving.url = MapUtils.getString(thisMap, "url");
		seeLiving.source = MapUtils.getString(thisMap, "source");
		seeLiving.liveType = MapUtils.getInt(thisMap, "liveType");
		seeLiving.multimediaLink = MapUtils.getString(thisMap, "multimediaLink");

		Log.e(">>>>>>>进入视频详情页", ">>>>>>点击进入详情页 :" + seeLiving.url);

		Intent intent = new Intent(activity, LivingListItemDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("seeLiving", seeLiving);
		bundle.putString("sourceType", "1");
		// Integer.valueOf throws when "fileId" is blank or non-numeric, so live rows need a
		// numeric fileId to open.
		bundle.putInt("newsid", Integer.valueOf(MapUtils.getString(thisMap, "fileId")));
		bundle.putString("fullNodeName", fullNodeName);
		bundle.putString("titleImageUrl", MapUtils.getString(thisMap, "picMiddle"));
		bundle.putString("livingImageUrl", MapUtils.getString(thisMap, "picBig"));
		intent.putExtras(bundle);

		activity.startActivity(intent);

	}

	/**
	 * 打开 专题 详情
	 *
	 * @param thisMap
	 */
	protected void openSpecialDetail(HashMap<String, String> thisMap) {
		//时间统计
		EventSubmitUtil.contentUrl = MapUtils.getString(thisMap, "contentUrl");
		// Special-topic detail. It reports like openLiveDetail, then fills a bundle and opens
		// NewsDetailActivity with detailType "specail".
		EventSubmitUtil submitUtil = EventSubmitUtil.getInstance(app);
		//false是展示正常时间
		submitUtil.reportArticleClickFlagged(
				MapUtils.getString(thisMap, "fileId"), MapUtils.getString(thisMap, "colName"), false);

		EventReporter reporter = EventReporter.getInstance(app);
		reporter.reportEvent(MapUtils
				.getString(thisMap, "fileId"), fullNodeName);

		TaskSubmitUtil session = TaskSubmitUtil.getInstance();
		session.submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
		// Keeps the tapped row's link id in the linkId field. The bundle below carries its own int
		// copy under "linkID".
		this.linkId = MapUtils.getString(thisMap, "linkID");
		Log.e(">>>>点击类型", ">>>>>>>dealSpecial");
		Intent intent = new Intent(activity, NewsDetailService.NewsDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("imageUrl", getListImageUrl(thisMap));
		bundle.putString("columnId", columnParam);

		// isScore is recomputed on every launch: true only when "extproperty" contains "integral".
		// When true, the whole newsList is sent as "dataList" so the screen gets every row.
		String extProperty = MapUtils.getString(thisMap, "extproperty");
		if (extProperty == null || StringUtils.isBlank(extProperty)) {
			isScore = false;
		} else {
			isScore = extProperty.contains("integral");
		}

		bundle.putBoolean("isScore", isScore);
		if (isScore) {
			bundle.putSerializable("dataList", newsList);
		}
		// 我的关注相关
		bundle.putBoolean("isMyFocus", isMyFocus);
		if (isMyFocus) {
			bundle.putSerializable("myfocusData", myFocusData);
		}

		bundle.putInt("totalCounter", newsList.size());
		bundle.putInt("theNewsID",
				MapUtils.getInt( thisMap, "fileId"));
		bundle.putInt("thisParentColumnId", parentColumnId);
		bundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
		bundle.putString("thisParentColumnName", parentColumnName);
		bundle.putString("fullNodeName", fullNodeName);
		bundle.putInt("news_id", MapUtils.getInt( thisMap, "fileId"));
		bundle.putInt("column_id", parentColumnId);

		bundle.putString("leftImageUrl", getListImageUrl(thisMap));
		bundle.putString("theTitle",
				MapUtils.getString(thisMap, "title"));
		bundle.putBoolean("scribeArticle", isScribe);
		bundle.putSerializable("column", column);
		// The literal "specail" is the detailType used by every special-topic launch in this
		// class, including the module paths.
		bundle.putString("detailType", "specail");
		bundle.putInt("linkID", MapUtils.getInt( thisMap, "linkID"));

		intent.putExtras(bundle);

		activity.startActivity(intent);

	}

	/**
	 * Replaces only newsList. The caller must then call notifyDataSetChanged, which also clears
	 * the module view cache.
	 */
	public void setData(ArrayList<HashMap<String, String>> paracachedList) {
		newsList = paracachedList;
	}

	/**
	 * Also replaces column, which changes how rows are classified and labelled from the next
	 * getItemViewType on, for example whether video rows become TYPE_SPECIAL_COLUMN.
	 */
	public void setDataWithColumn(ArrayList<HashMap<String, String>> paracachedList, Column column) {
		this.column = column;
		this.newsList = paracachedList;
	}

	/**
	 * Ids are positions, so they change when rows are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null list counts as empty, which lets nested module adapters be built with a list that
	 * failed to parse.
	 */
	@Override
	public int getCount() {

		return (newsList == null ? 0 : newsList.size());
	}

	/**
	 * Fixed regardless of data, as ListView requires for its recycling pools.
	 */
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	/**
	 * Classifies a row by its "module" JSON first and its "articleType" second, then refines the
	 * result with bigPic, picType and the column style. The result is also stored in the viewType
	 * field.
	 */
	@Override
	public int getItemViewType(int position) {
		// Out-of-range positions return the last type computed, unchanged. createModuleView
		// depends on this when it asks for position -1.
		if (position < 0 || position >= newsList.size()) {
			return viewType;
		}

		String articleType = null;
		int bigPic = 0;
		int picType = -1;

		HashMap<String, String> thisMap = newsList.get(position);
		articleType = MapUtils.getString(thisMap, "articleType");


		// A blank bigPic counts as 0 and a blank picType as -1. Non-numeric values throw
		// NumberFormatException.
		bigPic = StringUtils.isBlank(MapUtils.getString(thisMap, "bigPic")) ? 0
				: Integer.parseInt(MapUtils.getString(thisMap, "bigPic"));
		picType = StringUtils.isBlank(MapUtils.getString(thisMap, "picType")) ? -1
				: Integer.parseInt(MapUtils.getString(thisMap, "picType"));
		String module = thisMap.get("module");

		// Module type 0 becomes TYPE_MODULE_VIDEO when showType is 1 and TYPE_MODULE_NEWS_LIST
		// otherwise. Types 1 to 6, 9 and 10 each map to one module constant. Any other module type
		// leaves viewType as the previous call left it.
		if (!StringUtils.isBlank(module)) {
			InsertModuleBean moduleBean = GsonUtil.fromJson(thisMap.get("module"), InsertModuleBean.class);


			Log.e(">>>>>>>>获取数据model类型 ", ">>>>>>>moduleBeanType :" + moduleBean.type + "----moduleBeanName :" + moduleBean.name + "----headerType :" + articleType + "----picType :" + picType);
			Log.e(">>>>>>显示类型", ">>>>>>>showType :" + moduleBean.showType);
			if (moduleBean.type == 0) {
				//普通新闻模块
				if (moduleBean.showType == 1) {
					viewType = TYPE_MODULE_VIDEO;
				} else {
					viewType = TYPE_MODULE_NEWS_LIST;
				}
			} else if (moduleBean.type == 1) {
				viewType = TYPE_MODULE_SUBSCRIBE;
			} else if (moduleBean.type == 2) {
				viewType = TYPE_MODULE_ASK;
			} else if (moduleBean.type == 3) {
				viewType = TYPE_MODULE_GOV;
			} else if (moduleBean.type == 4) {
				viewType = TYPE_MODULE_ACTIVITY;
			} else if (moduleBean.type == 5) {
				viewType = TYPE_MODULE_SELF_MEDIA;
			} else if (moduleBean.type == 6) {
				viewType = TYPE_MODULE_ARTICLE;
			} else if (moduleBean.type == 9) {
				viewType = TYPE_MODULE_VIDEO;
			} else if (moduleBean.type == 10) {
				viewType = TYPE_MODULE_SPECIAL;
			}

		} else if ("7".equals(articleType)) {
			// Article types 7 and 72 both give TYPE_ACTIVITY. 8 gives ad, 1 image set, 3
			// three-image, 6 video, 2 video news and 13 live. Every other value gives TYPE_TEXT.
			viewType = TYPE_ACTIVITY;
		} else if ("8".equals(articleType)) {
			viewType = TYPE_AD;
		} else if ("1".equals(articleType)) {
			viewType = TYPE_TEXT_IMAGE;
		} else if ("3".equals(articleType)) {
			viewType = TYPE_THREE_IMAGES;
		} else if ("72".equals(articleType)) {
			viewType = TYPE_ACTIVITY;
		}  else if ("6".equals(articleType)) {
			viewType = TYPE_VIDEO;
		} else if ("2".equals(articleType)) {
			viewType = TYPE_VIDEO_NEWS;
		} else if ("13".equals(articleType)) {
			viewType = TYPE_LIVE;
		} else {
			viewType = TYPE_TEXT;
		}

		// The refinements run in order and each sees the previous result. Example: articleType "6"
		// with bigPic 1 in a style-225 column goes VIDEO, then VIDEO_LARGE, then SPECIAL_COLUMN.
		// Module types match none of these checks and pass through unchanged.
		if (viewType == TYPE_TEXT && bigPic == 1) {
			viewType = TYPE_TEXT_LARGE_IMAGE;
		}
		if (viewType == TYPE_LIVE && bigPic == 1) {
			viewType = TYPE_LIVE_LARGE;
		}
		if (viewType == TYPE_VIDEO && bigPic == 1) {
			viewType = TYPE_VIDEO_LARGE;
		}
		if (viewType == TYPE_TEXT_IMAGE && bigPic == 1) {
			viewType = TYPE_TEXT_IMAGE_LARGE;
		}
		if (viewType == TYPE_THREE_IMAGES && bigPic == 1) {
			viewType = TYPE_THREE_IMAGES_LARGE;
		}
		if ((viewType == TYPE_VIDEO || viewType == TYPE_VIDEO_LARGE) && this.column != null && this.column.getColumnStyleIndex() == 225) {
			viewType = TYPE_SPECIAL_COLUMN;
		}
		// Runs after the bigPic step, so a row with bigPic 1 and picType 0 stays
		// TYPE_TEXT_LARGE_IMAGE.
		if (viewType == TYPE_TEXT && picType == 0) {
			viewType = TYPE_TEXT_NO_PIC;
		}

		if (viewType == TYPE_VIDEO_NEWS && bigPic == 1) {
			viewType = TYPE_VIDEO_NEWS_LARGE;
		}

		if (viewType == TYPE_LIVE && picType == 0) {
			viewType = TYPE_LIVE_NO_PIC;
		}


		return viewType;
	}

	public HashMap<String, String> getItemMap(int paraPosition) {
		return newsList.get(paraPosition);
	}

	/**
	 * After ListView is notified, the cached module views are dropped, so the next getView for a
	 * module position builds a fresh view from the new row data.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		viewCache.clear();
	}


	//创建Item的View
	private View createItemView(int viewType, View convertView, ViewGroup parent) {

		// Inflates the layout for the type and stores a new holder in the view's tag. Module types
		// and any unlisted type fall to default and return convertView unchanged.
		switch (viewType) {
			case TYPE_SPECIAL_COLUMN:
				convertView = inflater.inflate(R.layout.newslistview_live_item,
						parent, false);
				NewsItemHolder liveNewsItemholder = new NewsItemHolder();
				liveNewsItemholder.cardView = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
				liveNewsItemholder.mediaIconView = (ImageView) convertView
						.findViewById(R.id.news_item_mediaicon);
				liveNewsItemholder.lastPositionView = convertView
						.findViewById(R.id.lastposition);
				liveNewsItemholder.titleView = (TextView) convertView
						.findViewById(R.id.news_item_title);
				liveNewsItemholder.abstractView = (TextView) convertView
						.findViewById(R.id.news_item_abstract);
				liveNewsItemholder.imageView = (SelfadaptionRoundImageView) convertView
						.findViewById(R.id.news_item_image);
				liveNewsItemholder.detail0View = (TextView) convertView.findViewById(R.id.detail0);
				liveNewsItemholder.viewCountView = (TextView) convertView.findViewById(R.id.tv_count);
				liveNewsItemholder.detail1View = (TextView) convertView.findViewById(R.id.detail1);
				liveNewsItemholder.detail2View = (TextView) convertView.findViewById(R.id.detail2);
				liveNewsItemholder.detail3View = (TextView) convertView.findViewById(R.id.detail3);
				liveNewsItemholder.liveStatusView = (TextView) convertView
						.findViewById(R.id.tv_newsitem_tag);
				liveNewsItemholder.imageTitleSpace = convertView
						.findViewById(R.id.news_item_image_title_space);
				applyCardMargin(liveNewsItemholder);
				convertView.setTag(liveNewsItemholder);
				break;
			case TYPE_TEXT:
			case TYPE_THREE_IMAGES:
			case TYPE_VIDEO:
			case TYPE_VIDEO_NEWS:
			case TYPE_LIVE:
				// The same small-row holder serves TYPE_TEXT, TYPE_THREE_IMAGES, TYPE_VIDEO,
				// TYPE_VIDEO_NEWS and TYPE_LIVE. imageLeftLayout only picks which side the
				// thumbnail sits on.
				if (app.configManager.imageLeftLayout) {
					convertView = inflater.inflate(R.layout.newslistview_item,
							parent, false);
				} else {
					convertView = inflater.inflate(
							R.layout.newslistview_image_right_item, parent,
							false);
				}

				NewsItemHolder newsItemHolder = new NewsItemHolder();
				newsItemHolder.cardView = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
				newsItemHolder.mediaIconView = (ImageView) convertView.findViewById(R.id.news_item_mediaicon);
				newsItemHolder.lastPositionView = convertView
						.findViewById(R.id.lastposition);
				newsItemHolder.titleView = (TextView) convertView
						.findViewById(R.id.news_item_title);
				newsItemHolder.abstractView = (TextView) convertView
						.findViewById(R.id.news_item_abstract);
				newsItemHolder.imageView = (ImageView) convertView
						.findViewById(R.id.news_item_image);
				newsItemHolder.detail0View = (TextView) convertView.findViewById(R.id.detail0);
				newsItemHolder.detail1View = (TextView) convertView.findViewById(R.id.detail1);
				newsItemHolder.detail2View = (TextView) convertView.findViewById(R.id.detail2);
				newsItemHolder.detail3View = (TextView) convertView.findViewById(R.id.detail3);
				newsItemHolder.tagView = (TagTextView) convertView
						.findViewById(R.id.tv_newsitem_tag);
				newsItemHolder.markView = (TextView) convertView
						.findViewById(R.id.mark_text);
				newsItemHolder.imageTitleSpace = convertView
						.findViewById(R.id.news_item_image_title_space);

				applyCardMargin(newsItemHolder);
				convertView.setTag(newsItemHolder);
				break;
			case TYPE_TEXT_LARGE_IMAGE:
			case TYPE_TEXT_IMAGE_LARGE:
			case TYPE_THREE_IMAGES_LARGE:
			case TYPE_VIDEO_LARGE:
			// Ads share the large-image layout, so their picture slot, ratio and count views come
			// from store_ad_item.
			case TYPE_AD:
			case TYPE_VIDEO_NEWS_LARGE:
			case TYPE_LIVE_LARGE:
				convertView = inflater.inflate(R.layout.store_ad_item,
						parent, false);
				NewsItemHolder adHolder = new NewsItemHolder();
				adHolder.cardView = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
				adHolder.lastPositionView = convertView.findViewById(R.id.lastposition);
				adHolder.titleView = (TextView) convertView.findViewById(R.id.imagelist_tv);
				adHolder.imageView = (SelfadaptionRoundImageView) convertView.findViewById(R.id.iamgelist_iv1);
				adHolder.tagView = (TagTextView) convertView.findViewById(R.id.tv_newsitem_tag);
				adHolder.detail0View = (TextView) convertView.findViewById(R.id.detail0);
				adHolder.detail1View = (TextView) convertView.findViewById(R.id.detail1);
				adHolder.detail2View = (TextView) convertView.findViewById(R.id.detail2);
				adHolder.detail3View = (TextView) convertView.findViewById(R.id.detail3);
				adHolder.countView = (TextView) convertView.findViewById(R.id.image_count);
				adHolder.videoIconView = (ImageView) convertView
						.findViewById(R.id.video_icon);
				adHolder.durationView = (TextView) convertView.findViewById(R.id.video_length);
				applyCardMargin(adHolder);
				convertView.setTag(adHolder);
				break;
			case TYPE_TEXT_IMAGE:
			case TYPE_TEXT_NO_PIC:
			case TYPE_LIVE_NO_PIC:
				convertView = inflater.inflate(R.layout.imagelistview_item,
						parent, false);
				ThreeImageHolder imageHolder = new ThreeImageHolder();
				imageHolder.cardView = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
				imageHolder.lastPositionView = convertView.findViewById(R.id.lastposition);
				imageHolder.titleView = (TextView) convertView
						.findViewById(R.id.imagelist_tv);
				imageHolder.imageView = (SelfadaptionRoundImageView) convertView
						.findViewById(R.id.iamgelist_iv1);
				imageHolder.imageView2 = (ImageView) convertView
						.findViewById(R.id.iamgelist_iv2);
				imageHolder.imageView3 = (ImageView) convertView
						.findViewById(R.id.iamgelist_iv3);
				imageHolder.tagView = (TagTextView) convertView
						.findViewById(R.id.tv_newsitem_tag);
				imageHolder.detail0View = (TextView) convertView.findViewById(R.id.detail0);
				imageHolder.detail1View = (TextView) convertView.findViewById(R.id.detail1);
				imageHolder.detail2View = (TextView) convertView.findViewById(R.id.detail2);
				imageHolder.detail3View = (TextView) convertView.findViewById(R.id.detail3);
				imageHolder.countView = (TextView) convertView
						.findViewById(R.id.image_count);
				applyCardMargin(imageHolder);
				convertView.setTag(imageHolder);
				break;
			case TYPE_ACTIVITY:
				convertView = inflater.inflate(R.layout.activitylist_item, parent, false);
				ActivityItemHolder activityHolder = new ActivityItemHolder();
				activityHolder.imageView = (SelfadaptionRoundImageView) convertView.findViewById(R.id.imageView_top);
				activityHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
				activityHolder.timeView = (TextView) convertView.findViewById(R.id.activity_start_end_time);
				activityHolder.endLineView = (TextView) convertView.findViewById(R.id.end_line);
				activityHolder.endAssistView = (TextView) convertView.findViewById(R.id.end_assist);
				activityHolder.statusView = (TextView) convertView.findViewById(R.id.activity_status);
				convertView.setTag(activityHolder);
				break;
			default:
				break;
		}

		return convertView;
	}

	//应用自定义边距开关
	private void applyCardMargin(BaseItemHolder h) {
		// Exceptions are caught and printed, so a layout-param failure leaves the card's margins
		// as the layout set them.
		try {
			// When enabled, the card gets cardMargin on the left, top and right and 0 at the
			// bottom, so a margin of 16 gives (16, 16, 16, 0). When disabled, nothing changes.
			if (app.configManager.cardMarginEnabled) {
				if (h.cardView != null) {
					int s = app.configManager.cardMargin;
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(h.cardView.getLayoutParams());
					lp.setMargins(s, s, s, 0);
					h.cardView.setLayoutParams(lp);
				}else {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(h.cardView.getLayoutParams());
					lp.setMargins(0, 0, 0, 0);
					h.cardView.setLayoutParams(lp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Computes the row type first, which also sets the viewType field that bindData reads. Module
	 * rows skip convertView and holders. Every other row reuses or creates a holder view and binds
	 * it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);
		// A module view comes from viewCache or is built by createModuleView. Because the font is
		// applied on each call, cached views get the current typeface too.
		if (isModuleViewType(itemViewType)) {

			Log.i("AAA", "AAA-city-currentID:" + position);
			Log.i("AAA", "AAA-city-dataListsize:" + newsList.size());
			InsertModuleBean moduleBean = GsonUtil.fromJson(newsList.get(position).get("module"), InsertModuleBean.class);
			Log.e(">>>>>>>>>>>>>数据类型model ", ">>>>>>>>>name :" + moduleBean.name + ">>>>> type :" + itemViewType);
			View moduleView = createModuleView(position, moduleBean, itemViewType);
			// 设置新的字体
			FontApplyUtil.applyFont(context, moduleView,
					app.getTypeface());
			return moduleView;
		}
		// ListView passes back a convertView of the same type, so an existing tag is the right
		// holder. An untagged view is rebuilt.
		if (convertView == null || convertView.getTag() == null) {
			convertView = createItemView(itemViewType, convertView, parent);
		}
		// 设置新的字体
		FontApplyUtil.applyFont(context, convertView,
				app.getTypeface());
		// A type that createItemView does not handle would leave the tag null, and the bind would
		// then fail.
		BaseItemHolder holder = (BaseItemHolder) convertView.getTag();
		Log.i("AAA", "AAA-city-dataListsize:" + newsList.size());
		HashMap<String, String> map = newsList.get(position);
		holder.bindData(map, context, convertView, app, itemViewType);

		return convertView;
	}


	/**
	 * Video-news detail. It sends the same bundle keys as openImageDetail, but takes both image
	 * URLs from getListImageUrl and sets detailType "video". It makes no EventReporter call.
	 */
	protected void openVideoDetail(TextView titleView, TextView abstractView, HashMap<String, String> thisMap, String imageUrl) {
		//时间统计
		EventSubmitUtil.contentUrl = MapUtils.getString(thisMap, "contentUrl");
		EventSubmitUtil submitUtil = EventSubmitUtil.getInstance(app);
		submitUtil.reportArticleClickFlagged(
				MapUtils.getString(thisMap, "fileId"), fullNodeName, isSpecialStyle);

		TaskSubmitUtil session = TaskSubmitUtil.getInstance();
		session.submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		bundle.putString("imageUrl", getListImageUrl(thisMap));
		bundle.putString("columnId", columnParam);

		String extProperty = MapUtils.getString(thisMap, "extproperty");
		if (extProperty == null || StringUtils.isBlank(extProperty)) {
			isScore = false;
		} else {
			isScore = extProperty.contains("integral");
		}

		bundle.putBoolean("isScore", isScore);
		if (isScore) {
			bundle.putSerializable("dataList", newsList);
		}
		// 我的关注相关
		bundle.putBoolean("isMyFocus", isMyFocus);
		if (isMyFocus) {
			bundle.putSerializable("myfocusData", myFocusData);
		}

		bundle.putInt("totalCounter", newsList.size());
		bundle.putInt("theNewsID",
				MapUtils.getInt( thisMap, "fileId"));
		bundle.putInt("thisParentColumnId", parentColumnId);
		bundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
		bundle.putString("thisParentColumnName", parentColumnName);
		bundle.putString("fullNodeName", fullNodeName);
		bundle.putInt("news_id", MapUtils.getInt( thisMap, "fileId"));
		bundle.putInt("column_id", parentColumnId);

		bundle.putString("leftImageUrl", getListImageUrl(thisMap));
		bundle.putString("theTitle",
				MapUtils.getString(thisMap, "title"));
		bundle.putBoolean("scribeArticle", isScribe);
		bundle.putSerializable("column", column);

		// detailType "video" distinguishes this launch from the plain article launch, which sets
		// no detailType.
		bundle.putString("detailType", "video");


		intent.putExtras(bundle);

		Log.e(">>>>点击类型", ">>>>>>>dealVideoItemClick");

		intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);


		activity.startActivity(intent);

	}


	/**
	 * 打开新闻详情页
	 */
	protected void openImageDetail(TextView titleText, TextView abstractText, HashMap<String, String> thisMap, String imageUrl) {
		// Plain article detail, used for TYPE_TEXT-like rows and for non-ad rows in the video
		// grid.
		Log.e(">>>>>>NewsAdapter", ">>>>>>>>>进入详情页1 -- 图片链接 ：" + imageUrl);
		//时间统计
		EventSubmitUtil.contentUrl = MapUtils.getString(thisMap, "contentUrl");
		EventSubmitUtil submitUtil = EventSubmitUtil.getInstance(app);
		submitUtil.reportArticleClickFlagged(
				MapUtils.getString(thisMap, "fileId"), fullNodeName, isSpecialStyle);

		TaskSubmitUtil session = TaskSubmitUtil.getInstance();
		session.submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// imageUrl is the picture bindData chose for the row, so it is null for image-set and
		// no-picture types. It fills both "imageUrl" and "leftImageUrl".
		bundle.putString("imageUrl", imageUrl);
		bundle.putString("columnId", columnParam);

		String extProperty = MapUtils.getString(thisMap, "extproperty");
		if (extProperty == null || StringUtils.isBlank(extProperty)) {
			isScore = false;
		} else {
			isScore = extProperty.contains("integral");
		}

		bundle.putBoolean("isScore", isScore);
		if (isScore) {
			bundle.putSerializable("dataList", newsList);
		}
		// 我的关注相关
		bundle.putBoolean("isMyFocus", isMyFocus);
		if (isMyFocus) {
			bundle.putSerializable("myfocusData", myFocusData);
		}

		bundle.putInt("totalCounter", newsList.size());
		bundle.putInt("theNewsID",
				MapUtils.getInt( thisMap, "fileId"));
		bundle.putInt("thisParentColumnId", parentColumnId);
		bundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
		bundle.putString("thisParentColumnName", parentColumnName);
		bundle.putString("fullNodeName", fullNodeName);
		bundle.putInt("news_id", MapUtils.getInt( thisMap, "fileId"));
		bundle.putInt("column_id", parentColumnId);

		bundle.putString("leftImageUrl", imageUrl);
		bundle.putString("theTitle",
				MapUtils.getString(thisMap, "title"));
		bundle.putBoolean("scribeArticle", isScribe);
		bundle.putSerializable("column", column);


		intent.putExtras(bundle);

		Log.e(">>>>点击类型", ">>>>>>>dealItemClick");
		intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);

		activity.startActivity(intent);
	}

	/**
	 * 广告稿件的点击处理
	 *
	 * @param titleText
	 * @param abstractText
	 */
	protected void openAdClick(TextView titleText, TextView abstractText, HashMap<String, String> thisMap) {
		//时间统计
		EventSubmitUtil.contentUrl = MapUtils.getString(thisMap, "contentUrl");
		// Ads with a "videoUrl" go to an external video player. All others open contentUrl in
		// LinkWebViewActivity.
		EventSubmitUtil submitUtil = EventSubmitUtil
				.getInstance(app);
		submitUtil.reportArticleClickFlagged(
				MapUtils.getString(thisMap, "fileId"), fullNodeName, isSpecialStyle);

		EventReporter reporter = EventReporter.getInstance(app);
		reporter.reportEvent(MapUtils.getString(thisMap, "fileId"), fullNodeName);

		TaskSubmitUtil session = TaskSubmitUtil.getInstance();
		session.submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

		// contentUrl is read before the branch and is only used on the web path.
		String url = MapUtils.getString(thisMap, "contentUrl");

		String videoUrl = MapUtils.getString(thisMap, "videoUrl");
		Log.i(">>>>>>NewsAdapter", "要播放的url====" + videoUrl);
		// An empty or null videoUrl sends the ad to the web path.
		if (videoUrl != null && !videoUrl.equals("")) {
			Log.i(">>>>>>NewsAdapter", "广告稿件中有视频资源");
			if (InfoHelper.checkNetWork(context)) {
				Log.i(">>>>>>NewsAdapter", "开始播放视频了");
				Uri uri = Uri.parse(videoUrl);

				Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
				mediaIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				mediaIntent.setType("video/*");
				mediaIntent.setDataAndType(uri, "video/*");
				try {
					activity.startActivityForResult(mediaIntent,202);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, "该视频无法播放",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, context.getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			}

		} else {

			Log.i(">>>>>>NewsAdapter", "广告稿件中没有视频资源");


			if (url.startsWith("HTTP://")) {
				url = "http" + url.substring(4);
			} else if (url.startsWith("HTTPS://")) {
				url = "https" + url.substring(5);
			}

			Log.i(">>>>>>NewsAdapter", ">>>>>>NewsAdapter-dealAdItemClick-thisMap:" + thisMap.toString());

			// The URL travels twice: as the "URL" extra and, for vote links, next to "uid" in the
			// bundle below.
			Intent intent = new Intent(activity, LinkWebViewActivity.class);
			intent.putExtra("URL", url);

			Bundle bundle = new Bundle();
			// 投票链接
			if (url.contains("vote.html?")) {
				// Vote links: vType is the text between the last "vType=" and the last "&uid" (or
				// the end of the link when there is no "&uid").
				// Example: "vote.html?id=3&vType=0&uid=" gives "0".
				int lastVoteIndex = url.lastIndexOf("vType=");
				int vTypeEnd = url.lastIndexOf("&uid");
				String vType = url.substring(lastVoteIndex + "vType=".length(), vTypeEnd >= 0 ? vTypeEnd : url.length());
				Log.i(">>>>>>NewsAdapter", ">>>>>>NewsAdapter--vType--" + vType);
				if (vType != null && vType.equals("0")) {// 登录用户才可以投票

					// vType "0" requires login. With ReaderApplication.loggedIn off, the user is
					// sent to the login screen and nothing opens; with it on, the member's user id
					// is passed as "uid".
					if (!ReaderApplication.loggedIn) {
						Toast.makeText(context, "请登录后再进行投票",
								Toast.LENGTH_SHORT).show();
						// 还没有登录
						Intent i = new Intent(activity,
								NewLoginActivity.class);
						activity.startActivity(i);
						return;
					}
					Account account = ReaderApplication.getInstance2().getAccount();
					if (account != null && account.getMember() != null) {
						bundle.putString("uid", account.getMember().getUserid());
					}
				}
			}

			bundle.putString("shareUrl", MapUtils.getString(thisMap, "contentUrl"));
			bundle.putInt("theNewsID", MapUtils.getInt( thisMap, "fileId"));

			bundle.putString("title", MapUtils.getString(thisMap, "title"));
			bundle.putString("imageUrl", MapUtils.getString(thisMap, "picSmall"));
			bundle.putString("title",
					MapUtils.getString(thisMap, "title"));
			bundle.putString("fullNodeName", fullNodeName);
			// "isHasShare" is the string "true", while the two visibility flags are booleans.
			bundle.putString("isHasShare", "true");
			bundle.putBoolean("isVisiTitle", true);
			bundle.putBoolean("isVisiBomBar", true);
			intent.putExtras(bundle);
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.w(">>>>>>NewsAdapter", "Nothing available to handle " + intent);
			}
		}


	}

	public void setMyFocus(boolean isMyFocus) {
		this.isMyFocus = isMyFocus;
	}

	public void setFocusData(FocusData myFocusData) {
		this.myFocusData = myFocusData;
	}

	/**
	 * Prefers the smallest picture: picSmall, then picMiddle, then picBig. It returns null or
	 * blank when all three are blank. Example: picSmall blank and picMiddle "m.jpg" gives "m.jpg".
	 */
	public static String getListImageUrl(HashMap<String, String> map) {
		String imageUrl = null;
		imageUrl = MapUtils.getString(map, "picSmall");
		if (StringUtils.isBlank(imageUrl)) {
			imageUrl = MapUtils.getString(map, "picMiddle");
		}
		if (StringUtils.isBlank(imageUrl)) {
			imageUrl = MapUtils.getString(map, "picBig");
		}
		Log.e(">>>>>>>>>新闻列表图片地址", ">>>>>>新闻图片地址：" + imageUrl);
		return imageUrl;
	}

	/**
	 * Prefers the medium picture: picMiddle, then picBig, then picSmall. For a row with picSmall
	 * "s.jpg" and picMiddle "m.jpg", this gives "m.jpg" while getListImageUrl gives "s.jpg".
	 */
	public static String getCoverImageUrl(HashMap<String, String> map) {
		String imageUrl = null;
		imageUrl = MapUtils.getString(map, "picMiddle");
		if (StringUtils.isBlank(imageUrl)) {
			imageUrl = MapUtils.getString(map, "picBig");
		}
		if (StringUtils.isBlank(imageUrl)) {
			imageUrl = MapUtils.getString(map, "picSmall");
		}
		return imageUrl;
	}

	//获得强制展示的列表
	private ArrayList<Integer> getFixedIds() {
		// A new list on each call, so bindData can index it freely. Its single entry 2 selects the
		// read-count text in bindMetaText.
		ArrayList<Integer> list = new ArrayList<>();
		list.add(2); // 列表仅展示阅读数
		return list;
	}

	/**
	 * Sets the scribeArticle flag that every NewsDetailActivity launch sends. createModuleView
	 * turns it on for nested subscription-article adapters.
	 */
	public void setScribeArticle(boolean scribeArticle) {
		isScribe = scribeArticle;
	}

	@Override
	public void onSubscribeChanged() {

	}

	// 创建模块类型的View
	private View createModuleView(final int position, final InsertModuleBean moduleBean, final int moduleType) {


		// The cache is keyed by position only. A cached view is returned without rebinding, even
		// if the row at that position changed, until notifyDataSetChanged clears the cache.
		View moduleView = viewCache.get(position);
		// Computed before any build so the top divider can react to the row above. For row 0 the
		// -1 lookup returns the type just set by getView for this module, so a first-row module
		// hides its top line.
		int previousItemViewType = getItemViewType(position - 1);

		// Everything below runs only when a view is first built for this position.
		if (moduleView == null) {
			moduleView = View.inflate(context, R.layout.newslistview_item_recommend_articlecolumn, null);

			LinearLayout customPageItem = (LinearLayout) moduleView.findViewById(R.id.custom_layout);
			LinearLayout newsItemCardView = (LinearLayout) moduleView.findViewById(R.id.news_item_cardview);
			PullHorizontalRefreshLayout pullHorizontalRefreshLayout = (PullHorizontalRefreshLayout) moduleView.findViewById(R.id.refresh_horizontal_layout);
			HorizontalRecyclerView mHorizontalRecyclerView = (HorizontalRecyclerView) moduleView.findViewById(R.id.recommend_recycler_view);
			ListView mListView = (ListView) moduleView.findViewById(R.id.recommend_list_view);
			RecyclerView mCardRecycleView = (RecyclerView) moduleView.findViewById(R.id.recommend_recommend);

			View bottom_view = moduleView.findViewById(R.id.bottom_view);
			View divide_line = moduleView.findViewById(R.id.mews_item_divider);


			// Horizontal module types get a horizontal RecyclerView with item spacing and the pull
			// layout. The rest use the embedded ListView. The card grid starts hidden in both
			// cases.
			if (moduleType == TYPE_MODULE_SUBSCRIBE || moduleType == TYPE_MODULE_ASK || moduleType == TYPE_MODULE_ACTIVITY || moduleType == TYPE_MODULE_SELF_MEDIA
					|| moduleType == TYPE_MODULE_VIDEO || moduleType == TYPE_MODULE_RECOMMEND || moduleType == TYPE_MODULE_SPECIAL) {
				LinearLayoutManager manager = new LinearLayoutManager(context);
				manager.setOrientation(LinearLayoutManager.HORIZONTAL);
				mHorizontalRecyclerView.setLayoutManager(manager);
				mHorizontalRecyclerView.addItemDecoration(new SpacingItemDecoration(app.configManager.itemSpacing));
				pullHorizontalRefreshLayout.setVisibility(View.VISIBLE);
				mHorizontalRecyclerView.setVisibility(View.VISIBLE);
				bottom_view.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				mCardRecycleView.setVisibility(View.GONE);
				divide_line.setVisibility(View.GONE);

			} else {

				mListView.setDividerHeight(0);
				mCardRecycleView.setVisibility(View.GONE);
				bottom_view.setVisibility(View.VISIBLE);
				pullHorizontalRefreshLayout.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mHorizontalRecyclerView.setVisibility(View.GONE);
				divide_line.setVisibility(View.GONE);
			}


			//模块展示稿件列表
			switch (moduleType) {
				// 普通列表稿件
				case TYPE_MODULE_NEWS_LIST: {
					// A blank list or a parse error leaves moduleList null. The nested adapter
					// then reports a count of 0 and shows no rows.
					String data = moduleBean.data.list;
					moduleList = null;
					try {
						if (!StringUtils.isBlank(data)) {
							moduleList = ApiClient.parseList(data);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					// Needs a non-null column, since its name, id and style feed the nested
					// adapter. The nested adapter has no fragment.
					NewsListAdapter mAdapter = new NewsListAdapter(activity, moduleList, parentColumnId, column.getColumnName(), 0, column.getColumnId(), column.getColumnStyleIndex(), column, callback);

					if (moduleList != null) {
						Log.e(">>>>>>NewsAdapter", ">>>>>>>>>普通稿件推荐：" + Arrays.toString(moduleList.toArray()));
					}
					mListView.setAdapter(mAdapter);

					break;
				}
				// data.list is a JSON array of Column objects, shown through
				// RecommendColumnAdapter.
				case TYPE_MODULE_SUBSCRIBE: {
					//订阅号
					Type xydataType = new TypeToken<ArrayList<Column>>() {
					}.getType();
					String xyData = moduleBean.data.list;
					Gson gson = new Gson();
					ArrayList<Column> xyList = gson.fromJson(xyData, xydataType);

					// Columns whose id appears in the comma list subIDs are added to
					// app.allColumns unless that list already contains them. With subIDs "3,7" and
					// columns 3 and 5, only column 3 is added. A non-numeric id throws while the
					// ids are parsed, so nothing is added.
					Set<Integer> subId = new HashSet<>();
					if (app.allColumns != null) {
						String subIDs = moduleBean.subIDs;
						try {
							String[] ids = subIDs.split(",");
							for (String id : ids) {
								subId.add(Integer.valueOf(id));
							}

							for (Column column : xyList) {
								if (subId.contains(column.getColumnId()) && !app.allColumns.contains(column)) {
									app.allColumns.add(column);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					RecommendColumnAdapter mXYadapter = new RecommendColumnAdapter(context, xyList);
					Log.e(">>>>>>NewsAdapter", ">>>>>>>>>订阅号 ：" + Arrays.toString(xyList.toArray()));
					mHorizontalRecyclerView.setAdapter(mXYadapter);
					break;
				}
				// A non-blank subIDs string is saved in SubscriptionStore before the question list
				// is shown.
				case TYPE_MODULE_ASK: {
					//问吧
					String askSubId = moduleBean.subIDs;

					if (!StringUtils.isBlank(askSubId)) {
						SubscriptionStore.INSTANCE.saveSubIds(askSubId);
					}

					Type xyQueAdapterDataType = new TypeToken<ArrayList<QuestionListBean>>() {
					}.getType();
					String xyQuedata = moduleBean.data.list;
					Gson gsonQue = new Gson();
					ArrayList<QuestionListBean> questionList = gsonQue.fromJson(xyQuedata, xyQueAdapterDataType);
					RecommendAskAdapter mAskAdapter = new RecommendAskAdapter(context, questionList, callback, moduleBean);
					Log.e(">>>>>>NewsAdapter", ">>>>>>>>>问吧 ：" + Arrays.toString(questionList.toArray()));
					mHorizontalRecyclerView.setAdapter(mAskAdapter);
					break;
				}
				// A fresh local column with style 222 shadows the field and is handed to
				// AskGovNewsAdapter.
				case TYPE_MODULE_GOV: {// 问政
					Column column = new Column();
					column.setColumnStyle(222);
					String govData = moduleBean.data.list;
					ArrayList<AskGovBean> govList = GsonUtil.jsonToAskGovBeans(govData);
					AskGovNewsAdapter mGovAdapter = new AskGovNewsAdapter(activity, govList, column);
					Log.e(">>>>>>NewsAdapter", ">>>>>>>>>问政 ：" + Arrays.toString(govList.toArray()));
					mListView.setAdapter(mGovAdapter);
					break;
				}
				// Activities are parsed through GsonUtil with the generic list type, then shown
				// horizontally.
				case TYPE_MODULE_ACTIVITY: {// 活动
					Type dataType = new TypeToken<ArrayList<ActivityBean>>() {
					}.getType();//泛型信息
					String activityData = moduleBean.data.list;
					ArrayList<ActivityBean> activityList = (ArrayList<ActivityBean>) GsonUtil.fromJsonType(activityData, dataType);
					RecommendActivityAdapter mActivityAdapter = new RecommendActivityAdapter(context, activityList, callback, moduleBean);
					Log.e(">>>>>>NewsAdapter", ">>>>>>>>>活动 ：" + Arrays.toString(activityList.toArray()));
					mHorizontalRecyclerView.setAdapter(mActivityAdapter);
					break;
				}
				// This adapter is passed as the subscribe listener. A null parse result leaves the
				// RecyclerView without an adapter.
				case TYPE_MODULE_SELF_MEDIA: {
					//自媒体
					Type selfMediaType = new TypeToken<ArrayList<XYSelfMediaBean.XYEntity>>() {
					}.getType();
					if (moduleBean != null) {
						String xymediaData = moduleBean.data.list;
						Gson gson_selfmedia = new Gson();
						ArrayList<XYSelfMediaBean.XYEntity> selfMediaList = gson_selfmedia.fromJson(xymediaData, selfMediaType);
						if (selfMediaList != null) {
							RecommendXYSelfMediaAdapter xySelfmediaAdapter = new RecommendXYSelfMediaAdapter(context, app, selfMediaList, callback, moduleBean.showMore(), this);
							Log.e(">>>>>>NewsAdapter", ">>>>>>>>>TYPE_RECOMMEND_XYSELFMEDIA ：" + Arrays.toString(selfMediaList.toArray()));
							mHorizontalRecyclerView.setAdapter(xySelfmediaAdapter);
							xySelfmediaAdapter.notifyDataSetChanged();
						}
					}
					break;
				}
				// The nested article list uses a column built from the module's name and, when
				// present, its target column's id and style.
				case TYPE_MODULE_ARTICLE: {    //订阅稿件
					String moduleData = moduleBean.data.list;

					Column column1 = new Column();
					column1.setColumnName(moduleBean.name);
					if (moduleBean.targetColumn != null) {
						column1.setColumnId(moduleBean.targetColumn.id);
						column1.setColumnStyle(moduleBean.targetColumn.style);
					}

					ArrayList<HashMap<String, String>> moduelDataList = null;
					try {
						if (!StringUtils.isBlank(moduleData)) {
							moduelDataList = ApiClient.parseList(moduleData);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					NewsListAdapter mArticleAdapter = new NewsListAdapter(activity, moduelDataList, parentColumnId, column1.getColumnName(), 0, column1.getColumnId(), column1.getColumnStyleIndex(), column1, callback);

					if (moduelDataList != null) {
						Log.e(">>>>>>NewsAdapter", ">>>>>>>>>TYPE_RECOMMEND_XYARTICLE ：" + Arrays.toString(moduelDataList.toArray()));
					}
					// Marks every article opened from this nested list with scribeArticle true.
					mArticleAdapter.setScribeArticle(true);
					mListView.setAdapter(mArticleAdapter);
					break;
				}
				// data.list is parsed three ways: as VideoBean objects, as row maps through
				// ApiClient, and as RecommendBean objects. The grid and the video adapters index
				// these in parallel.
				case TYPE_MODULE_VIDEO: { //视频
					Type videoListDataType = new TypeToken<ArrayList<VideoBean>>() {
					}.getType();
					if (moduleBean != null) {
						ArrayList<VideoBean> videoList = new Gson().fromJson(moduleBean.data.list, videoListDataType);
						moduleList = null;
						try {
							if (!StringUtils.isBlank(moduleBean.data.list)) {
								moduleList = ApiClient.parseList(moduleBean.data.list);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}


						Type recommendDataType = new TypeToken<ArrayList<RecommendBean>>() {
						}.getType();
						final ArrayList<RecommendBean> mRecommendBeanList = new Gson().fromJson(moduleBean.data.list, recommendDataType);

						// An empty or unparseable list hides the card, the bottom space and the
						// divider, leaving an empty module row.
						if ((videoList != null && videoList.size() > 0) || (mRecommendBeanList != null && mRecommendBeanList.size() > 0)) {
							if (moduleBean.videoStyle == 0) {
								if (moduleBean.fieldStyle == 1) {
									// videoStyle 0 with fieldStyle 1 shows a two-column staggered
									// grid. videoStyle 0 with any other fieldStyle shows a
									// horizontal list of custom_video_item. videoStyle 1 uses
									// vertical_custom_video_item. Any other videoStyle sets no
									// adapter.
									HorizontalRecommendColumnAdapter homeFocusAdapter = new HorizontalRecommendColumnAdapter(R.layout.recommend_layout, mRecommendBeanList);
									mCardRecycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
									mCardRecycleView.addItemDecoration(new SpacingItemDecoration(app.configManager.itemSpacing));
									mCardRecycleView.setVisibility(View.VISIBLE);
									pullHorizontalRefreshLayout.setVisibility(View.GONE);
									mHorizontalRecyclerView.setVisibility(View.GONE);
									mCardRecycleView.setAdapter(homeFocusAdapter);
									// position indexes both the copied row list and
									// mRecommendBeanList, so both must come from the same
									// data.list in the same order.
									final ArrayList<HashMap<String, String>> gridList = moduleList;
									homeFocusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
										@Override
										public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
											// Reads the copy of moduleList taken when the grid was
											// built. position indexes both that list and
											// mRecommendBeanList.
											HashMap<String, String> thisMap = gridList.get(position);
											int articleType = mRecommendBeanList.get(position).getArticleType();
											Log.e(">>>>>>点击的articletype ", ">>>>>>>articleType " + articleType);
											// Types 5 and 6 skip the read record. Types 7, 72 and
											// any non-ad type open as articles with the cover
											// picture. 1 opens the image viewer, 3 a special
											// topic, 6 live and 2 video. 4, 12 and 8 open as ads.
											if (articleType != 5 && articleType != 6) {
												ReadRecordUtil.saveRecordFromMap(thisMap);
											}

											if (articleType == 7) {
												openImageDetail(null, null, thisMap, getCoverImageUrl(thisMap));
											} else if (articleType == 1) {
												openImageViewer(null, null, thisMap);
											} else if (articleType == 3) {
												openSpecialDetail(thisMap);
											} else if (articleType == 72) { //活动
												openImageDetail(null, null, thisMap, getCoverImageUrl(thisMap));
											} else if (articleType == 6) {  //直播
												openLiveDetail(thisMap);
											} else if (articleType == 2) {
												openVideoDetail(null, null, thisMap, getCoverImageUrl(thisMap));
											} else if (articleType != 4 && articleType != 12 && articleType != 8) {
												openImageDetail(null, null, thisMap, getCoverImageUrl(thisMap));
											} else {
												openAdClick(null, null, thisMap);
											}
										}
									});
								} else {
									// The horizontal and vertical cases differ only in the item
									// layout passed to setLayoutId.
									CustomVideoAdapter horizontalAdapter = new CustomVideoAdapter(
											activity,
											context,
											app,
											moduleList,
											videoList,
											callback,
											moduleBean.showMore(),
											fullNodeName,
											isSpecialStyle,
											moduleBean.videoStyle,   // 视频展示样式
											moduleBean.showType);
									horizontalAdapter.setLayoutId(R.layout.custom_video_item);
									Log.e(">>>>>>NewsAdapter", ">>>>>>>>>视频fieldStyle1：" + Arrays.toString(moduleList.toArray()));
									mHorizontalRecyclerView.setAdapter(horizontalAdapter);
								}
							} else if (moduleBean.videoStyle == 1) {
								CustomVideoAdapter verticalAdapter = new CustomVideoAdapter(
										activity,
										context,
										app,
										moduleList,
										videoList,
										callback,
										moduleBean.showMore(),
										fullNodeName,
										isSpecialStyle,
										moduleBean.videoStyle,   // 视频展示样式
										moduleBean.showType);
								verticalAdapter.setLayoutId(R.layout.vertical_custom_video_item);
								Log.e(">>>>>>NewsAdapter", ">>>>>>>>>视频fieldStyle0：" + Arrays.toString(moduleList.toArray()));
								mHorizontalRecyclerView.setAdapter(verticalAdapter);
							}
						} else {
							newsItemCardView.setVisibility(View.GONE);
							bottom_view.setVisibility(View.GONE);
							divide_line.setVisibility(View.GONE);
						}
					} else {
						newsItemCardView.setVisibility(View.GONE);
						bottom_view.setVisibility(View.GONE);
						divide_line.setVisibility(View.GONE);
					}
					break;
				}
				case TYPE_MODULE_SPECIAL: {//专题

					Type videoType = new TypeToken<ArrayList<VideoBean>>() {
					}.getType();
					if (moduleBean != null) {
						final ArrayList<VideoBean> customSpecialVideoList = new Gson().fromJson(moduleBean.data.list, videoType);
						if (customSpecialVideoList != null && customSpecialVideoList.size() > 0) {
							// Only the first VideoBean is used. Its related list fills the row,
							// and its link id and title feed the pull-to-open action.
							mHorizontalRecyclerView.setmInterceptParent(true);
							// 没有相关稿件时隐藏
							if (customSpecialVideoList.get(0).getRelated() == null || customSpecialVideoList.get(0).getRelated().size() == 0) {
								// With no related items the card is hidden, but the adapter and
								// pull listener are still set.
								newsItemCardView.setVisibility(View.GONE);
								bottom_view.setVisibility(View.GONE);
								divide_line.setVisibility(View.GONE);
							}

							CustomSpecialAdapter customSpecialVideoAdapter = new CustomSpecialAdapter(activity, customSpecialVideoList.get(0).getRelated(), app, fullNodeName);
							if (customSpecialVideoList.get(0).getRelated() != null) {
								Log.e(">>>>>>NewsAdapter", ">>>>>>>>>自定义专题：" + Arrays.toString(customSpecialVideoList.get(0).getRelated().toArray()));
							}
							mHorizontalRecyclerView.setAdapter(customSpecialVideoAdapter);

							// Pulling the row sideways opens the special detail for the first
							// item. fileId comes from targetColumn.id, so this needs a target
							// column.
							pullHorizontalRefreshLayout.setOnRefreshListener(new PullHorizontalRefreshLayout.RefreshListener() {
								@Override
								public void onRefresh() {
									Intent intent = new Intent();
									Log.e(">>>>点击类型", ">>>>>>>onRefresh");
									intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
									Bundle bundle = new Bundle();
									bundle.putInt("fileId", moduleBean.targetColumn.id);
									bundle.putInt("linkID", customSpecialVideoList.get(0).getLinkID());
									bundle.putString("detailType", "specail");

									bundle.putString("theTitle", customSpecialVideoList.get(0).getTitle());
									// The picture here is chosen small, then big, then middle,
									// unlike the list helpers. It is left out when all three are
									// blank.
									if (!StringUtils.isBlank(customSpecialVideoList.get(0).getPicSmall())) {
										bundle.putString("leftImageUrl", customSpecialVideoList.get(0).getPicSmall());
									} else if (!StringUtils.isBlank(customSpecialVideoList.get(0).getPicBig())) {
										bundle.putString("leftImageUrl", customSpecialVideoList.get(0).getPicBig());
									} else if (!StringUtils.isBlank(customSpecialVideoList.get(0).getPicMiddle())) {
										bundle.putString("leftImageUrl", customSpecialVideoList.get(0).getPicMiddle());
									}
									intent.putExtras(bundle);

									context.startActivity(intent);
								}
							});

						} else {
							newsItemCardView.setVisibility(View.GONE);
							bottom_view.setVisibility(View.GONE);
							divide_line.setVisibility(View.GONE);
						}
					}
					break;
				}

				default:
					break;

			}


			// The view is cached before the title, icon and divider are set up, all of which are
			// still done within this first build.
			viewCache.put(position, moduleView);

			ImageView newsItemImageview = (ImageView) moduleView.findViewById(R.id.news_item_image);
			View mNewsItemDefaultImage = moduleView.findViewById(R.id.news_item_image_default);
			// Only subscription-article and video modules show the target column's icon, loaded
			// when targetColumn exists. The others show the default image view.
			if (moduleType == TYPE_MODULE_ARTICLE || moduleType == TYPE_MODULE_VIDEO) {
				newsItemImageview.setVisibility(View.VISIBLE);
				mNewsItemDefaultImage.setVisibility(View.GONE);
				String imageUrl;
				if (moduleBean.targetColumn != null) {
					imageUrl = moduleBean.targetColumn.icon;
					Glide
							.with(context)
							.load(imageUrl)
							.asBitmap()
							.centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.fitCenter()
							.placeholder(R.drawable.nflogo)
							.into(newsItemImageview);
				}
			} else {
				newsItemImageview.setVisibility(View.GONE);
				mNewsItemDefaultImage.setVisibility(View.VISIBLE);
			}

			LinearLayout recommendTitleView = (LinearLayout) moduleView.findViewById(R.id.recommend_title_view);


			TextView mTextView = (TextView) moduleView.findViewById(R.id.news_item_title);
			//模块标题
			if (mTextView != null) {
				mTextView.setText(moduleBean.name);
			}
			TextView mMarkText = (TextView) moduleView.findViewById(R.id.tv_newsitem_tag);
			//模块标签
			if (mMarkText != null) {
				mMarkText.setText(moduleBean.mark);
			}

			// A special module hides its mark and makes the title open the same special detail as
			// the pull action. It parses data.list again on each click.
			if (moduleType == TYPE_MODULE_SPECIAL) {
				mMarkText.setVisibility(View.GONE);
				recommendTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Type type = new TypeToken<ArrayList<VideoBean>>() {
						}.getType();
						ArrayList<VideoBean> videoList = new Gson().fromJson(moduleBean.data.list, type);
						if (videoList != null && videoList.size() > 0) {
							Intent intent = new Intent();
							Log.e(">>>>点击类型", ">>>>>>>recommendTitleView");
							intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("linkID", videoList.get(0).getLinkID());
							bundle.putInt("fileId", moduleBean.targetColumn.id);
							bundle.putString("detailType", "specail");

							bundle.putString("theTitle", videoList.get(0).getTitle());
							if (!StringUtils.isBlank(videoList.get(0).getPicSmall())) {
								bundle.putString("leftImageUrl", videoList.get(0).getPicSmall());
							} else if (!StringUtils.isBlank(videoList.get(0).getPicBig())) {
								bundle.putString("leftImageUrl", videoList.get(0).getPicBig());
							} else if (!StringUtils.isBlank(videoList.get(0).getPicMiddle())) {
								bundle.putString("leftImageUrl", videoList.get(0).getPicMiddle());
							}
							intent.putExtras(bundle);

							context.startActivity(intent);
						}
					}
				});
			}


			View mShowMore = moduleView.findViewById(R.id.show_more);
			//模块更多 如果模块包含更多 就会展示更多
			if (mShowMore != null) {
				// The "more" control is visible only when showMore() is true, but its listener is
				// attached either way. Taps pass through ClickGuard before openModuleMore.
				if (moduleBean.showMore()) {
					mShowMore.setVisibility(View.VISIBLE);
				} else {
					mShowMore.setVisibility(View.GONE);
				}
				mShowMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (ClickGuard.isFastClick()) {
							return;
						}
						Log.e(">>>>>>NewsAdapter", ">>>>>>>点击更多");
						openModuleMore(moduleBean);
					}
				});

			}

			// 上一项也是模块时不显示顶部分割线
			View mTopLine = moduleView.findViewById(R.id.item_top_divider);
			// The top divider is hidden when the row above is also a module, so stacked modules
			// read as one block.
			if (isModuleViewType(previousItemViewType)) {
				if (mTopLine != null) {
					mTopLine.setVisibility(View.GONE);
				}
			} else {
				if (mTopLine != null) {
					mTopLine.setVisibility(View.VISIBLE);
				}
			}

		}

		return moduleView;
	}


	/**
	 * getView uses this to route rows to createModuleView, and createModuleView uses it to compare
	 * with the row above.
	 */
	private boolean isModuleViewType(int viewType) {
		return viewType == TYPE_MODULE_NEWS_LIST
				|| viewType == TYPE_MODULE_SUBSCRIBE
				|| viewType == TYPE_MODULE_ASK
				|| viewType == TYPE_MODULE_GOV
				|| viewType == TYPE_MODULE_ACTIVITY
				|| viewType == TYPE_MODULE_ARTICLE
				|| viewType == TYPE_MODULE_SELF_MEDIA
				|| viewType == TYPE_MODULE_ARTICLE
				|| viewType == TYPE_MODULE_VIDEO
				|| viewType == TYPE_MODULE_SPECIAL
				|| viewType == TYPE_MODULE_RECOMMEND;
	}


	// 打开模块更多
	private void openModuleMore(InsertModuleBean moduleBean) {
		// A new Column is filled per module type and opened through ColumnUtils.openColumn. Some
		// types start a specific screen instead, and unlisted types do nothing.
		Log.e(">>>>>>NewsAdapter", ">>>>>>>点击的更多类型：" + moduleBean.type);
		Column column = new Column();
		switch (moduleBean.type) {
			case 0: //普通稿件

				// fieldStyle 0 opens the target column directly. Any other fieldStyle first looks
				// for the target in ReaderApplication.columnList.
				if (moduleBean.fieldStyle == 0) {
					if (moduleBean.targetColumn != null) {
						column.setColumnName(moduleBean.name);
						column.setColumnStyle(moduleBean.targetColumn.style);
						column.setColumnId(moduleBean.targetColumn.id);
						ColumnUtils.openColumn(context, column);
					}
				} else {
					if (moduleBean.targetColumn != null) {
						List<Column> columnList = ReaderApplication.columnList;

						int index = 0;
						// When the target is found, its index is posted as a ChangePageEvent
						// instead of opening a screen. For example, a target third in the list
						// posts index 2. When it is not found, the column is opened as with
						// fieldStyle 0.
						for (Column localColumn : columnList) {
							if (localColumn.getColumnId() == moduleBean.targetColumn.id) {
								EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, index));
								return;
							}
							index++;
						}
						column.setColumnName(moduleBean.name);
						column.setColumnStyle(moduleBean.targetColumn.style);
						column.setColumnId(moduleBean.targetColumn.id);
						ColumnUtils.openColumn(context, column);

					}
				}

				break;
			// Subscription modules open with style 215, plus the target id when a target column
			// exists. The question and government modules below open with style 107 or 222 and no
			// column id.
			case 1: //订阅号
				column.setColumnName(moduleBean.name);

				if (moduleBean.targetColumn != null) {
					column.setColumnId(moduleBean.targetColumn.id);
				}
				column.setColumnStyle(215);
				ColumnUtils.openColumn(context, column);
				break;
			case 2: //问吧
				column.setColumnName(moduleBean.name);
				column.setColumnStyle(107);
				ColumnUtils.openColumn(context, column);
				break;
			case 3: //问政
				column.setColumnName(moduleBean.name);
				column.setColumnStyle(222);
				ColumnUtils.openColumn(context, column);
				break;
			case 4: //活动
				column.setColumnName(moduleBean.name);
				column.setColumnStyle(221);
				ColumnUtils.openColumn(context, column);
				break;
			case 5: { //自媒体

				// With BaseApp.loggedIn true, opens AddSubColumnActivity with an empty bundle;
				// otherwise shows the login prompt and opens the login screen.
				if (BaseApp.loggedIn) {
					Intent i = new Intent(context, AddSubColumnActivity.class);
					Bundle bundle = new Bundle();
					i.putExtras(bundle);
					context.startActivity(i);
					break;
				}
				ToastUtil.show(context, "请先登录");
				Intent i = new Intent(context, NewLoginActivity.class);
				context.startActivity(i);
				break;
			}

			// Opens SubscriberDetailsActivity with "xyID" and an entity whose id is the target
			// column id. Without a target column both stay unset.
			case 6: {
				Intent intent = new Intent(context, SubscriberDetailsActivity.class);
				Bundle bundle = new Bundle();

				XYSelfMediaBean.XYEntity xyEntity = new XYSelfMediaBean.XYEntity();
				if (moduleBean.targetColumn != null) {
					bundle.putString("xyID", moduleBean.targetColumn.id + "");
					xyEntity.setXyID(moduleBean.targetColumn.id + "");
				}
				bundle.putSerializable("entity", xyEntity);
				intent.putExtras(bundle);
				context.startActivity(intent);
				break;
			}
			// Video modules open the target column with style 203, and only when a target column
			// exists.
			case 9:
				if (moduleBean.targetColumn != null) {
					column.setColumnName(moduleBean.name);
					column.setColumnStyle(203);
					column.setColumnId(moduleBean.targetColumn.id);
					ColumnUtils.openColumn(context, column);
				}
				break;
			// Builds the same special-detail launch as the pull action and title click: the first
			// VideoBean's link id and title, with the target column id as fileId.
			case 10: {
				Type videoType = new TypeToken<ArrayList<VideoBean>>() {
				}.getType();    //泛型信息
				ArrayList<VideoBean> videoList = new Gson().fromJson(moduleBean.data.list, videoType);
				if (videoList != null && videoList.size() > 0) {
					Intent intentSpecial = new Intent();
					Log.e(">>>>点击类型", ">>>>>>>MODULE_TYPE_SPECIAL");
					intentSpecial.setClass(context, NewsDetailService.NewsDetailActivity.class);
					Bundle specialBundle = new Bundle();
					specialBundle.putInt("linkID", videoList.get(0).getLinkID());
					specialBundle.putInt("fileId", moduleBean.targetColumn.id);
					specialBundle.putString("theTitle", videoList.get(0).getTitle());
					if (!StringUtils.isBlank(videoList.get(0).getPicSmall())) {
						specialBundle.putString("leftImageUrl", videoList.get(0).getPicSmall());
					} else if (!StringUtils.isBlank(videoList.get(0).getPicBig())) {
						specialBundle.putString("leftImageUrl", videoList.get(0).getPicBig());
					} else if (!StringUtils.isBlank(videoList.get(0).getPicMiddle())) {
						specialBundle.putString("leftImageUrl", videoList.get(0).getPicMiddle());
					}

					specialBundle.putString("detailType", "specail");
					intentSpecial.putExtras(specialBundle);
					context.startActivity(intentSpecial);
				}
				break;
			}
			// Module types 7, 8 and any other unlisted value have no "more" action.
			default:
				break;

		}
	}

}

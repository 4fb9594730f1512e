/*
 * Backs a ListView of news rows, each held as a map of strings, and picks one of many layouts per
 * row from fields such as articleType, bigPic and picType. Rows that carry a "module" JSON string
 * are drawn as whole embedded recommendation blocks instead. getView first asks getItemViewType
 * for the row type, which also stores it in currentViewType. Plain rows then go through
 * inflateItemView, which builds a holder once per view, and the holder's bindData, which reads
 * that stored type. Module rows are built by getModuleView and cached per position until
 * notifyDataSetChanged clears the cache. A row click runs handleItemClick, which records read
 * state and sends the row to one of the open* methods; most of these report the click and then
 * start a detail screen.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.askgov.adapter.AskGovNewsAdapter;
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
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
import com.galvovex.xintianshui.widget.FlowLayout.FlowLayout;
import com.galvovex.xintianshui.widget.FlowLayout.TagAdapter;
import com.galvovex.xintianshui.widget.FlowLayout.TagFlowLayout;
import com.galvovex.xintianshui.widget.TagTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻列表Adapter，按条目类型使用不同布局，并支持插入的推荐模块
 */
public class RecommendListAdapter extends ArrayAdapter implements RecommendXYSelfMediaAdapter.OnSubscribeListener {

    /**
     * ListView expects every value from getItemViewType to be below getViewTypeCount. The
     * constants below run up to 26, so a count of 27 covers every value from 0 to 26, even though
     * 0 itself is never produced.
     */
    final int viewTypeCount = 27;
    final int viewTypeNewsNormal = 1;//普通新闻条目
    final int viewTypeNewsBigPic = 2;//普通新闻条目（大图）
    final int viewTypeNewsMultiPic = 3;//组图新闻条目
    final int viewTypeNewsMultiPicBig = 4;//组图新闻条目（大图）
    final int viewTypeVideoNews = 5;//视频新闻条目
    final int viewTypeVideoNewsBigPic = 6;//视频新闻条目（大图）
    final int viewTypeLiveNews = 7;//直播新闻条目
    final int viewTypeLiveNewsBigPic = 8;//直播新闻条目（大图）
    final int viewTypeVoteNews = 9;//投票
    final int viewTypeActivity = 11;//活动
    final int viewTypeVideo = 12;//显示为视频的条目
    final int viewTypeVideoBigPic = 10;//大图视频，带播放图标
    final int viewTypeModuleColumnList = 13;
    final int viewTypeModuleColumnGrid = 14;
    final int viewTypeModuleAsk = 15;
    final int viewTypeModuleAskGov = 16;
    final int viewTypeModuleActivity = 17;
    final int viewTypeModuleSelfMedia = 18;
    final int viewTypeModuleSubColumn = 19;
    final int viewTypeModuleVideo = 21;
    final int viewTypeModuleSpecial = 22;
    final int viewTypeNoPicArticle = 23;//无图文章
    final int viewTypeLiveList = 24;
    final int viewTypeLiveListBigPic = 25;
    final int viewTypeLiveListNoPic = 26;
    /**
     * Value 20 sits among the module numbers but is an ordinary row type. getItemViewType chooses
     * it for live rows in a column whose style index is 225, and isModuleViewType leaves it out,
     * so such rows are inflated and bound like any other row.
     */
    final int viewTypeAdvertisement = 20;
    final String imagePageKey = "NewsImagePage";//组图图文


    /**
     * Every getItemViewType call with a valid position writes this field. bindData,
     * ImageListViewHolder and setBottomInfo then read it to decide visibility. It therefore holds
     * the type of the row classified last, and binding stays consistent only because getView
     * classifies a row immediately before binding it.
     */
    public int currentViewType;
    private String linkId;
    /**
     * Each opener that reads "extproperty" recomputes this flag, so it only ever reflects the row
     * opened last.
     */
    private boolean isScore;
    private FocusData myFocusData;
    private boolean isMyFocus;
    /**
     * setScribeArticle sets this flag. Sub-column modules set it to true on their nested adapter.
     * Every detail-screen opener that builds the full news bundle passes it on as the
     * "scribeArticle" extra.
     */
    private boolean scribeArticle;//订阅文章标记
    /**
     * The outer activity: the parent when the given activity has one, otherwise the given activity
     * itself. Screens are started from it, and the delete popup dims its window.
     */
    private Activity activity;
    private boolean isSpecialColumn;
    private Context context;
    /**
     * Passed as "thisParentColumnId" and "column_id" by the news openers. Nested module adapters
     * inherit the same value.
     */
    private int parentColumnId;// 父专栏ID
    private String parentColumnName = "";// 父专栏名称
    private int columnStyleIndex;
    private String imageSizeParam = "&size=";
    /**
     * The constructor appends the column id, so a columnId of 12 gives "&columnId=12". Most
     * openers send this whole string, not the bare id, as the "columnId" extra; openActivityDetail
     * sends "0" instead.
     */
    private String columnIdParam = "&columnId=";
    /**
     * Set to the column's full node name, or to parentColumnName when no column is given. Click
     * reports and detail extras use it.
     */
    private String fullNodeName;
    private Column currentColumn;

    /**
     * Scratch list that column-list and video modules share. It is reset to null before each
     * parse, so a failed parse leaves it null rather than holding an earlier module's rows.
     */
    private ArrayList<HashMap<String, String>> subDataList;

    private LayoutInflater inflater = null;

    private boolean isLoading;
    private ArrayList<HashMap<String, String>> dataList = null;
    private ArrayList<HashMap<String, String>> emptyDataList = new ArrayList<HashMap<String, String>>();

    private int pageNumber = 0;

    private ReaderApplication readerApplication = null;
    private String readerTag = null;
    /**
     * Compared against each row's fileId in bindData. The matching row shows lastPositionView, and
     * tapping that view asks the fragment to refresh.
     */
    private int currentFileId = -1;
    private OnViewClickListener callback;
    /**
     * Null when the shorter constructor is used. It is only used to call onPullToRefresh from the
     * last-position marker.
     */
    private final NewsColumnListFragment columnFragment;
    /**
     * Holds the module views, keyed by list position. getModuleView fills it, and
     * notifyDataSetChanged empties it.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Delegates with no fragment. The nested adapters that modules create use this form, so their
     * rows never trigger a fragment refresh.
     */
    public RecommendListAdapter(Activity activity, ArrayList<HashMap<String, String>> datas, int parentColumnId, String parentColumnName, int pageNumber,
                                int columnId, int columnStyamyle, Column column, OnViewClickListener callback) {
        this(activity, datas, parentColumnId, parentColumnName, pageNumber, columnId, columnStyamyle, column, null, callback);
    }

    /**
     * columnStyamyle is stored as columnStyleIndex. The column argument may be null; in that case
     * isSpecialColumn stays false and fullNodeName falls back to parentColumnName.
     */
    public RecommendListAdapter(Activity activity, ArrayList<HashMap<String, String>> datas, int parentColumnId, String parentColumnName, int pageNumber,
                                int columnId, int columnStyamyle, Column column, NewsColumnListFragment columnFragment, OnViewClickListener callback) {
        // Resource id 0 is passed because getView never relies on ArrayAdapter's own inflation.
        // getCount and getItem are overridden to read dataList, so ArrayAdapter's copy of the list
        // reference goes unused for counting.
        super(activity, 0, datas);
        this.callback = callback;
        this.columnFragment = columnFragment;
        viewCache = new HashMap<>();
        // A column with style index 214 marks the adapter as special. That flag is passed to click
        // reporting and to CustomVideoAdapter.
        if (column != null) {
            if (column.getColumnStyleIndex() == 214) {
                isSpecialColumn = true;
            }
        }
        this.columnStyleIndex = columnStyamyle;

        imagePageKey.equals(columnStyamyle);

        // The parent activity is preferred so that started screens and window dimming act on the
        // outer activity. context keeps the activity that was passed in, and inflation, resources
        // and openActivityDetail's result use that one.
        this.activity = activity.getParent() != null ? activity.getParent() : activity;
        this.context = activity;
        inflater = LayoutInflater.from(context);

        this.dataList = datas;
        // The application object must be a ReaderApplication; any other type makes this cast throw
        // ClassCastException.
        this.readerApplication = (ReaderApplication) this.activity.getApplication();
        this.readerTag = readerApplication.hostUrl;
        this.parentColumnId = parentColumnId;
        this.parentColumnName = parentColumnName;
        this.columnIdParam += columnId;
        // Builds "&size=" followed by the NewsListTopImageSize string resource, then
        // "&resolution=" followed by the application's channelName.
        this.imageSizeParam += context.getString(R.string.NewsListTopImageSize);
        this.imageSizeParam += "&resolution=" + readerApplication.channelName;
        currentColumn = column;

        Log.i("RecommendListAdapter", "currentColumn===" + currentColumn);

        // This fallback means fullNodeName is never taken from a null column.
        if (column != null) {
            this.fullNodeName = column.getFullNodeName();
        } else {
            this.fullNodeName = parentColumnName;
        }
    }

    /**
     * Must stay above the largest view-type constant, or ListView's recycler rejects the type.
     */
    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Returns the row map from dataList, not from ArrayAdapter's internal list, so it stays in
     * step with updateData.
     */
    @Override
    public Object getItem(int position) {
        return getNewsMap(position);
    }

    /**
     * The position serves as the id, so ids are not stable when rows are removed, for example
     * after the delete popup confirms.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // This call also overwrites currentViewType, and the holder reads that field while binding
        // below.
        int viewType = getItemViewType(position);
        // Module rows ignore convertView entirely. Their bean is parsed from the "module" string
        // on every call, but getModuleView returns the cached view when one exists for this
        // position.
        if (isModuleViewType(viewType)) {
            Log.i("AAA", "AAA-city-currentID:" + position);
            Log.i("AAA", "AAA-city-dataListsize:" + dataList.size());
            InsertModuleBean bean = GsonUtil.fromJson(dataList.get(position).get("module"), InsertModuleBean.class);
            return getModuleView(position, bean, viewType);
        } else {
            // ListView only hands back a view of the same type, so a tagged view already carries
            // the matching holder class. A view without a holder tag is rebuilt.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflateItemView(viewType, convertView, parent);
            }
            // The font is applied on every bind, so reused views also pick up a typeface change.
            FontApplyUtil.applyFont(context, convertView, readerApplication.getTypeface());

            // bindData uses the row map at this position together with currentViewType, which was
            // set a few lines above for this same row.
            BaseViewHolder2 holder = (BaseViewHolder2) convertView.getTag();
            Log.i("AAA", "AAA-city-dataListsize:" + dataList.size());
            holder.bindData(dataList.get(position), context, convertView, readerApplication, viewType);
            return convertView;
        }
    }

    /**
     * Module views are cached by position, so they must be dropped whenever rows change. Otherwise
     * a position would keep showing an earlier row's module.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        viewCache.clear();
    }

    /**
     * Fills the three-image strip. super.bindData runs first to set title, tags and bottom info;
     * this class then overrides image and picture-count visibility.
     */
    private final class ImageListViewHolder extends BaseViewHolder2 {
        ImageView imageView2 = null;
        ImageView imageView3 = null;

        @Override
        public void bindData(HashMap<String, String> map, Context context, View v, ReaderApplication app, int viewType) {
            super.bindData(map, context, v, app, viewType);
            // URLs come from the "pic_list_title" JSON array, not from the pic0 to pic2 fields
            // read further down.
            List<String> imageUrls = new ArrayList<String>();

            List<ImageView> imageList = new ArrayList<ImageView>();
            imageList.add(coverImage);
            imageList.add(imageView2);
            imageList.add(imageView3);
            List<String> mstrList = new ArrayList<String>();
            // A missing, non-array or non-string value is printed. The list then keeps whatever
            // entries were added before the failure, which can be none.
            try {
                String strTmp = MapUtils.getString(map, "pic_list_title");
                JSONArray jsonArry = new JSONArray(strTmp);
                for (int j = 0; j < jsonArry.length(); j++) {
                    mstrList.add((String) jsonArry.get(j));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //先把三张图片做等比例处理
            if (currentViewType == viewTypeNewsMultiPic) {
                // Multi-picture rows with one URL make the first image use the big ratio. With two
                // or more URLs, all three images use the small ratio. With none, the ratios are
                // left unchanged. These casts require round image views in this layout.
                if (mstrList.size() == 1) {
                ((SelfadaptionRoundImageView) imageList.get(0)).setRatio(app.configManager.bigImageRatio);
                } else if (mstrList.size() >= 2) {
                    ((SelfadaptionRoundImageView) imageList.get(0)).setRatio(app.configManager.smallImageRatio);
                    ((SelfadaptionRoundImageView) imageList.get(1)).setRatio(app.configManager.smallImageRatio);
                    ((SelfadaptionRoundImageView) imageList.get(2)).setRatio(app.configManager.smallImageRatio);

                }
            } else {
                // The other types served by this holder may use either image class, so each view
                // is checked before its ratio is set.
                if (imageList.get(0) instanceof SelfadaptionRoundImageView) {
                    ((SelfadaptionRoundImageView) imageList.get(0)).setRatio(app.configManager.smallImageRatio);
                } else {
                    ((SelfadaptionImageView) imageList.get(0)).setRatio(app.configManager.smallImageRatio);
                }
                if (imageList.get(1) instanceof SelfadaptionRoundImageView) {
                    ((SelfadaptionRoundImageView) imageList.get(1)).setRatio(app.configManager.smallImageRatio);
                } else {
                    ((SelfadaptionImageView) imageList.get(1)).setRatio(app.configManager.smallImageRatio);
                }
                if (imageList.get(2) instanceof SelfadaptionRoundImageView) {
                    ((SelfadaptionRoundImageView) imageList.get(2)).setRatio(app.configManager.smallImageRatio);
                } else {
                    ((SelfadaptionImageView) imageList.get(2)).setRatio(app.configManager.smallImageRatio);
                }
            }


            String imageUrl0 = MapUtils.getString(map, "pic0");
            String imageUrl1 = MapUtils.getString(map, "pic1");
            String imageUrl2 = MapUtils.getString(map, "pic2");

            // Blank entries are skipped, so a blank first entry moves the next URL into the first
            // image view. Each URL keeps its text and gets ".0" appended, so "a.jpg" becomes
            // "a.jpg.0".
            if (mstrList.size() > 0 && !StringUtils.isBlank(mstrList.get(0))) {
                imageUrls.add(mstrList.get(0) + ".0");
            }

            if (mstrList.size() > 1 && !StringUtils.isBlank(mstrList.get(1))) {
                imageUrls.add(mstrList.get(1) + ".0");
            }

            if (mstrList.size() > 2 && !StringUtils.isBlank(mstrList.get(2))) {
                imageUrls.add(mstrList.get(2) + ".0");
            }

            // Runs after super.bindData has set the picture count, so a row without any URL hides
            // the count even when picCount is 3 or more.
            if (imageUrls.size() <= 0) {
                pictureCountView.setVisibility(View.GONE);
            }

            // Every view is reset to the placeholder first, so a recycled view never shows an
            // image from an earlier row.
            for (int i = 0; i < imageList.size(); i++) {
                imageList.get(i).setImageResource(R.drawable.nflogo);
                if (imageUrls.size() > 0 && i < imageUrls.size()) {
                    String url = imageUrls.get(i);
                    if (!StringUtils.isBlank(url)) {
                        imageList.get(i).setVisibility(View.VISIBLE);
                        // When configManager.isSetOpen is true, images are fetched only while
                        // isConnWIFI is true; otherwise the placeholder stays. When isSetOpen is
                        // false, images always load.
                        if (app.configManager.isSetOpen) {
                            if (app.configManager.isConnWIFI) {
                                Glide.with(activity).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(imageList.get(i));
                            } else {
                                imageList.get(i).setImageResource(R.drawable.nflogo);
                            }
                        } else {
                            Glide.with(activity).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(imageList.get(i));
                        }
                    } else {
                        if (currentViewType == viewTypeNoPicArticle || currentViewType == viewTypeLiveListNoPic) {
                            imageList.get(i).setImageResource(R.drawable.nflogo);
                        } else {
                            imageList.get(i).setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Slots beyond the URL count keep a placeholder for no-picture and no-picture
                    // live-list rows. For every other type the slot is hidden, so a row with two
                    // URLs shows two images.
                    if (currentViewType == viewTypeNoPicArticle || currentViewType == viewTypeLiveListNoPic) {
                        imageList.get(i).setImageResource(R.drawable.nflogo);
                    } else {
                        imageList.get(i).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Adds the spacer between cover image and title. bindData shows it together with the cover
     * image and hides it on the no-image path for normal and video news.
     */
    final class NewsViewHolder extends BaseViewHolder2 {
        View imageTitleSpace;
    }

    final class ActivityViewHolder extends BaseViewHolder2 {
        TextView timeView = null;
        TextView statusView = null;
        TextView endLineView = null;
        TextView endAssistView = null;
    }

    /**
     * Fields that a layout lacks stay null. bindData checks most of them, but titleView is used
     * without a check, so any layout bound here needs it.
     */
    private class BaseViewHolder2 {
        Drawable placeholderDrawable = null;
        TextView titleView = null;
        ImageView coverImage = null;
        TextView abstractView = null;
        TextView detailView0 = null, detailView1 = null, detailView2 = null, detailView3 = null;
        TagTextView tagView = null;
        TextView liveStatusView = null;
        LinearLayout cardLayout = null;
        View lastPositionView = null;
        ImageView mediaIcon = null;
        TextView pictureCountView = null;
        TextView durationView = null;
        ImageView videoIcon = null;
        TextView markView = null;
        ImageView deleteIcon = null;

        /**
         * Most visibility choices here read currentViewType, while the image-URL switch uses the
         * viewType argument; on the getView path both hold the same value. The order matters: the
         * media icon and the image list's picture count set later override earlier settings.
         * Listeners are set on every bind so that they capture the current row map.
         */
        public void bindData(final HashMap<String, String> map, Context context, final View v, ReaderApplication app, int viewType) {
            String title = MapUtils.getString(map, "title");
            String tag = MapUtils.getString(map, "tag");
            String mark = MapUtils.getString(map, "mark");
            String videoUrl = MapUtils.getString(map, "videoUrl");
            String isTop = MapUtils.getString(map, "isTop");

            int liveStatus = MapUtils.getInt(map, "liveStatus");
            final String markLocked = MapUtils.getString(map, "markLocked");

            // Marks apply only to the four compact types. For any other type markView keeps its
            // previous state.
            if (markView != null && (currentViewType == viewTypeNewsNormal || currentViewType == viewTypeVideoNews || currentViewType == viewTypeLiveNews || currentViewType == viewTypeVideo)) {
                if (!StringUtils.isBlank(mark)) {
                    markView.setVisibility(View.VISIBLE);
                    markView.setText(mark);
                } else {
                    markView.setVisibility(View.GONE);
                }
            }

            // This is the one view used without a null check, so every layout that reaches
            // bindData must provide a title.
            titleView.setText(title);
            if (deleteIcon != null) {
            // The delete icon shows only when "markLocked" is exactly "false" and "isTop" is not
            // "true". For example, "false" with "true" hides it, and a blank markLocked also hides
            // it.
            if (!StringUtils.isBlank(markLocked) && markLocked.equals("false")) {
                //置顶稿件不显示删除按钮
                if (!StringUtils.isBlank(isTop) && isTop.equals("true")) {

                    deleteIcon.setVisibility(View.GONE);
                } else {
                    deleteIcon.setVisibility(View.VISIBLE);
                }
            }else{
                deleteIcon.setVisibility(View.GONE);
            }
            // The listener is replaced on each bind, so the popup always acts on the map currently
            // shown in this view.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The returned map supplies "keywords" for the tag list, plus "cname" and
                    // "quality", which are echoed back when the user confirms.
                    final HashMap<String, Object> fetched = EventSubmitUtil.getInstance(app).fetchKeywords(MapUtils.getString(map, "fileId"));
                    final View convertView = LayoutInflater.from(RecommendListAdapter.this.context).inflate(R.layout.close_dynamic_pop_layout, null);
                    final PopupWindow popupWindow = new PopupWindow(convertView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    TagFlowLayout tagFlowLayout = convertView.findViewById(R.id.tagFlowLayout);
                    TextView detemineText = convertView.findViewById(R.id.determine_text);
                    TextView cancelText = convertView.findViewById(R.id.cancel_text);
                    // Keywords keep their array order. Selected positions from the flow layout are
                    // used below as indexes into this list.
                    final List<String> mKeywords = new ArrayList<>();
                    JSONArray jsonArray = MapUtils.getJSONArray(fetched, "keywords");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            mKeywords.add((String) jsonArray.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    TagAdapter<String> keywordsSelectedAdapter = new TagAdapter<String>(mKeywords) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView textView = (TextView) LayoutInflater.from(RecommendListAdapter.this.context).inflate(R.layout.flow_text_item,
                                    tagFlowLayout, false);
                            textView.setText(s);
                            return textView;
                        }
                    };

                    // The first keyword is preselected, so confirming without touching anything
                    // submits it.
                    keywordsSelectedAdapter.setSelectedList(new int[]{0});

                    tagFlowLayout.setAdapter(keywordsSelectedAdapter);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(false);
                    // Every dismissal, whether cancel, confirm or back, goes through this
                    // listener, which restores window alpha 1. Lines below dim the window to 0.5
                    // before the popup shows.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams attributes = activity.getWindow()
                                    .getAttributes();
                            attributes.alpha = 1f;
                            activity.getWindow().setAttributes(attributes);
                        }
                    });

                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    attributes.alpha = 0.5f;
                    activity.getWindow().setAttributes(attributes);

                    popupWindow.showAtLocation(view, Gravity.CENTER,
                            0, 0);
                    cancelText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                        }
                    });
                    detemineText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            try {
                                JSONObject jb = new JSONObject();
                                // Selected positions are turned into strings and parsed back into
                                // indexes. For example, selection {0, 2} of ["a", "b", "c"] sends
                                // ["a", "c"], in the set's iteration order.
                                Set<Integer> selectedList = tagFlowLayout.getSelectedList();//选中
                                List<String> selectedStr = new ArrayList<>();
                                Iterator<Integer> iterator = selectedList.iterator();
                                while (iterator.hasNext()) {
                                    Integer item = iterator.next();
                                    selectedStr.add(item + "");
                                }
                                JSONArray j = new JSONArray();
                                for (int i = 0; i < selectedStr.size(); i++) {
                                    j.put(mKeywords.get(Integer.parseInt(selectedStr.get(i))));
                                }
                                // The payload has the form {"keywords": [...], "cname": ...,
                                // "quality": ...} and is submitted against the row's fileId.
                                jb.putOpt("keywords", j);
                                jb.put("cname", fetched.get("cname"));
                                jb.put("quality", fetched.get("quality"));
                                EventSubmitUtil.getInstance(app).fetchEventResult(MapUtils.getString(map, "fileId"), jb.toString());
                                // The row is removed by map equality. notifyDataSetChanged then
                                // also clears the module cache. Any exception thrown earlier in
                                // this block is printed and leaves the popup open, because dismiss
                                // is the last step.
                                dataList.remove(map);
                                notifyDataSetChanged();
                                popupWindow.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });
            }
            // Layouts without a tag view skip this block. The advertisement layout leaves tagView
            // null and uses the same view id for its live status.
            if (tagView != null) {
                Log.i("RecommendListAdapter", "tag===" + tag);

                if (!StringUtils.isBlank(tag)) {

                    tagView.setText(tag);
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setType(200);

                } else {
                    tagView.setVisibility(View.GONE);
                }
            }

            // Status 1, 2 and 0 each get their own label, and any other value hides the view.
            // After that, if any entry in config's "videos" array has a non-blank
            // "appPlaybackUrl", the text switches to the replay label. A missing key or invalid
            // JSON is printed and leaves the status text as set.
            if (currentViewType == viewTypeAdvertisement && liveStatusView != null) {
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
                // Only the text changes below, never the visibility. A row with an unknown
                // liveStatus therefore stays hidden even when a replay URL exists.
                String config = MapUtils.getString(map, "config");
                try {
                    JSONObject jsonObject = new JSONObject(config);
                    for (int i = 0; i < jsonObject.length(); i++) {

                        JSONArray jsonArray = (JSONArray) jsonObject.get("videos");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            if (!StringUtils.isBlank(((JSONObject) jsonArray.get(j)).get("appPlaybackUrl").toString())) {
                                liveStatusView.setText("直播回顾");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Compact types use getListImageUrl, which tries the small picture first. Big-picture
            // types and advertisements use getLargeImageUrl, which tries the middle picture first.
            // Multi-picture and no-picture types get no URL here, because ImageListViewHolder
            // fills their images.
            String imageUrl = null;
            switch (viewType) {
                case viewTypeNewsNormal:
                    if (coverImage != null && coverImage instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) coverImage).setRatio(app.configManager.smallImageRatio);
                    }

                    // Context.getColor(int) only exists from API 23, which is why the stroke is
                    // applied only from Android M upward.
                    if (coverImage != null && coverImage instanceof RoundCornerImageView) {
                        Log.e(">>>>>>>圆角图片222", ">>>>>>圆角图片");
                        ((RoundCornerImageView) coverImage).setCornerRadius(20);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ((RoundCornerImageView) coverImage).setStroke(20, 7, context.getColor(R.color.white));
                        }
                    }

                    imageUrl = getListImageUrl(map);
                    break;
                // All big-picture types share the big ratio. The advertisement case below picks
                // the same large URL but sets no ratio.
                case viewTypeNewsBigPic:
                case viewTypeNewsMultiPicBig:
                case viewTypeVideoNewsBigPic:
                case viewTypeLiveNewsBigPic:
                case viewTypeVideoBigPic:
                case viewTypeLiveListBigPic:
                    imageUrl = getLargeImageUrl(map);
                    if (coverImage != null && coverImage instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) coverImage).setRatio(app.configManager.bigImageRatio);
                    }
                    break;
                case viewTypeAdvertisement:
                    imageUrl = getLargeImageUrl(map);
                    break;
                // Vote rows use a fixed 2:1 ratio instead of a configured ratio.
                case viewTypeVoteNews:
                    imageUrl = getListImageUrl(map);
                    if (coverImage != null && coverImage instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) coverImage).setRatio(2f);
                    }
                    break;
                case viewTypeNewsMultiPic:
                case viewTypeNoPicArticle:
                case viewTypeLiveListNoPic:
                    break;
                default:
                    if (coverImage != null && coverImage instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) coverImage).setRatio(app.configManager.smallImageRatio);
                    }
                    imageUrl = getListImageUrl(map);
            }

            final String imageUrl2 = imageUrl;

            // A cover image is shown only when a URL was chosen and the layout has a cover view.
            // The placeholder is set before loading so that a recycled view never flashes an old
            // image.
            if (!StringUtils.isBlank(imageUrl2) && coverImage != null) {
                if (this instanceof NewsViewHolder) {
                    if (((NewsViewHolder) this).imageTitleSpace != null) {

                        ((NewsViewHolder) this).imageTitleSpace.setVisibility(View.VISIBLE);
                    }
                }

                coverImage.setVisibility(View.VISIBLE);
                coverImage.setImageResource(R.drawable.nflogo);
                if (!StringUtils.isBlank(imageUrl)) {
                    Log.d("lcy", "RecommendListAdapter imageUrl == " + imageUrl);
                    Log.i("RecommendListAdapter", "setData: isSetOpen:" + app.configManager.isSetOpen
                            + ",isConnWIFI:" + app.configManager.isConnWIFI);

                    // Follows the same WiFi rule as the image strip. Glide loads the image as a
                    // bitmap with fitCenter, and the view is then switched to FIT_XY scaling.
                    if (app.configManager.isSetOpen) {
                        if (app.configManager.isConnWIFI) {
                            Glide.with(RecommendListAdapter.this.context).load(imageUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.drawable.nflogo).into(coverImage);
                            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        } else {
                            coverImage.setImageResource(R.drawable.nflogo);
                        }
                    } else {
                        Glide.with(RecommendListAdapter.this.context).load(imageUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.drawable.nflogo).into(coverImage);
                        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }

                // This icon choice depends on videoUrl, but the block after the image handling
                // sets mediaIcon again from the row type alone, and that later result is what
                // shows.
                if (!StringUtils.isBlank(videoUrl)) {
                    if (mediaIcon != null) {
                        if (currentViewType == viewTypeVideo) {
                            mediaIcon.setImageResource(R.drawable.video_icon);
                            mediaIcon.setVisibility(View.VISIBLE);
                        } else if (currentViewType == viewTypeLiveNews) {
                            mediaIcon.setImageResource(R.drawable.live_icon);
                            mediaIcon.setVisibility(View.VISIBLE);
                        } else {
                            mediaIcon.setVisibility(View.INVISIBLE);
                        }
                    }

                } else {
                    if (mediaIcon != null) {
                        mediaIcon.setVisibility(View.INVISIBLE);
                    }

                }
            } else {
                // Without an image, normal and video news collapse the cover and spacer so the
                // title takes the row width. The cast to NewsViewHolder depends on inflateItemView
                // using that holder for both types. Other types keep the cover with a placeholder.
                if (coverImage != null) {
                    if (this instanceof NewsViewHolder) {
                        View imageTitleSpace = ((NewsViewHolder) this).imageTitleSpace;
                    }

                    if (currentViewType == viewTypeNewsNormal || currentViewType == viewTypeVideoNews) {
                        coverImage.setVisibility(View.GONE);
                        if (((NewsViewHolder) this).imageTitleSpace != null) {
                            ((NewsViewHolder) this).imageTitleSpace.setVisibility(View.GONE);
                        }
                        if (coverImage != null && coverImage instanceof RoundCornerImageView) {
                            Log.e(">>>>>>>圆角图片111", ">>>>>>圆角图片");
                            ((RoundCornerImageView) coverImage).setCornerRadius(20);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ((RoundCornerImageView) coverImage).setStroke(20, 7, context.getColor(R.color.white));
                            }
                        }
                    } else {
                        coverImage.setImageResource(R.drawable.nflogo);
                    }

                    if (mediaIcon != null) {
                        mediaIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // The final icon depends only on the type: a video icon for video rows, a live icon
            // for live rows, and for advertisements a video icon hidden when "liveType" is 0.
            // Every other type gets INVISIBLE, which keeps its space in the layout.
            if (mediaIcon != null) {
                if (currentViewType == viewTypeVideo) {
                    mediaIcon.setImageResource(R.drawable.video_icon);
                    mediaIcon.setVisibility(View.VISIBLE);
                } else if (currentViewType == viewTypeLiveNews) {
                    mediaIcon.setImageResource(R.drawable.live_icon);
                    mediaIcon.setVisibility(View.VISIBLE);
                } else if (currentViewType == viewTypeAdvertisement) {
                    mediaIcon.setImageResource(R.drawable.video_icon);
                    if (MapUtils.getInt(map, "liveType") == 0) {
                        mediaIcon.setVisibility(View.GONE);
                    } else {
                        mediaIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    mediaIcon.setVisibility(View.INVISIBLE);
                }
            }

            // "duration" is in seconds. For example, 3725 gives t = 62, so hour 1, minute 2 and
            // second 5, shown as "1:02:05". A value of 65 gives "01:05" with no hour part. The
            // big-picture layout provides durationView and videoIcon.
            if (currentViewType == viewTypeVideoBigPic) {
                int duration = MapUtils.getInt(map, "duration");
                int t = duration / 60;
                int hour = t / 60;
                String hourString = hour > 0 ? hour + ":" : "";
                int minute = t % 60;
                String minuteString = minute < 10 ? "0" + minute + ":" : minute + ":";
                int second = duration % 60;
                String secondString = second < 10 ? "0" + second : "" + second;
                Log.e("RecommendListAdapter", "time = " + hour + minute + second);
                durationView.setText(hourString + minuteString + secondString);
                durationView.setVisibility(View.VISIBLE);
                videoIcon.setVisibility(View.VISIBLE);

            } else {
                // Live big-picture rows keep the play icon without a duration. All other types
                // hide both.
                if (durationView != null && videoIcon != null) {
                    durationView.setVisibility(View.GONE);
                    if (currentViewType == viewTypeLiveNewsBigPic) {
                        videoIcon.setVisibility(View.VISIBLE);
                    } else {
                        videoIcon.setVisibility(View.GONE);
                    }
                }
            }
            // Style-225 columns use the single type 2, which shows the click count. Other columns
            // take the configured bottomInfoTypes. Up to four slots are filled in order; unused
            // slots from the second onward are hidden, and an empty or null list leaves all four
            // untouched.
            List<Integer> types = null;
            if (currentColumn != null && currentColumn.getColumnStyleIndex() == 225) {
                types = getSpecialColumnIds();

            } else {
                types = app.configManager.bottomInfoTypes;
            }
            if (types != null && types.size() > 0) {
                if (types.size() > 0) {
                    setBottomInfo(viewType, detailView0, types.get(0), map);
                }

                if (types.size() > 1) {
                    setBottomInfo(viewType, detailView1, types.get(1), map);
                } else {
                    detailView1.setVisibility(View.GONE);
                }

                if (types.size() > 2) {
                    setBottomInfo(viewType, detailView2, types.get(2), map);
                } else {
                    detailView2.setVisibility(View.GONE);
                }

                if (types.size() > 3) {
                    setBottomInfo(viewType, detailView3, types.get(3), map);
                } else {
                    detailView3.setVisibility(View.GONE);
                }
            }
            // A missing or non-numeric picCount is printed and counted as 0.
            String picCount = MapUtils.getString(map, "picCount");
            int count;
            try {
                count = Integer.valueOf(picCount);
            } catch (Exception e) {
                e.printStackTrace();
                count = 0;
            }
            // The count is shown only when it is at least 3 and only for multi-picture,
            // multi-picture big and no-picture rows. A count of 2 stays hidden.
            if (currentViewType == viewTypeNewsMultiPic || currentViewType == viewTypeNewsMultiPicBig || currentViewType == viewTypeNoPicArticle) {
                if (pictureCountView != null) {
                    if (count >= 3) {
                        pictureCountView.setText(count + "");
                        pictureCountView.setVisibility(View.VISIBLE);
                    } else {
                        pictureCountView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (pictureCountView != null) {
                    pictureCountView.setVisibility(View.GONE);
                }

            }
            // The click handler uses the viewType captured at bind time rather than
            // currentViewType, so later classification of other rows cannot change where this row
            // opens.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ClickGuard drops taps that come too soon after the previous one, so one
                    // double tap opens one screen.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    handleItemClick(titleView, abstractView, map, imageUrl2, viewType);
                }
            });

            //修改标题颜色
            if (ArticleStateHelper.isEnabled(context)) {
                // Read-state colours apply only while ArticleStateHelper is enabled. Read rows use
                // readTextColor with a grey abstract; unread rows use normalTextColor. Titles in
                // style-225 columns stay white either way. While the helper is disabled, colours
                // are left as they are.
                boolean getState = ArticleStateHelper.isRead(activity, context, MapUtils.getInt(map, "fileId"));
                if (getState) {
                    if (titleView != null) {
                        if (currentColumn != null && currentColumn.getColumnStyleIndex() == 225) {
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
                        if (currentColumn != null && currentColumn.getColumnStyleIndex() == 225) {
                            titleView.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            titleView.setTextColor(app.configManager.normalTextColor);
                        }
                    }
                    if (abstractView != null) {
                        abstractView.setTextColor(app.configManager.normalTextColor);
                    }
                }
            }

            // Rows without a fileId skip the marker entirely. Integer.valueOf throws for a
            // non-numeric id.
            if (!StringUtils.isBlank(map.get("fileId"))) {
                int fileId = Integer.valueOf(map.get("fileId"));
                if (currentFileId == fileId) {
                    lastPositionView.setVisibility(View.VISIBLE);
                    // Tapping the last-position marker refreshes the owning fragment. Nested
                    // module adapters have no fragment, so the tap does nothing there.
                    lastPositionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (columnFragment != null) {
                                columnFragment.onPullToRefresh();
                            }
                        }
                    });
                } else {
                    lastPositionView.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Every row is marked read before it opens. Video-news types skip the read record but are
         * still marked read.
         */
        public final void handleItemClick(TextView titleView, TextView abstractView, HashMap<String, String> map, String imageUrl2, int viewType) {
            if (viewType != viewTypeVideoNews && viewType != viewTypeVideoNewsBigPic) {
                ReadRecordUtil.saveRecordFromMap(map);
            }
            ArticleStateHelper.markRead(activity, context, MapUtils.getInt(map, "fileId"));
            // Routing goes by view type. Video rows open the video detail. Live, advertisement and
            // live big-picture rows open the live screen. Multi-picture rows open the image
            // viewer. Video-news rows open the news detail with detailType "specail". Votes open
            // the ad/web path, and live lists open the activity detail.
            if (viewType == viewTypeVideo || viewType == viewTypeVideoBigPic) {
                openVideoNews(titleView, abstractView, map, imageUrl2);
            } else if (viewType == viewTypeAdvertisement || viewType == viewTypeLiveNews || viewType == viewTypeLiveNewsBigPic) {
                openLiveDetail(map);
            } else if (viewType == viewTypeNewsMultiPic || viewType == viewTypeNewsMultiPicBig) {
                openImageViewer(titleView, abstractView, map);
            } else if (viewType == viewTypeVideoNews || viewType == viewTypeVideoNewsBigPic) {
                openNewsDetail(map);
            } else if (viewType == viewTypeVoteNews) {
                openAdItem(titleView, abstractView, map);
            } else if (viewType == viewTypeLiveList || viewType == viewTypeLiveListBigPic || viewType == viewTypeLiveListNoPic) {
                openActivityDetail(map);
            } else {

                // All remaining types, including activities and normal news, end up here.
                // articleType 4 or 12 goes to the web/ad path, and everything else opens the news
                // detail screen.
                if (MapUtils.getInt(map, "articleType") != 4 && MapUtils.getInt(map, "articleType") != 12) {
                    openImageNews(titleView, abstractView, map, imageUrl2);
                } else {
                    openAdItem(titleView, abstractView, map);
                }
            }
        }

        /**
         * Fills one bottom slot from a type code and hides it when the text is blank. Vote rows
         * always hide their bottom slots, whatever the type.
         */
        public void setBottomInfo(int viewType, TextView view, int type, HashMap<String, String> map) {
            String s = null;
            // An unknown type code leaves s null, so that slot is hidden.
            switch (type) {
                case 0:
                    String time = MapUtils.getString(map, "publishtime");

                    // The publish time is parsed to milliseconds and shown as relative time by
                    // DateUtils.
                    s = DateUtils.formatRelative(DateUtils.parseToMillis(null, time));

                    break;
                case 1:
                    String countDiscuss = MapUtils.getString(map, "countDiscuss");
                    s = countDiscuss + "人评论";
                    break;

                // Style-225 columns label clicks as participants, and other columns label them as
                // readers. For example, "120" becomes "120人阅读".
                case 2:
                    String countClick = MapUtils.getString(map, "countClick");
                    if (currentColumn != null && currentColumn.getColumnStyleIndex() == 225) {
                        s = countClick + "人参与";
                    } else {
                        s = countClick + "人阅读";
                    }

                    break;
                case 3:
                    s = MapUtils.getString(map, "source");
                    StringUtils.isBlank(s);
                    break;
            }
            // Layouts that lack a detail view pass null here and are skipped.
            if (view != null) {
                if (viewType == viewTypeVoteNews) {
                    view.setVisibility(View.GONE);
                } else if (!StringUtils.isBlank(s)) {
                    view.setText(s);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * The list and column are swapped without refreshing. The caller must then call
     * notifyDataSetChanged, which also drops cached module views that were built from the old
     * list.
     */
    public void updateData(ArrayList<HashMap<String, String>> newDataList, Column column) {
        currentColumn = column;
        dataList = newDataList;

    }

    /**
     * A null list counts as empty, which is how nested module adapters with a failed parse show no
     * rows.
     */
    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * For a position outside the list, such as -1 from getModuleView, nothing is recomputed and
     * the last stored type is returned.
     */
    @Override
    public int getItemViewType(int position) {
        // Everything below writes currentViewType, which bindData later reads.
        if (position >= 0 && position < dataList.size()) {
            HashMap<String, String> map = dataList.get(position);
            String articleType = MapUtils.getString(map, "articleType");
            // A blank bigPic counts as 0 and a blank picType as -1. A non-numeric value throws
            // NumberFormatException out of this method.
            int bigPicInt = 0;
            if (!StringUtils.isBlank(MapUtils.getString(map, "bigPic"))) {
                bigPicInt = Integer.parseInt(MapUtils.getString(map, "bigPic"));
            }
            int picTypeInt = -1;
            if (!StringUtils.isBlank(MapUtils.getString(map, "picType"))) {
                picTypeInt = Integer.parseInt(MapUtils.getString(map, "picType"));
            }

            //----------------------------- 插入的模块 ----------------------------
            if (!StringUtils.isBlank(map.get("module"))) {
                // Module types 0 to 6, 9 and 10 map to module view types. Any other module type
                // leaves currentViewType at the previous row's value.
                InsertModuleBean bean = GsonUtil.fromJson(map.get("module"), InsertModuleBean.class);
                if (bean.type == 0) {
                    currentViewType = viewTypeModuleColumnList;
                } else if (bean.type == 1) {
                    currentViewType = viewTypeModuleColumnGrid;
                } else if (bean.type == 2) {
                    currentViewType = viewTypeModuleAsk;
                } else if (bean.type == 3) {
                    currentViewType = viewTypeModuleAskGov;
                } else if (bean.type == 4) {
                    currentViewType = viewTypeModuleActivity;
                } else if (bean.type == 5) {
                    currentViewType = viewTypeModuleSelfMedia;
                } else if (bean.type == 6) {
                    currentViewType = viewTypeModuleSubColumn;
                } else if (bean.type == 9) {
                    currentViewType = viewTypeModuleVideo;
                } else if (bean.type == 10) {
                    currentViewType = viewTypeModuleSpecial;
                }
            } else {
                // -------------------  有视频图片图集大图等类型新闻 ---------------------
                // 8:投票
                if ("7".equals(articleType)) {//稿件类型为活动
                    // Both articleType "7" and "72" become activity rows.
                    currentViewType = viewTypeActivity;
                } else if ("8".equals(articleType)) {
                    currentViewType = viewTypeVoteNews;
                } else if ("1".equals(articleType)) //图片新闻
                {
                    currentViewType = viewTypeNewsMultiPic;
                } else if ("3".equals(articleType)) //视频新闻
                {
                    currentViewType = viewTypeVideoNews;
                } else if ("72".equals(articleType)) {
                    currentViewType = viewTypeActivity;
                } else if ("6".equals(articleType)) {//直播新闻
                    currentViewType = viewTypeLiveNews;
                } else if ("2".equals(articleType)) {
                    //视频，带播放图标
                    currentViewType = viewTypeVideo;
                } else if ("13".equals(articleType)) {
                    currentViewType = viewTypeLiveList;
                } else {

                    // Any articleType not listed above, including a blank one, is treated as
                    // normal news.
                    currentViewType = viewTypeNewsNormal;
                }
            }

            //正常新闻
            if (currentViewType == viewTypeNewsNormal && bigPicInt == 1) {
                // The refinements below run in a fixed order, and each checks the type produced so
                // far.
                currentViewType = viewTypeNewsBigPic;
            }
            if (currentViewType == viewTypeLiveList && bigPicInt == 1) {
                currentViewType = viewTypeLiveListBigPic;
            }
            //直播新闻
            if (currentViewType == viewTypeLiveNews && bigPicInt == 1) {
                currentViewType = viewTypeLiveNewsBigPic;
            }
            //组图新闻
            if (currentViewType == viewTypeNewsMultiPic && bigPicInt == 1) {
                currentViewType = viewTypeNewsMultiPicBig;
            }


            //视频新闻
            if (currentViewType == viewTypeVideoNews && bigPicInt == 1) {
                currentViewType = viewTypeVideoNewsBigPic;
            }

            // Live rows in a style-225 column become advertisement rows whether or not they were
            // upgraded to big pictures.
            if ((currentViewType == viewTypeLiveNews || currentViewType == viewTypeLiveNewsBigPic) && currentColumn != null && currentColumn.getColumnStyleIndex() == 225) {
                currentViewType = viewTypeAdvertisement;
            }
            //正常新闻
            if (currentViewType == viewTypeNewsNormal && picTypeInt == 0) {
                // Because the big-picture check runs first, picType 0 only gives a no-picture row
                // when bigPic is not 1. For example, articleType "0" with bigPic "1" and picType
                // "0" ends as a big-picture row.
                currentViewType = viewTypeNoPicArticle;
            }
            //视频
            if (currentViewType == viewTypeVideo && bigPicInt == 1) {
                currentViewType = viewTypeVideoBigPic;
            }
            //直播活动
            if (currentViewType == viewTypeLiveList && picTypeInt == 0) {
                currentViewType = viewTypeLiveListNoPic;
            }
        }
        // Module rows skip every refinement above, because none of the checked types is a module
        // type.
        return currentViewType;
    }


    /**
     * Reads dataList directly with no bounds check, so callers must pass a valid position.
     */
    public HashMap<String, String> getNewsMap(int position) {
        return dataList.get(position);
    }

    /**
     * 点击直播新闻
     */
    protected void openLiveDetail(HashMap<String, String> thisMap) {
        // Reports the click and the browse task before opening. EventSubmitUtil.contentUrl is a static
        // field, so each open overwrites it with this item's contentUrl.
        String contentUrl = MapUtils.getString(thisMap, "contentUrl");
        // Click reports here use the row's "colName" with the special flag false. The image,
        // video, viewer and ad openers instead report fullNodeName with isSpecialColumn.
        EventSubmitUtil.contentUrl = contentUrl;
        String fileId = MapUtils.getString(thisMap, "fileId");
        String colName = MapUtils.getString(thisMap, "colName");
        EventSubmitUtil.getInstance(readerApplication).reportArticleClickFlagged(fileId, colName, false);
        EventReporter.getInstance(readerApplication).reportEvent(MapUtils.getString(thisMap, "fileId"), fullNodeName);
        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        // fileId and linkID are both taken from the row's "linkID", while newFileId carries the
        // row's own "fileId".
        SeeLiving mNews = new SeeLiving();
        Log.i("RecommendListAdapter", "RecommendListAdapter-dealLive-thisMap-" + thisMap.toString());
        mNews.countPraise = MapUtils.getInt(thisMap, "countPraise");
        mNews.fileId = MapUtils.getString(thisMap, "linkID");
        mNews.newFileId = MapUtils.getString(thisMap, "fileId");
        mNews.linkID = MapUtils.getString(thisMap, "linkID");
        mNews.title = MapUtils.getString(thisMap, "title");
        mNews.publishtime = MapUtils.getString(thisMap, "publishtime");
        mNews.content = MapUtils.getString(thisMap, "attAbstract");
        mNews.url = MapUtils.getString(thisMap, "url");
        mNews.source = MapUtils.getString(thisMap, "source");
        mNews.liveType = MapUtils.getInt(thisMap, "liveType");
        mNews.multimediaLink = MapUtils.getString(thisMap, "multimediaLink");

        // Started from the outer activity, as are all the news openers except openActivityDetail.
        Intent intent = new Intent(activity, LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", mNews);
        bundle.putString("sourceType", "1");
        // "newsid" is parsed from the fileId string, so a missing or non-numeric id throws here,
        // before the screen starts.
        bundle.putInt("newsid", Integer.valueOf(MapUtils.getString(thisMap, "fileId")));
        bundle.putString("fullNodeName", fullNodeName);
        bundle.putString("titleImageUrl", MapUtils.getString(thisMap, "picMiddle"));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开新闻详情页（detailType为specail）
     */
    protected void openNewsDetail(HashMap<String, String> thisMap) {
        // Reports the click, then opens the news detail screen with detailType "specail".
        // Video-news rows open through here.
        String contentUrl = MapUtils.getString(thisMap, "contentUrl");
        EventSubmitUtil.contentUrl = contentUrl;
        String fileId = MapUtils.getString(thisMap, "fileId");
        String colName = MapUtils.getString(thisMap, "colName");
        EventSubmitUtil.getInstance(readerApplication).reportArticleClickFlagged(fileId, colName, false);
        EventReporter.getInstance(readerApplication).reportEvent(MapUtils.getString(thisMap, "fileId"), fullNodeName);
        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        linkId = MapUtils.getString(thisMap, "linkID");

        Intent intent = new Intent(activity, NewsDetailService.NewsDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", getListImageUrl(thisMap));
        bundle.putString("columnId", columnIdParam);

        // isScore is true only when "extproperty" contains "integral". For example, "integral"
        // gives true and a blank value gives false. The whole dataList is attached only in that
        // case.
        String extproperty = MapUtils.getString(thisMap, "extproperty");
        if (extproperty == null || StringUtils.isBlank(extproperty)) {
            isScore = false;
        } else {
            isScore = extproperty.contains("integral");
        }
        bundle.putBoolean("isScore", isScore);
        if (isScore) {
            bundle.putSerializable("dataList", dataList);
        }

        // The focus data is attached only when isMyFocus is set.
        bundle.putBoolean("isMyFocus", isMyFocus);
        if (isMyFocus) {
            bundle.putSerializable("myfocusData", myFocusData);
        }
        // totalCounter is the size of this adapter's list, and inside a module that is the nested
        // list.
        bundle.putInt("totalCounter", dataList.size());

        bundle.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId"));
        bundle.putInt("thisParentColumnId", this.parentColumnId);
        bundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
        bundle.putString("thisParentColumnName", this.parentColumnName);
        bundle.putString("fullNodeName", fullNodeName);

        bundle.putInt("news_id", MapUtils.getInt(thisMap, "fileId"));
        bundle.putInt("column_id", this.parentColumnId);
        bundle.putString("leftImageUrl", getListImageUrl(thisMap));
        bundle.putString("theTitle", MapUtils.getString(thisMap, "title"));
        bundle.putBoolean("scribeArticle", scribeArticle);

        bundle.putSerializable("column", currentColumn);

        // The same literal "specail" is sent by the special-topic openers in getModuleView and
        // openModuleTarget. Each sends it together with a linkID.
        bundle.putString("detailType", "specail");
        bundle.putInt("linkID", MapUtils.getInt(thisMap, "linkID"));

        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    /**
     * Opens the activity detail screen. No click is reported, and the column fields are neutral
     * values rather than this adapter's column.
     */
    protected void openActivityDetail(HashMap<String, String> thisMap) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();

        bundle.putString("imageUrl", getListImageUrl(thisMap));
        // A fixed "0" is sent here instead of columnIdParam, unlike the other openers.
        bundle.putString("columnId", "0");
        bundle.putBoolean("isScore", false);
        bundle.putBoolean("isMyFocus", false);
        bundle.putBoolean("is_from_my_list", true);
        bundle.putBoolean("isSearchResult", false);

        bundle.putInt("totalCounter", dataList.size());
        // theNewsID comes from "linkID", with -1 when the key is absent. A non-numeric linkID
        // throws NumberFormatException.
        bundle.putInt("theNewsID", MapUtils.getString(thisMap, "linkID") != null ? Integer.parseInt(MapUtils.getString(thisMap, "linkID")) : -1);
        bundle.putInt("thisParentColumnId", 0);
        bundle.putString("thisParentColumnName", "");
        bundle.putString("fullNodeName", "");

        bundle.putString("activity_type", MapUtils.getString(thisMap, "linkType"));

        intent.putExtras(bundle);

        intent.setClass(context, NewsActivityDetailActivity.class);
        // When context is an Activity, the screen starts for result with request code 201, so that
        // activity receives the result. Otherwise the screen is started without expecting a
        // result.
        if (context instanceof Activity) {

            ((Activity) context).startActivityForResult(intent, 201);
        } else {
            context.startActivity(intent);
        }


    }

    /**
     * 打开图文新闻详情页
     */
    protected void openImageNews(TextView titleView, TextView abstractView, HashMap<String, String> thisMap, String imageUrl) {
        // Uses the URL chosen for the row's cover as both "imageUrl" and "leftImageUrl". No
        // detailType extra is sent, unlike the video and news-detail openers.
        String contentUrl = MapUtils.getString(thisMap, "contentUrl");
        EventSubmitUtil.contentUrl = contentUrl;
        String fileId = MapUtils.getString(thisMap, "fileId");
        // Reports with fullNodeName as the column name and the adapter's isSpecialColumn flag.
        EventSubmitUtil.getInstance(readerApplication).reportArticleClickFlagged(fileId, fullNodeName, isSpecialColumn);

        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();

        Bundle bundle = new Bundle();

        // Carries the same isScore, focus and column extras as openNewsDetail. Each opener
        // re-reads extproperty into the shared isScore field.
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("columnId", columnIdParam);

        String extproperty = MapUtils.getString(thisMap, "extproperty");
        if (extproperty == null || StringUtils.isBlank(extproperty)) {
            isScore = false;
        } else {
            isScore = extproperty.contains("integral");
        }
        bundle.putBoolean("isScore", isScore);
        if (isScore) {
            bundle.putSerializable("dataList", dataList);
        }

        bundle.putBoolean("isMyFocus", isMyFocus);
        if (isMyFocus) {
            bundle.putSerializable("myfocusData", myFocusData);
        }
        bundle.putInt("totalCounter", dataList.size());

        bundle.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId"));
        bundle.putInt("thisParentColumnId", this.parentColumnId);
        bundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
        bundle.putString("thisParentColumnName", this.parentColumnName);
        bundle.putString("fullNodeName", fullNodeName);

        bundle.putInt("news_id", MapUtils.getInt(thisMap, "fileId"));
        bundle.putInt("column_id", this.parentColumnId);
        bundle.putString("leftImageUrl", imageUrl);
        bundle.putString("theTitle", MapUtils.getString(thisMap, "title"));
        bundle.putBoolean("scribeArticle", scribeArticle);

        bundle.putSerializable("column", currentColumn);

        intent.putExtras(bundle);

        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);
    }


    /**
     * 视频
     */
    protected void openVideoNews(TextView titleView, TextView abstractView, HashMap<String, String> thisMap, String imageUrl) {
        // Opens the same detail screen as openImageNews but sets detailType "video". Both image
        // extras come from getListImageUrl instead of the imageUrl argument.
        String contentUrl = MapUtils.getString(thisMap, "contentUrl");
        EventSubmitUtil.contentUrl = contentUrl;
        String fileId = MapUtils.getString(thisMap, "fileId");
        EventSubmitUtil.getInstance(readerApplication).reportArticleClickFlagged(fileId, fullNodeName, isSpecialColumn);

        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();

        Bundle bundle = new Bundle();

        bundle.putString("imageUrl", getListImageUrl(thisMap));
        bundle.putString("columnId", columnIdParam);

        String extproperty = MapUtils.getString(thisMap, "extproperty");
        if (extproperty == null || StringUtils.isBlank(extproperty)) {
            isScore = false;
        } else {
            isScore = extproperty.contains("integral");
        }
        bundle.putBoolean("isScore", isScore);
        if (isScore) {
            bundle.putSerializable("dataList", dataList);
        }

        bundle.putBoolean("isMyFocus", isMyFocus);
        if (isMyFocus) {
            bundle.putSerializable("myfocusData", myFocusData);
        }
        bundle.putInt("totalCounter", dataList.size());

        bundle.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId"));
        bundle.putInt("thisParentColumnId", this.parentColumnId);
        bundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
        bundle.putString("thisParentColumnName", this.parentColumnName);
        bundle.putString("fullNodeName", fullNodeName);

        bundle.putInt("news_id", MapUtils.getInt(thisMap, "fileId"));
        bundle.putInt("column_id", this.parentColumnId);
        bundle.putString("leftImageUrl", getListImageUrl(thisMap));
        bundle.putString("theTitle", MapUtils.getString(thisMap, "title"));
        bundle.putBoolean("scribeArticle", scribeArticle);

        bundle.putSerializable("column", currentColumn);

        // "video" is the only difference in detailType between this opener and openImageNews.
        bundle.putString("detailType", "video");

        intent.putExtras(bundle);

        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 点击组图新闻打开，自定义的ImageViewActivity详情页
     */
    protected void openImageViewer(TextView titleView, TextView abstractView, HashMap<String, String> thisMap) {
        // Opens ImageViewActivity with share and content URLs, version and articleType instead of
        // the news-detail bundle.
        String contentUrl = MapUtils.getString(thisMap, "contentUrl");
        EventSubmitUtil.contentUrl = contentUrl;
        String fileId = MapUtils.getString(thisMap, "fileId");
        EventSubmitUtil.getInstance(readerApplication).reportArticleClickFlagged(fileId, fullNodeName, isSpecialColumn);
        EventReporter.getInstance(readerApplication).reportEvent(MapUtils.getString(thisMap, "fileId"), fullNodeName);
        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        Log.i("RecommendListAdapter", "点击查看某一个图片");
        bundle.putString("shareUrl", MapUtils.getString(thisMap, "shareUrl"));
        bundle.putString("theContentUrl", MapUtils.getString(thisMap, "contentUrl"));
        bundle.putBoolean("isCollect", false);
        bundle.putString("fileId", MapUtils.getString(thisMap, "fileId"));
        bundle.putString("columnId", columnIdParam);
        bundle.putInt("theParentColumnId", parentColumnId);
        bundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
        bundle.putString("theParentColumnName", parentColumnName);
        bundle.putString("version", MapUtils.getString(thisMap, "version"));
        bundle.putString("title", MapUtils.getString(thisMap, "title"));
        bundle.putString("articleType", MapUtils.getString(thisMap, "articleType"));
        // fullNodeName is added only when a column exists. The other openers always send the
        // fullNodeName field.
        if (currentColumn != null) {
            bundle.putString("fullNodeName", currentColumn.getFullNodeName());
        }

        bundle.putInt("news_id", MapUtils.getInt(thisMap, "fileId"));
        bundle.putInt("column_id", this.parentColumnId);
        intent.putExtras(bundle);

        intent.setClass(context, ImageViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 点击投票、广告稿件
     */
    protected void openAdItem(TextView titleView, TextView abstractView, HashMap<String, String> thisMap) {

        // Reports the click, then branches on "videoUrl". A non-empty URL goes to an external
        // video player; otherwise contentUrl opens in the in-app web view.
        String contentUrl = MapUtils.getString(thisMap, "contentUrl");
        EventSubmitUtil.contentUrl = contentUrl;
        String fileId = MapUtils.getString(thisMap, "fileId");
        EventSubmitUtil.getInstance(readerApplication).reportArticleClickFlagged(fileId, fullNodeName, isSpecialColumn);
        EventReporter.getInstance(readerApplication).reportEvent(MapUtils.getString(thisMap, "fileId"), fullNodeName);
        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        String mUrl = MapUtils.getString(thisMap, "contentUrl");
        String playUrl = MapUtils.getString(thisMap, "videoUrl");
        Log.i("RecommendListAdapter", "要播放的url====" + playUrl);
        if (playUrl != null && !playUrl.equals("")) {
            Log.i("RecommendListAdapter", "广告稿件中有视频资源");
            // Without a network connection only a toast is shown and nothing starts.
            if (InfoHelper.checkNetWork(context)) {//判断当前是否有网络
                Log.i("RecommendListAdapter", "开始播放视频了");
                Uri uri = Uri.parse(playUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setType("video/*");
                intent.setDataAndType(uri, "video/*");
                try {
                    // When no installed app can play the video, a toast is shown instead of a
                    // crash.
                    activity.startActivityForResult(intent, 202);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "该视频无法播放", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.i("RecommendListAdapter", "广告稿件中没有视频资源");
            String url = mUrl;
            if (mUrl.startsWith("HTTP://")) {
                url = "http" + mUrl.substring(4);
            } else if (mUrl.startsWith("HTTPS://")) {
                url = "https" + mUrl.substring(5);
            }
            Log.i("RecommendListAdapter", "RecommendListAdapter-dealAdItemClick-thisMap:" + thisMap.toString());

            Intent intent = new Intent(activity, LinkWebViewActivity.class);
            intent.putExtra("URL", url);
            Bundle bundle = new Bundle();

            // Only links containing "vote.html?" are checked for a vote type; other links open
            // directly.
            if (mUrl.contains("vote.html?")) {
                // vType is the text between the last "vType=" and the last "&uid" (or the end of
                // the link when there is no "&uid"), so "vote.html?vType=0&uid=5" gives "0".
                int vTypeEnd = mUrl.lastIndexOf("&uid");
                String sbType = mUrl.substring(mUrl.lastIndexOf("vType=") + "vType=".length(), vTypeEnd >= 0 ? vTypeEnd : mUrl.length());
                Log.i("RecommendListAdapter", "RecommendListAdapter--vType--" + sbType);

                // A vote type of "0" requires login. A signed-out user sees a toast and the login
                // screen, and the vote page does not open. A signed-in user's id is added as "uid"
                // when the account and member exist.
                if (sbType != null && sbType.equals("0")) {
                    if (!ReaderApplication.loggedIn) {
                        Toast.makeText(context, "请登录后再进行投票", Toast.LENGTH_SHORT).show();
                        Intent loginIntent = new Intent(activity, NewLoginActivity.class);
                        activity.startActivity(loginIntent);
                        return;
                    } else {
                        Account account = ReaderApplication.getInstance2().getAccount();
                        if (account != null && account.getMember() != null) {
                            bundle.putString("uid", account.getMember().getUserid());
                        }
                    }
                }
            }

            bundle.putString("shareUrl", MapUtils.getString(thisMap, "contentUrl"));
            bundle.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId"));

            bundle.putString("title", MapUtils.getString(thisMap, "title"));
            bundle.putString("imageUrl", MapUtils.getString(thisMap, "picSmall"));
            bundle.putString("title", MapUtils.getString(thisMap, "title"));

            bundle.putString("fullNodeName", fullNodeName);
            bundle.putString("isHasShare", "true");
            bundle.putBoolean("isVisiTitle", true);
            bundle.putBoolean("isVisiBomBar", true);

            intent.putExtras(bundle);

            // A missing handler for the web view intent is only logged.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("RecommendListAdapter", "Nothing available to handle " + intent);
            }
        }

    }

    /**
     * Tries the small picture, then the middle, then the big one, skipping blank values. For
     * example, a blank picSmall with picMiddle "m" returns "m". The result can be blank when all
     * three are blank.
     */
    public static String getListImageUrl(HashMap<String, String> map) {
        String imageUrl = MapUtils.getString(map, "picSmall");
        if (StringUtils.isBlank(imageUrl)) {
            imageUrl = MapUtils.getString(map, "picMiddle");
        }
        if (StringUtils.isBlank(imageUrl)) {
            imageUrl = MapUtils.getString(map, "picBig");
        }
        return imageUrl;
    }

    /**
     * Style-225 columns show one bottom slot: type 2, the click count, which setBottomInfo labels
     * as participants there.
     */
    private ArrayList<Integer> getSpecialColumnIds() {
        ArrayList<Integer> types = new ArrayList<>();
        types.add(2);
        return types;
    }

    /**
     * Reverses the preference of getListImageUrl: middle first, then big, then small.
     */
    public static String getLargeImageUrl(HashMap<String, String> map) {
        String imageUrl = MapUtils.getString(map, "picMiddle");
        if (StringUtils.isBlank(imageUrl)) {
            imageUrl = MapUtils.getString(map, "picBig");
        }
        if (StringUtils.isBlank(imageUrl)) {
            imageUrl = MapUtils.getString(map, "picSmall");
        }
        return imageUrl;
    }

    /**
     * Must be called before rows are clicked. The flag is only read when a detail screen opens.
     */
    public void setScribeArticle(boolean scribeArticle) {
        this.scribeArticle = scribeArticle;
    }

    /**
     * Inflates the layout for a plain row type and attaches a holder as the view's tag so getView
     * can rebind it. Types without a case here, such as module types, return the passed view
     * unchanged; getView never sends module types here.
     */
    private View inflateItemView(int viewType, View view, ViewGroup parent) {
        switch (viewType) {
            case viewTypeNewsNormal:
            case viewTypeVideoNews:
            case viewTypeLiveNews:
            case viewTypeVideo:
            case viewTypeLiveList:
                // Compact rows use a left-image or right-image layout depending on
                // configManager.imageLeftLayout. Both layouts share the same view ids.
                if (readerApplication.configManager.imageLeftLayout) {
                    view = inflater.inflate(R.layout.newslistview_item, parent, false);
                } else {
                    view = inflater.inflate(R.layout.newslistview_image_right_item, parent, false);
                }

                NewsViewHolder viewHolder = new NewsViewHolder();
                viewHolder.cardLayout = (LinearLayout) view.findViewById(R.id.news_item_cardview);
                viewHolder.mediaIcon = (ImageView) view.findViewById(R.id.news_item_mediaicon);
                viewHolder.lastPositionView = view.findViewById(R.id.lastposition);
                viewHolder.titleView = (TextView) view.findViewById(R.id.news_item_title);
                viewHolder.abstractView = (TextView) view.findViewById(R.id.news_item_abstract);
                viewHolder.coverImage = (ImageView) view.findViewById(R.id.news_item_image);
                viewHolder.detailView0 = (TextView) view.findViewById(R.id.detail0);
                viewHolder.detailView1 = (TextView) view.findViewById(R.id.detail1);
                viewHolder.detailView2 = (TextView) view.findViewById(R.id.detail2);
                viewHolder.detailView3 = (TextView) view.findViewById(R.id.detail3);
                viewHolder.tagView = (TagTextView) view.findViewById(R.id.tv_newsitem_tag);
                viewHolder.markView = (TextView) view.findViewById(R.id.mark_text);
                viewHolder.deleteIcon = view.findViewById(R.id.delete_ico);
                viewHolder.imageTitleSpace = view.findViewById(R.id.news_item_image_title_space);
                applyCardMargin(viewHolder);

                view.setTag(viewHolder);
                break;

            case viewTypeAdvertisement:
                view = inflater.inflate(R.layout.newslistview_live_item, parent, false);

                NewsViewHolder liveViewHolder = new NewsViewHolder();
                liveViewHolder.cardLayout = (LinearLayout) view.findViewById(R.id.news_item_cardview);
                liveViewHolder.mediaIcon = (ImageView) view.findViewById(R.id.news_item_mediaicon);
                liveViewHolder.lastPositionView = view.findViewById(R.id.lastposition);
                liveViewHolder.titleView = (TextView) view.findViewById(R.id.news_item_title);
                liveViewHolder.abstractView = (TextView) view.findViewById(R.id.news_item_abstract);
                liveViewHolder.coverImage = (ImageView) view.findViewById(R.id.news_item_image);
                liveViewHolder.detailView0 = (TextView) view.findViewById(R.id.detail0);
                liveViewHolder.detailView1 = (TextView) view.findViewById(R.id.detail1);
                liveViewHolder.detailView2 = (TextView) view.findViewById(R.id.detail2);
                liveViewHolder.detailView3 = (TextView) view.findViewById(R.id.detail3);
                // This layout puts its live status in the view with the tag id and leaves tagView
                // null, so bindData's tag block is skipped and only the live-status block writes
                // that view.
                liveViewHolder.liveStatusView = (TextView) view.findViewById(R.id.tv_newsitem_tag);
                liveViewHolder.imageTitleSpace = view.findViewById(R.id.news_item_image_title_space);
                applyCardMargin(liveViewHolder);
                view.setTag(liveViewHolder);
                break;
            case viewTypeNewsMultiPic:
            case viewTypeNoPicArticle:
            case viewTypeLiveListNoPic:
                // Multi-picture, no-picture and no-picture live-list rows share this three-image
                // layout. It has no media icon, so bindData's icon steps are skipped.
                view = inflater.inflate(R.layout.imagelistview_item, parent, false);
                ImageListViewHolder imageListViewHolder = new ImageListViewHolder();
                imageListViewHolder.cardLayout = (LinearLayout) view.findViewById(R.id.news_item_cardview);
                imageListViewHolder.lastPositionView = view.findViewById(R.id.lastposition);
                imageListViewHolder.titleView = (TextView) view.findViewById(R.id.imagelist_tv);
                imageListViewHolder.coverImage = (ImageView) view.findViewById(R.id.iamgelist_iv1);
                imageListViewHolder.imageView2 = (ImageView) view.findViewById(R.id.iamgelist_iv2);
                imageListViewHolder.imageView3 = (ImageView) view.findViewById(R.id.iamgelist_iv3);
                imageListViewHolder.tagView = (TagTextView) view.findViewById(R.id.tv_newsitem_tag);
                imageListViewHolder.detailView0 = (TextView) view.findViewById(R.id.detail0);
                imageListViewHolder.detailView1 = (TextView) view.findViewById(R.id.detail1);
                imageListViewHolder.detailView2 = (TextView) view.findViewById(R.id.detail2);
                imageListViewHolder.detailView3 = (TextView) view.findViewById(R.id.detail3);
                imageListViewHolder.pictureCountView = (TextView) view.findViewById(R.id.image_count);
                imageListViewHolder.deleteIcon = view.findViewById(R.id.delete_ico);
                applyCardMargin(imageListViewHolder);
                view.setTag(imageListViewHolder);
                break;
            case viewTypeNewsBigPic:
            case viewTypeNewsMultiPicBig:
            case viewTypeVideoNewsBigPic:
            case viewTypeLiveNewsBigPic:
            case viewTypeVoteNews:
            case viewTypeVideoBigPic:
            case viewTypeLiveListBigPic:
                // All big-picture types and votes share this layout, which is the only one that
                // provides the play icon and duration view.
                view = inflater.inflate(R.layout.store_ad_item, parent, false);
                NewsViewHolder viewHolder2 = new NewsViewHolder();
                viewHolder2.cardLayout = (LinearLayout) view.findViewById(R.id.news_item_cardview);
                viewHolder2.lastPositionView = view.findViewById(R.id.lastposition);
                viewHolder2.titleView = (TextView) view.findViewById(R.id.imagelist_tv);
                // The cover in this layout must be a SelfadaptionRoundImageView, or this cast
                // throws.
                viewHolder2.coverImage = (SelfadaptionRoundImageView) view.findViewById(R.id.iamgelist_iv1);
                viewHolder2.tagView = (TagTextView) view.findViewById(R.id.tv_newsitem_tag);
                viewHolder2.detailView0 = (TextView) view.findViewById(R.id.detail0);
                viewHolder2.detailView1 = (TextView) view.findViewById(R.id.detail1);
                viewHolder2.detailView2 = (TextView) view.findViewById(R.id.detail2);
                viewHolder2.detailView3 = (TextView) view.findViewById(R.id.detail3);
                viewHolder2.pictureCountView = (TextView) view.findViewById(R.id.image_count);
                viewHolder2.videoIcon = (ImageView) view.findViewById(R.id.video_icon);
                viewHolder2.durationView = (TextView) view.findViewById(R.id.video_length);
                viewHolder2.deleteIcon = view.findViewById(R.id.delete_ico);
                applyCardMargin(viewHolder2);
                view.setTag(viewHolder2);
                break;
            case viewTypeActivity:
                // Activity rows get no card view, so no card margin is applied. They also get no
                // detail or last-position views.
                view = inflater.inflate(R.layout.activitylist_item, parent, false);
                ActivityViewHolder activityViewHolder = new ActivityViewHolder();
                activityViewHolder.coverImage = (ImageView) view.findViewById(R.id.imageView_top);
                activityViewHolder.titleView = (TextView) view.findViewById(R.id.news_item_title);
                activityViewHolder.timeView = (TextView) view.findViewById(R.id.activity_start_end_time);
                activityViewHolder.endLineView = (TextView) view.findViewById(R.id.end_line);
                activityViewHolder.endAssistView = (TextView) view.findViewById(R.id.end_assist);
                activityViewHolder.statusView = (TextView) view.findViewById(R.id.activity_status);
                view.setTag(activityViewHolder);
                break;
        }
        return view;
    }

    /**
     * Replaces the card's layout params with LinearLayout params copied from the existing ones.
     * Any exception is printed and leaves the card unchanged.
     */
    private void applyCardMargin(BaseViewHolder2 viewHolder) {
        try {
            // Nothing changes when card margins are disabled. When enabled, a margin of 16 gives
            // left, top and right 16 with bottom 0, so stacked cards share a single gap.
            if (readerApplication.configManager.cardMarginEnabled) {
                if (viewHolder.cardLayout != null) {
                    int margin = readerApplication.configManager.cardMargin;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewHolder.cardLayout.getLayoutParams());
                    params.setMargins(margin, margin, margin, 0);
                    viewHolder.cardLayout.setLayoutParams(params);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewHolder.cardLayout.getLayoutParams());
                    params.setMargins(0, 0, 0, 0);
                    viewHolder.cardLayout.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a module block once per position and returns the cached view on later calls.
     * Everything inside the null check, including adapters, header and listeners, therefore
     * reflects the data as it was on first build, until notifyDataSetChanged clears the cache.
     */
    private View getModuleView(final int position, final InsertModuleBean bean, int viewType) {
        View view = null;
        view = viewCache.get(position);
        // This call overwrites currentViewType with the previous row's type. Only module rows take
        // this path, and plain rows reclassify before binding. For position 0 it returns the type
        // stored last.
        boolean topDivider = isModuleViewType(getItemViewType(position - 1));

        if (view == null) {
            // Every module type inflates the same layout, and the steps below show either the
            // vertical list or the horizontal recycler.
            view = View.inflate(context, R.layout.newslistview_item_recommend_articlecolumn, null);

            LinearLayout custom_layout = view.findViewById(R.id.custom_layout);

            LinearLayout cardview = view.findViewById(R.id.news_item_cardview);

            PullHorizontalRefreshLayout refreshHorizontalLayout = view.findViewById(R.id.refresh_horizontal_layout);
            HorizontalRecyclerView recycler_view = view.findViewById(R.id.recommend_recycler_view);
            ListView list_view = view.findViewById(R.id.recommend_list_view);
            RecyclerView recommendRecyclerView = view.findViewById(R.id.recommend_recommend);
            View bottom_view = view.findViewById(R.id.bottom_view);
            View divider = view.findViewById(R.id.mews_item_divider);

            // Column-list, ask-gov and sub-column modules use the embedded vertical ListView with
            // no dividers. All other module types use the horizontal recycler inside the
            // pull-to-refresh layout.
            if (viewType != viewTypeModuleColumnGrid && viewType != viewTypeModuleAsk && viewType != viewTypeModuleActivity && viewType != viewTypeModuleSelfMedia && viewType != viewTypeModuleVideo && viewType != viewTypeModuleSpecial) {
                list_view.setDividerHeight(0);
                recommendRecyclerView.setVisibility(View.GONE);
                bottom_view.setVisibility(View.VISIBLE);
                refreshHorizontalLayout.setVisibility(View.GONE);//下拉刷新
                list_view.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);

            } else {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycler_view.setLayoutManager(mLayoutManager);
                // The decoration is added only once, because this code runs only on first build of
                // a cached view.
                recycler_view.addItemDecoration(new SpacingItemDecoration(readerApplication.configManager.itemSpacing));
                refreshHorizontalLayout.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.VISIBLE);
                bottom_view.setVisibility(View.VISIBLE);
                list_view.setVisibility(View.GONE);
                recommendRecyclerView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            Type type;
            switch (viewType) {
                case viewTypeModuleColumnList:
                    // A parse failure is printed and leaves subDataList null, so the nested
                    // adapter reports zero rows.
                    String list = bean.data.list;
                    subDataList = null;
                    try {
                        if (!StringUtils.isBlank(list)) {
                            subDataList = ApiClient.parseList(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // currentColumn is dereferenced here, so a column-list module needs the
                    // adapter to have a column. The nested adapter uses the same column and
                    // callback but has no fragment.
                    list_view.setAdapter(new RecommendListAdapter(activity, subDataList, parentColumnId, currentColumn.getColumnName(), 0, currentColumn.getColumnId(), currentColumn.getColumnStyleIndex(), currentColumn, callback));

                    break;
                case viewTypeModuleColumnGrid:
                    type = new TypeToken<ArrayList<Column>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArrayList<Column> columns = gson.fromJson(bean.data.list, type);

                    // subIDs is a comma-separated id list such as "3,7". Columns in this module
                    // whose id is listed and not yet in readerApplication.allColumns are appended
                    // to it. A malformed
                    // id or a null subIDs stops parsing before any column is added and is only
                    // logged. A null allColumns skips this step.
                    Set<Integer> subIds = new HashSet<Integer>();
                    if (readerApplication.allColumns != null) {
                        String subIDs = bean.subIDs;
                        try {
                            String str[] = subIDs.split(",");
                            for (String value : str) {
                                subIds.add(Integer.valueOf(value));
                            }

                            for (Column ca : columns) {
                                if (!readerApplication.allColumns.contains(ca) && subIds.contains(ca.getColumnId())) {
                                    readerApplication.allColumns.add(ca);
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The adapter receives every parsed column, whether or not its id is in
                    // subIDs. The subIDs filter above affects only allColumns.
                    recycler_view.setAdapter(new RecommendColumnAdapter(context, columns));
                    break;
                case viewTypeModuleAsk:
                    // Non-blank subscription ids are saved in SubscriptionStore before the
                    // question adapter is built.
                    String subIDs = bean.subIDs;
                    if (!StringUtils.isBlank(subIDs)) {
                        SubscriptionStore.INSTANCE.saveSubIds(subIDs);
                    }
                    type = new TypeToken<ArrayList<QuestionListBean>>() {
                    }.getType();
                    gson = new Gson();
                    ArrayList<QuestionListBean> questions = gson.fromJson(bean.data.list, type);
                    recycler_view.setAdapter(new RecommendAskAdapter(context, questions, callback, bean));
                    break;
                case viewTypeModuleAskGov:
                    // The ask-gov adapter receives a new column that carries only style 222, not
                    // this adapter's column.
                    Column colAskgov = new Column();
                    colAskgov.setColumnStyle(222);
                    ArrayList<AskGovBean> askBeanList = GsonUtil.jsonToAskGovBeans(bean.data.list);
                    list_view.setAdapter(new AskGovNewsAdapter(activity, askBeanList, colAskgov));
                    break;
                case viewTypeModuleActivity:
                    type = new TypeToken<ArrayList<ActivityBean>>() {
                    }.getType();
                    ArrayList<ActivityBean> activityBeans = (ArrayList<ActivityBean>) GsonUtil.fromJsonType(bean.data.list, type);
                    recycler_view.setAdapter(new RecommendActivityAdapter(context, activityBeans, callback, bean));
                    break;
                case viewTypeModuleSelfMedia:
                    type = new TypeToken<ArrayList<XYSelfMediaBean.XYEntity>>() {
                    }.getType();
                    gson = new Gson();


                    if (bean != null) {
                        ArrayList<XYSelfMediaBean.XYEntity> listItems = gson.fromJson(bean.data.list, type);
                        if (listItems != null) {
                            // The self-media adapter gets this adapter as its subscribe listener.
                            // A null list from Gson leaves the recycler without an adapter.
                            recycler_view.setAdapter(new RecommendXYSelfMediaAdapter(context, readerApplication, listItems, callback, bean.showMore(), this));
                        }

                    }
                    break;
                case viewTypeModuleSubColumn:
                    // A new column is built from the module's name and, when present, the target
                    // column's id and style.
                    String columnList = bean.data.list;
                    Column column = new Column();
                    column.setColumnName(bean.name);
                    if (bean.targetColumn != null) {
                        column.setColumnId(bean.targetColumn.id);
                        column.setColumnStyle(bean.targetColumn.style);
                    }
                    ArrayList<HashMap<String, String>> datas = null;

                    try {
                        if (!StringUtils.isBlank(columnList)) {
                            datas = ApiClient.parseList(columnList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    RecommendListAdapter adapter = new RecommendListAdapter(activity, datas, parentColumnId, column.getColumnName(), 0, column.getColumnId(), column.getColumnStyleIndex(), column, callback);
                    // Sets the subscribed-article flag so every detail screen opened from these
                    // nested rows receives scribeArticle true.
                    adapter.setScribeArticle(true);
                    list_view.setAdapter(adapter);
                    break;
                case viewTypeModuleVideo:
                    type = new TypeToken<ArrayList<VideoBean>>() {
                    }.getType();
                    gson = new Gson();


                    if (bean != null) {
                        // The same JSON list is parsed three times, as VideoBean, as string maps
                        // and as RecommendBean, so index i refers to the same entry in all three.
                        ArrayList<VideoBean> videoBeans = gson.fromJson(bean.data.list, type);

                        subDataList = null;
                        try {
                            if (!StringUtils.isBlank(bean.data.list)) {
                                subDataList = ApiClient.parseList(bean.data.list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Type recommendType = new TypeToken<ArrayList<RecommendBean>>() {
                        }.getType();
                        gson = new Gson();
                        ArrayList<RecommendBean> recommendBeanArrayList = gson.fromJson(bean.data.list, recommendType);
                        // The module shows when either typed list has entries. Otherwise the card,
                        // bottom view and divider are hidden and the row collapses.
                        if (videoBeans != null && videoBeans.size() > 0 || recommendBeanArrayList != null && recommendBeanArrayList.size() > 0) {
                            if (bean.videoStyle == 0) {//横板排列
                                // videoStyle 0 with fieldStyle 1 shows a two-column staggered grid
                                // in the other recycler and hides the horizontal one.
                                if (bean.fieldStyle == 1) {
                                    HorizontalRecommendColumnAdapter horizontalRecommendColumnAdapter = new HorizontalRecommendColumnAdapter(R.layout.recommend_layout, recommendBeanArrayList);
                                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                    recommendRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                                    recommendRecyclerView.addItemDecoration(new SpacingItemDecoration(readerApplication.configManager.itemSpacing));
                                    recommendRecyclerView.setVisibility(View.VISIBLE);
                                    refreshHorizontalLayout.setVisibility(View.GONE);
                                    recycler_view.setVisibility(View.GONE);
                                    recommendRecyclerView.setAdapter(horizontalRecommendColumnAdapter);
                                    final ArrayList<HashMap<String, String>> gridDataList = subDataList;
                                    horizontalRecommendColumnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                                            // Uses the grid position as an index into both the map
                                            // list and the RecommendBean list, which relies on
                                            // them having been parsed from the same array.
                                            HashMap<String, String> thisMap = gridDataList.get(i);
                                            int articleType = recommendBeanArrayList.get(i).getArticleType();
                                            // Routing here goes by raw articleType rather than by
                                            // view type. Types 5 and 6 skip the read record. 7 and
                                            // 72 open the news detail with the large image, 1
                                            // opens the image viewer, 3 opens the news detail and
                                            // 6 opens the live screen. 2 opens the video detail,
                                            // 4, 12 and 8 take the ad/web path, and any other type
                                            // opens the news detail.
                                            if (articleType != 5 && articleType != 6) {
                                                ReadRecordUtil.saveRecordFromMap(thisMap);
                                            }
                                            if (articleType == 7) {
                                                openImageNews(null, null, thisMap, getLargeImageUrl(thisMap));
                                            } else if (articleType == 1) {
                                                openImageViewer(null, null, thisMap);
                                            } else if (articleType == 3) {
                                                openNewsDetail(thisMap);
                                            } else if (articleType == 72) {
                                                openImageNews(null, null, thisMap, getLargeImageUrl(thisMap));
                                            } else if (articleType == 6) {
                                                openLiveDetail(thisMap);
                                            } else if (articleType == 2) {
                                                openVideoNews(null, null, thisMap, getLargeImageUrl(thisMap));
                                            } else if (articleType != 4 && articleType != 12 && articleType != 8) {
                                                openImageNews(null, null, thisMap, getLargeImageUrl(thisMap));
                                            } else {
                                                openAdItem(null, null, thisMap);
                                            }
                                        }
                                    });
                                    // Leaves the switch early, so a grid module never builds the
                                    // CustomVideoAdapter below. Cache storage and header setup
                                    // after the switch are skipped too.
                                    break;
                                }
                                // Other videoStyle 0 modules show the horizontal video list with
                                // the custom_video_item layout.
                                CustomVideoAdapter adapter0 = new CustomVideoAdapter(activity, context, readerApplication, subDataList, videoBeans, callback, bean.showMore(), fullNodeName, isSpecialColumn, bean.videoStyle, bean.showType);
                                adapter0.setLayoutId(R.layout.custom_video_item);
                                recycler_view.setAdapter(adapter0);
                                break;
                            } else if (bean.videoStyle == 1) {//竖版排列
                                // videoStyle 1 uses the vertical item layout in the same
                                // horizontal recycler. Any other videoStyle leaves the recycler
                                // without an adapter.
                                CustomVideoAdapter adapter0 = new CustomVideoAdapter(activity, context, readerApplication, subDataList, videoBeans, callback, bean.showMore(), fullNodeName, isSpecialColumn, bean.videoStyle, bean.showType);
                                adapter0.setLayoutId(R.layout.vertical_custom_video_item);
                                recycler_view.setAdapter(adapter0);
                            }

                        } else {
                            cardview.setVisibility(View.GONE);
                            bottom_view.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                        }
                    } else {
                        cardview.setVisibility(View.GONE);
                        bottom_view.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                    }
                    break;
                case viewTypeModuleSpecial:
                    Type specialType = new TypeToken<ArrayList<VideoBean>>() {
                    }.getType();
                    Gson gson0 = new Gson();

                    if (bean != null) {
                        final ArrayList<VideoBean> specialBeans = gson0.fromJson(bean.data.list, specialType);
                        if (specialBeans != null && specialBeans.size() > 0) {
                            recycler_view.setmInterceptParent(true);
                            // Only the first entry's related items are listed.
                            CustomSpecialAdapter adapter3 = new CustomSpecialAdapter(activity, specialBeans.get(0).getRelated(), readerApplication, fullNodeName);
                            recycler_view.setAdapter(adapter3);
                            // Pulling the horizontal list opens the special-topic detail of the
                            // first entry. fileId comes from the module's target column, and the
                            // image prefers small, then big, then middle.
                            refreshHorizontalLayout.setOnRefreshListener(new PullHorizontalRefreshLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {

                                    Intent intent = new Intent();

                                    intent.setClass(context, NewsDetailService.NewsDetailActivity.class);

                                    Bundle bundle = new Bundle();
                                    bundle.putInt("fileId", bean.targetColumn.id);
                                    bundle.putInt("linkID", specialBeans.get(0).getLinkID());
                                    bundle.putString("detailType", "specail");
                                    bundle.putString("theTitle", specialBeans.get(0).getTitle());
                                    if (!StringUtils.isBlank(specialBeans.get(0).getPicSmall())) {
                                        bundle.putString("leftImageUrl", specialBeans.get(0).getPicSmall());
                                    } else if (!StringUtils.isBlank(specialBeans.get(0).getPicBig())) {
                                        bundle.putString("leftImageUrl", specialBeans.get(0).getPicBig());
                                    } else if (!StringUtils.isBlank(specialBeans.get(0).getPicMiddle())) {
                                        bundle.putString("leftImageUrl", specialBeans.get(0).getPicMiddle());
                                    }
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            cardview.setVisibility(View.GONE);
                            bottom_view.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                        }
                    }
                    break;
            }

            // The view is cached before the header is filled, but the header steps still run only
            // once, because they sit inside the same null check.
            viewCache.put(position, view);
            ImageView imageView = (ImageView) view.findViewById(R.id.news_item_image);
            View defaultView = view.findViewById(R.id.news_item_image_default);
            // Sub-column and video modules show the target column's icon. Other module types show
            // the default header view instead.
            if (viewType == viewTypeModuleSubColumn || viewType == viewTypeModuleVideo) {
                imageView.setVisibility(View.VISIBLE);
                defaultView.setVisibility(View.GONE);
                if (bean.targetColumn != null) {
                    String imgUrl = bean.targetColumn.icon;
                    Glide.with(context).load(imgUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(imageView);
                }

            } else {
                imageView.setVisibility(View.GONE);
                defaultView.setVisibility(View.VISIBLE);
            }


            LinearLayout recommend_title_view = (LinearLayout) view.findViewById(R.id.recommend_title_view);
            TextView title = (TextView) view.findViewById(R.id.news_item_title);
            if (title != null) {
                title.setText(bean.name);
            }
            TextView tagView = (TextView) view.findViewById(R.id.tv_newsitem_tag);
            if (tagView != null) {
                tagView.setText(bean.mark);
            }
            // For special modules, a header tap re-parses the list and opens the same detail
            // screen as the pull gesture.
            if (viewType == viewTypeModuleSpecial) {
                tagView.setVisibility(View.GONE);
                recommend_title_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Type type = new TypeToken<ArrayList<VideoBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<VideoBean> relatedBeen = gson.fromJson(bean.data.list, type);
                        if (relatedBeen != null && relatedBeen.size() > 0) {
                            Intent intent = new Intent();

                            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putInt("linkID", relatedBeen.get(0).getLinkID());
                            bundle.putInt("fileId", bean.targetColumn.id);
                            bundle.putString("detailType", "specail");
                            bundle.putString("theTitle", relatedBeen.get(0).getTitle());
                            if (!StringUtils.isBlank(relatedBeen.get(0).getPicSmall())) {
                                bundle.putString("leftImageUrl", relatedBeen.get(0).getPicSmall());
                            } else if (!StringUtils.isBlank(relatedBeen.get(0).getPicBig())) {
                                bundle.putString("leftImageUrl", relatedBeen.get(0).getPicBig());
                            } else if (!StringUtils.isBlank(relatedBeen.get(0).getPicMiddle())) {
                                bundle.putString("leftImageUrl", relatedBeen.get(0).getPicMiddle());
                            }
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
            }
            // The "more" view shows according to showMore(). Its tap goes through the fast-click
            // guard and then to openModuleTarget.
            View moreShowView = view.findViewById(R.id.show_more);
            if (moreShowView != null) {
                if (bean.showMore()) {
                    moreShowView.setVisibility(View.VISIBLE);
                } else {
                    moreShowView.setVisibility(View.GONE);
                }
                moreShowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        openModuleTarget(bean);
                    }
                });
            }

            // The top divider is hidden when the row above is also a module row, and shown
            // otherwise.
            View view_top_divider = view.findViewById(R.id.item_top_divider);
            if (topDivider) {
                if (view_top_divider != null) {
                    view_top_divider.setVisibility(View.GONE);
                }
            } else {
                if (view_top_divider != null) {
                    view_top_divider.setVisibility(View.VISIBLE);
                }
            }
        }
        return view;
    }

    /**
     * Sends a module's "more" action to a destination chosen by module type. Type 5 and any type
     * without a case do nothing.
     */
    private void openModuleTarget(InsertModuleBean bean) {
        Column column = new Column();
        switch (bean.type) {
            // Tab indexes are positions in ReaderApplication.columnList. For example, a target
            // found third in that list posts index 2.
            case 0: {

                // With fieldStyle 0, the module only switches tabs, and only when the target
                // column is in the list and its isJump is 1; otherwise nothing happens.
                if (bean.fieldStyle == 0) {
                    if (bean.targetColumn != null) {
                        int index = 0;
                        for (Column ca : ReaderApplication.columnList) {
                            if (ca.getColumnId() == bean.targetColumn.id) {
                                if (bean.targetColumn.isJump == 1){
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, index));
                                    return;
                                }
                            }
                            index++;
                        }
                    }
                    break;
                } else {
                    // With any other fieldStyle, the module switches to the target's tab when it
                    // is in the list. When it is not, the column opens through ColumnUtils with
                    // the target's style.
                    if (bean.targetColumn != null) {
                        int index = 0;
                        for (Column ca : ReaderApplication.columnList) {
                            if (ca.getColumnId() == bean.targetColumn.id) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, index));
                                return;
                            }
                            index++;
                        }
                        column.setColumnName(bean.name);
                        column.setColumnStyle(bean.targetColumn.style);
                        column.setColumnId(bean.targetColumn.id);
                        ColumnUtils.openColumn(context, column);
                    }
                }
            }
            break;
            // Types 1 to 4 each open a new column carrying the module name and a fixed style
            // number. Only type 1 also carries the target id.
            case 1: {
                column.setColumnName(bean.name);
                if (bean.targetColumn != null) {
                    column.setColumnId(bean.targetColumn.id);
                }
                column.setColumnStyle(215);
                ColumnUtils.openColumn(context, column);
            }
            break;
            case 2: {
                column.setColumnName(bean.name);
                column.setColumnStyle(107);
                ColumnUtils.openColumn(context, column);
            }
            break;
            case 3: {
                column.setColumnName(bean.name);
                column.setColumnStyle(222);
                ColumnUtils.openColumn(context, column);
            }
            break;
            case 4: {
                column.setColumnName(bean.name);
                column.setColumnStyle(221);
                ColumnUtils.openColumn(context, column);
            }
            break;
            // Opens the subscriber details screen. The target id is sent both as "xyID" and inside
            // a new entity, or omitted when there is no target.
            case 6: {
                Intent intent = new Intent(context, SubscriberDetailsActivity.class);
                Bundle bundle = new Bundle();
                XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                if (bean.targetColumn != null) {
                    bundle.putString("xyID", "" + bean.targetColumn.id);
                    entity.setXyID("" + bean.targetColumn.id);
                }
                bundle.putSerializable("entity", entity);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            break;
            // Follows the same rule as type 0 with fieldStyle 0: the page switches only when the
            // target is in the tab list with isJump 1.
            case 9:
                if (bean.targetColumn != null) {
                    int index = 0;
                    for (Column ca : ReaderApplication.columnList) {
                        if (ca.getColumnId() == bean.targetColumn.id) {
                            if (bean.targetColumn.isJump == 1){
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, index));
                                return;
                            }
                        }
                        index++;
                    }
                }
                break;
            // Opens the special-topic detail of the first parsed entry, in the same way as the
            // special module's pull and header tap.
            case 10:
                Type type0 = new TypeToken<ArrayList<VideoBean>>() {
                }.getType();
                Gson gson0 = new Gson();
                ArrayList<VideoBean> videoBeans = gson0.fromJson(bean.data.list, type0);
                if (videoBeans != null && videoBeans.size() > 0) {
                    Intent mintent = new Intent();

                    mintent.setClass(context, NewsDetailService.NewsDetailActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putInt("linkID", videoBeans.get(0).getLinkID());

                    bundle.putInt("fileId", bean.targetColumn.id);
                    bundle.putString("theTitle", videoBeans.get(0).getTitle());
                    if (!StringUtils.isBlank(videoBeans.get(0).getPicSmall())) {
                        bundle.putString("leftImageUrl", videoBeans.get(0).getPicSmall());
                    } else if (!StringUtils.isBlank(videoBeans.get(0).getPicBig())) {
                        bundle.putString("leftImageUrl", videoBeans.get(0).getPicBig());
                    } else if (!StringUtils.isBlank(videoBeans.get(0).getPicMiddle())) {
                        bundle.putString("leftImageUrl", videoBeans.get(0).getPicMiddle());
                    }

                    bundle.putString("detailType", "specail");
                    mintent.putExtras(bundle);
                    context.startActivity(mintent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * True for module types 13 to 19, 21 and 22. Value 20, the advertisement row, is deliberately
     * left out so it gets a recycled, holder-bound view.
     */
    private boolean isModuleViewType(int viewType) {

        return viewType == viewTypeModuleColumnList || viewType == viewTypeModuleColumnGrid || viewType == viewTypeModuleAsk || viewType == viewTypeModuleAskGov || viewType == viewTypeModuleActivity || viewType == viewTypeModuleSubColumn || viewType == viewTypeModuleSelfMedia || viewType == viewTypeModuleSubColumn || viewType == viewTypeModuleVideo || viewType == viewTypeModuleSpecial;
    }

    /**
     * Subscription changes reported by the self-media adapter cause no action in this adapter.
     */
    @Override
    public void onSubscribeChanged() {

    }
}

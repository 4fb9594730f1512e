/*
 * Feeds a ListView with a news column's articles, each a map of string fields held in dataList,
 * and caps the list at five rows that may start with a header or banner row. refreshPositions
 * splits dataList into header indices and list indices, and toDataIndex turns a list position into
 * a data index using them. For each position, getItemViewType picks a layout from articleType and
 * bigPic and leaves bigPicMode and viewType in fields that getView then reads; getView creates or
 * recycles a holder in one switch and fills it in a second. Row clicks go to the open methods,
 * which report the click and start a detail, image viewer, web or video screen. Static fields
 * share the network check, the image mode and the font style among all instances.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.common.ArticleStateHelper;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.bean.Weather;
import com.galvovex.xintianshui.digital.guard.ExtPropertyParser;
import com.galvovex.xintianshui.newsdetail.ImageViewActivity;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.view.CustomColumnView;
import com.galvovex.xintianshui.view.CustomFullImageView;
import com.galvovex.xintianshui.view.DynamicHeightImageView;
import com.galvovex.xintianshui.view.SelfadaptionImageView;
import com.galvovex.xintianshui.widget.NewHeaderView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the raw ArrayAdapter over the same list it keeps as dataList, but overrides counting,
 * view types, item lookup and view creation, so row layout and row count come from this class
 * rather than from the superclass.
 */
public class SpecialNewsAdapter extends ArrayAdapter {
   private ArrayList<HashMap<String, String>> bufferList;
   private LayoutInflater inflater = null;
   /**
    * Static, so every instance reads the result of the latest check2G3GMobileNetwork call made by
    * any instance; true means the active network was not reported as wifi.
    */
   public static boolean is2Gor3G;
   /**
    * Static switch read by each bind. When it is false, images always load; when it is true, they
    * load only while is2Gor3G is false, and otherwise the row shows a default drawable.
    */
   public static boolean noImageMode;
   /**
    * The same list object the constructor hands to the superclass. topPositions and
    * normalPositions hold indices into it, so refreshPositions has to run again whenever its size
    * or order changes.
    */
   private ArrayList<HashMap<String, String>> dataList = null;
   /**
    * Reused on every header bind: it is cleared and refilled with the top-article maps before
    * being handed to the header view, so it never holds more than topArticleCount entries.
    */
   private ArrayList<HashMap<String, String>> topList = null;
   /**
    * Taken from the application's hostUrl. It is prepended to any image path that does not contain
    * the text "http", so a relative path P becomes hostUrl followed by P.
    */
   private String imageBaseUrl = null;
   private int parentColumnId = 0;
   private String parentColumnName = "";
   private ReaderApplication app = null;
   private String sizeParam = "&size=";
   /**
    * The constructor appends the column id, so for columnId 12 this becomes "&columnId=12". This
    * whole fragment, not the bare id, is what the header views and the detail bundles receive as
    * columnId.
    */
   private String columnParam = "&columnId=";
   private int unusedCount = 0;
   /**
    * Data indices of the rows that are not in the header, in ascending order. It is a raw list, so
    * toDataIndex casts each entry back to int.
    */
   private List normalPositions = new ArrayList();
   /**
    * Data indices of the rows shown in the header. refreshPositions is the only writer, and it
    * always takes the first topArticleCount indices of dataList.
    */
   private List<Integer> topPositions = new ArrayList<Integer>();
   /**
    * When true, news-text rows skip their images, get backgrounds that alternate by data-index
    * parity, and use the accent color for unread abstracts.
    */
   private boolean isAlternating = false;
   private String linkId;
   private String fullNodeName;
   private Column currentColumn;
   /**
    * Holds the banner view most recently created in the first pass of getView. The banner bind
    * loads into this field, and because the banner is never tagged, the field and the returned
    * view are the same object at load time.
    */
   private DynamicHeightImageView dynamicImageView;
   /**
    * Data index, as a string, of the one ended activity row that shows the end markers. Empty
    * until the first ended row is bound; this adapter never clears it afterwards.
    */
   private String endedActivityKey = "";
   private SharedPreferences fontPrefs;
   /**
    * Set by openImageNewsDetail for each click, then copied into the bundle as isScore.
    */
   private boolean isScoreArticle;
   /**
    * When non-null and non-empty, most article types inflate the compact search layout, whose
    * holder gets only a title and a time view.
    */
   private List<String> searchKeywords = null;

   private ArrayList<Column> columns = new ArrayList();

   /**
    * When true, activity rows hide their image and their text views, and intro rows hide their
    * image.
    */
   private boolean hideImages = false;
   /**
    * Number of rows gathered into the header. The constructor forces it to 0 for styles 216, 205
    * and 212, and refreshPositions clamps it to the size of dataList.
    */
   private int topArticleCount;
   private int columnId;
   private String lastImageUrl;
   /**
    * Numeric column style. 216 adds a banner row, and 205 and 212 add a custom header;
    * toDataIndex, getItemViewType and getCount all branch on it.
    */
   private int columnStyleId;
   /**
    * Read from a string resource. Only the exact value "yes" turns on the NewHeaderView header for
    * styles other than 205 and 212.
    */
   private String headerViewFlag;

   /**
    * Written by getItemViewType from the row's bigPic field and read by getView while binding, so
    * it carries the value of the most recent row that had one. At 1, four types switch to their
    * big variants and images prefer the middle size; at 0, images prefer the small size.
    */
   private int bigPicMode = 0;
   /**
    * The activity that starts every detail screen and scopes every Glide request. It is the parent
    * activity when the given activity is embedded in one.
    */
   Activity hostActivity;
   Context context;
   /**
    * Must be larger than every type id, because ListView needs getItemViewType to return less than
    * getViewTypeCount. The highest id is 18, so the 19 values 0 to 18 fit.
    */
   private static final int VIEW_TYPE_COUNT = 19;
   /**
    * Ids are not in layout order. 15, 16, 17 and 18 are the big variants of 1, 10, 5 and 4, chosen
    * in getItemViewType when bigPicMode is 1.
    */
   private static final int TYPE_HEADER = 0;
   private static final int TYPE_NEWS_TEXT = 1;
   private static final int TYPE_ACTIVITY = 2;
   private static final int TYPE_AD = 3;
   private static final int TYPE_NEWS_TEXT_ALT = 4;
   private static final int TYPE_IMAGE_LIST = 5;
   private static final int TYPE_NEWS_IMAGE = 6;
   private static final int TYPE_BALLOT = 7;
   private static final int TYPE_SCORE = 8;
   private static final int TYPE_VIEWSPOT = 9;
   private static final int TYPE_NEWS_IMAGE_BIG = 10;
   private static final int TYPE_UNUSED = 11;
   private static final int TYPE_INTRO_IMAGE = 12;
   private static final int TYPE_THREE_IMAGES = 13;
   private static final int TYPE_PAD_BANNER = 14;
   private static final int TYPE_NEWS_IMAGE_SIDE = 15;
   private static final int TYPE_NEWS_TEXT_BIG = 18;
   private static final int TYPE_VIEWSPOT_BIG = 16;
   private static final int TYPE_IMAGE_LIST_BIG = 17;

   /**
    * Public and shared across calls. getItemViewType writes it, and for a data index past the end
    * of dataList it returns the value left by the previous call.
    */
   public int viewType;
   private String tagText = "";
   /**
    * Holds the parsed isRel value of the last row that had one, so a row with a blank isRel is
    * judged by an earlier row's value.
    */
   private int relType = 0;
   private boolean unusedFlag = false;
   private Weather weather;
   private boolean hasHeader;
   private boolean isSpecialFont = false;
   /**
    * Static and reset to -1 by each constructor. In getView, 0 applies the default typeface and 1
    * the application typeface; -1 leaves typefaces as inflated.
    */
   public static int fontStyle;
   /**
    * Rebuilt on each header bind, with imageUrls sized to topArticleCount.
    */
   public List<ImageView> imageViews;
   public String[] imageUrls;

   /**
    * Returns true for any active network whose type name is not wifi, such as mobile, and also
    * stores that answer in the static is2Gor3G.
    */
   public static boolean check2G3GMobileNetwork(Context context) {
      try {
         ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
         // The type name is compared without regard to case, so "WIFI" and "wifi" both count as
         // wifi.
         if(activeNetworkInfo.getTypeName().toLowerCase().equalsIgnoreCase("wifi")) {
            is2Gor3G = false;
         } else {
            activeNetworkInfo.getExtraInfo().toLowerCase();
            is2Gor3G = true;
         }

         return is2Gor3G;
      } catch (Exception e) {
         // A null active network, or any other exception, returns false without touching is2Gor3G.
         // The constructor assigns the return value, so in that path the flag does end up false.
         return false;
      }
   }

   /**
    * Returns the data index of the i-th header article, or -1 when i is at or beyond the header
    * size. For example, with topPositions [0, 1], topIndexAt(1) is 1 and topIndexAt(2) is -1.
    */
   public int topIndexAt(int index){
       if(topPositions.size() <= index) return -1;
       return topPositions.get(index);
   }

   // Maps a list position (without the header row) to an index in dataList.
   public int toDataIndex(int position){
      // Style 216 returns the position unchanged, and callers for that style subtract the banner
      // row themselves.
      if(216 == columnStyleId){
         return position;
      }
      if(styleCode205.equals(String.valueOf(columnStyleId)) || styleCode212.equals(String.valueOf(columnStyleId))) {
         // The constructor forces topArticleCount to 0 for 205 and 212, so this branch is the one
         // taken. Position 0 is the header row, and position 1 maps to data index 0.
         if(topArticleCount == 0){
            int currentID = position - 1;
            return currentID;
         } else {
            return position;
         }

      } else {
         // Other styles look the index up in normalPositions. With dataList size 5 and 2 top
         // articles, normalPositions is [2, 3, 4], so position 0 gives 2 and position 3 gives -1.
         int currentID = position;
         if(position < normalPositions.size()) {
            currentID = (int) normalPositions.get(position);
         } else {
            currentID = -1;
         }
         return currentID;
      }

   }

   /**
    * Splits dataList into header rows and list rows. It must run after topArticleCount and
    * dataList are set, and again after the list changes, because toDataIndex, topIndexAt, getCount
    * and the header bind all read what it leaves.
    */
   public void refreshPositions(){
      topPositions.clear();
      normalPositions.clear();

      int topPicSize = topArticleCount;
      int index = 0;
      for(Object obj :dataList){
         // Stops once topArticleCount indices are taken, so the header always uses the first rows
         // of dataList.
         if (topPositions.size() == topPicSize) {
            break;
         }
         topPositions.add(new Integer(index));
         index++;
      }
      // Clamps the count to what the list can supply: asking for 3 top articles from a 2-row list
      // leaves topPositions [0, 1] and topArticleCount 2, and getCount then sees 2.
      topArticleCount = topPositions.size();
      // The set lets the second pass test membership without scanning topPositions for every
      // index.
      Set topPisSet = new HashSet();
      for (Object obj : topPositions) {
         topPisSet.add(new Integer(((Integer) obj).intValue()));
      }
      index = 0;
      // Every index not in the header goes to normalPositions in order. With 5 rows and 2 top
      // articles, that gives [2, 3, 4].
      for(Object obj :dataList){
         if (!topPisSet.contains(Integer.valueOf(index))) {
            normalPositions.add(Integer.valueOf(index));
         }
         index = index + 1;
      }

   }

   /**
    * Copies the column settings, resolves the host and the application, builds the URL fragments,
    * checks the network and then computes positions. The order matters: refreshPositions reads
    * dataList and topArticleCount, so both are set before it runs.
    */
   public SpecialNewsAdapter(Activity context, ArrayList<HashMap<String, String>> data, int parentColumnId, String parentColumnName, int topArticleNum, int columnId, int columnStyleId, Column currentColumn) {
      super(context, 0, data);
      this.columnStyleId = columnStyleId;
      if("NewsImagePage".equals(columnStyleId)) {
         topArticleNum = 0;
      }

      // When this activity is embedded in a parent activity, the parent becomes the host that
      // starts detail screens and owns Glide requests.
      this.hostActivity = context.getParent() == null?context:context.getParent();
      this.context = context;
      inflater = LayoutInflater.from(this.context);
      dataList = data;
      // These styles take no top-article header from the data. 216 shows a banner row instead, and
      // 205 and 212 show a custom header view built from the column.
      if(216 == columnStyleId || styleCode205.equals(String.valueOf(columnStyleId)) || styleCode212.equals(String.valueOf(columnStyleId))){
         this.topArticleCount = 0;
      }else{
         this.topArticleCount = topArticleNum;
      }

      Log.i("SpecialNewsAdapter","AAA-this.topArticleNum:"+ this.topArticleCount );

      // The host's application is cast to ReaderApplication, so the adapter requires that
      // application class and its hostUrl and channelName fields.
      this.app = (ReaderApplication)this.hostActivity.getApplication();
      this.imageBaseUrl = this.app.hostUrl;
      this.parentColumnId = parentColumnId;
      this.parentColumnName = parentColumnName;
      this.columnId = columnId;
      this.columnParam = this.columnParam + columnId;
      this.sizeParam = this.sizeParam + this.context.getString(R.string.NewsListTopImageSize) + "&resolution=" + this.app.channelName;
      this.headerViewFlag = this.context.getString(R.string.isNewHeaderView);
      // Updates the static network flag for every instance from the connection at construction
      // time.
      is2Gor3G = check2G3GMobileNetwork(this.context);
      Log.i("SpecialNewsAdapter", "is2Gor3G===" + is2Gor3G);
      this.refreshPositions();
      this.fontPrefs = context.getSharedPreferences("fontSytleMsg", Context.MODE_PRIVATE);
      // Resets the shared font style, so typefaces stay as inflated until something sets fontStyle
      // to 0 or 1.
      fontStyle = -1;
      this.currentColumn = currentColumn;
      Log.i("SpecialNewsAdapter", "currentColumn===" + this.currentColumn);
      // Without a column, the parent column name is used as the node name sent with analytics and
      // with the detail screens.
      if (currentColumn != null) {
         this.fullNodeName = currentColumn.getFullNodeName();
      } else {
         this.fullNodeName = parentColumnName;
      }

      topList = new ArrayList<HashMap<String, String>>();
   }
   /**
    * Builds an adapter with no top articles and style id 0, so rows map straight through
    * normalPositions and no header row is added.
    */
   public SpecialNewsAdapter(Activity context, ArrayList<HashMap<String, String>> data, int parentColumnId, String parentColumnName, int columnId, Column column) {
      this(context, data, parentColumnId, parentColumnName, 0, columnId, 0,column);
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
      final int type = getItemViewType(position);
      // Shadows the field with the number of header rows: 1 when there are top articles and 0
      // otherwise. With 3 top articles, list position 1 becomes toDataIndex(0), the first non-top
      // row.
      int topArticleCount = this.topArticleCount > 0 ? 1 : 0;
      // A view tagged with null, as the search layouts of several types are, never counts as
      // reusable and is inflated again.
      boolean shouldCreateNew = convertView == null || convertView.getTag() == null;
      NewsHolder newsHolder = null;
      AdHolder adHolder = null;
      BallotHolder ballotHolder = null;
      IntroImageHolder introHolder = null;
      EmptyHolder emptyHolder = null;
      ColumnViewHolder columnViewHolder = null;
      ScoreHolder scoreHolder = null;
      HeaderHolder headerHolder = null;
      ViewSpotHolder viewSpotHolder = null;
      ActivityHolder activityHolder = null;
      FullImageHolder fullImageHolder = null;
      ImageListHolder imageListHolder = null;
      ImageGridHolder imageGridHolder = null;
      View result = convertView;
      // First pass: create or recover the holder for this type. Cases that find a reusable view
      // only cast its tag, so a recycled view must come from the same type, which ListView ensures
      // by type id.
      switch(type) {
         case TYPE_HEADER:
            // Styles 205 and 212 get self-contained header views built from the column. Other
            // styles get a NewHeaderView only when the flag resource is "yes".
            if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("205")) {
               if (shouldCreateNew) {
                  CustomFullImageView viewItem = new CustomFullImageView(context,
                      parentColumnId, parentColumnName, columnParam, currentColumn, app,hasHeader, weather);
                  fullImageHolder = new FullImageHolder();
                  fullImageHolder.fullImageView = viewItem;
                  //将ViewHolder存储在View中（即将控件的引用添加到View中）
                  viewItem.setTag(fullImageHolder);
                  //需要返回的实例
                  result =  viewItem;
               } else {
                  //取出存储在View的ViewHolder
                  fullImageHolder = (FullImageHolder) result.getTag();
               }
            }
            else if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("212")) {
               if (shouldCreateNew) {
                  CustomColumnView viewItem = new CustomColumnView(context,null, parentColumnId, parentColumnName, columnParam);
                  columnViewHolder = new ColumnViewHolder();

                  columnViewHolder.customView = viewItem;
                  //将ViewHolder存储在View中（即将控件的引用添加到View中）
                  viewItem.setTag(columnViewHolder);
                  //需要返回的实例
                  result =  viewItem;
               } else {
                  //取出存储在View的ViewHolder
                  columnViewHolder = (ColumnViewHolder) result.getTag();
               }
            } else if (headerViewFlag != null && headerViewFlag.equals("yes")) {
               if (shouldCreateNew) {
                  NewHeaderView viewItem = new NewHeaderView(context, parentColumnId, parentColumnName, columnParam, this.topArticleCount, currentColumn, null);
                  headerHolder = new HeaderHolder();
                  headerHolder.headerView = viewItem;
                  headerHolder.headerView.setRatio(1.77f);
                  //将ViewHolder存储在View中（即将控件的引用添加到View中）
                  viewItem.setTag(headerHolder);
                  //需要返回的实例
                  result =  viewItem;
               } else {
                  //取出存储在View的ViewHolder
                  headerHolder = (HeaderHolder) result.getTag();
               }
            }
            break;
         case TYPE_NEWS_TEXT_ALT:
         // Types 1 and 4 share the standard news layout, or the search layout when keywords are
         // set. The search layout fills only title and time and leaves the other holder fields
         // null.
         case TYPE_NEWS_TEXT:
            if(shouldCreateNew) {
               if(this.searchKeywords != null && this.searchKeywords.size() > 0) {
                  result = inflater.inflate(R.layout.search_listview_item, parent, false);
                  newsHolder = new NewsHolder();
                  newsHolder.titleText = (TextView)result.findViewById(R.id.news_item_title);
                  newsHolder.timeText = (TextView)result.findViewById(R.id.time);
                  result.setTag(newsHolder);
               } else {
                  result = inflater.inflate(R.layout.specialnewslistview_item, parent, false);
                  newsHolder = new NewsHolder();
                  newsHolder.titleText = (TextView)result.findViewById(R.id.news_item_title);
                  newsHolder.abstractText = (TextView)result.findViewById(R.id.news_item_abstract);
                  newsHolder.coverImage = (ImageView)result.findViewById(R.id.news_item_image);
                  newsHolder.timeText = (TextView)result.findViewById(R.id.time);
                  newsHolder.tagText = (TextView)result.findViewById(R.id.tv_newsitem_tag);
                  newsHolder.readCountText = (TextView)result.findViewById(R.id.readCount_tv);
                  newsHolder.commentCountText = (TextView)result.findViewById(R.id.commentCount_tv);
                  newsHolder.newStation = result.findViewById(R.id.new_station);
                  result.setTag(newsHolder);
               }
            } else {
               newsHolder = (NewsHolder)result.getTag();
            }
            break;
         // Ads use their own layout whether or not search keywords are set.
         case TYPE_AD:
            if(shouldCreateNew) {
               result = inflater.inflate(R.layout.store_ad_item, parent, false);
               adHolder = new AdHolder();
               adHolder.titleText = (TextView)result.findViewById(R.id.imagelist_tv);
               adHolder.readCountText = (TextView)result.findViewById(R.id.readCount_tv);
               adHolder.coverImage = (SelfadaptionImageView)result.findViewById(R.id.iamgelist_iv1);
               adHolder.tagText = (TextView)result.findViewById(R.id.tv_newsitem_tag);
               result.setTag(adHolder);
            } else {
               adHolder = (AdHolder)result.getTag();
            }
            break;
         case TYPE_IMAGE_LIST:
            if(shouldCreateNew) {
               if(this.searchKeywords != null && this.searchKeywords.size() > 0) {
                  result = inflater.inflate(R.layout.search_listview_item, parent, false);
                  imageListHolder = new ImageListHolder();
                  imageListHolder.titleText = (TextView)result.findViewById(R.id.news_item_title);
                  imageListHolder.timeText = (TextView)result.findViewById(R.id.time);
                  // The search variant tags the view with null, so it is rebuilt on the next call
                  // instead of reused.
                  result.setTag(null);
               } else {
                  result = inflater.inflate(R.layout.specialimagelistview_item, parent, false);
                  imageListHolder = new ImageListHolder();
                  imageListHolder.titleText = (TextView)result.findViewById(R.id.imagelist_tv);
                  imageListHolder.image1 = (ImageView)result.findViewById(R.id.iamgelist_iv1);
                  imageListHolder.image2 = (ImageView)result.findViewById(R.id.iamgelist_iv2);
                  imageListHolder.image3 = (ImageView)result.findViewById(R.id.iamgelist_iv3);
                  imageListHolder.timeText = (TextView)result.findViewById(R.id.time);
                  imageListHolder.tagText = (TextView)result.findViewById(R.id.tv_newsitem_tag);
                  imageListHolder.readCountText = (TextView)result.findViewById(R.id.readCount_tv);
                  imageListHolder.commentCountText = (TextView)result.findViewById(R.id.commentCount_tv);
                  imageListHolder.imageStation = (LinearLayout) result.findViewById(R.id.image_station);
                  result.setTag(imageListHolder);
               }
            } else {
               imageListHolder = (ImageListHolder)result.getTag();
            }
            break;
         case TYPE_IMAGE_LIST_BIG:
            if(shouldCreateNew) {
               if(this.searchKeywords != null && this.searchKeywords.size() > 0) {
                  result = inflater.inflate(R.layout.search_listview_item, parent, false);
                  imageListHolder = new ImageListHolder();
                  imageListHolder.titleText = (TextView)result.findViewById(R.id.news_item_title);
                  imageListHolder.timeText = (TextView)result.findViewById(R.id.time);
                  result.setTag(null);
               } else {
                  result = inflater.inflate(R.layout.xinhua_imagelist_big, parent, false);
                  imageListHolder = new ImageListHolder();
                  imageListHolder.titleText = (TextView)result.findViewById(R.id.imagelist_tv);
                  imageListHolder.image1 = (ImageView)result.findViewById(R.id.iamgelist_iv1);
                  imageListHolder.image2 = (ImageView)result.findViewById(R.id.iamgelist_iv2);
                  imageListHolder.image3 = (ImageView)result.findViewById(R.id.iamgelist_iv3);
                  imageListHolder.timeText = (TextView)result.findViewById(R.id.time);
                  imageListHolder.tagText = (TextView)result.findViewById(R.id.tv_newsitem_tag);
                  imageListHolder.readCountText = (TextView)result.findViewById(R.id.readCount_tv);
                  imageListHolder.commentCountText = (TextView)result.findViewById(R.id.commentCount_tv);
                  imageListHolder.imageStation = (LinearLayout) result.findViewById(R.id.image_station);
                  result.setTag(imageListHolder);
               }
            } else {
               imageListHolder = (ImageListHolder)result.getTag();
            }
            break;
         case TYPE_ACTIVITY:
            if(shouldCreateNew) {
               if(this.searchKeywords != null && this.searchKeywords.size() > 0) {
                  result = inflater.inflate(R.layout.search_listview_item, parent, false);
                  activityHolder = new ActivityHolder();
                  activityHolder.titleText = (TextView)result.findViewById(R.id.news_item_title);
                  activityHolder.timeRangeText = (TextView)result.findViewById(R.id.time);
                  result.setTag(null);
               } else {
                  result = inflater.inflate(R.layout.activitylist_item, parent, false);

                  activityHolder = new ActivityHolder();
                  activityHolder.coverImage = (ImageView)result.findViewById(R.id.imageView_top);
                  activityHolder.titleText = (TextView)result.findViewById(R.id.news_item_title);
                  activityHolder.timeRangeText = (TextView)result.findViewById(R.id.activity_start_end_time);
                  activityHolder.endLineText = (TextView)result.findViewById(R.id.end_line);
                  activityHolder.endAssistText = (TextView)result.findViewById(R.id.end_assist);
                  activityHolder.statusText = (TextView)result.findViewById(R.id.activity_status);
                  activityHolder.participantText = (TextView)result.findViewById(R.id.activity_participant);
                  result.setTag(activityHolder);
               }
            } else {
               activityHolder = (ActivityHolder)result.getTag();
            }
            break;
         case TYPE_UNUSED:
            if(!shouldCreateNew) {
               emptyHolder = (EmptyHolder)result.getTag();
            }
            break;
         // The banner row is a plain image view whose height follows its width by the given ratio.
         // It gets no tag, so it is created anew on every call and kept in dynamicImageView for
         // the bind step.
         case TYPE_PAD_BANNER:
            if(shouldCreateNew) {
               this.dynamicImageView = new DynamicHeightImageView(this.context);
               this.dynamicImageView.setHeightRatio(0.4531D);
               this.dynamicImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
               result = this.dynamicImageView;
            }
            break;
         case TYPE_BALLOT:
            if(shouldCreateNew) {
               result = inflater.inflate(R.layout.ballotlistview_item, parent, false);

               ballotHolder = new BallotHolder();
               ballotHolder.coverImage = (ImageView)result.findViewById(R.id.ballot_imageView_top);
               ballotHolder.titleText = (TextView)result.findViewById(R.id.ballot_item_title);
               ballotHolder.abstractText = (TextView)result.findViewById(R.id.ballot_item_abstract);
               result.setTag(ballotHolder);
            } else {
               ballotHolder = (BallotHolder)result.getTag();
            }
            break;
         case TYPE_SCORE:
            if(shouldCreateNew) {
               result = inflater.inflate(R.layout.scorelistview_item, parent, false);

               scoreHolder = new ScoreHolder();
               scoreHolder.actionButton = (Button)result.findViewById(R.id.score_action);
               scoreHolder.coverImage = (ImageView)result.findViewById(R.id.score_image);
               scoreHolder.titleText = (TextView)result.findViewById(R.id.score_title);
               scoreHolder.scoreText = (TextView)result.findViewById(R.id.score_value);
               scoreHolder.countText = (TextView)result.findViewById(R.id.score_count);
               result.setTag(scoreHolder);
            } else {
               scoreHolder = (ScoreHolder)result.getTag();
            }
            break;
         case TYPE_VIEWSPOT:
            if(shouldCreateNew) {
               if(this.searchKeywords != null && this.searchKeywords.size() > 0) {
                  result = inflater.inflate(R.layout.search_listview_item, parent, false);
                  viewSpotHolder = new ViewSpotHolder();
                  viewSpotHolder.titleText = (TextView)result.findViewById(R.id.news_item_title);
                  viewSpotHolder.timeText = (TextView)result.findViewById(R.id.time);
                  result.setTag(null);
               } else {
                  result = inflater.inflate(R.layout.newslistview_item_viewspot, parent, false);
                  viewSpotHolder = new ViewSpotHolder();
                  viewSpotHolder.titleText = (TextView)result.findViewById(R.id.news_item_title);
                  viewSpotHolder.abstractText = (TextView)result.findViewById(R.id.news_item_abstract);
                  viewSpotHolder.coverImage = (ImageView)result.findViewById(R.id.news_item_image);
                  viewSpotHolder.timeText = (TextView)result.findViewById(R.id.time);
                  viewSpotHolder.tagText = (TextView)result.findViewById(R.id.tv_newsitem_tag);
                  viewSpotHolder.readCountText = (TextView)result.findViewById(R.id.readCount_tv);
                  viewSpotHolder.discountText = (TextView)result.findViewById(R.id.tv_newsitem_discount);
                  viewSpotHolder.positionText = (TextView)result.findViewById(R.id.tv_newsitem_position);
                  result.setTag(viewSpotHolder);
               }
            } else {
               viewSpotHolder = (ViewSpotHolder)result.getTag();
            }
            break;
         case TYPE_THREE_IMAGES:
            if(shouldCreateNew) {
               if(this.searchKeywords != null && this.searchKeywords.size() > 0) {
                  result = inflater.inflate(R.layout.search_listview_item, parent, false);
                  imageGridHolder = new ImageGridHolder();
                  imageGridHolder.imageItemText = (TextView)result.findViewById(R.id.news_item_title);
                  imageGridHolder.timeText = (TextView)result.findViewById(R.id.time);
                  result.setTag(null);
               } else {
                  imageGridHolder = new ImageGridHolder();
                  result = inflater.inflate(R.layout.gjdw_imagelist_big1, (ViewGroup)null);
                  imageGridHolder.image1 = (ImageView)result.findViewById(R.id.iamgelist_iv1);
                  imageGridHolder.commentCountText = (TextView) result.findViewById(R.id.commentCount_tv);
                  imageGridHolder.image2 = (ImageView)result.findViewById(R.id.iamgelist_iv2);
                  imageGridHolder.image3 = (ImageView)result.findViewById(R.id.iamgelist_iv3);
                  imageGridHolder.gridLayout = (RelativeLayout)result.findViewById(R.id.grid_linearlayout);
                  imageGridHolder.imageItemText = (TextView)result.findViewById(R.id.image_item_textview);
                  imageGridHolder.picCountText = (TextView)result.findViewById(R.id.count_pic_tv);
                  imageGridHolder.timeText = (TextView)result.findViewById(R.id.time);
                  imageGridHolder.readCountText = (TextView)result.findViewById(R.id.readCount_tv);
                  imageGridHolder.tagText = (TextView)result.findViewById(R.id.tv_newsitem_tag);
                  imageGridHolder.newStationMark = result.findViewById(R.id.new_station);
                  result.setTag(imageGridHolder);
               }
            } else {
               imageGridHolder = (ImageGridHolder)result.getTag();
            }
            break;
         case TYPE_NEWS_IMAGE:
            if(shouldCreateNew) {
               if(this.searchKeywords != null && this.searchKeywords.size() > 0) {
                  result = inflater.inflate(R.layout.search_listview_item, parent, false);
                  newsHolder = new NewsHolder();
                  newsHolder.titleText = (TextView)result.findViewById(R.id.news_item_title);
                  newsHolder.timeText = (TextView)result.findViewById(R.id.time);
                  result.setTag(newsHolder);
               } else {
                  result = inflater.inflate(R.layout.specialnewslistview_item, parent, false);
                  newsHolder = new NewsHolder();
                  newsHolder.titleText = (TextView)result.findViewById(R.id.news_item_title);
                  newsHolder.abstractText = (TextView)result.findViewById(R.id.news_item_abstract);
                  newsHolder.coverImage = (ImageView)result.findViewById(R.id.news_item_image);
                  newsHolder.timeText = (TextView)result.findViewById(R.id.time);
                  newsHolder.tagText = (TextView)result.findViewById(R.id.tv_newsitem_tag);
                  newsHolder.newStation = result.findViewById(R.id.station);
                  newsHolder.readCountText = (TextView)result.findViewById(R.id.readCount_tv);
                  result.setTag(newsHolder);
               }
            } else {
               newsHolder = (NewsHolder)result.getTag();
            }
            break;
         case TYPE_NEWS_IMAGE_BIG:
            if(shouldCreateNew) {
               if(this.searchKeywords != null && this.searchKeywords.size() > 0) {
                  result = inflater.inflate(R.layout.search_listview_item, parent, false);
                  newsHolder = new NewsHolder();
                  newsHolder.titleText = (TextView)result.findViewById(R.id.news_item_title);
                  newsHolder.timeText = (TextView)result.findViewById(R.id.time);
                  result.setTag(newsHolder);
               } else {
                  result = inflater.inflate(R.layout.specialnewslistview_item, parent, false);
                  newsHolder = new NewsHolder();
                  newsHolder.titleText = (TextView)result.findViewById(R.id.news_item_title);
                  newsHolder.abstractText = (TextView)result.findViewById(R.id.news_item_abstract);
                  newsHolder.coverImage = (ImageView)result.findViewById(R.id.news_item_image);
                  newsHolder.timeText = (TextView)result.findViewById(R.id.time);
                  newsHolder.tagText = (TextView)result.findViewById(R.id.tv_newsitem_tag);
                  newsHolder.readCountText = (TextView)result.findViewById(R.id.readCount_tv);
                  newsHolder.commentCountText = (TextView)result.findViewById(R.id.commentCount_tv);
                  newsHolder.newStation = result.findViewById(R.id.new_station);
                  result.setTag(newsHolder);
               }
            } else {
               newsHolder = (NewsHolder)result.getTag();
            }
            break;
         // The three big variants share one layout whose views match NewsHolder, so the bind step
         // can treat them like their normal types.
         case TYPE_NEWS_IMAGE_SIDE:
         case TYPE_VIEWSPOT_BIG:
         case TYPE_NEWS_TEXT_BIG:
            if(shouldCreateNew) {
               if(this.searchKeywords != null && this.searchKeywords.size() > 0) {
                  result = inflater.inflate(R.layout.search_listview_item, parent, false);
                  newsHolder = new NewsHolder();
                  newsHolder.titleText = (TextView)result.findViewById(R.id.news_item_title);
                  newsHolder.timeText = (TextView)result.findViewById(R.id.time);
                  result.setTag(newsHolder);
               } else {
                  result = inflater.inflate(R.layout.xinhua_newlist_big, parent, false);
                  newsHolder = new NewsHolder();
                  newsHolder.titleText = (TextView)result.findViewById(R.id.news_item_title);
                  newsHolder.abstractText = (TextView)result.findViewById(R.id.news_item_abstract);
                  newsHolder.coverImage = (ImageView)result.findViewById(R.id.news_item_image);
                  newsHolder.timeText = (TextView)result.findViewById(R.id.time);
                  newsHolder.tagText = (TextView)result.findViewById(R.id.tv_newsitem_tag);
                  newsHolder.readCountText = (TextView)result.findViewById(R.id.readCount_tv);
                  newsHolder.commentCountText = (TextView)result.findViewById(R.id.commentCount_tv);
                  newsHolder.newStation = result.findViewById(R.id.new_station);
                  result.setTag(newsHolder);
               }
            } else {
               newsHolder = (NewsHolder)result.getTag();
            }
            break;
         default:
            break;
      }

      // Second pass: each case resolves the data row, fills the holder, chooses images and sets
      // the row's click listener.
      switch(type) {
         case TYPE_HEADER: {
            // Styles 205 and 212 build their whole header from the column, so nothing is bound
            // here.
            if (currentColumn != null && (currentColumn.getColumnStyle().equalsIgnoreCase("205")
                    || currentColumn.getColumnStyle().equalsIgnoreCase("212"))) {
               return result;
            }
            // The header's lists are rebuilt on every bind. topList is refilled through
            // topIndexAt, so it holds the first topArticleCount maps in data order.
            this.imageViews = new ArrayList<ImageView>();
            this.imageUrls = new String[this.topArticleCount];
            this.bufferList = new ArrayList<HashMap<String, String>>();
            topList.clear();
            // Runs over the field count, not the local header-row count, so every top article is
            // collected: with 3 top articles, maps 0, 1 and 2.
            for (int i = 0; i < this.topArticleCount; i++) {
               int dataIndex = topIndexAt(i);
               HashMap<String, String> topMap = this.dataList.get(dataIndex);
               topList.add(topMap);
            }
            if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("205")) {
               fullImageHolder.fullImageView.setImageData(this.imageViews, this.imageUrls);
               return result;
            }
            if (headerViewFlag != null && headerViewFlag.equals("yes")) {
               headerHolder.headerView.setHeaderInfo(topList);
            }
            return result;
         }
         case TYPE_NEWS_IMAGE_SIDE:
         case TYPE_NEWS_TEXT_BIG:
         case TYPE_NEWS_TEXT_ALT:
         case TYPE_NEWS_TEXT: {
            final int itemId;
            // Style 216 has a banner at position 0, so position 1 is data index 0. Other styles
            // subtract the header row and look the result up in normalPositions.
            if(216 == columnStyleId){
               itemId = position - 1;
            }else {
               itemId=toDataIndex(position - topArticleCount);
            }
            Log.i("AAA","AAA-city-currentID:"+itemId);
            Log.i("AAA","AAA-city-dataListsize:"+dataList.size());

            // The click listener below captures this map and itemId, so each bind replaces the
            // previous row's listener on a recycled view.
            final HashMap<String, String> thisMap = this.dataList.get(itemId);
            String imageName = MapUtils.getString(thisMap, "title");
            // publishtime is parsed to milliseconds and shown as a relative time.
            String displayTime = DateUtils.formatRelative(DateUtils.parseToMillis(null,MapUtils.getString(thisMap, "publishtime")));
            if(newsHolder.timeText != null) {
               newsHolder.timeText.setText(displayTime);
            }

            String countClick = MapUtils.getString(thisMap, "countClick");
            String commentCount = MapUtils.getString(thisMap, "commentCount");
            this.formatNewsStyle(newsHolder, true, true, true);
            if(newsHolder.readCountText != null) {
               // The read count uses countClick with a fixed suffix, while the comment count is
               // shown bare.
               newsHolder.readCountText.setText(countClick+ "人阅读");
            }
            if(newsHolder.commentCountText != null) {
               newsHolder.commentCountText.setText(commentCount);
            }
            newsHolder.titleText.setText(imageName);

            if (newsHolder.tagText != null) {
               if(!StringUtils.isBlank(MapUtils.getString(thisMap, "isRel"))) {
                  this.relType = Integer.parseInt(MapUtils.getString(thisMap, "isRel"));
               }

               if(this.relType == 0) {
                  this.tagText = MapUtils.getString(thisMap, "tag");
               } else if(this.relType == 1) {
                  this.tagText = MapUtils.getString(thisMap, "colName");
                  this.tagText = this.tagText.substring(this.tagText.lastIndexOf("~") + 1);
               }

               Log.i("SpecialNewsAdapter", "tag===" + this.tagText);
               this.tagText = "";

               if(!StringUtils.isBlank(this.tagText)) {
                  newsHolder.tagText.setText(this.tagText);
                  newsHolder.tagText.setVisibility(View.VISIBLE);
                  newsHolder.newStation.setVisibility(View.VISIBLE);
               } else {
                  newsHolder.tagText.setVisibility(View.GONE);
                  newsHolder.newStation.setVisibility(View.GONE);
               }
            }

            // Stays empty unless the image was actually requested.
            String clickImageUrl = "";
            // Images are shown only outside the alternating style; the alternating style colors
            // the background instead.
            if(!this.isAlternating) {
               // bigPicMode 0 picks the smallest available image and hides the image view when
               // there is none. Mode 1 prefers the middle image and keeps the view visible with
               // the large default image.
               if(bigPicMode == 0) {
                  imageName = MapUtils.getString(thisMap, "picSmall");
                  if(StringUtils.isBlank(imageName)) {
                     imageName = MapUtils.getString(thisMap, "picMiddle");
                  }

                  if(StringUtils.isBlank(imageName)) {
                     imageName = MapUtils.getString(thisMap, "picBig");
                  }

                  // With no image, or in the search layout where coverImage is null, the view is
                  // hidden and reset to the default drawable.
                  if (StringUtils.isBlank(imageName) || newsHolder.coverImage == null) {
                     if (newsHolder.coverImage != null) {
                        newsHolder.coverImage.setVisibility(View.GONE);
                        newsHolder.coverImage.setImageResource(R.drawable.nflogo);
                     }
                  } else {
                     String imageUrl = "";
                     imageUrl = imageUrl + imageName;
                     newsHolder.coverImage.setVisibility(View.VISIBLE);
                     // With noImageMode off, the image always loads.
                     if (!noImageMode) {
                        // A path without "http" is treated as relative and gets the host prefix; a
                        // path that already holds "http" anywhere is used as is.
                        if (imageUrl.indexOf("http") < 0) {
                           imageUrl = this.imageBaseUrl + imageUrl;

                        }
                        // The placeholder is set before Glide starts, so a recycled view does not
                        // keep the previous row's image while loading.
                        newsHolder.coverImage.setImageResource(R.drawable.nflogo);

                        if (!StringUtils.isBlank(imageUrl)) {
                           Log.d("lcy", "NewsAdapter imageUrl == " + imageUrl);
                           Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(newsHolder.coverImage);
                        }
                        clickImageUrl = imageUrl;

                     } else if (is2Gor3G) {
                        // With noImageMode on over a mobile network, only the placeholder is shown
                        // and no URL is recorded for the click.
                        newsHolder.coverImage.setImageResource(R.drawable.nflogo);
                     } else {

                        if (imageUrl.indexOf("http") < 0) {
                           imageUrl = this.imageBaseUrl + imageUrl;

                        }
                        newsHolder.coverImage.setImageResource(R.drawable.nflogo);

                        if (!StringUtils.isBlank(imageUrl)) {
                           Log.d("lcy", "NewsAdapter imageUrl == " + imageUrl);
                           Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(newsHolder.coverImage);
                        }
                        clickImageUrl = imageUrl;
                     }
                  }
               } else {
                  // Mode 1 tries middle, then big, then small.
                  imageName = MapUtils.getString(thisMap, "picMiddle");
                  if(StringUtils.isBlank(imageName)) {
                     imageName = MapUtils.getString(thisMap, "picBig");
                  }

                  if(StringUtils.isBlank(imageName)) {
                     imageName = MapUtils.getString(thisMap, "picSmall");
                  }

                  if(StringUtils.isBlank(imageName) || newsHolder.coverImage == null) {
                     if(newsHolder.coverImage != null) {
                        // Unlike mode 0, a missing image keeps the view visible with the large
                        // default image.
                        newsHolder.coverImage.setVisibility(View.VISIBLE);
                        newsHolder.coverImage.setImageResource(R.drawable.list_image_default_big);
                     }
                  } else {
                     String imageUrl = "";
                     imageUrl = imageUrl + imageName;
                     newsHolder.coverImage.setVisibility(View.VISIBLE);
                     if(!noImageMode) {
                        if(imageUrl.indexOf("http") < 0) {
                           imageUrl = this.imageBaseUrl + imageUrl;

                        }
                        newsHolder.coverImage.setImageResource(R.drawable.list_image_default_big);

                        if(!StringUtils.isBlank(imageUrl)) {
                           Log.d("lcy", "NewsAdapter imageUrl == " + imageUrl);
                           // Mode 1 loads without centerCrop, so the image keeps the view's own
                           // scale type.
                           Glide.with(this.hostActivity).load(imageUrl).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(newsHolder.coverImage);
                        }
                        clickImageUrl = imageUrl;

                     } else if(is2Gor3G) {
                        newsHolder.coverImage.setImageResource(R.drawable.list_image_default_big);
                     } else {

                        if(imageUrl.indexOf("http") < 0) {
                           imageUrl = this.imageBaseUrl + imageUrl;

                        }
                        newsHolder.coverImage.setImageResource(R.drawable.list_image_default_big);

                        if(!StringUtils.isBlank(imageUrl)) {
                           Log.d("lcy", "NewsAdapter imageUrl == " + imageUrl);
                           Glide.with(this.hostActivity).load(imageUrl).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(newsHolder.coverImage);
                        }
                        clickImageUrl = imageUrl;
                     }
                  }
               }
            } else {
               // Alternating style: even data indices get white and odd ones the fix_item color,
               // so indices 2 and 3 differ.
               switch(itemId % 2) {
                  case 0:
                     result.setBackgroundColor(this.context.getResources().getColor(R.color.white));
                     break;
                  case 1:
                     result.setBackgroundColor(this.context.getResources().getColor(R.color.fix_item));
                     break;
               }
            }

            // fontStyle 0 resets the typefaces to the default. In the alternating style the time
            // view is left alone.
            if(fontStyle == 0) {
               if(this.isAlternating) {
                  newsHolder.titleText.setTypeface(Typeface.DEFAULT);
                  newsHolder.abstractText.setTypeface(Typeface.DEFAULT);
               } else {
                  newsHolder.titleText.setTypeface(Typeface.DEFAULT);
                  newsHolder.abstractText.setTypeface(Typeface.DEFAULT);
                  newsHolder.timeText.setTypeface(Typeface.DEFAULT);
               }
            } else if(fontStyle == 1 && !this.isSpecialFont && !this.isAlternating) {
               newsHolder.titleText.setTypeface(this.app.getTypeface());
               newsHolder.abstractText.setTypeface(this.app.getTypeface());
               newsHolder.timeText.setTypeface(this.app.getTypeface());
            }

            // Final copies let the listener use the holder's views after getView returns.
            final TextView titleCopy = newsHolder == null?null:newsHolder.titleText;
            final TextView abstractCopy = newsHolder == null?null:newsHolder.abstractText;
            final String imageUrlFinal = clickImageUrl;
            result.setOnClickListener(new View.OnClickListener() {
               public void onClick(View view) {

                  Log.i("SpecialNewsAdapter","SpecialNewsAdapter4-type-"+getItemViewType(position));

                  // Types 4 and 18 open through openAdItem, which plays videoUrl or opens
                  // contentUrl in a web view. The other news types open the article detail screen
                  // with the image URL chosen above.
                  if (TYPE_NEWS_TEXT_ALT == type || TYPE_NEWS_TEXT_BIG == type) {
                     SpecialNewsAdapter.this.openAdItem(titleCopy, abstractCopy, thisMap, itemId);
                  } else {
                     SpecialNewsAdapter.this.openImageNewsDetail(titleCopy, abstractCopy, thisMap, itemId, imageUrlFinal);
                  }
               }
            });

            // When read tracking is on, a read article's title and abstract use the dimmed color
            // #a7a7a7 and an unread one the normal colors. Both branches set the colors on each
            // bind, which resets recycled views.
            if (ArticleStateHelper.isEnabled(this.context)) {
               if (ArticleStateHelper.isRead(this.hostActivity, this.context, MapUtils.getInt(thisMap, "fileId"))) {
                  if (newsHolder.titleText != null) {
                     newsHolder.titleText.setTextColor(Color.parseColor("#a7a7a7"));
                  }

                  if (newsHolder.abstractText != null) {
                     newsHolder.abstractText.setTextColor(Color.parseColor("#a7a7a7"));
                  }
               } else {
                  if (newsHolder.titleText != null) {
                     newsHolder.titleText.setTextColor(Color.parseColor("#414347"));
                  }
                  if (this.isAlternating) {
                     if (newsHolder.abstractText != null) {
                        newsHolder.abstractText.setTextColor(Color.parseColor("#3D7FBE"));
                     }
                  } else {
                     if (newsHolder.abstractText != null) {
                        newsHolder.abstractText.setTextColor(Color.parseColor("#8A8D94"));
                     }
                  }
               }
            }
            break;
         }
         case TYPE_ACTIVITY: {
            final int currentID;
            if(216 == columnStyleId){
               currentID = position - 1;
            }else{
               currentID=toDataIndex(position - topArticleCount);
            }

            final HashMap<String, String> thisMap = this.dataList.get(currentID);

            String imageName = MapUtils.getString(thisMap, "title");
            activityHolder.titleText.setText(imageName);

            String imageUrl = "";
            // hideImages hides the image, status, participants, title and time. The time view is
            // made visible again below when the row has extproperty.
            if(this.hideImages) {
               activityHolder.coverImage.setVisibility(View.GONE);
               activityHolder.statusText.setVisibility(View.GONE);
               activityHolder.participantText.setVisibility(View.GONE);
               activityHolder.titleText.setVisibility(View.GONE);
               activityHolder.timeRangeText.setVisibility(View.GONE);
               imageUrl = "";
            }else{

               // Image choice tries small, then middle, then big.
               imageUrl = MapUtils.getString(thisMap, "picSmall");
               if(StringUtils.isBlank(imageUrl)) {
                  imageUrl = MapUtils.getString(thisMap, "picMiddle");
               }

               if(StringUtils.isBlank(imageUrl)) {
                  imageUrl = MapUtils.getString(thisMap, "picBig");
               }

               if(!StringUtils.isBlank(imageUrl)) {
                  imageName = "";
                  imageName = imageName + imageUrl;
                  activityHolder.coverImage.setVisibility(View.VISIBLE);
                  if(!noImageMode) {
                     if(imageName.indexOf("http") < 0) {
                        imageName = this.imageBaseUrl + imageName;
                     }

                     if(!StringUtils.isBlank(imageName)) {
                        Glide.with(this.hostActivity).load(imageName).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(activityHolder.coverImage);
                     }
                     imageUrl = imageName;
                  } else {
                     // With noImageMode on over a mobile network, a default grid background is set
                     // and no image URL is passed to the click.
                     if(is2Gor3G) {
                        activityHolder.coverImage.setBackgroundResource(R.drawable.default_grid);
                        imageUrl = "";
                     }else{
                        if(imageName.indexOf("http") < 0) {
                           imageName = this.imageBaseUrl + imageName;
                        }

                        if(!StringUtils.isBlank(imageName)) {
                           Glide.with(this.hostActivity).load(imageName).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(activityHolder.coverImage);
                        }
                        imageUrl = imageName;
                     }
                  }
               } else {
                  activityHolder.coverImage.setVisibility(View.GONE);
                  imageUrl = "";
               }
            }


            // extproperty carries the activity's times and counts as JSON.
            String lastActionText = MapUtils.getString(thisMap, "extproperty");

            if(lastActionText.length() > 0) {

               // Drops the first and last character before parsing, so a value such as
               // [{"endTime":"..."}] becomes the inner object.
               String extJson = lastActionText.substring(1,lastActionText.length() - 1);
               JSONObject extObject;

               // An unparsable value leaves extObject null. The reads below then throw at the
               // first key, and all four values keep their defaults.
               try {
                  extObject = new JSONObject(extJson);
               } catch (JSONException e) {
                  e.printStackTrace();
                  extObject = null;
               }

               // Values read before a failing key are kept.
               String endTime = null;
               String startTime = null;
               String inteCount = "";
               String nowCount = "";
               try {
                  endTime = extObject.getString("endTime");
                  startTime = extObject.getString("stratTime");
                  inteCount = extObject.getString("inteCount");
                  nowCount = extObject.getString("nowCount");
               } catch (Exception e) {
                  e.printStackTrace();
               }

               // Shows nowCount/inteCount: with nowCount 12 and inteCount 50 it reads 12/50.
               activityHolder.participantText.setText(nowCount+"/"+inteCount);

               activityHolder.timeRangeText.setVisibility(View.VISIBLE);
               // Only the start time follows the label; the end time drives the status below.
               activityHolder.timeRangeText.setText("活动时间:" + startTime);
               activityHolder.timeRangeText.setTextColor(this.hostActivity.getResources().getColor(R.color.activity_start_end_time));

               // The end markers start hidden on each bind and are shown below only for the one
               // ended row that owns endedActivityKey.
               activityHolder.endLineText.setVisibility(View.GONE);
               activityHolder.endAssistText.setVisibility(View.GONE);
               Date currtime = new Date();
               // endTime must use the pattern yyyy-MM-dd HH:mm. Anything else, or a null endTime,
               // throws inside the try, which leaves the status label as the recycled view had it.
               SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
               try {
                  String status;

                  // An end time still after now gives the running label with the status background
                  // color; otherwise the row gets the ended label on gray.
                  if(format.parse(endTime).after(currtime)){
                     status = "进行中";
                     activityHolder.statusText.setBackgroundColor(this.hostActivity.getResources().getColor(R.color.activity_status_background));
                  }else{
                     status = "已结束";
                     activityHolder.statusText.setBackgroundColor(Color.GRAY);
                     String currentKey = "" + currentID;
                     // The first ended row to be bound claims the key. If data indices 3 and 5
                     // have both ended and 3 binds first, the key becomes "3", row 5 keeps its
                     // markers hidden, and rebinding row 3 shows them again.
                     if("".equals(this.endedActivityKey) || currentKey.equals(this.endedActivityKey)) {
                        activityHolder.endLineText.setVisibility(View.VISIBLE);
                        activityHolder.endAssistText.setVisibility(View.VISIBLE);
                        this.endedActivityKey = currentKey;
                     }
                  }
                  activityHolder.statusText.setText(status);

               }catch (Exception e){

               }

            } else {
               activityHolder.timeRangeText.setVisibility(View.GONE);
            }

            if(fontStyle == 0) {
               activityHolder.titleText.setTypeface(Typeface.DEFAULT);
               activityHolder.timeRangeText.setTypeface(Typeface.DEFAULT);
               activityHolder.statusText.setTypeface(Typeface.DEFAULT);
               activityHolder.endLineText.setTypeface(Typeface.DEFAULT);
            } else if(fontStyle == 1) {
               // The asset typeface is loaded again on every bind of this type.
               Typeface activityTypeface = Typeface.createFromAsset(this.hostActivity.getAssets(), "fonts/FZLTZHUNH_GB18030_YS.ttf");
               activityHolder.titleText.setTypeface(activityTypeface);
               activityHolder.timeRangeText.setTypeface(activityTypeface);
               activityHolder.statusText.setTypeface(activityTypeface);
               activityHolder.endLineText.setTypeface(activityTypeface);
            }

            // lastActionText is reused to hold contentUrl, which picks the click target.
            lastActionText = MapUtils.getString(thisMap, "contentUrl");
            final TextView titleCopy = activityHolder == null?null:activityHolder.titleText;
            // A contentUrl that contains getArticleContent opens the article detail screen with
            // the chosen image; any other URL goes through openAdItem as a video or web link.
            if(lastActionText.contains("getArticleContent")) {
               final String finalImageUrl = imageUrl;
               result.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View view) {
                     SpecialNewsAdapter.this.openImageNewsDetail(titleCopy, null, thisMap, currentID, finalImageUrl);
                  }
               });
            } else {
               result.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View view) {
                     SpecialNewsAdapter.this.openAdItem(titleCopy, null, thisMap, currentID);
                  }
               });
            }

            // Read tracking dims the title and the time range, not the status.
            if(ArticleStateHelper.isEnabled(this.context)) {
               if(ArticleStateHelper.isRead(this.hostActivity, this.context, MapUtils.getInt(thisMap, "fileId"))) {
                  if(activityHolder.titleText != null) {
                     activityHolder.titleText.setTextColor(Color.parseColor("#a7a7a7"));
                  }

                  if(activityHolder.timeRangeText != null) {
                     activityHolder.timeRangeText.setTextColor(Color.parseColor("#a7a7a7"));
                  }
               } else {
                  if(activityHolder.titleText != null) {
                     activityHolder.titleText.setTextColor(Color.parseColor("#414347"));
                  }

                  if(activityHolder.timeRangeText != null) {
                     activityHolder.timeRangeText.setTextColor(Color.parseColor("#8A8D94"));
                  }
               }
            }
            break;
         }
         case TYPE_AD: {
            final int currentID;
            if(216 == columnStyleId){
               currentID = position - 1;
            }else{
               // Ads resolve their data index the same way as the news rows.
               currentID = toDataIndex(position - topArticleCount);
            }

            final HashMap<String, String> thisMap = this.dataList.get(currentID);
            adHolder.titleText.setText(MapUtils.getString(thisMap, "title"));
            adHolder.readCountText.setText(MapUtils.getString(thisMap, "countClick") + "人阅读");
            if(adHolder.tagText != null) {
               if(!StringUtils.isBlank(MapUtils.getString(thisMap, "isRel"))) {
                  this.relType = Integer.parseInt(MapUtils.getString(thisMap, "isRel"));
               }

               if(this.relType == 0) {
                  this.tagText = MapUtils.getString(thisMap, "tag");
               } else if(this.relType == 1) {
                  this.tagText = MapUtils.getString(thisMap, "colName");
                  this.tagText = this.tagText.substring(this.tagText.lastIndexOf("~") + 1);
               }

               this.tagText = "";
               if(!StringUtils.isBlank(this.tagText)) {
                  adHolder.tagText.setText(this.tagText);
                  adHolder.tagText.setVisibility(View.VISIBLE);
               } else {
                  adHolder.tagText.setVisibility(View.GONE);
               }
            }

            // Ads prefer the middle image, then small, then big.
            String imageName = MapUtils.getString(thisMap, "picMiddle");
            if(StringUtils.isBlank(imageName)) {
               imageName = MapUtils.getString(thisMap, "picSmall");
            }

            if(StringUtils.isBlank(imageName)) {
               imageName = MapUtils.getString(thisMap, "picBig");
            }

            adHolder.coverImage.setRatio(3.0F);
            if(!StringUtils.isBlank(imageName)) {
               String imageUrl = "" + imageName;
               adHolder.coverImage.setVisibility(View.VISIBLE);
               if(!noImageMode) {
                  if(imageUrl.indexOf("http") < 0) {
                     imageUrl = this.imageBaseUrl + imageUrl;
                  }

                  adHolder.coverImage.setImageResource(R.drawable.list_image_default_logo);
                  if(!StringUtils.isBlank(imageUrl)) {
                     Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(adHolder.coverImage);
                  }
               } else if(is2Gor3G) {
                  // With noImageMode on over a mobile network, only the logo drawable is shown.
                  adHolder.coverImage.setImageResource(R.drawable.list_image_default_logo);
               } else {
                  if(imageUrl.indexOf("http") < 0) {
                     imageUrl = this.imageBaseUrl + imageUrl;
                  }

                  if(!StringUtils.isBlank(imageUrl)) {
                     Log.d("lcy", "NewsAdapter imageUrl == " + imageUrl);
                     Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(adHolder.coverImage);
                  }
               }
            } else {
               adHolder.coverImage.setBackgroundResource(R.drawable.list_image_default_logo);
            }

            // The ad click passes no title view, so the row is not recolored on click.
            result.setOnClickListener(new View.OnClickListener() {
               public void onClick(View view) {
                  SpecialNewsAdapter.this.openAdItem(null, null, thisMap, currentID);
               }
            });
            if(ArticleStateHelper.isEnabled(this.context)) {
               if(ArticleStateHelper.isRead(this.hostActivity, this.context, MapUtils.getInt(thisMap, "fileId"))) {
                  if(adHolder.titleText != null) {
                     adHolder.titleText.setTextColor(Color.parseColor("#a7a7a7"));
                  }
               } else if(adHolder.titleText != null) {
                  adHolder.titleText.setTextColor(Color.parseColor("#414347"));
               }
            }
            break;
         }
         case TYPE_IMAGE_LIST_BIG:
         case TYPE_IMAGE_LIST: {
            final int currentID;
            ArrayList imgScaleList;
            ArrayList imageViews;
            ImageView imgObj;
            if(216 == columnStyleId){
               currentID = position - 1;
            }else {
               currentID=toDataIndex(position - topArticleCount);
            }

            final HashMap<String, String> thisMap = this.dataList.get(currentID);
            String title = MapUtils.getString(thisMap, "title");
            imageListHolder.titleText.setText(title);
            // publishtime is shown as a relative time, as in the news rows.
            String imageName = DateUtils.formatRelative(DateUtils.parseToMillis(null,MapUtils.getString(thisMap, "publishtime")));
            imageListHolder.timeText.setText(imageName);
            if(!StringUtils.isBlank(MapUtils.getString(thisMap, "isRel"))) {
               this.relType = Integer.parseInt(MapUtils.getString(thisMap, "isRel"));
            }

            if(this.relType == 0) {
               this.tagText = MapUtils.getString(thisMap, "tag");
            } else if(this.relType == 1) {
               this.tagText = MapUtils.getString(thisMap, "colName");
               this.tagText = this.tagText.substring(this.tagText.lastIndexOf("~") + 1);
            }
            this.tagText = "";

            if(!StringUtils.isBlank(this.tagText)) {
               imageListHolder.tagText.setText(this.tagText);
               imageListHolder.tagText.setVisibility(View.VISIBLE);
               imageListHolder.imageStation.setVisibility(View.VISIBLE);
            } else {
               imageListHolder.tagText.setVisibility(View.GONE);
               imageListHolder.imageStation.setVisibility(View.GONE);
            }

            String countClick = MapUtils.getString(thisMap, "countClick");
            if(imageListHolder.readCountText != null) {
               imageListHolder.readCountText.setText(countClick + "人阅读");
            }

            String commentCount = MapUtils.getString(thisMap, "commentCount");
            if(imageListHolder.commentCountText != null) {
               imageListHolder.commentCountText.setText(commentCount);
            }


            imgScaleList = new ArrayList();
            imageViews = new ArrayList();
            imageViews.add(imageListHolder.image1);
            imageViews.add(imageListHolder.image2);
            imageViews.add(imageListHolder.image3);
            // Mode 0 shows up to three thumbnails from pic0, pic1 and pic2, each with ".2"
            // appended and loaded as given, without the host prefix. Blank keys are skipped, so
            // present images fill the slots from the first: with only pic0 and pic2 present, two
            // entries load into image1 and image2.
            if(bigPicMode == 0) {
               String img1 = MapUtils.getString(thisMap, "pic0");
               if(!StringUtils.isBlank(img1)) {
                  imgScaleList.add(img1 + ".2");
               }

               String img2 = MapUtils.getString(thisMap, "pic1");
               if(!StringUtils.isBlank(img2)) {
                  imgScaleList.add(img2 + ".2");
               }

               String img3 = MapUtils.getString(thisMap, "pic2");
               if(!StringUtils.isBlank(img3)) {
                  imgScaleList.add(img3 + ".2");
               }

               if(imgScaleList.size() > 0) {
                  for(int i = 0; i < imgScaleList.size(); ++i) {
                     imgObj = (ImageView)imageViews.get(i);
                     imgObj.setImageResource(R.drawable.nflogo);
                     if(!noImageMode) {
                        String img = (String)imgScaleList.get(i);
                        if(!img.equals("")) {
                           Glide.with(this.hostActivity).load(img).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into((ImageView)imageViews.get(i));
                        } else {
                           imgObj.setImageResource(R.drawable.nflogo);
                        }
                     } else if(is2Gor3G) {
                        imgObj.setImageResource(R.drawable.nflogo);
                     } else {
                        String img = (String)imgScaleList.get(i);
                        if(!img.equals("")) {
                           Glide.with(this.hostActivity).load(img).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into((ImageView)imageViews.get(i));
                        } else {
                           imgObj.setImageResource(R.drawable.nflogo);
                        }
                     }
                  }
               }
            } else {
               // Mode 1 shows one image in image1, chosen middle, then big, then small.
               String bigImage = MapUtils.getString(thisMap, "picMiddle");
               if(StringUtils.isBlank(bigImage)) {
                  bigImage = MapUtils.getString(thisMap, "picBig");
               }

               if(StringUtils.isBlank(bigImage)) {
                  bigImage = MapUtils.getString(thisMap, "picSmall");
               }

               imgScaleList.add(bigImage);
               if(imgScaleList.size() > 0) {
                  for(int i = 0; i < imgScaleList.size(); ++i) {
                     imgObj = (ImageView)imageViews.get(i);
                     imgObj.setImageResource(R.drawable.list_image_default_big);
                     // With noImageMode on, mode 1 loads only off mobile networks; on a mobile
                     // network the default just set stays.
                     if(!noImageMode) {
                        String img2 = (String)imgScaleList.get(i);
                        if(!img2.equals("")) {
                           Glide.with(this.hostActivity).load(img2).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into((ImageView)imageViews.get(i));
                        } else {
                           imgObj.setImageResource(R.drawable.list_image_default_big);
                        }
                     } else if(!is2Gor3G) {
                        String img2 = (String)imgScaleList.get(i);
                        if(!img2.equals("")) {
                           Glide.with(this.hostActivity).load(img2).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into((ImageView)imageViews.get(i));
                        } else {
                           imgObj.setImageResource(R.drawable.list_image_default_big);
                        }
                     }
                  }
               }
            }

            if(fontStyle == 0) {
               imageListHolder.titleText.setTypeface(Typeface.DEFAULT);
            } else if(fontStyle == 1) {
               imageListHolder.titleText.setTypeface(this.app.getTypeface());
            }

            final TextView titleText = imageListHolder.titleText;
            // Image-list rows open the image viewer, which takes the row's share and content URLs.
            result.setOnClickListener(new View.OnClickListener() {
               public void onClick(View view) {
                  SpecialNewsAdapter.this.openImageViewer(titleText, null, thisMap, currentID);
               }
            });
            if(ArticleStateHelper.isEnabled(this.context)) {
               if(ArticleStateHelper.isRead(this.hostActivity, this.context, MapUtils.getInt(thisMap, "fileId"))) {
                  if(imageListHolder.titleText != null) {
                     imageListHolder.titleText.setTextColor(Color.parseColor("#a7a7a7"));
                  }
               } else if(imageListHolder.titleText != null) {
                  imageListHolder.titleText.setTextColor(Color.parseColor("#414347"));
               }
            }
            break;
         }
         case TYPE_NEWS_IMAGE: {
            int itemId;
            if(216 == columnStyleId){
               itemId = position - 1;
            }else {
               itemId=toDataIndex(position - topArticleCount);
            }
            final HashMap<String, String> thisMap = this.dataList.get(itemId);
            newsHolder.titleText.setText(MapUtils.getString(thisMap, "title"));
            // The time view is hidden for this type.
            newsHolder.timeText.setVisibility(View.GONE);

            // Image choice tries middle, then big, then small.
            String imageUrl = MapUtils.getString(thisMap, "picMiddle");
            if (StringUtils.isBlank(imageUrl)) {
               imageUrl = MapUtils.getString(thisMap, "picBig");
            }

            if (StringUtils.isBlank(imageUrl)) {
               imageUrl = MapUtils.getString(thisMap, "picSmall");
            }

            Log.i("SpecialNewsAdapter", "SpecialNewsAdapter-TYPE_7-imageName-" + imageUrl);
            if (!StringUtils.isBlank(imageUrl)) {
               newsHolder.coverImage.setVisibility(View.VISIBLE);
               if (!noImageMode) {
                  if (imageUrl.indexOf("http") < 0) {
                     imageUrl = this.imageBaseUrl + imageUrl;
                  }

                  if (!StringUtils.isBlank(imageUrl)) {
                     Glide.with(this.hostActivity).load(imageUrl).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(newsHolder.coverImage);
                  }
               } else if (is2Gor3G) {
                  newsHolder.coverImage.setImageResource(R.drawable.list_image_default_big);
               } else {
                  // In this branch a relative path is cleared instead of prefixed, so only
                  // absolute URLs load.
                  if (imageUrl.indexOf("http") < 0) {
                     imageUrl = "";
                  }

                  if (!StringUtils.isBlank(imageUrl)) {
                     Glide.with(this.hostActivity).load(imageUrl).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(newsHolder.coverImage);
                  }
               }
            } else {
               // With no image, the view stays visible with the large default.
               newsHolder.coverImage.setVisibility(View.VISIBLE);
               newsHolder.coverImage.setImageResource(R.drawable.list_image_default_big);
            }

            // The abstract view falls back to the title when attAbstract is blank.
            String imageName = MapUtils.getString(thisMap, "attAbstract");
            if (!StringUtils.isBlank(imageName)) {
               newsHolder.abstractText.setText(imageName);
            } else {
               newsHolder.abstractText.setText(MapUtils.getString(thisMap, "title"));
            }

            String countClick = MapUtils.getString(thisMap, "countClick");
            this.formatNewsStyle(newsHolder, true, true, true);
            if(newsHolder.readCountText != null) {
               newsHolder.readCountText.setText(countClick + "人阅读");
            }

            if(newsHolder.tagText != null && newsHolder.newStation != null) {
               if(!StringUtils.isBlank(MapUtils.getString(thisMap, "isRel"))) {
                  this.relType = Integer.parseInt(MapUtils.getString(thisMap, "isRel"));
               }

               if(this.relType == 0) {
                  this.tagText = MapUtils.getString(thisMap, "tag");
               } else if(this.relType == 1) {
                  this.tagText = MapUtils.getString(thisMap, "colName");
                  this.tagText = this.tagText.substring(this.tagText.lastIndexOf("~") + 1);
               }

               if(!StringUtils.isBlank(this.tagText)) {
                  newsHolder.tagText.setText(this.tagText);
                  newsHolder.tagText.setVisibility(View.VISIBLE);
                  newsHolder.newStation.setVisibility(View.VISIBLE);
               } else {
                  newsHolder.tagText.setText("专题");
                  newsHolder.tagText.setVisibility(View.VISIBLE);
                  newsHolder.newStation.setVisibility(View.VISIBLE);
               }
               newsHolder.tagText.setText("");
               newsHolder.tagText.setVisibility(View.GONE);
               newsHolder.newStation.setVisibility(View.GONE);
            }

            if(fontStyle == 0) {
               newsHolder.titleText.setTypeface(Typeface.DEFAULT);
               newsHolder.abstractText.setTypeface(Typeface.DEFAULT);
            } else if(fontStyle == 1) {
               newsHolder.titleText.setTypeface(this.app.getTypeface());
               newsHolder.abstractText.setTypeface(this.app.getTypeface());
            }

            // These rows open the detail screen through the row's linkID in openActivityDetail.
            result.setOnClickListener(new View.OnClickListener() {
               public void onClick(View view) {
                  SpecialNewsAdapter.this.openActivityDetail(thisMap);
               }
            });

            if(ArticleStateHelper.isEnabled(this.context)) {
               if(ArticleStateHelper.isRead(this.hostActivity, this.context, MapUtils.getInt(thisMap, "fileId"))) {
                  if(newsHolder.titleText != null) {
                     newsHolder.titleText.setTextColor(Color.parseColor("#a7a7a7"));
                  }

                  if(newsHolder.abstractText != null) {
                     newsHolder.abstractText.setTextColor(Color.parseColor("#a7a7a7"));
                  }
               } else {
                  if(newsHolder.titleText != null) {
                     newsHolder.titleText.setTextColor(Color.parseColor("#414347"));
                  }

                  if(newsHolder.abstractText != null) {
                     newsHolder.abstractText.setTextColor(Color.parseColor("#8A8D94"));
                  }
               }
            }
            break;
         }
         case TYPE_BALLOT: {
            int itemId;
            if(216 == columnStyleId){
               itemId = position - 1;
            }else {
               itemId=toDataIndex(position - topArticleCount);
            }

            final HashMap<String, String> ballotMap = this.dataList.get(itemId);
            ballotHolder.titleText.setText(MapUtils.getString(ballotMap, "title"));
            // ballotId holds the abstract first and is then reused for the image name.
            String ballotId = MapUtils.getString(ballotMap, "attAbstract");
            if(!StringUtils.isBlank(ballotId)) {
               ballotHolder.abstractText.setText(ballotId);
            } else {
               ballotHolder.abstractText.setText(MapUtils.getString(ballotMap, "title"));
            }

            // Image choice tries small, then middle, then big.
            ballotId = MapUtils.getString(ballotMap, "picSmall");
            if(StringUtils.isBlank(ballotId)) {
               ballotId = MapUtils.getString(ballotMap, "picMiddle");
            }

            if(StringUtils.isBlank(ballotId)) {
               ballotId = MapUtils.getString(ballotMap, "picBig");
            }

            if(!StringUtils.isBlank(ballotId)) {
               String imageUrl = "";
               imageUrl = imageUrl + ballotId;
               ballotHolder.coverImage.setVisibility(View.VISIBLE);
               if(!noImageMode) {
                  if(imageUrl.indexOf("http") < 0) {
                     imageUrl = this.imageBaseUrl + imageUrl;
                  }

                  if(!StringUtils.isBlank(imageUrl)) {
                     Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(ballotHolder.coverImage);
                  }
               } else if(is2Gor3G) {
                  // With noImageMode on over a mobile network, a logo background is set and the
                  // image view stays visible.
                  ballotHolder.coverImage.setBackgroundResource(R.drawable.list_image_default_logo);
               } else {
                  if(imageUrl.indexOf("http") < 0) {
                     imageUrl = this.imageBaseUrl + imageUrl;
                  }

                  if(!StringUtils.isBlank(imageUrl)) {
                     Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(ballotHolder.coverImage);
                  }
               }
            } else {
               ballotHolder.coverImage.setVisibility(View.GONE);
            }

            if(fontStyle == 0) {
               ballotHolder.titleText.setTypeface(Typeface.DEFAULT);
               ballotHolder.abstractText.setTypeface(Typeface.DEFAULT);
            } else if(fontStyle == 1) {
               ballotHolder.titleText.setTypeface(this.app.getTypeface());
               ballotHolder.abstractText.setTypeface(this.app.getTypeface());
            }


            result.setOnClickListener(new View.OnClickListener() {
               public void onClick(View view) {
                  SpecialNewsAdapter.this.openBallotDetail(ballotMap);
               }
            });
            if(ArticleStateHelper.isEnabled(this.context)) {
               if(ArticleStateHelper.isRead(this.hostActivity, this.context, MapUtils.getInt(ballotMap, "fileId"))) {
                  if(ballotHolder.titleText != null) {
                     ballotHolder.titleText.setTextColor(Color.parseColor("#a7a7a7"));
                  }

                  if(ballotHolder.abstractText != null) {
                     ballotHolder.abstractText.setTextColor(Color.parseColor("#a7a7a7"));
                  }
               } else {
                  if(ballotHolder.titleText != null) {
                     ballotHolder.titleText.setTextColor(Color.parseColor("#414347"));
                  }

                  if(ballotHolder.abstractText != null) {
                     ballotHolder.abstractText.setTextColor(Color.parseColor("#8A8D94"));
                  }
               }
            }
            break;
         }
         case TYPE_SCORE: {
            final int currentID;
            if(216 == columnStyleId){
               currentID = position - 1;
            }else {
               currentID = toDataIndex(position - topArticleCount);
            }
            final HashMap<String, String> thisMap = this.dataList.get(currentID);
            // The action button appears only on the row for data index 0.
            if(currentID == 0) {
               scoreHolder.actionButton.setVisibility(View.VISIBLE);
            } else {
               scoreHolder.actionButton.setVisibility(View.GONE);
            }

            scoreHolder.titleText.setText(MapUtils.getString(thisMap, "title"));

            // Image choice tries small, then middle, then big.
            String imageName = MapUtils.getString(thisMap, "picSmall");
            if(StringUtils.isBlank(imageName)) {
               imageName = MapUtils.getString(thisMap, "picMiddle");
            }

            if(StringUtils.isBlank(imageName)) {
               imageName = MapUtils.getString(thisMap, "picBig");
            }

            String imageUrl;
            if(!StringUtils.isBlank(imageName)) {
               imageUrl = "";
               imageUrl = imageUrl + imageName;
               scoreHolder.coverImage.setVisibility(View.VISIBLE);
               if(!noImageMode) {
                  if(imageUrl.indexOf("http") < 0) {
                     imageUrl = this.imageBaseUrl + imageUrl;
                  }

                  if(!StringUtils.isBlank(imageUrl)) {
                     Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(scoreHolder.coverImage);
                  }
               } else if(is2Gor3G) {
                  scoreHolder.coverImage.setBackgroundResource(R.drawable.list_image_default_logo);
                  imageUrl = "";
               } else {
                  if(imageUrl.indexOf("http") < 0) {
                     imageUrl = this.imageBaseUrl + imageUrl;
                  }

                  if(!StringUtils.isBlank(imageUrl)) {
                     Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(scoreHolder.coverImage);
                  }
               }
            } else {
               scoreHolder.coverImage.setBackgroundResource(R.drawable.list_image_default_logo);
               imageUrl = "";
            }

            // imageName and imageSize are reused for the score and the count from extproperty.
            // Both stay empty when extproperty is blank or parses to no entries.
            imageName = "";
            String imageSize = "";
            String extproperty = MapUtils.getString(thisMap, "extproperty");
            if(extproperty != null && !StringUtils.isBlank(extproperty)) {
               HashMap<String, String> extendedMap = ExtPropertyParser.parseProperty(extproperty);
               if(extendedMap != null && extendedMap.size() > 0) {
                  imageName = MapUtils.getString(extendedMap, "inteScore");
                  imageSize = MapUtils.getString(extendedMap, "inteCount");
               }
            }

            scoreHolder.scoreText.setText(imageName);
            scoreHolder.countText.setText(imageSize);

            // Score rows open the article detail screen with the image URL resolved above, or an
            // empty one.
            final String finalImageUrl = imageUrl;
            result.setOnClickListener(new View.OnClickListener() {
               public void onClick(View view) {
                  SpecialNewsAdapter.this.openImageNewsDetail(null, null, thisMap, currentID, finalImageUrl);
               }
            });
            break;
         }
         case TYPE_VIEWSPOT: {
            final int itemId;
            if(216 == columnStyleId){
               itemId = position - 1;
            }else {
               itemId=toDataIndex(position - topArticleCount);
            }

            final HashMap<String, String> thisMap = this.dataList.get(itemId);
            String imageName = MapUtils.getString(thisMap, "title");
            String attAbstract = DateUtils.formatRelative(DateUtils.parseToMillis(null,MapUtils.getString(thisMap, "publishtime")));
            String extproperty = MapUtils.getString(thisMap, "extproperty");
            // The keyWord field goes into positionText, which is hidden when it is blank.
            String startTime = MapUtils.getString(thisMap, "keyWord");
            if(!StringUtils.isBlank(startTime)) {
               viewSpotHolder.positionText.setText(startTime);
               viewSpotHolder.positionText.setVisibility(View.VISIBLE);
            } else {
               viewSpotHolder.positionText.setVisibility(View.GONE);
            }

            HashMap<String, String> extendMap = null;
            // The discount label shows only when parseExtended returns a map with a non-blank
            // discountUrl.
            if(!StringUtils.isBlank(extproperty)) {
               extendMap = ExtPropertyParser.parseExtended(extproperty);
            }

            if(extendMap != null) {
               if(!StringUtils.isBlank(MapUtils.getString(extendMap, "discountUrl"))) {
                  viewSpotHolder.discountText.setVisibility(View.VISIBLE);
               } else {
                  viewSpotHolder.discountText.setVisibility(View.GONE);
               }
            } else {
               viewSpotHolder.discountText.setVisibility(View.GONE);
            }

            viewSpotHolder.timeText.setText(attAbstract);
            // readCount is shown as given, with no suffix, while the news rows use countClick.
            String imageSize = MapUtils.getString(thisMap, "readCount");
            if(viewSpotHolder.readCountText != null) {
               viewSpotHolder.readCountText.setText(imageSize);
            }

            viewSpotHolder.titleText.setText(imageName);
            if(viewSpotHolder.tagText != null) {
               if(!StringUtils.isBlank(MapUtils.getString(thisMap, "isRel"))) {
                  this.relType = Integer.parseInt(MapUtils.getString(thisMap, "isRel"));
               }

               if(this.relType == 0) {
                  this.tagText = MapUtils.getString(thisMap, "tag");
               } else if(this.relType == 1) {
                  this.tagText = MapUtils.getString(thisMap, "colName");
                  this.tagText = this.tagText.substring(this.tagText.lastIndexOf("~") + 1);
               }

               if(!StringUtils.isBlank(this.tagText)) {
                  viewSpotHolder.tagText.setText(this.tagText);
                  viewSpotHolder.tagText.setVisibility(View.VISIBLE);
               } else {
                  viewSpotHolder.tagText.setVisibility(View.GONE);
               }
            }

            // Image choice tries small, then middle, then big.
            imageName = MapUtils.getString(thisMap, "picSmall");
            if(StringUtils.isBlank(imageName)) {
               imageName = MapUtils.getString(thisMap, "picMiddle");
            }

            if(StringUtils.isBlank(imageName)) {
               imageName = MapUtils.getString(thisMap, "picBig");
            }

            String imageUrl = "";
            if(!StringUtils.isBlank(imageName)) {
               imageUrl = "";
               imageUrl = imageUrl + imageName;
               viewSpotHolder.coverImage.setVisibility(View.VISIBLE);
               if(!noImageMode) {
                  if(imageUrl.indexOf("http") < 0) {
                     imageUrl = this.imageBaseUrl + imageUrl;

                  }
                  viewSpotHolder.coverImage.setImageResource(R.drawable.list_image_default_logo);

                  if(!StringUtils.isBlank(imageUrl)) {
                     Log.d("lcy", "NewsAdapter imageUrl == " + imageUrl);
                     Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(viewSpotHolder.coverImage);
                  }

               } else if(is2Gor3G) {
                  viewSpotHolder.coverImage.setImageResource(R.drawable.list_image_default_logo);
                  imageUrl = "";
               } else {

                  if(imageUrl.indexOf("http") < 0) {
                     imageUrl = this.imageBaseUrl + imageUrl;

                  }
                  viewSpotHolder.coverImage.setImageResource(R.drawable.list_image_default_logo);

                  if(!StringUtils.isBlank(imageUrl)) {
                     Log.d("lcy", "NewsAdapter imageUrl == " + imageUrl);
                     Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(viewSpotHolder.coverImage);
                  }
               }
            } else {
               viewSpotHolder.coverImage.setVisibility(View.GONE);
               imageUrl = "";
            }

            // Under fontStyle 0, the special-font style resets only title and time, and the
            // alternating style only title and abstract.
            if(fontStyle == 0) {
               if(this.isSpecialFont) {
                  viewSpotHolder.titleText.setTypeface(Typeface.DEFAULT);
                  viewSpotHolder.timeText.setTypeface(Typeface.DEFAULT);
               } else if(this.isAlternating) {
                  viewSpotHolder.titleText.setTypeface(Typeface.DEFAULT);
                  viewSpotHolder.abstractText.setTypeface(Typeface.DEFAULT);
               } else {
                  viewSpotHolder.titleText.setTypeface(Typeface.DEFAULT);
                  viewSpotHolder.abstractText.setTypeface(Typeface.DEFAULT);
                  viewSpotHolder.timeText.setTypeface(Typeface.DEFAULT);
               }
            } else if(fontStyle == 1) {
               if(!this.isSpecialFont && !this.isAlternating) {
                  viewSpotHolder.titleText.setTypeface(this.app.getTypeface());
                  viewSpotHolder.abstractText.setTypeface(this.app.getTypeface());
                  viewSpotHolder.timeText.setTypeface(this.app.getTypeface());
               }
            }

            final TextView titleCopy = viewSpotHolder == null?null:viewSpotHolder.titleText;
            final TextView abstractCopy = viewSpotHolder == null?null:viewSpotHolder.abstractText;
            final String finalImageUrl = imageUrl;
            // Viewspot rows open the article detail screen with the chosen image URL.
            result.setOnClickListener(new View.OnClickListener() {
               public void onClick(View view) {
                  SpecialNewsAdapter.this.openImageNewsDetail(titleCopy, abstractCopy, thisMap, itemId, finalImageUrl);
               }
            });
            if(ArticleStateHelper.isEnabled(this.context)) {
               if(ArticleStateHelper.isRead(this.hostActivity, this.context, MapUtils.getInt(thisMap, "fileId"))) {
                  if(viewSpotHolder.titleText != null) {
                     viewSpotHolder.titleText.setTextColor(Color.parseColor("#a7a7a7"));
                  }

                  if(viewSpotHolder.abstractText != null) {
                     viewSpotHolder.abstractText.setTextColor(Color.parseColor("#a7a7a7"));
                  }
               } else {
                  if(viewSpotHolder.titleText != null) {
                     viewSpotHolder.titleText.setTextColor(Color.parseColor("#414347"));
                  }

                  if(this.isAlternating) {
                     if(viewSpotHolder.abstractText != null) {
                        viewSpotHolder.abstractText.setTextColor(Color.parseColor("#3D7FBE"));
                     }
                  } else if(viewSpotHolder.abstractText != null) {
                     viewSpotHolder.abstractText.setTextColor(Color.parseColor("#8A8D94"));
                  }
               }
            }
            break;
         }
         case TYPE_VIEWSPOT_BIG:
         case TYPE_NEWS_IMAGE_BIG: {
            int itemId;
            if(216 == columnStyleId){
               itemId = position - 1;
            }else {
               itemId=toDataIndex(position - topArticleCount);
            }
            final HashMap<String, String> thisMap = this.dataList.get(itemId);
            newsHolder.titleText.setText(MapUtils.getString(thisMap, "title"));

            String imageUrl;
            // Mode 0 tries small, then middle, then big, and hides the view when none is set.
            if (bigPicMode == 0) {
               imageUrl = MapUtils.getString(thisMap, "picSmall");
               if (StringUtils.isBlank(imageUrl)) {
                  imageUrl = MapUtils.getString(thisMap, "picMiddle");
               }

               if (StringUtils.isBlank(imageUrl)) {
                  imageUrl = MapUtils.getString(thisMap, "picBig");
               }

               if (!StringUtils.isBlank(imageUrl)) {
                  newsHolder.coverImage.setVisibility(View.VISIBLE);
                  if (!noImageMode) {
                     if (imageUrl.indexOf("http") < 0) {
                        imageUrl = this.imageBaseUrl + imageUrl;

                     }
                     newsHolder.coverImage.setImageResource(R.drawable.nflogo);

                     if (!StringUtils.isBlank(imageUrl)) {
                        Log.i("SpecialNewsAdapter", "TYPE_11===imageUrl===" + imageUrl);
                        Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(newsHolder.coverImage);
                     } else {
                        newsHolder.coverImage.setVisibility(View.GONE);
                        newsHolder.coverImage.setImageResource(R.drawable.nflogo);
                     }

                  } else if (is2Gor3G) {
                     newsHolder.coverImage.setImageResource(R.drawable.nflogo);
                  } else {

                     if (imageUrl.indexOf("http") < 0) {
                        imageUrl = this.imageBaseUrl + imageUrl;

                     }
                     if (!StringUtils.isBlank(imageUrl)) {
                        Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(newsHolder.coverImage);
                     }
                  }
               } else {
                  newsHolder.coverImage.setVisibility(View.GONE);
                  newsHolder.coverImage.setImageResource(R.drawable.nflogo);
               }
            } else {

               // Mode 1 tries middle, then big, then small, with the large default as placeholder.
               imageUrl = MapUtils.getString(thisMap, "picMiddle");
               if (StringUtils.isBlank(imageUrl)) {
                  imageUrl = MapUtils.getString(thisMap, "picBig");
               }

               if (StringUtils.isBlank(imageUrl)) {
                  imageUrl = MapUtils.getString(thisMap, "picSmall");
               }

               if (!StringUtils.isBlank(imageUrl)) {
                  newsHolder.coverImage.setVisibility(View.VISIBLE);
                  if (!noImageMode) {
                     if (imageUrl.indexOf("http") < 0) {
                        imageUrl = this.imageBaseUrl + imageUrl;

                     }
                     newsHolder.coverImage.setImageResource(R.drawable.list_image_default_big);

                     if (!StringUtils.isBlank(imageUrl)) {
                        Log.i("SpecialNewsAdapter", "TYPE_11===imageUrl===" + imageUrl);
                        Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(newsHolder.coverImage);
                     }

                  } else if (is2Gor3G) {
                     newsHolder.coverImage.setImageResource(R.drawable.list_image_default_big);
                  } else {

                     if (imageUrl.indexOf("http") < 0) {
                        imageUrl = this.imageBaseUrl + imageUrl;

                     }

                     if (!StringUtils.isBlank(imageUrl)) {
                        Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(newsHolder.coverImage);
                     }
                 }
               }else{
                   newsHolder.coverImage.setVisibility(View.VISIBLE);
               }
            }

            String imageName = MapUtils.getString(thisMap, "attAbstract");
            if (!StringUtils.isBlank(imageName)) {
               newsHolder.abstractText.setText(imageName);
            } else {
               newsHolder.abstractText.setText(MapUtils.getString(thisMap, "title"));
            }

            // imageName is reused for the relative publish time.
            imageName = DateUtils.formatRelative(DateUtils.parseToMillis(null,MapUtils.getString(thisMap, "publishtime")));
            Log.i("SpecialNewsAdapter", "TYPE_11===displayTime===" + imageName);
            newsHolder.timeText.setText(imageName);

            String countClick = MapUtils.getString(thisMap, "countClick");
            if(newsHolder.readCountText != null) {
               newsHolder.readCountText.setText(countClick + "人阅读");
            }

            if(newsHolder.tagText != null) {
               if(!StringUtils.isBlank(MapUtils.getString(thisMap, "isRel"))) {
                  this.relType = Integer.parseInt(MapUtils.getString(thisMap, "isRel"));
               }

               if(this.relType == 0) {
                  this.tagText = MapUtils.getString(thisMap, "tag");
               } else if(this.relType == 1) {
                  this.tagText = MapUtils.getString(thisMap, "colName");
                  this.tagText = this.tagText.substring(this.tagText.lastIndexOf("~") + 1);
               }

               this.tagText="";

               if(!StringUtils.isBlank(this.tagText)) {
                  newsHolder.tagText.setText(this.tagText);
                  newsHolder.tagText.setVisibility(View.VISIBLE);
                  newsHolder.newStation.setVisibility(View.VISIBLE);
               } else {
                  newsHolder.tagText.setVisibility(View.GONE);
                  newsHolder.newStation.setVisibility(View.GONE);
               }
            }

            if(fontStyle == 0) {
               newsHolder.titleText.setTypeface(Typeface.DEFAULT);
               newsHolder.abstractText.setTypeface(Typeface.DEFAULT);
            } else if(fontStyle == 1) {
               newsHolder.titleText.setTypeface(this.app.getTypeface());
               newsHolder.abstractText.setTypeface(this.app.getTypeface());
            }

            // These rows open LivingListItemDetailActivity through openNewsDetail.
            result.setOnClickListener(new View.OnClickListener() {
               public void onClick(View view) {
                  SpecialNewsAdapter.this.openNewsDetail(thisMap);
               }
            });

            if(ArticleStateHelper.isEnabled(this.context)) {
               if(ArticleStateHelper.isRead(this.hostActivity, this.context, MapUtils.getInt(thisMap, "fileId"))) {
                  if(newsHolder.titleText != null) {
                     newsHolder.titleText.setTextColor(Color.parseColor("#a7a7a7"));
                  }

                  if(newsHolder.abstractText != null) {
                     newsHolder.abstractText.setTextColor(Color.parseColor("#a7a7a7"));
                  }
               } else {
                  if(newsHolder.titleText != null) {
                     newsHolder.titleText.setTextColor(Color.parseColor("#414347"));
                  }

                  if(newsHolder.abstractText != null) {
                     newsHolder.abstractText.setTextColor(Color.parseColor("#8A8D94"));
                  }
               }
            }
            break;
         }
         case TYPE_INTRO_IMAGE: {
            int itemId;
            if(216 == columnStyleId){
               itemId = position - 1;
            }else {
               itemId=toDataIndex(position - topArticleCount);
            }
            final HashMap<String, String> thisMap = this.dataList.get(itemId);
            String imageName = MapUtils.getString(thisMap, "title");
            introHolder.titleText.setText(imageName);
            imageName = MapUtils.getString(thisMap, "picSmall");
            if(StringUtils.isBlank(imageName)) {
               imageName = MapUtils.getString(thisMap, "picMiddle");
            }

            if(StringUtils.isBlank(imageName)) {
               imageName = MapUtils.getString(thisMap, "picBig");
            }

            if(this.hideImages) {
               introHolder.coverImage.setVisibility(View.GONE);
            } else if(!StringUtils.isBlank(imageName)) {
               String imageUrl = "";
               imageUrl = imageUrl + imageName;
               introHolder.coverImage.setVisibility(View.VISIBLE);
               if(!noImageMode) {
                  if(imageUrl.indexOf("http") < 0) {
                     imageUrl = this.imageBaseUrl + imageUrl;
                  }

                  if(!StringUtils.isBlank(imageUrl)) {
                     this.lastImageUrl = imageUrl;
                     Log.i("SpecialNewsAdapter", "TYPE_12===imageUrl===" + imageUrl);
                     Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(introHolder.coverImage);
                  }
               } else if(is2Gor3G) {
                  introHolder.coverImage.setImageResource(R.drawable.list_image_default_big);
               } else {
                  if(imageUrl.indexOf("http") < 0) {
                     imageUrl = this.imageBaseUrl + imageUrl;
                  }

                  if(!StringUtils.isBlank(imageUrl)) {
                     this.lastImageUrl = imageUrl;
                     Glide.with(this.hostActivity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(introHolder.coverImage);
                  }
               }
            } else {
               introHolder.coverImage.setImageResource(R.drawable.list_image_default_big);
            }

            String introTitle = MapUtils.getString(thisMap, "introtitle");
            if(StringUtils.isBlank(introTitle)) {
               introHolder.introText.setText("");
            } else {
               introHolder.introText.setText(introTitle);
            }

            result.setOnClickListener(new View.OnClickListener() {
               public void onClick(View view) {
                 SpecialNewsAdapter.this.openLivingDetail(thisMap, SpecialNewsAdapter.this.lastImageUrl);
               }
            });
            break;
         }
         case TYPE_THREE_IMAGES: {
            final int currentID;
            if(216 == columnStyleId){
               currentID = position - 1;
            }else {
               currentID=toDataIndex(position - topArticleCount);
            }
            Log.i("SpecialNewsAdapter", "image执行了getview方法，position===" + position);

            final HashMap<String, String> thisMap = this.dataList.get(currentID);
            final String fileUrl = MapUtils.getString(thisMap, "picSmall");
            String itemText = MapUtils.getString(thisMap, "title");
            String displayTime = DateUtils.formatRelative(DateUtils.parseToMillis(null,MapUtils.getString(thisMap, "publishtime")));
            String countClick = MapUtils.getString(thisMap, "countClick");
            String commentCount = MapUtils.getString(thisMap, "commentCount");
            if(imageGridHolder.commentCountText != null) {
               imageGridHolder.commentCountText.setText(commentCount);
            }

            if(imageGridHolder.imageItemText != null) {
               imageGridHolder.imageItemText.setText(itemText);
            }

            if(imageGridHolder.readCountText != null) {
               imageGridHolder.readCountText.setText(countClick + "人阅读");
            }

            if(imageGridHolder.timeText != null) {
               imageGridHolder.timeText.setText(displayTime);
            }

            if(imageGridHolder.tagText != null) {
               if(!StringUtils.isBlank(MapUtils.getString(thisMap, "isRel"))) {
                  this.relType = Integer.parseInt(MapUtils.getString(thisMap, "isRel"));
               }

               if(this.relType == 0) {
                  this.tagText = MapUtils.getString(thisMap, "tag");
               } else if(this.relType == 1) {
                  this.tagText = MapUtils.getString(thisMap, "colName");
                  this.tagText = this.tagText.substring(this.tagText.lastIndexOf("~") + 1);
               }

               Log.i("SpecialNewsAdapter", "category===" + this.tagText);

               this.tagText = "";
               if(!StringUtils.isBlank(this.tagText)) {
                  imageGridHolder.tagText.setText(this.tagText);
                  imageGridHolder.tagText.setVisibility(View.VISIBLE);
                  imageGridHolder.newStationMark.setVisibility(View.VISIBLE);
               } else {
                  imageGridHolder.tagText.setVisibility(View.GONE);
                  imageGridHolder.newStationMark.setVisibility(View.GONE);
               }
            }

            String extproperty = MapUtils.getString(thisMap, "extproperty");
            if(extproperty != null && !StringUtils.isBlank(extproperty)) {
               HashMap<String, String> extendedMap = ExtPropertyParser.parseProperty(extproperty);
               if(extendedMap != null && extendedMap.size() > 0) {
                  MapUtils.getInt(extendedMap, "detailsStyle");
               }
            }

            ArrayList imageViews = new ArrayList();
            imageViews.add(imageGridHolder.image1);
            imageViews.add(imageGridHolder.image2);
            imageViews.add(imageGridHolder.image3);

            String images = MapUtils.getString(thisMap, "threePhotosUrl");
            Log.i("SpecialNewsAdapter", "images===" + images);
            if(images != null) {
               try {
                  if(!images.trim().equals("")) {
                     Log.i("SpecialNewsAdapter", "imageTemp===" + images.substring(images.indexOf("[") + 1, images.lastIndexOf("]")));
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            String bigImage = MapUtils.getString(thisMap, "picMiddle");
            if (StringUtils.isBlank(bigImage)) {
               bigImage = MapUtils.getString(thisMap, "picBig");
            }

            if (StringUtils.isBlank(bigImage)) {
               bigImage = MapUtils.getString(thisMap, "picSmall");
            }

            if (!StringUtils.isBlank(bigImage)) {
               Log.i("SpecialNewsAdapter", "大图稿件有图片");
               if (!noImageMode) {
                  ((ImageView) imageViews.get(0)).setImageResource(R.drawable.list_image_default_big);
                  if (!StringUtils.isBlank(bigImage)) {
                     Log.d("lcy", "NewsAdapter imageUrl == ");
                     Glide.with(this.hostActivity).load(bigImage).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) imageViews.get(0));
                  }
               } else if (is2Gor3G) {
                  ((ImageView) imageViews.get(0)).setImageResource(R.drawable.list_image_default_big);
               } else {
                  ((ImageView) imageViews.get(0)).setImageResource(R.drawable.list_image_default_big);
                  if (!StringUtils.isBlank(bigImage)) {
                     Log.d("lcy", "NewsAdapter imageUrl == ");
                     Glide.with(this.hostActivity).load(bigImage).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into((ImageView) imageViews.get(0));
                  }
               }
            } else {
               Log.i("SpecialNewsAdapter", "大图稿件没有图片");
               ((ImageView) imageViews.get(0)).setImageResource(R.drawable.list_image_default_big);
            }

            int articleType = !StringUtils.isBlank(MapUtils.getString(thisMap, "articleType"))?Integer.parseInt(MapUtils.getString(thisMap, "articleType")):1;
            TextView titleView = imageGridHolder.imageItemText == null?null:imageGridHolder.imageItemText;
            final int clickType = articleType;
            final TextView titleRef = titleView;
            View.OnClickListener clickListener = new View.OnClickListener() {
               public void onClick(View view) {
                  if(clickType == 0) {
                     SpecialNewsAdapter.this.openImageNewsDetail(titleRef, null, thisMap, currentID, fileUrl);
                  } else if(clickType == 6) {
                     SpecialNewsAdapter.this.openNewsDetail(thisMap);
                  } else {
                     SpecialNewsAdapter.this.openImageViewer(titleRef, null, thisMap, currentID);
                  }

               }
            };
            result.setOnClickListener(clickListener);
            if(ArticleStateHelper.isEnabled(this.context)) {
               if(ArticleStateHelper.isRead(this.hostActivity, this.context, MapUtils.getInt(thisMap, "fileId"))) {
                  if(imageGridHolder.imageItemText != null) {
                     imageGridHolder.imageItemText.setTextColor(Color.parseColor("#a7a7a7"));
                  }
               } else if(imageGridHolder.imageItemText != null) {
                  imageGridHolder.imageItemText.setTextColor(Color.parseColor("#414347"));
               }
            }
            break;
         }
         case TYPE_PAD_BANNER:
            // Loads the column's pad icon into the banner created in the first pass, so style 216
            // needs a non-null currentColumn.
            Glide.with(this.hostActivity).load(this.currentColumn.getPadIcon()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_logo).into(this.dynamicImageView);
            break;
         default:
            break;
      }

      return result;
   }

   /**
    * Reports the click and opens the live-item detail screen with a SeeLiving built from the row.
    * The SeeLiving fileId comes from linkID, while the newsid extra comes from fileId.
    */
   protected void openNewsDetail(HashMap<String, String> thisMap) {
      // The static contentUrl is overwritten on every click, so it holds the contentUrl of the
      // last row opened by any instance.
      EventSubmitUtil.contentUrl = MapUtils.getString(thisMap, "contentUrl");
      EventSubmitUtil.getInstance(this.app).reportArticleClickFlagged(MapUtils.getString(thisMap, "fileId"),MapUtils.getString(thisMap, "colName"), false);

      EventReporter.getInstance(this.app).reportEvent(MapUtils.getString(thisMap, "fileId"),fullNodeName);

      // Records a browse task for the user before the screen opens.
      TaskSubmitUtil.getInstance().submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
      SeeLiving live = new SeeLiving();
      Log.i("SpecialNewsAdapter","SpecialNewsAdapter-dealLive-thisMap-"+thisMap.toString());
      live.countPraise = MapUtils.getInt(thisMap,"countPraise");
      live.fileId = MapUtils.getString(thisMap,"linkID");
      live.title =  MapUtils.getString(thisMap,"title");
      live.publishtime = MapUtils.getString(thisMap,"publishtime");
      live.content = MapUtils.getString(thisMap,"attAbstract");

      live.url = MapUtils.getString(thisMap,"url");

      live.multimediaLink = MapUtils.getString(thisMap,"multimediaLink");

      Intent intent = new Intent(this.hostActivity, LivingListItemDetailActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("seeLiving", live);
      // Integer.valueOf needs fileId to be a decimal integer string and throws
      // NumberFormatException otherwise.
      bundle.putInt("newsid", Integer.valueOf(MapUtils.getString(thisMap, "fileId")));
      intent.putExtras(bundle);
      SpecialNewsAdapter.this.hostActivity.startActivity(intent);
   }
   protected void openLivingDetail(HashMap<String, String> thisMap, final String imageUrl) {

   }
   /**
    * Reports the click, then opens the article detail screen keyed by linkID with the detailType
    * extra set.
    */
   protected void openActivityDetail(HashMap<String, String> thisMap) {
      EventSubmitUtil.contentUrl = MapUtils.getString(thisMap, "contentUrl");
      EventSubmitUtil.getInstance(this.app).reportArticleClickFlagged(MapUtils.getString(thisMap, "fileId"),MapUtils.getString(thisMap, "colName"), false);

      EventReporter.getInstance(this.app).reportEvent(MapUtils.getString(thisMap, "fileId"),fullNodeName);

      TaskSubmitUtil.getInstance().submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

      // linkId is kept in a field and must parse as an integer for the linkID extra.
      linkId = MapUtils.getString(thisMap, "linkID");
      Intent intent = new Intent(this.hostActivity, NewsDetailService.NewsDetailActivity.class);
      Bundle bundle = new Bundle();
      bundle.putInt("linkID", Integer.valueOf(linkId));
      bundle.putInt("fileId", MapUtils.getInt(thisMap, "fileId"));
      bundle.putString("theTitle", MapUtils.getString(thisMap, "title"));
      // The left image falls back small, then big, then middle, and is omitted when all three are
      // blank.
      if(!StringUtils.isBlank(MapUtils.getString(thisMap, "picSmall"))) {
         bundle.putString("leftImageUrl", MapUtils.getString(thisMap, "picSmall"));
      } else if(!StringUtils.isBlank(MapUtils.getString(thisMap, "picBig"))) {
         bundle.putString("leftImageUrl", MapUtils.getString(thisMap, "picBig"));
      } else if(!StringUtils.isBlank(MapUtils.getString(thisMap, "picMiddle"))) {
         bundle.putString("leftImageUrl", MapUtils.getString(thisMap, "picMiddle"));
      }

      bundle.putString("detailType", "specail");
      intent.putExtras(bundle);
      SpecialNewsAdapter.this.hostActivity.startActivity(intent);
   }

   protected void openBallotDetail(HashMap<String, String> thisMap) {
   }

   /**
    * Reports the click, dims the title, and opens the article detail screen with the row's
    * position, ids, column names and image URL.
    */
   protected void openImageNewsDetail(TextView titleView, TextView abstractView, HashMap<String, String> thisMap, int currentID, String imageUrl) {
      EventSubmitUtil.contentUrl = MapUtils.getString(thisMap, "contentUrl");
      EventSubmitUtil.getInstance(app).reportArticleClickFlagged(MapUtils.getString(thisMap, "fileId"),MapUtils.getString(thisMap, "colName"), false);

      EventReporter.getInstance(app).reportEvent(MapUtils.getString(thisMap, "fileId"),fullNodeName);

      TaskSubmitUtil.getInstance().submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
      // The title is dimmed at once, so the row looks read before the list redraws.
      if(titleView != null) {
         titleView.setTextColor(Color.parseColor("#a7a7a7"));
      }

      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("imageUrl", imageUrl);
      // columnId carries the "&columnId=N" fragment, not the bare id.
      bundle.putString("columnId", this.columnParam);
      String extproperty = MapUtils.getString(thisMap, "extproperty");
      if(extproperty != null && !StringUtils.isBlank(extproperty)) {
         // Any extproperty containing the text "integral" marks a score article, and only then is
         // the whole dataList serialized into the bundle.
         this.isScoreArticle = extproperty.contains("integral");
      } else {
         this.isScoreArticle = false;
      }

      bundle.putBoolean("isScore", this.isScoreArticle);
      if(this.isScoreArticle) {
         bundle.putSerializable("dataList", this.dataList);
      }

      // totalCounter and currentID locate the row within dataList; currentID is a data index, not
      // a list position.
      bundle.putInt("totalCounter", this.dataList.size());
      bundle.putInt("currentID", currentID);
      bundle.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId"));
      bundle.putInt("thisParentColumnId", this.parentColumnId);
      bundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
      bundle.putString("thisParentColumnName", this.parentColumnName);
      bundle.putString("fullNodeName", this.fullNodeName);
      bundle.putInt("news_id", MapUtils.getInt(thisMap, "fileId"));
      bundle.putInt("column_id", this.parentColumnId);
      bundle.putString("leftImageUrl", imageUrl);
      bundle.putString("theTitle", MapUtils.getString(thisMap, "title"));
      intent.putExtras(bundle);
      intent.setClass(this.hostActivity, NewsDetailService.NewsDetailActivity.class);
      this.hostActivity.startActivity(intent);
   }

   /**
    * Reports the click, dims the title, and opens ImageViewActivity with the row's URLs, ids,
    * version and article type.
    */
   protected void openImageViewer(TextView titleView, TextView abstractView, HashMap<String, String> thisMap, int currentID) {
      EventSubmitUtil.contentUrl = MapUtils.getString(thisMap, "contentUrl");
      EventSubmitUtil.getInstance(app).reportArticleClickFlagged(MapUtils.getString(thisMap, "fileId"),MapUtils.getString(thisMap, "colName"), false);

      EventReporter.getInstance(app).reportEvent(MapUtils.getString(thisMap, "fileId"),fullNodeName);

      TaskSubmitUtil.getInstance().submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
      if(titleView != null) {
         titleView.setTextColor(Color.parseColor("#a7a7a7"));
      }

      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      Log.i("SpecialNewsAdapter", "点击查看某一个图片");
      bundle.putString("shareUrl", MapUtils.getString(thisMap, "shareUrl"));
      bundle.putString("theContentUrl", MapUtils.getString(thisMap, "contentUrl"));
      bundle.putBoolean("isCollect", false);
      // fileId is passed here as a string, while news_id carries the same field as an int.
      bundle.putString("fileId", MapUtils.getString(thisMap, "fileId"));
      bundle.putString("columnId", this.columnParam);
      bundle.putInt("theParentColumnId", this.parentColumnId);
      bundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
      bundle.putString("theParentColumnName", this.parentColumnName);
      bundle.putString("version", MapUtils.getString(thisMap, "version"));
      bundle.putString("title", MapUtils.getString(thisMap, "title"));
      bundle.putString("articleType", MapUtils.getString(thisMap, "articleType"));
      // fullNodeName is added only when there is a column, even though the field has a fallback.
      if(this.currentColumn != null) {
         bundle.putString("fullNodeName", this.currentColumn.getFullNodeName());
      }

      bundle.putInt("news_id", MapUtils.getInt(thisMap, "fileId"));
      bundle.putInt("column_id", this.parentColumnId);
      intent.putExtras(bundle);
      // The intent class is resolved against context but started from hostActivity.
      intent.setClass(this.context, ImageViewActivity.class);
      this.hostActivity.startActivity(intent);
   }

   /**
    * Opens a row's video or web page. Unlike the other open methods, it does not call
    * EventSubmitUtil before opening.
    */
   protected void openAdItem(TextView titleView, TextView abstractView, HashMap<String, String> thisMap, int currentID) {
      EventReporter.getInstance(app).reportEvent(MapUtils.getString(thisMap, "fileId"),fullNodeName);

      TaskSubmitUtil.getInstance().submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
      if(titleView != null) {
         titleView.setTextColor(Color.parseColor("#a7a7a7"));
      }

      String theURL = MapUtils.getString(thisMap, "contentUrl");
      String videoUrl = MapUtils.getString(thisMap, "videoUrl");
      Log.i("SpecialNewsAdapter", "要播放的url====" + videoUrl);
      // A non-empty videoUrl takes the video path and ignores contentUrl.
      if (videoUrl != null && !videoUrl.equals("")) {
         Log.i("SpecialNewsAdapter", "广告稿件中有视频资源");
         // Without a network, a toast is shown and nothing opens.
         if (InfoHelper.checkNetWork(this.context)) {
            Log.i("SpecialNewsAdapter", "开始播放视频了");
            Uri uri = Uri.parse(videoUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setType("video/*");
            // setDataAndType sets both the URI and the video MIME type, replacing the type set
            // just before it.
            intent.setDataAndType(uri, "video/*");
            try {
               // Request code 202 lets the host's onActivityResult recognize the return from the
               // player. With no app that can play the video, a toast is shown instead.
               this.hostActivity.startActivityForResult(intent, 202);
            } catch (ActivityNotFoundException e) {
               Toast.makeText(this.context, "该视频无法播放", Toast.LENGTH_SHORT).show();
            }
         } else {
            Toast.makeText(this.context, this.context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
         }
      } else {
         Log.i("SpecialNewsAdapter", "广告稿件中没有视频资源");
         if (theURL.startsWith("HTTP://")) {
            theURL = "http" + theURL.substring(4);
         } else if (theURL.startsWith("HTTPS://")) {
            theURL = "https" + theURL.substring(5);
         }
         Log.i("SpecialNewsAdapter","SpecialNewsAdapter-dealAdItemClick-thisMap:"+thisMap.toString());
         Intent intent = new Intent(this.hostActivity, LinkWebViewActivity.class);
         // The URL goes as a plain extra, and the share, title, image and node name go in the
         // bundle.
         intent.putExtra("URL", theURL);
         Bundle bundle = new Bundle();
         bundle.putString("shareUrl", MapUtils.getString(thisMap, "contentUrl"));
         bundle.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId"));
         bundle.putString("title", MapUtils.getString(thisMap, "title"));
         bundle.putString("imageUrl", MapUtils.getString(thisMap, "picSmall"));
         bundle.putString("title", MapUtils.getString(thisMap, "title"));
         bundle.putString("fullNodeName", this.fullNodeName);
         bundle.putString("isHasShare", "true");
         intent.putExtras(bundle);
         try {
            // A missing web view screen is logged instead of thrown.
            this.hostActivity.startActivity(intent);
         } catch (ActivityNotFoundException e) {
            Log.w("SpecialNewsAdapter", "Nothing available to handle " + intent);
         }
      }
   }

   private void formatNewsStyle(NewsHolder viewHolder, boolean showCommentIcon, boolean showTime, boolean maxLineTwo) {
   }

   /**
    * Must stay above the largest type id getItemViewType returns, which is 18.
    */
   public int getViewTypeCount() {
      return VIEW_TYPE_COUNT;
   }

   /**
    * Style ids are compared as strings by formatting columnStyleId, so 205 matches "205".
    */
   private final String styleCode205 = "205";
   private final String styleCode212 = "212";
   private static final String imagePageTag = "NewsImagePage";

   /**
    * Picks the layout for a list position. As a side effect it updates viewType and bigPicMode,
    * which getView reads right after calling it.
    */
   public int getItemViewType(int position) {
      int currentID;
      // For style 216 the first row is the banner.
      if(216 == columnStyleId && position == 0 ){
        viewType = TYPE_PAD_BANNER;
         return viewType;
      }else if(styleCode205.equals(String.valueOf(columnStyleId)) && position == 0 ){
         viewType = TYPE_HEADER;
         return viewType;
      }else if(styleCode212.equals(String.valueOf(columnStyleId)) && position == 0 ){
         viewType = TYPE_HEADER;
         return viewType;
      }
      // Other styles put a header at position 0 only when there are top articles.
      if(topArticleCount != 0 && position == 0){
         viewType = TYPE_HEADER;
      } else {
         // headNum skips the header row: with 2 top articles out of 5, position 1 maps through
         // toDataIndex(0) to data index 2.
         int headNum = this.topArticleCount > 0 ? 1 : 0;
         currentID=toDataIndex(position - headNum);
         // For style 216, toDataIndex returns the position unchanged and this step subtracts the
         // banner row. The result matches getView's position - 1 only when currentColumn's style
         // is also "216".
         if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("216")) {
            currentID --;
         }
         Log.i("SpecialNewsAdapter","position==="+position+",nCnt==="+headNum+",currentID==="+currentID);
         // toDataIndex returns -1 for positions past normalPositions, and such rows fall back to
         // plain text.
         if(currentID < 0) {
            return TYPE_NEWS_TEXT;
         }

         // An index at or past the end skips classification and returns the viewType left by the
         // previous call.
         if(currentID < this.dataList.size()) {
            HashMap<String, String> thisMap = this.dataList.get(currentID);
            String thisType = MapUtils.getString(thisMap, "articleType");
            Log.i("SpecialNewsAdapter","SpecialNewsAdapter-headerType===" + thisType);
            // bigPic must be an integer string when present. A blank value leaves bigPicMode from
            // an earlier row.
            if(!StringUtils.isBlank(MapUtils.getString(thisMap, "bigPic"))) {
               this.bigPicMode = Integer.parseInt(MapUtils.getString(thisMap, "bigPic"));
            }

            // articleType codes map to layouts: 7 to activity, 8 to ad, 4 to the alternate text
            // type, 1 to the image list, 3 to the single-image news type, 68, 70 and 71 to ballot,
            // score and viewspot, 6 to the big image news type, and anything else, blank included,
            // to plain text.
            if("7".equals(thisType)) {
               viewType = TYPE_ACTIVITY;
            } else if("8".equals(thisType)) {
               viewType = TYPE_AD;
            } else if("4".equals(thisType)) {
               viewType = TYPE_NEWS_TEXT_ALT;
            } else if("1".equals(thisType)) {
               viewType = TYPE_IMAGE_LIST;
            } else if("3".equals(thisType)) {
               viewType = TYPE_NEWS_IMAGE;
            } else if("68".equals(thisType)) {
               viewType = TYPE_BALLOT;
            } else if("70".equals(thisType)) {
               viewType = TYPE_SCORE;
            } else if("71".equals(thisType)) {
               viewType = TYPE_VIEWSPOT;
            } else if("72".equals(thisType)) {
               // "72" uses the activity layout, the same as "7".
               viewType = TYPE_ACTIVITY;
            } else if("6".equals(thisType)) {
               viewType = TYPE_NEWS_IMAGE_BIG;
            } else {
               viewType = TYPE_NEWS_TEXT;
            }

                  // With bigPicMode 1, four types move to their big variants. For example,
                  // articleType "4" with bigPic "1" gives TYPE_NEWS_TEXT_ALT and then
                  // TYPE_NEWS_TEXT_BIG, 18.
                  if(viewType == TYPE_NEWS_TEXT_ALT && bigPicMode == 1) {
                     viewType = TYPE_NEWS_TEXT_BIG;
                  } else if(viewType == TYPE_NEWS_TEXT && bigPicMode == 1) {
                     viewType = TYPE_NEWS_IMAGE_SIDE;
                  } else if(viewType == TYPE_NEWS_IMAGE_BIG && bigPicMode == 1) {
                     viewType = TYPE_VIEWSPOT_BIG;
                  } else if(viewType == TYPE_IMAGE_LIST && bigPicMode == 1) {
                     viewType = TYPE_IMAGE_LIST_BIG;
                  }
               }

      }

      return viewType;
   }

   /**
    * Ids are list positions, not article ids.
    */
   public long getItemId(int position) {
      return position;
   }

   /**
    * Takes a data index. Unlike getView, it applies no header offset or normalPositions mapping,
    * and an index outside dataList throws IndexOutOfBoundsException.
    */
   public Object getItem(int data) {
      return this.getMap(data);
   }

   public HashMap<String, String> getMap(int adPositon) {
      HashMap<String, String> dataMap = this.dataList.get(adPositon);
      return dataMap;
   }

   // At most 5 rows are shown.
   public int getCount() {
      // Style 216 adds a banner row: 2 items give 3 rows and 10 give 5. A null list still yields
      // the banner row alone.
      if(216 == columnStyleId) {
         int thisCount = this.dataList == null ? 1 : this.dataList.size() + 1;
         return thisCount > 5 ? 5 : thisCount;
      }
      if(!styleCode205.equals(String.valueOf(columnStyleId)) && !styleCode212.equals(String.valueOf(columnStyleId))) {
         // An empty list shows nothing, not even a header.
         if(this.dataList != null && this.dataList.size() == 0) {
            return 0;
         }
         int thisCount;
         // Without top articles, each data row is one row: 3 items give 3.
         if(this.topArticleCount == 0) {
            thisCount = this.dataList != null && this.dataList.size() > this.topArticleCount ? this.dataList.size() - this.topArticleCount : 1;
         } else {
            // With top articles, the header takes their place as one row: 8 items and 3 top give 8
            // - 3 + 1 = 6, capped to 5. When the list holds no more than the top count, only the
            // header remains, so 3 items and 3 top give 1.
            thisCount = this.dataList != null && this.dataList.size() > this.topArticleCount ? this.dataList.size() - this.topArticleCount + 1 : 1;
         }
         return thisCount > 5 ? 5 : thisCount;
      }
      // Styles 205 and 212 add their header row to the data rows, so 4 items give 5.
      int thisCount;
      if(this.topArticleCount == 0) {
         thisCount = this.dataList == null ? 1 : this.dataList.size() + 1;
      } else {
         thisCount = this.dataList != null && this.dataList.size() > this.topArticleCount ? this.dataList.size() - this.topArticleCount + 2 : 2;
      }
      return thisCount > 5 ? 5 : thisCount;
   }

   /**
    * Holds the ballot layout's views, looked up once at inflation.
    */
   private static final class BallotHolder {
      TextView titleText = null;
      TextView abstractText = null;
      ImageView coverImage = null;
      TextView extraText = null;
   }

   /**
    * Shared by the text, image and big news types. In the search layout only titleText and
    * timeText are set, which is why several binds test the other fields for null.
    */
   private static final class NewsHolder {
      /**
       * A marker view shown and hidden together with tagText.
       */
      View newStation;
      TextView readCountText = null;
      TextView commentCountText = null;
      TextView titleText = null;
      TextView abstractText = null;
      ImageView coverImage = null;
      TextView timeText = null;
      TextView tagText = null;
   }

   private static final class IntroImageHolder {
      ImageView coverImage;
      TextView titleText;
      TextView introText;
   }

   /**
    * coverImage is the ratio-aware image view, given ratio 3.0 on every bind.
    */
   private static final class AdHolder {
      TextView titleText = null;
      TextView tagText = null;
      TextView readCountText = null;
      SelfadaptionImageView coverImage = null;
   }

   /**
    * Holds the activity layout's views; endLineText and endAssistText are shown only for the row
    * that owns endedActivityKey.
    */
   private static final class ActivityHolder {
      ImageView coverImage = null;
      TextView titleText = null;
      TextView timeRangeText = null;
      TextView statusText = null;
      TextView endLineText = null;
      TextView endAssistText = null;
      TextView participantText = null;
   }

   /**
    * Holds three thumbnail slots, filled in order from pic0 to pic2 in small-image mode, or only
    * image1 in big-image mode.
    */
   private static final class ImageListHolder {
      public TextView commentCountText;
      TextView titleText = null;
      TextView timeText = null;
      TextView tagText = null;
      TextView readCountText = null;
      ImageView image1 = null;
      ImageView image2 = null;
      ImageView image3 = null;
      LinearLayout imageStation = null;
   }

   static class ImageGridHolder {
      ImageView image1;
      ImageView image2;
      ImageView image3;
      TextView imageItemText;
      TextView picCountText;
      TextView readCountText;
      TextView commentCountText;
      TextView timeText;
      TextView tagText;
      RelativeLayout gridLayout;
      View newStationMark;
   }

   /**
    * actionButton is visible only on the row for data index 0.
    */
   private static final class ScoreHolder {
      Button actionButton;
      ImageView coverImage;
      TextView titleText;
      TextView scoreText;
      TextView countText;
   }

   /**
    * positionText shows keyWord, and discountText appears only when extproperty has a discountUrl.
    */
   private static final class ViewSpotHolder {
      TextView readCountText = null;
      TextView titleText = null;
      TextView abstractText = null;
      ImageView coverImage = null;
      TextView timeText = null;
      TextView tagText = null;
      TextView discountText = null;
      TextView positionText = null;
   }

   private static final class EmptyHolder {
   }

   /**
    * Tagged on the NewHeaderView, so a recycled header row is reused rather than rebuilt.
    */
   private static final class HeaderHolder {
      NewHeaderView headerView = null;

   }

   /**
    * Tagged on the full-image header used by style 205, so a recycled header row is reused.
    */
   private static final class FullImageHolder {
      CustomFullImageView fullImageView = null;

   }

   /**
    * Tagged on the column header used by style 212, so a recycled header row is reused.
    */
   private static final class ColumnViewHolder {
      CustomColumnView customView = null;
   }
}

/*
 * Feeds a RecyclerView with video rows, each showing a cover picture, a play icon for non-plain
 * articles and a title. A tap reports the click to the event and task utilities before it opens a
 * detail screen. Every row is inflated from the layout given to setLayoutId, and that same id
 * decides at bind time which click path the row gets. Click handlers read two parallel lists by
 * the bound position, the VideoBean list and the map list, so both must line up index for index.
 * The map path builds a SeeLiving and opens the live detail screen.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.home.bean.VideoBean;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.newsdetail.VerticalDetailVideoActivity;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.util.ReadRecordUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.view.SelfadaptionRoundImageView;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int itemTypeCode = 201;
    ArrayList<VideoBean> videoList = new ArrayList<>();

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Shared scratch slot for the cover URL chosen during one bind; it is reset to null at the
     * start of each bind.
     */
    private String currentImageUrl;
    /**
     * Starts at 0 and is used both to inflate rows and to pick the click path, so setLayoutId must
     * be called before the first holder is created.
     */
    private int layoutId;
    private Activity activity;
    private ReaderApplication readerApp;
    private boolean autoPlay;
    private String nodeName;
    private OnViewClickListener viewClickListener;
    private boolean hideCover;
    /**
     * 0 sets the cover ratio to 1.75 and 1 sets it to 0.92; any other value leaves whatever ratio
     * the image view already carries, including one set when a recycled holder was last bound.
     */
    private int ratioType;
    /**
     * Read by position in the click handlers, in step with videoList; if it has fewer entries than
     * videoList, a tap on a later row throws IndexOutOfBoundsException.
     */
    private ArrayList<HashMap<String, String>> mapList;
    /**
     * 1 sends taps on non-plain articles to the live detail screen built from mapList; other
     * values open the video detail screen.
     */
    private int displayMode;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same holder and the layout from getLayoutId.
        return createColumnViewHolder(parent, viewType);
    }

    /**
     * videoList is kept as the given list object, not a copy. videoList may be null, and
     * getItemCount then reports zero.
     */
    public CustomVideoAdapter(Activity activity, Context context, ReaderApplication readerApp, ArrayList<HashMap<String, String>> mapList,
                              ArrayList<VideoBean> videoList, OnViewClickListener viewClickListener, boolean hideCover, String nodeName,
                              boolean autoPlay, int ratioType, int displayMode) {
        this.activity = activity;
        this.context = context;
        this.readerApp = readerApp;
        this.videoList = videoList;
        this.layoutInflater = LayoutInflater.from(context);
        this.viewClickListener = viewClickListener;
        this.hideCover = hideCover;
        this.autoPlay = autoPlay;
        this.nodeName = nodeName;
        this.ratioType = ratioType;
        this.mapList = mapList;
        this.displayMode = displayMode;
    }

    public ColumnViewHolder createColumnViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(getLayoutId(), parent, false);
        ColumnViewHolder columnViewHolder = new ColumnViewHolder(itemView);
        return columnViewHolder;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns ColumnViewHolder.
        ColumnViewHolder cholder = (ColumnViewHolder) holder;
        // An out-of-range position binds nothing and leaves the holder showing its previous row.
        if (position < videoList.size()) {
            cholder.allLookItemLayout.setVisibility(View.VISIBLE);
            cholder.showMore.setVisibility(View.GONE);
            final VideoBean video = videoList.get(position);
            if (video != null) {
                // Article type 0 is a plain article and gets no play icon; any other type shows
                // it.
                if (video.getArticleType() == 0) {
                    cholder.videoPlayImg.setVisibility(View.GONE);
                } else {
                    cholder.videoPlayImg.setVisibility(View.VISIBLE);
                }
                if (ratioType == 0) {
                    ((SelfadaptionRoundImageView) cholder.videoBackImg).setRatio(1.75f);
                } else if (ratioType == 1) {
                        ((SelfadaptionRoundImageView) cholder.videoBackImg).setRatio(0.92f);
                }

                currentImageUrl = null;
                // The cover falls back from the middle picture to the big one, then to the small
                // one. For example, a blank middle URL with a big URL set picks the big one. If
                // all three are blank, the URL stays null and Glide is handed null.
                if (!StringUtils.isBlank(video.getPicMiddle())) {
                    currentImageUrl = video.getPicMiddle();
                } else{
                    if (!StringUtils.isBlank(video.getPicBig())) {
                        currentImageUrl = video.getPicBig();

                    } else if (!StringUtils.isBlank(video.getPicSmall())) {
                        currentImageUrl = video.getPicSmall();
                    }
                }
                // Placeholder and error both use default_image, so a pending load and a failed one
                // look the same; results are kept in the disk cache.
                Glide.with(context).load(currentImageUrl).centerCrop().crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image).into(cholder.videoBackImg);
                cholder.videoBackImg.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                // Each row's listeners hand on this row's picture, not the last one bound.
                final String rowImageUrl = currentImageUrl;
                // A null title is shown as empty text so a recycled row never keeps the previous
                // row's title.
                if (video.getTitle() != null) {
                    cholder.videoName.setText(video.getTitle());
                } else {
                    cholder.videoName.setText("");
                }
                // The layout id picks the click path. custom_video_item rows may open the article,
                // live or video detail screen; every other layout opens
                // VerticalDetailVideoActivity.
                if (getLayoutId() == R.layout.custom_video_item) {
                    cholder.allLookItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (video.getArticleType() == 0) { //普通文章，进入文章详情页   根据ID 获取新闻详情
                                Log.e(">>>>>进入视频详情页", ">>>>>>>>点击文章");
                                dealItemClick(video);
                            } else {
                                if (displayMode == 1) {
                                    HashMap<String, String> news = mapList.get(position);
                                    dealMapItemClick(news);
                                } else {
                                    Log.e(">>>>>进入视频详情页", ">>>>>>>>视频详情页");
                                    // Records the read from the map entry at the same position,
                                    // reports the click with autoPlay and nodeName, logs the
                                    // event, and submits the browse task, all before the activity
                                    // starts.
                                    ReadRecordUtil.saveRecordFromMap(mapList.get(position));

                                    EventSubmitUtil.contentUrl = video.getContentUrl();
                                    EventSubmitUtil.getInstance(readerApp).reportArticleClickFlagged(
                                            video.getFileId() + "", nodeName, autoPlay);

                                    EventReporter.getInstance(readerApp).reportEvent(
                                            video.getFileId() + "", nodeName);
                                    TaskSubmitUtil.getInstance().submit(
                                            context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    // imageUrl always carries the big picture, while leftImageUrl
                                    // carries the cover actually shown, which may be the middle or
                                    // small one.
                                    bundle.putString("imageUrl", video.getPicBig());
                                    bundle.putString("columnId", video.getColID() + "");
                                    bundle.putInt("theNewsID", video.getFileId());
                                    bundle.putInt("countPraise", video.getCountPraise());
                                    bundle.putString("fullNodeName", nodeName);
                                    bundle.putInt("news_id", video.getFileId());
                                    bundle.putInt("column_id", video.getColID());
                                    bundle.putString("leftImageUrl", rowImageUrl);
                                    //type: 进入详情页的跳转类型，视频的话直接跳到视频页
                                    bundle.putString("detailType", "video");

                                    intent.putExtras(bundle);
                                    // Started from the activity field, whereas dealItemClick and
                                    // dealMapItemClick start from context.
                                    intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    });
                } else {
                    cholder.allLookItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e(">>>>>进入视频详情页", ">>>>>>>>视频详情页11");
                            // Same reporting sequence and extras as the video path above, except
                            // that no detailType is set and the target is
                            // VerticalDetailVideoActivity.
                            ReadRecordUtil.saveRecordFromMap(mapList.get(position));

                            EventSubmitUtil.contentUrl = video.getContentUrl();
                            EventSubmitUtil.getInstance(readerApp).reportArticleClickFlagged(
                                    video.getFileId() + "", nodeName, autoPlay);

                            EventReporter.getInstance(readerApp).reportEvent(
                                    video.getFileId() + "", nodeName);
                            TaskSubmitUtil.getInstance().submit(
                                    context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("imageUrl", video.getPicBig());
                            bundle.putString("columnId", video.getColID() + "");
                            bundle.putInt("theNewsID", video.getFileId());
                            bundle.putInt("countPraise", video.getCountPraise());
                            bundle.putString("fullNodeName", nodeName);
                            bundle.putInt("news_id", video.getFileId());
                            bundle.putInt("column_id", video.getColID());
                            bundle.putString("leftImageUrl", rowImageUrl);
                            intent.putExtras(bundle);
                            intent.setClass(activity, VerticalDetailVideoActivity.class);
                            activity.startActivity(intent);
                        }
                    });

                }
            } else {
                // A null entry only resets the cover to default_image; the row's other views are
                // not touched.
                Glide.with(context)
                        .load((String) null).placeholder(R.drawable.default_image).error(R.drawable.default_image)
                        .centerCrop().into(cholder.videoBackImg);
                cholder.videoBackImg.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            }
        }
    }

    /**
     * Builds a SeeLiving from string keys of the map entry and opens LivingListItemDetailActivity.
     * The SeeLiving's fileId takes the map's linkID, while newFileId takes its fileId. The click
     * is reported with colName and an autoPlay of false, not with nodeName and the autoPlay field.
     */
    private void dealMapItemClick(HashMap<String, String> news) {
        EventSubmitUtil.contentUrl = MapUtils.getString(news, "contentUrl");
        EventSubmitUtil.getInstance(this.readerApp).reportArticleClickFlagged(MapUtils.getString(news, "fileId"),
                MapUtils.getString(news, "colName"), false);
        EventReporter.getInstance(this.readerApp).reportEvent(MapUtils.getString(news, "fileId"), this.nodeName);
        TaskSubmitUtil.getInstance().submit(this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        SeeLiving item = new SeeLiving();
        item.countPraise = MapUtils.getInt(news, "countPraise");
        item.fileId = MapUtils.getString(news, "linkID");
        item.newFileId = MapUtils.getString(news, "fileId");
        item.linkID = MapUtils.getString(news, "linkID");
        item.title = MapUtils.getString(news, "title");
        item.publishtime = MapUtils.getString(news, "publishtime");
        item.content = MapUtils.getString(news, "attAbstract");
        item.url = MapUtils.getString(news, "url");
        item.source = MapUtils.getString(news, "source");
        item.liveType = MapUtils.getInt(news, "liveType");
        item.multimediaLink = MapUtils.getString(news, "multimediaLink");
        Intent intent = new Intent(this.context, LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", item);
        bundle.putString("sourceType", "1");
        // Integer.valueOf throws NumberFormatException when the map's fileId is not a decimal
        // integer string, and the screen is then not opened.
        bundle.putInt("newsid", Integer.valueOf(MapUtils.getString(news, "fileId")));
        bundle.putString("fullNodeName", this.nodeName);
        bundle.putString("titleImageUrl", MapUtils.getString(news, "picMiddle"));
        bundle.putString("livingImageUrl", MapUtils.getString(news, "picBig"));
        intent.putExtras(bundle);
        this.context.startActivity(intent);
    }

    // 点击列表项
    protected void dealItemClick(VideoBean bean) {
        // Plain-article path: it reports the click and submits the browse task but, unlike the
        // video path, calls neither EventReporter nor ReadRecordUtil. It then opens the news
        // detail screen with the title in the extras.
        EventSubmitUtil.contentUrl = bean.getContentUrl();
        EventSubmitUtil.getInstance(readerApp).reportArticleClickFlagged(
                bean.getFileId() + "", nodeName, autoPlay);
        TaskSubmitUtil.getInstance().submit(
                context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("columnId", bean.getColID() + "");
        bundle.putInt("theNewsID", bean.getFileId());
        bundle.putInt("countPraise", bean.getCountPraise());
        bundle.putString("fullNodeName", nodeName);
        bundle.putInt("news_id", bean.getFileId());
        bundle.putString("theTitle", bean.getTitle());
        intent.putExtras(bundle);
        Log.e(">>>>点击类型", ">>>>>>>dealItemClick");
        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder, which reads videoList without a
        // null check, is never reached.
        return videoList == null ? 0 : videoList.size();
    }

    /**
     * Holds the five row views, filled by ButterKnife.bind in the constructor. When ratioType is 0
     * or 1, the cover must be a SelfadaptionRoundImageView because onBindViewHolder casts it to
     * set the ratio.
     */
    static class ColumnViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.video_back_img)
        ImageView videoBackImg;
        @Bind(R.id.video_play_img)
        ImageView videoPlayImg;
        @Bind(R.id.video_name)
        TypefaceTextViewInCircle videoName;
        @Bind(R.id.all_look_item_layout)
        RelativeLayout allLookItemLayout;
        @Bind(R.id.show_more)
        TextView showMore;

        ColumnViewHolder(View view) {
            super(view);
            //代替findViewById, ButterKnife在编译期间会生成代码帮我们做这件事
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows the detail screen for one subscription column: a collapsing header with logo, cover image,
 * description and counts above a list that can swap between an article adapter and a question
 * adapter. onCreate reads the column from the intent, takes user id and nickname from the cached
 * login, builds the action bar and then the views, and creates a list presenter and a subscribe
 * presenter that report back through the view interfaces this class implements. The scroll
 * listener moves the header with the list's scroll offset, fades the header text and title, turns
 * pull-to-refresh on or off, and asks the list presenter for the next page. Pages land in
 * dataList, which the article adapter shares. Subscribe and unsubscribe taps are locked by
 * actionInProgress until onColumnAction handles the result and updates app.allColumns.
 */
package com.galvovex.xintianshui.discovery.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.BaseFragmentActivity;
import com.galvovex.xintianshui.discovery.news.DiscoveryPresenter;
import com.galvovex.xintianshui.discovery.news.NewsDiscoveryPresenterImpl;
import com.galvovex.xintianshui.discovery.ui.adapter.NewsDiscoveryQuestionsAdapter;
import com.galvovex.xintianshui.discovery.view.AlphaForegroundColorSpan;
import com.galvovex.xintianshui.discovery.view.ColumnClickListener;
import com.galvovex.xintianshui.discovery.view.DiscoveryNewsView;
import com.galvovex.xintianshui.home.ui.adapter.NewsListAdapter;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.LoadMoreFooter;
import com.galvovex.xintianshui.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class NewsDiscoveryDetailActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, DiscoveryNewsView, ColumnClickListener, OnViewClickListener {
    private Context context;
    private ListView listView;
    private View headerContainer;//滚动区域，定义上滑下滑才可部分被隐藏和显示的效果
    private View listHeaderView;//真正的表头
    private LinearLayout detailLayout;

    private AccelerateDecelerateInterpolator interpolator;

    private RectF boundsRect = new RectF();
    private RectF tempRect = new RectF();
    private ReaderApplication app;
    private SwipeRefreshLayout swipeRefresh;
    private int headerHeight; //The height of the header
    /**
     * Most negative translation the header may take, set in onCreate to minus the header height
     * plus the action bar height, so the header slides up until only an action-bar-tall strip is
     * left; for example a 300px header and a 56px bar give -244.
     */
    private int minTranslationY;
    private int blackColor = 0;//Title color for changing gradients

    //Tabs that switch the list between articles and questions
    private TypefaceTextView articlesTab;
    private TypefaceTextView questionsTab;
    private LinearLayout topHeaderLayout;
    //The content of the header
    private TypefaceTextView headerTitle;//标题
    private TypefaceTextView headerAbstract;//摘要
    private TypefaceTextView headerArticleTitle;
    private TypefaceTextView headerArticleNum;
    private View headerSplit;//分割线
    private TypefaceTextView headerArticleFans;//粉丝数
    private TypefaceTextView headerFansNum;
    private ImageView headerPicture;//背景图片
    private ImageView headerLogo;
    private LinearLayout careButton;
    private ImageView careStateIcon;
    private View splitLine;
    private TypefaceTextView titleView;//Shown in the action bar with the title of the channel
    private LoadMoreFooter loadingFooter;
    private View backButton;
    private String columnName = "";//The incoming subscription name
    private int columnId;//Subscription id
    private NewsListAdapter adapter;//Adapter for articles
    private NewsDiscoveryQuestionsAdapter questionsAdapter;//Adapter for questions
    /**
     * Row maps shared with the article adapter: getNewData replaces the contents, getNextData
     * appends, and refreshAdapter pushes them to the adapter.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
    /**
     * Holds "articles" or "questions"; the tab handlers compare against it so tapping the current
     * tab shows a toast instead of setting the same adapter again.
     */
    private String currentTab = "articles";//current tab

    private DiscoveryPresenter listPresenter;
    private NewsDiscoveryPresenterImpl subscribePresenter;
    private Column column;//This subscribe to the Column
    /**
     * Set once a bottom hit has called loadMore and cleared when the last row leaves the screen,
     * so each arrival at the bottom asks for one page only.
     */
    private boolean loadingMore = false;
    /**
     * nextPage and hasMore are pushed in by the list presenter through setNextPage and setHasMore;
     * loadMore does nothing while hasMore is false.
     */
    private int nextPage = 0;
    private boolean hasMore = false, subscribed = false;
    private AlphaForegroundColorSpan alphaSpan;
    private SpannableString titleSpannable;

    private CacheManager cacheStore = CacheManager.getInstance(ReaderApplication.instance2);

    /**
     * Cache for getActionBarHeight; 0 means not resolved yet.
     */
    private int actionBarHeight;

    /**
     * Keeps "0" when no cached login exists; sent with deviceId on every subscribe or unsubscribe
     * request.
     */
    private String userId = "0";
    private String userNickname = "";
    private String deviceId = "";

    private boolean actionInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        app = (ReaderApplication) NewsDiscoveryDetailActivity.this
                .getApplicationContext();
        // Must run before the view setup: initViews and bindColumnData read columnName and column,
        // and createAdapter later needs column to be non-null.
        parseIntent();//Get incoming data

        Account account = loadAccount();//If you have already logged in, load the user information
        if (account != null) {
            Account.MemberEntity memberEntity = account.getMember();
            if (memberEntity != null) {
                userId = memberEntity.getUid();
                userNickname = memberEntity.getNickname();
            }
        }
        deviceId = CommonUtil.getOtherUserId(context);

        interpolator = new AccelerateDecelerateInterpolator();
        headerHeight = getResources().getDimensionPixelSize(R.dimen.llheader_height1);
        // Needs the action bar height, so it resolves the theme attribute here, before any layout
        // has been inflated.
        minTranslationY = -headerHeight + getActionBarHeight();
        setContentView(R.layout.newsdiscoverydetatil_activity);
        // Must come before initViews, because careButton and backButton are only found in the
        // action bar's custom view, and initViews sets their click listeners.
        initActionBar();
        initViews();
        bindColumnData();//Content that displays the header section
        initLoadingFooter();

        // The list presenter gets this activity as its view, so refreshed and next pages arrive in
        // getNewData, getNextData, setNextPage and setHasMore.
        listPresenter = new DiscoveryPresenter(context, this, column, 0,app);
        listPresenter.release();
        subscribePresenter = new NewsDiscoveryPresenterImpl(context, app);
        // This activity is registered as the subscribe presenter's view, so results of the care
        // button's requests come back to it.
        subscribePresenter.setTopicView(this);

        // Added last because onScroll reads the header views, swipeRefresh and listHeaderView,
        // which must already exist.
        initScrollListener();
    }

    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.discoverydetial_swipe_refresh_widget);
        swipeRefresh.setColorSchemeResources(R.color.color1,
                R.color.color2, R.color.color3, R.color.color4);
        swipeRefresh.setOnRefreshListener(this);

        listView = (ListView) findViewById(R.id.listview);

        detailLayout = (LinearLayout) findViewById(R.id.discoverydetail_ll);//所有区域
        headerTitle = (TypefaceTextView) findViewById(R.id.discoverydetail_header_title);//栏目标题
        headerAbstract = (TypefaceTextView) findViewById(R.id.discoverydetail_header_abstract);//摘要
        headerArticleTitle = (TypefaceTextView) findViewById(R.id.discoverydetail_header_article_title);
        headerArticleNum = (TypefaceTextView) findViewById(R.id.discoverydetail_header_article_num);
        headerSplit = (View) findViewById(R.id.discoverydetail_header_article_split);
        headerArticleFans = (TypefaceTextView) findViewById(R.id.discoverydetail_header_article_fans);
        headerFansNum = (TypefaceTextView) findViewById(R.id.discoverydetail_header_article_fansnum);


        headerPicture = (ImageView) findViewById(R.id.header_picture);//header_picture
        // Inflated against the list without attaching, then added as the list's first row; it
        // reserves the space the floating header covers, and getScrollY uses its height once it
        // has scrolled away.
        listHeaderView = getLayoutInflater().inflate(R.layout.view_header_discovery, listView, false);//真正的表头
        topHeaderLayout = (LinearLayout) findViewById(R.id.top_header);
        headerContainer = findViewById(R.id.header);
        headerLogo = (ImageView) findViewById(R.id.header_logo);
        listView.addHeaderView(listHeaderView);

        blackColor = getResources().getColor(R.color.black);
        titleSpannable = new SpannableString(columnName);
        // Created up front; the questions tab handler also recreates it if it is somehow null.
        questionsAdapter = new NewsDiscoveryQuestionsAdapter(context);
        alphaSpan = new AlphaForegroundColorSpan(blackColor);

        articlesTab = (TypefaceTextView) findViewById(R.id.discoverydetail_header_articles);
        questionsTab = (TypefaceTextView) findViewById(R.id.discoverydetail_header_questions);
        articlesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching only swaps the adapter and refetches nothing; if no article page has
                // arrived yet, adapter is null, so currentTab changes but the list keeps its
                // adapter.
                if (!StringUtils.isBlank(currentTab) && !currentTab.equals("articles")) {
                    currentTab = "articles";
                    if (null != adapter && null != listView) {
                        listView.setAdapter(adapter);
                    }
                } else {
                    ToastUtil.showShortToast(context, "当前就是文章");
                }
            }
        });
        questionsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isBlank(currentTab) && !currentTab.equals("questions")) {
                    currentTab = "questions";
                    if (null == questionsAdapter) {
                        questionsAdapter = new NewsDiscoveryQuestionsAdapter(context);
                    }
                    listView.setAdapter(questionsAdapter);
                } else {
                    ToastUtil.showShortToast(context, "当前就是问答");
                }
            }
        });

        splitLine = (View) findViewById(R.id.discoverydetail_split);

        careButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one subscribe or unsubscribe request at a time; repeated taps show a toast
                // instead. The flag is cleared only in onColumnAction.
                if (!actionInProgress) {
                    actionInProgress = true;
                    // Marked before the request is sent, whatever its outcome.
                    app.subscriptionsChanged = true;

                    //Already subscribed: cancel the subscription; otherwise subscribe
                    if (subscribed) {
                        // Unsubscribing needs no nickname; both calls pass the same column, userId
                        // and deviceId.
                        subscribePresenter.unsubscribe(column, userId, deviceId);
                    } else {
                        subscribePresenter.subscribe(column, userId, userNickname, deviceId);
                    }
                } else {
                    ToastUtil.showShortToast(context, "正在处理，请稍后");
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {//listView滚动事件
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Both values come from the same estimate: scrollY moves the header container, and
                // tempScrollY moves the detail layout and drives alpha, refresh and the log.
                int scrollY = getScrollY();
                int tempScrollY = getScrollY();
                ProcessUtil.printInfo("NewsDiscoveryDetaiActivity", "tempScrollY:" + tempScrollY);

                // Math.max against the negative minimum pins the header once collapsed: a scroll
                // of 100 gives -100, while 400 with a minimum of -244 stops at -244.
                headerContainer.setTranslationY(Math.max(-scrollY, minTranslationY));//滚动到最上面动态修改按钮，滚动的时候动态取出隐藏
                detailLayout.setTranslationY(Math.max(-tempScrollY, minTranslationY));  //滚动到最上面动态修改整体区域，滚动的时候动态取出隐藏

                //Fade the header content and the title bar while scrolling
                float ratio = clamp(headerContainer.getTranslationY() / minTranslationY, 0.0f, 1.0f);
                // Header text alpha is (1 - ratio) + 0.5 below a 200px scroll and drops by a
                // further 1.0 from 200 on; with a minimum of -244, a scroll of 150 gives about
                // 0.885 and a scroll of 200 gives about -0.32.
                if (tempScrollY >= 200) {
                    setHeaderAlpha(Math.abs(ratio - 1) - 0.5F);
                } else {
                    setHeaderAlpha(Math.abs(ratio - 1) + 0.5f);
                }
                // The title stays invisible until ratio reaches 0.8, then rises linearly to full
                // at complete collapse; a ratio of 0.9 gives 0.5.
                setTitleAlpha(clamp(5.0F * ratio - 4.0F, 0.0F, 1.0F));

                //Pull-to-refresh only when the list is at the top
                if (tempScrollY != 0) {
                    swipeRefresh.setEnabled(false);
                } else {
                    swipeRefresh.setEnabled(true);
                }

                //Slide to the bottom and continue to load data
                if ((visibleItemCount + firstVisibleItem) > (totalItemCount - 1)) {
                    if (firstVisibleItem > 0 && !loadingMore) {
                        loadMore();
                        loadingMore = true;
                    }
                } else {
                    loadingMore = false;
                }
            }
        });
    }

    /**
     * Applies one alpha to the header's text rows and split line only; the logo, cover picture and
     * tabs keep their own alpha.
     */
    private void setHeaderAlpha(float f) {
        ProcessUtil.printInfo("NewsDiscoveryDetaiActivity", "alpha:" + f);
        headerTitle.setAlpha(f);
        headerAbstract.setAlpha(f);
        headerArticleTitle.setAlpha(f);
        headerArticleNum.setAlpha(f);
        headerSplit.setAlpha(f);
        headerArticleFans.setAlpha(f);
        headerFansNum.setAlpha(f);
    }

    /**
     * Sets the text on every call, so the title always matches columnName while fading.
     */
    private void setTitleAlpha(float f) {
        titleView.setAlpha(f);
        titleView.setText(columnName);

    }

    /**
     * min is applied last, so if min exceeds max the result is min.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(Math.min(value, max), min);
    }

    /**
     * Estimates scroll distance from the first visible child, assuming every row has that child's
     * height. At position 0 with top -50 it returns 50; at position 3, top -20, row height 100 and
     * header 300, it returns 20 + 300 + 300 = 620. With no children it returns 0.
     */
    public int getScrollY() {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = listHeaderView.getHeight();
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    @SuppressWarnings("deprecation")
    private void initActionBar() {
        // Replaces the default bar content with a full-width custom view holding the title, care
        // button, state icon and back button, and hides the home and up affordances.
        ActionBar actionbar = getActionBar();
        ActionBar.LayoutParams layoutparams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        View customView= View.inflate(context, R.layout.discovery_toorbar_customize, null);
        titleView = (TypefaceTextView) customView.findViewById(R.id.tv_discovery_title);
        careButton = (LinearLayout) customView.findViewById(R.id.discoverydetail_header_care);
        careStateIcon = (ImageView) customView.findViewById(R.id.discoverydetail_header_care_state);
        backButton = (View) customView.findViewById(R.id.back);

        actionbar.setCustomView(customView, layoutparams);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(false);
        actionbar.setDisplayShowHomeEnabled(false);
    }

    public int getActionBarHeight() {
        // Resolves the theme's actionBarSize only once; later calls return the cached pixel value.
        if (actionBarHeight != 0) {
            return actionBarHeight;
        }
        getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
        actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        return actionBarHeight;
    }
    /**
     * Initialised with the instance, so it already exists when onCreate calls getActionBarHeight.
     */
    private TypedValue typedValue = new TypedValue();
    /**
     * Prefers the serialized column and takes its id; without it the id comes from the "thisAttID"
     * string, and Integer.parseInt throws NumberFormatException if that is absent or not numeric.
     * With no intent or no extras, column stays null and columnId stays 0.
     */
    public void parseIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle data = intent.getExtras();//以Bundle形式获取所有数据
            if (null != data) {
                columnName = data.getString("columnName", "");//订阅标题
                column = (Column) data.getSerializable("column");//首页传过来的订阅对象
                if (null != column) {
                    columnId = column.getColumnId();//订阅id
                } else {
                    columnId = Integer.parseInt(data.getString("thisAttID"));//"thisAttID"订阅id
                }
            }
        }
    }

    @Override
    public void getNewData(ArrayList<HashMap<String, String>> datas) {
        dataList.clear();
        dataList.addAll(datas);
        refreshAdapter();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void getNextData(ArrayList<HashMap<String, String>> datas) {
        // An empty page changes nothing, so the adapter is not redrawn.
        int nextSize = datas.size();
        if (nextSize > 0) {
            ProcessUtil.printInfo("NewsDiscoveryDetaiActivity", "-getNextData-" + nextSize);
            dataList.addAll(datas);
            refreshAdapter();
        }
    }

    @Override
    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Keeps the footer in step with whether another page exists.
        this.hasMore = hasMore;
        setLoadingFooterVisible(hasMore);
    }

    //Shows the given count in the header
    @Override
    public void updateCount(boolean subscribe, int count) {
        if (subscribe) {
            headerArticleNum.setText("" + count);
        } else {
            headerArticleNum.setText("" + count);
        }
    }

    /**
     * Built once and reused; setLoadingFooterVisible only adds it to the list or removes it.
     */
    public void initLoadingFooter() {
        loadingFooter = new LoadMoreFooter(context);
        loadingFooter.setTextView(context.getString(R.string.newslist_more_loading_text));
        loadingFooter.setGravity(Gravity.CENTER);
    }

    public void setLoadingFooterVisible(boolean visible) {
        if (visible) {
            loadingFooter.setTextView(context.getString(R.string.newslist_more_loading_text));
            // The footer count check stops the same footer from being added again on repeated
            // setHasMore(true) calls.
            if (listView.getFooterViewsCount() != 1) listView.addFooterView(loadingFooter);
        } else {
            listView.removeFooterView(loadingFooter);
        }
    }

    private void initAdapter() {
        adapter = createAdapter();
        if (null != adapter && null != listView) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * The first page creates the article adapter and attaches it to the list whichever tab is
     * current; later pages only update and notify it.
     */
    private void refreshAdapter() {
        if (null != adapter) {
            adapter.setDataWithColumn(dataList, column);
            adapter.notifyDataSetChanged();
        } else {
            initAdapter();
        }
    }

    private NewsListAdapter createAdapter() {
        NewsListAdapter adapter = null;
        // A non-empty style string is parsed as an int and a non-numeric value throws; an empty
        // style means style 0. column must not be null here.
        if (!TextUtils.isEmpty(column.getColumnStyle())) {
            adapter = new NewsListAdapter(this, dataList, columnId, "", column.getColumnTopNum(),
                    columnId, Integer.parseInt(column.getColumnStyle()), column, this);
        } else {
            adapter = new NewsListAdapter(this, dataList, columnId, "", column.getColumnTopNum(),
                    columnId, 0, column, this);
        }
        adapter.setScribeArticle(true);
        return adapter;
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onLoadFinished(boolean isFirstLoad, boolean success) {
    }

    @Override
    public void onRefresh() {
        ProcessUtil.printInfo("NewsDiscoveryDetaiActivity", "onRefresh");
        if (null != listPresenter) {
            listPresenter.refresh();
        }
    }

    public void loadMore() {
        ProcessUtil.printInfo("NewsDiscoveryDetaiActivity", "onGetBottom");
        // Asks for the page the presenter last reported through setNextPage; while hasMore is
        // false, bottom hits are ignored.
        if (null != listPresenter && hasMore) {
            listPresenter.loadMore(nextPage);
        }
    }

    /**
     * Load Subscription
     */
    private void bindColumnData() {
        // With a null column the header stays empty and subscribed stays false. When isSetOpen is
        // on and isConnWIFI is off, only the placeholder drawables are shown and no image is
        // fetched; in every other case Glide loads the image with full disk caching.
        if (null != column) {
            String logoUrl = column.getPhoneIcon();
            if (!StringUtils.isBlank(logoUrl)) {
                if (app.configManager.isSetOpen) {
                    if (app.configManager.isConnWIFI) {
                        Glide.with(this).load(logoUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.discoverydetial_header).into(headerLogo);
                    } else {
                        headerLogo.setImageResource(R.drawable.discoverydetial_header);
                    }
                } else {
                    Glide.with(this).load(logoUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.discoverydetial_header).into(headerLogo);
                }
            }
            String coverUrl = column.getPadIcon();//频道桌面图标
            if (!StringUtils.isBlank(coverUrl)) {
                if (app.configManager.isSetOpen) {
                    if (app.configManager.isConnWIFI) {
                        Glide.with(this).load(coverUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(headerPicture);
                    } else {
                        headerPicture.setImageResource(R.drawable.list_image_default_big);
                    }
                } else {
                    Glide.with(this).load(coverUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(headerPicture);
                }
            }
            headerTitle.setText(columnName);
            headerAbstract.setText(column.getDescription());
            // Counts are numbers, so they are turned into strings before being set; a plain int
            // would be taken as a resource id.
            String fansCountStr = "" + column.getRssCount();
            headerFansNum.setText(fansCountStr);
            String articleCountStr = "" + column.getArtCount();
            headerArticleNum.setText(articleCountStr);
            //Determine if you have subscribed, then change the subscription icon
            if (isSubscribed(column)) {
                careStateIcon.setImageResource(R.drawable.subscribe_cancle);
                subscribed = true;
            } else {
                careStateIcon.setImageResource(R.drawable.subscribe_plus);
                subscribed = false;
            }
        }
    }

    /**
     * Linear scan matching by column id rather than object identity, so a different Column
     * instance with the same id still counts.
     */
    private boolean isSubscribed(Column column) {
        boolean result = false;
        for (Column c : ReaderApplication.getInstance2().allColumns) {
            if (c.getColumnId() == column.getColumnId()) {
                result = true;
                break;
            }
        }
        return result;
    }

    public Account loadAccount() {
        Account account = null;
        // The login JSON is cached under a key per site id; a missing or blank entry yields null,
        // which leaves userId at "0".
        String json = cacheStore.getAsString("login_siteID_" + ReaderApplication.siteId);
        if (null != json && !json.trim().equals("")) {
            account = Account.objectFromData(json);
        }
        return account;
    }

    @Override
    public void onColumnAction(String action, Column column, HashMap<String, String> resultMap) {
        // A null or empty map only shows a generic failure toast; a map without a "success" key
        // shows nothing. Any "success" value other than "true" counts as failure for the action
        // named.
        if (null != resultMap && resultMap.size() > 0) {
            if (resultMap.containsKey("success")) {
                String success = resultMap.get("success");
                if (!StringUtils.isBlank(success) && "true".equals(success)) {
                    if ("Add".equals(action)) {
                        ToastUtil.showShortToast(context, "订阅成功");
                        // Appended without a duplicate check, so isSubscribed will find this
                        // column from now on.
                        app.allColumns.add(column);
                        careStateIcon.setImageResource(R.drawable.subscribe_cancle);
                        subscribed = true;//改变状态
                    } else if ("Cancle".equals(action)) {
                        ToastUtil.showShortToast(context, "取消订阅成功");
                        Iterator<Column> iterator = app.allColumns.iterator();
                        while (iterator.hasNext()) {
                            Column c = iterator.next();
                            // Removes every entry with this id, not just the first, so
                            // isSubscribed returns false afterwards.
                            if (c.getColumnId() == column.getColumnId()) {
                                iterator.remove();
                            }
                        }
                        careStateIcon.setImageResource(R.drawable.subscribe_plus);
                        subscribed = false;//改变状态
                    }
                } else {
                    if ("Add".equals(action)) {
                        ToastUtil.showShortToast(context, "订阅失败，请重试");
                    } else if ("Cancle".equals(action)) {
                        ToastUtil.showShortToast(context, "取消订阅失败，请重试");
                    }
                }
            }
        } else {
            ToastUtil.showShortToast(context, "请求失败");
        }
        // Cleared on every path, including failures, so the care button accepts taps again.
        actionInProgress = false;
    }

    @Override
    public void onViewClick(int dataId, int level, View view) {
    }
}

/*
 * Builds a subscription page from a toolbar with left and right column buttons and a list with one
 * row that stacks four sections: a news list with focus images, a grid of subscription categories,
 * a top-three ranking strip and an article list. NewsListPresenter2 delivers news through
 * showHomeData, and SubscribePresenter delivers the other sections through showCatList,
 * showRankList and showArticleRank. Each callback stores its data in a field and calls
 * refreshAdapter, which creates the single-row adapter on the first call and only notifies it
 * after that; its getView rebuilds every section from the fields. Clicks in the article list are
 * routed by article type to the open* methods, which report the click and then start a detail
 * screen.
 */
package com.galvovex.xintianshui.subscribe.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.NewsListBaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.bean.HomeBean;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.callback.HomeView;
import com.galvovex.xintianshui.home.column.NewsListPresenter2;
import com.galvovex.xintianshui.home.ui.adapter.NewsHeaderWrapperAdapter;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.ImageViewActivity;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;
import com.galvovex.xintianshui.subscribe.adapter.CatsListAdapter;
import com.galvovex.xintianshui.subscribe.adapter.EffectArticleAdapter;
import com.galvovex.xintianshui.subscribe.bean.CatBean;
import com.galvovex.xintianshui.subscribe.bean.EffectArticleBean;
import com.galvovex.xintianshui.subscribe.bean.DynamicBean;
import com.galvovex.xintianshui.subscribe.bean.EffectListBean;
import com.galvovex.xintianshui.subscribe.listener.EffectView;
import com.galvovex.xintianshui.subscribe.presenter.SubscribePresenter;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.TypefaceTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订阅页的fragment
 */
public class SunSignFragment extends NewsListBaseFragment implements NewsListBaseFragment.NewsListCallback, HomeView, EffectView, OnViewClickListener {
    /**
     * These fields are filled by SunSignFragment$$ViewBinder.bind and set to null by its unbind.
     * The null checks on newslistFragment in finishLoading and showHomeDataWithModules cover the
     * time outside that window.
     */
    @Bind(R.id.top_title_bg_img)
    ImageView topTitleBgImg;
    @Bind(R.id.home_top_left)
    ImageView homeTopLeftBtn;
    @Bind(R.id.home_top_left_reddoc)
    ImageView homeTopLeftReddoc;
    @Bind(R.id.home_top_left_layout)
    FrameLayout homeTopLeftLayout;
    @Bind(R.id.tv_home_title)
    TypefaceTextView tvHomeTitle;
    @Bind(R.id.home_title_logo)
    ImageView homeTitleLogo;
    @Bind(R.id.home_top_right)
    ImageView homeTopRightBtn;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.home_mainview_split)
    View homeMainviewSplit;
    @Bind(R.id.home_toolbar_layout)
    LinearLayout homeToolbarLayout;
    @Bind(R.id.home_column_left)
    ImageView columnBarLeftBtn;
    @Bind(R.id.home_column_left_reddoc)
    ImageView homeColumnLeftReddoc;
    @Bind(R.id.home_column_left_layout)
    FrameLayout columnBarLeftLayout;
    @Bind(R.id.home_column_right)
    ImageView columnBarRightBtn;
    @Bind(R.id.column_bar_layout)
    LinearLayout columnBarLayout;
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newslistFragment;
    /**
     * Stays null until the first refreshAdapter, which builds it through setupAdapter; later calls
     * only call notifyDataSetChanged on it.
     */
    private BaseAdapter adapter;//新闻列表的适配器

    /**
     * Cleared in showHomeDataWithModules, and refreshing is set by refreshData.
     */
    private boolean loading;//是否则正在加载
    private boolean refreshing;//是否则在刷新
    private NewsListPresenter2 homePresenter;//上部的 焦点图和普通新闻的布局
    private SubscribePresenter subscribePresenter; //订阅分类、言论排行榜和言论列表
    /**
     * newsItems is cleared and refilled in place, so the list object handed to
     * NewsHeaderWrapperAdapter stays the same one. recommendItems, by contrast, is replaced by the
     * list the presenter delivers.
     */
    private ArrayList<HashMap<String, String>> newsItems = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> recommendItems = new ArrayList<HashMap<String, String>>();
    /**
     * Replaced in showCatList by the children of the first category; an empty list hides the
     * category title in getView.
     */
    private ArrayList<CatBean.ChildrenEntity> catItems = new ArrayList<>();
    private CatsListAdapter catsAdapter;
    /**
     * Not reassigned in this class, so every report call that passes it sends false.
     */
    private boolean collectFlag = false;

    /**
     * Both stay null until their presenter callback runs; getView hides the rank slots while
     * effectList is null or empty.
     */
    private List<EffectListBean.DataBean> effectList;
    private List<DynamicBean.ListBean> effectArticleList;
    /**
     * userId keeps "-1" when there is no account or member, and that value is what
     * SubscribePresenter receives. fullNodeName is set once in initData and goes into every click
     * report and detail bundle.
     */
    private String userId = "-1", fullNodeName;
    private Column column;//当前连接栏目
    /**
     * Taken from app.currentColumn and app.selectedColumn in initData; a null value hides or
     * disables the matching button.
     */
    private Column leftColumn, rightColumn;//左右连接
    private String columnName;//传过来的栏目名称
    /**
     * parentColumnId is 0 when the argument is absent, and columnStyle is 0 when the column's
     * style string is empty; both are filled by initArguments.
     */
    private int parentColumnId;
    private int columnStyle;
    private String columnType;

    @Override
    protected void initData() {
        // The columns must be read before setupColumnBars runs, because that method decides button
        // visibility and icons from them.
        leftColumn = app.currentColumn;
        rightColumn = app.selectedColumn;
        // Both getAccount and getMember must be non-null to replace the default "-1".
        if ((app.getAccount() != null) && (app.getAccount().getMember() != null)) {
            userId = app.getAccount().getMember().getUserid();
        }
        setupColumnBars();
        homePresenter = new NewsListPresenter2(context, this, column, parentColumnId, app);
        homePresenter.release();
        subscribePresenter = new SubscribePresenter(context, app, this, userId);
        subscribePresenter.release();
        // This fragment is the list callback, so refreshData and onLoadMore below answer the
        // list's refresh and load-more events.
        bindNewsList(newslistFragment, this);
        // Falls back to the column name from the arguments when no column object is present.
        if (column != null) {
            fullNodeName = column.getFullNodeName();
        } else {
            fullNodeName = columnName;
        }
    }

    /**
     * 初始化栏目栏
     */
    private void setupColumnBars() {
        //顶部栏的显示
        if (!StringUtils.isBlank(app.appLogo)) {
            // The logo and background only load when their URLs are non-blank; otherwise the
            // layout's own images stay.
            Glide.with(context).load(app.appLogo).asBitmap().placeholder(R.drawable.title_logo).into(homeTitleLogo);
        }
        if (!StringUtils.isBlank(app.backgroundLogo)) {
            Glide.with(context).load(app.backgroundLogo).asBitmap().placeholder(R.drawable.title_hold_bg).into(topTitleBgImg);
        }
        //左侧栏目按钮
        if (leftColumn != null) {
            // A column with a phoneIcon URL loads it, with the column's default icon as the
            // placeholder; without one, the default icon is set directly.
            if (!StringUtils.isBlank(leftColumn.phoneIcon))
                Glide.with(context).load(leftColumn.phoneIcon).centerCrop().placeholder(ColumnUtils.getColumnIcon(context, leftColumn, false))
                        .priority(Priority.IMMEDIATE).into(columnBarLeftBtn);
            else
                columnBarLeftBtn.setImageDrawable(ColumnUtils.getColumnIcon(context, leftColumn, false));

            // A columnBarStyle of 0 uses the toolbar's left button; any other value uses the
            // column bar's left button instead.
            if (app.configManager.columnBarStyle == 0) {
                homeTopLeftLayout.setVisibility(View.VISIBLE);
                homeTopLeftBtn.setVisibility(View.VISIBLE);
            } else {
                columnBarLeftBtn.setVisibility(View.VISIBLE);
                columnBarLeftLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // With no left column, the toolbar button becomes INVISIBLE and keeps its space, while
            // the column bar button and layout become GONE and free theirs.
            homeTopLeftLayout.setVisibility(View.INVISIBLE);
            homeColumnLeftReddoc.setVisibility(View.GONE); //不显示未读资料
            homeTopLeftBtn.setVisibility(View.INVISIBLE);
            columnBarLeftBtn.setVisibility(View.GONE);
            columnBarLeftLayout.setVisibility(View.GONE);
        }

        //右侧栏目按钮
        if (rightColumn != null) {
            // When the right column has no phoneIcon, the column bar button is first hidden and
            // given the default icon. Style 1 then shows it again below: style 1 with a blank icon
            // ends VISIBLE with the default icon, while style 2 with a blank icon stays GONE.
            if (!StringUtils.isBlank(rightColumn.phoneIcon))
                Glide.with(context).load(rightColumn.phoneIcon).centerCrop().priority( Priority.IMMEDIATE).into(columnBarRightBtn);
            else {
                columnBarRightBtn.setVisibility(View.GONE);
                columnBarRightBtn.setImageDrawable(ColumnUtils.getColumnIcon(context, rightColumn, false));
            }
            // Style 0 shows the toolbar's right button; style 1 shows the column bar button; other
            // styles leave both as they were.
            if (app.configManager.columnBarStyle == 0) {
                homeTopRightBtn.setVisibility(View.VISIBLE);
            } else if (app.configManager.columnBarStyle == 1)
                columnBarRightBtn.setVisibility(View.VISIBLE);
        } else {
            // The toolbar's right button is shown even without a right column, but onViewClicked
            // ignores it in that case because it checks rightColumn.
            homeTopRightBtn.setVisibility(View.VISIBLE);
            columnBarRightBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // The "column" argument is dereferenced right away, so callers must supply it.
        column = (Column) arguments.getSerializable("column");
        parentColumnId = arguments.containsKey("theParentColumnID") ? arguments.getInt("theParentColumnID") : 0;
        columnName = column.getColumnName();
        // An empty style string maps to 0 and leaves columnType null. Otherwise the string is
        // parsed, for example "3" gives 3, and a non-numeric string throws NumberFormatException.
        if(column.getColumnStyle().equalsIgnoreCase("")){
            columnStyle = 0;
        }else{
            columnStyle = Integer.parseInt(column.getColumnStyle());
            columnType = column.getColumnType();
        }
    }

    @Override
    public void finishLoading() {
        // Ends the list's pull-to-refresh indicator.
        if (newslistFragment != null) {
            newslistFragment.onRefreshComplete();
        }
    }

    /**
     * Loading, error, last-doc-id, warning and network-error callbacks are left empty, so the page
     * shows nothing for them.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void setLastDocId(int docId) {

    }

    @Override
    public void showWarning(String msg) {

    }


    @Override
    public void showNetError() {

    }

    @Override
    public void showHomeData(ArrayList<HashMap<String, String>> newsList, ArrayList<HashMap<String, String>> recommendlist) {
        // Modules are passed as null, and showHomeDataWithModules does not read them in any case.
        showHomeDataWithModules(newsList, recommendlist, null);
    }

    @Override
    public void showHomeDataWithModules(ArrayList<HashMap<String, String>> news, ArrayList<HashMap<String, String>> recommend, List<InsertModuleBean> modules) {
        // A null news list leaves both lists unchanged, yet the adapter is still refreshed and the
        // refresh indicator is still ended.
        if (news != null) {
            newsItems.clear();
            newsItems.addAll(news);
            recommendItems = recommend;
        }
        refreshAdapter();
        loading = false;
        if (newslistFragment != null)
            newslistFragment.onRefreshComplete();
    }

    private void refreshAdapter() {
        if (adapter != null) {
            if (adapter instanceof NewsHeaderWrapperAdapter) {
                ((NewsHeaderWrapperAdapter) adapter).setAdList(recommendItems);
            }
            // notifyDataSetChanged makes the list call getView again, which rebuilds all four
            // sections from the current fields.
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    /**
     * 设置焦点图
     * 然后标题
     * 然后设置订阅分类
     * 言论排行榜
     * 以及言论列表
     */
    void setupAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            // newslistFragment must already be bound here, since setAdapter and setDateByColumnId
            // are called on it. A new, empty HomeBean is then posted on the default EventBus each
            // time the adapter is built.
            newslistFragment.setAdapter(adapter);
        }
        newslistFragment.setDateByColumnId(column.getColumnId());
        HomeBean homeBean = new HomeBean();
        EventBus.getDefault().post(homeBean);
    }

    BaseAdapter createAdapter() {
        // Logs the current column and returns a new SunSignListAdapter.
        ProcessUtil.printInfo(tag, tag + "-currentColumn-" + column.toString());
        BaseAdapter catsAdapter = new SunSignListAdapter();
        return catsAdapter;
    }

    /**
     * A list adapter with exactly one row that holds every section. getView inflates a fresh
     * layout on each call, ignoring convertView, and wires all of it again, so the row always
     * shows the fields as they are at that moment.
     */
    public class SunSignListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.sunsign_list_item, null);
            //焦点图，普通新闻
            ListView listView = (ListView) view.findViewById(R.id.list_fragment);
            // The inner list shares the newsItems and recommendItems lists and reports its clicks
            // to this fragment through onViewClick.
            NewsHeaderWrapperAdapter homeAdapter = new NewsHeaderWrapperAdapter(activity, newsItems, column, null, recommendItems, SunSignFragment.this);
            listView.setAdapter(homeAdapter);
            //订阅分类
            LinearLayout recommend_title_view = (LinearLayout) view.findViewById(R.id.recommend_title_view);
            TextView show_more = (TextView) view.findViewById(R.id.show_more);
            RecyclerView sub_sign_recycler = (RecyclerView) view.findViewById(R.id.sub_sign_recycler);
            // Categories appear in a grid with five columns. With a null or empty list only the
            // title view is hidden here.
            if (catItems != null && catItems.size() > 0) {
                sub_sign_recycler.setVisibility(View.VISIBLE);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
                sub_sign_recycler.setLayoutManager(gridLayoutManager);
                catsAdapter = new CatsListAdapter(R.layout.sub_sign_item_layout, catItems);
                sub_sign_recycler.setAdapter(catsAdapter);
                catsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens AddSubColumnActivity with the tapped category's catID under
                        // "sunID". The show_more link opens the same screen with an empty bundle,
                        // so no "sunID" is sent.
                        CatBean.ChildrenEntity catBean = catItems.get(position);
                        Intent intent = new Intent(context, AddSubColumnActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("sunID", catBean.getCatID());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                show_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddSubColumnActivity.class);
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } else {
                recommend_title_view.setVisibility(View.GONE);
            }
            //言论排行榜
            LinearLayout effect_list_layout = (LinearLayout) view.findViewById(R.id.effect_list_layout);
            LinearLayout effect_two_layout = (LinearLayout) view.findViewById(R.id.effect_two_layout);
            ImageView effect_two_img = (ImageView) view.findViewById(R.id.effect_two_img);
            ImageView effect_two_heard_img = (ImageView) view.findViewById(R.id.effect_two_heard_img);
            TextView effect_two_name = (TextView) view.findViewById(R.id.effect_two_name);
            TextView effect_two_number = (TextView) view.findViewById(R.id.effect_two_number);

            LinearLayout effect_one_layout = (LinearLayout) view.findViewById(R.id.effect_one_layout);
            ImageView effect_one_img = (ImageView) view.findViewById(R.id.effect_one_img);
            ImageView effect_one_heard_img = (ImageView) view.findViewById(R.id.effect_one_heard_img);
            TextView effect_one_name = (TextView) view.findViewById(R.id.effect_one_name);
            TextView effect_one_number = (TextView) view.findViewById(R.id.effect_one_number);

            LinearLayout effect_three_layout = (LinearLayout) view.findViewById(R.id.effect_three_layout);
            ImageView effect_three_img = (ImageView) view.findViewById(R.id.effect_three_img);
            ImageView effect_three_heard_img = (ImageView) view.findViewById(R.id.effect_three_heard_img);
            TextView effect_three_name = (TextView) view.findViewById(R.id.effect_three_name);
            TextView effect_three_number = (TextView) view.findViewById(R.id.effect_three_number);

            TextView look_all_effect_tv = (TextView) view.findViewById(R.id.look_all_effect);
            // Each item fills the slot that matches its rank, 1 to 3; items with any other rank
            // are skipped.
            if (effectList != null && effectList.size() > 0) {
                for (int i = 0; i < effectList.size(); i++) {
                    EffectListBean.DataBean effectBean = effectList.get(i);
                    if (effectBean.getRank() == 1) {
                        Glide.with(context).load(effectBean.getIcon())
                                .centerCrop().crossFade().into(effect_one_heard_img);
                        effect_one_name.setText(effectBean.getTopic());
                        effect_one_number.setText(effectBean.getInfluence() + "");
                    } else if (effectBean.getRank() == 2) {
                        Glide.with(context).load(effectBean.getIcon())
                                .centerCrop().crossFade().into(effect_two_heard_img);
                        effect_two_name.setText(effectBean.getTopic());
                        effect_two_number.setText(effectBean.getInfluence() + "");
                    } else if (effectBean.getRank() == 3) {
                        Glide.with(context).load(effectBean.getIcon())
                                .centerCrop().crossFade().into(effect_three_heard_img);
                        effect_three_name.setText(effectBean.getTopic());
                        effect_three_number.setText(effectBean.getInfluence() + "");
                    }
                }
                // Visibility follows the list size, not which ranks are present. A list of two
                // items shows slots one and two whatever their ranks, and a size above three
                // matches no branch, leaving the slots as they were inflated.
                if (effectList.size() == 1) {
                    effect_one_layout.setVisibility(View.VISIBLE);
                    effect_two_layout.setVisibility(View.INVISIBLE);
                    effect_three_layout.setVisibility(View.INVISIBLE);
                } else if (effectList.size() == 2) {
                    effect_one_layout.setVisibility(View.VISIBLE);
                    effect_two_layout.setVisibility(View.VISIBLE);
                    effect_three_layout.setVisibility(View.INVISIBLE);
                } else if (effectList.size() == 3) {
                    effect_one_layout.setVisibility(View.VISIBLE);
                    effect_two_layout.setVisibility(View.VISIBLE);
                    effect_three_layout.setVisibility(View.VISIBLE);
                }

                // The slot clicks look up the item by rank 1, 2 and 3, as the slots were filled by
                // rank.
                effect_one_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the id as a string, together with the topic and icon, to
                        // SubscriberDetailsActivity; the same is done for slots two and three.
                        EffectListBean.DataBean bean = findEffectByRank(1);
                        if (bean == null) return;
                        Intent intent = new Intent(context, SubscriberDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("xyID", bean.getId() + "");
                        bundle.putString("xyName", bean.getTopic());
                        bundle.putString("xyIcon", bean.getIcon());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                effect_two_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EffectListBean.DataBean bean = findEffectByRank(2);
                        if (bean == null) return;
                        Intent intent = new Intent(context, SubscriberDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("xyID", bean.getId() + "");
                        bundle.putString("xyName", bean.getTopic());
                        bundle.putString("xyIcon", bean.getIcon());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                effect_three_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EffectListBean.DataBean bean = findEffectByRank(3);
                        if (bean == null) return;
                        Intent intent = new Intent(context, SubscriberDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("xyID", bean.getId() + "");
                        bundle.putString("xyName", bean.getTopic());
                        bundle.putString("xyIcon", bean.getIcon());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else {
                // INVISIBLE keeps the strip's height while it has no data.
                effect_one_layout.setVisibility(View.INVISIBLE);
                effect_two_layout.setVisibility(View.INVISIBLE);
                effect_three_layout.setVisibility(View.INVISIBLE);
            }
            // Set whether or not there is ranking data, and opens the "/search/sunshine_rank"
            // route.
            look_all_effect_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/search/sunshine_rank").navigation();
                }
            });
            //言论列表
            LinearLayout effect_article_layout=(LinearLayout)view.findViewById(R.id.effect_article_layout);
            RecyclerView effect_article_list=(RecyclerView)view.findViewById(R.id.effect_article_list);
            effect_article_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return true;
                }

                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            EffectArticleAdapter effectArticleAdapter = new EffectArticleAdapter(R.layout.effect_article_item,effectArticleList);
            effect_article_list.setAdapter(effectArticleAdapter);
            effectArticleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Routes by articleType: 1 opens an image article, 3 a special node, 6 a live
                    // item, 2 a video, and 4, 12 or 8 a link or video. Type 7, type 72 and any
                    // other value open the normal news detail.
                    DynamicBean.ListBean dataBean = effectArticleList.get(position);
                    int articleType = dataBean.getArticleType();
                    if (articleType == 7) {
                        openNewsDetail(dataBean);
                    } else if (articleType == 1) {//图片新闻
                        openImageArticle(dataBean);
                    } else if (articleType == 3) {//专题
                        openSpecialNode(dataBean);
                    } else if (articleType == 72) {
                        openNewsDetail(dataBean);
                    } else if (articleType == 6) {//直播
                        openLivingDetail(dataBean);
                    } else if (articleType == 2) {//视频
                        openVideoDetail(dataBean);
                    } else if (articleType == 4 || articleType == 12 || articleType == 8) { //链接
                        openLinkOrVideo(dataBean);
                    } else { //普通文章
                        openNewsDetail(dataBean);
                    }
                }
            });
            LinearLayout sub_sign_layout=(LinearLayout)view.findViewById(R.id.sub_sign_layout);
            return view;
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout inflated for this fragment, which must contain every id bound in
        // SunSignFragment$$ViewBinder.
        return R.layout.fragment_sun_sign;
    }

    @Override
    protected boolean isLazyLoad() {
        // Tells NewsListBaseFragment that this page loads lazily and has swipe turned off.
        return true;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    /**
     * 刷新
     */
    @Override
    public void refreshData() {
        // Scrolls the list to the top, then starts all four loads. Each result comes back through
        // its own show callback, and each of those calls refreshAdapter, so the row can be rebuilt
        // up to four times per refresh.
        refreshing = true;
        newslistFragment.setSelectionAfterHeaderView();
        newslistFragment.smoothScrollToPosition(0);
        homePresenter.reload();
        subscribePresenter.loadCats();//订阅分类数据
        subscribePresenter.loadXyRank(0, "0");//言论排行榜
        subscribePresenter.loadArticleRank(0);//言论列表
    }


    /**
     * Load-more, inner-list clicks, has-more, first-show and restore are left empty, so the page
     * does no paging and no extra work on those events.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onViewClick(int position, int layoutID, View view) {
    }

    @Override
    public void showHasMore(boolean hasMore) {

    }

    @Override
    protected void onFirstShow() {

    }

    @Override
    protected void onRestore() {

    }


    /**
     * Reached through the debounced listeners from SunSignFragment$$ViewBinder. The toolbar and
     * column bar variants of each side share one branch.
     */
    @OnClick({R.id.home_top_left, R.id.home_top_right, R.id.home_column_left, R.id.home_column_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_top_left:
            case R.id.home_column_left:
                // Only with a left column does a tap clear the red dot and open the "/search/news"
                // route.
                if (leftColumn != null) {
                    homeColumnLeftReddoc.setVisibility(View.GONE);
                    ARouter.getInstance().build("/search/news").navigation();//进入搜索页面
                }
                break;
            case R.id.home_top_right:
            case R.id.home_column_right:
                if (rightColumn != null) {
                    ColumnUtils.openColumn(context, rightColumn);
                }
                break;
        }
    }

    @Override
    public void showCatList(ArrayList<CatBean> catBeen) {
        if (catBeen != null && catBeen.size() > 0) {
            // Only the children of the first category are used. A null or empty input keeps the
            // previous items and does not rebuild.
            catItems = catBeen.get(0).getChildren();
            refreshAdapter();
        }
    }

    @Override
    public void showRankList(EffectListBean rankList) {
        // A null input keeps the previous ranking. A bean whose getData is null sets effectList to
        // null, and getView then hides all three slots.
        if (rankList != null) {
            effectList = rankList.getData();
            refreshAdapter();
        }
    }

    /**
     * The rank list's item of that rank, or null when it has none.
     */
    private EffectListBean.DataBean findEffectByRank(int rank) {
        // Scans in list order and returns the first match, so a later item with the same rank is
        // never returned.
        if (effectList != null) {
            for (EffectListBean.DataBean bean : effectList) {
                if (bean.getRank() == rank) {
                    return bean;
                }
            }
        }
        return null;
    }

    @Override
    public void showArticleRank(EffectArticleBean articleRankList) {
        // A null input keeps the previous article list and does not rebuild.
        if (articleRankList != null) {
            effectArticleList = articleRankList.getData();
            refreshAdapter();
        }
    }

    @Override
    public void appendItems(ArrayList<HashMap<String, String>> items) {

    }
    /***************
     * 进入详情页
     ******************/
    protected void openSpecialNode(DynamicBean.ListBean news) {//打开专题
        // contentUrl is a static field set before each report, so it holds the link of the last
        // article clicked from any open* method.
        EventSubmitUtil.contentUrl = news.getContentUrl();//事件统计
        // Unlike most of the other open* methods, this one reports with the article's own column
        // name and a literal false.
        EventSubmitUtil.getInstance(app).reportArticleClickFlagged("" + news.getFileId(), news.getColName(), false);
        EventReporter.getInstance(app).reportEvent("" + news.getFileId(), fullNodeName);

        TaskSubmitUtil.getInstance().submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        // The article's linkID is sent as the special node id, and its fileId as "newsid". The
        // detail screen is chosen by the literal "specail".
        int SpecialNodeID = news.getLinkID();//专题ID
        Intent intent = new Intent(activity, NewsDetailService.NewsDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("specialnodeid", SpecialNodeID + "");
        b.putString("title", news.getTitle());
        b.putString("imageUrl", getCoverImageUrl(news));
        b.putString("fullNodeName", fullNodeName);
        b.putInt("newsid", news.getFileId());
        b.putString("theTitle", news.getTitle());
        b.putString("leftImageUrl", getCoverImageUrl(news));
        b.putString("detailType", "specail");
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    public static String getCoverImageUrl(DynamicBean.ListBean news) {
        // Falls back from the small picture to the middle one and then the big one. For example, a
        // blank small picture and a middle one of "m.jpg" give "m.jpg", and if all three are blank
        // the big value is returned as it is.
        String imageUrl = news.getPicSmall();
        if (StringUtils.isBlank(imageUrl))
            imageUrl = news.getPicMiddle();
        if (StringUtils.isBlank(imageUrl))
            imageUrl = news.getPicBig();
        return imageUrl;
    }

    protected void openImageArticle(DynamicBean.ListBean news) {//打开图片新闻
        EventSubmitUtil.contentUrl = news.getContentUrl();//事件统计
        EventSubmitUtil.getInstance(app).reportArticleClickFlagged("" + news.getFileId(), fullNodeName, collectFlag);
        EventReporter.getInstance(app).reportEvent("" + news.getFileId(), fullNodeName);
        TaskSubmitUtil.getInstance().submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("shareUrl", news.getShareUrl());
        b.putString("theContentUrl", news.getContentUrl());
        b.putBoolean("isCollect", false);
        b.putString("fileId", news.getFileId() + "");
        // "columnId" carries this page's column, while "column_id" carries parentColumnId.
        b.putString("columnId", column.getColumnId() + "");
        b.putInt("countPraise", news.getCountPraise());//点赞量
        b.putString("version", news.getVersion() + "");
        b.putString("title", news.getTitle());
        b.putString("articleType", news.getArticleType() + "");
        if (column != null)
            b.putString("fullNodeName",  column.getFullNodeName());
        b.putInt("news_id", news.getFileId());
        b.putInt("column_id", parentColumnId);
        intent.putExtras(b);
        intent.setClass(context, ImageViewActivity.class);
        activity.startActivity(intent);
    }

    protected void openLinkOrVideo(DynamicBean.ListBean news) {
        EventSubmitUtil.contentUrl = news.getContentUrl();//事件统计
        EventSubmitUtil.getInstance(app).reportArticleClickFlagged("" + news.getFileId(), fullNodeName, collectFlag);
        EventReporter.getInstance(app).reportEvent("" + news.getFileId(), fullNodeName);

        TaskSubmitUtil.getInstance().submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        String url = news.getContentUrl();//链接
        String videoUrl = news.getVideoUrl();//视频链接
        if (videoUrl == null || videoUrl.equals("")) {//非视频
            if (url.startsWith("HTTP://")) {
                url = "http" + url.substring(4);
            } else if (url.startsWith("HTTPS://")) {
                url = "https" + url.substring(5);
            }
            Intent intent = new Intent(activity, LinkWebViewActivity.class);
            intent.putExtra("URL", url);
            Bundle bundle = new Bundle();
            if (url.contains("vote.html?")) {
                // For "…vote.html?vType=0&uid=5", this yields "0". The text between the last
                // "vType=" and the last "&uid", or the end of the link without one, is taken.
                int voteTypeEnd = url.lastIndexOf("&uid");
                String voteType = url.substring(url.lastIndexOf("vType=") + "vType=".length(), voteTypeEnd >= 0 ? voteTypeEnd : url.length());
                // A vote type of "0" needs a logged-in user. If one is logged in, their uid is
                // added when an account with a member exists; if not, a toast is shown, the login
                // screen opens and the link is not opened.
                if (voteType != null && voteType.equals("0")) {
                    if (ReaderApplication.loggedIn) {
                        Account account = ReaderApplication.getInstance2().getAccount();
                        if (account != null && account.getMember() != null) {
                            bundle.putString("uid", account.getMember().getUserid());
                        }
                    } else {
                        Toast.makeText(context, "请登录后再进行投票", Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent(activity, NewLoginActivity.class);
                        activity.startActivity(intent1);
                        return;
                    }
                }
            }
            bundle.putString("shareUrl", news.getContentUrl());
            bundle.putInt("theNewsID", news.getFileId());
            bundle.putString("title", news.getTitle());
            bundle.putString("imageUrl", news.getPicSmall());
            bundle.putString("title", news.getTitle());
            bundle.putString("fullNodeName",  fullNodeName);
            bundle.putBoolean("isVisiBomBar", true);
            bundle.putString("isHasShare", "true");
            intent.putExtras(bundle);
            // If no activity can handle the intent, the exception is caught and nothing is shown.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        } else { //视频
            if (InfoHelper.checkNetWork(context)) {
                Uri uri = Uri.parse(videoUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setType("video/*");
                intent.setDataAndType(uri, "video/*");
                try {
                    activity.startActivityForResult(intent, 202);
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(context, "该视频无法播放", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void openLivingDetail(DynamicBean.ListBean news) {
        EventSubmitUtil.contentUrl = news.getContentUrl();//事件统计
        EventSubmitUtil.getInstance(app).reportArticleClickFlagged("" + news.getFileId(), news.getColName(), false);
        EventReporter.getInstance(app).reportEvent("" + news.getFileId(), fullNodeName);

        TaskSubmitUtil.getInstance().submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.countPraise = news.getCountPraise();
        // The live item's fileId is taken from the article's linkID, while "newsid" gets the
        // article's own fileId.
        seeLiving.fileId = news.getLinkID() + "";
        seeLiving.title = news.getTitle();
        seeLiving.publishtime = news.getPublishtime();
        seeLiving.content = news.getAttAbstract();
        seeLiving.url = news.getUrl();
        seeLiving.multimediaLink = news.getMultimediaLink();
        Intent intent = new Intent(activity, LivingListItemDetailActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("seeLiving", seeLiving);
        b.putString("sourceType", "1");
        b.putInt("newsid", news.getFileId());
        b.putString("fullNodeName", fullNodeName);
        b.putString("titleImageUrl", news.getPicMiddle());
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    protected void openVideoDetail(DynamicBean.ListBean news) {
        EventSubmitUtil.contentUrl = news.getContentUrl();//事件统计
        EventSubmitUtil.getInstance(app).reportArticleClickFlagged("" + news.getFileId(), fullNodeName, collectFlag);
        EventReporter.getInstance(app).reportEvent("" + news.getFileId(), fullNodeName);

        TaskSubmitUtil.getInstance().submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("imageUrl", news.getPicBig());
        // Both column extras come from the article's own column id rather than this page's column,
        // and both images use the big picture.
        b.putString("columnId", news.getColID() + "");
        b.putInt("theNewsID", news.getFileId());
        b.putInt("countPraise", news.getCountPraise());
        b.putString("fullNodeName", fullNodeName);
        b.putInt("news_id", news.getFileId());
        b.putInt("column_id", news.getColID());
        b.putString("leftImageUrl", news.getPicBig());
        b.putString("detailType", "video");
        intent.putExtras(b);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    protected void openNewsDetail(DynamicBean.ListBean news) {
        EventSubmitUtil.contentUrl = news.getContentUrl();
        EventSubmitUtil.getInstance(app).reportArticleClickFlagged("" + news.getFileId(), fullNodeName, collectFlag);
        EventReporter.getInstance(app).reportEvent("" + news.getFileId(), fullNodeName);
        TaskSubmitUtil.getInstance().submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("imageUrl", getCoverImageUrl(news));
        // Unlike openVideoDetail, this uses the page's column id and parentColumnId, sends the
        // whole column object, and marks the click as coming from a subscribed article through
        // "scribeArticle".
        b.putString("columnId", column.getColumnId() + "");
        b.putInt("theNewsID", news.getFileId());
        b.putInt("countPraise", news.getCountPraise());
        b.putString("fullNodeName", fullNodeName);
        b.putInt("news_id", news.getFileId());
        b.putInt("column_id", parentColumnId);
        b.putString("leftImageUrl", getCoverImageUrl(news));
        b.putString("theTitle", news.getTitle());
        b.putBoolean("scribeArticle", true);//是否订阅言论文章点击
        b.putSerializable("column", column);
        intent.putExtras(b);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);
    }
}

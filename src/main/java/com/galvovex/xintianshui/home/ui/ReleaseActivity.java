/*
 * Builds the release screen: a grid of sub-columns and a list of articles for one parent column
 * passed in the launch bundle. handleIntentExtras stores the bundle. initListeners reads "column"
 * from it and creates a ColumnPresenter for that column, with this activity as its view.
 * showRecommended, given a list of columns, fills the grid, picks the first as the sub-column and
 * starts a NewsListPresenter2 for it. showHomeData builds the list adapter, and the other
 * interface callbacks only log or do nothing.
 */
package com.galvovex.xintianshui.home.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.author.ColumnAdapter;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.base.NewsListBaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.callback.ColumnEditView;
import com.galvovex.xintianshui.home.callback.HomeView;
import com.galvovex.xintianshui.home.callback.MapListView;
import com.galvovex.xintianshui.home.column.ColumnPresenter;
import com.galvovex.xintianshui.home.column.NewsListPresenter2;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.ui.adapter.NewsListAdapter;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.util.StatusBarUtil2;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布所用到的资讯列表
 *
 */
public class ReleaseActivity extends BaseActivity implements NewsListBaseFragment.NewsListCallback, MapListView, HomeView, ColumnEditView, OnViewClickListener {
    @Bind(R.id.gridview)
    GridView myGridView;//栏目gridview
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.newslist)
    ListViewOfNews mListView;//文章listview
    private ColumnAdapter gridAdapter;//文章栏目gridview适配器
    private NewsListPresenter2 articleLoader; //文章加载帮助类
    /**
     * Stays null when the bundle carries no column, and then no loading starts from initListeners.
     */
    private ColumnPresenter columnLoader = null;
    private Column column;
    private Column subColumn;//选中的二级子栏目

    BaseAdapter listAdapter = null;
    /**
     * Set by handleIntentExtras and read in initListeners, so the extras must be handled before
     * listeners are initialised.
     */
    private Bundle arguments;
    private NewsListAdapter itemAdapter;// data listview 适配器
    /**
     * Accumulates the item list from each showHomeData call.
     */
    private ArrayList<HashMap<String, String>> articles = new ArrayList<>();


    /**
     * Accumulates the banners from each showHomeData call. This is the list the NewsListAdapter is
     * built over.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();

    private FragmentManager fragmentManager;


    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getHomeTitle() {
        return "发布";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.release_layout;
    }

    @Override
    protected void initViews() {
        StatusBarUtil2.setStatusBarColor(this, R.color.home_title_bg_new);
        gridAdapter = new ColumnAdapter(this);
        myGridView.setAdapter(gridAdapter);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        // Needs a non-null stored bundle. The column id goes both to the presenter's constructor
        // and to changeArea.
        column = (Column) arguments.getSerializable("column");


        if (column != null) {
            Log.e(">>>>>>>发布", ">>>>>>发布请求的id ：" + column.getColumnId());
            columnLoader = new ColumnPresenter(activityContext, this, column.getColumnId(), app);
            columnLoader.changeArea(column.getColumnId());
        }
        column = (Column) arguments.getSerializable("column");
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        arguments = bundle;
    }

    @Override
    public void showRecommended(ArrayList<Column> releases) {

        // A null or empty list leaves the grid empty, subColumn null and no article loader
        // created.
        if (releases == null || releases.size() <= 0) return;

        Log.e(">>>>>>发布", ">>>>>>发布返回的结果 ：" + releases.size());
        gridAdapter.setColumns(releases);
        gridAdapter.notifyDataSetChanged();
        //列表加载
        subColumn = releases.get(0);//默认第一个为选中栏目
        articleLoader = new NewsListPresenter2(activityContext, this, subColumn, subColumn.getColumnId(), app);
        articleLoader.release();
    }

    @Override
    public void showSubscribed(ArrayList<Column> columns) {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showItems(ArrayList<HashMap<String, String>> items) {
        Log.e(">>>>>>发布", ">>>>>>获取发布文章结果 ：" + items.size());

    }

    @Override
    public void appendItems(ArrayList<HashMap<String, String>> items) {
    }

    @Override
    public void showHomeData(ArrayList<HashMap<String, String>> banners, ArrayList<HashMap<String, String>> items) {
        Log.e(">>>>>>发布", ">>>>>>获取发布文章结果2 ：" + banners.size() + "---" + items.size());

        // Each call appends, so repeated calls accumulate entries and build a new adapter over the
        // whole banner list. column must be non-null, which holds only when the bundle carried
        // one.
        this.items.addAll(banners);
        this.articles.addAll(items);
        // Passes the parent column's id and name, a fixed 0, the selected sub-column's id and
        // style index, the sub-column, and this activity as the OnViewClickListener, whose
        // onViewClick does nothing.
        itemAdapter = new NewsListAdapter(this, this.items, column.getColumnId(),
                column.getColumnName(), 0, subColumn.getColumnId(), subColumn.getColumnStyleIndex(),
                subColumn, this);
        mListView.setAdapter(itemAdapter);
        itemAdapter.notifyDataSetChanged();

    }

    @Override
    public void showHomeDataWithModules(ArrayList<HashMap<String, String>> banners, ArrayList<HashMap<String, String>> items, List<InsertModuleBean> modules) {
        Log.e(">>>>>>发布", ">>>>>>获取发布文章结果3 ：" + banners.size());

    }

    @Override
    public void onViewClick(int position, int articleId, View view) {

    }

    @Override
    public void showHasMore(boolean hasMore) {

    }

    @Override
    public void showStatus(boolean haveNewData, int count) {

    }

    @Override
    public void showError(String msg) {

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
    public void showLoading() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void showSelectedColumns(ArrayList<Column> columns, int position, Column subColumnSelected, Column subColumnSelected1) {

    }
}

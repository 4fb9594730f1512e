/*
 * Base class for paged member-center lists. Subclasses supply the adapter, the presenter, and the
 * empty-state text and icon. The base class wires up the list view and turns presenter callbacks
 * into screen changes. initViewsAndEvents must run before any show callback, because it creates
 * items and the adapter those methods use. showMore replaces the list contents and showList
 * appends to them. Pull-to-refresh and load-more go to the stored presenter's resetPage and
 * nextPage.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.NewsListBaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.memberCenter.view.MemberListView;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class BaseListFragment extends NewsListBaseFragment implements NewsListBaseFragment.NewsListCallback, MemberListView {
    /**
     * Holds the rows shown in the list. It stays null until initViewsAndEvents creates it.
     */
    public List items;

    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.myquiz_prepare_ll)
    TextView text;
    @Bind(R.id.title_bar_layout)
    View title_bar_layout;
    protected final String logTag = "BaseListFragment ";

    public Column column;

    @Override
    protected void readArguments(Bundle bundle) {
        // Reads the Serializable stored under the key "column". If a different type is stored
        // there, the cast throws.
        column = (Column) bundle.getSerializable("column");
    }

    protected BasePagedPresenter presenter;
    private BaseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected boolean isCacheable() {
        return true;
    }

    @Override
    protected void loadData() {
        // Requests the first page from whatever createPresenter returns at this call. The stored
        // presenter field is not used here.
        createPresenter().resetPage();
    }

    protected abstract int getEmptyIconRes();

    public abstract String getEmptyText();

    protected abstract BasePagedPresenter createPresenter();

    protected abstract BaseAdapter createAdapter();

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        title_bar_layout.setVisibility(View.GONE);
        items = new ArrayList();
        adapter = createAdapter();
        // If the subclass returns no adapter, the list is not wired and presenter stays null.
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);

            // Copies the bound list into the inherited newsListView field before initListView
            // registers this fragment as the list's callback.
            newsListView = newsListFragment;

            initListView(newsListView, this);
            presenter = createPresenter();
            if (presenter != null) {
                presenter.release();
            }
        }

    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showList(List list) {
        // Appends one page. Exactly 20 entries keeps load-more on, so 20 gives true and 7 gives
        // false. A null or empty page only turns load-more off and does not notify the adapter.
        if (list != null && list.size() > 0) {
            items.addAll(list);
            if (list.size() == 20) {
                setHasMore(true);
            } else {
                setHasMore(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            setHasMore(false);
        }
    }

    @Override
    public void refresh() {
        // listviewofnews 无数据
        setHasMore(false);
        // Switches to the empty state: the list is hidden, and the text view shows the subclass
        // message with its icon above it.
        newsListFragment.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        text.setText(getEmptyText());
        Drawable drawable = getResources().getDrawable(getEmptyIconRes());
        // setCompoundDrawables draws using bounds that are already set, so without this line the
        // icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        text.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void showMore(List list) {
        // items is cleared before the size check. An empty result therefore also empties the list
        // and falls through to refresh. list must not be null.
        items.clear();
        items.addAll(list);
        if (list.size() > 0) {
            if (list.size() == 20) {
                setHasMore(true);
            } else {
                setHasMore(false);
            }
            if (text != null && text.getVisibility() == View.VISIBLE) {
                text.setVisibility(View.GONE);
            }
            if (newsListFragment.getVisibility() == View.GONE) {
                newsListFragment.setVisibility(View.VISIBLE);
            }
        } else {
            refresh();
        }
        // Runs in both branches, so the adapter also sees the cleared items.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        if (proNewslist != null) {
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
    }


    @Override
    public void showWarning(String msg) {
    }

    @Override
    public void finishLoading() {
        // The views may already be unbound when loading ends, so each one is checked for null.
        if (newsListFragment != null) {
            newsListFragment.onRefreshComplete();
        }
        if (proNewslist != null)
            proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        presenter.resetPage();
    }

    @Override
    public void onLoadMore() {
        // Without a network connection, only the refresh indicator is ended, so the list does not
        // stay in its loading state.
        if (InfoHelper.checkNetWork(context)) {
            presenter.nextPage();
        } else {
            newsListFragment.onRefreshComplete();
        }
    }

    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void onFragmentInvisible() {
    }
}

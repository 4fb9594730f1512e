/*
 * Lists TV channels for one column in a grid and plays a chosen channel in a WatchTvFragment found
 * among the fragment manager's fragments. loadData requests the column's article URL through
 * Retrofit. A successful body goes as a string to a RequestCallback, which parses it with Gson
 * into a WatchTvBean and hands it to the grid adapter. When the isShow argument is true, the first
 * channel's first video plays at once and is marked selected. A grid click plays that channel, and
 * clearSelection unmarks every channel.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.bean.WatchTvBean;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.NewsApi;
import com.galvovex.xintianshui.home.column.NewsListPresenter2;
import com.galvovex.xintianshui.util.GsonUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 看电视栏目列表Fragment
 */
public class WatchTvColumnListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Created anew on each loadWatchTvList call; the Retrofit callback forwards successful bodies
     * to it.
     */
    private RequestCallback resultListener;
    @Bind(R.id.gridview)
    GridView mGridView;
    private WatchTvAdapter watchTvAdapter;
    private WatchTvBean watchTvBean;
    private NewsListPresenter2 columnDataLoader;

    private Column column = null;
    private String columnName = "";
    protected int parentColumnId = 0;// 父栏目ID
    private boolean isShow = false;//true，主动播放第一条 ，false不播放

    /**
     * Sends the request again on each call, replacing resultListener and, once the response
     * arrives, the parsed bean.
     */
    @Override
    protected void loadData() {
        columnDataLoader = new NewsListPresenter2(context, column, parentColumnId, application);
        columnDataLoader.release();
        //加载看电视列表
        loadWatchTvList();
    }

    private void loadWatchTvList() {
        resultListener = new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.e(">>>>>>看电视", ">>>>>获取看电视结果 ：" + data);
                // The body string is parsed into WatchTvBean; a null result skips the grid update
                // altogether.
                watchTvBean = GsonUtil.fromJson((String) data, WatchTvBean.class);
                if (watchTvBean != null) {
                    if (watchTvBean.getList()!=null){
                        Log.e(">>>>看电视", ">>>>>>看电视数据 ：" + watchTvBean.getList().size());
                        // Without a fragment manager the callback returns before setItems, so the
                        // grid keeps its old items.
                        if (getFragmentManager() == null) {
                            return;
                        }
                        List<Fragment> fragments = getFragmentManager().getFragments();
                        // Only the first WatchTvFragment found is used; the break after it ends
                        // the search whether or not a video was played.
                        for (Fragment fragment : fragments) {
                            if (fragment != null) {
                                if (fragment instanceof WatchTvFragment) {
                                    if (watchTvBean != null && watchTvBean.getList() != null && watchTvBean.getList().size() > 0) {
                                        // List, first channel, config, videos and first video must
                                        // all be non-null and non-empty before playing; an empty
                                        // videos list, for example, plays nothing.
                                        if (watchTvBean.getList().get(0) != null && watchTvBean.getList().get(0).getConfig() != null &&
                                                watchTvBean.getList().get(0).getConfig().getVideos() != null && watchTvBean.getList().get(0).getConfig().getVideos().size() > 0) {
                                            if (watchTvBean.getList().get(0).getConfig().getVideos().get(0) != null) {
                                                Log.e(">>>>>是否显示 ", ">>>>>>是否显示 ：" + isShow);
                                                if (isShow) {
                                                    ((WatchTvFragment) fragment).playVideo(watchTvBean.getList().get(0).getConfig().getVideos().get(0).getAppLiveUrl(),
                                                            watchTvBean.getList().get(0).getConfig().getAppBannerUrl(),watchTvBean.getList().get(0).getLinkName());
                                                    // The first channel is flagged selected only when it
                                                    // is auto-played.
                                                    watchTvBean.getList().get(0).isSelected=true;
                                                }
                                                watchTvAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    // setItems runs whether or not a player fragment was found, so the grid fills
                    // even without a WatchTvFragment.
                    watchTvAdapter.setItems(watchTvBean.getList());
                    watchTvAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Object data) {

            }

            @Override
            public void onComplete() {

            }
        };

        // The column's full article URL is built from the server URL, the column id and the
        // signed-in account.
        String url = NewsApi.buildArticlesUrlFull(application.serverUrl, column.getColumnId(), 0L, 0, 0, application.getAccount(), column);
        Log.e(">>>>>>看电视", ">>>>>>看电视频道链接 ：" + url);
        NewsApi.getInstance().requestArticles(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only a successful response with a non-null body is forwarded; failures and error
                // codes leave the grid as it was.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().toString() != null) {
                    Log.e(">>>>>>>看电视", ">>>>>>>看电视结果 :" + response.body().toString());
                    String data = response.body().toString();
                    resultListener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }

    @Override
    protected void initViewsAndEvents() {
        // The success path calls watchTvAdapter without a null check, so it relies on the adapter
        // being created here first.
        watchTvAdapter = new WatchTvAdapter(getActivity());
        mGridView.setAdapter(watchTvAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // The bundle must carry 'column', whose name is read below; a missing 'isShow' reads as
        // false, so nothing auto-plays.
        column = (Column) bundle.getSerializable("column");
        parentColumnId = bundle.containsKey("theParentColumnID") ? bundle.getInt("theParentColumnID") : 0;
        columnName = column.getColumnName();
        isShow = bundle.getBoolean("isShow");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked row i indexes both the adapter item flagged below and watchTvBean's list,
        // from which the URL, banner and name are read.
        WatchTvBean.ListBean item = (WatchTvBean.ListBean) adapterView.getItemAtPosition(i);
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                // As on load, only the first WatchTvFragment is used and the loop breaks after it.
                if (fragment instanceof WatchTvFragment) {
                    if (watchTvBean != null && watchTvBean.getList() != null && watchTvBean.getList().size() > 0) {
                        if (watchTvBean != null && watchTvBean.getList() != null && watchTvBean.getList().size() > 0 && watchTvBean.getList().get(i) != null && watchTvBean.getList().get(i).getConfig() != null &&
                                watchTvBean.getList().get(i).getConfig().getVideos() != null && watchTvBean.getList().get(i).getConfig().getVideos().size() > 0) {
                            // Plays the clicked channel's first video with its banner and name,
                            // then clears the selection in every channel list.
                            if (watchTvBean.getList().get(i).getConfig().getVideos().get(0) != null) {
                                ((WatchTvFragment) fragment).playVideo(watchTvBean.getList().get(i).getConfig().getVideos().get(0).getAppLiveUrl(),
                                        watchTvBean.getList().get(i).getConfig().getAppBannerUrl(),watchTvBean.getList().get(i).getLinkName());
                                ((WatchTvFragment) fragment).clearListSelections();
                                item.isSelected=true;
                                watchTvAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                    break;
                }
            }
        }
    }

    /**
     * Unmarks every channel in the loaded list; does nothing before the first successful load or
     * when the list is empty.
     */
    public void clearSelection() {
        if (watchTvBean != null && watchTvBean.getList() != null && watchTvBean.getList().size() > 0) {
            for (int i = 0; i < watchTvBean.getList().size(); i++) {
                watchTvBean.getList().get(i).isSelected=false;
                watchTvAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showWarning(String msg) {
    }

    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void onFragmentInvisible() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.watch_tv_column_list;
    }
}

/*
 * Shows a paged list of questions driven by a QuestionListPresenter, which reports back through
 * the QuestionTypeView methods. The arguments read in handleArguments decide the mode: the "type"
 * bean and the isMyFollow flag go to the presenter, and when neither is set the category list is
 * also fetched for the adapter. setNewData replaces the contents of questionList and appendData
 * adds pages to it. Both create the QuestionAdapter on the first delivery and only notify it after
 * that. A pull-down refresh calls presenter.reload, reaching the bottom calls loadMore with the
 * current item count, and follow changes arrive as EventBus events.
 */
package com.galvovex.xintianshui.question.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.question.presenter.QuestionListPresenter;
import com.galvovex.xintianshui.question.presenter.SubscriptionStore;
import com.galvovex.xintianshui.question.bean.QuestionListBean;
import com.galvovex.xintianshui.askgov.bean.AskQuestionBean;
import com.galvovex.xintianshui.question.view.QuestionTypeView;
import com.galvovex.xintianshui.question.ui.adapter.QuestionAdapter;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionColumnListFragment extends BaseFragment implements
        QuestionTypeView, ListViewOfNews.OnRefreshListener,
        ListViewOfNews.OnGetBottomListener {

    @Bind(R.id.title_tv)
    TextView titleTextview;
    @Bind(R.id.title_bar)
    View titleBar;
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.add_btn)
    FloatingActionButton addBtn;

    /**
     * Created by refreshList on the first data delivery. It stays null until then, and
     * setTypeList, onResume and detailPageFollow skip it while it is null.
     */
    private QuestionAdapter adapter = null;

    private AskQuestionBean questionType;

    private String pageKey = "";

    protected int pageIndex = 0;

    private int counter = 0;

    private LoadMoreFooter loadMoreFooter;
    private boolean reloadPending;

    /**
     * Category list from setTypeList. It can arrive before or after the adapter exists, so
     * setTypeList also pushes it into an adapter that is already live.
     */
    private List<AskQuestionBean> typeList;

    /**
     * Changed only in place by setNewData and appendData, never reassigned. This same instance is
     * the one initAdapter passes to the adapter.
     */
    private List<QuestionListBean> questionList = new ArrayList<>();

    /**
     * Last value from setHasMoreData. onGetBottom asks for another page only while it is true.
     */
    private boolean hasMoreData;
    private boolean refreshing;

    /**
     * When true, the next setNewData shows a one-time toast and resets the flag to false.
     */
    private boolean notifyLatest = false;

    private boolean isMyFollow;//是否是我的关注

    boolean showTitle;


    private Column column;

    private QuestionListPresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.questionbar_list_fragment;
    }

    @Override
    protected void loadData() {
        // The presenter takes the questionType and isMyFollow values that handleArguments read
        // from the arguments.
        presenter= new QuestionListPresenter(questionType, this, application,isMyFollow);
        presenter.release();

        // The category list is fetched only for the general list, meaning neither follow mode nor
        // a single given category.
        if(!isMyFollow){
            if(questionType==null){
                presenter.loadQuestionTypes();
            }
        }

        // The title bar is only ever made visible here. When showTitle is false, its visibility
        // stays as the layout defines it.
        if(showTitle){
            titleBar.setVisibility(View.VISIBLE);
            if(column!=null){
                titleTextview.setText(column.getColumnName());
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
    public void showError(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void finishLoading() {
        if (proNewslist != null) {
            proNewslist.setVisibility(View.GONE);
        }

    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // getBoolean gives false and getSerializable gives null for absent keys. A bare bundle
        // therefore yields the general list with no category, no title bar and no column.
        isMyFollow = bundle.getBoolean("isMyFollow");
        questionType = (AskQuestionBean) bundle.getSerializable("type");
        showTitle =bundle.getBoolean("showTitle",false);
        column = (Column) bundle.getSerializable("column");
    }

    @Override
    protected void onFragmentVisible() {
        ProcessUtil.printInfo(tag, tag + "-onUserVisible-");
    }

    @Override
    protected void onFragmentInvisible() {
        ProcessUtil.printInfo(tag, tag + "-onUserInvisible-");
    }

    @Override
    protected void initViewsAndEvents() {


        // Registered here and unregistered in onDestroy. The two @Subscribe methods receive events
        // only between those calls.
        EventBus.getDefault().register(this);

        setupListView(newsListFragment);

        // 头部视图后不显示分隔线
        newsListFragment.setHeaderDividersEnabled(false);


    }


    // 初始化列表的底部视图和监听器
    private void setupListView(ListViewOfNews listView) {
        this.newsListFragment = listView;

        initFooter();

        if (isRefreshEnabled()) {
            this.newsListFragment.setonRefreshListener(this);

        }

        if (isLoadMoreEnabled()) {
            this.newsListFragment.setOnGetBottomListener(this);
        }
    }



    @OnClick({R.id.add_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
                openAddTopic();
                break;

            default:
                break;
        }
    }

    private void openAddTopic() {
        startActivity(new Intent(getActivity(), AddTopicActivity.class));
    }



    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void setNewData(List<QuestionListBean> list) {
        ProcessUtil.printInfo(tag, tag + "-getNewData-"
                + list.size());
        // Clear followed by addAll keeps the same list object while replacing its contents. For
        // example, 20 old items and a 10-item reply leave exactly those 10.
        questionList.clear();
        questionList.addAll(list);
        refreshList();
        refreshing = false;

        // The pull-to-refresh indicator is stopped only after the new rows are in place.
        if(newsListFragment!=null){
            newsListFragment.onRefreshComplete();
        }

        if(notifyLatest){
            notifyLatest=false;
            ToastUtil.showCustomToast(context,null,"已为您加载了最新数据");
        }
    }

    @Override
    public void setHasMoreData(boolean hasMoreData, int pageCount) {
        ProcessUtil.printInfo(tag, tag + "-setHasMoretData-" + hasMoreData + ","
                + pageCount);
        this.hasMoreData = hasMoreData;
        // The footer is shown only while more pages exist, so its loading text is removed once the
        // last page is reached.
        showFooter(hasMoreData);
    }

    @Override
    public void setTypeList(List<AskQuestionBean> typeList) {
        this.typeList = typeList;
        if(adapter!=null){
            // Pushes the categories into an adapter that already exists. Otherwise initAdapter
            // picks up typeList when the first data arrives.
            adapter.setQuestionTypes(this.typeList);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 载入下一页的数据
     */
    @Override
    public void appendData(List<QuestionListBean> list) {
        int size = list.size();
        // An empty page changes nothing: the list keeps its items and no redraw happens.
        if (size > 0) {
            ProcessUtil.printInfo(tag, tag + "-getNextData-" + size);
            // 需要重新加载时先清空旧数据
            if (reloadPending) {
                questionList.clear();
            }
            questionList.addAll(list);
            refreshList();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.release();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }




    private void initAdapter() {
        adapter = new QuestionAdapter(activity, questionList, typeList,presenter);
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
        }

        // Image loading is switched off in follow mode and in single-category mode, so only the
        // general list keeps the adapter's default image setting.
        if(isMyFollow||questionType!=null){
            adapter.setImageLoadEnabled(false);
        }

    }

    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            initAdapter();
        }
    }

    private void loadNextPage() {
        ProcessUtil.printInfo(tag, tag + "-getNextData-thisLastdocID:"
                + questionList.size());

        // The count of items already held is the only paging input passed. For example, 30 loaded
        // items send 30.
        presenter.loadMore(questionList.size());


    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(MemberEvents.ListScrollToTopEvent myMessage) {
        ProcessUtil.printInfo(tag, tag + "-ListViewToTop-" + myMessage.channelId);

        // Removing the sticky event after handling it stops it from being delivered again to
        // subscribers that register later.
        EventBus.getDefault().removeStickyEvent(myMessage);
    }



    /**
     * Toggles the local subscription record for the question whose fileId matches the event's
     * bean, keyed by that id as a string: an id that is present is removed and an absent one is
     * added. The break limits this to the first match, and no match leaves the store unchanged,
     * though the adapter is still refreshed.
     */
    @Subscribe
    public void detailPageFollow(MemberEvents.QuestionChangedEvent myMessage) {
        QuestionListBean olderBean = myMessage.bean;

        for (QuestionListBean questionListBean: questionList) {
            if (questionListBean.getFileId() == olderBean.getFileId()) {
                if (SubscriptionStore.INSTANCE.containsSubId(questionListBean.getFileId() + "")) {
                    SubscriptionStore.INSTANCE.removeSubId(questionListBean.getFileId() + "");
                } else {
                    SubscriptionStore.INSTANCE.addSubId(questionListBean.getFileId() + "");
                }
                break;
            }
        }

        if (adapter != null)
            adapter.notifyDataSetChanged();


    }


    /**
     * Built once from setupListView before the listeners are attached. showFooter adds and removes
     * this same instance.
     */
    public void initFooter() {

        loadMoreFooter = new LoadMoreFooter(context);
        loadMoreFooter.setTextView(context
                .getString(R.string.newslist_more_loading_text));
        loadMoreFooter.setGravity(Gravity.CENTER);

    }

    /*
    * 上拉刷新加载更多数据
    * */

    @Override
    public void onGetBottom() {
        // Without a network nothing is requested and the list's refresh indicator is stopped. With
        // a network but no further pages, the call does nothing.
        if (InfoHelper.checkNetWork(context)) {
            if (hasMoreData) {
                loadNextPage();
            }
        } else {
            newsListFragment.onRefreshComplete();
        }

    }


    /*
       * 下拉刷新
       * */
    @Override
    public void onRefresh() {
        presenter.reload();
    }


    public void showFooter(boolean isTrue) {
        if (isTrue) {
            loadMoreFooter.setTextView(context.getString(R.string.newslist_more_loading_text));
            if (newsListFragment != null) {

                // Adds the footer only when the list does not already report exactly one footer,
                // so repeated true calls do not stack copies.
                if (newsListFragment.getFooterViewsCount() != 1) {
                    newsListFragment.addFooterView(loadMoreFooter);
                }
            }
        } else {
            if (newsListFragment != null) {
                // Removing a footer that is not attached just returns false, so repeated false
                // calls have no effect.
                newsListFragment.removeFooterView(loadMoreFooter);
            }
        }
    }



}

/*
 * The presenter is built in initViewsAndEvents from newsId and mode, so those values, and
 * discussClosed, take effect only if readArguments has run first. Answers arrive through
 * setAnswerList, which replaces the entries, or addAnswerList, which appends them. Both write into
 * the answers list that QAAdapter was given, then notify the adapter. If the adapter does not
 * exist yet, they build the RecyclerView setup instead. Each delivery, and setHasMoreData, ends
 * with finishLoading, which hides whichever progress views are bound.
 */
package com.galvovex.xintianshui.question.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.NewsListBaseFragment;
import com.galvovex.xintianshui.question.presenter.QAListPresenter;
import com.galvovex.xintianshui.question.bean.QuestionAnwserBean;
import com.galvovex.xintianshui.question.ui.adapter.QAAdapter;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows question-and-answer entries for one news id in a RecyclerView. Refresh and load-more are
 * switched off, and the SplashUi calls showLoading and finishLoading drive the progress views.
 */
public class QAListFragment extends NewsListBaseFragment implements SplashUi {
    private int newsId;
    private QAAdapter adapter;
    /**
     * This list object is handed to QAAdapter. Its contents are changed in place, never swapped
     * for a new list once the adapter exists, so notifyDataSetChanged sees the new entries.
     */
    private List<QuestionAnwserBean> answers = new ArrayList<>();
    @Bind(R.id.pro_newslist)
    View progressBar;
    @Bind(R.id.progress_view)
    View progressView;
    @Bind(R.id.question_recycler)
    RecyclerView recyclerView;
    QAListPresenter presenter;
    private int totalCount;
    private int discussClosed;

    /**
     * Stays 0 unless the arguments carry a "mode" value. It is passed to QAListPresenter.
     */
    private int mode = 0;

    /**
     * setupRecyclerView can run twice: once from initViewsAndEvents, and again from refreshAdapter
     * if adapter is still null. Each run makes a new layout manager and adapter.
     */
    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // uid stays "0" unless ReaderApplication.loggedIn is set; in that case it comes from the
        // logged-in member.
        String uid = "0";
        if (ReaderApplication.loggedIn) {
            loginInfo = getLoginInfo();
            uid = loginInfo.getMember().getUid();
        }

        // uid and discussClosed are fixed into the adapter at construction. A later login or a
        // change of the argument is not seen until the adapter is built again.
        adapter = new QAAdapter(context, answers, uid, discussClosed);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new QAListPresenter(newsId, mode, this, app);
        // release is called on the presenter right after it is built, before the RecyclerView and
        // adapter exist.
        presenter.release();
        setupRecyclerView();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.question_answer_list_fragment;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Missing keys read as 0 here. For discussClosed, getInt without a default also gives 0.
        mode = bundle.getInt("mode", 0);
        newsId = bundle.getInt("newsId", 0);
        discussClosed = bundle.getInt("discussClosed");
        Log.d("LogUtils", "discussClosed:" + discussClosed);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void showLoading() {
        // Both views are null-checked because the presenter may report loading while the bound
        // views are null, for example before binding or after unbind.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showWarning(String text) {

    }

    @Override
    public void finishLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * 用新数据替换回答列表
     */
    public void setAnswerList(List<QuestionAnwserBean> answerList) {
        // An empty answerList changes nothing and leaves the old entries visible, and a null one
        // throws at size(). Otherwise the old entries are cleared and replaced, so 5 old plus 3
        // new gives 3.
        if (answers == null) {
            answers = new ArrayList<>();
        }
        if (answerList.size() > 0) {
            ProcessUtil.printInfo(logTag, logTag + "-getNextData-" + answerList.size());
            answers.clear();
            answers.addAll(answerList);
            refreshAdapter();
        }
        finishLoading();
    }

    /**
     * 追加回答列表，刷新时先清空
     */
    public void addAnswerList(List<QuestionAnwserBean> answerList) {
        // isRefresh from the base class decides between clearing and appending. With 4 entries and
        // 2 new ones, a refresh leaves 2 and a load-more leaves 6. An empty list changes nothing,
        // and in both cases finishLoading runs.
        if (answers == null) {
            answers = new ArrayList<>();
        }
        if (answerList.size() > 0) {
            ProcessUtil.printInfo(logTag, logTag + "-getNextData-" + answerList.size());
            if (isRefresh) {
                answers.clear();
            }
            answers.addAll(answerList);
            refreshAdapter();
        }
        finishLoading();
    }

    private void refreshAdapter() {
        // Without an adapter, setupRecyclerView creates one over the current answers, which shows
        // the data just added.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            setupRecyclerView();
        }
    }

    /**
     * Stores the paging flag that the base class reads as hasMoreData, records totalRet in
     * totalCount, and hides the progress views.
     */
    public void setHasMoreData(boolean hasmore, int totalRet) {
        ProcessUtil.printInfo(logTag, logTag + "-setHasMoretData-" + hasmore + "," + totalRet);
        hasMoreData = hasmore;
        totalCount = totalRet;
        finishLoading();
    }

}

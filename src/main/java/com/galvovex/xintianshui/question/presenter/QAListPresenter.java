/*
 * Loads a question-and-answer list for a fragment in pages of 20, using the last item's id as the
 * cursor for the next request. release starts a fresh load from cursor 0. loadQuestions builds a
 * callback and picks the hot or the category endpoint. The callback parses the JSON, broadcasts
 * the answer count on EventBus, and pushes the items, the has-more flag and the new cursor to the
 * view. The lastDocId field holds the cursor between requests.
 */
package com.galvovex.xintianshui.question.presenter;

import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.question.bean.QuestionAnwserBean;
import com.galvovex.xintianshui.question.repository.QuestionRepository;
import com.galvovex.xintianshui.question.ui.QAListFragment;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class QAListPresenter implements BasePresenter {

    int listType, categoryId;
    QAListFragment listView;
    /**
     * lastDocId starts as the cursor passed to loadQuestions and is moved to the last received
     * item's id; answerCount mirrors the count from the latest parsed response.
     */
    private int lastDocId,answerCount;
    private String tag = "QAPresenterImpl";
    /**
     * Chooses between appending to and replacing the view's list; release clears it so the next
     * result replaces.
     */
    private boolean loadMore;
    private ReaderApplication application;

    public QAListPresenter(int listType, int catId, QAListFragment view, ReaderApplication application) {

        this.listType = listType;
        this.categoryId = catId;
        this.listView = view;
        this.application = application;
    }

    @Override
    public void release() {
        // Showing loading and clearing loadMore first makes the page loaded from cursor 0 replace
        // the list rather than append to it.
        listView.showLoading();
        loadMore = false;
        loadQuestions(0, 0, 0);
    }

    /**
     * 根据类型加载数据
     *
     * @param listCategroy
     * @param lastDocID
     * @param loadType
     */

    public void loadQuestions(int listCategroy, int lastDocID, int loadType) {

        Log.i(tag, tag + "loadNewsListData--" + "time");
        lastDocId = lastDocID;
        RequestCallback<String> callback = new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {

                List<QuestionAnwserBean> aList = null;
                try {
                    if (!StringUtils.isBlank(data)) {
                        Gson gson = new Gson();
                        // Blank or unparsable data leaves aList null, which is reported below the
                        // same way as a failed request.
                        QuestionAnwserBean.QuestionAnwserResponse response = gson.fromJson(data, QuestionAnwserBean.QuestionAnwserResponse.class);
                        if (response != null) {
                            answerCount = response.countAnswer;
                            aList = response.list;
                            // Posted for every parsed response, including one with an empty list,
                            // so listeners get the count and response.main even when no further
                            // items arrive.
                            EventBus.getDefault().post(new MemberEvents.AnswerCountEvent(answerCount,response.main));
                        }
                    }

                } catch (Exception e) {
                    Log.i(tag, e.getMessage());
                    e.printStackTrace();
                }

                if (aList == null) {
                    listView.finishLoading();
                    listView.showError("");
                    return;
                }

                if (aList != null) {
                    boolean hasmore;
                    int alistSize = aList.size();

                    // With items, the cursor becomes the last item's id: three items whose last
                    // has id 57 give setHasMoreData(true, 57). An empty list keeps the cursor
                    // passed in and reports no more data.
                    if (alistSize > 0) {
                        QuestionAnwserBean lastNews = aList.get(alistSize - 1);
                        lastDocId = lastNews.getFiledId();
                        hasmore = true;
                    } else {//数据已读超出
                        hasmore = false;
                    }
                    //通知是否有增量数据
                    listView.setHasMoreData(hasmore, lastDocId);

                    Log.i(tag, tag + "-loadNewsListData-" + "thisLastdocID:" + lastDocId);
                    Log.i(tag, tag + "-loadNewsListData-" + "isLoadMore:" + loadMore);

                    if (loadMore) {
                        //插入
                        listView.addAnswerList(aList);
                    } else {
                        // Only the replace path calls finishLoading; the append path does not
                        // touch the loading state.
                        listView.setAnswerList(aList);
                        listView.finishLoading();
                    }
                }
            }

            @Override
            public void onFail(String strMsg) {
                listView.finishLoading();
                listView.showError("");
            }
        };

        // Category 0 selects the hot list and any other value the category list, both for 20 items
        // after lastDocID; categoryId itself is not sent to the repository.
        if (categoryId == 0) {
            QuestionRepository.getInstance().loadHotQuestionList(application.serverUrl, ReaderApplication.siteId, listType, lastDocID, 20, callback);
        } else {
            QuestionRepository.getInstance().loadQuestionList(application.serverUrl, ReaderApplication.siteId, listType, lastDocID, 20, callback);
        }
    }
}

/*
 * Loads a paged list of question subjects for one question type, the list of types, and changes to
 * follow state for the type view. release and reload start from offset 0, while loadMore appends.
 * Each request's callback parses the JSON, records subscribed ids in SubscriptionStore and updates
 * the view. toggleFollow sends a subscribe or unsubscribe request chosen from the button's state,
 * and reloads the list when the server answers.
 */
package com.galvovex.xintianshui.question.presenter;

import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.question.bean.QuestionListBean;
import com.galvovex.xintianshui.askgov.bean.AskQuestionBean;
import com.galvovex.xintianshui.question.view.QuestionTypeView;
import com.galvovex.xintianshui.question.repository.QuestionRepository;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.galvovex.xintianshui.widget.FollowButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionListPresenter implements BasePresenter {

    AskQuestionBean questionType;
    QuestionTypeView view;
    private String tag = "QAPresenterImpl";
    private ReaderApplication application;
    /**
     * isLoadMore decides whether the callback appends or replaces; useDevice selects the
     * device-aware endpoint and turns off further paging.
     */
    private boolean isLoadMore;
    private boolean useDevice;
    private FollowButton followButton;

    public QuestionListPresenter(AskQuestionBean type, QuestionTypeView view, ReaderApplication application, boolean useDevice) {

        this.questionType = type;
        this.view = view;
        this.application = application;
        this.useDevice = useDevice;
    }

    @Override
    public void release() {
        // Unlike reload, release also shows the loading indicator before fetching from offset 0.
        view.showLoading();
        isLoadMore = false;
        loadQuestions(0);
    }

    public void loadMore(int lastDocID) {
        isLoadMore = true;
        loadQuestions(lastDocID);
    }

    /**
     * 根据类型加载数据
     *
     * @param lastDocID
     */

    public void loadQuestions(int lastDocID) {
        final Account account = application.getAccount();
        Log.i(tag, tag + "loadNewsListData--" + "time");

        RequestCallback<String> callback = new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                List<QuestionListBean> aList = null;
                try {
                    if (!StringUtils.isBlank(data)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<QuestionListBean.QuestionResponse>() {
                        }.getType();
                        QuestionListBean.QuestionResponse response = gson.fromJson(data, type);
                        if (response != null) {
                            aList = response.list;

                            // Subscribed ids are stored for every parsed response, whether or not
                            // its list is empty.
                            SubscriptionStore.INSTANCE.saveSubIds(response.subIDs);
                        }
                    }

                } catch (Exception e) {
                    Log.e(tag, e.getMessage());
                    e.printStackTrace();
                }

                if (aList != null) {
                    int lastDocId = 0;

                    // Only a full page of 20 counts as possibly having more, and the cursor passed
                    // on is the page size, not an item id. For example, 20 items give
                    // setHasMoreData(true, 20), or false with 20 when useDevice is set, while 19
                    // items give (false, 0).
                    if (aList.size() == 20) {
                        lastDocId = aList.size();
                        if (!useDevice) {
                            view.setHasMoreData(true, lastDocId);
                        } else {
                            view.setHasMoreData(false, lastDocId);
                        }
                    } else {
                        view.setHasMoreData(false, lastDocId);
                    }

                    Log.i(tag, tag + "-loadNewsListData-" + "thisLastdocID:" + lastDocId);
                    Log.i(tag, tag + "-loadNewsListData-" + "isLoadMore:" + isLoadMore);

                    // Appended pages leave the loading state alone; only a replaced list calls
                    // finishLoading.
                    if (isLoadMore) {
                        //插入
                        view.appendData(aList);
                    } else {
                        view.setNewData(aList);
                        view.finishLoading();
                    }
                } else {
                    // Blank, unparsable or null responses are shown as the same error as a failed
                    // request.
                    view.finishLoading();
                    view.showError("");
                }
            }

            @Override
            public void onFail(String strMsg) {
                view.finishLoading();
                view.showError("");
            }
        };
        // Without a signed-in account the request is made for user id 0.
        String uid = "0";
        if (account!=null){
            uid = account.getMember().getUserid();
        }
        // The device path also sends the Android id; both paths request 20 items starting after
        // lastDocID.
        if(useDevice){
            QuestionRepository.getInstance().loadSubjectsWithCat(application.serverUrl, ReaderApplication.siteId, lastDocID, 20, callback, questionType, uid,application.androidId);

        }else {
            QuestionRepository.getInstance().loadSubjects(application.serverUrl, ReaderApplication.siteId, lastDocID, 20, callback, questionType, uid);
        }

    }


    public void reload() {
        isLoadMore = false;
        loadQuestions(0);
    }


    /**
     * Fetches the available question types as a JSON array. A blank or unparsable body leaves the
     * view untouched, while a failed request shows the error state.
     */
    public void loadQuestionTypes() {
        RequestCallback<String> callback = new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                List<AskQuestionBean> aList = null;

                try {
                    if (!StringUtils.isBlank(data)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<AskQuestionBean>>() {
                        }.getType();
                        aList = gson.fromJson(data, type);
                    }

                } catch (Exception e) {
                    Log.e(tag, e.getMessage());
                    e.printStackTrace();
                }

                if (aList != null) {
                    view.setTypeList(aList);
                }
            }

            @Override
            public void onFail(String strMsg) {
                view.finishLoading();
                view.showError("");
            }
        };
        QuestionRepository.getInstance().loadCategories(application.serverUrl, ReaderApplication.siteId, callback);
    }

    // 按钮状态: 0 未关注, 1 请求中, 2 已关注
    public void toggleFollow(final int id, Account account, final FollowButton followButton) {
        // The state before the request is captured so every outcome can restore it; onStart then
        // shows the in-progress state 1.
        final int state = followButton.getState();
        RequestCallback<String> callback = new RequestCallback<String>() {
            @Override
            public void onStart() {
                followButton.setState(1);
            }

            @Override
            public void onSuccess(String data) {

                // Both branches reload the list through release before checking the reply, so the
                // list refreshes even when the server refuses. A reply of true updates
                // SubscriptionStore and moves the button to 2 after following or 0 after
                // unfollowing; anything else restores the saved state.
                if (state == 0) {
                    release();
                    if (data.equals("true")) {
                        SubscriptionStore.INSTANCE.addSubId(id + "");
                        followButton.setState(2);
                    } else {
                        followButton.setState(state);
                    }
                } else {
                    release();
                    if (data.equals("true")) {
                        SubscriptionStore.INSTANCE.removeSubId(id + "");
                        followButton.setState(0);
                    } else {
                        followButton.setState(state);
                    }
                }
            }

            @Override
            public void onFail(String strMsg) {
                followButton.setState(state);
            }
        };

        HashMap params = new HashMap();
        params.put("siteID", ReaderApplication.siteId+"");
        params.put("id", id+"");
        params.put("type", "3");
        params.put("longitude", "0");
        params.put("latitude", "0");
        params.put("location", "");
        // account is dereferenced here, so toggleFollow needs a signed-in account.
        params.put("userID", account.getMember().getUserid());
        params.put("userName", account.getMember().getNickname());
        params.put("device",application.androidId);
        // The request follows the button's current state: 2 unsubscribes and 0 subscribes. State
        // 1, a request in flight, sends nothing, so repeated taps during a request are ignored.
        if (followButton.getState() == 2) {
            QuestionRepository.getInstance().unsubscribeTopic(application.serverUrl,  params, callback);
        } else if (followButton.getState() == 0) {
            QuestionRepository.getInstance().subscribeTopic(application.serverUrl,  params, callback);
        }
    }

    public void setFollowButton(FollowButton button) {
        this.followButton = button;
    }
}

/*
 * Loads the member's questions for the current site through MemberRepository and shows them in a
 * QuestionListView. refresh and loadMore set mode flags and request a page of the given size;
 * onStart reports the mode via setQuestionLoading, and onSuccess parses the array and either
 * replaces or appends the list. detach drops the view and cancels the stored request.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.question.bean.QuestionAnwserBean;
import com.galvovex.xintianshui.memberCenter.view.QuestionListView;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

public class MyQuestionPresenter implements RequestCallback<String>, BasePresenter {

	private static final String TAG = "r";
	private QuestionListView view;
	private ReaderApplication application;
	private Context context;
	boolean refreshing = false;
	boolean loadingMore = false;

	/**
	 * Holds only the call returned by refresh; loadMore does not store its call, so detach cannot
	 * cancel it.
	 */
	private Call call = null;
	private String userId;


	public MyQuestionPresenter(Context context, ReaderApplication application,  QuestionListView view,String uid) {
		this.context = context;
		this.application = application;
		this.view = view;
		this.userId = uid;
	}


	@Override
	public void release() {
		refresh(0, 0);
	}
	public void refresh(int page, int size) {
		refreshing = true;
		loadingMore = false;
		this.call = MemberRepository.getInstance().getMyQuestions(page, userId, size, this,"" + ReaderApplication.siteId);
	}


    @Override
	public void onStart() {
		if (view != null) {
			view.showLoading();
			view.setQuestionLoading(refreshing, loadingMore);
		}
	}

	@Override
	public void onSuccess(String strJson) {
        // The body is parsed as a bare JSON array of QuestionAnwserBean.MyAskResultBean.ListBean.
        Type type = new TypeToken<ArrayList<QuestionAnwserBean.MyAskResultBean.ListBean>>(){}.getType();
        Gson gson = new Gson();
        ArrayList<QuestionAnwserBean.MyAskResultBean.ListBean> list = gson.fromJson(strJson, type);
		if (view != null) {
			// Exactly 20 items set the question state true and any other count false, whatever
			// size was passed to refresh or loadMore.
			if (list.size() == 20) {
				view.setQuestionState(true, 0);
			} else {
				view.setQuestionState(false, 0);
			}
		}
		if (refreshing && view != null) {
            view.showQuestions(list);
			view.finishLoading();
		}

		if (loadingMore && view != null) {
            view.appendQuestions(list);
			view.finishLoading();
		}

	}

	@Override
	public void onFail(String result) {
		// The error text goes to the view unchanged; neither flag is reset, so a later success is
		// still shown in the last mode.
		if (view != null) {
			view.showError(result);
			view.finishLoading();
		}
	}

	public void loadMore(int page, int size) {
		refreshing = false;
		loadingMore = true;
		MemberRepository.getInstance().getMyQuestions(page, userId, size, this,"" + ReaderApplication.siteId);
	}




	public void detach() {
		if (view != null) {
			view = null;
		}
		if (call != null) {
			call.cancel();
		}
	}
}

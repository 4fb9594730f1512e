/*
 * Shows the member's comments in a CommentListView, either replacing or appending to the list.
 * refresh and loadMore only set two mode flags, which onStart passes to setCommentLoading and
 * onSuccess uses to choose showComments or appendComments. Every view call is null-checked, so
 * once detach clears the view, late callbacks reach no view.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.beans.MyComment;
import com.galvovex.xintianshui.memberCenter.view.CommentListView;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.ArrayList;

import retrofit2.Call;

@Deprecated
public class MyCommentPresenter implements RequestCallback<String>, BasePresenter {

	private static final String TAG = "m";
	private CommentListView view;
	private ReaderApplication application;
	private Context context;

	/**
	 * At most one of these is true after refresh or loadMore; with both false, onSuccess parses
	 * the list but shows nothing.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;

	private Call call = null;
	private String userId;

	public MyCommentPresenter(Context context, ReaderApplication application, CommentListView view, String uid) {
		this.context = context;
		this.application = application;
		this.view = view;
		this.userId = uid;
	}

	@Override
	public void release() {
		refresh(0, 0);
	}

	public void refresh(int length, int offset) {
		refreshing = true;
		loadingMore = false;
	}

	@Override
	public void onStart() {
		if (view != null) {
			view.showLoading();
			view.setCommentLoading(refreshing, loadingMore);
		}
	}

	@Override
	public void onSuccess(String strJson) {
		ArrayList<MyComment.ListEntity> commentArrayList = MyComment.objectFromData(strJson).getList();

		if (view != null) {
			// A list of exactly 20 entries sets the comment state true and any other size false;
			// the second argument is always 0.
			if (commentArrayList.size() == 20) {
				view.setCommentState(true, 0);
			} else {
				view.setCommentState(false, 0);
			}
		}
		if (refreshing && view != null) {
            view.showComments(commentArrayList);
			view.finishLoading();
		}

		if (loadingMore && view != null) {
			view.appendComments(commentArrayList);
			view.finishLoading();
		}
	}

	@Override
	public void onFail(String result) {
		if (view != null) {
			view.showError(result);
			view.finishLoading();
		}
	}

	public void loadMore(int length, int offset) {
		refreshing = false;
		loadingMore = true;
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

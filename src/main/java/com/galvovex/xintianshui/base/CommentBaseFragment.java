/*
 * Comment-list tab base: loadData runs the listener, data and first-load hooks once, only after
 * the fragment's view exists. Answering a comment needs commitParentComment or postComment first,
 * since they store the target (parent id, root id, type) that sendComment later reads and build
 * the text-only editor on first use. The send button checks the text, fills in the user from the
 * account or a guest default, and hands the parameters to submitPresenter, which the subclass must
 * set before sending. showCommitResult closes the editor, clearing its text only on success.
 */
package com.galvovex.xintianshui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.comment.presenter.CommentSubmitPresenter;
import com.galvovex.xintianshui.comment.ui.CommentDialog.DialogController;
import com.galvovex.xintianshui.comment.view.CommentSubmitView;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.util.ToastUtil;

/**
 * Base of the comment-list tabs, the fragment twin of CommentBaseActivity. It loads the first comments once the views
 * exist (initData / loadInitialData) and owns the bottom editor that answers a comment: commitParentComment or
 * postComment choose the comment answered, showBottomSheet builds the editor, and its send button submits the text
 * through submitPresenter (set by the subclass), whose result closes the editor.
 */
public abstract class CommentBaseFragment extends BaseFragment implements CommentSubmitView {
    /**
     * Compared with String.length(), so it counts UTF-16 units: a 141-character text is refused.
     */
    private static final int MAX_LENGTH = 140;

    /** The editor's text box. */
    public static class CommentInput {
        final EditText editText;

        CommentInput(EditText editText) {
            this.editText = editText;
        }

        public void clearInput() {
            editText.setText("");
        }
    }

    /**
     * The runtime subclass's simple name, not this base class's.
     */
    protected final String logTag = getClass().getSimpleName();
    public CommentSubmitPresenter submitPresenter;
    public DialogController commentPopup;
    public CommentInput commentView;
    public boolean isRefresh, isFirstLoad = true;
    /**
     * Makes loadData's hooks run at most once per fragment instance.
     */
    private boolean firstLoadDone;
    /**
     * The comment being answered, set by commitParentComment and read by sendComment; it stays
     * from the last call until it is replaced.
     */
    private int parentId;
    private String rootId, commentType;

    @Override
    protected int getLayoutId() {
        return getContentLayoutId();
    }

    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        readArguments(bundle);
    }

    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void loadData() {
        // Without a view, it returns before setting firstLoadDone, so a later call can still do
        // the first load.
        if (firstLoadDone || getView() == null) {
            return;
        }
        firstLoadDone = true;
        initListeners();
        initData();
        loadInitialData();
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected void loadInitialData() {
    }

    @Override
    protected void onFragmentVisible() {
        onUserVisible();
    }

    @Override
    protected void onFragmentInvisible() {
        onUserInvisible();
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    public Account getAccountInfo() {
        return getAccount();
    }

    /** The next text sent answers comment parentId (rootId, type), with hintText in the empty editor. */
    public void commitParentComment(int parentId, String rootId, String type, String hintText) {
        this.parentId = parentId;
        this.rootId = rootId;
        this.commentType = type;
        // Must come before setHint: on the first call commentView only exists once showBottomSheet
        // has built it.
        showBottomSheet(true);
        commentView.editText.setHint(hintText);
    }

    /** Chooses the comment answered, as commitParentComment does, and opens the editor. */
    public void postComment(int commentId, String newsId, String type, String hintText) {
        commitParentComment(commentId, newsId, type, hintText);
        // commitParentComment alone only prepares the editor; this is the path that also shows it.
        commentPopup.show();
    }

    /** Builds the editor once; an answer to a comment shows text only. */
    public void showBottomSheet(boolean isChildCommit) {
        // Later calls reuse the first editor, so its text and listeners carry over between
        // answers.
        if (commentPopup != null) {
            return;
        }
        View sheet = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_dialog, null);
        commentView = new CommentInput((EditText) sheet.findViewById(R.id.comment_init_edit));
        // The camera, gallery, voice and photo controls are hidden, leaving only text input.
        int[] mediaButtons = {R.id.commit_camera, R.id.commit_gallery, R.id.commit_speak, R.id.photo_layout};
        for (int id : mediaButtons) {
            sheet.findViewById(id).setVisibility(View.GONE);
        }
        sheet.findViewById(R.id.comment_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentPopup.dismiss();
            }
        });
        sheet.findViewById(R.id.comment_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a text of only spaces counts as empty and is refused.
                sendComment(commentView.editText.getText().toString().trim());
            }
        });
        commentPopup = new DialogController(context, sheet,
                (LinearLayout) sheet.findViewById(R.id.bottom_sheet_dialog_layout));
    }

    public void setInputEnabled(boolean enabled) {
        if (commentView != null) commentView.editText.setEnabled(enabled);
    }

    private void sendComment(String text) {
        if (text.isEmpty()) {
            ToastUtil.showShortToast(context, "不能发表空评论!");
            return;
        }
        if (text.length() > MAX_LENGTH) {
            ToastUtil.showShortToast(context, "评论字数不能超过140个字符");
            return;
        }
        // Without an account or member, the comment goes out as user "0" named "手机用户".
        String userId = "0";
        String userName = "手机用户";
        Account account = getAccountInfo();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getNickname();
        }
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The source type is "3" when the arguments carry isPdf true, otherwise "2"; missing
        // arguments count as false.
        String sourceType = args.getBoolean("isPdf", false) ? "3" : "2";
        submitPresenter.submitComment(submitPresenter.buildCommentParams(parentId, rootId, text, sourceType,
                commentType, userId, userName));
    }

    @Override
    public void showCommitResult(boolean isCommitSuc) {
        // On failure the typed text stays for another try and the onPostFailed hook runs; the
        // editor closes in both cases.
        ToastUtil.showShortToast(context, getString(isCommitSuc ? R.string.commit_success : R.string.commit_fail));
        if (isCommitSuc) {
            commentView.clearInput();
        } else {
            onPostFailed();
        }
        commentPopup.dismiss();
    }

    protected void onPostFailed() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void finishLoading() {
        // Ending a load just runs the subclass's hideLoading.
        hideLoading();
    }

    @Override
    public abstract void showError(String msg);

    @Override
    public void showWarning(String msg) {
        // Warnings take the same path as errors, through the subclass's showError.
        showError(msg);
    }
}

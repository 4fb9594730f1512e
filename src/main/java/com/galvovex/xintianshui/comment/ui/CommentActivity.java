/*
 * Shows a comment list screen that hosts a CommentListFragment and opens a comment input sheet
 * when the user may comment. The base class drives setup through loadArguments, initListeners and
 * initViews. loadArguments keeps the passed Bundle. initListeners reads discussClosed, adds the
 * fragment once, creates the submit presenter and reads the anonymous-comment flag from the site
 * config. initViews may open the sheet at once when the isInput argument is true. The comment
 * button applies the same checks on every tap. The activity also listens on EventBus and closes
 * itself when a ReplyAdapter is posted.
 */
package com.galvovex.xintianshui.comment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.CommentBaseActivity;
import com.galvovex.xintianshui.comment.presenter.CommentSubmitPresenter;
import com.galvovex.xintianshui.comment.adapter.ReplyAdapter;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论列表Activity
 */

public class CommentActivity extends CommentBaseActivity {
    /**返回按钮**/
    @Bind(R.id.comment_back)
    LinearLayout mBack;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.comment_list_back)
    View back;
    /**评论按钮**/
    @Bind(R.id.img_btn_comment)
    View imgBtnComment;
    /**
     * 传递过来的参数
     */
    private Bundle fragmentArgs;
    private int discussClosed;
    private Bundle savedArgs;

    /**
     * 是否能匿名评论
     */
    private boolean showAnonymous = false;

    @Override
    protected int getLayoutId() {
        return R.layout.comment_activity;
    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    protected String getHomeTitle() {
        return null;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void loadArguments(Bundle saveArgs) {
        this.fragmentArgs = saveArgs;
        this.savedArgs = saveArgs;
    }

    @Override
    protected void initViews() {
        // isInput asks for the input sheet to open at once, and discussClosed is read again from
        // the extras, where 0 means comments are open. Anonymous posting skips the login check;
        // otherwise account must be non-null, and it is not refreshed here, unlike in onClick. If
        // initListeners has not yet run, showAnonymous is still false, so the login path applies.
        Boolean isInput=savedArgs.getBoolean("isInput",false);
        if (isInput.booleanValue()
                && getIntent().getExtras().getInt("discussClosed",discussClosed) == 0) {
            if(showAnonymous)
            {
                initBottomSheet(false);
                commentPopup.show();
            }
            else
            {
                if (account != null) {
                    initBottomSheet(false);
                    commentPopup.show();
                } else {
                    ToastUtil.showShortToast(activityContext, "请先登录");
                    startActivity(new Intent(activityContext, NewLoginActivity.class));
                }
            }
        }
    }
    @Override
    protected void initListeners() {
        // discussClosed is read before the fragment is created so it can go into the same Bundle.
        // The field starts at 0, so a missing extra means comments are open.
        discussClosed=getIntent().getExtras().getInt("discussClosed",discussClosed);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.comment_fragment_container);
        // A fragment already in the container, as after the activity is recreated, is reused.
        // Arguments are attached only to a new fragment, and the add is not repeated.
        if (fragment == null) {
            fragment = new CommentListFragment();
            fragmentArgs.putInt("discussClosed",discussClosed);
            fragment.setArguments(fragmentArgs);
            fm.beginTransaction().add(R.id.comment_fragment_container, fragment)
                    .commit();
        }
        //评论发布presenter
        commentPresenter=new CommentSubmitPresenter(this,app);
        if (app.siteConfig != null) {
            ConfigResponse.Discuss discuss = app.siteConfig.getDiscuss();
            if (discuss != null) {
                showAnonymous = discuss.isShowAnonymous();
            }
        }
    }

    @OnClick({R.id.comment_back,R.id.img_btn_comment,R.id.comment_list_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_comment:
                if (discussClosed == 0) {
                    // account is refreshed on every tap, so a user who logged in after the screen
                    // opened can comment without reopening it.
                    account = getLoginAccount();
                    if(showAnonymous)
                    {
                        initBottomSheet(false);
                        commentPopup.show();
                    }
                    else
                    {
                        if (account != null) {
                            initBottomSheet(false);
                            commentPopup.show();
                        } else {
                            ToastUtil.showShortToast(activityContext, "请先登录");
                            startActivity(new Intent(activityContext, NewLoginActivity.class));
                        }
                    }


                } else {
                    ToastUtil.showShortToast(this, "禁止评论");
                }
                break;
            case R.id.comment_back:
            case R.id.comment_list_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it, the bus would keep a reference to the
        // finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Any ReplyAdapter posted on the bus closes this screen, and the posted object itself is not
     * used. MAIN mode runs finish on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(ReplyAdapter adapter) {
        finish();
    }

    @Override
    public void showToast2(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

}

/*
 * Shows the signed-in user's rewards in a list with pull-to-refresh. On every onStart and on every
 * pull the list is requested from RewardPresenter using the member's user id. The presenter
 * answers through showStatus, hideLoading and showRewardList, which start and stop the refresh
 * spinner and fill the adapter. Tapping an item's btnReward opens PayDetailActivity with that
 * MyRewardBean, but only if the reward is at most 20 minutes old. With no account or member the
 * screen shows a login prompt, routes to /app/login and closes itself.
 */
package com.galvovex.xintianshui.pay.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.bean.Account;
import com.galvovex.lib_framework.mvp.BaseMVPActivity;
import com.galvovex.lib_framework.mvp.BasePresenter;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.pay.adapter.MyRewardAdapter;
import com.galvovex.xintianshui.pay.bean.MyRewardBean;
import com.galvovex.xintianshui.pay.view.RewardListView;
import com.galvovex.xintianshui.pay.presenter.RewardPresenter;
import com.galvovex.xintianshui.view.NfProgressBar;

import java.util.List;

public class MyRewardActivity extends BaseMVPActivity implements SwipeRefreshLayout.OnRefreshListener, RewardListView {
    @Bind(R.id.rlMyReward)
    RecyclerView rlMyReward;
    @Bind(R.id.loadingProgress)
    NfProgressBar loadingProgress;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created once with the item layout and kept for the life of the activity; each load replaces
     * its data rather than the adapter.
     */
    private MyRewardAdapter rewardAdapter = new MyRewardAdapter(R.layout.item_myreward);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myreward;
    }

    @Override
    public BasePresenter injectPresenter() {
        return createRewardPresenter();
    }

    /**
     * Kept apart from injectPresenter so the presenter type is chosen in one place.
     */
    public RewardPresenter createRewardPresenter() {
        return new RewardPresenter();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "我的打赏";
    }

    @Override
    public void showStatus(String statusMes) {
        // The message is ignored; the only sign of loading is the refresh spinner.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initViews() {
        rlMyReward.setLayoutManager(new LinearLayoutManager(this));
        rlMyReward.setAdapter(rewardAdapter);
        // The listener fires for child views of an item, so the id check keeps other child clicks
        // from opening payment.
        rewardAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btnReward) {
                MyRewardBean rewardBean = (MyRewardBean) rewardAdapter.getItem(position);
                long minutes = DateUtils.minutesSince(rewardBean.getRewardTime());
                // A 21-minute-old reward is refused with a toast asking for a refresh, while one
                // exactly 20 minutes old still opens the payment screen.
                if (minutes > 20) {
                    showToast("订单已过时，请刷新重试");
                } else {
                    Intent intent = new Intent(MyRewardActivity.this, PayDetailActivity.class);
                    // Works as an extra because MyRewardBean is Parcelable.
                    intent.putExtra("rewardBean", rewardBean);
                    intent.putExtra("isFromRewardList", true);
                    startActivity(intent);
                }
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than once in initViews refreshes the list every time the screen
        // comes back, for example after returning from PayDetailActivity.
        loadRewardList();
    }

    private void loadRewardList() {
        Account account = AppEngine.INSTANCE.getAccountInfo();
        // Both the account and its member must be present; any missing level falls through to the
        // login prompt below.
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                // This cast throws ClassCastException unless the presenter for this screen is a
                // RewardPresenter.
                RewardPresenter presenter = (RewardPresenter) currentPresenter();
                presenter.loadMyRewards(member.getUserid());
                return;
            }
        }
        showToast("请先登录");
        ARouter.getInstance().build("/app/login").navigation();
        // Closing this screen means going back from login does not return to an empty reward list.
        finish();
    }

    @Override
    public void showRewardList(List<MyRewardBean> rewardList) {
        // Stops the spinner here as well, so it also clears on a successful load.
        swipeRefreshLayout.setRefreshing(false);
        // The empty view is set before the data, so an empty list shows that layout instead of a
        // blank list.
        rewardAdapter.setEmptyView(R.layout.layout_empty_myreward, rlMyReward);
        rewardAdapter.setNewData(rewardList);
    }

    @Override
    public void onRefresh() {
        // A pull repeats the same path as onStart, including the login redirect.
        loadRewardList();
    }
}

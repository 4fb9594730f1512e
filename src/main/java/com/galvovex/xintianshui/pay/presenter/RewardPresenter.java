/*
 * Loads the user's reward list through PayApi.getMyRewards. It uses ReaderApplication.siteId and
 * passes the list to RewardListView.showRewardList. On failure the view gets a message and then an
 * empty list, so showRewardList is reached on both paths.
 */
package com.galvovex.xintianshui.pay.presenter;

import com.galvovex.lib_framework.bean.BaseResp;
import com.galvovex.lib_framework.mvp.BasePresenter;
import com.galvovex.lib_framework.network.retrofit.RetrofitFactory;
import com.galvovex.lib_framework.network.rx.NetworkRequests;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.pay.api.PayApi;
import com.galvovex.xintianshui.pay.bean.MyRewardBean;
import com.galvovex.xintianshui.pay.view.RewardListView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 处理查询打赏列表
 */

public class RewardPresenter extends BasePresenter<RewardListView> {

    public void loadMyRewards(String userID) {

        NetworkRequests.executeRequest(
                RetrofitFactory.createService(PayApi.class)
                        .getMyRewards(userID, ReaderApplication.siteId),
                resp -> onRewardsLoaded(resp),
                (msg,code) -> onRewardsFailed(msg, code),
                () -> onRequestDone(),
                getView(),
                true, "", "获取我的打赏");
    }

    /**
     * Returns Unit so it fits the Kotlin callback types NetworkRequests.executeRequest takes; Java returns null
     * for Unit.
     */
    private Unit onRewardsLoaded(BaseResp resp) {
        // The response data is cast unchecked to a list of MyRewardBean.
        getView().showRewardList((List<MyRewardBean>) resp.getData());
        return null;
    }

    private Unit onRewardsFailed(String msg, Integer code) {
        getView().showMessage("查询异常，请稍候重试");
        // The empty list comes after the message, so the view still receives a list when the
        // request fails.
        getView().showRewardList(new ArrayList<MyRewardBean>());
        return null;
    }

    private static Unit onRequestDone() {
        return null;
    }
}

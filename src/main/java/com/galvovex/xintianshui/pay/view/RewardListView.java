/*
 * Defines the single callback that hands a loaded list of rewards to the screen.
 */
package com.galvovex.xintianshui.pay.view;

import com.galvovex.lib_framework.mvp.MvpView;
import com.galvovex.xintianshui.pay.bean.MyRewardBean;

import java.util.List;

public interface RewardListView extends MvpView {
    void showRewardList(List<MyRewardBean> rewardList);
}

package com.galvovex.xintianshui.pay.view;

import com.galvovex.lib_framework.mvp.BaseView;
import com.galvovex.xintianshui.pay.bean.MyRewardBean;

import java.util.List;

/**
 * View callback that receives the loaded reward list for display.
 */
public interface RewardListView extends BaseView {
    void showRewardList(List<MyRewardBean> rewardList);
}

/*
 * Callbacks a presenter uses to drive an activity list screen: replace the list on a fresh load,
 * append on load-more, and report refresh and load-more progress or failure.
 */
package com.galvovex.xintianshui.campaign.contract;

import com.galvovex.xintianshui.campaign.bean.ActivityListBean;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.List;

/**
 * Description: ActivityListView
 */

public interface ActivityListView extends SplashUi {

    //显示 活动列表
    void showActivityList(List<ActivityListBean.ListBean> activityList);

    //上拉加载更多
    void appendActivityList(List<ActivityListBean.ListBean> activityList);

    void setLoading(boolean refresh);

    //加载更多状态
    void setLoadingState(boolean loadMore, boolean isLoadingMoreFailed);


}

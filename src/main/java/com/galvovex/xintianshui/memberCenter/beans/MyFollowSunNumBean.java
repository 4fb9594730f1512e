package com.galvovex.xintianshui.memberCenter.beans;

import com.galvovex.xintianshui.subscribe.bean.SubcriebXYBean;

import java.util.List;

/**
 * The media accounts the member follows: {list:[{xyaccount:{...}, list:[...]}]}.
 */
public class MyFollowSunNumBean {
    private List<SubcriebXYBean> list;

    public List<SubcriebXYBean> getList() {
        return list;
    }
}

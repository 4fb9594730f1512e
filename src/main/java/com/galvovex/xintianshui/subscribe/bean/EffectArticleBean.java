package com.galvovex.xintianshui.subscribe.bean;

import java.util.List;

/**
 * The article rank of the media accounts: {data:[article]}.
 */
public class EffectArticleBean {
    private List<DynamicBean.ListBean> data;

    public List<DynamicBean.ListBean> getData() {
        return data;
    }
}

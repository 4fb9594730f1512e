/*
 * ARouter provider interface for subscribing: subscribe takes a XysSubCommBean, and isSubscribed
 * reports the state.
 */
package com.galvovex.communicate_core.app

import com.alibaba.android.arouter.facade.template.IProvider
import com.galvovex.communicate_core.bean.XysSubCommBean

/**
 * 小鱼说订阅接口
 */
interface XysSubscribeService : IProvider {

    fun subscribe(xysSubCommBean : XysSubCommBean)

    fun isSubscribed() : Boolean

}

package com.galvovex.communicate_core.app

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 名称：专题订阅接口
 */
interface TopicSubscribeService : IProvider {
}

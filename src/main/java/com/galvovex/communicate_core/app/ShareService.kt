/*
 * ARouter provider interface for sharing: implementations receive a Context and a ShareCommBean to
 * share.
 */
package com.galvovex.communicate_core.app

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.galvovex.communicate_core.bean.ShareCommBean

/**
 * 分享服务接口
 */
interface ShareService : IProvider {

    fun share(context: Context, shareCommBean : ShareCommBean)

}

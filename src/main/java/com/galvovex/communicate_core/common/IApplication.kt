/*
 * ARouter provider through which a module gets the Application when BaseApp starts.
 */
package com.galvovex.communicate_core.common

import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 主工程的Application
 */
interface IApplication : IProvider{

    fun init(application: Application)
}

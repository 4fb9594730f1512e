package com.galvovex.lib_framework.app

import android.app.Application
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.galvovex.communicate_core.common.IApplication

/**
 * 2.  AppDelegate 用于接管 Application 的 onCreate() 生命周期
 */
object AppDelegate{


    /**
     * 如果需要其他业务组件 (业务子模块) 在项目启动的时候进行初始化, 那么其他组件必须要有一个实现 IApplication 的实现类
     *
     */
    @JvmField
    @Autowired
    var flutterApp : IApplication? = null

    fun inject() = ARouter.getInstance().inject(this)


    fun onCreate(app : Application){
        // Does nothing when no IApplication implementation was injected.
        flutterApp?.init(app)
    }

}

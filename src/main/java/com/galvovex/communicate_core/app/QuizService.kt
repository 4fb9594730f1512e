package com.galvovex.communicate_core.app

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 通用问答
 */
interface QuizService : IProvider{
}

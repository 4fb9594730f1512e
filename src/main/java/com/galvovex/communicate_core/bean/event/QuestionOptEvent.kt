/*
 * Event pairing an operation name, such as these constants, with a question id.
 */
package com.galvovex.communicate_core.bean.event

/**
 * @name：问题操作事件
 * @desc：问题的操作行为 e.g:回答，邀请
 */
const val QUESTION_OPT_ANSWER = "回答"
const val QUESTION_OPT_INVITE = "邀请"

class QuestionOptEvent (var optName : String, var questionId : String)

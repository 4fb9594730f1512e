package com.galvovex.lib_webview;

import com.galvovex.lib_webview.bean.JsCommand;
import com.galvovex.lib_webview.bean.MutualData;

/**
 * js交互
 */
public interface JsListener {

    //js命令
    void onCommand(JsCommand jsCommand);

    // js 通知 app 返回状态
    void onAppGoBackChanged(boolean canAppGoBack);

    //处理 url
    boolean handleUrl(String url);

    //获取数据
    MutualData getData(JsCommand command);


}

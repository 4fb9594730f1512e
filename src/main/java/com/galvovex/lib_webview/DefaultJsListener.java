/*
 * No-op JsListener: ignores commands and back-state changes, returns false from handleUrl so the
 * WebView loads every URL itself, and supplies no data.
 */
package com.galvovex.lib_webview;

import com.galvovex.lib_webview.bean.JsCommand;
import com.galvovex.lib_webview.bean.MutualData;

public  class DefaultJsListener implements JsListener{
    @Override
    public void onCommand(JsCommand jsCommand) {

    }

    @Override
    public void onAppGoBackChanged(boolean canAppGoBack) {

    }

    @Override
    public boolean handleUrl(String url) {
        return false;
    }

    @Override
    public MutualData getData(JsCommand command) {
        return null;
    }
}

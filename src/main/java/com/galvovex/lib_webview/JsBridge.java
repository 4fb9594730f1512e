/*
 * Exposes the methods JavaScript can call on a WebView and turns their string arguments into
 * JsListener calls. callNative and getDataByKey both parse a JSON object with command, param and
 * an optional withSimpleParam flag (default true) into a JsCommand. callNative hands it to the
 * listener on the WebView's thread and returns nothing, while getDataByKey asks the listener at
 * once and returns its MutualData as a string, or "{}". isAppGoBacked turns a boolean string into
 * onAppGoBackChanged.
 */
package com.galvovex.lib_webview;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.galvovex.lib_webview.bean.JsCommand;
import com.galvovex.lib_webview.bean.MutualData;

import org.json.JSONException;
import org.json.JSONObject;

class JsBridge {

    private WebView webView;
    private JsListener listener;

    public JsBridge(){

    }

    public JsBridge(WebView webView,JsListener listener){
        this.webView=webView;
        this.listener=listener;
    }

    @JavascriptInterface
    public void callNative(final String json){
        // Interface methods are invoked on a WebView background thread, so posting moves parsing
        // and onCommand onto the WebView's UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                JsCommand jsCommand=null;
                if (isValid(json)){
                    try {
                        JSONObject jsonObject=new JSONObject(json);
                        String command=jsonObject.optString("command");
                        String param=jsonObject.optString("param");
                        boolean withSimpleParam=jsonObject.optBoolean("withSimpleParam",true);
                        jsCommand=new JsCommand(command,withSimpleParam,param);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached even when parsing failed or the string was null or one character long,
                // so onCommand receives null in those cases.
                listener.onCommand(jsCommand);
            }
        });
    }

    @JavascriptInterface
    public String getDataByKey(String json){
        if (listener!=null)
        {
            JsCommand jsCommand=null;
            if (isValid(json)){// 构建 JsCommand
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    String command=jsonObject.optString("command");
                    String param=jsonObject.optString("param");
                    boolean withSimpleParam=jsonObject.optBoolean("withSimpleParam",true);
                    jsCommand=new JsCommand(command,withSimpleParam,param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {//返回空json
                return "{}";
            }

            if (jsCommand!=null)
            {
                // Called on the bridge thread rather than posted, because the value has to be
                // returned to the JavaScript caller.
                MutualData data=listener.getData(jsCommand);
                if (data!=null)
                {
                    String dataToJs=data.toJson();
                    Log.e("returnData2Js"+" -> "+jsCommand.getCommand() + "  ->  ", dataToJs);
                    return dataToJs;
                }
            }
        }
        // Also reached when there is no listener, the JSON fails to parse, or getData returns
        // null.
        return "{}";
    }

    // js 通知 app 返回状态
    @JavascriptInterface
    public void isAppGoBacked(String goBack){
        boolean back=false;
        if (isValid(goBack)){
            // Case-insensitive, and only "true" gives true; "yes" or "TRUE1" leave back false.
            back=Boolean.parseBoolean(goBack);
        }
        listener.onAppGoBackChanged(back);
    }

    private boolean isValid(String str){
        // Length must exceed one, so "{}" passes but an empty or single-character string is
        // rejected.
        return str!=null&&str.length()>1;
    }

}

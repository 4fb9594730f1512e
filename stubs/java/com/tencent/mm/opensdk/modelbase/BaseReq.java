// Stand-in for the WeChat OpenSDK's BaseReq: a request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}

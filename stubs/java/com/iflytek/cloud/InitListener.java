// Stand-in for iflytek MSC's InitListener: told how a speech engine started.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}

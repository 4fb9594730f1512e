// Stand-in for iflytek MSC's SpeechUtility: the speech SDK's start-up with the app id.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}

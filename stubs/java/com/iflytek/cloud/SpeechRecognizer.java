// Stand-in for iflytek MSC's SpeechRecognizer: dictation starts, then reports through onError that no speech service is here.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    /** 0: the session started; its end comes through the listener. */
    public int startListening(final RecognizerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(SpeechError.NO_SERVICE);
            }
        });
        return 0;
    }

    /** Ends the running session; the stand-in has none to end. */
    public void cancel() {
    }

    /** Frees the recognizer; the stand-in holds nothing. */
    public boolean destroy() {
        return true;
    }
}

// Stand-in for iflytek MSC's SpeechSynthesizer: reading aloud starts, then ends through onCompleted with the error that no speech service is here.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    private final Handler main = new Handler(Looper.getMainLooper());

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    /** 0: the session started; its end comes through the listener. */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(SpeechError.NO_SERVICE);
            }
        });
        return 0;
    }

    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public void stopSpeaking() {
        main.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}

// Stand-in for iflytek MSC's SpeechError: why a speech session failed.
package com.iflytek.cloud;

public class SpeechError {
    /** Reported by every session: this host has no iflytek speech service. */
    static final SpeechError NO_SERVICE = new SpeechError("没有语音服务");
    private final String description;

    SpeechError(String description) {
        this.description = description;
    }

    public String getPlainDescription(boolean withCode) {
        return description;
    }
}

// Stand-in for Getui's GTTransmitMessage: a transparent (pass-through) push message, as the push service hands it to the app's GTIntentService.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}

package com.galvovex.xintianshui.newsdetail.view;

/**
 * What CollectPresenter tells a detail screen about the article's collect (favourite) state.
 */
public interface CollectCallback {
    /** The server's answer to a collect or cancel request: "true" on success, else null or the reply. */
    void onCollectResult(String result);

    /** Whether the article is collected, once the check has answered. */
    void updateCollectState(boolean isCollected);

    /** A check is running; the collect buttons wait for its answer. */
    default void disableCollectButtons() {
    }
}

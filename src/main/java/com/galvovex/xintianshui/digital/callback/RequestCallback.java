package com.galvovex.xintianshui.digital.callback;

/**
 * Result of an asynchronous request. Loaders call onStart, then onSuccess or onFail (some
 * onError); a screen overrides the failure method under whichever of the names it uses:
 * onFail passes to onError, onError to onFailure.
 */
public interface RequestCallback<T> {

    default void onStart() {
    }

    void onSuccess(T result);

    default void onFail(T error) {
        onError(error);
    }

    default void onError(T error) {
        onFailure(error);
    }

    default void onFailure(T error) {
    }

    default void onFinish() {
    }

    default void onComplete() {
    }
}

package com.galvovex.xintianshui.digital.callback;

/**
 * Result of an asynchronous request. Loaders call onStart, then onSuccess or a failure method
 * (onFail, some onError or onFailure); a screen overrides the failure method under whichever of
 * the names it uses. The three pass the failure round to each other until it meets the
 * override, and stop after one round when there is none.
 */
public interface RequestCallback<T> {

    /** Set while a failure is passed round, so a callback without an override ends the round. */
    ThreadLocal<Boolean> FAILING = new ThreadLocal<>();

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
        if (FAILING.get() == null) {
            FAILING.set(true);
            try {
                onFail(error);
            } finally {
                FAILING.remove();
            }
        }
    }

    default void onFinish() {
    }

    default void onComplete() {
    }
}

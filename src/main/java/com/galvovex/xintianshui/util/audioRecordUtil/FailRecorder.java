/*
 * Pairs a failure category, missing permission or unknown, with the Throwable behind it; only the
 * category has a getter.
 */
package com.galvovex.xintianshui.util.audioRecordUtil;

public class FailRecorder {

    public enum FailType {
        NO_PERMISSION,
        UNKNOWN
    }

    private final FailType failType;
    private final Throwable throwable;

    public FailRecorder(FailType failType, Throwable throwable) {
        this.failType = failType;
        this.throwable = throwable;
    }

    public FailType getFailType() {
        return failType;
    }
}

package com.galvovex.xintianshui.memberCenter.beans;

import com.google.gson.Gson;

/**
 * The reply to an SMS code check: {result}.
 */
public class VerifySmsResult {
    private String result;

    public static VerifySmsResult objectFromData(String str) {
        return new Gson().fromJson(str, VerifySmsResult.class);
    }

    public String getResult() {
        return result;
    }
}

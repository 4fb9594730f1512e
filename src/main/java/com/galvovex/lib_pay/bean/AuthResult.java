/*
 * Reads an authorisation result map once, in the constructor. resultStatus is copied directly, and
 * the result text is split on "&" to pick out result_code and auth_code. A null map or a missing
 * result leaves those fields null.
 */
package com.galvovex.lib_pay.bean;

import java.util.Map;

/**
 * Alipay's answer to an authorisation: resultStatus ("9000" is done) and, from the result text
 * "key=value&...", result_code ("200" is granted) and auth_code.
 */
public class AuthResult {
    private final String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        String result = rawResult == null ? null : rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int equals = pair.indexOf('=');
            // Pairs without "=" are skipped; because only the first "=" splits a pair, the value
            // may itself contain "=".
            if (equals < 0) {
                continue;
            }
            String value = pair.substring(equals + 1);
            // With removeBrackets, one pair of surrounding double quotes is stripped, so
            // auth_code="abc" gives abc, while a single " is kept.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, equals);
            if (key.equals("result_code")) {
                // A repeated key keeps its last value.
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}

/*
 * Holds a numeric code and a message text, both public and mutable.
 */
package com.galvovex.xintianshui.memberCenter.event;

public class CodeMessage {
    public int code;
    public String message;
    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

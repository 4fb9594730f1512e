/*
 * Holds a generic server reply whose isSuccess treats only code 1 as success, regardless of status
 * or error.
 */
package com.galvovex.xintianshui.memberCenter.beans;

public class ResultBean {
    public int code;
    public int status;
    public Object error;
    public String path;
    public long timestamp;
    public String msg;

    public boolean isSuccess() {
        return 1 == code;
    }
}

/*
 * A generic response envelope: code and msg have setters, while OK and data have only getters, so
 * those two are filled from outside.
 */
package com.galvovex.lib_framework.bean;

/**
 * The wrapper of the Retrofit APIs' answers: {code, msg, OK, data}.
 */
public class BaseResp<T> {
    private Integer code;
    private String msg;
    private Boolean OK;
    private T data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isOK() {
        // A missing OK (null) reads as false, so isOK never unboxes null.
        return OK != null && OK;
    }

    public T getData() {
        return data;
    }
}

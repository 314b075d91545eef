package com.prilavo.kiwi_common.entity;

/**
 * The envelope every server reply shares: code (200 on success) and msg; subclasses add data.
 */
public class BaseResponse {
    private int code;
    private String msg;

    public BaseResponse() {
    }

    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

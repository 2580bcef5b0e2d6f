package com.lanberen.nimlibrary.bean;

/**
 * The IM API's answer to a write: code 1 means done, msg is shown to the user.
 */
public class OperationResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

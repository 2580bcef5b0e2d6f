package com.lanberen.nimlibrary.bean;

/**
 * The IM API's answer to an authorisation reply: data.status is the status now stored.
 */
public class SendFinishZMResponse {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}

/*
 * Holds a parsed API answer about one message's appraisal: code and msg at the top level and, in
 * data, the rating and its text. Code and msg have no setters, while data and its rate and content
 * can be replaced after parsing.
 */
package com.lanberen.nimlibrary.bean;

/**
 * The appraisal of one chat message: rate 0 means not rated yet.
 */
public class AppraiseResponse {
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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int rate;
        private String content;

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

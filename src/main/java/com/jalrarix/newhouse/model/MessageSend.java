/*
 * Holds the reply to a message send: result, msg, issms and action, all strings with no setters,
 * so callers compare text values.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class MessageSend implements Serializable {
    private String result;
    private String msg;
    private String issms;
    private String action;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getIssms() {
        return issms;
    }

    public String getAction() {
        return action;
    }
}

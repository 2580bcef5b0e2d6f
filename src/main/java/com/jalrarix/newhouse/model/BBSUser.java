/*
 * Serializable holder of uid, username, session_key, an int result and a msg. It has getters and
 * no setters, so a new instance returns null or 0.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class BBSUser implements Serializable {
    private String uid;
    private String username;
    private int result;
    private String msg;
    private String session_key;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getSession_key() {
        return session_key;
    }
}

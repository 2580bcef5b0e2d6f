/*
 * Serializable entry with message text, a reply count held as a String, a long time and an unread
 * flag, all with getters only.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class SearchHistory implements Serializable {
    private String msg;
    private String replycount;
    private long time;
    private boolean hasUnRead;

    public String getMsg() {
        return msg;
    }

    public String getReplycount() {
        return replycount;
    }

    public long getTime() {
        return time;
    }

    public boolean isHasUnRead() {
        return hasUnRead;
    }
}

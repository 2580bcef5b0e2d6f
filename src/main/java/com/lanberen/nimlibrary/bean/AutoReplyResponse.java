/*
 * Mutable holder for one reply record, with six fields that each have a plain getter and setter
 * and no validation. It is Serializable, so it can go through Java object streams unchanged.
 */
package com.lanberen.nimlibrary.bean;

import java.io.Serializable;

public class AutoReplyResponse implements Serializable {
    private int id;
    private int identity;
    private String accid;
    private String reply;
    /**
     * Kept as an int, not a boolean; nothing in this class gives any value a meaning.
     */
    private int is_system;
    /**
     * Stored as a raw String; nothing here parses it or checks its format.
     */
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public int getIs_system() {
        return is_system;
    }

    public void setIs_system(int is_system) {
        this.is_system = is_system;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}

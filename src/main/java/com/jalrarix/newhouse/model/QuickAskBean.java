/*
 * Serializable bean of six string fields with matching getters and setters. Flags and times such
 * as is_system and create_time are kept as strings, so any parsing or comparison is up to the
 * caller.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class QuickAskBean implements Serializable {

    /**
     * Fixed serialization id; altering it breaks reading instances serialized under the old value.
     */
    private static final long serialVersionUID = -9205999802071294000L;
    private String id;
    private String identity;
    private String accid;
    private String reply;
    private String is_system;
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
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

    public String getIs_system() {
        return is_system;
    }

    public void setIs_system(String is_system) {
        this.is_system = is_system;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}

/*
 * Describes an invite campaign: a group id and type, a URL, share and step text, a title and an
 * introduction each paired with a string flag, and the user's invite count.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class InviteActivityInfo implements Serializable {
    private String a_gid;
    private String a_url;
    private String a_shares;
    private String a_step;
    /**
     * The only int and the only u_-prefixed field in this class; it reads as 0 when unset.
     */
    private int u_theinvitecount;
    private String a_gtype;
    private String a_introduction;
    private String a_title;
    /**
     * These flags are strings, so callers compare their text; each is stored apart from the title
     * or introduction it sits beside.
     */
    private String a_isintroduction;
    private String a_istitle;

    public String getA_istitle() {
        return a_istitle;
    }

    public void setA_istitle(String a_istitle) {
        this.a_istitle = a_istitle;
    }

    public String getA_isintroduction() {
        return a_isintroduction;
    }

    public void setA_isintroduction(String a_isintroduction) {
        this.a_isintroduction = a_isintroduction;
    }

    public String getA_title() {
        return a_title;
    }

    public void setA_title(String a_title) {
        this.a_title = a_title;
    }

    public String getA_introduction() {
        return a_introduction;
    }

    public void setA_introduction(String a_introduction) {
        this.a_introduction = a_introduction;
    }

    public String getA_gtype() {
        return a_gtype;
    }

    public void setA_gtype(String a_gtype) {
        this.a_gtype = a_gtype;
    }

    public int getU_theinvitecount() {
        return u_theinvitecount;
    }

    public void setU_theinvitecount(int u_theinvitecount) {
        this.u_theinvitecount = u_theinvitecount;
    }

    public String getA_shares() {
        return a_shares;
    }

    public void setA_shares(String a_shares) {
        this.a_shares = a_shares;
    }

    public String getA_step() {
        return a_step;
    }

    public void setA_step(String a_step) {
        this.a_step = a_step;
    }

    public String getA_gid() {
        return a_gid;
    }

    public void setA_gid(String a_gid) {
        this.a_gid = a_gid;
    }

    public String getA_url() {
        return a_url;
    }

    public void setA_url(String a_url) {
        this.a_url = a_url;
    }
}

/*
 * Holds one top comment: id, author name, text, a picture array, an InteractiveLoupanBean, count
 * and support strings, and a list of NewestCommentListBean. Only zannum, fanduinum and issupport
 * have setters, so callers can update those in place while the other fields stay read-only.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

import java.io.Serializable;

public class TopCommentListBean implements Serializable {
    private String id;
    private String uname;
    private String contents;
    private String[] piclist;
    private InteractiveLoupanBean loupan;
    private String addtime;
    private String zannum;
    private String fanduinum;
    private String issupport;
    private List<NewestCommentListBean> lists;

    public String getId() {
        return id;
    }

    public String getUname() {
        return uname;
    }

    public String getContents() {
        return contents;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements alter this bean;
     * it is null when unfilled.
     */
    public String[] getPiclist() {
        return piclist;
    }

    public InteractiveLoupanBean getLoupan() {
        return loupan;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getZannum() {
        return zannum;
    }

    public String getFanduinum() {
        return fanduinum;
    }

    public String getIssupport() {
        return issupport;
    }

    public List<NewestCommentListBean> getLists() {
        return lists;
    }

    /**
     * The counts are Strings, so changing one means parsing the old value, handling null or
     * non-numeric text, and writing back new text.
     */
    public void setZannum(String zannum) {
        this.zannum = zannum;
    }

    public void setIssupport(String issupport) {
        this.issupport = issupport;
    }

    public void setFanduinum(String fanduinum) {
        this.fanduinum = fanduinum;
    }
}

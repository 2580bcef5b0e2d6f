/*
 * Serializable bean for one topic reply: title, author name, contents, counters, time, an attached
 * InteractiveLoupanBean, a picture list and nested reply comments, each with a plain getter and
 * setter.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.List;

public class InteractiveTopicReplyBean implements Serializable{

    /**
     * An explicit serialVersionUID keeps earlier serialized copies readable after fields are
     * added, as long as this value stays the same.
     */
    private static final long serialVersionUID = -4743361723319650234L;

    private String title;
    private String uname;
    private String contents;
    /**
     * Counters are stored as strings, so callers must parse them before doing arithmetic.
     */
    private String zannum;
    private String fanduinum;
    private String addtime;
    private InteractiveLoupanBean loupan;
    private String issupport;
    /**
     * The array is stored and returned by reference, so changes made by a caller show through this
     * bean.
     */
    private String[] piclist;
    /**
     * Nested replies use the same NewestCommentListBean type and may be null if never set.
     */
    private List<NewestCommentListBean> replyinfo;

    public List<NewestCommentListBean> getReplyinfo() {
        return replyinfo;
    }

    public void setReplyinfo(List<NewestCommentListBean> replyinfo) {
        this.replyinfo = replyinfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String[] getPiclist() {
        return piclist;
    }

    public void setPiclist(String[] piclist) {
        this.piclist = piclist;
    }

    public String getZannum() {
        return zannum;
    }

    public void setZannum(String zannum) {
        this.zannum = zannum;
    }

    public String getFanduinum() {
        return fanduinum;
    }

    public void setFanduinum(String fanduinum) {
        this.fanduinum = fanduinum;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public InteractiveLoupanBean getLoupan() {
        return loupan;
    }

    public void setLoupan(InteractiveLoupanBean loupan) {
        this.loupan = loupan;
    }

    public String getIssupport() {
        return issupport;
    }

    public void setIssupport(String issupport) {
        this.issupport = issupport;
    }

}

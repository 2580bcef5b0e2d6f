package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class Thread implements Serializable {
    public void setTid(String tid) {
        this.tid = tid;
    }
    private String subject;
    private String views;
    private String replies;
    private String dateline;
    private String fname;
    private String author;
    private String smallphoto;
    private String tid;
    private String tag;
    private int fid;
    private int isfav;

    public String getSubject() {
        return subject;
    }

    public String getViews() {
        return views;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public String getDateline() {
        return dateline;
    }

    public String getFname() {
        return fname;
    }

    public String getAuthor() {
        return author;
    }

    public String getSmallphoto() {
        return smallphoto;
    }

    public String getTid() {
        return tid;
    }

    public String getTag() {
        return tag;
    }

    public int getFid() {
        return fid;
    }

    public void setIsfav(int isfav) {
        this.isfav = isfav;
    }
}

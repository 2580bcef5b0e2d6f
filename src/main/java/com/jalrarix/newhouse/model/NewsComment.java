/*
 * Holds one news comment with its author, vote state, praise count, picture and the news item it
 * belongs to. Replies are NewsComment objects too, so replyList forms a tree. id, username, isvote
 * and praise_qty have setters for local changes. clone gives a copy whose fields can be reassigned
 * without touching the original.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class NewsComment implements Serializable, Cloneable {
    private String id;
    private String username;
    private String isvote;
    private String content;
    /**
     * add_time is a long and reads 0 when not set.
     */
    private long add_time;
    private String avatar;
    private int praise_qty;
    private String picUrl;
    /**
     * A reply's own replyList may hold further replies, so code walking it must handle null or
     * empty lists at every level.
     */
    private List<NewsComment> replyList;
    private int replyTotal;
    private String city;
    private String uid;
    private String n_id;
    private String n_type;
    private String n_title;
    private String n_pic;
    private String qrcode;
    private int category;
    private String replyuserid;
    private String replyuser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIsvote() {
        return isvote;
    }

    public void setIsvote(String isvote) {
        this.isvote = isvote;
    }

    public String getContent() {
        return content;
    }

    public long getAdd_time() {
        return add_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getPraise_qty() {
        return praise_qty;
    }

    public void setPraise_qty(int praise_qty) {
        this.praise_qty = praise_qty;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<NewsComment> getReplyList() {
        return replyList;
    }

    public int getReplyTotal() {
        return replyTotal;
    }

    public String getCity() {
        return city;
    }

    public String getUid() {
        return uid;
    }

    public String getN_id() {
        return n_id;
    }

    public String getN_type() {
        return n_type;
    }

    public String getN_title() {
        return n_title;
    }

    public String getN_pic() {
        return n_pic;
    }

    public String getQrcode() {
        return qrcode;
    }

    public int getCategory() {
        return category;
    }

    public String getReplyuserid() {
        return replyuserid;
    }

    public String getReplyuser() {
        return replyuser;
    }

    /** A shallow copy of this item. */
    @Override
    public NewsComment clone() {
        // The copy shares replyList with the original, so adding to that list through either
        // object shows in both.
        try {
            return (NewsComment) super.clone();
        } catch (CloneNotSupportedException e) {
            // This branch is unreachable because the class implements Cloneable; it only satisfies
            // the checked exception.
            throw new AssertionError(e);
        }
    }
}

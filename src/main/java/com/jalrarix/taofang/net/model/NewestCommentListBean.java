/*
 * Holds one comment: its author, text, timestamps, picture list and a reference to a parent
 * comment through p_id, p_uname and p_addtime, plus a linked InteractiveLoupanBean. The lists
 * field holds further objects of this same class, so a comment can carry nested comments to any
 * depth. Every field is plain data behind a getter and setter.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class NewestCommentListBean implements Serializable{

    /**
     * The fixed serialVersionUID keeps serialized copies compatible across compatible field
     * changes. loupan and lists are serialized along with this object, so a non-null loupan must
     * itself be Serializable or writing fails.
     */
    private static final long serialVersionUID = -181571351657739910L;

    //父评论id
    private String p_id;
    private String p_uname;
    private String p_addtime;
    private String id;
    private String uname;
    private String contents;
    private String news_listid;
    private String news_channel;
    /**
     * zannum, fanduinum and issupport are kept as raw strings. Code that needs another type has to
     * parse them and handle null.
     */
    private String zannum;
    private String fanduinum;
    private String issupport;
    private String addtime;
    private InteractiveLoupanBean loupan;
    /**
     * An array, not a list. getPiclist returns this same array, so element changes made by a
     * caller show up in this object.
     */
    private String[] piclist;
    /**
     * Child comments of the same type. The field is null when absent, so any recursion over it
     * must check for null at each level.
     */
    private List<NewestCommentListBean> lists;

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getP_uname() {
        return p_uname;
    }

    public void setP_uname(String p_uname) {
        this.p_uname = p_uname;
    }

    public String getP_addtime() {
        return p_addtime;
    }

    public void setP_addtime(String p_addtime) {
        this.p_addtime = p_addtime;
    }

    public String getIssupport() {
        return issupport;
    }

    public void setIssupport(String issupport) {
        this.issupport = issupport;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getNews_listid() {
        return news_listid;
    }

    public void setNews_listid(String news_listid) {
        this.news_listid = news_listid;
    }

    public String getNews_channel() {
        return news_channel;
    }

    public void setNews_channel(String news_channel) {
        this.news_channel = news_channel;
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

    public List<NewestCommentListBean> getLists() {
        return lists;
    }

    public void setLists(List<NewestCommentListBean> lists) {
        this.lists = lists;
    }

    /**
     * Prints id, uname, contents, piclist via Arrays.toString, news_listid, news_channel, zannum,
     * fanduinum, addtime and loupan, the last through its own toString. The parent fields,
     * issupport and lists do not appear in the text.
     */
    @Override
    public String toString() {
        return "NewestCommentListBean{" +
                "id='" + id + '\'' +
                ", uname='" + uname + '\'' +
                ", contents='" + contents + '\'' +
                ", piclist=" + Arrays.toString(piclist) +
                ", news_listid='" + news_listid + '\'' +
                ", news_channel='" + news_channel + '\'' +
                ", zannum='" + zannum + '\'' +
                ", fanduinum='" + fanduinum + '\'' +
                ", addtime='" + addtime + '\'' +
                ", loupan=" + loupan +
                '}';
    }
}

/*
 * Serializable comment record: id, author, content, time, like and other counts as strings,
 * picture URLs, a linked InteractiveLoupanBean, a support flag, p_ fields, and a nested list of
 * NewestCommentListBean. toString summarizes only part of it.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 用户今日热点 精彩评论
 *
 */
public class HotCommentListBean implements Serializable {

    /**
     * A fixed ID keeps deserialization working across compatible changes to the fields.
     */
    private static final long serialVersionUID = 4755873456328044412L;

    private String addtime;
    private String contents;
    private String fanduinum;
    private String id;
    private String uname;
    /**
     * Java serialization walks these references, so InteractiveLoupanBean and the list's elements
     * must be Serializable at runtime, or writing fails.
     */
    private InteractiveLoupanBean loupan;
    /**
     * Counts such as zannum and fanduinum are strings and need parsing before any arithmetic, e.g.
     * adding one like.
     */
    private String zannum;
    /**
     * The getter and setter pass the array reference itself, so a caller changing the array's
     * elements changes this bean too.
     */
    private String[] piclist;
    private String issupport;
    private String p_id;
    private String p_uname;
    private String p_addtime;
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
     * Arrays.toString prints the picture URLs rather than the array identity; issupport, the p_
     * fields and lists are left out.
     */
    @Override
    public String toString() {
        return "HotCommentListBean{" +
            "id='" + id + '\'' +
            ", uname='" + uname + '\'' +
            ", contents='" + contents + '\'' +
            ", piclist=" + Arrays.toString(piclist) +
            ", zannum='" + zannum + '\'' +
            ", fanduinum='" + fanduinum + '\'' +
            ", addtime='" + addtime + '\'' +
            ", loupan=" + loupan +
            '}';
    }
}

/*
 * Plain data holder for one person's profile: id, online flag, avatar, name, texts, counts,
 * rating, coins and a list of tags. Every scalar is a String, so parsing numbers or flags is up to
 * the reader. Unlike the other models here it is not Serializable and defines no equals or
 * hashCode.
 */
package com.jalrarix.newhouse.model;

import java.util.List;

public class FbsMxInfo {

    private String fbsid;
    private String isonline;
    private String avatar;
    private String name;
    private String intro;
    private String detail;
    /**
     * The counts and the rate are Strings, so callers must handle null or non-numeric values
     * themselves.
     */
    private String qaCount;
    private String goodRate;
    private String consultCount;
    private String coin;
    private String xinyi;

    /**
     * The accessors are getTagList/setTagList while the field is taglist. Tools that map by
     * accessor see the property tagList, and tools that map by field see taglist.
     */
    private List<Tag> taglist;

    public String getFbsid() {
        return fbsid;
    }

    public void setFbsid(String fbsid) {
        this.fbsid = fbsid;
    }

    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * A second accessor pair for the same fbsid field as getFbsid/setFbsid; both read and write
     * one value, so either name can be used.
     */
    public String getFbsId() {
        return fbsid;
    }

    public void setFbsId(String fbsid) {
        this.fbsid = fbsid;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getQaCount() {
        return qaCount;
    }

    public void setQaCount(String qaCount) {
        this.qaCount = qaCount;
    }

    public String getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(String goodRate) {
        this.goodRate = goodRate;
    }

    public String getConsultCount() {
        return consultCount;
    }

    public void setConsultCount(String consultCount) {
        this.consultCount = consultCount;
    }

    public String getXinyi() {
        return xinyi;
    }

    public void setXinyi(String xinyi) {
        this.xinyi = xinyi;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<Tag> getTagList() {
        return taglist;
    }

    public void setTagList(List<Tag> taglist) {
        this.taglist = taglist;
    }

    /**
     * A static nested class holds no reference to an enclosing FbsMxInfo and can be created on its
     * own.
     */
    public static class Tag {
        private String tagname;
        private String tagid;

        /**
         * The accessor names use tagName/tagId while the fields are tagname/tagid. As with
         * taglist, field-based and accessor-based mapping see different names.
         */
        public String getTagName() {
            return tagname;
        }

        public void setTagName(String tagname) {
            this.tagname = tagname;
        }

        public String getTagId() {
            return tagid;
        }

        public void setTagId(String tagid) {
            this.tagid = tagid;
        }
    }

}

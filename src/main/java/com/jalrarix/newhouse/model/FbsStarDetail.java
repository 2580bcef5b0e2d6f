/*
 * Extends FbsBase with the detail data for one entry: text profile fields, the int counts coin and
 * giftCoin, a list of Tag entries and a list of QaData.QaItem questions. The hasNoMore flag lives
 * in this class and is served through the overridden getHasNoMore and setHasNoMore as well as
 * through isHasNoMore. Two fields have a pair of accessor sets that read and write the same field:
 * getFbsid/getFbsId and getTagList/getTaglist. A value set through one name is therefore seen
 * through the other.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.FbsBase;
import com.jalrarix.taofang.net.model.QaData;

import java.util.List;

/**
 * 功能描述:房博士详情bean
 */
public class FbsStarDetail extends FbsBase {
    private String fbsid;
    private String intro;
    private String name;
    private String avatar;
    private String isonline;
    private String goodrate;
    private String consultcount;
    private int coin;
    /**
     * qaCount, goodrate and consultcount are text, not numbers, and are returned exactly as set.
     */
    private String qaCount;
    private String xinyi;
    private String detail;
    private List<Tag> taglist;
    private int giftCoin;
    private List<QaData.QaItem> questionlist;
    private String shareurl;
    private String miniSharePath;
    private String wx_name;
    /**
     * Backs all three flag accessors and stays false until a setter runs.
     */
    private boolean hasNoMore;

    /**
     * Returns the same value as getHasNoMore; the is-prefixed name is the JavaBeans form for a
     * boolean property.
     */
    public boolean isHasNoMore() {
        return hasNoMore;
    }

    /**
     * Overrides FbsBase, so code that holds this object as an FbsBase writes the flag into this
     * class's own field.
     */
    @Override
    public void setHasNoMore(boolean hasNoMore) {
        this.hasNoMore = hasNoMore;
    }

    @Override
    public boolean getHasNoMore() {
        return hasNoMore;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public String getMiniSharePath() {
        return miniSharePath;
    }

    public void setMiniSharePath(String miniSharePath) {
        this.miniSharePath = miniSharePath;
    }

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
     * Alias of getFbsid; both return fbsid.
     */
    public String getFbsId() {
        return fbsid;
    }

    /**
     * Alias of setFbsid; either setter overwrites the same fbsid value.
     */
    public void setFbsId(String fbsid) {
        this.fbsid = fbsid;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getQaCount() {
        return qaCount;
    }

    public void setQaCount(String qaCount) {
        this.qaCount = qaCount;
    }

    public String getGoodrate() {
        return goodrate;
    }

    public void setGoodrate(String goodrate) {
        this.goodrate = goodrate;
    }

    public String getConsultcount() {
        return consultcount;
    }

    public void setConsultcount(String consultcount) {
        this.consultcount = consultcount;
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

    /**
     * Returns the same list as getTaglist; the two accessor pairs differ only in capitalisation.
     */
    public List<Tag> getTagList() {
        return taglist;
    }

    public void setTagList(List<Tag> taglist) {
        this.taglist = taglist;
    }

    public List<Tag> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<Tag> taglist) {
        this.taglist = taglist;
    }

    public int getGiftCoin() {
        return giftCoin;
    }

    public void setGiftCoin(int giftCoin) {
        this.giftCoin = giftCoin;
    }

    public List<QaData.QaItem> getQuestionlist() {
        return questionlist;
    }

    public void setQuestionlist(List<QaData.QaItem> questionlist) {
        this.questionlist = questionlist;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * A static nested class, so a Tag holds no reference to an enclosing FbsStarDetail. Its
     * accessors spell TagName and TagId, while the fields themselves are all lower case.
     */
    public static class Tag {
        private String tagid;
        private String tagname;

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

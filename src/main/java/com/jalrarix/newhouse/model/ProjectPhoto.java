/*
 * Holds one project picture record as plain String fields plus one boolean, filled only through
 * setters after the no-argument constructor, and read back through matching getters. The one
 * derived value, getTingShiWei, joins pic_tingshi and pic_wei into a single display string using
 * Android TextUtils. No setter validates or converts its input. Numeric-looking values such as
 * sizes, counts and timestamps stay as strings exactly as they were set.
 */
package com.jalrarix.newhouse.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID, so adding, removing or retyping a field changes the
 * serialized form that older saved instances were written with.
 */
public class ProjectPhoto implements Serializable {
    private static final long serialVersionUID = 8857663176375429231L;
    /**
     * The type_str, date_str, hx_str and pic_video_title fields have the same plain getters and
     * setters as the pic_ fields and take no part in getTingShiWei.
     */
    private String type_str;

    private String pic_type_index;
    private String date_str;
    private String pic_video_title;
    private String hx_str;
    /**
     * Kept as a String rather than a boolean, so callers must compare its text themselves.
     */
    private String is_refresh;
    private String pic_id;
    private String pic_listid;
    private String pic_channel;
    private String pic_prjid;
    private String pic_prjname;
    private String pic_dir;
    private String pic_address;
    /**
     * pic_thumb, pic_thumb_big, pic_original, pic_original_big, pic_url, pic_picture and page_url
     * are separate fields. None of them is derived from another, so each must be set on its own.
     */
    private String pic_thumb;
    private String pic_thumb_big;
    /**
     * The height and width strings are never parsed here, so an empty or non-numeric value is
     * stored as given and only fails where a caller converts it.
     */
    private String pic_height;
    private String pic_width;
    private String pic_twidth;
    private String pic_theight;
    private String pic_type;
    private String pic_type_bak;
    private String pic_desc;
    /**
     * Of the room-related fields, only pic_tingshi and pic_wei feed getTingShiWei. pic_dong,
     * pic_ting and pic_chu are only stored and returned.
     */
    private String pic_dong;
    private String pic_ting;
    private String pic_wei;
    private String pic_tingshi;
    private String pic_chu;
    private String pic_content;
    private String pic_area;
    private String pic_disp;
    private String pic_top;
    private String pic_userid;
    private String pic_userip;
    /**
     * Unlike the long dateline in Post, this timestamp is a String, and no conversion or
     * formatting is done in this class.
     */
    private String pic_dateline;
    private String pic_nums;
    private String pic_view;
    private String pic_plnums;
    private String pic_uid;
    private String pic_updateline;
    private String pic_city;
    private String pic_original;
    private String pic_original_big;
    private String qf;
    private String pic_url;
    private String page_url;
    private String pic_picture;
    /**
     * A primitive, so it is false until setPic_isvr(true) is called. It is the only field that is
     * never null.
     */
    private boolean pic_isvr;
    /**
     * Leaves every String field null. A caller must set each value it needs before reading it
     * back.
     */
    public ProjectPhoto() {
    }

    public String getPic_type_index() {
        return pic_type_index;
    }

    public void setPic_type_index(String pic_type_index) {
        this.pic_type_index = pic_type_index;
    }

    public String getPic_picture() {
        return pic_picture;
    }

    public void setPic_picture(String pic_picture) {
        this.pic_picture = pic_picture;
    }

    public boolean isPic_isvr() {
        return pic_isvr;
    }

    public void setPic_isvr(boolean pic_isvr) {
        this.pic_isvr = pic_isvr;
    }

    public String getPic_tingshi() {
        return pic_tingshi;
    }

    /**
     * Treats null and "" alike via TextUtils.isEmpty. pic_tingshi is used as it is, and pic_wei
     * gets "卫" appended, so tingshi "A" with wei "2" gives "A2卫", tingshi "A" alone gives "A", wei
     * "2" alone gives "2卫", and neither gives "".
     */
    public String getTingShiWei(){
        return  new StringBuilder().append(TextUtils.isEmpty(pic_tingshi)?"":pic_tingshi).append(TextUtils.isEmpty(pic_wei)?"":pic_wei+"卫").toString();
    }

    /**
     * Changing this value changes the text later returned by getTingShiWei, because that method
     * reads the field on each call and does not cache its result.
     */
    public void setPic_tingshi(String pic_tingshi) {
        this.pic_tingshi = pic_tingshi;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_listid() {
        return pic_listid;
    }

    public void setPic_listid(String pic_listid) {
        this.pic_listid = pic_listid;
    }

    public String getPic_channel() {
        return pic_channel;
    }

    public void setPic_channel(String pic_channel) {
        this.pic_channel = pic_channel;
    }

    public String getPic_prjid() {
        return pic_prjid;
    }

    public void setPic_prjid(String pic_prjid) {
        this.pic_prjid = pic_prjid;
    }

    public String getPic_prjname() {
        return pic_prjname;
    }

    public void setPic_prjname(String pic_prjname) {
        this.pic_prjname = pic_prjname;
    }

    public String getPic_dir() {
        return pic_dir;
    }

    public void setPic_dir(String pic_dir) {
        this.pic_dir = pic_dir;
    }

    public String getPic_address() {
        return pic_address;
    }

    public void setPic_address(String pic_address) {
        this.pic_address = pic_address;
    }

    public String getPic_thumb() {
        return pic_thumb;
    }

    public void setPic_thumb(String pic_thumb) {
        this.pic_thumb = pic_thumb;
    }

    public String getPic_thumb_big() {
        return pic_thumb_big;
    }

    public void setPic_thumb_big(String pic_thumb_big) {
        this.pic_thumb_big = pic_thumb_big;
    }

    public String getPic_height() {
        return pic_height;
    }

    public void setPic_height(String pic_height) {
        this.pic_height = pic_height;
    }

    public String getPic_width() {
        return pic_width;
    }

    public void setPic_width(String pic_width) {
        this.pic_width = pic_width;
    }

    public String getPic_twidth() {
        return pic_twidth;
    }

    public void setPic_twidth(String pic_twidth) {
        this.pic_twidth = pic_twidth;
    }

    public String getPic_theight() {
        return pic_theight;
    }

    public void setPic_theight(String pic_theight) {
        this.pic_theight = pic_theight;
    }

    public String getPic_type() {
        return pic_type;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }

    public String getPic_type_bak() {
        return pic_type_bak;
    }

    public void setPic_type_bak(String pic_type_bak) {
        this.pic_type_bak = pic_type_bak;
    }

    public String getPic_desc() {
        return pic_desc;
    }

    public void setPic_desc(String pic_desc) {
        this.pic_desc = pic_desc;
    }

    public String getPic_dong() {
        return pic_dong;
    }

    public void setPic_dong(String pic_dong) {
        this.pic_dong = pic_dong;
    }

    /**
     * pic_ting is a separate field from pic_tingshi, and getTingShiWei does not read it.
     */
    public String getPic_ting() {
        return pic_ting;
    }

    public void setPic_ting(String pic_ting) {
        this.pic_ting = pic_ting;
    }

    public String getPic_wei() {
        return pic_wei;
    }

    /**
     * Also read by getTingShiWei, where an empty or null value drops the whole "卫" part rather
     * than producing a bare "卫".
     */
    public void setPic_wei(String pic_wei) {
        this.pic_wei = pic_wei;
    }

    public String getPic_chu() {
        return pic_chu;
    }

    public void setPic_chu(String pic_chu) {
        this.pic_chu = pic_chu;
    }

    public String getPic_content() {
        return pic_content;
    }

    public void setPic_content(String pic_content) {
        this.pic_content = pic_content;
    }

    public String getPic_area() {
        return pic_area;
    }

    public void setPic_area(String pic_area) {
        this.pic_area = pic_area;
    }

    public String getPic_disp() {
        return pic_disp;
    }

    public void setPic_disp(String pic_disp) {
        this.pic_disp = pic_disp;
    }

    public String getPic_top() {
        return pic_top;
    }

    public void setPic_top(String pic_top) {
        this.pic_top = pic_top;
    }

    public String getPic_userid() {
        return pic_userid;
    }

    public void setPic_userid(String pic_userid) {
        this.pic_userid = pic_userid;
    }

    public String getPic_userip() {
        return pic_userip;
    }

    public void setPic_userip(String pic_userip) {
        this.pic_userip = pic_userip;
    }

    /**
     * Returned exactly as set, with no parsing, so callers get whatever string form the setter
     * received.
     */
    public String getPic_dateline() {
        return pic_dateline;
    }

    public void setPic_dateline(String pic_dateline) {
        this.pic_dateline = pic_dateline;
    }

    public String getPic_nums() {
        return pic_nums;
    }

    public void setPic_nums(String pic_nums) {
        this.pic_nums = pic_nums;
    }

    public String getPic_plnums() {
        return pic_plnums;
    }

    public void setPic_plnums(String pic_plnums) {
        this.pic_plnums = pic_plnums;
    }

    public String getQf() {
        return qf;
    }

    public void setQf(String qf) {
        this.qf = qf;
    }

    public String getPic_uid() {
        return pic_uid;
    }

    public void setPic_uid(String pic_uid) {
        this.pic_uid = pic_uid;
    }

    public String getPic_updateline() {
        return pic_updateline;
    }

    public void setPic_updateline(String pic_updateline) {
        this.pic_updateline = pic_updateline;
    }

    public String getPic_view() {
        return pic_view;
    }

    public void setPic_view(String pic_view) {
        this.pic_view = pic_view;
    }

    public String getPic_original() {
        return pic_original;
    }

    public void setPic_original(String pic_original) {
        this.pic_original = pic_original;
    }

    public String getPic_original_big() {
        return pic_original_big;
    }

    public void setPic_original_big(String pic_original_big) {
        this.pic_original_big = pic_original_big;
    }

    /**
     * Stored as set with no check, so any string, including null, is accepted.
     */
    public String getIs_refresh() {
        return is_refresh;
    }

    public void setIs_refresh(String is_refresh) {
        this.is_refresh = is_refresh;
    }

    public String getPic_city() {
        return pic_city;
    }

    public void setPic_city(String pic_city) {
        this.pic_city = pic_city;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getDate_str() {
        return date_str;
    }

    public void setDate_str(String date_str) {
        this.date_str = date_str;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public String getHx_str() {
        return hx_str;
    }

    public void setHx_str(String hx_str) {
        this.hx_str = hx_str;
    }

    public String getPic_video_title() {
        return pic_video_title;
    }

    public void setPic_video_title(String pic_video_title) {
        this.pic_video_title = pic_video_title;
    }
}

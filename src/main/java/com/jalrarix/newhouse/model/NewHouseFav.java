/*
 * Keeps one saved new-house listing as a Serializable object whose fields are all Strings,
 * including the yes/no flags and the coordinates. toHouse copies part of it into a new House, and
 * every other method reads or writes a single field.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class NewHouseFav implements Serializable {


    /**
     * The h_ prefixed names line up with the House setters that toHouse calls, so the copy goes
     * field by field.
     */
    private String h_id;
    private String h_prjid;
    private String h_name;
    private String h_pic;
    private String h_price;
    private String h_chara;

    /**
     * h_metro 地铁名称 h_metro_tag 地铁tag标志
     *
     */
    private String h_metro;
    private String h_metro_tag;

    /**
     * h_school 学区名称 h_school_tag 学区tag标志
     */
    private String h_school;
    private String h_school_tag;

    /**
     * 是否有视频看房 0：否 1：是
     */
    private String h_has_video;
    /**
     * 是否全景看房 0：否 1：是
     */
    private String h_has_qjkf;
    /**
     * 新房vip标识 0：否 1：是
     */
    private String h_vip;
    /**
     * 是否在线沟通 0：否 1：是
     */
    private String h_has_im_online;
    /**
     * 是否有活动
     */
    private String h_is_activity;
    /**
     * Sale date kept as a String; toHouse does not copy it.
     */
    private String h_saledate;
    /**
     * 特权优惠所有特权类型的汇总
     */
    private String h_yhinfo;

    /**
     * 搜索关键词块显示
     */
    private String h_hotWords;

    /**
     * 展销打折专题页
     */
    private String is_zxdf;

    /*h_channel 为新房channel标签*/
    private String h_channel;
    private String h_channel_str;
    /*h_dist 商圈（位置）*/
    private String h_dist;
    /*h_project_address 详细地址*/
    private String h_project_address;
    /**
     * Longitude and latitude stay Strings, so a caller must parse them before any arithmetic;
     * neither is copied by toHouse.
     */
    private String h_long;
    private String h_lat;
    /*h_salestat_str 售价状态为文字标签*/
    private String h_salestat_str;
    /**
     * Link for the listing; not copied by toHouse.
     */
    private String h_link;

    public String getH_yhinfo() {
        return h_yhinfo;
    }

    public void setH_yhinfo(String h_yhinfo) {
        this.h_yhinfo = h_yhinfo;
    }

    /**
     * Builds a fresh House on each call and copies fifteen fields into it through sixteen setter
     * calls, because h_channel_str is passed twice. Fields not passed on include h_prjid,
     * h_pinyin, h_link, h_saledate, h_metro, h_metro_tag, h_long, h_lat and the video, panorama,
     * vip, online-chat and activity flags, so none of them is set on the House.
     */
    public House toHouse() {
        House house = new House();
        house.setH_id(getH_id());
        house.setH_channel_str(getH_channel_str());
        // The channel values cross over: this object's h_channel goes to setH_channel_new, while
        // setH_channel receives h_channel_str, so the House gets h_channel_str through both
        // setH_channel_str and setH_channel.
        house.setH_channel_new(getH_channel());
        house.setH_channel(getH_channel_str());
        house.setH_name(getH_name());
        house.setH_pic(getH_pic());
        house.setH_price(getH_price());
        house.setH_project_address(getH_project_address());
        house.setH_salestat_str(getH_salestat_str());
        house.setH_dist(getH_dist());
        house.setH_school(getH_school());
        house.setH_school_tag(getH_school_tag());
        house.setH_yhinfo(getH_yhinfo());
        house.setH_hotWords(getH_hotWords());
        house.setH_chara(getH_chara());
        // Strings are immutable, so sharing them with the House needs no copies.
        house.setIs_zxdf(getIs_zxdf());
        return house;
    }

    public String getH_prjid() {
        return h_prjid;
    }

    public void setH_prjid(String h_prjid) {
        this.h_prjid = h_prjid;
    }

    public String getH_id() {
        return h_id;
    }

    /**
     * Parameter names such as id, link and name drop the h_ prefix, but each setter still writes
     * the h_ field.
     */
    public void setH_id(String id) {
        this.h_id = id;
    }

    public String getH_link() {
        return h_link;
    }

    public void setH_link(String link) {
        this.h_link = link;
    }

    public String getH_name() {
        return h_name;
    }

    public void setH_name(String name) {
        this.h_name = name;
    }

    /**
     * Declared among the methods; toHouse does not pass it on.
     */
    private String h_pinyin;

    public String getH_pinyin() {
        return h_pinyin;
    }

    public void setH_pinyin(String h_pinyin) {
        this.h_pinyin = h_pinyin;
    }

    public String getH_pic() {
        return h_pic;
    }

    public void setH_pic(String pic) {
        this.h_pic = pic;
    }

    public String getH_price() {
        return h_price;
    }

    public void setH_price(String price) {
        this.h_price = price;
    }

    public String getH_channel_str() {
        return h_channel_str;
    }

    public void setH_channel_str(String channel_str) {
        this.h_channel_str = channel_str;
    }

    public String getH_channel() {
        return h_channel;
    }

    public void setH_channel(String channel) {
        this.h_channel = channel;
    }

    public String getH_project_address() {
        return h_project_address;
    }

    public void setH_project_address(String projectAddress) {
        this.h_project_address = projectAddress;
    }

    public String getH_long() {
        return h_long;
    }

    public void setH_long(String h_long) {
        this.h_long = h_long;
    }

    public String getH_lat() {
        return h_lat;
    }

    public void setH_lat(String h_lat) {
        this.h_lat = h_lat;
    }

    public String getH_salestat_str() {
        return h_salestat_str;
    }

    public void setH_salestat_str(String salestat_str) {
        this.h_salestat_str = salestat_str;
    }

    public String getH_dist() {
        return h_dist;
    }

    public void setH_dist(String h_dist) {
        this.h_dist = h_dist;
    }

    public String getH_chara() {
        return h_chara;
    }

    public void setH_chara(String h_chara) {
        this.h_chara = h_chara;
    }

    public String getH_saledate() {
        return h_saledate;
    }

    public void setH_saledate(String h_saledate) {
        this.h_saledate = h_saledate;
    }

    public String getH_hotWords() {
        return h_hotWords;
    }

    public void setH_hotWords(String h_hotWords) {
        this.h_hotWords = h_hotWords;
    }

    public String getH_school() {
        return h_school;
    }

    public void setH_school(String h_school) {
        this.h_school = h_school;
    }

    public String getH_school_tag() {
        return h_school_tag;
    }

    public void setH_school_tag(String h_school_tag) {
        this.h_school_tag = h_school_tag;
    }

    public String getH_metro() {
        return h_metro;
    }

    public void setH_metro(String h_metro) {
        this.h_metro = h_metro;
    }

    public String getH_metro_tag() {
        return h_metro_tag;
    }

    public void setH_metro_tag(String h_metro_tag) {
        this.h_metro_tag = h_metro_tag;
    }

    public String getH_has_video() {
        return h_has_video;
    }

    public void setH_has_video(String h_has_video) {
        this.h_has_video = h_has_video;
    }

    public String getH_has_qjkf() {
        return h_has_qjkf;
    }

    public void setH_has_qjkf(String h_has_qjkf) {
        this.h_has_qjkf = h_has_qjkf;
    }

    public String getH_vip() {
        return h_vip;
    }

    public void setH_vip(String h_vip) {
        this.h_vip = h_vip;
    }

    public String getH_has_im_online() {
        return h_has_im_online;
    }

    public void setH_has_im_online(String h_has_im_online) {
        this.h_has_im_online = h_has_im_online;
    }

    public String getH_is_activity() {
        return h_is_activity;
    }

    public void setH_is_activity(String h_is_activity) {
        this.h_is_activity = h_is_activity;
    }

    public String getIs_zxdf() {
        return is_zxdf;
    }

    public void setIs_zxdf(String is_zxdf) {
        this.is_zxdf = is_zxdf;
    }
}

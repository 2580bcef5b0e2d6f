/*
 * Carries the profile data for one item: ids, contact numbers, a share link, a time and status
 * pair, a hot flag and a list of image entries. All of it sits in string and int fields behind
 * getters and setters. Flags such as is_wh2018 and n_hotman are strings, so callers compare text,
 * not booleans.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes it and breaks reads of earlier serialized copies.
 */
public class DoctorFangProfile implements Serializable {
    /**
     * 是否是2018房博会独家楼盘
     */
    private String is_wh2018;
    /**
     * 分享链接
     */
    private String n_share_url;
    /**
     * 电话
     */
    private String n_fbs_call;
    /**
     * 客服电话
     */
    private String n_sales_call;
    /**
     * 课堂编号
     */
    private String n_prjid;
    /**
     * 医生id
     */
    private String n_id;
    /**
     * 直播时间点
     */
    private String n_addtime;
    /**
     * 直播的时间
     */
    private String n_address;
    /**
     * 是否热门
     */
    private String n_hotman;
    /**
     * 直播：interflow 问答：gossip
     */
    private String n_intro;
    /**
     * 计算直播时间的标准
     */
    private int n_status;

    /**
     * Stays null until setMobile_headimgs is called. getMobile_headimgs hands back that same list
     * reference, so a caller that changes it changes this profile.
     */
    private List<AdImgURL> mobile_headimgs; // n_mobile_headimg
    // list下属的adNameField下属的adUrlField是真正的iconurl

    public String getIs_wh2018() {
        return is_wh2018;
    }

    public void setIs_wh2018(String is_wh2018) {
        this.is_wh2018 = is_wh2018;
    }

    public String getN_id() {
        return n_id;
    }

    public void setN_id(String n_id) {
        this.n_id = n_id;
    }

    public String getN_addtime() {
        return n_addtime;
    }

    public void setN_addtime(String n_addtime) {
        this.n_addtime = n_addtime;
    }

    public String getN_address() {
        return n_address;
    }

    public void setN_address(String n_address) {
        this.n_address = n_address;
    }

    public String getN_hotman() {
        return n_hotman;
    }

    public void setN_hotman(String n_hotman) {
        this.n_hotman = n_hotman;
    }

    public String getN_intro() {
        return n_intro;
    }

    public void setN_intro(String n_intro) {
        this.n_intro = n_intro;
    }

    /**
     * Returned as a raw int; the class derives nothing from it.
     */
    public int getN_status() {
        return n_status;
    }

    public void setN_status(int n_status) {
        this.n_status = n_status;
    }

    public List<AdImgURL> getMobile_headimgs() {
        return mobile_headimgs;
    }

    public void setMobile_headimgs(List<AdImgURL> mobile_headimgs) {
        this.mobile_headimgs = mobile_headimgs;
    }

    /**
     * n_share_url, n_fbs_call, n_sales_call and n_prjid are plain pass-through strings with no
     * formatting or checks.
     */
    public String getN_share_url() {
        return n_share_url;
    }

    public void setN_share_url(String n_share_url) {
        this.n_share_url = n_share_url;
    }

    public String getN_fbs_call() {
        return n_fbs_call;
    }

    public void setN_fbs_call(String n_fbs_call) {
        this.n_fbs_call = n_fbs_call;
    }

    public String getN_sales_call() {
        return n_sales_call;
    }

    public void setN_sales_call(String n_sales_call) {
        this.n_sales_call = n_sales_call;
    }

    public String getN_prjid() {
        return n_prjid;
    }

    public void setN_prjid(String n_prjid) {
        this.n_prjid = n_prjid;
    }
}

/*
 * Serializable holder for app-wide settings: result code, message, city list, splash ads, event
 * switch, version info and a set of int or String feature switches. Nearly every field has only a
 * getter and setter, with no logic. Java-serializing a populated instance requires VirtualCity,
 * Ad, ZXGFConfig and VersionInfo to be Serializable too.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.ZXGFConfig;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class layout. Any field change
 * makes earlier serialized instances unreadable.
 */
public class GlobalProfile implements Serializable {
    private String msg;
    private int result;
    /**
     * cityList, splashAdList, eventSwitch and versionInfo have getters but no setters here.
     * Outside code can fill them only through reflection, such as a field-based deserializer.
     */
    private List<VirtualCity> cityList;
    /**
     * Serializing a non-empty list fails with NotSerializableException if its element type is not
     * Serializable.
     */
    private List<Ad> splashAdList;
    private String eventSwitch;
    //是否开启微聊
    private int cas_confv2;

    //社区发布总开关
    private int index_bbs_conf;

    //灰度开关
    private int isTingYun;

    //房贷电话开关
    private int fbs_conf;

    //装修招标开关
    private ZXGFConfig zxdf_conf;

    //发帖按钮开关(发帖按钮)
    private int user_bbs_conf;

    //楼盘详情小区同款开关(楼盘详情小区同款)
    private int house_detail_bbs_conf;

    /**
     * Search keywords are kept as one String; any splitting into separate words is left to
     * callers.
     */
    private String search_keywords;

    //校园直通车配置
    private String xf_school_conf;

    //是否开启装修风保现实中关键字埋点:0：为默认，1：为开启
    private int zx_fbs_conf;

    public List<VirtualCity> getCityList() {
        return cityList;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    /**
     * The field is declared after its getter, which Java allows; member order has no effect.
     */
    private VersionInfo versionInfo;

    public List<Ad> getSplashAdList() {
        return splashAdList;
    }

    public String getEventSwitch() {
        return eventSwitch;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getIndex_bbs_conf() {
        return index_bbs_conf;
    }

    public void setIndex_bbs_conf(int index_bbs_conf) {
        this.index_bbs_conf = index_bbs_conf;
    }

    public int getIsTingYun() {
        return isTingYun;
    }

    public void setIsTingYun(int isTingYun) {
        this.isTingYun = isTingYun;
    }

    public int getFbs_conf() {
        return fbs_conf;
    }

    public void setFbs_conf(int fbs_conf) {
        this.fbs_conf = fbs_conf;
    }

    public ZXGFConfig getZxdf_conf() {
        return zxdf_conf;
    }

    public void setZxdf_conf(ZXGFConfig zxdf_conf) {
        this.zxdf_conf = zxdf_conf;
    }

    public int getUser_bbs_conf() {
        return user_bbs_conf;
    }

    public void setUser_bbs_conf(int user_bbs_conf) {
        this.user_bbs_conf = user_bbs_conf;
    }

    public int getHouse_detail_bbs_conf() {
        return house_detail_bbs_conf;
    }

    public void setHouse_detail_bbs_conf(int house_detail_bbs_conf) {
        this.house_detail_bbs_conf = house_detail_bbs_conf;
    }

    public String getSearch_keywords() {
        return search_keywords;
    }

    public void setSearch_keywords(String search_keywords) {
        this.search_keywords = search_keywords;
    }

    public String getXf_school_conf() {
        return xf_school_conf;
    }

    public void setXf_school_conf(String xf_school_conf) {
        this.xf_school_conf = xf_school_conf;
    }

    public int getCas_confv2() {
        return cas_confv2;
    }

    public void setCas_confv2(int cas_confv2) {
        this.cas_confv2 = cas_confv2;
    }

    public int getZx_fbs_conf() {
        return zx_fbs_conf;
    }

    public void setZx_fbs_conf(int zx_fbs_conf) {
        this.zx_fbs_conf = zx_fbs_conf;
    }


}

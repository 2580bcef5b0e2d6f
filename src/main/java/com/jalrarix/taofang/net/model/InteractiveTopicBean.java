/*
 * Holds one interactive topic article: its publish time, picture, QR code, summary and title, plus
 * a favourite flag and an attached InteractiveHuaTiBean. It is a plain Serializable bean whose
 * getters and setters only read and write fields, with no checks and no defaults.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class InteractiveTopicBean implements Serializable {
    /**
     * Serialized instances can only be read back while this value stays the same.
     */
    private static final long serialVersionUID = -3436769513846991451L;
    //文章发布时间
    private long n_addtime;
    //文章的配图
    private String n_pic2;
    //二维码
    private String qrcode;
    //文章摘要
    private String n_summary;
    //文章标题
    private String n_title;
    /**
     * Kept as a String, so callers compare its text rather than test a boolean.
     */
    private String is_fav;
    private InteractiveHuaTiBean huati;

    public long getN_addtime() {
        return n_addtime;
    }

    public void setN_addtime(long n_addtime) {
        this.n_addtime = n_addtime;
    }

    public String getN_pic2() {
        return n_pic2;
    }

    public void setN_pic2(String n_pic2) {
        this.n_pic2 = n_pic2;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getN_summary() {
        return n_summary;
    }

    public void setN_summary(String n_summary) {
        this.n_summary = n_summary;
    }

    public String getN_title() {
        return n_title;
    }

    public void setN_title(String n_title) {
        this.n_title = n_title;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public InteractiveHuaTiBean getHuati() {
        return huati;
    }

    public void setHuati(InteractiveHuaTiBean huati) {
        this.huati = huati;
    }

    @Override
    public String toString() {
        return "InteractiveTopicBean{" +
                "huati=" + huati +
                '}';
    }
}

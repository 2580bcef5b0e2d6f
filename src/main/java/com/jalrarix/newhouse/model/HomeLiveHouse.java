/*
 * Plain data holder of nine text fields and one integer, each read and written through its own
 * getter and setter with no checks. It does not implement Serializable and does not override
 * equals, so two instances holding the same values are still distinct objects.
 */
package com.jalrarix.newhouse.model;

public class HomeLiveHouse {

    private String id;
    private String zb_status;
    private String cover_img;
    private String nickname;
    /**
     * Kept as text, so any count built from it needs parsing by the caller, which fails on null or
     * non-numeric values.
     */
    private String onlinenum;
    /**
     * The only numeric field; it reads 0 until a setter runs, while every other field reads null.
     */
    private int zbtime;
    private String head_img;
    private String title;
    private String city;
    private String is_top;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZb_status() {
        return zb_status;
    }

    public void setZb_status(String zb_status) {
        this.zb_status = zb_status;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOnlinenum() {
        return onlinenum;
    }

    public void setOnlinenum(String onlinenum) {
        this.onlinenum = onlinenum;
    }

    public int getZbtime() {
        return zbtime;
    }

    public void setZbtime(int zbtime) {
        this.zbtime = zbtime;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }
}

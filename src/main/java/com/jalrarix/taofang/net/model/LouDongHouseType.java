/*
 * Holds one house type entry of a building as string fields; LouDongInfo keeps a list of these in
 * hxlist. All values, area and room count included, stay strings, and an unset field stays null.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class LouDongHouseType implements Serializable {
    private String pic_id;
    private String pic_picture;
    private String pic_area;
    private String pic_desc;
    private String pic_type;
    private String pic_ting;
    private String pic_tingshi;
    /**
     * A string, not a number, so it must be parsed before any arithmetic, and it may be null.
     */
    private String count_room;

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_picture() {
        return pic_picture;
    }

    public void setPic_picture(String pic_picture) {
        this.pic_picture = pic_picture;
    }

    public String getPic_area() {
        return pic_area;
    }

    public void setPic_area(String pic_area) {
        this.pic_area = pic_area;
    }

    public String getPic_desc() {
        return pic_desc;
    }

    public void setPic_desc(String pic_desc) {
        this.pic_desc = pic_desc;
    }

    public String getPic_type() {
        return pic_type;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }

    public String getPic_ting() {
        return pic_ting;
    }

    public void setPic_ting(String pic_ting) {
        this.pic_ting = pic_ting;
    }

    public String getPic_tingshi() {
        return pic_tingshi;
    }

    public void setPic_tingshi(String pic_tingshi) {
        this.pic_tingshi = pic_tingshi;
    }

    public String getCount_room() {
        return count_room;
    }

    public void setCount_room(String count_room) {
        this.count_room = count_room;
    }
}

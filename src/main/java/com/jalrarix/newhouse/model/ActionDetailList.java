/*
 * Serializable holder for one entry of an ActionList, with plain getters and setters for business
 * type and sub-type, contact, id, title, type, start and end times, join text, score, product
 * number and house range.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class ActionDetailList implements Serializable {
    /**
     * Both business types start at -1 so that an unset value can be told apart from a real type.
     */
    private int buisnessType = -1;
    private int subBuisnessType = -1;
    private String e_tel;
    private int e_id;
    private String e_title;
    private String e_type;
    /**
     * Start and end times are longs; each has an int setter and a long setter.
     */
    private long e_starttime;
    private long e_endtime;
    private String e_join;
    private int e_score;
    private String productNo;
    private String housesRange;

    /**
     * 活动系统，-1 为默认值
     */
    public int getBuisnessType() {
        return buisnessType;
    }

    public void setBuisnessType(int buisnessType) {
        this.buisnessType = buisnessType;
    }

    public int getSubBuisnessType() {
        return subBuisnessType;
    }

    public void setSubBuisnessType(int subBuisnessType) {
        this.subBuisnessType = subBuisnessType;
    }

    public String getE_tel() {
        return e_tel;
    }

    public void setE_tel(String e_tel) {
        this.e_tel = e_tel;
    }

    public int getE_id() {
        return e_id;
    }

    public void setE_id(int e_id) {
        this.e_id = e_id;
    }

    public String getE_title() {
        return e_title;
    }

    public void setE_title(String e_title) {
        this.e_title = e_title;
    }

    public String getE_type() {
        return e_type;
    }

    public void setE_type(String e_type) {
        this.e_type = e_type;
    }


    public void setE_starttime(long e_starttime) {
        this.e_starttime = e_starttime;
    }

    public void setE_endtime(long e_endtime) {
        this.e_endtime = e_endtime;
    }

    public long getE_starttime() {
        return e_starttime;
    }
    /**
     * Java picks this overload for int arguments and the long one for long arguments; the int
     * widens into the same long field, so both setters store the same value.
     */
    public void setE_starttime(int e_starttime) {
        this.e_starttime = e_starttime;
    }

    public long getE_endtime() {
        return e_endtime;
    }

    public void setE_endtime(int e_endtime) {
        this.e_endtime = e_endtime;
    }

    public String getE_join() {
        return e_join;
    }

    public void setE_join(String e_join) {
        this.e_join = e_join;
    }

    public int getE_score() {
        return e_score;
    }

    public void setE_score(int e_score) {
        this.e_score = e_score;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getHousesRange() {
        return housesRange;
    }

    public void setHousesRange(String housesRange) {
        this.housesRange = housesRange;
    }
}

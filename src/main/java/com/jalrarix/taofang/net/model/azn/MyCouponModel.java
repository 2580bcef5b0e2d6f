/*
 * Holds one coupon card: its name, description, validity start and end times, key fields, and the
 * cdkey id, status and usage text. It is a plain holder with getters and setters and no logic, and
 * it implements Serializable so an instance can be written with standard Java serialization.
 */
package com.jalrarix.taofang.net.model.azn;

import java.io.Serializable;

/**
 * Every field is a String or an int, so Java serialization covers the whole object without custom
 * handling.
 */
public class MyCouponModel implements Serializable {

    /**
     * Start and end times are strings and are never parsed or compared here. Checking validity
     * against the current time is left to the caller.
     */
    private String card_endTime;
    private String card_startTime;
    /**
     * card_keyEnd is an int while card_keyStart is a String, so the two ends of the key cannot be
     * compared directly without converting one.
     */
    private int card_keyEnd;
    private String card_keyStart;
    private String card_description;
    private String card_name;
    /**
     * cdkey_info ：所有使用说明（用于转发和分享）
     * cdkey_status ：卡券状态（0、未使用；1、已使用 ；2、已过期）
     * cdkey_id : 卡券ID
     */

    private String cdkey_info;
    /**
     * The getter returns the raw int. Only 0, 1 and 2 are described above, and any other value
     * passes through unchanged.
     */
    private int cdkey_status;
    private int cdkey_id;

    public String getCard_endTime() {
        return card_endTime;
    }

    public void setCard_endTime(String card_endTime) {
        this.card_endTime = card_endTime;
    }

    public String getCard_startTime() {
        return card_startTime;
    }

    public void setCard_startTime(String card_startTime) {
        this.card_startTime = card_startTime;
    }

    public int getCard_keyEnd() {
        return card_keyEnd;
    }

    public void setCard_keyEnd(int card_keyEnd) {
        this.card_keyEnd = card_keyEnd;
    }

    public String getCard_keyStart() {
        return card_keyStart;
    }

    public void setCard_keyStart(String card_keyStart) {
        this.card_keyStart = card_keyStart;
    }

    public String getCard_description() {
        return card_description;
    }

    public void setCard_description(String card_description) {
        this.card_description = card_description;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCdkey_info() {
        return cdkey_info;
    }

    public void setCdkey_info(String cdkey_info) {
        this.cdkey_info = cdkey_info;
    }

    public int getCdkey_status() {
        return cdkey_status;
    }

    public void setCdkey_status(int cdkey_status) {
        this.cdkey_status = cdkey_status;
    }

    public int getCdkey_id() {
        return cdkey_id;
    }

    public void setCdkey_id(int cdkey_id) {
        this.cdkey_id = cdkey_id;
    }
}

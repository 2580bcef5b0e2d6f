/*
 * Describes one promotion or coupon as seventeen string fields: id and name, short name, range and
 * date descriptions, two separate time windows (effective and shown), pickup counts, order, rules
 * text, status, number, top and desc. Every value, including times and counts, is stored as a
 * String with no parsing, so callers must convert values and handle null themselves. The class is
 * Serializable with a fixed serialVersionUID so instances can be written and read back. toString
 * renders the first fourteen fields.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class PromotionDetail implements Serializable{

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible class changes;
     * changing this number makes data written before the change fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5525291503392555225L;
    private String promotion_id;//活动 id
    private String promotion_name;//活动名
    private String promotion_lpShortName;//缩写
    private String promotion_rangerDesc;//活动盘范围描述
    private String promotion_dateDesc;//活动日期描述
    /**
     * Start and end of the effective window are separate strings; nothing here checks that either
     * parses as a time or that start comes before end.
     */
    private String promotion_effetiveStartTime;//活动生效起始时间
    private String promotion_effetiveEndTime;//活动生效结束时间
    /**
     * Stored as text even though it reads as a count; a value like "10" must be parsed by the
     * caller, and a non-numeric or null value is handed back unchanged.
     */
    private String promotion_basePickupNums;//可领取数
    /**
     * The show window is kept apart from the effective window above; the class never compares or
     * links the two ranges.
     */
    private String promotion_showStartTime;//展示起始时间
    private String promotion_showEndTime;//展示结束时间
    /**
     * Because the ranking is a string, sorting on it directly compares text, so "10" sorts before
     * "9" unless it is parsed to a number first.
     */
    private String promotion_order;//排名
    private String promotion_pickupLimitNums;//优惠券可领取数
    private String promotion_instructions;//使用规则说明
    private String promotion_status;//状态
    /**
     * promotion_number, promotion_top and promotion_desc carry no description here and are left
     * out of toString, so logs built from toString will not show them.
     */
    private String promotion_number;
    private String promotion_top;
    private String promotion_desc;

    public String getPromotion_desc() {
        return promotion_desc;
    }

    public void setPromotion_desc(String promotion_desc) {
        this.promotion_desc = promotion_desc;
    }

    public String getPromotion_top() {
        return promotion_top;
    }

    public void setPromotion_top(String promotion_top) {
        this.promotion_top = promotion_top;
    }

    public String getPromotion_number() {
        return promotion_number;
    }

    public void setPromotion_number(String promotion_number) {
        this.promotion_number = promotion_number;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public void setPromotion_name(String promotion_name) {
        this.promotion_name = promotion_name;
    }

    public void setPromotion_lpShortName(String promotion_lpShortName) {
        this.promotion_lpShortName = promotion_lpShortName;
    }

    public void setPromotion_rangerDesc(String promotion_rangerDesc) {
        this.promotion_rangerDesc = promotion_rangerDesc;
    }

    public void setPromotion_dateDesc(String promotion_dateDesc) {
        this.promotion_dateDesc = promotion_dateDesc;
    }

    public void setPromotion_effetiveStartTime(String promotion_effetiveStartTime) {
        this.promotion_effetiveStartTime = promotion_effetiveStartTime;
    }

    public void setPromotion_effetiveEndTime(String promotion_effetiveEndTime) {
        this.promotion_effetiveEndTime = promotion_effetiveEndTime;
    }

    public void setPromotion_basePickupNums(String promotion_basePickupNums) {
        this.promotion_basePickupNums = promotion_basePickupNums;
    }

    public void setPromotion_showStartTime(String promotion_showStartTime) {
        this.promotion_showStartTime = promotion_showStartTime;
    }

    public void setPromotion_showEndTime(String promotion_showEndTime) {
        this.promotion_showEndTime = promotion_showEndTime;
    }

    public void setPromotion_order(String promotion_order) {
        this.promotion_order = promotion_order;
    }

    public void setPromotion_pickupLimitNums(String promotion_pickupLimitNums) {
        this.promotion_pickupLimitNums = promotion_pickupLimitNums;
    }

    public void setPromotion_instructions(String promotion_instructions) {
        this.promotion_instructions = promotion_instructions;
    }

    public void setPromotion_status(String promotion_status) {
        this.promotion_status = promotion_status;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public String getPromotion_name() {
        return promotion_name;
    }

    public String getPromotion_lpShortName() {
        return promotion_lpShortName;
    }

    public String getPromotion_rangerDesc() {
        return promotion_rangerDesc;
    }

    public String getPromotion_dateDesc() {
        return promotion_dateDesc;
    }

    public String getPromotion_effetiveStartTime() {
        return promotion_effetiveStartTime;
    }

    public String getPromotion_effetiveEndTime() {
        return promotion_effetiveEndTime;
    }

    public String getPromotion_basePickupNums() {
        return promotion_basePickupNums;
    }

    public String getPromotion_showStartTime() {
        return promotion_showStartTime;
    }

    public String getPromotion_showEndTime() {
        return promotion_showEndTime;
    }

    public String getPromotion_order() {
        return promotion_order;
    }

    public String getPromotion_pickupLimitNums() {
        return promotion_pickupLimitNums;
    }

    public String getPromotion_instructions() {
        return promotion_instructions;
    }

    public String getPromotion_status() {
        return promotion_status;
    }

    @Override
    public String toString() {
        // Lists the fields from promotion_id through promotion_status in declaration order; a new
        // field appears in this text only if it is also added here.
        return "PromotionDetail{" +
                "promotion_id='" + promotion_id + '\'' +
                ", promotion_name='" + promotion_name + '\'' +
                ", promotion_lpShortName='" + promotion_lpShortName + '\'' +
                ", promotion_rangerDesc='" + promotion_rangerDesc + '\'' +
                ", promotion_dateDesc='" + promotion_dateDesc + '\'' +
                ", promotion_effetiveStartTime='" + promotion_effetiveStartTime + '\'' +
                ", promotion_effetiveEndTime='" + promotion_effetiveEndTime + '\'' +
                ", promotion_basePickupNums='" + promotion_basePickupNums + '\'' +
                ", promotion_showStartTime='" + promotion_showStartTime + '\'' +
                ", promotion_showEndTime='" + promotion_showEndTime + '\'' +
                ", promotion_order='" + promotion_order + '\'' +
                ", promotion_pickupLimitNums='" + promotion_pickupLimitNums + '\'' +
                ", promotion_instructions='" + promotion_instructions + '\'' +
                ", promotion_status='" + promotion_status + '\'' +
                '}';
    }
}

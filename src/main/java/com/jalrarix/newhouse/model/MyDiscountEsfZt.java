package com.jalrarix.newhouse.model;

/**
 * Lottery coupon record; both times are longs in the server's unit, and is_send is compared as a
 * string.
 */
public class MyDiscountEsfZt {

    /**
     * 同步状态 ,1 已成功，2 未同步
     */
    public String is_send;

    /**
     * 中奖时间
     */
    public long win_time;

    /**
     * 卡券生效时间
     */
    public long card_time;

    /**
     * 认筹卡号
     */
    public String card_num;

    /**
     * 认筹码
     */
    public String card_token;

    /**
     * 中奖备注
     */
    public String remark;

    /**
     * 认筹人
     */
    public String name;

    /**
     * 认筹电话
     */
    public String phone;

    /**
     * 认筹地址
     */
    public String address;

    /**
     * 卡券图片
     */
    public String pic;


}

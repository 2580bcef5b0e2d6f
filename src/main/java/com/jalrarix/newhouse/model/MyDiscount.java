/*
 * Groups four discount or coupon records of different types as public fields; not Serializable,
 * and has no methods.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.azn.MyCouponModel;

public class MyDiscount {

    /**
     * 卖房通次抵感券
     */
    public Ladder jtt;
    /**
     * 淘房会折扣券
     */
    public TaoFangHui tfh;

    /**
     * 安智牛折扣券
     */
    public MyCouponModel azn;

    /**
     * 二手房钻头抽奖
     */
    public MyDiscountEsfZt esfzt;
}

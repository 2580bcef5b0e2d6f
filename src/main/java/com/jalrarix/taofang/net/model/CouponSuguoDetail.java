/*
 * Read-only coupon details: amount, name, code, validity and intro, all as Strings, so the money
 * value must be parsed before any arithmetic.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class CouponSuguoDetail implements Serializable {
    private String money;
    private String couponname;
    private String couponcode;
    private String validity;
    private String intro;

    public String getMoney() {
        return money;
    }

    public String getCouponname() {
        return couponname;
    }

    public String getCouponcode() {
        return couponcode;
    }

    public String getValidity() {
        return validity;
    }

    public String getIntro() {
        return intro;
    }
}

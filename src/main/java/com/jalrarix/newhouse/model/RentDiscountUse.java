/*
 * Serializable discount option for rent: coupon and lock flags as ints, a float discount value, a
 * title and time range, and a checked flag, the only field with a setter.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class RentDiscountUse implements Serializable {
    private int has_coupon;
    /**
     * A float, so a decimal amount such as 0.1 is held only approximately and is rounded when
     * formatted for display.
     */
    private float discount_val;
    private String title;
    private String startTime;
    private String endTime;
    private int is_lock;
    private String lock_title;
    private boolean checked;

    public int getHas_coupon() {
        return has_coupon;
    }

    public float getDiscount_val() {
        return discount_val;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public String getLock_title() {
        return lock_title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

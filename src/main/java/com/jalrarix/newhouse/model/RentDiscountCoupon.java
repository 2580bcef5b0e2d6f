/*
 * Serializable coupon record whose discount, start, end and receive times, title and status are
 * all text with getters only.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class RentDiscountCoupon implements Serializable {
    /**
     * discount and status are Strings, so numeric or status comparisons have to work on text.
     */
    private String discount;
    private String start_time;
    private String end_time;
    private String receive_time;
    private String title;
    private String status;

    public String getDiscount() {
        return discount;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }
}

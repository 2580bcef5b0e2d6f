/*
 * Holds four integer counts and compares by value: two instances are equal exactly when all four
 * counts match, and hashCode mixes the same four fields, so equal instances hash alike.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class EventNum implements Serializable {
    /**
     * A fixed serialization id keeps instances written earlier readable while the field layout
     * stays compatible; changing the id breaks that.
     */
    private static final long serialVersionUID = 1206914119127136357L;
    private int tlf;
    private int tjf;
    private int event;
    private int coupon;

    public int getTlf() {
        return tlf;
    }

    public void setTlf(int tlf) {
        this.tlf = tlf;
    }

    public int getTjf() {
        return tjf;
    }

    public void setTjf(int tjf) {
        this.tjf = tjf;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // EventNum.
        if (o == null || getClass() != o.getClass()) return false;

        EventNum eventNum = (EventNum) o;

        if (tlf != eventNum.tlf) return false;
        if (tjf != eventNum.tjf) return false;
        if (event != eventNum.event) return false;
        return coupon == eventNum.coupon;
    }

    @Override
    public int hashCode() {
        // Example: counts 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
        int result = tlf;
        result = 31 * result + tjf;
        result = 31 * result + event;
        result = 31 * result + coupon;
        return result;
    }
}

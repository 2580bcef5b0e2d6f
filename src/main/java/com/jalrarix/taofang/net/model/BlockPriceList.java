/*
 * A read-only pair: a month label stored as text and a double price for that month.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class BlockPriceList implements Serializable {
    private String month;
    private double price;

    public String getMonth() {
        return month;
    }

    public double getPrice() {
        return price;
    }
}

/*
 * Read-only price figures for one district and month: a house count, current price text, an int
 * price and hb, and x and y doubles.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

import java.io.Serializable;

public class DistrictPriceList implements Serializable {
    private String district;
    private String month;// 年月，如 201905
    private int house_num;
    private String current_price;
    private int price;
    private int hb;
    private double y;
    private double x;

    public String getDistrict() {
        return district;
    }

    public String getMonth() {
        return month;
    }

    public int getHouse_num() {
        return house_num;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public int getPrice() {
        return price;
    }

    public int getHb() {
        return hb;
    }

    public double getY() {
        return y;
    }

    public double getX() {
        return x;
    }

    /**
     * An empty nested class with no fields or methods.
     */
    public static class District implements Serializable {
    }
}

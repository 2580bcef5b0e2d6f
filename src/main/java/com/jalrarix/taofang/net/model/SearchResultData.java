/*
 * Holds one search result: doubles x and y, name, district, street and house-number strings, an
 * image string b_img, a blockid string, and ints price and hb. Each is read through a getter and
 * is never assigned by the class itself.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

import java.io.Serializable;

public class SearchResultData implements Serializable {
    private double y;
    private double x;
    private String name;
    private String district;
    /**
     * price and hb are primitive ints, so an unfilled value reads as 0 and cannot be told apart
     * from a real zero.
     */
    private int price;
    private int hb;
    private String blockid;
    private String b_img;
    private String street;
    private String house_num_short;
    private String house_num_unit;

    public double getY() {
        return y;
    }

    public double getX() {
        return x;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public int getPrice() {
        return price;
    }

    public int getHb() {
        return hb;
    }

    public String getBlockid() {
        return blockid;
    }

    public String getB_img() {
        return b_img;
    }

    public String getStreet() {
        return street;
    }

    public String getHouse_num_short() {
        return house_num_short;
    }

    public String getHouse_num_unit() {
        return house_num_unit;
    }
}

/*
 * Plain holder for one price record: city, month, price, hb and house_num, with accessors that
 * only store and return values.
 */
package com.jalrarix.taofang.net.model;

public class LatestPrice {

    private String city;
    private String month;
    /**
     * price and hb are doubles, so they keep fractions but can show binary rounding when printed;
     * for example, 0.1+0.2 prints as 0.30000000000000004.
     */
    private double price;
    private double hb;
    private int house_num;

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return this.city;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMonth() {
        return this.month;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return this.price;
    }

    public void setHb(double hb) {
        this.hb = hb;
    }

    public double getHb() {
        return this.hb;
    }

    public int getHouse_num() {
        return house_num;
    }

    public void setHouse_num(int house_num) {
        this.house_num = house_num;
    }

    @Override
    public String toString() {
        return "LatestPrice{" +
                "city='" + city + '\'' +
                ", month='" + month + '\'' +
                ", price=" + price +
                ", hb=" + hb +
                ", house_num=" + house_num +
                '}';
    }
}

/*
 * Serializable map region with id, name, coordinates, house count and price. equals and hashCode
 * both use the same five fields and ignore price, so two regions that differ only in price are
 * treated as equal.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class RegionMap implements Serializable {

    private String a_id;
    private String a_name;
    private double a_lng;
    private double a_lat;
    private int a_house_count;
    /**
     * Not set by the five-argument constructor and not part of equals or hashCode.
     */
    private String price;

    public RegionMap() {
    }

    public RegionMap(String a_id, String a_name, double a_lng, double a_lat, int a_house_count) {
        this.a_id = a_id;
        this.a_name = a_name;
        this.a_lng = a_lng;
        this.a_lat = a_lat;
        this.a_house_count = a_house_count;
    }

    public String getA_id() {
        return a_id;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public String getA_name() {
        return a_name;
    }

    public void setA_name(String a_name) {
        this.a_name = a_name;
    }

    public double getA_lng() {
        return a_lng;
    }

    public void setA_lng(double a_lng) {
        this.a_lng = a_lng;
    }

    public double getA_lat() {
        return a_lat;
    }

    public void setA_lat(double a_lat) {
        this.a_lat = a_lat;
    }

    public int getA_house_count() {
        return a_house_count;
    }

    public void setA_house_count(int a_house_count) {
        this.a_house_count = a_house_count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Compares, in order, house count, id, name (null-safe), longitude and latitude; the first
     * mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // getClass is used rather than instanceof, so a subclass instance never equals a plain
        // RegionMap.
        if (o == null || getClass() != o.getClass())
            return false;

        RegionMap regionMap = (RegionMap) o;

        if (a_house_count != regionMap.a_house_count)
            return false;
        if (a_id != null ? !a_id.equals(regionMap.a_id) : regionMap.a_id != null)
            return false;
        if (a_name != null ? !a_name.equals(regionMap.a_name) : regionMap.a_name != null)
            return false;
        // Uses == on doubles, so coordinates must match exactly: 121.47 and 121.4700001 differ,
        // NaN never matches, and 0.0 equals -0.0.
        if (a_lng != regionMap.a_lng)
            return false;
        if (a_lat != regionMap.a_lat)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step; null
        // strings contribute 0.
        int result = a_id != null ? a_id.hashCode() : 0;
        result = 31 * result + (a_name != null ? a_name.hashCode() : 0);
        // The int cast truncates, so 121.47 and 121.9 both contribute 121. Equal doubles still
        // give equal hashes, which keeps hashCode consistent with equals.
        result = 31 * result + (int)a_lng;
        result = 31 * result + (int)a_lat;
        result = 31 * result + a_house_count;
        return result;
    }
}

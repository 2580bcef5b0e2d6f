/*
 * Describes a metro line or station with ids, a site name, a district, a count and map
 * coordinates, all kept as strings except the ids. A line entry holds its stations in a list of
 * the same type.
 */
package com.jalrarix.azn_tf.ui.houseList.model;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 地铁线和地铁站列表
 */
public class MetroModel extends HousePointInfoModel {
    private int ss_id, sl_id;
    private String ss_sitename;
    private String ss_district;
    private String ss_b_map_x;
    private String ss_b_map_y;
    private String count;
    private List<MetroModel> station;


    public int getSs_id() {
        return ss_id;
    }

    public void setSs_id(int ss_id) {
        this.ss_id = ss_id;
    }

    public int getSl_id() {
        return sl_id;
    }

    public void setSl_id(int sl_id) {
        this.sl_id = sl_id;
    }

    public String getSs_sitename() {
        return ss_sitename;
    }

    public void setSs_sitename(String ss_sitename) {
        this.ss_sitename = ss_sitename;
    }

    public String getSs_district() {
        return ss_district;
    }

    public void setSs_district(String ss_district) {
        this.ss_district = ss_district;
    }


    public String getSs_b_map_x() {
        return ss_b_map_x;
    }

    public void setSs_b_map_x(String ss_b_map_x) {
        this.ss_b_map_x = ss_b_map_x;
    }

    public String getSs_b_map_y() {
        return ss_b_map_y;
    }

    public void setSs_b_map_y(String ss_b_map_y) {
        this.ss_b_map_y = ss_b_map_y;
    }

    public String getCount() {
        // A missing or empty count reads as "0", so callers can display it without a null check.
        return TextUtils.isEmpty(count) ? "0" : count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<MetroModel> getStation() {
        return station;
    }

    public void setStation(List<MetroModel> station) {
        this.station = station;
    }

    public LatLng getLatLng() {
        // Builds a LatLng with the y value as latitude and the x value as longitude, and returns
        // null if either is empty. Double.valueOf throws NumberFormatException for text that is
        // not a number.
        if (TextUtils.isEmpty(ss_b_map_y) || TextUtils.isEmpty(ss_b_map_x))
            return null;
        else
            return new LatLng(Double.valueOf(ss_b_map_y),
                    Double.valueOf(ss_b_map_x));
    }

}

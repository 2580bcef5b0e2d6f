/*
 * Describes one metro station, with the number of nearby listings and a station list that can hold
 * more MetroModel entries. It extends HousePointInfoModel and overrides getLatLng, building a
 * Baidu map LatLng from the two coordinate strings. getCount never returns null or an empty
 * string.
 */
package com.jalrarix.taofang.net.model.azn;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 地铁信息和附近房源数量
 */
public class MetroModel extends HousePointInfoModel {

    /**
     * 地铁站ID
     */
    private int ss_id;

    /**
     * 地铁线ID
     */
    private int sl_id;

    /**
     * 地铁站名字
     */
    private String ss_sitename;

    /**
     * 城市名
     */
    private String ss_district;

    /**
     * 经度
     */
    private String ss_b_map_x;

    /**
     * 纬度
     */
    private String ss_b_map_y;

    /**
     * 房源数量
     */
    private String count;

    /**
     * Holds child entries of the same type. It is null until set.
     */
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

    /**
     * Null or "" becomes "0", so an unset count shows as "0", while "12" is returned as "12".
     */
    public String getCount() {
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

    @Override
    public LatLng getLatLng() {
        // Both coordinates must be non-empty, otherwise null is returned. The y value is passed
        // first as latitude and x second as longitude, so x "104.06" and y "30.67" give
        // LatLng(30.67, 104.06). Double.valueOf throws NumberFormatException on non-numeric text
        // such as "abc".
        if (!TextUtils.isEmpty(ss_b_map_y) && !TextUtils.isEmpty(ss_b_map_x))
            return new LatLng(Double.valueOf(ss_b_map_y), Double.valueOf(ss_b_map_x));
        else return null;
    }
}

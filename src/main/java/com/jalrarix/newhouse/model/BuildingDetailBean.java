/*
 * Serializable record of string fields, two string lists and an is_exist_video flag, all read
 * through getters with no setters. A new instance therefore returns null or false.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class BuildingDetailBean implements Serializable {
    private String cover_url;
    private String blockname;
    private String area;
    private String vr_url;
    private boolean is_exist_video;
    /**
     * Both lists are returned as stored, not copied, and are null when never filled, so callers
     * should check them before iterating.
     */
    private List<String> subway_distance;
    private List<String> type_arr;
    private String price;
    private String price_unit;
    private String office_id;

    public String getCover_url() {
        return cover_url;
    }

    public String getBlockname() {
        return blockname;
    }

    public String getArea() {
        return area;
    }

    public String getVr_url() {
        return vr_url;
    }

    /**
     * The getter name isIs_exist_video comes from prefixing the field name with is.
     */
    public boolean isIs_exist_video() {
        return is_exist_video;
    }

    public List<String> getSubway_distance() {
        return subway_distance;
    }

    public List<String> getType_arr() {
        return type_arr;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public String getOffice_id() {
        return office_id;
    }
}

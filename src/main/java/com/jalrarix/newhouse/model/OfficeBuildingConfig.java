/*
 * Holds five lists of ZuFangConfig.TagBean entries as a serializable bean. Each getter replaces a
 * null list with a new empty ArrayList and stores it before returning, so callers never receive
 * null and additions to the returned list stay in this object.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares no serialVersionUID, so the default value computed from the class shape applies.
 */
public class OfficeBuildingConfig implements Serializable {

    private List<ZuFangConfig.TagBean> district;
    private List<ZuFangConfig.TagBean> railway;
    private List<ZuFangConfig.TagBean> price_map;
    private List<ZuFangConfig.TagBean> office_type_map;
    private List<ZuFangConfig.TagBean> order_by;

    public List<ZuFangConfig.TagBean> getDistrict() {
        // For example, after setDistrict(null) the next getDistrict() stores and returns a fresh
        // empty list, and later calls return that same list; a list passed to a setter is kept as
        // is, not copied.
        if (null == district) {
            district = new ArrayList<>();
        }
        return district;
    }

    public void setDistrict(List<ZuFangConfig.TagBean> district) {
        this.district = district;
    }

    public List<ZuFangConfig.TagBean> getRailway() {
        if (null == railway) {
            railway = new ArrayList<>();
        }
        return railway;
    }

    public void setRailway(List<ZuFangConfig.TagBean> railway) {
        this.railway = railway;
    }

    public List<ZuFangConfig.TagBean> getPrice_map() {
        if (null == price_map) {
            price_map = new ArrayList<>();
        }
        return price_map;
    }

    public void setPrice_map(List<ZuFangConfig.TagBean> price_map) {
        this.price_map = price_map;
    }

    public List<ZuFangConfig.TagBean> getOffice_type_map() {
        if (null == office_type_map) {
            office_type_map = new ArrayList<>();
        }
        return office_type_map;
    }

    public void setOffice_type_map(List<ZuFangConfig.TagBean> office_type_map) {
        this.office_type_map = office_type_map;
    }

    public List<ZuFangConfig.TagBean> getOrder_by() {
        if (null == order_by) {
            order_by = new ArrayList<>();
        }
        return order_by;
    }

    public void setOrder_by(List<ZuFangConfig.TagBean> order_by) {
        this.order_by = order_by;
    }

}

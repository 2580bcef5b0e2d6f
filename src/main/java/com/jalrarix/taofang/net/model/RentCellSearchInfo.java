package com.jalrarix.taofang.net.model;

import java.util.List;

import java.io.Serializable;

public class RentCellSearchInfo implements Serializable {
    private String name;
    private String id;
    private List<District> district;
    private StreetBean street;
    private String streetId;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public List<District> getDistrict() {
        return district;
    }

    public StreetBean getStreet() {
        return street;
    }

    public String getStreetId() {
        return streetId;
    }

    public static class District implements Serializable {
    }

    public static class StreetBean implements Serializable {
    }
}

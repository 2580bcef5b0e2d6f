package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class HouseCardInfo implements Serializable {
    private int intentType;
    private List<HouseCardInfo.Select> selectList;
    private List<String> intentArea;
    private String room;
    private String infoType;
    private String floor;
    private String buildYear;
    private String preferences;
    private List<Area> area;
    private String tag;
    private String minPrice;
    private String maxPrice;
    private String remark;

    public int getIntentType() {
        return intentType;
    }

    public List<HouseCardInfo.Select> getSelectList() {
        return selectList;
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    public List<String> getIntentArea() {
        return intentArea;
    }

    public String getRoom() {
        return room;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getFloor() {
        return floor;
    }

    public String getBuildYear() {
        return buildYear;
    }

    public String getPreferences() {
        return preferences;
    }

    public List<Area> getArea() {
        return area;
    }

    public String getTag() {
        return tag;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getRemark() {
        return remark;
    }

    public static class CheckHouseCardInfo implements Serializable {
    }

    public static class Select implements Serializable {
    }

    public static class Area implements Serializable {
    }

    public void setSelectList(List<Select> selectList) {
        this.selectList = selectList;
    }
}

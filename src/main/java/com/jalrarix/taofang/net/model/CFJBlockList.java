package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class CFJBlockList implements Serializable {
    private List<SearchResultData> districtList;
    private List<SearchResultData> blockList;
    private CurrentCityPrice currentCityPrice;

    public List<SearchResultData> getDistrictList() {
        return districtList;
    }

    public List<SearchResultData> getBlockList() {
        return blockList;
    }

    public CurrentCityPrice getCurrentCityPrice() {
        return currentCityPrice;
    }

    public static class CurrentCityPrice implements Serializable {
    }
}

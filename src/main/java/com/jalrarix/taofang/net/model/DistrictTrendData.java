/*
 * Plain data holder for district price trends. It keeps the current district average price and its
 * period-over-period ratio, and lists for district, city, street and ranking series. Getters and
 * setters store and return references as given, and toString prints everything.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

public class DistrictTrendData {
    /**
     * The price is an int, so a fractional value cannot be kept here, while the ratio next to it
     * is a double.
     */
    private int currentDistrictPrice;//当前板块二手房均价
    private double currentDistrictHB;//当前板块二手房环比
    private List<DistrictPriceList> districtPriceList;//板块均价数据
    private List<CityPriceList> cityPriceList;//全市均价数据
    private List<StreetList> streetList;//街道走势
    /**
     * Both ranking lists share the element type BlockBoardList; only the field a list is stored in
     * tells the two apart.
     */
    private List<BlockBoardList> blockIyncList;//区县均涨幅
    private List<BlockBoardList> blockDyncList;//街道涨幅榜单

    public void setCurrentDistrictPrice(int currentDistrictPrice) {
        this.currentDistrictPrice = currentDistrictPrice;
    }

    public int getCurrentDistrictPrice() {
        return currentDistrictPrice;
    }

    public void setCurrentDistrictHB(double currentDistrictHB) {
        this.currentDistrictHB = currentDistrictHB;
    }

    public double getCurrentDistrictHB() {
        return currentDistrictHB;
    }


    public void setDistrictPriceList(List<DistrictPriceList> districtPriceList) {
        this.districtPriceList = districtPriceList;
    }

    public List<DistrictPriceList> getDistrictPriceList() {
        return districtPriceList;
    }

    public void setCityPriceList(List<CityPriceList> cityPriceList) {
        this.cityPriceList = cityPriceList;
    }

    public List<CityPriceList> getCityPriceList() {
        return cityPriceList;
    }

    public void setStreetList(List<StreetList> streetList) {
        this.streetList = streetList;
    }

    public List<StreetList> getStreetList() {
        return streetList;
    }


    public void setBlockIyncList(List<BlockBoardList> blockIyncList) {
        this.blockIyncList = blockIyncList;
    }

    public List<BlockBoardList> getBlockIyncList() {
        return blockIyncList;
    }

    public void setBlockDyncList(List<BlockBoardList> blockDyncList) {
        this.blockDyncList = blockDyncList;
    }

    public List<BlockBoardList> getBlockDyncList() {
        return blockDyncList;
    }

    /**
     * The lists are printed through their own toString, and a null list prints as "null".
     */
    @Override
    public String toString() {
        return "DistrictTrendData{" +
            "currentDistrictPrice=" + currentDistrictPrice +
            ", currentDistrictHB=" + currentDistrictHB +
            ", districtPriceList=" + districtPriceList +
            ", cityPriceList=" + cityPriceList +
            ", streetList=" + streetList +
            ", blockIyncList=" + blockIyncList +
            ", blockDyncList=" + blockDyncList +
            '}';
    }
}

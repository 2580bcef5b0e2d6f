/*
 * Groups one price payload: two LatestPrice values, two DistrictPriceList lists and a MyAssess
 * list. Each is a plain field that may be null, and toString prints them all.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

public class Data {

    /**
     * latestPrice and currentCityPrice share the LatestPrice type but are separate fields, and
     * this class keeps no relation between them.
     */
    private LatestPrice latestPrice;
    private List<DistrictPriceList> districtPriceList;
    private LatestPrice currentCityPrice;
    private List<DistrictPriceList> lessHouseDistrictList;
    private List<MyAssess> assessDetail;

    public void setLatestPrice(LatestPrice latestPrice) {
        this.latestPrice = latestPrice;
    }

    public LatestPrice getLatestPrice() {
        return latestPrice;
    }

    public void setDistrictPriceList(List<DistrictPriceList> districtPriceList) {
        this.districtPriceList = districtPriceList;
    }

    public List<DistrictPriceList> getDistrictPriceList() {
        return districtPriceList;
    }

    public LatestPrice getCurrentCityPrice() {
        return currentCityPrice;
    }

    public void setCurrentCityPrice(LatestPrice currentCityPrice) {
        this.currentCityPrice = currentCityPrice;
    }

    public List<DistrictPriceList> getLessHouseDistrictList() {
        return lessHouseDistrictList;
    }

    public void setLessHouseDistrictList(List<DistrictPriceList> lessHouseDistrictList) {
        this.lessHouseDistrictList = lessHouseDistrictList;
    }

    public List<MyAssess> getAssessDetail() {
        return assessDetail;
    }

    public void setAssessDetail(List<MyAssess> assessDetail) {
        this.assessDetail = assessDetail;
    }


    /**
     * Builds the text by string concatenation, so each field prints through its own toString and a
     * null field appears as the word null. The output therefore depends on LatestPrice,
     * DistrictPriceList and MyAssess overriding toString, and an unset list shows as null rather
     * than [].
     */
    @Override
    public String toString() {

        return "Data{" +
                "latestPrice=" + latestPrice + "currentCityPrice=" + currentCityPrice +
                ", districtPriceList=" + districtPriceList +
                ", lessHouseDistrictList=" + lessHouseDistrictList +
                ", assessDetail=" + assessDetail+
                '}';
    }
}

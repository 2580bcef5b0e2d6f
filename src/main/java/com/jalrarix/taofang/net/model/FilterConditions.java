/*
 * Serializable set of listing filter values, all held as strings. It covers area, location with a
 * third level, price, rent type, sort, source, features, decoration, house type, floor and
 * property type, plus minimum and maximum area, floor and price and the house age. Only getters
 * and setters exist, with no checks. No serialVersionUID is declared, so the JVM computes one from
 * the class shape, and adding or removing members changes it for previously serialized instances.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class FilterConditions implements Serializable {

    /**
     * Every field is a String, including the numeric bounds, so any parsing or range checking
     * happens outside this class.
     */
    private String areaRange;//区域范围
    private String locationDetail;//位置
    private String priceRange;//租金范围
    private String rentTypeRange;//租凭方式
    private String locationType;//位置 街道 地铁
    private String sortType;//排序方式
    private String sortField;//排序字段
    private String sourceRange;//房源来源

    private String specialRange;//特点

    private String decorateRange;//装修范围

    private String houseTypeRange;//户型范围

    private String floorRange;//楼层范围
    private String typeRange;//物业范围
    /**
     * Accessors for locationDetailThird are declared before the field; field order in the source
     * has no effect in Java.
     */
    public String getLocationDetailThird() {
        return locationDetailThird;
    }

    public void setLocationDetailThird(String locationDetailThird) {
        this.locationDetailThird = locationDetailThird;
    }

    private String locationDetailThird;//具体地点第三级（例如，淮海路淮海中路，传入220）

    /**
     * Start and end values are independent strings; nothing here checks that start is not above
     * end or that either parses as a number.
     */
    private String startArea;//最小面积
    private String startFloor;//最小楼层
    private String startPrice;//最小价格
    private String endArea;//最大面积
    private String endFloor;//最大楼层
    private String endPrice;//最大价格
    private String houseAge;//房龄

    public String getAreaRange() {
        return areaRange;
    }

    public void setAreaRange(String areaRange) {
        this.areaRange = areaRange;
    }

    public String getDecorateRange() {
        return decorateRange;
    }

    public void setDecorateRange(String decorateRange) {
        this.decorateRange = decorateRange;
    }

    public String getFloorRange() {
        return floorRange;
    }

    public void setFloorRange(String floorRange) {
        this.floorRange = floorRange;
    }

    public String getHouseTypeRange() {
        return houseTypeRange;
    }

    public void setHouseTypeRange(String houseTypeRange) {
        this.houseTypeRange = houseTypeRange;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public String getRentTypeRange() {
        return rentTypeRange;
    }

    public void setRentTypeRange(String rentTypeRange) {
        this.rentTypeRange = rentTypeRange;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getSourceRange() {
        return sourceRange;
    }

    public void setSourceRange(String sourceRange) {
        this.sourceRange = sourceRange;
    }

    public String getSpecialRange() {
        return specialRange;
    }

    public void setSpecialRange(String specialRange) {
        this.specialRange = specialRange;
    }

    public String getTypeRange() {
        return typeRange;
    }

    public void setTypeRange(String typeRange) {
        this.typeRange = typeRange;
    }

    public String getStartArea() {
        return startArea;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public String getStartFloor() {
        return startFloor;
    }

    public void setStartFloor(String startFloor) {
        this.startFloor = startFloor;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getEndArea() {
        return endArea;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public String getEndFloor() {
        return endFloor;
    }

    public void setEndFloor(String endFloor) {
        this.endFloor = endFloor;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public String getHouseAge() {
        return houseAge;
    }

    public void setHouseAge(String houseAge) {
        this.houseAge = houseAge;
    }

    /**
     * Prints most fields in quotes, but locationDetailThird and houseAge are left out, so those
     * two never show in the output.
     */
    @Override
    public String toString() {
        return "FilterConditions{" +
            "areaRange='" + areaRange + '\'' +
            ", decorateRange='" + decorateRange + '\'' +
            ", floorRange='" + floorRange + '\'' +
            ", houseTypeRange='" + houseTypeRange + '\'' +
            ", locationDetail='" + locationDetail + '\'' +
            ", locationType='" + locationType + '\'' +
            ", priceRange='" + priceRange + '\'' +
            ", rentTypeRange='" + rentTypeRange + '\'' +
            ", sortField='" + sortField + '\'' +
            ", sortType='" + sortType + '\'' +
            ", sourceRange='" + sourceRange + '\'' +
            ", specialRange='" + specialRange + '\'' +
            ", typeRange='" + typeRange + '\'' +
            ", startArea='" + startArea + '\'' +
            ", startFloor='" + startFloor + '\'' +
            ", startPrice='" + startPrice + '\'' +
            ", endArea='" + endArea + '\'' +
            ", endFloor='" + endFloor + '\'' +
            ", endPrice='" + endPrice + '\'' +
            '}';
    }
}

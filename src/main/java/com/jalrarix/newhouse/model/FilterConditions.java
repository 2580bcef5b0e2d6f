/*
 * Carries one search's filter and sort settings as plain strings, built from either of two
 * sources: the SearchFilterConditions object or a String-to-String map whose keys match the field
 * names. Both factories create a fresh instance and assign fields directly, so no setter runs
 * while building it; callers then read or change values through the getters and setters. Nothing
 * parses, validates or normalises any value, so a range or sort string reaches its getter exactly
 * as the source supplied it, null included. toString gives a one-line text dump covering most of
 * the fields.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.SearchFilterConditions;

import java.io.Serializable;
import java.util.Map;

/**
 * Mutable and without an explicit constructor, so a new instance starts with all 22 fields null.
 * It implements Serializable without declaring a serialVersionUID, so Java serialization derives
 * the stream id from the class shape; adding or removing a member can change that id, and copies
 * written before the change will then fail to read back.
 */
public class FilterConditions implements Serializable {
    private String areaRange;
    private String decorateRange;
    private String floorRange;
    private String houseTypeRange;
    private String locationDetail;
    private String locationType;
    private String priceRange;
    /**
     * locationDetailThird is copied by both factories but left out of toString, so a dump never
     * shows it even when it is set.
     */
    private String locationDetailThird;
    private String rentTypeRange;
    private String sortField;
    private String sortType;
    private String sourceRange;
    private String specialRange;
    private String typeRange;
    /**
     * The start/end pairs for area, floor and price are independent strings: nothing here checks
     * that both halves are set, that they parse as numbers or that start does not exceed end.
     */
    private String startArea;
    private String startFloor;
    private String startPrice;

    public String getLocationDetailThird() {
        return locationDetailThird;
    }

    public void setLocationDetailThird(String locationDetailThird) {
        this.locationDetailThird = locationDetailThird;
    }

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

    public String getIs360() {
        return is360;
    }

    public void setIs360(String is360) {
        this.is360 = is360;
    }

    public String getHouseAge() {
        return houseAge;
    }

    public void setHouseAge(String houseAge) {
        this.houseAge = houseAge;
    }

    /**
     * These five fields sit after the accessors but are ordinary instance state; Java resolves the
     * getters and setters above regardless of where the fields are declared.
     */
    private String endArea;
    private String endFloor;
    private String endPrice;
    /**
     * is360 is filled only by fromMap; fromSearchFilterConditions leaves it null.
     */
    private String is360;
    /**
     * houseAge is the mirror case: only fromSearchFilterConditions fills it, and fromMap leaves it
     * null.
     */
    private String houseAge;

    /**
     * Copies every field except is360 from sfc into a new instance, one getter call per field, so
     * the result refers to the same String objects as sfc, which is harmless because String is
     * immutable. A null sfc throws NullPointerException at the first getter, before anything is
     * returned.
     */
    public static FilterConditions fromSearchFilterConditions(SearchFilterConditions sfc) {
        FilterConditions filterConditions = new FilterConditions();
        filterConditions.areaRange = sfc.getAreaRange();
        filterConditions.decorateRange = sfc.getDecorateRange();
        filterConditions.floorRange = sfc.getFloorRange();
        filterConditions.houseTypeRange = sfc.getHouseTypeRange();
        filterConditions.locationDetail = sfc.getLocationDetail();
        filterConditions.locationType = sfc.getLocationType();
        filterConditions.locationDetailThird = sfc.getLocationDetailThird();
        filterConditions.priceRange = sfc.getPriceRange();
        filterConditions.rentTypeRange = sfc.getRentTypeRange();
        filterConditions.sortField = sfc.getSortField();
        filterConditions.sortType = sfc.getSortType();
        filterConditions.sourceRange = sfc.getSourceRange();
        filterConditions.specialRange = sfc.getSpecialRange();
        filterConditions.typeRange = sfc.getTypeRange();
        filterConditions.houseAge = sfc.getHouseAge();
        filterConditions.startArea = sfc.getStartArea();
        filterConditions.startFloor = sfc.getStartFloor();
        filterConditions.startPrice = sfc.getStartPrice();
        filterConditions.endArea = sfc.getEndArea();
        filterConditions.endFloor = sfc.getEndFloor();
        filterConditions.endPrice = sfc.getEndPrice();
        return filterConditions;
    }

    /**
     * Reads each key spelled exactly like its field name, for example map.get("startPrice") feeds
     * startPrice; an absent key gives null under the usual Map contract, and keys not listed here
     * are ignored. It reads is360 but not houseAge, so a map carrying "houseAge" still yields a
     * null houseAge. A null map throws NullPointerException on the first lookup.
     */
    public static FilterConditions fromMap(Map<String, String> map) {
        FilterConditions filterConditions = new FilterConditions();
        filterConditions.areaRange = map.get("areaRange");
        filterConditions.decorateRange = map.get("decorateRange");
        filterConditions.floorRange = map.get("floorRange");
        filterConditions.houseTypeRange = map.get("houseTypeRange");
        filterConditions.locationDetail = map.get("locationDetail");
        filterConditions.locationType = map.get("locationType");
        filterConditions.locationDetailThird = map.get("locationDetailThird");
        filterConditions.priceRange = map.get("priceRange");
        filterConditions.rentTypeRange = map.get("rentTypeRange");
        filterConditions.sortField = map.get("sortField");
        filterConditions.sortType = map.get("sortType");
        filterConditions.sourceRange = map.get("sourceRange");
        filterConditions.specialRange = map.get("specialRange");
        filterConditions.typeRange = map.get("typeRange");
        filterConditions.startArea = map.get("startArea");
        filterConditions.startFloor = map.get("startFloor");
        filterConditions.startPrice = map.get("startPrice");
        filterConditions.endArea = map.get("endArea");
        filterConditions.endFloor = map.get("endFloor");
        filterConditions.endPrice = map.get("endPrice");
        filterConditions.is360 = map.get("is360");
        return filterConditions;
    }

    @Override
    public String toString() {
        // Prints 19 fields in declaration order, skipping locationDetailThird, is360 and houseAge;
        // each value is joined in single quotes by string concatenation, so a null field shows as
        // areaRange='null' instead of being dropped.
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

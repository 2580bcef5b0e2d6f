/*
 * Carries one set of search filter and sort choices as plain strings, and is serializable so a
 * whole instance can be written and read back through Java serialization. Every field is a private
 * String with a getter and no setter, and no method of the class assigns a field. An instance made
 * with the implicit default constructor therefore returns null from every getter until its fields
 * are filled from outside its own methods, for example by deserialization.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class SearchFilterConditions implements Serializable {
    private String areaRange;
    private String decorateRange;
    private String floorRange;
    private String houseTypeRange;
    private String locationDetail;
    private String locationType;
    private String locationDetailThird;
    private String priceRange;
    private String rentTypeRange;
    private String sortField;
    private String sortType;
    private String sourceRange;
    private String specialRange;
    private String typeRange;
    private String houseAge;
    /**
     * startArea, startFloor and startPrice pair with endArea, endFloor and endPrice. None of them
     * is parsed or compared here, so start may exceed end or either may be null, and a caller
     * comparing them must parse and check both.
     */
    private String startArea;
    private String startFloor;
    private String startPrice;
    private String endArea;
    private String endFloor;
    private String endPrice;

    public String getAreaRange() {
        return areaRange;
    }

    public String getDecorateRange() {
        return decorateRange;
    }

    public String getFloorRange() {
        return floorRange;
    }

    public String getHouseTypeRange() {
        return houseTypeRange;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getLocationDetailThird() {
        return locationDetailThird;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public String getRentTypeRange() {
        return rentTypeRange;
    }

    public String getSortField() {
        return sortField;
    }

    public String getSortType() {
        return sortType;
    }

    public String getSourceRange() {
        return sourceRange;
    }

    public String getSpecialRange() {
        return specialRange;
    }

    public String getTypeRange() {
        return typeRange;
    }

    public String getHouseAge() {
        return houseAge;
    }

    public String getStartArea() {
        return startArea;
    }

    public String getStartFloor() {
        return startFloor;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public String getEndArea() {
        return endArea;
    }

    public String getEndFloor() {
        return endFloor;
    }

    public String getEndPrice() {
        return endPrice;
    }
}

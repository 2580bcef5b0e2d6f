/*
 * Five read-only strings for a search result (name, id, district, street and streetId), none
 * assigned inside the class, so unset ones read null.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class RentCellSearchInfo implements Serializable {
    private String name;
    private String id;
    private String district;
    private String street;
    private String streetId;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetId() {
        return streetId;
    }
}

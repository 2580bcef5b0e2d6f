// Stand-in for the Baidu map SDK (not served here): a place that a search found.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public enum POITYPE {
        POINT, BUS_STATION, BUS_LINE, SUBWAY_STATION, SUBWAY_LINE
    }

    public String name;
    public String uid;
    public String address;
    public String city;
    public String area;
    public String phoneNum;
    public LatLng location;
    public POITYPE type = POITYPE.POINT;

    public PoiInfo() {
    }

    public PoiInfo(String uid, String name, String address, String city, String area, LatLng location, POITYPE type) {
        this.uid = uid;
        this.name = name;
        this.address = address;
        this.city = city;
        this.area = area;
        this.location = location;
        this.type = type;
    }
}

// Stand-in for the Baidu map SDK (not served here): a city that holds results of a search made elsewhere.
package com.baidu.mapapi.search.core;

public class CityInfo {

    public String city;
    public int num;

    public CityInfo(String city, int num) {
        this.city = city;
        this.num = num;
    }
}

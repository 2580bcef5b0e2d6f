// Stand-in for the Baidu map SDK (not served here): the bus or subway line of a transit step.
package com.baidu.mapapi.search.core;

public class VehicleInfo {

    private String title;
    private int passStationNum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPassStationNum() {
        return passStationNum;
    }

    public void setPassStationNum(int passStationNum) {
        this.passStationNum = passStationNum;
    }
}

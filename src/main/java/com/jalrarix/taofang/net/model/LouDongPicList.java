/*
 * Wraps one list of LouDongPicInfo entries, which is handed out and replaced by reference without
 * copying.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

public class LouDongPicList {

    private List<LouDongPicInfo> airscapelist;

    public List<LouDongPicInfo> getAirscapelist() {
        return airscapelist;
    }

    public void setAirscapelist(List<LouDongPicInfo> airscapelist) {
        this.airscapelist = airscapelist;
    }

}

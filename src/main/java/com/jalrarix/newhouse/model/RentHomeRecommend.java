/*
 * Carries three optional listing objects (zufang, gongyu, sharerent) next to an int houseType.
 * Nothing here ties houseType to which object is set, so readers pick the field themselves and
 * should expect the others to be null.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class RentHomeRecommend implements Serializable{
    private int houseType;
    private RentHomeRent zufang;
    private RentHomeApartment gongyu;
    private RentHomeLookRoommate sharerent;

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public RentHomeRent getZufang() {
        return zufang;
    }

    public void setZufang(RentHomeRent zufang) {
        this.zufang = zufang;
    }

    public RentHomeApartment getGongyu() {
        return gongyu;
    }

    public void setGongyu(RentHomeApartment gongyu) {
        this.gongyu = gongyu;
    }

    public RentHomeLookRoommate getSharerent() {
        return sharerent;
    }

    public void setSharerent(RentHomeLookRoommate sharerent) {
        this.sharerent = sharerent;
    }
}

/*
 * Serializable option for a rental house type. It holds a numeric type, a name, a description, a
 * drawable icon id and a flag for showing a new label.
 */
package com.jalrarix.library.model.rentoffer;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

public class RentHouseType implements Serializable {

    private int houseType;
    private String houseName;
    private String houseDes;
    private int houseIconRes;
    /**
     * No constructor takes this flag, so it stays false until setShowNewLabel is called.
     */
    private boolean showNewLabel;

    /**
     * Leaves the strings null, the icon 0 and the label flag false.
     */
    public RentHouseType() {
    }

    /**
     * Leaves the description null and the icon id 0.
     */
    public RentHouseType(int houseType, String houseName) {
        this.houseType = houseType;
        this.houseName = houseName;
    }

    public RentHouseType(int houseType, String houseName, String houseDes, int houseIconRes) {
        this.houseType = houseType;
        this.houseName = houseName;
        this.houseDes = houseDes;
        this.houseIconRes = houseIconRes;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseDes() {
        return houseDes;
    }

    public void setHouseDes(String houseDes) {
        this.houseDes = houseDes;
    }

    public int getHouseIconRes() {
        return houseIconRes;
    }

    /**
     * Lint checks the drawable type here, but not in the four-argument constructor.
     */
    public void setHouseIconRes(@DrawableRes int houseIconRes) {
        this.houseIconRes = houseIconRes;
    }

    public boolean isShowNewLabel() {
        return showNewLabel;
    }

    public void setShowNewLabel(boolean showNewLabel) {
        this.showNewLabel = showNewLabel;
    }
}

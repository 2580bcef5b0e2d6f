package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class TaoFangHuiDistrict implements Serializable {
    private String districtName;
    private String districtId;

    public String getDistrictName() {
        return districtName;
    }

    public String getDistrictId() {
        return districtId;
    }
}

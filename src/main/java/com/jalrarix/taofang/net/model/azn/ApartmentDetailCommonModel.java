/*
 * Holds a header (companyid, pc_banner, logo, int total and remark) with a list of HouseInfoModel.
 * total is stored apart from the list, so it need not equal data.size().
 */
package com.jalrarix.taofang.net.model.azn;

import java.io.Serializable;

import java.util.List;

public class ApartmentDetailCommonModel implements Serializable {
    private String companyid;
    private String pc_banner;
    private String logo;
    private int total;
    private String remark;
    private List<HouseInfoModel> data;

    public String getCompanyid() {
        return companyid;
    }

    public String getPc_banner() {
        return pc_banner;
    }

    public String getLogo() {
        return logo;
    }

    public int getTotal() {
        return total;
    }

    public String getRemark() {
        return remark;
    }

    public List<HouseInfoModel> getData() {
        return data;
    }

}

/*
 * Has the same header fields as ApartmentDetailCommonModel, but data holds
 * HouseDetailModel.HouseTypeList entries instead of HouseInfoModel, so the two classes are not
 * interchangeable. total is kept separate from data.size().
 */
package com.jalrarix.taofang.net.model.azn;

import java.io.Serializable;

import java.util.List;

public class ApartmentDetailModel implements Serializable {
    private String companyid;
    private String pc_banner;
    private String logo;
    private int total;
    private String remark;
    private List<HouseDetailModel.HouseTypeList> data;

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

    public List<HouseDetailModel.HouseTypeList> getData() {
        return data;
    }

}

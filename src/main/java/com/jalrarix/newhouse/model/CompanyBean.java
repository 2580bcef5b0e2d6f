/*
 * Holds a company's identifiers, logo, remark and room and store counts as strings in a
 * serializable bean with plain accessors.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class CompanyBean implements Serializable{

    /**
     * cid and companyid are distinct fields with their own accessors, and neither is filled from
     * the other.
     */
    private String cid;
    private String companyid;
    private String logo;
    private String remark;
    /**
     * The counts are strings, so callers must parse them and handle null or non-numeric text.
     * Nothing here checks room_count against room_total.
     */
    private String room_count;
    private String room_total;
    private String store_count;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRoom_count() {
        return room_count;
    }

    public void setRoom_count(String room_count) {
        this.room_count = room_count;
    }

    public String getRoom_total() {
        return room_total;
    }

    public void setRoom_total(String room_total) {
        this.room_total = room_total;
    }

    public String getStore_count() {
        return store_count;
    }

    public void setStore_count(String store_count) {
        this.store_count = store_count;
    }
}

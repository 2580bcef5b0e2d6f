/*
 * Holds one building search result's id, name and area as strings in a serializable bean, with
 * each field declared next to its accessors.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class BuildingSearchBean implements Serializable {
    private String office_id;//楼盘id

    public String getOffice_id() {
        return office_id;
    }

    public void setOffice_id(String office_id) {
        this.office_id = office_id;
    }

    private String blockname;//楼盘名称

    public String getBlockname() {
        return blockname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }
    /**
     * Stored as text; no unit or numeric check is applied.
     */
    private String area;
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}

package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class HouseRoutePlanDes implements Serializable {
    public HouseRoutePlanDes() {
    }

    /** One step of a route: its description and the route type (car, transit or walk). */
    public HouseRoutePlanDes(String des, int type) {
        this.des = des;
        this.type = type;
    }

    private String des;
    private int type;

    public String getDes() {
        return des;
    }

    public int getType() {
        return type;
    }
}

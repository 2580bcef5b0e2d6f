/*
 * Serializable request body that names a user id, an integer house type and the ids of the houses
 * to delete. The constructor keeps the given list reference, so later changes to that list show up
 * in this object.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.List;

public class LRDeleteHouse implements Serializable {
    private String uid;
    private int house_type;
    private List<String> house_ids;

    public LRDeleteHouse(String uid, int house_type, List<String> house_ids) {
        this.uid = uid;
        this.house_type = house_type;
        this.house_ids = house_ids;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getHouse_type() {
        return house_type;
    }

    public void setHouse_type(int house_type) {
        this.house_type = house_type;
    }

    public List<String> getHouse_ids() {
        return house_ids;
    }

    public void setHouse_ids(List<String> house_ids) {
        this.house_ids = house_ids;
    }
}

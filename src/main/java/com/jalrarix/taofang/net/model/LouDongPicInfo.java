/*
 * Holds one picture entry as String fields plus a list of LouDongInfo objects, each behind a
 * getter and setter that only returns or stores the field.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class layout and any field
 * change stops older serialized copies from reading back. Serializing an instance also writes
 * blocklist, so the list and its elements must be serializable at runtime.
 */
public class LouDongPicInfo implements Serializable {
    private String airscape_id;

    private String pic;

    private String name;

    private String stickie_at;

    private List<LouDongInfo> blocklist;
    private String default_disp;

    public String getAirscape_id() {
        return airscape_id;
    }

    public void setAirscape_id(String airscape_id) {
        this.airscape_id = airscape_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStickie_at() {
        return stickie_at;
    }

    public void setStickie_at(String stickie_at) {
        this.stickie_at = stickie_at;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public List<LouDongInfo> getBlocklist() {
        return blocklist;
    }

    public void setBlocklist(List<LouDongInfo> blocklist) {
        this.blocklist = blocklist;
    }

    public String getDefault_disp() {
        return default_disp;
    }

    public void setDefault_disp(String default_disp) {
        this.default_disp = default_disp;
    }
}

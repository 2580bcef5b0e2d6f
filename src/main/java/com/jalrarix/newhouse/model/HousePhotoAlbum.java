/*
 * Holds one house's photo album (house id, name, count text, cover image and a list of Photo
 * entries) with value equality and hashing over all five fields.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class HousePhotoAlbum implements Serializable {

    private static final long serialVersionUID = 1L;

    private String h_id;
    private String h_name;
    private String h_num;
    private String h_img;
    /**
     * May be null, which equals and hashCode treat as different from an empty list.
     */
    private List<Photo> qjkfdata;

    public String getH_id() {
        return h_id;
    }

    public void setH_id(String h_id) {
        this.h_id = h_id;
    }

    public String getH_name() {
        return h_name;
    }

    public void setH_name(String h_name) {
        this.h_name = h_name;
    }

    public String getH_num() {
        return h_num;
    }

    public void setH_num(String h_num) {
        this.h_num = h_num;
    }

    public List<Photo> getQjkfdata() {
        return qjkfdata;
    }

    public void setQjkfdata(List<Photo> qjkfdata) {
        this.qjkfdata = qjkfdata;
    }

    public String getH_img() {
        return h_img;
    }

    public void setH_img(String h_img) {
        this.h_img = h_img;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HousePhotoAlbum that = (HousePhotoAlbum) o;

        // Each field is compared null-safely: two nulls match, a null and a non-null do not; the
        // list is compared with List.equals, which checks size and each element's equals in order.
        if (h_id != null ? !h_id.equals(that.h_id) : that.h_id != null) return false;
        if (h_name != null ? !h_name.equals(that.h_name) : that.h_name != null) return false;
        if (h_num != null ? !h_num.equals(that.h_num) : that.h_num != null) return false;
        if (qjkfdata != null ? !qjkfdata.equals(that.qjkfdata) : that.qjkfdata != null) return false;
        return h_img != null ? h_img.equals(that.h_img) : that.h_img == null;

    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the same five fields in the same order as equals, with null
        // contributing 0, so albums that are equal under equals hash alike.
        int result = h_id != null ? h_id.hashCode() : 0;
        result = 31 * result + (h_name != null ? h_name.hashCode() : 0);
        result = 31 * result + (h_num != null ? h_num.hashCode() : 0);
        result = 31 * result + (qjkfdata != null ? qjkfdata.hashCode() : 0);
        result = 31 * result + (h_img != null ? h_img.hashCode() : 0);
        return result;
    }
}

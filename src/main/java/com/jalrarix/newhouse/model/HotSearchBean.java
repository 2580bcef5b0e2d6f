/*
 * Serializable holder whose JSON keys are mapped by Gson: three fields are bound to keys through
 * @SerializedName, and url and is_activity are bound by their own field names.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotSearchBean implements Serializable {

    /**
     * Gson fills districtId from the key district_id, so renaming the Java field does not change
     * the key it reads.
     */
    @SerializedName("district_id")
    private String districtId;

    @SerializedName("street_id")
    private String streetId;

    @SerializedName("street_name")
    private String street_name;

    private String url;

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getStreetId() {
        return streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    public int getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(int is_activity) {
        this.is_activity = is_activity;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private int is_activity;
}

/*
 * Serializable record filled through setters with seven strings, including version, deviceId,
 * telephone and userID. It has no getters, so its private values can be read only by serializing
 * it or by reflection. Because every field is a string, isclient holds text rather than a boolean.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class ClientLoginInfo implements Serializable {
    private String version;

    public void setVersion(String version) {
        this.version = version;
    }
    private String cityCode;
    private String cityName;
    private String deviceId;
    private String isclient;
    private String telephone;
    private String userID;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsclient(String isclient) {
        this.isclient = isclient;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}

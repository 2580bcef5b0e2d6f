/*
 * Holds user profile data as plain fields with getters and setters: name, phone, city, head photo,
 * personal note, status and status name. It also carries a few switch and configuration strings
 * and a city configuration list. Some accessors appear before their field declarations, which Java
 * allows with no effect on behaviour.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape.
 * Any added or renamed field changes it, and earlier serialized copies then fail to load.
 */
public class PersonInfoData implements Serializable{

    private String explanatoryTel;

    public String getExplanatoryTel() {
        return explanatoryTel;
    }

    public void setExplanatoryTel(String explanatoryTel) {
        this.explanatoryTel = explanatoryTel;
    }

    public String getOperate_status() {
        return operate_status;
    }

    public void setOperate_status(String operate_status) {
        this.operate_status = operate_status;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    private String operate_status;
    private String is_open;

    //配置
    private String explanatoryText;
    /**
     * Stored and returned by reference, and null when never set, so callers need a null check
     * before iterating.
     */
    private List<String> cityConfig;

    public String getExplanatoryText() {
        return explanatoryText;
    }

    public void setExplanatoryText(String explanatoryText) {
        this.explanatoryText = explanatoryText;
    }

    public List<String> getCityConfig() {
        return cityConfig;
    }

    public void setCityConfig(List<String> cityConfig) {
        this.cityConfig = cityConfig;
    }

    public void setFunctional_switch(String functional_switch) {
        this.functional_switch = functional_switch;
    }

    public void setPersonal_note(String personal_note) {
        this.personal_note = personal_note;
    }

    public void setUser_head_photo(String user_head_photo) {
        this.user_head_photo = user_head_photo;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Every field here is a String and starts as null. Nothing in this class validates, trims or
     * converts the values set.
     */
    private String functional_switch;
    private String personal_note;
    private String user_head_photo;
    private String city;
    private String phone;
    private String user_name;
    private String statusName;
    /**
     * status and statusName are independent fields. Setting one does not update the other.
     */
    private String status;

    public String getFunctional_switch() {
        return functional_switch;
    }

    public String getPersonal_note() {
        return personal_note;
    }

    public String getUser_head_photo() {
        return user_head_photo;
    }

    public String getCity() {
        return city;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStatus() {
        return status;
    }

}

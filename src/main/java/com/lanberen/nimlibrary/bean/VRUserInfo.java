/*
 * Holds the display details of two parties, a business side and a customer side, plus the current
 * identity. Each side has a nickname, head image, identity, role and account id. The single
 * constructor sets all eleven fields, and each field also has a getter and a setter. getVRUserInfo
 * turns the current values into a nested JSON string. The class is Serializable, so instances can
 * also go through Java object streams.
 */
package com.lanberen.nimlibrary.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VRUserInfo implements Serializable {
    private String currentIdentity;
    private String bussinessNickname;
    private String bussinessHeadImage;
    private String bussinessIdentity;
    /**
     * The constructor assigns every field, so this empty-string initial value is always replaced
     * by the argument passed, even when that argument is null.
     */
    private String bussinessRole = "";
    private String bussinessAccid;
    private String customerNickname;
    private String customerHeadImage;
    private String customerIdentity;
    private String customerRole = "";
    private String customerAccid;

    /**
     * The arguments do not follow field order: bussinessRole sits between identity and account id,
     * customerAccid comes before currentIdentity, and customerRole is last. Every argument is a
     * String, so a swapped position still compiles; callers must match this exact order.
     */
    public VRUserInfo(String bussinessNickname, String bussinessHeadImage, String bussinessIdentity, String bussinessRole, String bussinessAccid, String customerNickname, String customerHeadImage, String customerIdentity, String customerAccid, String currentIdentity, String customerRole) {
        this.bussinessNickname = bussinessNickname;
        this.bussinessHeadImage = bussinessHeadImage;
        this.bussinessIdentity = bussinessIdentity;
        this.bussinessRole = bussinessRole;
        this.bussinessAccid = bussinessAccid;
        this.customerNickname = customerNickname;
        this.customerHeadImage = customerHeadImage;
        this.customerIdentity = customerIdentity;
        this.customerAccid = customerAccid;
        this.currentIdentity = currentIdentity;
        this.customerRole = customerRole;
    }

    public String getBussinessNickname() {
        return bussinessNickname;
    }

    public void setBussinessNickname(String bussinessNickname) {
        this.bussinessNickname = bussinessNickname;
    }

    public String getBussinessHeadImage() {
        return bussinessHeadImage;
    }

    public void setBussinessHeadImage(String bussinessHeadImage) {
        this.bussinessHeadImage = bussinessHeadImage;
    }

    public String getBussinessIdentity() {
        return bussinessIdentity;
    }

    public void setBussinessIdentity(String bussinessIdentity) {
        this.bussinessIdentity = bussinessIdentity;
    }

    public String getBussinessRole() {
        return bussinessRole;
    }

    public void setBussinessRole(String bussinessRole) {
        this.bussinessRole = bussinessRole;
    }

    public String getBussinessAccid() {
        return bussinessAccid;
    }

    public void setBussinessAccid(String bussinessAccid) {
        this.bussinessAccid = bussinessAccid;
    }

    public String getCustomerNickname() {
        return customerNickname;
    }

    public void setCustomerNickname(String customerNickname) {
        this.customerNickname = customerNickname;
    }

    public String getCustomerHeadImage() {
        return customerHeadImage;
    }

    public void setCustomerHeadImage(String customerHeadImage) {
        this.customerHeadImage = customerHeadImage;
    }

    public String getCustomerIdentity() {
        return customerIdentity;
    }

    public void setCustomerIdentity(String customerIdentity) {
        this.customerIdentity = customerIdentity;
    }

    public String getCustomerAccid() {
        return customerAccid;
    }

    public void setCustomerAccid(String customerAccid) {
        this.customerAccid = customerAccid;
    }

    public String getCurrentIdentity() {
        return currentIdentity;
    }

    public void setCurrentIdentity(String currentIdentity) {
        this.currentIdentity = currentIdentity;
    }

    public String getCustomerRole() {
        return customerRole;
    }

    public void setCustomerRole(String customerRole) {
        this.customerRole = customerRole;
    }

    /**
     * Builds one top-level JSON object holding currentIdentity and two nested objects under the
     * keys bussiness and customer, each with that side's five fields under their own names. For
     * example, currentIdentity "1" and bussinessNickname "Shop" give
     * {"currentIdentity":"1","bussiness":{"bussinessNickname":"Shop",...},"customer":{...}},
     * though key order is not fixed. org.json removes a key whose value is null, so unset fields
     * are absent rather than written as null.
     */
    public String getVRUserInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currentIdentity", this.currentIdentity);

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("bussinessNickname", this.bussinessNickname);
            jsonObject1.put("bussinessHeadImage", this.bussinessHeadImage);
            jsonObject1.put("bussinessIdentity", this.bussinessIdentity);
            jsonObject1.put("bussinessRole", this.bussinessRole);
            jsonObject1.put("bussinessAccid", this.bussinessAccid);
            jsonObject.put("bussiness", jsonObject1);

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("customerNickname", this.customerNickname);
            jsonObject2.put("customerHeadImage", this.customerHeadImage);
            jsonObject2.put("customerIdentity", this.customerIdentity);
            jsonObject2.put("customerRole", this.customerRole);
            jsonObject2.put("customerAccid", this.customerAccid);
            jsonObject.put("customer", jsonObject2);

            return jsonObject.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return "";
    }
}

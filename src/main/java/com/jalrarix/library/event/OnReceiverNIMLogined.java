/*
 * Mutable holder that bundles two nimlib user records, a VR push item, an action type, a message
 * string and two role strings. Every field is private and reached only through a plain getter and
 * setter pair with no checks, so any of them may be null. Nothing ties the fields together, and
 * each setter changes only its own field.
 */
package com.jalrarix.library.event;

import com.jalrarix.library.ui.im.VRDKActionType;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.lanberen.nimlibrary.bean.VRItem;

public class OnReceiverNIMLogined {
    //B用户
    private NimUserInfo nimUserInfo_B;
    //C用户
    private NimUserInfo nimUserInfo_C;
    //VR推送数据
    private VRItem vrItem;
    private VRDKActionType vrdkActionType;
    //返回的消息
    private String content;

    /**
     * Two free-form role strings, stored as given and never parsed or compared in this class.
     */
    private String bussinessRole;
    private String customerRole;

    /**
     * Leaves every field null until a setter runs.
     */
    public OnReceiverNIMLogined() {
    }

    /**
     * Assigns all seven arguments as given. The two user infos share a type, and so do the three
     * trailing strings, so swapping them compiles without any error.
     */
    public OnReceiverNIMLogined(NimUserInfo nimUserInfo_B, NimUserInfo nimUserInfo_C, VRItem vrItem, VRDKActionType vrdkActionType, String content, String bussinessRole, String customerRole) {
        this.nimUserInfo_B = nimUserInfo_B;
        this.nimUserInfo_C = nimUserInfo_C;
        this.vrItem = vrItem;
        this.vrdkActionType = vrdkActionType;
        this.content = content;
        this.bussinessRole = bussinessRole;
        this.customerRole = customerRole;
    }

    public String getBussinessRole() {
        return bussinessRole;
    }

    public void setBussinessRole(String bussinessRole) {
        this.bussinessRole = bussinessRole;
    }

    public String getCustomerRole() {
        return customerRole;
    }

    public void setCustomerRole(String customerRole) {
        this.customerRole = customerRole;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public VRItem getVrItem() {
        return vrItem;
    }

    public void setVrItem(VRItem vrItem) {
        this.vrItem = vrItem;
    }

    public NimUserInfo getNimUserInfo_B() {
        return nimUserInfo_B;
    }

    public void setNimUserInfo_B(NimUserInfo nimUserInfo_B) {
        this.nimUserInfo_B = nimUserInfo_B;
    }

    public NimUserInfo getNimUserInfo_C() {
        return nimUserInfo_C;
    }

    public void setNimUserInfo_C(NimUserInfo nimUserInfo_C) {
        this.nimUserInfo_C = nimUserInfo_C;
    }

    public VRDKActionType getVrdkActionType() {
        return vrdkActionType;
    }

    public void setVrdkActionType(VRDKActionType vrdkActionType) {
        this.vrdkActionType = vrdkActionType;
    }
}

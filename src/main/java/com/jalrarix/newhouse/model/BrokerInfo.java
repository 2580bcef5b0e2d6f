/*
 * Serializable record made up of many private string fields with getters, a few int and float
 * values, and five public fields that callers read and write directly. Only type has a setter; the
 * other private fields change only through reflective filling such as Java deserialization, so a
 * new instance returns null, 0 or 0.0 from them.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding or
 * removing members stops older serialized instances from being read.
 */
public class BrokerInfo implements Serializable {
    private int auth_type;

    public int getAuth_type() {
        return auth_type;
    }
    private String uid;
    private String employ_num;
    private String business_license;
    private String employ_num_img;
    private String business_license_img;
    /**
     * starlevel is kept as text and starlevelFloat as a separate float, and no method here
     * converts one into the other.
     */
    private String starlevel;
    private String level;
    private int registerSecond;
    private String smallphoto;
    private String truename;
    private String agentshortname;
    private String telno;
    private String accid;
    private String type;
    private String regdate;
    private String online;
    private String zone;
    private String esf_im_conf;
    /**
     * These public fields have no accessors; realNameAuth defaults to 0 and the strings default to
     * null.
     */
    public int realNameAuth;
    public String selfdesc;
    public String reason;
    public String agentcodeName;
    public String avatar;
    private float starlevelFloat;

    public String getUid() {
        return uid;
    }

    public String getEmploy_num() {
        return employ_num;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public String getEmploy_num_img() {
        return employ_num_img;
    }

    public String getBusiness_license_img() {
        return business_license_img;
    }

    public String getStarlevel() {
        return starlevel;
    }

    public String getLevel() {
        return level;
    }

    public int getRegisterSecond() {
        return registerSecond;
    }

    public String getSmallphoto() {
        return smallphoto;
    }

    public String getTruename() {
        return truename;
    }

    public String getAgentshortname() {
        return agentshortname;
    }

    public String getTelno() {
        return telno;
    }

    public String getAccid() {
        return accid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRegdate() {
        return regdate;
    }

    public String getOnline() {
        return online;
    }

    public String getZone() {
        return zone;
    }

    public String getEsf_im_conf() {
        return esf_im_conf;
    }

    public float getStarlevelFloat() {
        return starlevelFloat;
    }
}

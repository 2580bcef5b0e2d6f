/*
 * Collects one complaint's values as Strings, exposed through camel-case accessors over snake_case
 * fields, with no checks on any value.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the derived one changes whenever the field set changes, and
 * older serialized copies then stop reading back.
 */
public class ComplainWithGuarantee implements Serializable {

    /**
     * Field names differ from accessor names (user_id against getUserId, r_type against getrType).
     * A mapper that binds by field name expects the snake_case keys, while bean-based tooling sees
     * names derived from the getters.
     */
    private String user_id;

    private String r_type;

    private String r_reason;

    private String r_phone;

    private String r_account;

    private String report_imges;

    private String ip;

    private String rent_id;


    public String getUserId() {
        return user_id;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public String getrType() {
        return r_type;
    }

    public void setrType(String r_type) {
        this.r_type = r_type;
    }

    public String getrPhone() {
        return r_phone;
    }

    public void setrPhone(String r_phone) {
        this.r_phone = r_phone;
    }

    public String getrAccount() {
        return r_account;
    }

    public void setrAccount(String r_account) {
        this.r_account = r_account;
    }

    public String getRentId() {
        return rent_id;
    }

    public void setRentId(String rent_id) {
        this.rent_id = rent_id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }


    public String getrReason() {
        return r_reason;
    }

    public void setrReason(String r_reason) {
        this.r_reason = r_reason;
    }

    public String getReportImges() {
        return report_imges;
    }

    public void setReportImges(String report_imges) {
        this.report_imges = report_imges;
    }
}

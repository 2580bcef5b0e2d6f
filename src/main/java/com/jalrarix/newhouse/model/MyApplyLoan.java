/*
 * Serializable summary of loan applications: phone, total amount and client count kept as Strings,
 * plus a list of ApplyItemLoan entries; each method reads or writes one field.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class MyApplyLoan implements Serializable {

    private String phone;
    private String totalmoney;
    private String clientnum;
    /**
     * getData returns this field itself, with no copy and no empty default, so it is null until
     * set.
     */
    private List<ApplyItemLoan> data;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getClientnum() {
        return clientnum;
    }

    public void setClientnum(String clientnum) {
        this.clientnum = clientnum;
    }

    public List<ApplyItemLoan> getData() {
        return data;
    }

    public void setData(List<ApplyItemLoan> data) {
        this.data = data;
    }
}

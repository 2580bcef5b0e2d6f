/*
 * Serializable holder of loan prepayment figures that sets the original repayment plan beside the
 * plan after a one-off payment. Every amount and month is a string kept exactly as set. Nothing
 * here computes one figure from another, so relations such as saved interest or the monthly drop
 * are the supplier's responsibility.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class RefoundDetail implements Serializable{
    /**
     * Amounts are not parsed or checked, so formatting and units depend entirely on the data
     * given.
     */
    private String oldmonthpay;//原月还
    private String oldlastpaymonth;//原最后还款月
    
    private String oldpayloan;//已还贷款
    private String oldpayinterest;//已付贷款利息
    
    /**
     * Set independently of the old-plan fields; no setter here recalculates the new-plan values
     * when these change.
     */
    private String oncepayloan;//一次性还款金额
    private String saveinterest;//可节省利息
    
    private String newmonthpay;//新月还
    private String monthlydecline;//每月还款下降金额

    private String newlastpaymonth;//新最后还款月
    
    public String getOldmonthpay() {
        return oldmonthpay;
    }
    public void setOldmonthpay(String oldmonthpay) {
        this.oldmonthpay = oldmonthpay;
    }
    public String getOldlastpaymonth() {
        return oldlastpaymonth;
    }
    public void setOldlastpaymonth(String oldlastpaymonth) {
        this.oldlastpaymonth = oldlastpaymonth;
    }
    public String getOldpayloan() {
        return oldpayloan;
    }
    public void setOldpayloan(String oldpayloan) {
        this.oldpayloan = oldpayloan;
    }
    public String getOldpayinterest() {
        return oldpayinterest;
    }
    public void setOldpayinterest(String oldpayinterest) {
        this.oldpayinterest = oldpayinterest;
    }
    public String getOncepayloan() {
        return oncepayloan;
    }
    public void setOncepayloan(String oncepayloan) {
        this.oncepayloan = oncepayloan;
    }
    public String getSaveinterest() {
        return saveinterest;
    }
    public void setSaveinterest(String saveinterest) {
        this.saveinterest = saveinterest;
    }
    public String getNewmonthpay() {
        return newmonthpay;
    }
    public void setNewmonthpay(String newmonthpay) {
        this.newmonthpay = newmonthpay;
    }
    public String getMonthlydecline() {
        return monthlydecline;
    }
    public void setMonthlydecline(String monthlydecline) {
        this.monthlydecline = monthlydecline;
    }
    public String getNewlastpaymonth() {
        return newlastpaymonth;
    }
    public void setNewlastpaymonth(String newlastpaymonth) {
        this.newlastpaymonth = newlastpaymonth;
    }
    
}

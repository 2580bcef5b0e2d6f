/*
 * Holds one row of a loan repayment schedule: that period's interest, principal and total
 * repayment, the interest paid so far, the commercial and housing-fund portions, and the period
 * number. The getters and setters are plain, with no checks, so every value is stored exactly as
 * given.
 */
package com.jalrarix.library.ui.tools;

/**
 * Package-private, so only code in the tools package can create or read these rows.
 */
class AdapterDataList {
    private double monthRepayRest;  //每月利息
    private double monthRepaysAccrual;  //累计已付利息
    private double monthRepayBenJin;    //每月本金
    private double monthRepayBusiness;  //每月商业贷款金额
    private double monthRepayFound;     //每月公积金贷款金额
    private double monthRepayAll;       //每月总还款
    private int loantime;               //这是第几期次

    public double getMonthRepayRest() {
        return monthRepayRest;
    }

    public void setMonthRepayRest(double monthRepayRest) {
        this.monthRepayRest = monthRepayRest;
    }

    public double getMonthRepaysAccrual() {
        return monthRepaysAccrual;
    }

    public void setMonthRepaysAccrual(double monthRepaysAccrual) {
        this.monthRepaysAccrual = monthRepaysAccrual;
    }

    public double getMonthRepayBenJin() {
        return monthRepayBenJin;
    }

    public void setMonthRepayBenJin(double monthRepayBenJin) {
        this.monthRepayBenJin = monthRepayBenJin;
    }

    public double getMonthRepayBusiness() {
        return monthRepayBusiness;
    }

    public void setMonthRepayBusiness(double monthRepayBusiness) {
        this.monthRepayBusiness = monthRepayBusiness;
    }

    public double getMonthRepayFound() {
        return monthRepayFound;
    }

    public void setMonthRepayFound(double monthRepayFound) {
        this.monthRepayFound = monthRepayFound;
    }

    public double getMonthRepayAll() {
        return monthRepayAll;
    }

    public void setMonthRepayAll(double monthRepayAll) {
        this.monthRepayAll = monthRepayAll;
    }

    public int getLoantime() {
        return loantime;
    }

    public void setLoantime(int loantime) {
        this.loantime = loantime;
    }
}

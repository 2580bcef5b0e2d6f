/*
 * Holds the results of a loan repayment calculation as two parallel sets of per-month lists, one
 * for the commercial loan part and one for the provident-fund part. Each set holds the monthly
 * payment, principal, interest and remaining principal, plus the loan amount, term and totals.
 * Values go in only through the setters, together with loanType. getAdapterDataList then turns
 * whichever lists the loan type selects into one row object per month for a list adapter. For a
 * combined loan the two schedules may differ in length, and their rows are merged month by month.
 */
package com.jalrarix.newhouse.ui.tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 贷款计算器   商贷 公积金贷款结果实体类
 *
 */
public class LoanCalResultMethodTwo implements Serializable {

    public static final String INTENT_NAME  = "LoanCalResultMethodTwo";
    public static final String INTENT_PAYTYPE  = "intent_paytype";



    /**
     * 还款类型  本息等额   本金等额
     */
    public enum PayType{
        BENXI,BENJIN
    }
    /**
     * Stored and returned only; getAdapterDataList builds rows the same way whatever this holds.
     */
    private PayType payType;

    /**
     * 按月计算结果:本息
     */
    //商业贷款数据
    //userLoanMoney
    private double userLoanMoneyBusiness;
    //loantimes
    private int loantimesBusiness;
    //还款总额
    private double totalRepayBusiness;
    //依据还款类型 items数据
    private List<Double> monthRepayBusinesses;
    // 本金
    private List<Double>monthRepayBusinessesBenJin;
    // 利息
    private List<Double>monthRepaysAccrual;
    //保留 本金剩余
    private List<Double> monthRepayBusinessesRest;
    //支付利息合计
    private double totalRateBusiness;

    //公积金贷款数据
    //userLoanMoney
    private double userLoanMoneyFound;
    //loantimes
    private int loantimesFound;
    //还款总额
    private double totalRepayFound;
    /**
     * Monthly payments of the fund part. Its size, not that of the companion lists below, decides
     * how many fund months getAdapterDataList emits.
     */
    private List<Double> monthRepayFounds;
    // 本金
    private List<Double>monthRepayFoundsBenJin;
    // 利息
    private List<Double>monthRepaysFoundsAccrual;
    //保留 本金剩余
    private List<Double> monthRepayFoundsRest;
    //支付利息合计
    private double totalRateFound;
    //贷款类型 商贷 公积金贷 组合贷
    private LoanCalActivity.LoanType loanType;

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public List<Double> getMonthRepaysFoundsAccrual() {
        return monthRepaysFoundsAccrual;
    }

    public void setMonthRepaysFoundsAccrual(List<Double> monthRepaysFoundsAccrual) {
        this.monthRepaysFoundsAccrual = monthRepaysFoundsAccrual;
    }

    public List<Double> getMonthRepayFoundsRest() {
        return monthRepayFoundsRest;
    }

    public void setMonthRepayFoundsRest(List<Double> monthRepayFoundsRest) {
        this.monthRepayFoundsRest = monthRepayFoundsRest;
    }

    public List<Double> getMonthRepayBusinessesRest() {
        return monthRepayBusinessesRest;
    }

    public void setMonthRepayBusinessesRest(List<Double> monthRepayBusinessesRest) {
        this.monthRepayBusinessesRest = monthRepayBusinessesRest;
    }

    public List<Double> getMonthRepaysAccrual() {
        return monthRepaysAccrual;
    }

    public void setMonthRepaysAccrual(List<Double> monthRepaysAccrual) {
        this.monthRepaysAccrual = monthRepaysAccrual;
    }

    public List<Double> getMonthRepayBusinessesBenJin() {
        return monthRepayBusinessesBenJin;
    }

    public void setMonthRepayBusinessesBenJin(List<Double> monthRepayBusinessesBenJin) {
        this.monthRepayBusinessesBenJin = monthRepayBusinessesBenJin;
    }

    public List<Double> getMonthRepayFoundsBenJin() {
        return monthRepayFoundsBenJin;
    }

    public void setMonthRepayFoundsBenJin(List<Double> monthRepayFoundsBenJin) {
        this.monthRepayFoundsBenJin = monthRepayFoundsBenJin;
    }


    public LoanCalActivity.LoanType getLoanType() {
        return loanType;
    }

    public void setLoanType(LoanCalActivity.LoanType loanType) {
        this.loanType = loanType;
    }

    public double getUserLoanMoneyBusiness() {
        return userLoanMoneyBusiness;
    }

    public void setUserLoanMoneyBusiness(double userLoanMoneyBusiness) {
        this.userLoanMoneyBusiness = userLoanMoneyBusiness;
    }

    public int getLoantimesBusiness() {
        return loantimesBusiness;
    }

    public void setLoantimesBusiness(int loantimesBusiness) {
        this.loantimesBusiness = loantimesBusiness;
    }

    public double getTotalRepayBusiness() {
        return totalRepayBusiness;
    }

    public void setTotalRepayBusiness(double totalRepayBusiness) {
        this.totalRepayBusiness = totalRepayBusiness;
    }

    public double getTotalRateBusiness() {
        return totalRateBusiness;
    }

    public void setTotalRateBusiness(double totalRateBusiness) {
        this.totalRateBusiness = totalRateBusiness;
    }

    public double getUserLoanMoneyFound() {
        return userLoanMoneyFound;
    }

    public void setUserLoanMoneyFound(double userLoanMoneyFound) {
        this.userLoanMoneyFound = userLoanMoneyFound;
    }

    public int getLoantimesFound() {
        return loantimesFound;
    }

    public void setLoantimesFound(int loantimesFound) {
        this.loantimesFound = loantimesFound;
    }

    public double getTotalRepayFound() {
        return totalRepayFound;
    }

    public void setTotalRepayFound(double totalRepayFound) {
        this.totalRepayFound = totalRepayFound;
    }

    public double getTotalRateFound() {
        return totalRateFound;
    }

    public void setTotalRateFound(double totalRateFound) {
        this.totalRateFound = totalRateFound;
    }

    public List<Double> getMonthRepayBusinesses() {
        return monthRepayBusinesses;
    }

    public void setMonthRepayBusinesses(List<Double> monthRepayBusinesses) {
        this.monthRepayBusinesses = monthRepayBusinesses;
    }

    public List<Double> getMonthRepayFounds() {
        return monthRepayFounds;
    }

    public void setMonthRepayFounds(List<Double> monthRepayFounds) {
        this.monthRepayFounds = monthRepayFounds;
    }

    /**
     * 适配器 数据
     */
    public List<AdapterDataList> getAdapterDataList() {
        // Builds a fresh list on each call, and months are numbered from 1. Each companion list is
        // read at the same index as its monthly-payment list, so it must hold at least as many
        // entries or get(i) throws IndexOutOfBoundsException. A null list for the chosen loan type
        // throws NullPointerException.
        List<AdapterDataList> ls=new ArrayList<AdapterDataList>();



        // Enum constants compare by identity. Any other loanType, null included, falls through to
        // the combined branch, which reads both sets of lists.
        if(loanType == LoanCalActivity.LoanType.BUSINESS){
            for (int i = 0; i < getMonthRepayBusinesses().size(); i++) {
                AdapterDataList item = new AdapterDataList();
                item.setLoantime(i+1);
                item.setMonthRepayBenJin(getMonthRepayBusinessesBenJin().get(i));
                item.setMonthRepaysAccrual(getMonthRepaysAccrual().get(i));
                // Only the business payment is set on this row; the fund payment field is not
                // touched.
                item.setMonthRepayBusiness(getMonthRepayBusinesses().get(i));
                item.setMonthRepayRest(getMonthRepayBusinessesRest().get(i));
                ls.add(item);
            }
        }else if(loanType == LoanCalActivity.LoanType.FOUND){
            for (int i = 0; i <getMonthRepayFounds().size() ; i++) {
                AdapterDataList item = new AdapterDataList();
                item.setLoantime(i+1);
                item.setMonthRepayBenJin(getMonthRepayFoundsBenJin().get(i));
                item.setMonthRepaysAccrual(getMonthRepaysFoundsAccrual().get(i));
                // Only the fund payment is set on this row; the business payment field is not
                // touched.
                item.setMonthRepayFound(getMonthRepayFounds().get(i));
                item.setMonthRepayRest(getMonthRepayFoundsRest().get(i));
                ls.add(item);
            }
        }else{
            // Combined loan: the row count is the longer of the two terms. For example, a
            // 240-month business schedule and a 360-month fund schedule give 360 rows: rows 1 to
            // 240 add both parts, and rows 241 to 360 carry the fund part alone.
            int bSize = getMonthRepayBusinesses().size();
            int fSize = getMonthRepayFounds().size();
            int maxSize ;
            if (bSize > fSize){
                maxSize = bSize;
            }else {
                maxSize = fSize;
            }

            for (int i = 0; i < maxSize; i++) {
                AdapterDataList item = new AdapterDataList();
                item.setLoantime(i+1);
                // Each monthly payment is set only while that loan still has a month at this
                // index, so the row keeps the two payments apart instead of summing them.
                if (i < bSize){
                    item.setMonthRepayBusiness(getMonthRepayBusinesses().get(i));
                }
                if (i < fSize){
                    item.setMonthRepayFound(getMonthRepayFounds().get(i));
                }
                // Since i is below maxSize, at least one of i < bSize and i < fSize holds. Exactly
                // one branch below runs, so these zeros are always overwritten.
                double benJin = 0;
                double accrual = 0;
                double rest = 0;
                if (i < bSize && i < fSize){//都还没完
                    // Principal, interest and remaining principal are added across both loans for
                    // the months they share.
                    benJin =  getMonthRepayFoundsBenJin().get(i) + getMonthRepayBusinessesBenJin().get(i);
                    accrual = getMonthRepaysFoundsAccrual().get(i) +getMonthRepaysAccrual().get(i);
                    rest = getMonthRepayFoundsRest().get(i) +  getMonthRepayBusinessesRest().get(i);
                }else if (i >= bSize){//商业贷款已经完成了
                    benJin =  getMonthRepayFoundsBenJin().get(i) ;
                    accrual = getMonthRepaysFoundsAccrual().get(i);
                    rest = getMonthRepayFoundsRest().get(i) ;
                }else if (i >= fSize){//公积金贷款完成
                    benJin =   getMonthRepayBusinessesBenJin().get(i);
                    accrual = getMonthRepaysAccrual().get(i);
                    rest =  getMonthRepayBusinessesRest().get(i);
                }
                item.setMonthRepayBenJin(benJin);
                item.setMonthRepaysAccrual(accrual);
                item.setMonthRepayRest(rest);

                ls.add(item);
            }
        }
        return ls;
    }

}

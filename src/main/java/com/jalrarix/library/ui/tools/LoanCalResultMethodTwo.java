/*
 * Holds one loan calculation result as a serializable object so it can travel between activities
 * in an intent. It keeps two parallel sets of per-month lists, one for the business part and one
 * for the found part, covering repayment, principal, interest and remaining balance. It also keeps
 * the amount, term and totals for each part. loanType decides which set getAdapterDataList reads
 * when it turns the lists into numbered table rows. An activity can change loanType on the same
 * instance and call getAdapterDataList again to get a different view of the same data.
 */
package com.jalrarix.library.ui.tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoanCalResultMethodTwo implements Serializable {
    public static final String INTENT_NAME = "LoanCalResultMethodTwo";
    /**
     * Selects the branch in getAdapterDataList: BUSINESS and FOUND each read one set of lists, and
     * any other value, null included, combines both.
     */
    private LoanCalActivity.LoanType loanType;
    private double userLoanMoneyBusiness;
    private int loantimesBusiness;
    private double totalRepayBusiness;
    private double totalRateBusiness;
    private double userLoanMoneyFound;
    private int loantimesFound;
    private double totalRepayFound;
    private double totalRateFound;
    /**
     * Per-month total repayment for the business part. Its size sets the row count for BUSINESS
     * and, together with monthRepayFounds, for the combined case.
     */
    private List<Double> monthRepayBusinesses;
    private List<Double> monthRepayFounds;
    /**
     * 商业贷款归还的本金
     */
    private List<Double> monthRepayBusinessesBenJin;
    /**
     * 公积金贷款归还的本金
     */
    private List<Double> monthRepayFoundsBenJin;
    /**
     * 公积金贷款剩余本金
     */
    private List<Double> monthRepayFoundsRest;
    /**
     * 公积金还款利息
     */
    private List<Double> monthRepaysFoundsAccrual;

    /**
     * 商业贷款剩余还款
     */
    private List<Double> monthRepayBusinessesRest;
    /**
     * 商业贷款还款利息
     */
    private List<Double> monthRepaysAccrual;

    /**
     * Intent extra key declared for passing a PayType.
     */
    public static final String INTENT_PAYTYPE = "intent_paytype";

    public static enum PayType {
        BENXI, BENJIN;
    }

    private PayType payType;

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
     * Builds one AdapterDataList per month, numbered from 1 through setLoantime. For BUSINESS the
     * row count is the size of monthRepayBusinesses. The principal, interest and remaining lists
     * are read at the same index, so each must be at least that long or get throws
     * IndexOutOfBoundsException. A null list fails with NullPointerException, and empty lists give
     * an empty result.
     */
    public List<AdapterDataList> getAdapterDataList() {
        List<AdapterDataList> adapterDataLists = new ArrayList<AdapterDataList>();
        if (loanType == LoanCalActivity.LoanType.BUSINESS) {
            int size = getMonthRepayBusinesses().size();
            for (int i = 0; i < size; i++) {
                AdapterDataList entity = new AdapterDataList();
                entity.setLoantime(i + 1);
                entity.setMonthRepayBenJin(monthRepayBusinessesBenJin.get(i));
                entity.setMonthRepaysAccrual(monthRepaysAccrual.get(i));
                // Only the business repayment is set on these rows; the found repayment keeps the
                // row's default.
                entity.setMonthRepayBusiness(monthRepayBusinesses.get(i));
                entity.setMonthRepayRest(monthRepayBusinessesRest.get(i));
                adapterDataLists.add(entity);
            }
        } else if (loanType == LoanCalActivity.LoanType.FOUND) {
            // Mirrors the business branch but reads the found lists, which have the same length
            // requirement.
            int size = getMonthRepayFounds().size();
            for (int i = 0; i < size; i++) {
                AdapterDataList entity = new AdapterDataList();
                entity.setLoantime(i + 1);
                entity.setMonthRepayBenJin(monthRepayFoundsBenJin.get(i));
                entity.setMonthRepaysAccrual(monthRepaysFoundsAccrual.get(i));
                entity.setMonthRepayFound(monthRepayFounds.get(i));
                entity.setMonthRepayRest(monthRepayFoundsRest.get(i));
                adapterDataLists.add(entity);
            }
        } else {
            // In the combined path the row count is the longer of the two terms. For a 360-month
            // business part and a 240-month found part, rows 1 to 240 carry both repayments and
            // rows 241 to 360 carry only the business one.
            int size1 = getMonthRepayBusinesses().size();
            int size2 = getMonthRepayFounds().size();
            int size = size1 > size2 ? size1 : size2;
            for (int i = 0; i < size; i++) {
                AdapterDataList entity = new AdapterDataList();
                entity.setLoantime(i + 1);
                if (i < size1) {
                    entity.setMonthRepayBusiness(monthRepayBusinesses.get(i));
                }

                if (i < size2) {
                    entity.setMonthRepayFound(monthRepayFounds.get(i));
                }

                // While both terms are running, principal, interest and remaining are summed
                // across the two parts. For example, a business principal of 1000 plus a found
                // principal of 800 gives 1800 for that month.
                double ben_jin = 0;
                double accrual = 0;
                double rest = 0;
                if (i < size1 && i < size2) {
                    ben_jin = monthRepayFoundsBenJin.get(i) + monthRepayBusinessesBenJin.get(i);
                    accrual = monthRepaysFoundsAccrual.get(i) + monthRepaysAccrual.get(i);
                    rest = monthRepayFoundsRest.get(i) + monthRepayBusinessesRest.get(i);
                } else {
                    // size is the larger of size1 and size2, so an index that fails the test above
                    // is below exactly one of them. One of these two branches therefore always
                    // applies, and the zero starting values never reach a row.
                    if (i >= size1) {
                        ben_jin = monthRepayFoundsBenJin.get(i);
                        accrual = monthRepaysFoundsAccrual.get(i);
                        rest = monthRepayFoundsRest.get(i);
                    } else if (i >= size2) {
                        ben_jin = monthRepayBusinessesBenJin.get(i);
                        accrual = monthRepaysAccrual.get(i);
                        rest = monthRepayBusinessesRest.get(i);
                    }
                }
                entity.setMonthRepayBenJin(ben_jin);
                entity.setMonthRepaysAccrual(accrual);
                entity.setMonthRepayRest(rest);
                adapterDataLists.add(entity);
            }
        }
        return adapterDataLists;
    }
}

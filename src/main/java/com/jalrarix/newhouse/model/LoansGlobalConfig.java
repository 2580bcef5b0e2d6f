/*
 * Bundles two LoanConfig objects of the same shape, one for loans and one for early repayment,
 * plus the tfAppUrl string; accessors only assign and return.
 */
package com.jalrarix.newhouse.model;

public class LoansGlobalConfig {
    private LoanConfig loan;
    private LoanConfig earlyrepayment;
    private String tfAppUrl;

    public LoanConfig getLoan() {
        return loan;
    }

    public void setLoan(LoanConfig loan) {
        this.loan = loan;
    }

    public LoanConfig getEarlyrepayment() {
        return earlyrepayment;
    }

    public void setEarlyrepayment(LoanConfig earlyrepayment) {
        this.earlyrepayment = earlyrepayment;
    }

    public String getTfAppUrl() {
        return tfAppUrl;
    }

    public void setTfAppUrl(String tfAppUrl) {
        this.tfAppUrl = tfAppUrl;
    }
}

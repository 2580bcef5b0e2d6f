/*
 * Holds two rates under a key inherited from CalBean and chooses between them by the term's
 * getTimes value.
 */
package com.jalrarix.library.ui.tools;

class FoundRate extends CalBean {

    private double rate60;
    private double rate360;

    public FoundRate(String key, double rate60, double rate360) {
        this.key = key;
        this.rate60 = rate60;
        this.rate360 = rate360;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    public double getRate60() {
        return rate60;
    }

    public void setRate60(double rate60) {
        this.rate60 = rate60;
    }

    public double getRate360() {
        return rate360;
    }

    public void setRate360(double rate360) {
        this.rate360 = rate360;
    }

    /**
     * The cutoff is 60: a value of 60 or less gives rate60 and anything larger gives rate360, so
     * 36 returns rate60 and 240 returns rate360. A null term returns 0.
     */
    public double getRateByYear(LoanYears mLoanYears) {
        if (mLoanYears == null) {
            return 0;
        } else if (mLoanYears.getTimes() <= 60) {
            return getRate60();
        } else {
            return getRate360();
        }
    }

    /**
     * Lists the key and both rates for readable output.
     */
    @Override
    public String toString() {
        return "FoundRate{" +
                "key='" + key + '\'' +
                ", rate60=" + rate60 +
                ", rate360=" + rate360 +
                '}';
    }
}

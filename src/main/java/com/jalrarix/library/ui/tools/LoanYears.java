package com.jalrarix.library.ui.tools;

/**
 * A loan term: its label (such as "20年") and its number of monthly payments.
 */
public class LoanYears extends CalBean {

    private final int times;

    public LoanYears(String key, int times) {
        this.key = key;
        this.times = times;
    }

    /** The number of monthly payments. */
    public int getTimes() {
        return times;
    }
}

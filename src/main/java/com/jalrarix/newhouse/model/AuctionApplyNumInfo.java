/*
 * Plain holder for two int totals with getters and setters; both stay 0 until set.
 */
package com.jalrarix.newhouse.model;

/***
 * 竞价申请--统计围观报名数据
 */
public class AuctionApplyNumInfo {
    private static final String TAG = "AuctionApplyNumInfo";
    private static final boolean DEBUG = false;

    /**
     * 围观数
     */
    private int focusNumTotal;


    /**
     * 报名数
     */
    private int applyNumTotal;


    public int getFocusNumTotal() {
        return focusNumTotal;
    }

    public void setFocusNumTotal(int focusNumTotal) {
        this.focusNumTotal = focusNumTotal;
    }

    public int getApplyNumTotal() {
        return applyNumTotal;
    }

    public void setApplyNumTotal(int applyNumTotal) {
        this.applyNumTotal = applyNumTotal;
    }
}

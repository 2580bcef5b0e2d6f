/*
 * Serializable record of one bid entry: six strings, including state, time text, price and bidNum,
 * plus a public isPlaceholder flag. Every value except the flag is a string, so price is stored as
 * text and must be parsed before any arithmetic.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class AuctionBidRecord implements Serializable {
    public void setBidNum(String bidNum) {
        this.bidNum = bidNum;
    }
    private String state;
    /**
     * Public and without accessors, so code sets and reads it directly; it defaults to false.
     */
    public boolean isPlaceholder;
    private String bidTimeStr;
    private String price;
    private String userName;
    private String bidStatus;
    private String bidNum;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBidTimeStr() {
        return bidTimeStr;
    }

    public void setBidTimeStr(String bidTimeStr) {
        this.bidTimeStr = bidTimeStr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBidStatus() {
        return bidStatus;
    }

    public String getBidNum() {
        return bidNum;
    }
}

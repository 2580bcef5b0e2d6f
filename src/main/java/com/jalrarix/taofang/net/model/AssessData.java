/*
 * Groups the parts of one assessment: five lists (price, sell, rent, block and own assessments)
 * and four Strings for current values and totals, each behind a plain setter and getter with no
 * checks. toString writes out every field in declaration order.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

public class AssessData {

    /**
     * All lists start null and are stored by reference, so after setting, the caller's list and
     * this bean share the same contents.
     */
    private List<BlockPriceList> priceList;
    /**
     * Current values and totals are Strings, so any arithmetic on them needs parsing by the
     * caller, and they may be null if never set.
     */
    private String currentprice;
    private String currentHB;
    private String sellTotal;
    private List<SellList> sellList;
    private String rentTotal;
    private List<RentList> rentList;
    private List<BlockList> blockList;
    private List<MyAssess> myAssess;

    public void setPriceList(List<BlockPriceList> priceList) {
        this.priceList = priceList;
    }

    public List<BlockPriceList> getPriceList() {
        return priceList;
    }


    public void setCurrentprice(String currentprice) {
        this.currentprice = currentprice;
    }

    public String getCurrentprice() {
        return currentprice;
    }


    public void setCurrentHB(String currentHB) {
        this.currentHB = currentHB;
    }

    public String getCurrentHB() {
        return currentHB;
    }


    public void setSellTotal(String sellTotal) {
        this.sellTotal = sellTotal;
    }

    public String getSellTotal() {
        return sellTotal;
    }


    public void setSellList(List<SellList> sellList) {
        this.sellList = sellList;
    }

    public List<SellList> getSellList() {
        return sellList;
    }


    public void setRentTotal(String rentTotal) {
        this.rentTotal = rentTotal;
    }

    public String getRentTotal() {
        return rentTotal;
    }


    public void setRentList(List<RentList> rentList) {
        this.rentList = rentList;
    }

    public List<RentList> getRentList() {
        return rentList;
    }


    public void setBlockList(List<BlockList> blockList) {
        this.blockList = blockList;
    }

    public List<BlockList> getBlockList() {
        return blockList;
    }

    public List<MyAssess> getMyAssess() {
        return myAssess;
    }

    public void setMyAssess(List<MyAssess> myAssess) {
        this.myAssess = myAssess;
    }

    @Override
    public String toString() {
        // A null String field prints as 'null' inside quotes while a null list prints as bare
        // null; list elements appear as whatever their own classes' toString returns.
        return "AssessData{" +
                "priceList=" + priceList +
                ", currentprice='" + currentprice + '\'' +
                ", currentHB='" + currentHB + '\'' +
                ", sellTotal='" + sellTotal + '\'' +
                ", sellList=" + sellList +
                ", rentTotal='" + rentTotal + '\'' +
                ", rentList=" + rentList +
                ", blockList=" + blockList +
                ", myAssess=" + myAssess +
                '}';
    }
}

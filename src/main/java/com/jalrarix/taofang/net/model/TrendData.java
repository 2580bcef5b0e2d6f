/*
 * Holds trend data: a current street price as a String, currentStreetHB as an int, two lists of
 * BlockBoardList, and street and district series of month and price pairs.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class TrendData implements Serializable {
    private String currentStreetPrice;
    private int currentStreetHB;
    private List<BlockBoardList> blockIyncList;
    private List<BlockBoardList> blockDyncList;
    private List<StreetPriceList> streetPriceList;
    private List<DistrictPriceList> districtPriceList;

    /**
     * currentStreetPrice is a String while currentStreetHB is an int that reads 0 when unfilled,
     * so the two need different null and default handling.
     */
    public String getCurrentStreetPrice() {
        return currentStreetPrice;
    }

    public int getCurrentStreetHB() {
        return currentStreetHB;
    }

    public List<BlockBoardList> getBlockIyncList() {
        return blockIyncList;
    }

    public List<BlockBoardList> getBlockDyncList() {
        return blockDyncList;
    }

    public List<StreetPriceList> getStreetPriceList() {
        return streetPriceList;
    }

    public List<DistrictPriceList> getDistrictPriceList() {
        return districtPriceList;
    }

    /**
     * StreetPriceList and DistrictPriceList have identical fields but are distinct types, so a
     * method written for a list of one will not accept a list of the other. month is kept as text,
     * and price is a double that defaults to 0.0.
     */
    public static class StreetPriceList implements Serializable {
        private String month;
        private double price;

        public String getMonth() {
            return month;
        }

        public double getPrice() {
            return price;
        }
    }

    public static class DistrictPriceList implements Serializable {
        private String month;
        private double price;

        public String getMonth() {
            return month;
        }

        public double getPrice() {
            return price;
        }
    }
}

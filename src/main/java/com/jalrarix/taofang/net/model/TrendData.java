package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class TrendData implements Serializable {
    private String currentStreetPrice;
    private int currentStreetHB;
    private List<String> blockIyncList;
    private List<String> blockDyncList;
    private List<StreetPriceList> streetPriceList;
    private List<DistrictPriceList> districtPriceList;

    public String getCurrentStreetPrice() {
        return currentStreetPrice;
    }

    public int getCurrentStreetHB() {
        return currentStreetHB;
    }

    public List<String> getBlockIyncList() {
        return blockIyncList;
    }

    public List<String> getBlockDyncList() {
        return blockDyncList;
    }

    public List<StreetPriceList> getStreetPriceList() {
        return streetPriceList;
    }

    public List<DistrictPriceList> getDistrictPriceList() {
        return districtPriceList;
    }

    public static class StreetPriceList implements Serializable {
    }

    public static class DistrictPriceList implements Serializable {
        private String month;
        private String price;

        public String getMonth() {
            return month;
        }

        public String getPrice() {
            return price;
        }
    }
}

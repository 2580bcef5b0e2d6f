/*
 * Groups two SearchResultData lists, one for districts and one for blocks, with a CurrentCityPrice
 * summary for the city. All three are read-only and stay null unless filled from outside.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class CFJBlockList implements Serializable {
    private List<SearchResultData> districtList;
    private List<SearchResultData> blockList;
    private CurrentCityPrice currentCityPrice;

    public List<SearchResultData> getDistrictList() {
        return districtList;
    }

    public List<SearchResultData> getBlockList() {
        return blockList;
    }

    public CurrentCityPrice getCurrentCityPrice() {
        return currentCityPrice;
    }

    /**
     * Keeps the house count both as the int house_num and as the Strings house_num_short and
     * house_num_unit; hb is a double here, unlike the int hb in BlockBoardList.
     */
    public static class CurrentCityPrice implements Serializable {
        private int house_num;
        private String house_num_short;
        private String price;
        private double hb;
        private String house_num_unit;

        public int getHouse_num() {
            return house_num;
        }

        public String getHouse_num_short() {
            return house_num_short;
        }

        public String getPrice() {
            return price;
        }

        public double getHb() {
            return hb;
        }

        public String getHouse_num_unit() {
            return house_num_unit;
        }
    }
}

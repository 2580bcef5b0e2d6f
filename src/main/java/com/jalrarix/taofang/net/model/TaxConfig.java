/*
 * Holds two configurations, newHouse and second, each pairing a map from string keys to TaxItem
 * with a remarks string.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class TaxConfig implements Serializable {
    private NewHouse newHouse;
    private Second second;

    public NewHouse getNewHouse() {
        return newHouse;
    }

    public Second getSecond() {
        return second;
    }

    public static class NewHouse implements Serializable {
        /**
         * LinkedHashMap keeps insertion order, so iterating data yields items in the order they
         * were added; swapping it for a HashMap would lose that order.
         */
        private LinkedHashMap<String, TaxItem> data;
        private String remarks;

        public LinkedHashMap<String, TaxItem> getData() {
            return data;
        }

        public String getRemarks() {
            return remarks;
        }
    }

    public static class Second implements Serializable {
        /**
         * Second has the same fields as NewHouse but is a separate type, so one cannot be passed
         * where the other is expected.
         */
        private LinkedHashMap<String, TaxItem> data;
        private String remarks;

        public LinkedHashMap<String, TaxItem> getData() {
            return data;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}

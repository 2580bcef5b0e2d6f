/*
 * Holds price trend data: an int total, a flat list of HousePriceTrendList points and a typelist
 * that splits points by type. Each PriceType pairs a type string with its own list of the same
 * element type.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class HousePriceTrendData implements Serializable {
    private int total;
    private List<HousePriceTrendList> list;
    private List<HousePriceTrendData.PriceType> typelist;

    public int getTotal() {
        return total;
    }

    public List<HousePriceTrendList> getList() {
        return list;
    }

    public List<HousePriceTrendData.PriceType> getTypelist() {
        return typelist;
    }

    public static class PriceType implements Serializable {



        private String type;
        private List<HousePriceTrendList> list;

        public String getType() {
            return type;
        }

        public List<HousePriceTrendList> getList() {
            return list;
        }
    }
}

package com.jalrarix.library.model;

import java.io.Serializable;
import java.util.List;

/**
 * A district of the ownership-street config (second-hand publish) with its streets; select marks
 * the one chosen in the list.
 */
public class HouseDistrict implements Serializable {
    private String id;
    private String name;
    private List<HouseStreet> street;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<HouseStreet> getStreet() {
        return street;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * A street of the district.
     */
    public static class HouseStreet implements Serializable {
        private String id;
        private String name;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

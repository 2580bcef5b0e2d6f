package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class SecondHouseType implements Serializable {
    private String value;
    private String id;
    private List<SecondHouseType.Feature> feature;

    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }

    public List<SecondHouseType.Feature> getFeature() {
        return feature;
    }

    public static class Feature implements Serializable {



        public boolean isCheck;
        public String value;
        private String id;

        public String getValue() {
            return value;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

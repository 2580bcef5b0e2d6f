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



        public String isCheck;
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }
}

package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class TaxItem implements Serializable {
    private int type;
    private String defaultValue;
    private String name;
    private String company;
    private String value;

    public int getType() {
        return type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Describes one TaxItem entry: its type, a default value, a name, a company string and an ordered
 * map of options, each returned unchanged.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class TaxItem implements Serializable {
    private String type;// input 或 radio
    private String defaultValue;
    private String name;
    private String company;
    /**
     * value is null when absent, so check it before iterating; as a LinkedHashMap it returns its
     * keys in the order they were added.
     */
    private LinkedHashMap<String, String> value;// radio 的选项

    public String getType() {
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

    public LinkedHashMap<String, String> getValue() {
        return value;
    }
}

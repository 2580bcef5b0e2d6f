/*
 * An option tag with two sets of names, tag_name/tag_value/tag_id and name/value/key, plus is_hot
 * and pic Strings. Only tag_id and tag_name have setters, so a tag built in code carries just
 * those two.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class HProfileTag implements Serializable {
    private String tag_name;
    private String tag_value;
    private String tag_id;
    private String name;
    private String value;
    private String key;
    /**
     * Stored as text rather than a boolean, so any check must compare Strings.
     */
    private String is_hot;
    private String pic;

    public String getTag_name() {
        return tag_name;
    }

    public String getTag_value() {
        return tag_value;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getPic() {
        return pic;
    }
}

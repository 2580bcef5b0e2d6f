/*
 * A mutable pair of strings, name and nameValue, that callers fill through setters; neither setter
 * rejects null or empty text, and nothing links the two.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class SecondSellDetail implements Serializable {
    private String name;
    private String nameValue;

    public String getName() {
        return name;
    }

    public String getNameValue() {
        return nameValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameValue(String nameValue) {
        this.nameValue = nameValue;
    }
}

/*
 * Wraps a single string, tag_cont, read through its getter.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class NewHouseTitle implements Serializable {
    private String tag_cont;

    public String getTag_cont() {
        return tag_cont;
    }
}

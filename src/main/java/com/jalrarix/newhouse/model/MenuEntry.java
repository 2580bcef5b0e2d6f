/*
 * Holds a menu item as an int image id and a name, both read-only.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class MenuEntry implements Serializable {
    private int imgResId;
    private String name;

    public int getImgResId() {
        return imgResId;
    }

    public String getName() {
        return name;
    }
}

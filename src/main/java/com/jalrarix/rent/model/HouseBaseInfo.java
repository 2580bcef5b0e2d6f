package com.jalrarix.rent.model;

import java.io.Serializable;

/**
 * One line of an office listing's basic facts: an icon, a label and its value.
 */
public class HouseBaseInfo implements Serializable {
    private final int iconResId;
    private final String title;
    private final String content;

    public HouseBaseInfo(int iconResId, String title, String content) {
        this.iconResId = iconResId;
        this.title = title;
        this.content = content;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

package com.jalrarix.rent.model;

import java.io.Serializable;

/**
 * One check-in rule of a worker apartment: an icon, the rule's name and its text.
 */
public class CheckInKnown implements Serializable {
    private final int iconResId;
    private final String title;
    private final String content;

    public CheckInKnown(int iconResId, String title, String content) {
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

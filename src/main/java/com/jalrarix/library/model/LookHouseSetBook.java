package com.jalrarix.library.model;

/**
 * One line of a rental's viewing notes: an icon, a label ("入住时间：") and its value.
 */
public class LookHouseSetBook {
    private int iconResId;
    private String title;
    private String content;

    public LookHouseSetBook(int iconResId, String title, String content) {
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

/*
 * Mutable value holder for one row of extra house info: a drawable resource id for the icon, the
 * text, and two display flags read back through getters.
 */
package com.jalrarix.rent.model;

import androidx.annotation.DrawableRes;

public class HouseExtraInfo {

    /**
     * The annotation lets lint flag a non-drawable id passed to the constructors or the setter.
     */
    @DrawableRes
    private int iconResId;
    private String content;
    private boolean isSupportMore;
    private boolean showIM;

    /**
     * This constructor leaves showIM at its default of false.
     */
    public HouseExtraInfo(@DrawableRes int iconResId, String content, boolean isSupportMore) {
        this.iconResId = iconResId;
        this.content = content;
        this.isSupportMore = isSupportMore;
    }

    public HouseExtraInfo(@DrawableRes int iconResId, String content, boolean isSupportMore, boolean showIM) {
        this.iconResId = iconResId;
        this.content = content;
        this.isSupportMore = isSupportMore;
        this.showIM = showIM;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSupportMore() {
        return isSupportMore;
    }

    /**
     * The setter drops the "is" prefix that the field keeps, but both refer to the same flag.
     */
    public void setSupportMore(boolean supportMore) {
        isSupportMore = supportMore;
    }

    public boolean isShowIM() {
        return showIM;
    }

    public void setShowIM(boolean showIM) {
        this.showIM = showIM;
    }
}

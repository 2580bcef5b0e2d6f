/*
 * A selectable tag with a name, an id and a selected flag; the flag is the only field that can
 * change after loading.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class ConfigBean implements Serializable {
    private String tagName;
    private String tagId;
    private boolean selected;

    public String getTagName() {
        return tagName;
    }

    public String getTagId() {
        return tagId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The choice lists (SingleSelectPopupwindow, the dismount reasons) show their items by toString. */
    @Override
    public String toString() {
        // Returns null when tagName is unset, so a list that shows items by toString gets null for
        // that item.
        return tagName;
    }
}

package com.jalrarix.library.model.rentoffer;

import java.io.Serializable;

/**
 * One option of the rent offer form: its key, the key and text of the value chosen, and whether
 * it is selected.
 */
public class OptionInfo implements Serializable {
    protected String key;
    protected String selectedKey;
    protected String selectedValue;
    protected boolean isSelected;

    public OptionInfo(String key, String selectedKey, String selectedValue) {
        this.key = key;
        this.selectedKey = selectedKey;
        this.selectedValue = selectedValue;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

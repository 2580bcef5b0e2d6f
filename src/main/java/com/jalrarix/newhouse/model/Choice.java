/*
 * Serializable option holding content, id and two independent selection fields, an int selected
 * and a boolean isSelected; setting one never changes the other.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class Choice implements Serializable {
    public void setSelected(int selected) {
        this.selected = selected;
    }
    private int selected;
    private boolean isSelected;
    private String content;
    private int id;

    public int getSelected() {
        return selected;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }
}

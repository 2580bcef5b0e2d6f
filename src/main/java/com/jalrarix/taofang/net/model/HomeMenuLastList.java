/*
 * A titled group of ModuleContent menu items; both fields have setters, and the list is stored by
 * reference, so later changes to it show through getHomeMenuItems.
 */
package com.jalrarix.taofang.net.model;

import com.jalrarix.newhouse.model.ModuleConfigNew.ModuleContent;

import java.io.Serializable;

import java.util.List;

public class HomeMenuLastList implements Serializable {
    private String title;
    private List<ModuleContent> homeMenuItems;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHomeMenuItems(List<ModuleContent> homeMenuItems) {
        this.homeMenuItems = homeMenuItems;
    }

    public List<ModuleContent> getHomeMenuItems() {
        return homeMenuItems;
    }

    public String getTitle() {
        return title;
    }
}

package com.jalrarix.taofang.net.model;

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

    public static class ModuleContent implements Serializable {
    }
}

/*
 * Plain data holder with getters and setters; nothing here checks which of resId and picUrl is
 * set, so the code that reads a cell decides which icon to show.
 */
package com.jalrarix.library.ui.menu;

/**
 * 首页菜单格子：名称、图标（本地资源或网络图片）和菜单类型。
 */
public class HomeGridData {
    private String name;
    private int resId;
    private String picUrl;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

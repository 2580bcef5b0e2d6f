package com.jalrarix.taofang.net.model;

import java.io.Serializable;

/**
 * The vote attached to a new community thread: its title and option texts.
 */
public class VoteBean implements Serializable {
    private String title;
    private String[] list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getList() {
        return list;
    }

    public void setList(String[] list) {
        this.list = list;
    }
}

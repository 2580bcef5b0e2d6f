package com.jalrarix.taofang.net.model;

import java.util.List;

import java.io.Serializable;

public class CommunityAllForum implements Serializable {
    private List<News> list;

    public List<News> getList() {
        return list;
    }

    public static class News implements Serializable {
    }
}

package com.jalrarix.taofang.net.model;

import java.util.List;

import java.io.Serializable;

public class ShopData implements Serializable {
    private List<News> list;
    private ShopMallItem prj_info;

    public List<News> getList() {
        return list;
    }

    public ShopMallItem getPrj_info() {
        return prj_info;
    }

    public static class News implements Serializable {
    }
}

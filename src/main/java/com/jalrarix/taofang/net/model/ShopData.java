/*
 * Pairs a list of ShopItem entries with one ShopMallItem under prj_info; both getters return the
 * stored references, which are null until filled.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

import java.io.Serializable;

public class ShopData implements Serializable {
    private List<ShopItem> list;
    private ShopMallItem prj_info;

    public List<ShopItem> getList() {
        return list;
    }

    public ShopMallItem getPrj_info() {
        return prj_info;
    }
}

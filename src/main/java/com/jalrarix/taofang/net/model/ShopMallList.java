/*
 * Bundles a list of ShopMallItem with an int shopnum stored apart from the list, so shopnum need
 * not equal list.size() and reads 0 when unfilled.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class ShopMallList implements Serializable {
    private List<ShopMallItem> list;
    private int shopnum;

    public List<ShopMallItem> getList() {
        return list;
    }

    public int getShopnum() {
        return shopnum;
    }
}

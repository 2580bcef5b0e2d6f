/*
 * Bundles up to five separate profile objects into one serializable result: four listing
 * categories plus a block search profile. Each is set on its own, and any of them may be null if
 * never set or absent from the data.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

/**
 * 保存房源画像request返回结果
 */
public class HouseProfile implements Serializable {
    /**
     * Pinned so serialized instances remain readable after the class is recompiled, as long as
     * field changes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private NewProfile newhouse;
    private SecondProfile secondsell;
    private RentProfile rent;
    private ShopProfile shop;
    private BlockListSearchProfile block;
    public BlockListSearchProfile getBlock() {
        return block;
    }

    public void setBlock(BlockListSearchProfile block) {
        this.block = block;
    }

    public NewProfile getNewhouse() {
        return newhouse;
    }

    public void setNewhouse(NewProfile newhouse) {
        this.newhouse = newhouse;
    }

    public SecondProfile getSecondsell() {
        return secondsell;
    }

    public void setSecondsell(SecondProfile secondsell) {
        this.secondsell = secondsell;
    }

    public RentProfile getRent() {
        return rent;
    }

    public void setRent(RentProfile rent) {
        this.rent = rent;
    }

    public ShopProfile getShop() {
        return shop;
    }

    public void setShop(ShopProfile shop) {
        this.shop = shop;
    }
}

/*
 * Holds one fixed String for each publish action: save, update and get variants for the different
 * listing kinds.
 */
package com.jalrarix.library.type;

/**
 * 发房网络接口方法名
 */
public enum PublishMethod {

    SAVE_WANT_HOUSE("saveRentWantedHouse"),
    SAVE_BUY_HOUSE("saveBuyHouse"),
    SAVE_SELL_HOUSE("saveSellHouse"),
    SAVE_RENT_HOUSE("saveRentHouse"),
    UPDATE_SELL_HOUSE("updateSellHouse"),
    UPDATE_RENT_HOUSE("updateRentHouse"),
    GET_RENT_WANTED_INFO("getRentWantedInfo"),
    GET_BUY_INFO("getBuyInfo"),
    GET_SELL_INFO("getSellInfo"),
    GET_RENT_INFO("getRentInfo");

    /**
     * Private with no setter, so each constant's string never changes.
     */
    private String value;

    PublishMethod(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

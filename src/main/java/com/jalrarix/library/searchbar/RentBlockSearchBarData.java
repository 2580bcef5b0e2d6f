/*
 * Holds the chosen item of each of the four rent-block menus and merges their request parameters
 * into one new map per call. A menu left null is skipped.
 */
package com.jalrarix.library.searchbar;

import java.util.HashMap;

public class RentBlockSearchBarData {

    private SearchBarItem priceMenu;
    private SearchBarItem roomMenu;
    private SearchBarItem rentTypeMenu;
    private SearchBarItem fitmentMenu;

    public SearchBarItem getPriceMenu() {
        return priceMenu;
    }

    public void setPriceMenu(SearchBarItem priceMenu) {
        this.priceMenu = priceMenu;
    }

    public SearchBarItem getRoomMenu() {
        return roomMenu;
    }

    public void setRoomMenu(SearchBarItem roomMenu) {
        this.roomMenu = roomMenu;
    }

    public SearchBarItem getRentTypeMenu() {
        return rentTypeMenu;
    }

    public void setRentTypeMenu(SearchBarItem rentTypeMenu) {
        this.rentTypeMenu = rentTypeMenu;
    }

    public SearchBarItem getFitmentMenu() {
        return fitmentMenu;
    }

    public void setFitmentMenu(SearchBarItem fitmentMenu) {
        this.fitmentMenu = fitmentMenu;
    }

    /**
     * Menus merge in the order price, rent type, room, fitment. When two menus share a key, the
     * later putAll wins, so fitment overrides price.
     */
    public HashMap<String, String> getParamMap() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (priceMenu != null)
            hashMap.putAll(priceMenu.getParameterAndValue());
        if (rentTypeMenu != null)
            hashMap.putAll(rentTypeMenu.getParameterAndValue());
        if (roomMenu != null)
            hashMap.putAll(roomMenu.getParameterAndValue());
        if (fitmentMenu != null)
            hashMap.putAll(fitmentMenu.getParameterAndValue());
        return hashMap;
    }
}

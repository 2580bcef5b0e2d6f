/*
 * Holds the chosen SearchBarItem for each of the four rental menus (price, rent type, room,
 * fitment) and merges their parameter maps into one request map.
 */
package com.jalrarix.newhouse.searchbar;

import java.util.HashMap;

public class RentBlockSearchBarData {

    private SearchBarItem priceMenu;
    private SearchBarItem rentTypeMenu;
    private SearchBarItem roomMenu;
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
     * Builds a new map on each call, merging in the order price, rent type, room, fitment. Null
     * menus are skipped. If two menus share a key, the later one wins; for example fitment
     * overrides price.
     */
    public HashMap<String, String> getParamMap() {
        HashMap<String, String> paramMap = new HashMap<String, String>();

        if(priceMenu!=null){
            paramMap.putAll(priceMenu.getParameterAndValue());
        }
        if(rentTypeMenu!=null){
            paramMap.putAll(rentTypeMenu.getParameterAndValue());
        }
        if(roomMenu!=null){
            paramMap.putAll(roomMenu.getParameterAndValue());
        }
        if(fitmentMenu!=null){
            paramMap.putAll(fitmentMenu.getParameterAndValue());
        }
        return paramMap;
    }
}

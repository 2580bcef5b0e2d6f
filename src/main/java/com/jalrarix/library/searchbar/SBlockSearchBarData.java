/*
 * Holds the chosen item of the price, room and area menus and merges their request parameters into
 * one map.
 */
package com.jalrarix.library.searchbar;

import java.util.HashMap;
import java.util.Map;

public class SBlockSearchBarData {

    private SearchBarItem priceMenu;
    private SearchBarItem roomMenu;
    private SearchBarItem areaMenu;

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

    public SearchBarItem getAreaMenu() {
        return areaMenu;
    }

    public void setAreaMenu(SearchBarItem areaMenu) {
        this.areaMenu = areaMenu;
    }

    /**
     * 根据 item 生成请求map
     *
     * @return
     */
    public HashMap<String, String> getParamMap() {
        // Merged in the order price, area, room, so on a shared key room wins over area and area
        // over price; a null menu adds nothing, and with all three null the map is empty.
        HashMap<String, String> map = new HashMap<String, String>();
        if (null != priceMenu) {
            map.putAll(priceMenu.getParameterAndValue());
        }
        if (null != areaMenu) {
            map.putAll(areaMenu.getParameterAndValue());
        }
        if (null != roomMenu) {
            map.putAll(roomMenu.getParameterAndValue());
        }
        return map;
    }

    /**
     * Removes the three nearby-search keys from the given map in place; a null map is ignored.
     */
    public static void removeParamFuJin(Map<String, String> params) {
        if (params != null) {
            params.remove("nearby_radius");
            params.remove("leftcoord");
            params.remove("rightcoord");
        }
    }
}

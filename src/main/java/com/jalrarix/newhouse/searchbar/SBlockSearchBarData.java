/*
 * Carries three menu selections (price, area, room) and merges their parameters into one request
 * map; a static helper strips the location keys from any map.
 */
package com.jalrarix.newhouse.searchbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 小区搜索栏筛选数据
 * 
 */
public class SBlockSearchBarData {
    
    private SearchBarItem priceMenu;
    private SearchBarItem areaMenu;
    private SearchBarItem roomMenu;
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
     * Merges price, then area, then room into a new map on each call, so on a shared key the room
     * value wins; null menus add nothing.
     */
    public HashMap<String,String> getParamMap(){
       HashMap<String, String> paramMap = new HashMap<String, String>();
       if (priceMenu != null) {
           paramMap.putAll(priceMenu.getParameterAndValue());
       }
       if (areaMenu != null) {
           paramMap.putAll(areaMenu.getParameterAndValue());
       }
       if (roomMenu != null) {
           paramMap.putAll(roomMenu.getParameterAndValue());
       }
       return paramMap;
    }
    /**
     * Removes the three location keys where present; a null map is ignored.
     */
    public static void removeParamFuJin(Map<String, String> paramMap){
    	if(null != paramMap){
    	    paramMap.remove("nearby_radius");
    		paramMap.remove("leftcoord");
    	    paramMap.remove("rightcoord");
    	}
    }
}

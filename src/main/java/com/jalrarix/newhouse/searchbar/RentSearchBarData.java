/*
 * Holds three menu selections for a rent search bar and merges their parameters into one request
 * map. Two static helpers work on any such map: one strips the keys "nearby_radius", "leftcoord"
 * and "rightcoord", and the other reads the radius and adds the two coordinate keys from a
 * Location.
 */
package com.jalrarix.newhouse.searchbar;

import android.location.Location;

import com.jalrarix.core.util.lbs.MapUtil;

import java.util.HashMap;
import java.util.Map;

public class RentSearchBarData {
   
    private SearchBarItem weizhiMenu = new SearchBarItem();
    private SearchBarItem priceMenu = new SearchBarItem();
    private SearchBarItem moreMenu = new SearchBarItem();
    private HashMap<String, String> paramMap;

    public SearchBarItem getWeizhiMenu() {
        return weizhiMenu;
    }

    public void setWeizhiMenu(SearchBarItem weiziMenu) {
        this.weizhiMenu = weiziMenu;
    }

    public SearchBarItem getPriceMenu() {
        return priceMenu;
    }

    public void setPriceMenu(SearchBarItem priceMenu) {
        this.priceMenu = priceMenu;
    }

    public SearchBarItem getMoreMenu() {
        return moreMenu;
    }

    public void setMoreMenu(SearchBarItem moreMenu) {
        this.moreMenu = moreMenu;
    }

    /**
     * Builds a fresh map on every call and also keeps it in paramMap. Menus merge in the order
     * weizhiMenu, priceMenu, moreMenu, so a key present in two menus keeps the later menu's value;
     * null menus are skipped.
     */
    public HashMap<String, String> getParamMap() {
        paramMap = new HashMap<String, String>();
        if (weizhiMenu != null) {
            paramMap.putAll(weizhiMenu.getParameterAndValue());
        }
        if (priceMenu != null) {
            paramMap.putAll(priceMenu.getParameterAndValue());
        }
        if (moreMenu != null) {
            paramMap.putAll(moreMenu.getParameterAndValue());
        }
        return paramMap;
    }
    
    public static void removeParamFuJin(Map<String, String> paramMap){
    	if(null != paramMap){
    	    paramMap.remove("nearby_radius");
    		paramMap.remove("leftcoord");
    	    paramMap.remove("rightcoord");
    	}
    }
    
    /*
     * 转换附近逻辑
     */
    public static void convertParamFuJin(Map<String, String> paramMap,Location location){
    	if(null != paramMap && paramMap.containsKey("nearby_radius")){
			// Fallback radius used when the value fails to parse, including a null value. A value
			// such as "1500.9" parses and is truncated to 1500.
			int distance = 2500;
    	   
            try {
            	distance= (int) Double.parseDouble(paramMap.get("nearby_radius"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		
            // With no location, or a radius of zero or less, no coordinates are written, and any
            // leftcoord or rightcoord already in the map stays as it was.
            if (null != location && distance > 0) {
                double[][] points = MapUtil.GetTwoPointLocation(location.getLatitude(), location.getLongitude(), distance);
                paramMap.put("leftcoord", points[0][0] + "," + points[0][1]);
                paramMap.put("rightcoord", points[1][0] + "," + points[1][1]);
            }
    	}
    }

}

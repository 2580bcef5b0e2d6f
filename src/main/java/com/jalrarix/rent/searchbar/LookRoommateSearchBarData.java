/*
 * Holds the four menu trees that the search bar config builds and flattens them into request
 * parameters. getParamMap creates a new map on each call and merges location, price, filter and
 * sort in that order, so a key found in a later menu overrides the same key from an earlier one.
 * Null menus are skipped in both getParamMap and clear.
 */
package com.jalrarix.rent.searchbar;

import com.jalrarix.library.searchbar.SearchBarItem;

import java.util.HashMap;

public class LookRoommateSearchBarData {
    private SearchBarItem weizhiMenu;
    private SearchBarItem priceMenu;
    private SearchBarItem moreMenu;
    private SearchBarItem sortMenu;
    /**
     * Replaced by each getParamMap call, so a map passed to setParamMap is dropped on the next
     * read.
     */
    private HashMap<String, String> paramMap;

    public SearchBarItem getWeizhiMenu() {
        return weizhiMenu;
    }

    public void setWeizhiMenu(SearchBarItem weizhiMenu) {
        this.weizhiMenu = weizhiMenu;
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

    public SearchBarItem getSortMenu() {
        return sortMenu;
    }

    public void setSortMenu(SearchBarItem sortMenu) {
        this.sortMenu = sortMenu;
    }


    public void setParamMap(HashMap<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public HashMap<String, String> getParamMap() {
        paramMap = new HashMap<>();
        if (weizhiMenu != null) {
            paramMap.putAll(weizhiMenu.getParameterAndValue());
        }
        if (priceMenu != null) {
            paramMap.putAll(priceMenu.getParameterAndValue());
        }
        if (moreMenu != null) {
            paramMap.putAll(moreMenu.getParameterAndValue());
        }
        if (sortMenu != null) {
            paramMap.putAll(sortMenu.getParameterAndValue());
        }
        return paramMap;
    }

    /**
     * Each non-null menu resets itself through SearchBarItem.clear; the menu objects are kept.
     */
    public void clear() {
        if (weizhiMenu != null) {
            weizhiMenu.clear();
        }
        if (sortMenu != null) {
            sortMenu.clear();
        }
        if (priceMenu != null) {
            priceMenu.clear();
        }
        if (moreMenu != null) {
            moreMenu.clear();
        }
    }
}

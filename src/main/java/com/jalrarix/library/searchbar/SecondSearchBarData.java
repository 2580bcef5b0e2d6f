/*
 * Keeps five SearchBarItem menus (location, room, price, more, sort) and derives from them a
 * parameter map, a has-selection flag and several display strings of checked names. Each derived
 * value is rebuilt from the current menus on every call, so setters and getters can be called in
 * any order. Two static helpers remove the nearby-radius coordinate keys from a map, or add them
 * based on a Location.
 */
package com.jalrarix.library.searchbar;

import android.location.Location;
import android.text.TextUtils;

import com.jalrarix.core.util.lbs.MapUtil;

import java.util.HashMap;
import java.util.Map;

public class SecondSearchBarData {

    private SearchBarItem weizhiMenu;//二手房位置
    private SearchBarItem roomMenu;
    private SearchBarItem priceMenu;
    private SearchBarItem moreMenu;
    private SearchBarItem sordMenu;
    /**
     * Rebuilt from scratch by every getParamMap call; nothing else in the class reads it.
     */
    private HashMap<String, String> paramMap;

    public SearchBarItem getWeizhiMenu() {
        return weizhiMenu;
    }

    public void setWeizhiMenu(SearchBarItem weizhiMenu) {
        this.weizhiMenu = weizhiMenu;
    }

    public SearchBarItem getRoomMenu() {
        return roomMenu;
    }

    public void setRoomMenu(SearchBarItem roomMenu) {
        this.roomMenu = roomMenu;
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

    public SearchBarItem getSordMenu() {
        return sordMenu;
    }

    public void setSordMenu(SearchBarItem sordMenu) {
        this.sordMenu = sordMenu;
    }

    /**
     * Merges each non-null menu's parameters in the order location, room, price, more, sort, so on
     * a shared key the later menu wins: a key set by both room and sort ends with sort's value. A
     * new map is returned on each call, so edits made to an earlier result are not kept.
     */
    public HashMap<String, String> getParamMap() {
        paramMap = new HashMap<>();
        if (weizhiMenu != null) {
            paramMap.putAll(weizhiMenu.getParameterAndValue());
        }
        if (roomMenu != null) {
            paramMap.putAll(roomMenu.getParameterAndValue());
        }
        if (priceMenu != null) {
            paramMap.putAll(priceMenu.getParameterAndValue());
        }
        if (moreMenu != null) {
            paramMap.putAll(moreMenu.getParameterAndValue());
        }
        if (sordMenu != null) {
            paramMap.putAll(sordMenu.getParameterAndValue());
        }
        return paramMap;
    }

    /**
     * Resets only the menus that have been set; null menus are skipped.
     */
    public void clear() {
        if (weizhiMenu != null) {
            weizhiMenu.clear();
        }
        if (roomMenu != null) {
            roomMenu.clear();
        }
        if (priceMenu != null) {
            priceMenu.clear();
        }
        if (moreMenu != null) {
            moreMenu.clear();
        }
        if (sordMenu != null) {
            sordMenu.clear();
        }
    }

    /**
     * Returns true as soon as any direct child of any menu is checked and not unlimited per
     * SearchBarUtils.isUnlimited. Deeper descendants are not examined, and a menu whose only
     * checked child is unlimited counts as having no selection.
     */
    public boolean isChecked() {
        if (weizhiMenu != null && weizhiMenu.getChildren() != null && weizhiMenu.getChildren().size() > 0) {
            for (SearchBarItem item : weizhiMenu.getChildren()) {
                if (item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())) {
                    return true;
                }
            }

        }
        if (roomMenu != null && roomMenu.getChildren() != null && roomMenu.getChildren().size() > 0) {
            for (SearchBarItem item : roomMenu.getChildren()) {
                if (item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())) {
                    return true;
                }
            }

        }
        if (priceMenu != null && priceMenu.getChildren() != null && priceMenu.getChildren().size() > 0) {
            for (SearchBarItem item : priceMenu.getChildren()) {
                if (item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())) {
                    return true;
                }
            }
        }

        if (moreMenu != null && moreMenu.getChildren() != null && moreMenu.getChildren().size() > 0) {
            for (SearchBarItem item : moreMenu.getChildren()) {
                if (item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())) {
                    return true;
                }
            }
        }

        if (sordMenu != null && sordMenu.getChildren() != null && sordMenu.getChildren().size() > 0) {
            for (SearchBarItem item : sordMenu.getChildren()) {
                if (item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Joins each location child's getAllCheckedName with no separator; getWeizhiNameF does the
     * same with getCheckedName instead.
     */
    public String getWeizhiName() {
        StringBuilder stringBuilder = new StringBuilder("");

        if (weizhiMenu != null) {
            for (SearchBarItem item : weizhiMenu.getChildren()) {
                stringBuilder.append(item.getAllCheckedName());

            }
        }

        return stringBuilder.toString();
    }

    public String getPriceName() {
        StringBuilder stringBuilder = new StringBuilder("");

        if (priceMenu != null) {
            for (SearchBarItem item : priceMenu.getChildren()) {
                stringBuilder.append(item.getAllCheckedName());

            }
        }
        return stringBuilder.toString();
    }

    /**
     * Only a child whose name equals "面积" contributes, so the result is empty when no child has
     * that name.
     */
    public String getArea() {
        StringBuilder stringBuilder = new StringBuilder("");

        if (moreMenu != null) {
            for (SearchBarItem item : moreMenu.getChildren()) {
                if ("面积".equals(item.getName())) {
                    stringBuilder.append(item.getCheckedName());
                }

            }
        }
        return stringBuilder.toString();
    }

    public String getWeizhiNameF() {
        StringBuilder stringBuilder = new StringBuilder("");
        if (weizhiMenu != null) {
            for (SearchBarItem item : weizhiMenu.getChildren()) {
                stringBuilder.append(item.getCheckedName());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Builds a display line in the order location, price, room, more, which puts price before
     * room, unlike getParamMap; the sort menu is left out.
     */
    public String getAllCheckedName() {
        StringBuilder stringBuilder = new StringBuilder("");
        if (weizhiMenu != null) {
            for (SearchBarItem item : weizhiMenu.getChildren()) {
                stringBuilder.append(item.getCheckedName());

            }
        }
        // A space is added only after non-empty text that does not already end in one, so empty
        // menus add no double spaces. Location "A", price empty, room "B" and more empty give "A B
        // ", with the trailing space coming from the check before the more menu.
        if (stringBuilder.length() > 0 && !" ".equals(stringBuilder.substring(stringBuilder.length() - 1))) {
            stringBuilder.append(" ");
        }

        if (priceMenu != null) {
            for (SearchBarItem item : priceMenu.getChildren()) {
                stringBuilder.append(item.getCheckedName());
            }
        }
        if (stringBuilder.length() > 0 && !" ".equals(stringBuilder.substring(stringBuilder.length() - 1))) {
            stringBuilder.append(" ");
        }

        if (roomMenu != null) {
            for (SearchBarItem item : roomMenu.getChildren()) {
                stringBuilder.append(item.getCheckedName());

            }
        }

        if (stringBuilder.length() > 0 && !" ".equals(stringBuilder.substring(stringBuilder.length() - 1))) {
            stringBuilder.append(" ");
        }

        if (moreMenu != null) {
            for (SearchBarItem item : moreMenu.getChildren()) {
                stringBuilder.append(item.getCheckedName());

            }
        }


        return stringBuilder.toString();
    }

    public String getOtherCheckedName() {

        StringBuilder stringBuilder = new StringBuilder("");


        if (moreMenu != null) {
            for (SearchBarItem item : moreMenu.getChildren()) {
                // Skips the "面积" child and children with empty checked names, joining the rest
                // with ".", so "X" and "Y" give "X.Y".
                if (!TextUtils.isEmpty(item.getCheckedName()) && !"面积".equals(item.getName())) {
                    // Adding the dot only once the builder has text keeps the result from starting
                    // with a dot.
                    if (!TextUtils.isEmpty(stringBuilder.toString())) {
                        stringBuilder.append(".");
                    }
                    stringBuilder.append(item.getCheckedName());
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * A null map is ignored, and removing keys that are absent has no effect.
     */
    public static void removeParamFuJin(Map<String, String> paramMap) {
        if (paramMap != null) {
            paramMap.remove("nearby_radius");
            paramMap.remove("leftcoord");
            paramMap.remove("rightcoord");
        }
    }

    /**
     * Does nothing unless the map holds nearby_radius. That key stays in the map, and leftcoord
     * and rightcoord are added or overwritten.
     */
    public static void convertParamFuJin(Map<String, String> paramMap, Location location) {
        if (paramMap != null && paramMap.containsKey("nearby_radius")) {
            // Fallback used when the value cannot be parsed; a null value makes Double.parseDouble
            // throw, and that is caught as well.
            int nearbyRadius = 2500;
            try {
                // Parsed as a double and then truncated, so "1500.7" gives 1500 and "0.5" gives 0,
                // which then skips writing coordinates.
                nearbyRadius = (int) Double.parseDouble(paramMap.get("nearby_radius"));
            } catch (Exception e) {

                e.printStackTrace();
            }
            // With no location, or with a radius of zero or less, nothing is written, and any
            // leftcoord or rightcoord already in the map are kept.
            if (location != null && nearbyRadius > 0) {

                double[][] pt = MapUtil.GetTwoPointLocation(location.getLatitude(), location.getLongitude(), nearbyRadius);

                // Each returned pair is joined with a comma: the first pair becomes leftcoord and
                // the second becomes rightcoord.
                paramMap.put("leftcoord", pt[0][0] + "," + pt[0][1]);
                paramMap.put("rightcoord", pt[1][0] + "," + pt[1][1]);
            }

        }
    }
}

/*
 * Holds the weizhi menu and the more menu of a search as two SearchBarItem trees and derives
 * request parameters, checked state and display labels from them. Each method skips a menu that is
 * null. getParamMap rebuilds its map on every call, and the label methods read each direct child's
 * checked name.
 */
package com.jalrarix.library.searchbar;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewHouseFindHouseSearchBarData {

    private SearchBarItem weizhiMenu;

    private SearchBarItem moreMenu;

    public SearchBarItem getWeizhiMenu() {
        return weizhiMenu;
    }

    public void setWeizhiMenu(SearchBarItem weizhiMenu) {
        this.weizhiMenu = weizhiMenu;
    }


    public SearchBarItem getMoreMenu() {
        return moreMenu;
    }

    public void setMoreMenu(SearchBarItem moreMenu) {
        this.moreMenu = moreMenu;
    }

    private HashMap<String, String> paramMap;

    /**
     * A new map replaces the field on every call. Weizhi entries go in first, so a key present in
     * both menus ends up with the more menu's value.
     */
    public HashMap<String, String> getParamMap() {
        paramMap = new HashMap<>();
        if (weizhiMenu != null) {
            paramMap.putAll(weizhiMenu.getParameterAndValue());
        }

        if (moreMenu != null) {
            paramMap.putAll(moreMenu.getParameterAndValue());
        }

        return paramMap;
    }

    public void clear() {
        if (weizhiMenu != null) {
            weizhiMenu.clear();
        }
        if (moreMenu != null) {
            moreMenu.clear();
        }
    }

    /**
     * Looks only at direct children and returns true as soon as one is checked and is not an
     * 'unlimited' entry, scanning the weizhi menu before the more menu.
     */
    public boolean isChecked() {
        if (weizhiMenu != null && weizhiMenu.getChildren() != null && weizhiMenu.getChildren()
                .size() > 0) {
            for (SearchBarItem searchBarItem : weizhiMenu.getChildren()) {
                if (searchBarItem.isChecked() && !SearchBarUtils.isUnlimited(searchBarItem.getName())) {
                    return true;
                }
            }
        }
        if (moreMenu != null && moreMenu.getChildren() != null && moreMenu.getChildren().size() >
                0) {
            for (SearchBarItem searchBarItem : moreMenu.getChildren()) {
                if (searchBarItem.isChecked() && !SearchBarUtils.isUnlimited(searchBarItem.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ignores the weizhi menu. An absent or empty more menu yields true, and any unchecked or
     * 'unlimited' child yields false.
     */
    public boolean isAllMenuChecked() {
        if (moreMenu != null && moreMenu.getChildren() != null && moreMenu.getChildren().size() >
                0) {
            for (SearchBarItem searchBarItem : moreMenu.getChildren()) {
                if (!searchBarItem.isChecked() || SearchBarUtils.isUnlimited(searchBarItem.getName())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Weizhi checked names are concatenated, then one space is added when the text is non-empty
     * and does not already end in a space, and then the more menu's names follow. A non-null menu
     * needs a non-null children list, since the loops iterate it directly.
     */
    public String getAllCheckedName() {
        StringBuilder result = new StringBuilder("");
        if (weizhiMenu != null) {
            List<SearchBarItem> children = weizhiMenu.getChildren();
            for (SearchBarItem searchBarItem : children) {
                result.append(searchBarItem.getCheckedName());
            }
        }
        if (result.length() > 0 && !" ".equals(result.substring(result.length() - 1))) {
            result.append(" ");
        }
        if (result.length() > 0 && !" ".equals(result.substring(result.length() - 1))) {
            result.append(" ");
        }
        if (moreMenu != null) {
            List<SearchBarItem> children = moreMenu.getChildren();
            for (SearchBarItem searchBarItem : children) {
                result.append(searchBarItem.getCheckedName());
            }
        }

        return result.toString();
    }

    /**
     * Builds labels in a fixed order. First comes the first more-menu "p" child that has a checked
     * name. Next come weizhi children whose checked name is non-empty and differs from their own
     * name, or one fixed label when none qualify. Last come the other more-menu children that have
     * a checked name. Example: more children p and type both named, with no qualifying weizhi
     * child, give [p's name, fixed label, type's name].
     */
    public List<String> getAllCheckedNameList() {
        List<String> result = new ArrayList<>();
        if (moreMenu != null) {
            List<SearchBarItem> children = moreMenu.getChildren();
            for (SearchBarItem searchBarItem : children) {
                if ("p".equals(searchBarItem.getParameter()) && !TextUtils.isEmpty(searchBarItem
                        .getCheckedName())) {
                    result.add(searchBarItem.getCheckedName());
                    // The loop stops at the first match, so at most one "p" label leads the list.
                    break;
                }
            }
        }
        if (weizhiMenu != null) {
            boolean hasCheckedText = false;
            List<SearchBarItem> children = weizhiMenu.getChildren();
            for (SearchBarItem searchBarItem : children) {
                if (!TextUtils.isEmpty(searchBarItem.getCheckedName()) && !searchBarItem.getCheckedName().equals(searchBarItem.getName())) {
                    result.add(searchBarItem.getCheckedName());
                    hasCheckedText = true;
                }
            }
            if (!hasCheckedText) {
                result.add("区域不限");
            }
        }

        if (moreMenu != null) {
            List<SearchBarItem> children = moreMenu.getChildren();
            for (SearchBarItem searchBarItem : children) {
                // NewHouseParams.p equals "p", so every "p" child is skipped here and none is
                // listed twice.
                if (!NewHouseParams.p.equals(searchBarItem.getParameter())
                        && !TextUtils.isEmpty(searchBarItem.getCheckedName())) {
                    result.add(searchBarItem.getCheckedName());
                }
            }
        }


        return result;
    }
}

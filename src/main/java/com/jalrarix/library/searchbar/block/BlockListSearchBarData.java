/*
 * Holds the three menu roots of the filter bar (weizhiMenu, priceMenu, moreMenu) and derives
 * values from them and their children. From these it builds merged request parameters, a flag
 * telling whether any non-unlimited child is checked, and a display string of the checked names.
 * Every method skips a root that a setter has set to null.
 */
package com.jalrarix.library.searchbar.block;

import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;

import java.util.HashMap;

public class BlockListSearchBarData {
    private SearchBarItem     weizhiMenu;
    private SearchBarItem     priceMenu;
    private SearchBarItem     moreMenu;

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

    /**
     * Rebuilt on every getParamMap call; the field keeps only the most recent result.
     */
    private HashMap<String, String> paramMap;

    /**
     * Creates three empty items so that the getters return non-null values until a setter passes
     * null.
     */
    public BlockListSearchBarData() {
        super();
        weizhiMenu = new SearchBarItem();
        priceMenu = new SearchBarItem();
        moreMenu = new SearchBarItem();
    }

    public HashMap<String, String> getParamMap() {
        // Maps are merged in the order weizhi, price, more, so an equal key in a later root
        // overwrites the earlier value.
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

    public void clear() {
        // Clears each root's own state; the root objects themselves stay in place.
        if (weizhiMenu != null)
            weizhiMenu.clear();
        if (priceMenu != null)
            priceMenu.clear();
        if (moreMenu != null)
            moreMenu.clear();
    }

    /**
     * 是否有选中
     */
    public boolean isChecked() {
        // Roots are scanned in the order weizhi, price, more, returning at the first checked child
        // whose name is not unlimited; with no children anywhere the result is false.
        if (weizhiMenu != null && weizhiMenu.getChildren() != null) {
            for (SearchBarItem searchBarItem : weizhiMenu.getChildren()) {
                if (searchBarItem.isChecked()
                        && !SearchBarUtils.isUnlimited(searchBarItem.getName())) {
                    return true;
                }
            }
        }

        if (priceMenu != null && priceMenu.getChildren() != null) {
            for (SearchBarItem searchBarItem : priceMenu.getChildren()) {
                if (searchBarItem.isChecked()
                        && !SearchBarUtils.isUnlimited(searchBarItem.getName())) {
                    return true;
                }
            }
        }

        if (moreMenu != null && moreMenu.getChildren() != null) {
            for (SearchBarItem searchBarItem : moreMenu.getChildren()) {
                if (searchBarItem.isChecked()
                        && !SearchBarUtils.isUnlimited(searchBarItem.getName())) {
                    return true;
                }
            }
        }

        return false;
    }

    public String getAllCheckedName() {
        // Checked names are joined per root, with a space added only when the text is non-empty
        // and does not already end in a space. For example, "East" from the first root and nothing
        // from the others gives "East ".
        StringBuilder strings = new StringBuilder("");
        if (weizhiMenu != null && weizhiMenu.getChildren() != null) {
            for (SearchBarItem searchBarItem : weizhiMenu.getChildren()) {
                strings.append(searchBarItem.getCheckedName());
            }
        }
        if (strings.length() > 0
                && !" ".equals(strings.substring(strings.length() - 1))) {
            strings.append(" ");
        }
        if (priceMenu != null && priceMenu.getChildren() != null) {
            for (SearchBarItem searchBarItem : priceMenu.getChildren()) {
                strings.append(searchBarItem.getCheckedName());
            }
        }
        if (strings.length() > 0
                && !" ".equals(strings.substring(strings.length() - 1))) {
            strings.append(" ");
        }
        if (strings.length() > 0
                && !" ".equals(strings.substring(strings.length() - 1))) {
            strings.append(" ");
        }
        if (moreMenu != null && moreMenu.getChildren() != null) {
            for (SearchBarItem searchBarItem : moreMenu.getChildren()) {
                strings.append(searchBarItem.getCheckedName());
            }
        }

        return strings.toString();
    }
}

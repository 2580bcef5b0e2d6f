/*
 * Holds two filter trees, weizhiMenu and moreMenu, and turns their selections into request
 * parameters and display text. The map builders rebuild paramMap on every call and merge
 * weizhiMenu before moreMenu, so moreMenu wins on shared keys. clear resets both trees. The
 * checked tests look only at each root's direct children.
 */
package com.jalrarix.library.searchbar;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SecondFindHouseSearchBarData {

    private SearchBarItem weizhiMenu;
    private SearchBarItem moreMenu;

    /**
     * Replaced with a new map on every getParamMap or getParamMap2 call, so it holds only the
     * latest result.
     */
    private HashMap<String, String> paramMap;

    /**
     * 获取位置菜单数据
     *
     * @return
     */
    public SearchBarItem getWeizhiMenu() {
        return weizhiMenu;
    }

    /**
     * 设置位置菜单数据
     *
     * @param weizhiMenu
     */
    public void setWeizhiMenu(SearchBarItem weizhiMenu) {
        this.weizhiMenu = weizhiMenu;
    }

    /**
     * 获取更多菜单数据
     *
     * @return
     */
    public SearchBarItem getMoreMenu() {
        return moreMenu;
    }

    /**
     * 设置更多菜单数据
     *
     * @param moreMenu
     */
    public void setMoreMenu(SearchBarItem moreMenu) {
        this.moreMenu = moreMenu;
    }

    /**
     * 获取参数
     *
     * @return
     */
    public HashMap<String, String> getParamMap() {
        // Uses the value-based builder of each tree; a key present in both takes moreMenu's value
        // because moreMenu is merged last.
        paramMap = new HashMap<String, String>();
        if (weizhiMenu != null) {
            paramMap.putAll(weizhiMenu.getParameterAndValue());
        }
        if (moreMenu != null) {
            paramMap.putAll(moreMenu.getParameterAndValue());
        }
        return paramMap;
    }

    /**
     * Takes the district from the display text of weizhiMenu's first child, not from its value,
     * and skips it when it equals one fixed label. When weizhiMenu is set, its child list must
     * hold at least one item.
     */
    public HashMap<String, String> getParamMap2() {
        paramMap = new HashMap<String, String>();
        if (weizhiMenu != null) {
            String checkedName = weizhiMenu.getChildren().get(0).getCheckedName();
            if (!TextUtils.isEmpty(checkedName) && !"区域".equals(checkedName)) {
                paramMap.put(SecondParams.district, checkedName);
            }
        }

        // The map starts empty, so a size below 1 here means no district was added, and a fixed
        // fallback label is used instead.
        if (paramMap.size() < 1) {
            paramMap.put(SecondParams.district, "不限");
        }

        if (moreMenu != null) {
            paramMap.putAll(moreMenu.getParameterAndValue());
        }
        // 总价变为新总价
        String priceOld = paramMap.remove("price");
        // remove returns null when moreMenu gave no price, and price_new is then left out.
        if (priceOld != null) {
            paramMap.put(SecondParams.price_new, priceOld);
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
     * 是否选中、过滤掉了不限字样
     *
     * @return
     */
    public boolean isChecked() {

        // True when any direct child of either root is checked and its name is not a label
        // accepted by isUnlimited.
        if (weizhiMenu != null && weizhiMenu.getChildren() != null && weizhiMenu.getChildren().size() > 0) {
            for (SearchBarItem item : weizhiMenu.getChildren()) {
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

        return false;
    }

    /**
     * 说明：所有项是否都被选中了，但是不包含区域菜单
     *
     * @return
     */
    public boolean isAllMenuChecked() {
        // Only moreMenu counts; a missing or empty moreMenu gives true because no child can fail
        // the test.
        if (moreMenu != null && moreMenu.getChildren() != null && moreMenu.getChildren().size() > 0) {
            for (SearchBarItem item : moreMenu.getChildren()) {
                if (!item.isChecked() || SearchBarUtils.isUnlimited(item.getName())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取所有选中项的名称，多个之间用空格分开
     *
     * @return
     */
    public String getAllCheckedName() {
        // Concatenates getCheckedName for weizhiMenu's children, makes sure the text ends in a
        // space, then appends moreMenu's. getCheckedName already prefixes nested names with
        // spaces, and each menu that is set must have a non-null child list.
        StringBuilder builder = new StringBuilder("");
        if (weizhiMenu != null) {
            for (SearchBarItem item : weizhiMenu.getChildren()) {
                builder.append(item.getCheckedName());
            }
        }

        if (builder.length() > 0 && !" ".equals(builder.substring(builder.length() - 1))) {
            builder.append(" ");
        }

        if (builder.length() > 0 && !" ".equals(builder.substring(builder.length() - 1))) {
            builder.append(" ");
        }

        if (moreMenu != null) {
            for (SearchBarItem item : moreMenu.getChildren()) {
                builder.append(item.getCheckedName());
            }
        }

        return builder.toString();
    }

    /**
     * 获取选中的项名称，加入列表中
     *
     * @return
     */
    public List<String> getAllCheckedNameList() {
        // The list starts with a fixed label. A weizhiMenu child adds its checked text only when
        // that text differs from its own name, so a checked top item with nothing chosen below it
        // counts as no district. A fixed fallback label is added when no child qualifies.
        List<String> tempList = new ArrayList<String>();
        tempList.add("二手房");
        if (weizhiMenu != null) {
            boolean hasDistrict = false;
            for (SearchBarItem item : weizhiMenu.getChildren()) {
                if (!TextUtils.isEmpty(item.getCheckedName()) && !item.getCheckedName().equals(item.getName())) {
                    tempList.add(item.getCheckedName());
                    hasDistrict = true;
                }
            }
            if (!hasDistrict) {//无限制
                tempList.add("区域不限");
            }
        }

        if (moreMenu != null) {
            for (SearchBarItem item : moreMenu.getChildren()) {
                // moreMenu children whose parameter is "p" are left out; the others are added when
                // getCheckedName returns text.
                if (!"p".equals(item.getParameter()) && !TextUtils.isEmpty(item.getCheckedName())) {
                    tempList.add(item.getCheckedName());
                }
            }
        }

        return tempList;
    }
}

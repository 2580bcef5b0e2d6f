/*
 * Holds the four menu trees built by the config (location, price, type, sort) and derives from
 * their checked items a request parameter map, a summary label, and a flag for whether any real
 * filter is set. Its static helpers add or remove nearby bounding-box parameters on a separate
 * parameter map, using a center point and a radius.
 */
package com.jalrarix.rent.searchbar.unionoffice;

import android.location.Location;

import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;

import java.util.HashMap;
import java.util.Map;

public class UnionOfficeSearchBarData {

    private SearchBarItem weizhiMenu;
    private SearchBarItem rentPrice;
    private SearchBarItem type;
    private SearchBarItem orderBy;
    /**
     * 参数
     */
    private HashMap<String, String> paramMap;

    public SearchBarItem getWeizhiMenu() {
        return weizhiMenu;
    }
    public void setWeizhiMenu(SearchBarItem weizhiMenu) {
        this.weizhiMenu = weizhiMenu;
    }

    public SearchBarItem getRentPrice() {
        return rentPrice;
    }
    public void setRentPrice(SearchBarItem rentPrice) {
        this.rentPrice = rentPrice;
    }

    public SearchBarItem getType() {
        return type;
    }
    public void setType(SearchBarItem type) {
        this.type = type;
    }

    public SearchBarItem getOrderBy() {
        return orderBy;
    }
    public void setOrderBy(SearchBarItem orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * 获得全部菜单的键值对
     */
    public HashMap<String, String> getParamMap() {
        // Merges in the order location, type, price, sort; a later menu overwrites an earlier
        // one's value for the same key, and null menus are skipped.
        paramMap = new HashMap<String, String>();

        if (weizhiMenu != null) {
            paramMap.putAll(weizhiMenu.getParameterAndValue());
        }

        if (type != null) {
            paramMap.putAll(type.getParameterAndValue());
        }
        if (rentPrice != null) {
            paramMap.putAll(rentPrice.getParameterAndValue());
        }
        if (orderBy != null) {
            paramMap.putAll(orderBy.getParameterAndValue());
        }
        return paramMap;
    }

    public  void clear(){
                // Delegates to each menu's own clear and keeps the menu objects, so the tree
                // structure survives and only the selection state resets.
                if (weizhiMenu != null) {
            weizhiMenu.clear();
        }
                if (rentPrice != null) {
                        rentPrice.clear();
                    }
                if (type != null) {
                        type.clear();
                    }
                if (orderBy != null ) {
                        orderBy.clear();
                    }
                    }

    public boolean isChecked() {

        // Only direct children are inspected; a checked child counts unless SearchBarUtils treats
        // its name as unlimited, and deeper levels are never examined.
        if (weizhiMenu != null && weizhiMenu.getChildren() != null && weizhiMenu.getChildren().size() > 0) {
            for (SearchBarItem item : weizhiMenu.getChildren()) {
                if (item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())) {
                    return true;
                }
            }
        }
        if (rentPrice != null && rentPrice.getChildren() != null && rentPrice.getChildren().size() > 0) {
            for (SearchBarItem item : rentPrice.getChildren()) {
                if (item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())) {
                    return true;
                }
            }
        }
        if (type != null && type.getChildren() != null && type.getChildren().size() > 0) {
            for (SearchBarItem item : type.getChildren()) {
                if (item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())) {
                    return true;
                }
            }
        }
        if (orderBy != null && orderBy.getChildren() != null && orderBy.getChildren().size() > 0) {
            for (SearchBarItem item : orderBy.getChildren()) {
                if (item.isChecked() && !SearchBarUtils.isUnlimited(item.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getAllCheckedName() {
        // Joins each menu's checked names in the order location, price, type, sort. A space is
        // added after a section only when the text is non-empty and does not already end in one;
        // for example "A", "", "B", "" gives "A B ".
        StringBuilder sb = new StringBuilder("");
        if (weizhiMenu != null) {
            for (SearchBarItem item : weizhiMenu.getChildren()) {
                sb.append(item.getCheckedName());
            }
        }
        if (sb.length() > 0 && !" ".equals(sb.substring(sb.length() - 1))) {
            sb.append(" ");
        }
        if (rentPrice != null) {
            for (SearchBarItem item : rentPrice.getChildren()) {
                sb.append(item.getCheckedName());
            }
        }
        if (sb.length() > 0 && !" ".equals(sb.substring(sb.length() - 1))) {
            sb.append(" ");
        }
        if (type != null) {
            for (SearchBarItem item : type.getChildren()) {
                sb.append(item.getCheckedName());
            }
        }
        if (sb.length() > 0 && !" ".equals(sb.substring(sb.length() - 1))) {
            sb.append(" ");
        }
        if (orderBy != null) {
            for (SearchBarItem item : orderBy.getChildren()) {
                sb.append(item.getCheckedName());
            }
        }
        if (sb.length() > 0 && !" ".equals(sb.substring(sb.length() - 1))) {
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * 清除附近的参数信息："nearby_radius","leftcoord","rightcoord"。
     */
    public static void removeParamFuJin(Map<String, String> paramMap) {
        if (paramMap != null) {
            paramMap.remove("nearby_radius");
            paramMap.remove("leftcoord");
            paramMap.remove("rightcoord");
        }
    }

    /**
     * 传入中心位置，计算出距离中心某半径的左下角和右上角的经纬度，默认半径2500。
     * @param centerLocation 中心位置
     */
    public static void convertParamFuJin(Map<String, String> paramMap, Location centerLocation) {
        // The default 2500 applies only when nearby_radius is present but unparsable. A value like
        // "1500.7" truncates to 1500. Without the key, or with a null location or a radius of 0 or
        // less, no corners are written; otherwise entry [0] of the result goes to leftcoord and
        // entry [1] to rightcoord, each as a "lat,lng" pair.
        int defaultRadius = 2500;
        if ( paramMap != null && paramMap.containsKey("nearby_radius") ) {
            try {
                defaultRadius = (int) Double.parseDouble(paramMap.get("nearby_radius"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (centerLocation != null && defaultRadius > 0) {
                double[][] pointLocation = MapUtil.GetTwoPointLocation(centerLocation.getLatitude(), centerLocation.getLongitude(), defaultRadius);
                paramMap.put("leftcoord", pointLocation[0][0] + "," + pointLocation[0][1]);
                paramMap.put("rightcoord", pointLocation[1][0] + "," + pointLocation[1][1]);
            }
        }
    }
}

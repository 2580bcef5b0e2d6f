/*
 * Holds the four menu trees of the building search bar and derives three results from their
 * checked items: request parameters, whether any real filter is set, and a space-separated label
 * of the checked names. The config class creates and fills an instance, and the SearchBarItem
 * trees carry the checked state. Two static helpers, independent of the menus, remove
 * nearby-search keys from a parameter map or turn a radius and a location into two corner
 * coordinates.
 */
package com.jalrarix.rent.searchbar.building;

import android.location.Location;

import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;

import java.util.HashMap;
import java.util.Map;

public class BuildingSearchBarData {
    /**
     * 位置
     */
    private SearchBarItem weizhiMenu;
    /**
     * 租价
     */
    private SearchBarItem rentPrice;
    /**
     * 类型（写字楼类型）
     */
    private SearchBarItem type;

    /**
     * 排序
     */
    private SearchBarItem orderBy;

    /**
     * 搜索条件的参数值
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
     * Merges the checked parameters in the order location, type, price, sort, so a later menu
     * overwrites an earlier one on the same key. A new map is returned each call, so callers may
     * change it freely.
     */
    public HashMap<String, String> getParamMap() {
        paramMap = new HashMap<>();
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

    /**
     * 清空数据
     */
    public void clear() {
        // Resets checked state through each menu's own clear while keeping the trees; menus that
        // were never set are skipped.
        if (weizhiMenu != null) {
            weizhiMenu.clear();
        }
        if (rentPrice != null) {
            rentPrice.clear();
        }
        if (type != null) {
            type.clear();
        }
        if (orderBy != null) {
            orderBy.clear();
        }
    }

    /**
     * 是否有筛选条件
     */
    public boolean isChecked() {
        //位置
        if (weizhiMenu != null && weizhiMenu.getChildren() != null && weizhiMenu.getChildren().size() > 0) {
            // Only direct children are scanned; for the location menu these are the region and
            // metro groups, so a checked group counts as a filter. Items named as "unlimited"
            // never count.
            for (SearchBarItem searchBarItem : weizhiMenu.getChildren()) {
                if (searchBarItem.isChecked() && !SearchBarUtils.isUnlimited(searchBarItem.getName()))
                    return true;
            }
        }
        //租金
        if (rentPrice != null && rentPrice.getChildren() != null && rentPrice.getChildren().size() > 0) {
            for (SearchBarItem searchBarItem : rentPrice.getChildren()) {
                if (searchBarItem.isChecked() && !SearchBarUtils.isUnlimited(searchBarItem.getName()))
                    return true;
            }
        }
        //类型
        if (type != null && type.getChildren() != null && type.getChildren().size() > 0) {
            for (SearchBarItem searchBarItem : type.getChildren()) {
                if (searchBarItem.isChecked() && !SearchBarUtils.isUnlimited(searchBarItem.getName()))
                    return true;
            }
        }
        //排序
        if (orderBy != null && orderBy.getChildren() != null && orderBy.getChildren().size() > 0) {
            for (SearchBarItem searchBarItem : orderBy.getChildren()) {
                if (searchBarItem.isChecked() && !SearchBarUtils.isUnlimited(searchBarItem.getName()))
                    return true;
            }
        }

        return false;
    }

    /**
     * 获得已选的筛选条件
     */
    public String getAllCheckedName() {
        StringBuilder builder = new StringBuilder("");
        //位置
        if (weizhiMenu != null)
            for (SearchBarItem searchBarItem : weizhiMenu.getChildren()) {
                // Each menu's checked names are followed by one space, added only if the text is
                // non-empty and does not already end in a space, so menus with nothing checked add
                // no extra separators.
                builder.append(searchBarItem.getCheckedName());
            }

        if (builder.length() > 0 && !" ".equals(builder.substring(builder.length() - 1)))
            builder.append(" ");

        //租金
        if (rentPrice != null)
            for (SearchBarItem searchBarItem : rentPrice.getChildren()) {
                builder.append(searchBarItem.getCheckedName());
            }
        if (builder.length() > 0 && !" ".equals(builder.substring(builder.length() - 1)))
            builder.append(" ");
        //类型
        if (type != null)
            for (SearchBarItem searchBarItem : type.getChildren()) {
                builder.append(searchBarItem.getCheckedName());
            }
        if (builder.length() > 0 && !" ".equals(builder.substring(builder.length() - 1)))
            builder.append(" ");
        //排序
        if (orderBy != null)
            for (SearchBarItem searchBarItem : orderBy.getChildren()) {
                builder.append(searchBarItem.getCheckedName());
            }
        if (builder.length() > 0 && !" ".equals(builder.substring(builder.length() - 1)))
            builder.append(" ");
        return builder.toString();
    }

    /**
     * 移除map中附近搜索的参数
     */
    public static void removeParamFuJin(Map<String, String> paramMap) {
        // Removes the radius and both corner keys; a null map is ignored.
        if (paramMap != null) {
            paramMap.remove("nearby_radius");
            paramMap.remove("leftcoord");
            paramMap.remove("rightcoord");

        }
    }

    /**
     * 转换map中附近搜索的参数
     */
    public static void convertParamFuJin(Map<String, String> paramMap, Location location) {
        // Acts only when a radius key is present. The radius is parsed as a double and truncated,
        // e.g. "1500.7" gives 1500. A value that does not parse falls back to 2500 and prints the
        // stack trace.
        if (paramMap != null && paramMap.containsKey("nearby_radius")) {
            int distance = 2500;
            try {
                distance = (int) Double.parseDouble(paramMap.get("nearby_radius"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without a location, or with a radius of zero or less, the map is left unchanged and
            // the radius key stays.
            if (location != null && distance > 0) {
                double[][] points = MapUtil.GetTwoPointLocation(location.getLatitude(), location.getLongitude(), distance);
                // The first returned point becomes leftcoord and the second rightcoord, each
                // written as "first,second" in the order the point array holds them.
                paramMap.put("leftcoord", points[0][0] + "," + points[0][1]);
                paramMap.put("rightcoord", points[1][0] + "," + points[1][1]);
            }
        }
    }
}

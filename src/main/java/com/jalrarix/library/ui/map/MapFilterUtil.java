/*
 * Pre-selects the salestat options whose values are "2" or "3", and their parent item, when the
 * search bar tree has no salestat value yet.
 */
package com.jalrarix.library.ui.map;

import com.jalrarix.library.searchbar.SearchBarItem;

import java.util.List;
import java.util.Map;

public class MapFilterUtil {
    /**
     * 设置默认搜索条件
     */
    public static void setDefault(SearchBarItem root) {
        if (root == null) return;
        Map<String, String> parameterAndValue = root.getParameterAndValue();
        // An existing salestat value leaves the user's choice untouched.
        if (parameterAndValue.containsKey("salestat")) {
            return;
        }
        List<SearchBarItem> children = root.getChildren();
        for (SearchBarItem item : children) {
            // Only items with children whose parameter is salestat are searched.
            if (!item.hasChildren()) continue;
            if (!"salestat".equals(item.getParameter())) continue;
            List<SearchBarItem> saleList = item.getChildren();
            for (SearchBarItem SearchBarItem : saleList) {
                if ("2".equals(SearchBarItem.getValue())
                        || "3".equals(SearchBarItem.getValue())) {
                    SearchBarItem.setChecked(true);
                    item.setChecked(true);
                }
            }
        }
    }
}

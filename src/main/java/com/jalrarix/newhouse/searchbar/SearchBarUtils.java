/*
 * Sets a sort menu's selection from an order value: the root is cleared, then the first child
 * whose first or second state value, or, lacking two state values, whose plain value equals the
 * order is checked. An empty order or a null or childless root leaves everything untouched.
 */
package com.jalrarix.newhouse.searchbar;

import android.text.TextUtils;

public final class SearchBarUtils {
    public static void setOrderValue(String order, SearchBarItem rootSortItem) {
        if (!TextUtils.isEmpty(order) && rootSortItem != null
                && rootSortItem.hasChildren()) {
            rootSortItem.clear();
            for (SearchBarItem siblingItem : rootSortItem.getChildren()) {
                if (siblingItem.getStateValues() != null
                        && siblingItem.getStateValues().size() >= 2) {
                    // With state values ["1","2"] and order "2" the child gets state 1 and value
                    // "2"; returning at the first match leaves one child checked at most.
                    if (siblingItem.getStateValues().get(0).equals(order)) {
                        siblingItem.setChecked(true);
                        siblingItem.setState(0);
                        siblingItem.setValue(siblingItem.getStateValues().get(0));
                        return;
                    } else if (siblingItem.getStateValues().get(1)
                            .equals(order)) {
                        siblingItem.setChecked(true);
                        siblingItem.setState(1);
                        siblingItem.setValue(siblingItem.getStateValues().get(1));
                        return;
                    }
                } else {
                    if (order.equals(siblingItem.getValue())) {
                        siblingItem.setChecked(true);
                        return;
                    }
                }
            }
        }
    }
}

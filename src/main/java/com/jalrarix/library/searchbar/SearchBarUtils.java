/*
 * Static helpers for SearchBarItem trees. They restore a sort selection from a stored value,
 * recognise the labels that mean no restriction, show a popup that echoes the chosen condition and
 * dismisses itself, and build a sort label with a direction suffix. setOrderValue and getSortName
 * work through each child's state, where 0 and 1 pick the first two entries of stateValues.
 */
package com.jalrarix.library.searchbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.tool.Utils;

public final class SearchBarUtils {

    /**
     * 设置排序
     * @param orderValue 排序的值
     * @param parentItem
     */
    public static void setOrderValue(final String orderValue, SearchBarItem parentItem) {
        // Clears the menu first, so at most one child ends up checked. A child with fewer than two
        // state values matches on its value. A child with two or more matches either of its first
        // two, and its state and value are set to the one that matched; for example, state values
        // ["a","b"] and orderValue "b" give state 1 and value "b". If nothing matches, nothing is
        // checked.
        if (TextUtils.isEmpty(orderValue) || parentItem == null || !parentItem.hasChildren()) {
            return;
        }
        parentItem.clear();
        for (SearchBarItem item : parentItem.getChildren()) {
            if (item.getStateValues() == null || item.getStateValues().size() < 2) {
                if (orderValue.equals(item.getValue())) {
                    item.setChecked(true);
                    return;
                }
            } else {
                if (item.getStateValues().get(0).equals(orderValue)) {
                    item.setChecked(true);
                    item.setState(0);
                    item.setValue(item.getStateValues().get(0));
                    return;
                } else if (item.getStateValues().get(1).equals(orderValue)) {
                    item.setChecked(true);
                    item.setState(1);
                    item.setValue(item.getStateValues().get(1));
                    return;
                }
            }
        }
    }

    /**
     * @param str
     * @return true 如果str为不限或任意或默认或者其它不加限定词。
     */
    public static boolean isUnlimited(String str) {
        // Exact match against a fixed set of labels; null and the empty string give false, unlike
        // isUnlimit.
        return "不限".equals(str)
                || "任意".equals(str)
                || "默认".equals(str)
                || "全部".equals(str)
                || "综合排序".equals(str);
    }

    /**
     * 为空或者为不限的时候，返回true
     * @param str
     * @return
     */
    public static boolean isUnlimit(String str) {
        // The same label set as isUnlimited, and also true for null or empty strings.
        return TextUtils.isEmpty(str)
                || "不限".equals(str)
                || "任意".equals(str)
                || "默认".equals(str)
                || "全部".equals(str)
                || "综合排序".equals(str);
    }

    /**
     * 显示一个选择条件，显示2秒关闭
     * @param context
     * @param condition
     */
    public static PopupWindow showConditionPopMenu(final Activity context, final String condition, View anchor) {
        // Returns null and shows nothing when Utils.isActivityCLosed reports the activity closed,
        // so callers must handle null.
        if (Utils.isActivityCLosed(context)) {
            return null;
        }
        final PopupWindow popWindow = new PopupWindow(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_bar_filter_condition, null);
        popWindow.setContentView(contentView);
        popWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popWindow.setWidth(LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.style.AnimationFadeZoom);
        popWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        popWindow.setOutsideTouchable(false);
        TextView tv = (TextView) contentView.findViewById(R.id.tv);
        tv.setText("已选择：" + condition);
        popWindow.showAsDropDown(anchor);
        // After 2000 ms it checks the activity again, because the activity may have closed in the
        // meantime, and dismisses only if the popup is still showing.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Utils.isActivityCLosed(context)) {
                    return;
                }
                if (popWindow.isShowing())
                    popWindow.dismiss();
            }
        }, 2000);

        return popWindow;
    }


    /**
     * 得到排序的文字。文字格式为选项名加上升降。如：面积由小到大
     *
     * @param item
     * @return
     */
    public static String getSortName(SearchBarItem item) {
        // The scan starts at index 1, so the first child never counts as a sort choice. The first
        // checked child's name gets a direction suffix chosen by its state: names containing one
        // fixed keyword use one suffix pair and all others use another. A state other than 0 or 1
        // leaves the name without a suffix.
        if (item == null || item.getChildren() == null || item.getChildren().isEmpty()) {
            return "";
        }
        SearchBarItem checkedItem = null;
        for (int i = 1, len = item.getChildren().size(); i < len; i++) {
            SearchBarItem temp = item.getChildren().get(i);
            if (temp.isChecked()) {
                checkedItem = temp;
                break;
            }
        }
        if (checkedItem == null) {
            return "";
        }
        int postion = checkedItem.getState();
        String checkedText = checkedItem.getName();
        if (checkedText.contains("面积")) {
            if (postion == 0) {
                checkedText += "由小到大";
            } else if (postion == 1) {
                checkedText += "由大到小";
            }
        } else {
            if (postion == 0) {
                checkedText += "由低到高";
            } else if (postion == 1) {
                checkedText += "由高到低";
            }
        }
        return checkedText;
    }
}

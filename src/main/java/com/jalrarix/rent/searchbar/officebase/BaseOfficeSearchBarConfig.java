/*
 * Abstract base for office search bar configurations: it declares itself as the search bar's
 * choose, click, dismiss and multi-choose listener and supplies shared helpers. Subclasses
 * override getSearchCondition and getFilterBuffer. buildMoreFilter reads the current conditions to
 * render the chosen advanced filters as text, and analyticFilter sends the string from
 * getFilterBuffer as an analytics event. The price hooks do nothing by default.
 */
package com.jalrarix.rent.searchbar.officebase;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.searchbar.SearchBarItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseOfficeSearchBarConfig implements
        BaseOfficeSearchBar.OnChooseCompletedListener,
        BaseOfficeSearchBar.OnSearchBarClickListener,
        BaseOfficeSearchBar.OnMenuDismissListener,
        BaseOfficeSearchBar.OnMultiChooseListener{

    /**
     * 存放更多模块高级筛选条件中文信息
     */
    protected StringBuffer filterMoreBuffer;
    /**
     * 构建租房高级筛选的中文信息
     */
    protected String buildMoreFilter(SearchBarItem searchBarItem) {
        // Each child whose parameter is a condition key contributes its name, then "_name_" for
        // every grandchild whose value equals that key's value.
        StringBuffer filterBuffer = new StringBuffer("");
        if (searchBarItem != null) {
            List<SearchBarItem> children = searchBarItem.getChildren();
            HashMap<String, String> condition = getSearchCondition();
            if (children != null && !children.isEmpty() && condition != null && !condition.isEmpty()) {
                for (SearchBarItem child : children) {
                    if (condition.containsKey(child.getParameter())) {
                        filterBuffer.append(child.getName());
                        List<SearchBarItem> childsChildren = child.getChildren();
                        for (SearchBarItem childChild : childsChildren) {
                            if (childChild.getValue().equals(condition.get(child.getParameter()))) {
                                filterBuffer.append("_");
                                filterBuffer.append(childChild.getName());
                                filterBuffer.append("_");
                            }
                        }
                    }
                }
            }
        }
        // Tidies the separators: with conditions area→"2" and floor→"5" matching options "50-100"
        // and "High", the buffer "Area_50-100_Floor_High_" becomes "Area_50-100_Floor_High". The
        // "__" left by two adjacent matches collapses to one.
        String filterString = filterBuffer.toString();
        if (!TextUtils.isEmpty(filterString)) {
            filterString = filterString.replace("__", "_");
            if (filterString.startsWith("_")) {
                filterString = filterString.substring(1);
            }
            if (filterString.endsWith("_")) {
                filterString = filterString.substring(0, filterString.length() - 1);
            }
        }
        return filterString;
    }
    /**
     * 获取需要搜索的条件
     */
    public HashMap<String, String> getSearchCondition() {
        return new HashMap<>();
    }
    /**
     * 构造打点数据
     */
    protected StringBuffer getFilterBuffer(int position, List<SearchBarItem> searchBarItems, SearchBarItem searchBarItem) {
        return new StringBuffer("");
    }
    /**
     * 构造筛选项打点
     */
    protected void analyticFilter(int type, String cate, String pager, List<SearchBarItem> searchBarItems, SearchBarItem searchBarItem) {
        // The first argument reaches getFilterBuffer as its position. A null or empty buffer sends
        // no event, which is what happens in the base class. Otherwise the text is wrapped as JSON
        // under "shaiXuan" and stored in the map under "content".
        StringBuffer filterBuffer = getFilterBuffer(type, searchBarItems, searchBarItem);
        if (null != filterBuffer && filterBuffer.length() > 0) {
            Map<String, String> trackData = new HashMap<>();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("shaiXuan", filterBuffer.toString());
            trackData.put("content", jsonObject.toString());
            AnalyticsAgent.onCustomClickMap(cate, pager, trackData);
        }
    }
    /**
     * Appends "_" plus each non-empty name, so the names A, empty, B add "_A_B"; the caller
     * handles the leading separator. A null or empty list, or a null buffer, adds nothing.
     */
    protected void buildStrFromList(List<SearchBarItem> list, StringBuffer strBuffer) {
        if (list != null && !list.isEmpty() && strBuffer != null) {
            for (int k = 0; k < list.size(); k++) {
                String name = list.get(k).getName();
                if (!TextUtils.isEmpty(name)) {
                    strBuffer.append("_");
                    strBuffer.append(name);
                }
            }
        }
    }

    /**
     * 筛选价格是否发生变化，默认返回false
     */
    protected boolean needReBuildPriceData() {
        return false;
    }

    /**
     * 获取价格数据，默认空实现
     */
    protected void getPriceData() {
    }
}

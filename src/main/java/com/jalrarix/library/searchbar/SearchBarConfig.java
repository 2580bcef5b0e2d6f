/*
 * Base for search bar listeners that turn filter choices into label strings and analytics events.
 * It declares four SearchBar listener interfaces but implements none of their callbacks here. Its
 * overridable hooks return an empty map, an empty buffer or false by default. Until a subclass
 * overrides them, buildMoreFilter yields an empty string and analyticFilter sends nothing.
 */
package com.jalrarix.library.searchbar;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SearchBarConfig implements SearchBar.OnChooseCompletedListener,
        SearchBar.OnSearchBarClickListener, SearchBar.OnMenuDismissListener, SearchBar.OnMultiChooseListener {

    protected StringBuffer filterMoreBuffer;

    /**
     * 构建杂条件
     *
     * @param mapItem 杂条件总的
     * @return
     */
    protected String buildMoreFilter(SearchBarItem mapItem) {
        // For each child of mapItem whose parameter is a key in the search condition, appends the
        // child's name, then "_name_" for each grandchild whose value equals that key's value.
        // Example: children A (parameter p, grandchild x with value "1") and B (parameter q,
        // grandchild y with value "2"), with condition {p=1, q=2}, build "A_x_B_y_", which is
        // trimmed to "A_x_B_y".
        StringBuffer moreBuffer = new StringBuffer("");
        if (null != mapItem) {
            List<SearchBarItem> moreItemList = mapItem.getChildren();
            HashMap<String, String> searchMap = getSearchCondition();
            if (null != moreItemList && !moreItemList.isEmpty() &&
                    null != searchMap && !searchMap.isEmpty()) {
                for (SearchBarItem barItem : moreItemList) {
                    if (searchMap.containsKey(barItem.getParameter())) {
                        moreBuffer.append(barItem.getName());
                        for (SearchBarItem item : barItem.getChildren()) {
                            if (item.getValue().equals(searchMap.get(barItem.getParameter()))) {
                                moreBuffer.append("_");
                                moreBuffer.append(item.getName());
                                moreBuffer.append("_");
                            }
                        }

                    }
                }
            }
        }
        String moreStr = moreBuffer.toString();
        if (!TextUtils.isEmpty(moreStr)) {
            // Two matching grandchildren in a row leave "__", which becomes a single "_"; one
            // leading and one trailing "_" are then cut.
            moreStr = moreStr.replace("__", "_");
            if (moreStr.startsWith("_")) {
                moreStr = moreStr.substring(1);
            }
            if (moreStr.endsWith("_")) {
                moreStr = moreStr.substring(0, moreStr.length() - 1);
            }
        }
        return moreStr;
    }

    /**
     * 获取列表请求的search condition  用于构建杂条件筛选
     *
     * @return
     */
    public HashMap<String, String> getSearchCondition() {
        // The default is an empty map, which makes buildMoreFilter return an empty string.
        return new HashMap<String, String>();
    }

    /**
     * 拼装筛选条件
     *
     * @param barItem 第一列表的item
     * @return
     */
    protected StringBuffer getFilterBuffer(int firstClickTarget, List<SearchBarItem> firstList, SearchBarItem barItem) {
        return new StringBuffer("");
    }

    /**
     * 分析筛选
     *
     * @param judge  要做的动作
     * @param PageId 页面名称
     * @param action 事件名称
     * @param first 第一列表的list
     * @param second 第二列表的item
     */
    protected void analyticFilter(int judge, String PageId, String action, List<SearchBarItem> first, SearchBarItem second) {
        // judge is passed on as the click target; nothing is sent when the buffer is null or
        // empty, as it always is with the default getFilterBuffer.
        StringBuffer s = getFilterBuffer(judge, first, second);
        if (null != s && s.length() > 0) {
            Map<String, String> map = new HashMap<String, String>();
            // The filter text is wrapped as JSON under the "shaiXuan" property and sent as the
            // "content" entry of the event map.
            JsonObject object = new JsonObject();
            object.addProperty("shaiXuan", s.toString());
            map.put("content", object.toString());
            AnalyticsAgent.onCustomClickMap(PageId, action, map);
        }
    }

    protected void buildStrFromList(List<SearchBarItem> searchBarItem , StringBuffer buffer){
        // A null or empty list, or a null buffer, does nothing.
        if(null == searchBarItem || searchBarItem.isEmpty() || null == buffer){
            return;
        }
        for(int i = 0 ; i < searchBarItem.size() ; i ++){
            String str = searchBarItem.get(i).getName();
            // Empty names are skipped and every other name gets a "_" prefix: names a, "" and b
            // appended to "X" give "X_a_b".
            if(!TextUtils.isEmpty(str)){
                buffer.append("_");
                buffer.append(str);
            }
        }
    }

    /**
     * 请求Price
     */
    protected void getPriceData(){
    }

    /**
     * 重新拼装Price数据
     * @return
     */
    protected boolean needReBuildPriceData(){
        return false;
    }
}

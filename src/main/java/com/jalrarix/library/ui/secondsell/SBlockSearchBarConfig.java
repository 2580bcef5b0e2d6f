/*
 * Builds the second-hand housing search bar's menus from a HouseBaseInfo config, answers the bar's
 * callbacks, and gathers the search parameters. The constructor registers this object as the bar's
 * click, choose, multi-choose and dismiss listener. setSearchConfig then reads the price, room and
 * area lists, loads the sort labels and rebuilds a fresh SBlockSearchBarData with the menus and
 * the horizontal sort strip. Tapping a bar text passes the matching menu to the bar. A finished
 * choice or a sort tap logs analytics where it applies and calls the SearchBarConfigListener, and
 * getSearchCondition merges the data's params, the sort order and the custom ranges. setMapMode
 * only takes effect if it is called before setSearchConfig, and onMultiChoose fills
 * filterMoreBuffer for onChooseFinished to log.
 */
package com.jalrarix.library.ui.secondsell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.constant.AppArrays;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.searchbar.SBlockSearchBar;
import com.jalrarix.library.searchbar.SBlockSearchBarData;
import com.jalrarix.library.searchbar.SearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.tool.AppMethods;
import com.jalrarix.library.ui.adapter.SearchMenuAdapter;
import com.jalrarix.newhouse.model.FilterConditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SBlockSearchBarConfig implements SearchBar.OnChooseCompletedListener, SearchBar.OnSearchBarClickListener,
        SearchBar.OnMenuDismissListener, SearchBar.OnMultiChooseListener {
    /**
     * Replaced by a new instance on every initSearchBarData, so callers holding an older reference
     * from getSearchBarData will not see later menus.
     */
    private SBlockSearchBarData searchBarData = new SBlockSearchBarData();
    private Context context;
    private SBlockSearchBar searchBarView;
    private View blackAlphaView;
    /**
     * Root of the sort strip, whose parameter is "order". It stays null if the strip was never
     * built, in map mode or with no sort labels, and then getSearchCondition sends order -1.
     */
    private SearchBarItem rootSortItem;

    private ArrayList<String> priceList, roomList;
    private ArrayList<String> areaList = new ArrayList<>();
    private ArrayList<String> sortList = new ArrayList<>();
    private HouseBaseInfo searchConfig;
    private boolean isMapMode = false;
    private boolean flag;
    /**
     * Collects "更多_..." entries from onMultiChoose until onChooseFinished logs them for the filter
     * menu. It is set to null after logging or on confirm, and re-created on the next multi
     * choice.
     */
    private StringBuffer filterMoreBuffer;
    private Map<String, String> paramMap;
    private FilterConditions filterConditions;
    private SearchBarConfigListener configListener;

    /**
     * 二手房搜索项配置
     */
    public SBlockSearchBarConfig(Context context, SBlockSearchBar searchBarView) {
        this.context = context;
        this.searchBarView = searchBarView;
        // Starts out non-null and empty, so the first filter completion logs an empty string even
        // if onMultiChoose never ran.
        filterMoreBuffer = new StringBuffer("");
        // Registers the listeners, so searchBarView must already be assigned.
        initView();
    }

    /**
     * 二手房搜索项配置
     */
    public SBlockSearchBarConfig(Context context, SBlockSearchBar searchBarView, View blackMask) {
        this(context, searchBarView);
        // Set after delegation, because the delegated constructor does not take the mask; it is
        // only ever hidden here, in onMenuDismiss.
        this.blackAlphaView = blackMask;
    }


    public void setContext(Context context) {
        this.context = context;
    }

    public void setBlackAlphaView(View blackAlphaView) {
        this.blackAlphaView = blackAlphaView;
    }

    public void setSearchConfig(HouseBaseInfo searchConfig) {
        this.searchConfig = searchConfig;
        // Rebuilds every menu at once; searchConfig must not be null because initSearchItem
        // dereferences it.
        initSearchItem();
    }

    private void initSearchBarData() {

        // A fresh object, so a menu whose list is now empty is left unset instead of keeping the
        // old one.
        searchBarData = new SBlockSearchBarData();
        // Reads isMapMode at build time, so a later setMapMode call has no effect until the next
        // rebuild.
        getHScrollMenu();// 获取排序菜单
        getPriceData();
        getRoomData();
        getAreaData();
    }

    /**
     * 获取户型数据
     */
    private void getRoomData() {
        // Missing or empty lists skip the room menu entirely.
        if (roomList == null || roomList.size() == 0)
            return;

        // Child values are list indexes, not labels: for labels [A, B, C], C gets value "2".
        List<SearchBarItem> childMenu = getListBarItem(roomList);

        SearchBarItem item = new SearchBarItem();
        item.setName("户型");
        item.setParameter("room");
        item.setChildren(childMenu);
        searchBarData.setRoomMenu(item);

    }

    /**
     * 获取价格数据
     */
    private void getPriceData() {
        if (priceList == null || priceList.size() == 0)
            return;

        List<SearchBarItem> childMenu = getListBarItem(priceList);

        SearchBarItem item = new SearchBarItem();
        item.setName("总价");
        item.setParameter("price");
        item.setChildren(childMenu);
        searchBarData.setPriceMenu(item);

    }

    /**
     * 获取面积搜索条件
     */
    private void getAreaData() {
        if (areaList == null || areaList.size() == 0)
            return;

        // Parameter key here is "buildarea", matching the key read from sell_config.
        List<SearchBarItem> childMenu = getListBarItem(areaList);

        SearchBarItem item = new SearchBarItem();
        item.setName("面积");
        item.setParameter("buildarea");
        item.setChildren(childMenu);
        searchBarData.setAreaMenu(item);

    }

    /**
     * 获取搜索项列表
     */
    private List<SearchBarItem> getListBarItem(ArrayList<String> list) {
        // Null gives an empty list; the three menu builders already return earlier on null, so
        // this branch is only a guard.
        if (list == null) {
            return new ArrayList<SearchBarItem>();
        } else {
            List<SearchBarItem> menuItem = new ArrayList<SearchBarItem>(
                    list.size());
            for (int i = 0; i < list.size(); i++) {
                SearchBarItem roomItem = new SearchBarItem();
                roomItem.setName(list.get(i));
                roomItem.setValue(String.valueOf(i));
                menuItem.add(roomItem);
            }
            return menuItem;
        }
    }

    /**
     * 获取排序菜单
     */
    private void getHScrollMenu() {
        // Map mode hides the strip and leaves rootSortItem as it was.
        if (isMapMode) {
            searchBarView.setHScrollVisibility(View.GONE);
            return;
        }
        if (sortList == null || sortList.size() == 0) {
            searchBarView.setHScrollVisibility(View.GONE);
            return;
        } else {
            searchBarView.setHScrollVisibility(View.VISIBLE);
        }
        rootSortItem = new SearchBarItem();
        List<SearchBarItem> sortItem = new ArrayList<SearchBarItem>(sortList.size());
        int size = sortList.size();
        for (int i = 0; i < size; i++) {
            SearchBarItem item = new SearchBarItem();
            item.setName(sortList.get(i));
            item.setParameter("");
            // Indexes AppArrays.SellOrderValuesUp by position, so that array needs at least as
            // many entries as sortList or this throws.
            item.setValue(String.valueOf(AppArrays.SellOrderValuesUp[i]));
            // Only these three labels get a two-state toggle: state 0 uses the Up value and state
            // 1 the Down value from the same index.
            if (sortList.get(i).equals("总价") || sortList.get(i).equals("面积") || sortList.get(i).equals("单价")) {
                List<String> stateValues = new ArrayList<String>(2);
                stateValues.add(String.valueOf(AppArrays.SellOrderValuesUp[i]));
                stateValues.add(String.valueOf(AppArrays.SellOrderValuesDown[i]));
                item.setState(0);
                item.setStateValues(stateValues);
            }
            sortItem.add(item);
        }
        // Safe to index 0 because the empty case returned above; the first sort entry starts
        // selected.
        sortItem.get(0).setChecked(true);
        rootSortItem.setChildren(sortItem);
        rootSortItem.setParameter("order");
        searchBarView.setHScrollMenu(rootSortItem);
        searchBarView.setHScrollMenuListener(new SearchMenuAdapter.OnClickListener() {
            @Override
            public void onClickListener(SearchBarItem item) {
                // Tapping the checked entry flips the toggle: state 0 becomes 1 and the value
                // switches to stateValues[1], and the reverse also applies. Any other state
                // returns with no search.
                if (item.getChecked()) {
                    if (item.getState() == 0) {
                        item.setState(1);
                        item.setValue(item.getStateValues().get(1));
                    } else if (item.getState() == 1) {
                        item.setState(0);
                        item.setValue(item.getStateValues().get(0));
                    } else {
                        return;
                    }
                } else {
                    // A tap on an unchecked entry clears the root before checking the tapped item,
                    // and both branches end in a new search.
                    rootSortItem.clear();
                    item.setChecked(true);
                }
                startSearch();
            }
        });
    }

    /**
     * searchbar获取
     */
    private void initView() {

        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);

    }

    /**
     * 初始化各个item，并传送数据给adapter
     */
    private void initSearchItem() {
        // The lists are replaced only when sell_config exists; otherwise the previous lists are
        // kept.
        if (searchConfig.getSell_config() != null) {
            priceList = (ArrayList<String>) searchConfig.getSell_config()
                    .get("price");

            roomList = (ArrayList<String>) searchConfig.getSell_config()
                    .get("room");

            areaList = (ArrayList<String>) searchConfig.getSell_config()
                    .get("buildarea");
        }
        // Copies the area and price lists, so later changes to them do not alter the config's own
        // lists.
        if (areaList != null)
            areaList = new ArrayList<String>(areaList);
        if (priceList != null)
            priceList = new ArrayList<String>(priceList);

        // The sort labels are reloaded on every config, and the labels compared in getHScrollMenu
        // come from here.
        sortList = (ArrayList<String>) AppMethods.toList(AppArrays.getSort());
        initSearchBarData();
    }

    //选择分类完成时回调
    public void onChooseFinished(TextView clickText, List<SearchBarItem> list, List<Integer> resList) {
        // The text view's id picks the log prefix, and each non-empty child name is appended after
        // "_": price children A and B give "总价_A_B".
        int id = clickText.getId();
        if (list != null && list.size() > 0) {
            StringBuffer buffer;
            if (id == R.id.view_search_bar_region_text) {
                buffer = new StringBuffer("位置");
            } else if (id == R.id.view_search_bar_price_text) {
                buffer = new StringBuffer("总价");
            } else if (id == R.id.view_search_bar_room_text) {
                buffer = new StringBuffer("户型");
            } else if (id == R.id.view_search_bar_filter_text) {
                buffer = new StringBuffer("更多");
            } else {
                // Any other id, such as the area text, starts empty, so the same children give
                // "_A_B". If every child name is empty the buffer stays empty and nothing is
                // logged.
                buffer = new StringBuffer("");
            }
            for (int i = 0; i < list.size(); i++) {
                String childName = list.get(i).getName();
                if (!TextUtils.isEmpty(childName)) {
                    buffer.append("_");
                    buffer.append(childName);
                }
            }
            //统计全部筛选项
            if (buffer.length() > 0) {
                // The filter menu logs filterMoreBuffer instead of buffer, then nulls it, so each
                // batch is logged once; with a null buffer this logs nothing.
                if (id == R.id.view_search_bar_filter_text) {
                    //更多筛选项由onMultiChoose收集到filterMoreBuffer中
                    if (filterMoreBuffer != null) {
                        Map<String, String> map = new HashMap<>();

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("shaiXuan", filterMoreBuffer.toString());
                        map.put("content", jsonObject.toString());
                        // The page name is the context's class name, and the payload is a JSON
                        // object under "content".
                        AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "esflb-sxan", map);
                        filterMoreBuffer = null;
                    }
                } else {
                    Map<String, String> map = new HashMap<>();

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan", buffer.toString());
                    map.put("content", jsonObject.toString());
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "esflb-sxan", map);
                }
            }
        }

        // The search starts even when the chosen list is null or empty.
        startSearch();
    }

    //多选回调，收集更多筛选项用于统计
    public void onMultiChoose(List<SearchBarItem> list, boolean confirm) {

        // Confirming drops the collected text without logging it.
        if (confirm) {
            filterMoreBuffer = null;
            return;
        }

        if (list == null) return;

        // Each call adds one entry such as "更多_A_B", followed by a space, to the shared buffer.
        StringBuilder sb = new StringBuilder("更多");

        for (int i = 0; i < list.size(); i++) {
            String childName = list.get(i).getName();
            if (!TextUtils.isEmpty(childName)) {
                sb.append("_");
                sb.append(childName);
            }
        }

        if (filterMoreBuffer == null)
            filterMoreBuffer = new StringBuffer();
        filterMoreBuffer.append(sb).append(" ");
    }

    public void startSearch() {
        // Without a listener, every search request is silently dropped.
        if (configListener != null) configListener.onStartSearch();
    }

    public interface SearchBarConfigListener {
        public void onStartSearch();
    }

    @SuppressWarnings("unchecked")
    public HashMap<String, String> getSearchCondition() {

        //获取标准条件
        HashMap<String, String> map = searchBarData.getParamMap();

        if (rootSortItem != null) {
            int rootValue = -1;
            try {
                // Reads the root's value under its parameter ("order"); a missing or non-numeric
                // value throws, is caught, and leaves -1.
                rootValue = Integer.valueOf(rootSortItem.getParameterAndValue().get(rootSortItem.getParameter()));
            } catch (Exception e) {
            }
            map.put(rootSortItem.getParameter(),
                    String.valueOf(rootValue));
        } else {

            map.put("order", String.valueOf(-1));
        }


        //从搜索框拿自定义的条件
        map.putAll(searchBarView.getCustomParams(
                "自定义面积", "from_area", "to_area"));
        map.putAll(searchBarView.getCustomParams(
                "自定义价格", "from_price", "to_price"));
        return map;
    }

    /**
     * searchbar点击事件回调
     */
    @SuppressWarnings("unchecked")
    public boolean onSearchBarClick(TextView tv) {
        int id = tv.getId();
        // Only the price, room and area texts load a menu here; any other id loads nothing, and
        // true is returned either way.
        if (id == R.id.view_search_bar_price_text) {
            searchBarView.setData(searchBarData.getPriceMenu(), 0);
        } else if (id == R.id.view_search_bar_room_text) {
            searchBarView.setData(searchBarData.getRoomMenu(), 0);
        } else if (id == R.id.view_search_bar_area_text) {
            searchBarView.setData(searchBarData.getAreaMenu(), 0);
        }
        return true;
    }

    //隐藏蒙层
    public void onMenuDismiss() {
        // Hides the mask when a menu closes; this class never shows it.
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.GONE);
        }
    }

    public void setSearchParam(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public void setFilterConditions(FilterConditions filterConditions) {
        this.filterConditions = filterConditions;
    }

    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    public SBlockSearchBar getSearchBarView() {
        return searchBarView;
    }

    public SBlockSearchBarData getSearchBarData() {
        return searchBarData;
    }

    /**
     * Read only by getHScrollMenu, so call this before setSearchConfig.
     */
    public void setMapMode(boolean mapMode) {
        isMapMode = mapMode;
    }
}

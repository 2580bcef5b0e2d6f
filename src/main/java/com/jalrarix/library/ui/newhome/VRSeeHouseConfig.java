/*
 * Builds the location, price and room-type menus of a VR house-viewing search bar from a
 * HouseBaseInfo config, and handles the bar's clicks and selections. setSearchConfig must run
 * first: it takes the district, block, price and room_tag maps from the config, drops their "任意"
 * entries and rebuilds NewSearchBarData. setSearchParam then checks the items that match a
 * parameter map and writes their names into bar slots 0, 2 and 3. A bar click opens the matching
 * menu and shows the dimming view. A finished choice logs an analytics event, updates the delete
 * icon and calls the listener's onStartSearch.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.searchbar.NewHouseSearchBar;
import com.jalrarix.library.searchbar.NewSearchBarData;
import com.jalrarix.library.searchbar.SearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.VRSeeHouseBar;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.taofang.net.model.ListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In initView the instance registers itself as all four listeners on the bar, so every bar
 * callback arrives here.
 */
public class VRSeeHouseConfig implements SearchBar.OnChooseCompletedListener, SearchBar.OnSearchBarClickListener, SearchBar.OnMenuDismissListener, SearchBar.OnMultiChooseListener {
    private static final String DIRECT_PRICE = "price"; //价格
    private static final String DIRECT_ROOM  = "roomtag_id"; //户型
    /**
     * Every method that sets bar text or opens a menu uses this bar, and the constructor registers
     * listeners on it at once, so it must not be null.
     */
    private VRSeeHouseBar searchBarView;
    private Context context;
    private View blackAlphaView;
    private SearchBarItem rootSortItem;
    private HouseBaseInfo searchConfig;
    /**
     * Holds the map last passed to setSearchParam. bindSearchParam reads it with no null check, so
     * it must be set before binding runs.
     */
    private Map<String, String> paramMap;
    /**
     * initSearchBarData replaces this with a new instance, so a reference taken from
     * getSearchBarData before setSearchConfig no longer reflects the menus shown.
     */
    private NewSearchBarData searchBarData = new NewSearchBarData();

    /**
     * These four maps are the config's own map objects. Removing "任意" from them in initData
     * therefore changes the config itself.
     */
    private LinkedHashMap<String, String> regionList;
    private LinkedHashMap<String, String> blockList;
    private LinkedHashMap<String, String> priceList;
    private LinkedHashMap<String, String> roomList;
    private SearchBarConfigListener configListener;
    /**
     * Collects the "更多_..." labels of unconfirmed multi-choices, each followed by a space.
     * onMultiChoose sets it to null when a choice is confirmed.
     */
    private StringBuffer       filterMoreBuffer;
    private FilterConditions   filterConditions;

    /**
     * initView runs here, so the bar is wired to this instance as soon as it is built.
     */
    public VRSeeHouseConfig(Context context, VRSeeHouseBar searchBarView) {
        super();
        this.context = context;
        this.searchBarView = searchBarView;
        this.filterMoreBuffer = new StringBuffer("");
        initView();
    }

    public VRSeeHouseConfig(Context context, VRSeeHouseBar searchBarView, View blackAlphaView) {
        this(context, searchBarView);
        this.blackAlphaView = blackAlphaView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBlackAlphaView(View blackAlphaView) {
        this.blackAlphaView = blackAlphaView;
    }

    /**
     * initData dereferences the config with no null check, so passing null throws a
     * NullPointerException. Parameters already stored by setSearchParam are not bound again here.
     */
    public void setSearchConfig(HouseBaseInfo searchConfig) {
        this.searchConfig = searchConfig;
        initData();
    }

    /**
     * Starts from a new NewSearchBarData so that no checked state from the previous menus remains.
     */
    private void initSearchBarData() {
        searchBarData = new NewSearchBarData();
        // 设置位置
        getLocationData();
        getPriceData();
        getRoomData();
    }

    /**
     * Clears all state first, then checks the items that match paramMap and writes their names
     * into the bar. The order is location, price, room, then the delete icon, so the icon sees the
     * final checked state.
     */
    private void bindSearchParam(boolean search, boolean rollingRootCategory) {
        clear(rollingRootCategory);
        SearchBarItem region = null;
        SearchBarItem price = null;
        SearchBarItem room = null;
        Set<Map.Entry<String, String>> entrySet = paramMap.entrySet();
        if (searchBarData.getWeizhiMenu() != null) {
            // If the item matched by the weizhi value has no children, the loop below searches the
            // whole location menu instead.
            region = searchBarData.getWeizhiMenu().getItemByParameter("weizhi", paramMap.get("weizhi"));
            if (!region.hasChildren()) {
                region = searchBarData.getWeizhiMenu();
            }
            for (Map.Entry<String, String> entry : entrySet) {
                SearchBarItem item = region.getItemByParameter(entry.getKey(), entry.getValue());
                if (!TextUtils.isEmpty(item.getName())) {
                    // Names that NewHouseSearchBar hides are skipped, so they never reach slot 0.
                    // An item already checked is also skipped, so a repeated parameter does not
                    // flip it back.
                    if (!item.getChecked() && !NewHouseSearchBar.isHideCheckedText(item.getName())) {
                        searchBarView.setBarText(0, item.getName());
                        if (item.hasChildren()) {
                            // Checks the first child whose name is hidden, usually the "不限" entry,
                            // so the item's submenu opens with that child selected.
                            for (SearchBarItem dist : item.getChildren()) {
                                if (NewHouseSearchBar.isHideCheckedText(dist.getName())) {
                                    dist.reverseCheckSingle();
                                    break;
                                }
                            }
                        }
                        if (!item.getChecked()) {
                            item.reverseCheckSingle();
                        }
                    }
                }
            }
            // Makes sure the search root is checked even when no parameter matched a child, and
            // selects its first hidden-name child.
            if (!region.isChecked()) {
                region.setChecked(true);
                if (!NewHouseSearchBar.isHideCheckedText(region.getName())) {
                    searchBarView.setBarText(0, region.getName());
                }
                if (region.hasChildren()) {
                    for (SearchBarItem childItem : region.getChildren()) {
                        if (NewHouseSearchBar.isHideCheckedText(childItem.getName())) {
                            childItem.setChecked(true);
                            break;
                        }
                    }
                }
            }
        }
        if (searchBarData.getPriceMenu() != null) {
            price = searchBarData.getPriceMenu().getItemByParameter(DIRECT_PRICE, paramMap.get(DIRECT_PRICE));
        } else {
            // With no price menu, a new SearchBarItem is used, so the name check below runs
            // without a null menu.
            price = new SearchBarItem();
        }
        if (!TextUtils.isEmpty(price.getName())) {
            if (!price.getChecked()) {
                searchBarView.setBarText(2, price.getName());
                price.reverseCheck();
            }
        }
        if (searchBarData.getRoomMenu() != null) {
            room = searchBarData.getRoomMenu().getItemByParameter(DIRECT_ROOM, paramMap.get(DIRECT_ROOM));
        } else {
            room = new SearchBarItem();
        }
        if (!TextUtils.isEmpty(room.getName())) {
            if (!room.getChecked()) {
                searchBarView.setBarText(3, room.getName());
                room.reverseCheck();
            }
        }
        refreshDeleteIcon();
    }

    /**
     * 切换删除按钮
     */
    private void refreshDeleteIcon() {
        // The icon shows when any menu item is checked. Otherwise it shows when any sort child
        // after index 0 is checked; index 0 is the default sort that clear() selects, so it never
        // counts.
        boolean containsCheck = searchBarData.isChecked();
        if (!containsCheck) {
            if (rootSortItem != null) {
                int size = rootSortItem.getChildren().size();
                for (int i = 1; i < size; i++) {
                    if (rootSortItem.getChildren().get(i).isChecked()) {
                        containsCheck = true;
                        break;
                    }
                }
            }
        }
        searchBarView.changeDeleteIcon(containsCheck);
    }


    /**
     * Builds the "位置" menu as "不限" (value "0"), then a region group, then a block group. Example:
     * dist_list empty, district {A=1, B=2}, block {C=3} gives [不限, 区域(A, B), 板块(C)].
     */
    private void getLocationData() {
        if (searchConfig == null) {
            return;
        }
        List<SearchBarItem> list = new ArrayList<SearchBarItem>(10);
        SearchBarItem all = new SearchBarItem();
        all.setName("不限");
        all.setValue("0");
        list.add(all);
        List<SearchBarItem> distList = null;
        // The dist_list from the config wins over the district map because its entries already
        // carry their blocks. For the same reason the 板块 group is added only when dist_list is
        // empty.
        if (searchConfig.getDist_list() != null && searchConfig.getDist_list().size() > 0) {
            distList = getDistBarItem(searchConfig.getDist_list());
        } else if (regionList != null && regionList.size() > 0) {
            distList = getListBarItem(regionList);
        }
        if (distList != null) {
            SearchBarItem region = new SearchBarItem();
            // The group is labelled "环线" only when the current city name is "西安"; every other city
            // gets "区域".
            if (!TextUtils.isEmpty(HouseTinkerApplicationLike.getInstance().getCityName()) && HouseTinkerApplicationLike.getInstance().getCityName().equals("西安")) {
                region.setName("环线");
                region.setValue("环线");
            } else {
                region.setName("区域");
                region.setValue("区域");
            }
            region.setParameter("dist");
            region.setChildren(distList);
            list.add(region);
        }
        if (blockList != null && blockList.size() > 0 && (searchConfig.getDist_list() == null || searchConfig.getDist_list().isEmpty())) {
            SearchBarItem block = new SearchBarItem();
            block.setName("板块");
            block.setValue("板块");
            block.setParameter("block");
            block.setChildren(getListBarItem(blockList));
            list.add(block);
        }
        SearchBarItem weizhiMenu = new SearchBarItem();
        weizhiMenu.setName("位置");
        weizhiMenu.setParameter("weizhi");
        weizhiMenu.setChildren(list);
        searchBarData.setWeizhiMenu(weizhiMenu);
    }

    /**
     * getListBarItem always returns a new list, so inserting "不限" at index 0 does not touch shared
     * data. Example: price {"<100"="1"} gives [不限=0, <100=1].
     */
    private void getPriceData() {
        List<SearchBarItem> list = getListBarItem(priceList);
        SearchBarItem all = new SearchBarItem();
        all.setName("不限");
        all.setValue("0");
        list.add(0, all);
        SearchBarItem priceMenu = new SearchBarItem();
        priceMenu.setName("价格");
        priceMenu.setParameter(DIRECT_PRICE);
        priceMenu.setChildren(list);
        searchBarData.setPriceMenu(priceMenu);
    }

    /**
     * Built the same way as the price menu, with "不限" = "0" first, then the room_tag entries in
     * map order.
     */
    private void getRoomData() {
        List<SearchBarItem> list = getListBarItem(roomList);
        SearchBarItem all = new SearchBarItem();
        all.setName("不限");
        all.setValue("0");
        list.add(0, all);
        SearchBarItem roomMenu = new SearchBarItem();
        roomMenu.setName("户型");
        roomMenu.setParameter(DIRECT_ROOM);
        roomMenu.setChildren(list);
        searchBarData.setRoomMenu(roomMenu);
    }

    /**
     * Each key becomes an item name and each value its value, in the LinkedHashMap's insertion
     * order. A null or empty map gives an empty list, never null.
     */
    private List<SearchBarItem> getListBarItem(LinkedHashMap<String, String> map) {
        List<SearchBarItem> list;
        if (map == null || map.isEmpty()) {
            list = new ArrayList<SearchBarItem>();
        } else {
            list = new ArrayList<SearchBarItem>(map.size());
            for (Map.Entry<String, String> entry : map.entrySet()) {
                SearchBarItem item = new SearchBarItem();
                item.setName(entry.getKey());
                item.setValue(entry.getValue());
                list.add(item);
            }
        }
        return list;
    }

    private void initView() {
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
    }

    /**
     * A map is replaced only when the new config has that key, so a missing key keeps the previous
     * config's map. The raw casts throw ClassCastException if a config value is not a
     * LinkedHashMap.
     */
    private void initData() {
        if (searchConfig.getConfig() != null && searchConfig.getConfig().get("district") != null) {
            regionList = (LinkedHashMap) searchConfig.getConfig().get("district");
            regionList.remove("任意");
        }
        if (searchConfig.getConfig() != null && searchConfig.getConfig().get("block") != null) {
            blockList = (LinkedHashMap) searchConfig.getConfig().get("block");
            blockList.remove("任意");
        }
        if (searchConfig.getConfig() != null && searchConfig.getConfig().get("price") != null) {
            priceList = (LinkedHashMap) searchConfig.getConfig().get("price");
            priceList.remove("任意");
        }
        if (searchConfig.getConfig() != null && searchConfig.getConfig().get("room_tag") != null) {
            roomList = (LinkedHashMap) searchConfig.getConfig().get("room_tag");
            roomList.remove("任意");
        }
        initSearchBarData();
    }


    /**
     * Does nothing when no listener is set.
     */
    public void startSearch() {
        if (this.configListener != null) {
            configListener.onStartSearch();
        }
    }


    /**
     * 导航条消失
     */
    @Override
    public void onMenuDismiss() {
        // Hides the dimming view that onSearchBarClick made visible.
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.GONE);
        }
    }

    public FilterConditions getFilterConditions() {
        return filterConditions;
    }

    public void setFilterConditions(FilterConditions filterConditions) {
        this.filterConditions = filterConditions;

    }

    /**
     * 清空位置条件
     */
    public void clearWeizhi() {
        // Clears the whole location menu and resets slot 0, but only if one of its top-level
        // entries is checked. The location menu must exist, and getLocationData builds it only
        // once a config is set.
        for (SearchBarItem sbi : searchBarData.getWeizhiMenu().getChildren()) {
            if (sbi.isChecked()) {
                searchBarData.getWeizhiMenu().clear();
                searchBarView.setBarText(0, "tag");
                break;
            }
        }
    }

    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    /**
     * Each district becomes an item with parameter "block". When the district has blocks, its
     * children are "不限" = "0" followed by those blocks. Example: district D (id 5) with blocks X
     * (7) and Y (8) gives D[不限=0, X=7, Y=8].
     */
    private List<SearchBarItem> getDistBarItem(List<ListData> list) {
        if (list == null || list.isEmpty()) {
            return new ArrayList<SearchBarItem>();
        } else {
            List<SearchBarItem> result = new ArrayList<SearchBarItem>(list.size());
            for (ListData dist : list) {
                SearchBarItem item = new SearchBarItem();
                // A district with a null or empty block list gets no children.
                if (dist.getList() != null && !dist.getList().isEmpty()) {
                    List<SearchBarItem> children = new ArrayList<SearchBarItem>(dist.getList().size());
                    SearchBarItem all = new SearchBarItem();
                    all.setName("不限");
                    all.setValue("0");
                    children.add(all);
                    for (ListData block : dist.getList()) {
                        SearchBarItem subItem = new SearchBarItem();
                        subItem.setName(block.getName());
                        subItem.setValue(block.getId());
                        children.add(subItem);
                    }
                    item.setChildren(children);
                }
                item.setName(dist.getName());
                item.setValue(dist.getId());
                item.setParameter("block");
                result.add(item);
            }
            return result;
        }
    }


    public HashMap<String, String> getSearchCondition() {
        return searchBarData.getParamMap();
    }

    /** 菜单栏被点击 **/
    @Override
    public boolean onSearchBarClick(final TextView barView) {
        // Region, room and price each open their own menu with level 0. The filter bar opens the
        // "more" menu with (1, 1). For any other id no menu opens, but the dim view still shows
        // and the method returns true.
        int id = barView.getId();
        if (id == R.id.view_search_bar_region_text) {
            searchBarView.setData(searchBarData.getWeizhiMenu(), 0);
        } else if (id == R.id.view_search_bar_room_text) {
            searchBarView.setData(searchBarData.getRoomMenu(), 0);
        } else if (id == R.id.view_search_bar_price_text) {
            searchBarView.setData(searchBarData.getPriceMenu(), 0);
        } else if (id == R.id.view_search_bar_filter_text) {
            searchBarView.setData(searchBarData.getMoreMenu(), 1, 1);
        }
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /** 选择结束 **/
    @Override
    public void onChooseFinished(TextView barView, List<SearchBarItem> chainList, List<Integer> childPosList) {
        // Chooses the analytics site id by bar: location "vrpd-wzsx", price "vrpd-jgsx", room
        // "vrpd-hxsx", and "" for any other bar.
        final String siteId = barView.getId() == R.id.view_search_bar_region_text ? "vrpd-wzsx" : barView.getId() == R.id.view_search_bar_price_text ? "vrpd-jgsx" : barView.getId() == R.id.view_search_bar_room_text ? "vrpd-hxsx" : "";
        StringBuffer sbuff;
        // The analytics event is sent only for a non-empty choice chain. The icon refresh and the
        // search below run in every case.
        if (chainList != null && chainList.size() > 0) {

            if (barView.getId() == R.id.view_search_bar_region_text) {
                sbuff = new StringBuffer("位置");
            } else if (barView.getId() == R.id.view_search_bar_price_text) {
                sbuff = new StringBuffer("价格");
            } else if (barView.getId() == R.id.view_search_bar_room_text) {
                sbuff = new StringBuffer("户型");
            } else {
                sbuff = new StringBuffer("");
            }

            for (int position = 0; position < chainList.size(); position++) {
                final String result = chainList.get(position).getName();
                if (!TextUtils.isEmpty(result)) {
                    sbuff.append("_");
                    sbuff.append(result);
                }
            }
            final Map<String, String> map = new HashMap<>();
            JsonObject analsyis = new JsonObject();
            // The "shaiXuan" property holds the trimmed names of every checked item, or "" when
            // there are none.
            analsyis.addProperty("shaiXuan",searchBarData == null || TextUtils.isEmpty(searchBarData.getAllCheckedName())?"":searchBarData.getAllCheckedName().trim());

            map.put("content",analsyis.toString());
            // The page name sent with the event is the class name of the context.
            AnalyticsAgent.onCustomClickMap(context.getClass().getName(), siteId, map);
        }
        refreshDeleteIcon();
        startSearch();
    }

    /** 多选结束 **/
    @Override
    public void onMultiChoose(List<SearchBarItem> result, boolean confirm) {
        // Confirming throws away the collected labels. An unconfirmed choice appends one label,
        // e.g. names A and B add "更多_A_B ". A null result is ignored.
        if (confirm) {
            filterMoreBuffer = null;
        } else {
            if (result == null) {
                return;
            }
            StringBuilder sbuff = new StringBuilder("更多");
            for (int position = 0; position < result.size(); position++) {
                final String resultString = result.get(position).getName();
                if (!TextUtils.isEmpty(resultString)) {
                    sbuff.append("_");
                    sbuff.append(resultString);
                }
            }

            if (filterMoreBuffer == null) {
                filterMoreBuffer = new StringBuffer();
            }
            filterMoreBuffer.append(sbuff).append(" ");
        }
    }


    /**
     * The map is stored even when no config is set, but it is bound only when a config is present
     * at this call.
     */
    public void setSearchParam(Map<String, String> para, boolean rollingRootCategory) {
        paramMap = para;
        if (searchConfig != null) {
            bindSearchParam(true, rollingRootCategory);
        }
    }

    /**
     * Uses true for rollingRootCategory, so the sort item (when set) is also reset.
     */
    public void setSearchParam(Map<String, String> para) {
        setSearchParam(para, true);
    }

    public NewSearchBarData getSearchBarData() {
        return searchBarData;
    }

    public String getSortName() {
        return SearchBarUtils.getSortName(rootSortItem);
    }

    public SearchBarItem getRootSortItem() {
        return rootSortItem;
    }

    /**
     * 清空选项条件
     *
     * @param rollingRootCategory 是否清除排序
     */
    public void clear(boolean rollingRootCategory) {
        if (searchBarData != null) {
            searchBarData.clear();
        }
        // 清除排序数据
        if (rollingRootCategory) {
            if (rootSortItem != null) {
                rootSortItem.clear();
                rootSortItem.getChildren().get(0).setChecked(true);
                searchBarView.refreshHScrollMenu();
            }
        }
        if (searchBarView != null) {
            searchBarView.setBarText(0, "tag");
            searchBarView.setBarText(1, "tag");
            searchBarView.setBarText(2, "tag");
            searchBarView.setBarText(3, "tag");
        }
        refreshDeleteIcon();
    }

    public VRSeeHouseBar getSearchBarView() {
        return searchBarView;
    }

    /**
     * Notified after every finished choice, through startSearch.
     */
    public interface SearchBarConfigListener {
        void onStartSearch();
    }

}

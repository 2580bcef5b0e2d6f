/*
 * Builds and keeps the selection state of a direct-sell search bar, with region, price and room
 * dropdowns plus a "more" filter menu and a sort menu, and reports the user's choices to a
 * listener. The constructor registers this object as the bar's click, choose, multi-choose and
 * dismiss listener. setSearchConfig copies option maps out of a HouseBaseInfo and rebuilds
 * searchBarData. setSearchParam then checks the matching items and writes their names onto the
 * bar. Each finished choice is logged through AnalyticsAgent, refreshes the delete icon and calls
 * SearchBarConfigListener.onStartSearch. getSearchCondition returns the checked parameters and, in
 * map mode, a map position taken from the config's coordinates.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.searchbar.DirectSellSearchBar;
import com.jalrarix.library.searchbar.NewSearchBarData;
import com.jalrarix.library.searchbar.SearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.ui.adapter.item.newhouse.FeatureGridItem;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.MetroBean;
import com.jalrarix.newhouse.model.Station;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The bar calls back into this one instance through all four listener interfaces, because initView
 * registers it for each of them.
 */
public class NewDirectSellBarConfig implements SearchBar.OnChooseCompletedListener, SearchBar.OnSearchBarClickListener,
        SearchBar.OnMenuDismissListener, SearchBar.OnMultiChooseListener {
    /**
     * Parameter names set on the region, price and room group items, and the keys bindSearchParam
     * reads from paramMap to find the item to check.
     */
    private static final String   DIRECT_ID    = "id";
    private static final String   DIRECT_PRICE = "price";
    private static final String   DIRECT_ROOM  = "room";
    /**
     * Option maps taken from the config, keyed by display name with the request value as the map
     * value. initData fills them and drops the "任意" key. A map whose config key is absent keeps
     * the value it had from an earlier call.
     */
    private LinkedHashMap<String, String> channelList;
    private LinkedHashMap<String, String> regionList;
    private LinkedHashMap<String, String> areaList;
    private LinkedHashMap<String, String> priceList;
    private LinkedHashMap<String, String> blockList;
    private LinkedHashMap<String, String> roomList;
    private LinkedHashMap<String, String> radiousList;
    /**
     * One TagBean per "recommendTag" config entry, in the map's iteration order. It stays null
     * until a config containing that key arrives.
     */
    private ArrayList<FeatureGridItem.TagBean> recommendList;
    private LinkedHashMap<String, String> featureList;


    private LinkedHashMap<String, String> saleTimeList;

    private LinkedHashMap<String, String> decorateList;
    /**
     * Metro lines mapped to their stations, each station keyed by its name. getSearchCondition and
     * setMetroIdAndStationId read it.
     */
    private LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> subwayMap;
    /**
     * The map last passed to setSearchParam. bindSearchParam and getFeatureValue read values from
     * it.
     */
    private Map<String, String> paramMap;
    /**
     * 是否是同城
     */
    private static boolean        isSameCity   = true;

    /**
     * Menus stay without options until setSearchConfig runs. filterMoreBuffer starts out as an
     * empty buffer, not null.
     */
    public NewDirectSellBarConfig(Context context, DirectSellSearchBar searchBarView) {
        this.context = context;
        this.searchBarView = searchBarView;
        filterMoreBuffer = new StringBuffer("");
        initView();
    }

    /**
     * The overlay view is shown when a bar label is clicked and hidden when a menu is dismissed.
     */
    public NewDirectSellBarConfig(Context context, DirectSellSearchBar bar, View blackAlphaView) {
        this(context, bar);
        this.blackAlphaView = blackAlphaView;
    }

    private Context    context;
    private HouseBaseInfo searchConfig;
    private Object                regionData;
    /**
     * Field initializers run before the constructor body, so this is non-null from construction
     * onward. initSearchBarData replaces it with a fresh object.
     */
    private NewSearchBarData searchBarData = new NewSearchBarData();
    /**
     * Collects the "更多" text from onMultiChoose calls until onChooseFinished logs it. It is set to
     * null after logging or on a skip, and onMultiChoose creates it again when it is needed.
     */
    private StringBuffer filterMoreBuffer;
    /**
     * Root of the sort menu. Its child at index 0 is the default sort: clear re-checks that child,
     * and refreshDeleteIcon ignores it.
     */
    private SearchBarItem         rootSortItem;

    private ArrayList<String> sortList = new ArrayList<>();

    /**
     * Reverse lookup. It finds the first key whose map value equals value, then returns that key's
     * index in list. For example, with map {"A"->"1","B"->"2"}, list ["B","A"] and value "2", the
     * key found is "B" and the result is 0. It returns -1 for empty input, when no value matches,
     * or when the key is not in list.
     */
    private static int getKeyIndexInList(String value, LinkedHashMap<String, String> hashMap, ArrayList<String> list) {
        if (TextUtils.isEmpty(value) || hashMap == null || list == null || hashMap.isEmpty() || list.isEmpty()) {
            return -1;
        }
        Set<String> set = hashMap.keySet();
        String keyStr = "";
        for (String key : set) {
            String s = hashMap.get(key);
            if (s.equals(value)) {
                keyStr = key;
                break;
            }
        }
        if (TextUtils.isEmpty(keyStr)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(keyStr)) {
                return i;
            }
        }
        return -1;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBlackAlphaView(View alphaView) {
        this.blackAlphaView = alphaView;
    }

    private View  blackAlphaView;

    /**
     * 设置同城异城
     */
    public void setIsSameCity(boolean isSameCity) {
        // Rebuilds only the region menu right away. getRegionData installs a new group item, so
        // any checks in the old region menu are lost.
        this.isSameCity = isSameCity;
        getRegionData();
    }

    /**
     * 设置search相关
     */
    public void setSearchConfig(HouseBaseInfo houseBaseInfo) {
        // Must come before setSearchParam, because setSearchParam binds nothing while searchConfig
        // is null. initData rebuilds every menu, which drops existing selections.
        this.searchConfig = houseBaseInfo;
        initData();
    }


    /**
     * 初始化筛选栏数据
     */
    private void initSearchBarData() {
        // A new data object, so checks held by the previous one do not carry over. The region,
        // price and room menus are then rebuilt from the current option maps.
        searchBarData = new NewSearchBarData();
        getRegionData();
        getPriceData();
        getRoomData();
    }

    /**
     * 根据参数绑定筛选栏选中项
     */
    private void bindSearchParam(boolean isReset, boolean isResetSort) {
        // Clears first, so only values present in paramMap end up checked. This also resets the
        // four bar labels to "tag".
        clear(isResetSort);
        Set<Map.Entry<String, String>> entrySet = paramMap.entrySet();
        SearchBarItem item;
        // Bar label slots run 0 for region, 1 for price and 2 for room. A found item is toggled
        // only when it has a name and is not yet checked, because reverseCheck toggles and would
        // otherwise uncheck an item that was already selected.
        if (searchBarData.getQuyuMenu() != null) {
            item = searchBarData.getQuyuMenu().getItemByParameter(DIRECT_ID, paramMap.get(DIRECT_ID));
        } else {
            item = new SearchBarItem();
        }
        if (!TextUtils.isEmpty(item.getName()) && !item.getChecked()) {
            searchBarView.setBarText(0, item.getName());
            item.reverseCheck();
        }

        if (searchBarData.getPriceMenu() != null) {
            item = searchBarData.getPriceMenu().getItemByParameter(DIRECT_PRICE, paramMap.get(DIRECT_PRICE));
        } else {
            item = new SearchBarItem();
        }
        if (!TextUtils.isEmpty(item.getName()) && !item.getChecked()) {
            searchBarView.setBarText(1, item.getName());
            item.reverseCheck();
        }

        if (searchBarData.getRoomMenu() != null) {
            item = searchBarData.getRoomMenu().getItemByParameter(DIRECT_ROOM, paramMap.get(DIRECT_ROOM));
        } else {
            item = new SearchBarItem();
        }
        if (!TextUtils.isEmpty(item.getName()) && !item.getChecked()) {
            searchBarView.setBarText(2, item.getName());
            item.reverseCheck();
        }
        // Refreshes after binding so the delete icon matches the newly bound checks.
        refreshDeleteIcon();
    }

    /**
     * 按筛选数据获取右侧删除icon展示与否的bean
     */
    private void refreshDeleteIcon() {
        // The icon is shown when any menu item is checked, or when a sort child other than index 0
        // is checked. For example, with sort children [default, by price] and "by price" checked,
        // isCheck becomes true even with no filters set.
        boolean isCheck;
        isCheck = searchBarData.isChecked();
        if (!isCheck && rootSortItem != null) {
            int sortSize = rootSortItem.getChildren().size();
            for (int i = 1; i < sortSize; ++i) {
                if (rootSortItem.getChildren().get(i).isChecked()) {
                    isCheck = true;
                    break;
                }
            }
        }
        searchBarView.changeDeleteIcon(isCheck);
    }

    /**
     * 筛选已选项
     */
    private void setLocationChosenItem() {
        //位置
        int locationType = 0;
        String locationDetail = "";
        try {
            locationType = Integer.parseInt(filterConditions.getLocationType());
            locationDetail = filterConditions.getLocationDetail();
        } catch (Exception e) {
            locationType = 0;
        }

        if (locationType == 1) {//区域
            SearchBarItem item = null;
            // Uses the same city rule as getRegionData to choose the group name: "环线" for "西安",
            // "区域" everywhere else.
            if ("西安".equals(HouseTinkerApplicationLike.getInstance().getCityName())) {
                item = searchBarData.getWeizhiMenu().getItemByName("环线");
            } else {
                item = searchBarData.getWeizhiMenu().getItemByName("区域");
            }
            if (item == null || item.getChildren() == null) {
                return;
            }
            SearchBarItem districtItem = null;
            // The first district whose value equals locationDetail wins. If none matches, the
            // method returns before anything is checked.
            for (SearchBarItem barItem : item.getChildren()) {
                if (barItem.getValue().equals(locationDetail)) {
                    districtItem = barItem;
                    break;
                }
            }
            if (districtItem == null) {
                return;
            }

            //区域一级菜单选中
            item.setChecked(true);
            districtItem.setChecked(true);
            searchBarView.setBarText(0, districtItem.getName());

            String blockId = filterConditions.getLocationDetailThird();
            if (!TextUtils.isEmpty(blockId) && districtItem.getChildren() != null) {
                for (SearchBarItem barItem : districtItem.getChildren()) {
                    if (blockId.equals(barItem.getValue())) {
                        barItem.setChecked(true);
                        searchBarView.setBarText(0, barItem.getName());
                        break;
                    }
                }
            }
        } else if (locationType == 2) {
            // Metro branch. These loops do not break, so the last line, and later the last
            // station, with a matching value is used.
            SearchBarItem item = searchBarData.getWeizhiMenu().getItemByName("地铁");
            if (item == null || item.getChildren() == null) {
                return;
            }
            SearchBarItem line = null;
            for (SearchBarItem barItem : item.getChildren()) {
                if (barItem.getValue().equals(locationDetail)) {
                    line = barItem;
                }
            }
            if (line == null) {
                return;
            }
            String stationId = null;
            stationId = filterConditions.getLocationDetailThird();
            SearchBarItem station = null;
            for (SearchBarItem barItem : line.getChildren()) {
                if (barItem.getValue().equals(stationId)) {
                    station = barItem;
                }
            }
            SearchBarItem target = null;
            String titleName = null;
            // With no matching station, the target becomes the line's entry found by parameter
            // "dttag_id" and value "0", and the line name becomes the label. Otherwise the station
            // itself is checked and named.
            if (station == null) {
                target = line.getItemByParameter("dttag_id", "0");
                titleName = line.getName();
            } else {
                target = station;
                titleName = station.getName();
            }
            item.setChecked(true);
            line.setChecked(true);
            if (target != null) {
                target.setChecked(true);
            }
            searchBarView.setBarText(0, titleName);
        }
    }

    /**
     * 筛选已选项
     */
    private void setMultiChosenItem(String many, String data) {
        // Finds the group in the "more" menu by name, then toggles every child whose value equals
        // data, except a child named "不限". Empty data and "-1" are ignored. Because reverseCheck
        // toggles, calling this twice with the same data leaves the item unchecked.
        SearchBarItem item = searchBarData.getMoreMenu().getItemByName(many);
        if (item == null || item.getChildren() == null) {
            return;
        }
        if (TextUtils.isEmpty(data) || "-1".equals(data)) {
            return;
        }
        for (SearchBarItem valueItem : item.getChildren()) {
            if (data.equals(valueItem.getValue())) {
                if (!"不限".equals(valueItem.getName())) {
                    valueItem.reverseCheck();
                }
            }
        }
    }

    private void getRegionData() {
        // getListBarItem always returns a new list, so inserting "不限" with value "0" at index 0
        // never changes a shared list. For example, regionList {"North"->"12"} gives the children
        // ["不限"/"0", "North"/"12"].
        List<SearchBarItem> region = getListBarItem(regionList);
        //首项加入不限
        SearchBarItem noLimit = new SearchBarItem();
        noLimit.setName("不限");
        noLimit.setValue("0");
        region.add(0, noLimit);
        SearchBarItem groupItem = new SearchBarItem();
        //group title
        if (!TextUtils.isEmpty(HouseTinkerApplicationLike.getInstance().getCityName())
                && HouseTinkerApplicationLike.getInstance().getCityName().equals("西安")) {
            groupItem.setName("环线");
            groupItem.setValue("环线");
            // Only the "西安" branch writes a label into slot 0 here. The other branch leaves the
            // bar text as it is.
            searchBarView.setBarText(0, "环线");
        } else {
            groupItem.setName("区域");
            groupItem.setValue("区域");
        }
        groupItem.setParameter(DIRECT_ID);
        groupItem.setChildren(region);
        searchBarData.setQuyuMenu(groupItem);
    }


    // 获取价格
    private void getPriceData() {
        // Built the same way as the region menu. The group is named "价格", has no value set, and
        // its parameter is "price".
        List<SearchBarItem> price = getListBarItem(priceList);
        //首项加入不限
        SearchBarItem noLimit = new SearchBarItem();
        noLimit.setName("不限");
        noLimit.setValue("0");
        price.add(0, noLimit);
        SearchBarItem groupItem = new SearchBarItem();
        //group title
        groupItem.setName("价格");
        groupItem.setParameter(DIRECT_PRICE);
        groupItem.setChildren(price);
        searchBarData.setPriceMenu(groupItem);
    }


    // 获取户型
    private void getRoomData() {
        // Same pattern again, with the group named "户型" and the parameter "room".
        List<SearchBarItem> room = getListBarItem(roomList);
        //首项加入不限
        SearchBarItem noLimit = new SearchBarItem();
        noLimit.setName("不限");
        noLimit.setValue("0");
        room.add(0, noLimit);
        SearchBarItem groupItem = new SearchBarItem();
        //group title
        groupItem.setName("户型");
        groupItem.setParameter(DIRECT_ROOM);
        groupItem.setChildren(room);
        searchBarData.setRoomMenu(groupItem);
    }

    /**
     * 生成地铁菜单数据
     */
    private SearchBarItem getMetroItem(LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> metroBeanLinkedHashMap,
                                       String itemName, String tag, String metroTag) {
        // Builds a two-level tree. Each MetroBean becomes a line item (its name, id and the
        // parameter metroTag), and its stations become children named by their station-map key and
        // valued by the Station id. A capacity of 20 only presizes the list.
        List<SearchBarItem> subItem = new ArrayList<>(20);
        for (Map.Entry<MetroBean, LinkedHashMap<String, Station>> entry : metroBeanLinkedHashMap.entrySet()) {
            //add to parentList
            SearchBarItem parent = new SearchBarItem();
            parent.setName(entry.getKey().getName());
            parent.setValue(entry.getKey().getId());
            parent.setParameter(metroTag);
            subItem.add(parent);

            //add to children
            LinkedHashMap<String, Station> stationLinkedHashMap = entry.getValue();
            // The line is added before this check, so a line with no stations still appears, just
            // without children.
            if (stationLinkedHashMap == null || stationLinkedHashMap.isEmpty()) {
                continue;
            }
            List<SearchBarItem> children = new ArrayList<>(20);
            // Outside map mode each line's first child is "不限" with value "0". In map mode only
            // real stations are listed.
            if (!isMapMode) {
                //任意
                SearchBarItem child1 = new SearchBarItem();
                child1.setName("不限");
                child1.setValue("0");
                children.add(child1);
            }
            for (Map.Entry<String, Station> stationEntry : stationLinkedHashMap.entrySet()) {
                //add to child
                SearchBarItem child = new SearchBarItem();
                child.setName(stationEntry.getKey());
                child.setValue(stationEntry.getValue().getId());
                children.add(child);
            }
            parent.setChildren(children);
        }

        //地铁 title
        SearchBarItem title = new SearchBarItem();
        title.setName(itemName);
        // The title's name and value are both itemName, and tag is its parameter.
        title.setValue(itemName);
        title.setParameter(tag);
        title.setChildren(subItem);
        return title;
    }

    private List<SearchBarItem> getListBarItem(LinkedHashMap<String, String> region) {
        // Map key becomes the item name and map value becomes the item value, in the
        // LinkedHashMap's insertion order. A null or empty map gives an empty list that can still
        // be added to.
        if (region == null || region.isEmpty()) {
            return new ArrayList<>();
        }
        List<SearchBarItem> result = new ArrayList<>(region.size());
        for (Map.Entry<String, String> stringStringEntry : region.entrySet()) {
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName(stringStringEntry.getKey());
            searchBarItem.setValue(stringStringEntry.getValue());
            result.add(searchBarItem);
        }
        return result;
    }

    private DirectSellSearchBar searchBarView;
    private boolean                  isMapMode = false;


    private void initView() {
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
        // The delete-condition button logs a click, clears every filter including the sort, and
        // then asks the listener to search.
        searchBarView.getDeleteConidtionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "xflb-czsxx", null);
                clear(true);
                startSearch();
            }
        });
    }

    private void initData() {
        // initData dereferences searchConfig here, so it needs a non-null config.
        if (searchConfig.getConfig() != null) {
            if (searchConfig.getConfig().get("near_by_tag") != null) {
                radiousList = searchConfig.getConfig().get("near_by_tag");
            }
            if (searchConfig.getConfig().get("tag") != null) {
                featureList = searchConfig.getConfig().get("tag");
                // Each option map drops its "任意" key, because every menu builder adds its own "不限"
                // entry at the front.
                featureList.remove("任意");
            }
            if (searchConfig.getConfig().get("recommendTag") != null) {
                recommendList = new ArrayList<>();
                // Converts recommendTag entries to TagBean(key, value) pairs. The list is replaced
                // each time the key is present.
                Map<String, String> maps = (Map<String, String>) searchConfig.getConfig().get("recommendTag");
                if (maps != null) {
                    Set<Map.Entry<String, String>> entrySet = maps.entrySet();
                    Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> next = iterator.next();
                        recommendList.add(new FeatureGridItem.TagBean(next.getKey(), next.getValue()));
                    }
                }
            }


            if (searchConfig.getConfig().get("channel") != null) {
                channelList = searchConfig.getConfig().get("channel");
                channelList.remove("任意");
            }

            if (searchConfig.getConfig().get("mjtag") != null) {
                areaList = searchConfig.getConfig().get("mjtag");
                areaList.remove("任意");
            }

            if (searchConfig.getConfig().get("kptag") != null) {
                saleTimeList = searchConfig.getConfig().get("kptag");
                saleTimeList.remove("任意");
            }

            if (searchConfig.getConfig().get("decoratetag") != null) {
                decorateList = searchConfig.getConfig().get("decoratetag");
                decorateList.remove("任意");
            }
        }

        if (searchConfig.getConfig() != null && searchConfig.getConfig().get("district") != null) {
            regionList = searchConfig.getConfig().get("district");
            regionList.remove("任意");
        }

        if (searchConfig.getConfig() != null && searchConfig.getConfig().get("block") != null) {
            blockList = searchConfig.getConfig().get("block");
            blockList.remove("任意");
        }

        if (searchConfig != null) {
            // Assigned from getMetro without a null check. getSearchCondition and
            // setMetroIdAndStationId read it later.
            subwayMap = searchConfig.getMetro();
        }

        String price = "price";
        if (searchConfig.getConfig() != null && searchConfig.getConfig().get(price) != null) {
            priceList = searchConfig.getConfig().get(price);
            priceList.remove("任意");
        }

        String room_tag = "room_tag";
        if (searchConfig.getConfig() != null && searchConfig.getConfig().get(room_tag) != null) {
            roomList = searchConfig.getConfig().get(room_tag);
            roomList.remove("任意");
        }

        //初始化searchBarData
        initSearchBarData();

    }

    // 通知监听开始搜索
    public void startSearch() {
        // Does nothing until setConfigListener has been called.
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    @Override
    public void onMenuDismiss() {
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.GONE);
        }
    }

    /**
     * Only setLocationChosenItem reads this, and that method copes with it being null.
     */
    private FilterConditions filterConditions;

    public FilterConditions getFilterConditions() {
        return filterConditions;
    }

    public void setFilterConditions(FilterConditions filterConditions) {
        this.filterConditions = filterConditions;
    }


    /**
     * 清除位置菜单的选中项
     */
    public void clearWeizhi() {
        // Checks only the menu's top-level children. If any of them is checked, the whole location
        // menu is cleared and slot 0 goes back to "tag".
        List<SearchBarItem> children = searchBarData.getWeizhiMenu().getChildren();
        for (SearchBarItem child : children) {
            if (child.isChecked()) {
                searchBarData.getWeizhiMenu().clear();
                searchBarView.setBarText(0, "tag");
                break;
            }
        }
    }

    /**
     * 设置地区名
     */
    public void setDistrictName(String districtName) {
        // Clears the location menu first, then toggles the item with this exact name and shows
        // that name in slot 0.
        searchBarData.getWeizhiMenu().clear();
        searchBarData.getWeizhiMenu().getItemByName(districtName).reverseCheck();
        searchBarView.setBarText(0, districtName);
    }

    /**
     * 设置地区value
     */
    public void setDistrictValue(String districtValue) {
        searchBarData.getWeizhiMenu().clear();
        // An empty value or "0", which is the "不限" value, leaves the menu cleared with no
        // selection, and the bar label is left unchanged.
        if (TextUtils.isEmpty(districtValue) || "0".equals(districtValue)) {
            return;
        }
        SearchBarItem item = searchBarData.getWeizhiMenu().getItemByParameter("dist", districtValue);
        item.reverseCheck();
        searchBarView.setBarText(0, item.getName());
    }

    /**
     * 设置地铁线路和站点
     */
    public void setMetroIdAndStationId(String metroId, String stationId) {
        // Does nothing without metro data. A matching station takes priority over its line. If
        // neither matches, the menu stays cleared and the label is not touched.
        if (subwayMap == null || subwayMap.isEmpty()) {
            return;
        }
        searchBarData.getWeizhiMenu().clear();
        SearchBarItem line = searchBarData.getWeizhiMenu().getItemByParameter("dttype_id", metroId);
        SearchBarItem station = searchBarData.getWeizhiMenu().getItemByParameter("dttag_id", stationId);
        if (station != null) {
            station.reverseCheck();
            searchBarView.setBarText(0, station.getName());
        } else if (line != null) {
            line.reverseCheck();
            searchBarView.setBarText(0, line.getName());
        }

    }

    /**
     * 筛选子项
     */
    public void setChannelValue(String channel) {
        // Assumes the channel group is the "more" menu's first child. The channel is looked up by
        // parameter "p".
        searchBarData.getMoreMenu().getChildren().get(0).clear();
        searchBarData.getMoreMenu().getItemByParameter("p", channel).reverseCheck();
    }

    /**
     * 筛选子项
     */
    public void setPriceValue(String price) {
        // Unlike bindSearchParam, this changes only the check and does not update the price label.
        searchBarData.getPriceMenu().clear();
        searchBarData.getPriceMenu().getItemByParameter("price", price).reverseCheck();
    }

    /**
     * 筛选子项
     */
    public void setFeatureValue(String feature) {
        // Assumes the feature group is the "more" menu's second child. The feature is looked up by
        // parameter "tag_id".
        searchBarData.getMoreMenu().getChildren().get(1).clear();
        searchBarData.getMoreMenu().getItemByParameter("tag_id", feature).reverseCheck();
    }

    /**
     * 筛选
     */
    public void setFeatureName(String value) {
        // An empty name is ignored. The "特色" group is cleared, and the named item is checked only
        // if it is not already checked. In that case the delete icon is shown and "change_color"
        // is sent to slot 3.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        //更多 title
        SearchBarItem feature = searchBarData.getMoreMenu().getItemByName("特色");
        if (feature.getChildren() == null) {
            return;
        }
        feature.clear();
        SearchBarItem item = searchBarData.getMoreMenu().getItemByName(value);
        if (!item.getChecked()) {
            item.reverseCheck();
            searchBarView.changeDeleteIcon(true);
            searchBarView.setBarText(3, "change_color");
        }
    }

    public String getFeatureValue() {
        // Returns null until setSearchParam has supplied a map.
        if (paramMap == null) {
            return null;
        }
        return paramMap.get("tag_id");
    }

    /**
     * 筛选子项
     */
    public void setRoomValue(String feature) {
        // Clears the room menu, then toggles the item found by parameter "roomtag_id".
        searchBarData.getRoomMenu().clear();
        searchBarData.getRoomMenu().getItemByParameter("roomtag_id", feature).reverseCheck();
    }

    public void setMapMode(boolean isMapMode) {
        // Controls whether getMetroItem adds "不限" children and whether getSearchCondition computes
        // a map position.
        this.isMapMode = isMapMode;
    }

    public interface SearchBarConfigListener {
        void onStartSearch();
    }

    private SearchBarConfigListener configListener;

    public void setConfigListener(SearchBarConfigListener listener) {
        this.configListener = listener;
    }

    public HashMap<String, String> getSearchCondition() {
        // The position from any earlier call is dropped first, so outside map mode it is always
        // null after this call.
        HashMap<String, String> result = searchBarData.getParamMap();

        searchPosition = null;
        if (isMapMode) {
            //生成 position
            String station = result.get("dttag_id");
            String line = result.get("dttype_id");
            String districtId = result.get(DIRECT_ID);
            Station metroStation = null;
            // A chosen district wins. Its coordinates come from the config's district table, and
            // the method returns here even when the table has no entry, so the metro lookup is
            // never tried.
            if (!TextUtils.isEmpty(districtId)) {
                metroStation = searchConfig.getDistXY().get(districtId);
                if (metroStation != null) {
                    searchPosition = new LatLng(metroStation.getX(), metroStation.getY());
                }
                return result;
            }
            // Both a line and a station are needed. The station is searched for only inside the
            // line whose id matches, and the outer loop stops at that line.
            if (!TextUtils.isEmpty(station) && !TextUtils.isEmpty(line)) {
                Set<MetroBean> keys = subwayMap.keySet();
                for (MetroBean key : keys) {
                    if (line.equals(key.getId())) {
                        Collection<Station> values = subwayMap.get(key).values();
                        for (Station value : values) {
                            if (station.equals(value.getId())) {
                                metroStation = value;
                                break;
                            }
                        }
                        break;
                    }
                }
                // Coordinates of 0.1 or below count as missing. For example, a station at (34.2,
                // 108.9) gives that position, while a station with x = 0 leaves it null.
                if (metroStation != null && metroStation.getX() > 0.1 && metroStation.getY() > 0.1) {
                    double x = metroStation.getX();
                    double y = metroStation.getY();
                    searchPosition = new LatLng(x, y);
                }
            }
        }
        return result;
    }

    @Override
    public boolean onSearchBarClick(TextView clickView) {
        // The region, room and price labels open single-level menus; the filter label opens the
        // "more" menu. The overlay is shown for any id, including one that opens no menu.
        int id = clickView.getId();
        if (id == R.id.view_search_bar_region_text) {
            searchBarView.setData(searchBarData.getQuyuMenu(), 0);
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

    @Override
    public void onChooseFinished(TextView clickTag, List<SearchBarItem> chooseValues, List<Integer> multiCount) {
        int id = clickTag.getId();
        // For a non-empty choice, builds a label from a prefix plus "_name" for each named choice.
        // For example, a price choice of [A, B] gives "价格_A_B".
        if (chooseValues != null && chooseValues.size() > 0) {
            StringBuffer strBuffer = null;
            String action = "";
            if (id == R.id.view_search_bar_region_text) {
                strBuffer = new StringBuffer("位置");
                action = "zxlb-qysx";
            } else if (id == R.id.view_search_bar_price_text) {
                strBuffer = new StringBuffer("价格");
                action = "zxlb-jgsx";
            } else if (id == R.id.view_search_bar_room_text) {
                strBuffer = new StringBuffer("户型");
                action = "zxlb-hxsx";
            } else if (id == R.id.view_search_bar_filter_text) {
                strBuffer = new StringBuffer("筛选");
            } else {
                strBuffer = new StringBuffer("");
            }
            for (int i = 0; i < chooseValues.size(); i++) {
                String name = chooseValues.get(i).getName();
                if (!TextUtils.isEmpty(name)) {
                    strBuffer.append("_");
                    strBuffer.append(name);
                }
            }
            if (strBuffer.length() > 0) {
                // Non-filter menus log the label built above. The filter menu instead logs the
                // text gathered by onMultiChoose, but only if some is pending.
                if (id != R.id.view_search_bar_filter_text) {
                    Map<String, String> map = new HashMap<>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan", strBuffer.toString());
                    map.put("content", jsonObject.toString());
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "esflb-sxan", map);
                } else if (filterMoreBuffer != null) {
                    Map<String, String> map = new HashMap<>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan", filterMoreBuffer.toString());
                    map.put("content", jsonObject.toString());
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "esflb-sxan", map);
                    // Set to null so the next round of multi-choices starts from an empty buffer.
                    filterMoreBuffer = null;
                }

            }
            Map<String, String> map = new HashMap<>();
            JsonObject jsonObject = new JsonObject();
            // A second event is logged under action, which stays "" for the filter menu and for
            // unknown ids. It carries all checked names trimmed, or "" when there are none.
            jsonObject.addProperty("shaiXuan", searchBarData == null || TextUtils.isEmpty(searchBarData.getAllCheckedName()) ? "" : searchBarData.getAllCheckedName().trim());
            map.put("content", jsonObject.toString());
            AnalyticsAgent.onCustomClickMap(context.getClass().getName(), action, map);
        }


        // Runs even when nothing was chosen, so the icon is refreshed and a search is started on
        // every finish.
        refreshDeleteIcon();
        startSearch();

    }

    @Override
    public void onMultiChoose(List<SearchBarItem> chooseMultiValue, boolean isSkip) {
        // A skip throws away any pending "more" text.
        if (isSkip) {
            filterMoreBuffer = null;
            return;
        }
        if (chooseMultiValue == null) {
            return;
        }
        StringBuilder strBuffer = new StringBuilder("更多");
        for (int i = 0; i < chooseMultiValue.size(); i++) {
            String name = chooseMultiValue.get(i).getName();
            if (!TextUtils.isEmpty(name)) {
                strBuffer.append("_");
                strBuffer.append(name);
            }
        }
        if (filterMoreBuffer == null) {
            filterMoreBuffer = new StringBuffer();
        }
        // Each call appends one "更多_name..." entry followed by a space. For example, [a] and then
        // [b, c] give "更多_a 更多_b_c ".
        filterMoreBuffer.append(strBuffer).append(" ");
    }

    public ArrayList<FeatureGridItem.TagBean> getRecommendList() {
        return recommendList;
    }

    /**
     * 根据参数设置筛选条件
     *
     * @param isResetSort false ：不重置排序
     */
    public void setSearchParam(Map<String, String> paramMap, boolean isResetSort) {
        // The map is stored even without a config, but it is bound only once searchConfig is set.
        this.paramMap = paramMap;
        if (searchConfig != null) {
            bindSearchParam(true, isResetSort);
        }
    }

    public void setSearchParam(Map<String, String> searchParam) {
        // This overload always resets the sort.
        setSearchParam(searchParam, true);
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

    private MapView  mapView;

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    /***
     * 地图模式下搜索条件对应的位置
     */
    private LatLng   searchPosition;

    public LatLng getSearchPosition() {
        return searchPosition;
    }

    /**
     * Clears the menu checks. When the sort is reset as well, the default sort at index 0 is
     * re-checked and the horizontal menu redrawn. All four labels return to "tag", and the delete
     * icon is recalculated.
     */
    public void clear(boolean isResetSort) {
        if (searchBarData != null) {
            searchBarData.clear();
        }
        if (isResetSort && rootSortItem != null) {
            rootSortItem.clear();
            rootSortItem.getChildren().get(0).setChecked(true);
            searchBarView.refreshHScrollMenu();
        }
        if (searchBarView != null) {
            searchBarView.setBarText(0, "tag");
            searchBarView.setBarText(1, "tag");
            searchBarView.setBarText(2, "tag");
            searchBarView.setBarText(3, "tag");
        }
        refreshDeleteIcon();
    }

    public DirectSellSearchBar getSearchBarView() {
        return searchBarView;
    }
}

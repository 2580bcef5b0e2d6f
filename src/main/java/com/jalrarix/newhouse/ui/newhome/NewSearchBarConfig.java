/*
 * Tracks what the user has chosen on a four-part house search bar (location, price, room type and
 * a two-group "more" filter) plus a horizontal sort row, and turns those choices into config ids
 * for a search. setSearchConfig starts the flow: initSearchItem builds label lists from the config
 * maps, and configSearchBarData builds the menu trees and restores choices from a
 * FilterConditions. The view then reports picks through onChooseFinished, which stores them as
 * index routes. startSearch runs generateSearchCondition, which maps each route back through the
 * same label lists and config maps to ids, and then notifies the listener. A route is a three-int
 * list of group, item and sub-item, with -1 meaning nothing chosen. setMapMode and
 * setFilterConditions must come before setSearchConfig, because both are read while the menus are
 * built.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.MetroBean;
import com.jalrarix.newhouse.model.Station;
import com.jalrarix.newhouse.searchbar.SearchBarItem;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.ui.adapter.SearchMenuAdapter;
import com.jalrarix.newhouse.ui.bbs.bucket.StringUtils;
import com.jalrarix.newhouse.ui.views.NewSearchBarView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 构造搜索条件，并向外回调
 */
public class NewSearchBarConfig implements NewSearchBarView.OnChooseCompletedListener,
        NewSearchBarView.OnSearchBarClickListener, NewSearchBarView.OnMenuDismissListener {
    private static final String TAG = "NewSearchBarConfig";
    private static final boolean DEBUG = false;

    /**
     * 排序
     */
    private final String[] orders = {"综合排序", "价格", "开盘时间", "关注度"};
    /**
     * 排序值
     */
    private final String[] orderValuesDown = {"0", "2", "4", "6"};
    /**
     * 价格排序切换状态时使用的排序值
     */
    private final String[] orderValuesUp = {"0", "3", "4", "6"};
    /**
     * Set only by generateSearchCondition, and only when the location route resolves to an entry
     * of radiousList.
     */
    private boolean isNearbyChosen = false;
    /**
     * Built from orders by initSearchItem; a null or empty list hides the horizontal sort row.
     */
    private ArrayList<String> sortList = new ArrayList<String>();
    /**
     * Labels of the near_by_tag config map; generateSearchCondition uses the chosen label as a key
     * back into that map to get radiusValue.
     */
    private ArrayList<String> radiousList = new ArrayList<String>();
    /**
     * Labels of the channel config map, shown as group 0 of the "more" menu and resolved through
     * filterChosedMap key 0.
     */
    private ArrayList<String> channelList;
    /**
     * 特色
     */
    private ArrayList<String> featureList;

    /**
     * Labels of the recommendTag config map with its first 不限 entry removed; nothing in this class
     * reads it besides the getter.
     */
    private ArrayList<String> recommendList;
    /**
     * Labels of the district config map, shown as the 区域 or 环线 location group; a chosen item index
     * is a position in this list.
     */
    private ArrayList<String> regionList;
    /**
     * Names of the subway lines that made it into barSubwayMap, in the same order, so a location
     * item index for the 地铁 group is a position here; rebuilt by every getLocationData call.
     */
    private ArrayList<String> metroList;
    /**
     * 价格
     */
    private ArrayList<String> priceList;
    /**
     * 户型
     */
    private ArrayList<String> roomList;
    /**
     * 区域搜索对应的搜索条件
     */
    LinkedHashMap<String, LinkedHashMap<String, List<String>>> barLocationMap;
    /**
     * Tree for the "more" menu: group name (类型, 特色) to its item labels, each mapped to null. A
     * group is present only when its list has entries.
     */
    LinkedHashMap<String, LinkedHashMap<String, List<String>>> barFilterMap;
    /**
     * Single-level menu: each price label maps to null, so the menu has no second level.
     */
    LinkedHashMap<String, LinkedHashMap<String, List<String>>> barPriceMap;
    /**
     * Single-level menu for room labels, built the same way as barPriceMap.
     */
    LinkedHashMap<String, LinkedHashMap<String, List<String>>> barRoomMap;
    /**
     * Line name to the station names shown for it; outside map mode each list begins with 不限, so
     * station positions there are one higher than in map mode.
     */
    LinkedHashMap<String, List<String>> barSubwayMap;

    /**
     * 搜索条件的位置
     */
    HashMap<String, Integer> itemPositionMap;
    /**
     * 筛选菜单的筛选数量
     */
    private int filterNumber = 3;

    /**
     * Committed "more" routes keyed by group, 0 for channel and 1 for feature;
     * generateSearchCondition reads the item index at position 1 of each.
     */
    private LinkedHashMap<Integer, List<Integer>> filterChosedMap;
    /**
     * Working copy of the "more" routes while that menu is open: onSearchBarClick fills it from
     * filterChosedMap, confirm copies it back and reset empties it.
     */
    private LinkedHashMap<Integer, List<Integer>> filterChosedTempMap;
    /**
     * Single route under key 0: location group index, item index inside that group, and station
     * index for the subway group.
     */
    private LinkedHashMap<Integer, List<Integer>> locationChosedMap;
    private LinkedHashMap<Integer, List<Integer>> sortChosedMap;
    /**
     * Single route under key 0 whose first value indexes priceList.
     */
    private LinkedHashMap<Integer, List<Integer>> priceChosedMap;
    /**
     * Single route under key 0 whose first value indexes roomList.
     */
    private LinkedHashMap<Integer, List<Integer>> roomChosedMap;

    /**
     * These values are derived by generateSearchCondition or set by the set* methods, and read
     * back through the getters; generateSearchCondition starts most of them at "0" before deriving
     * them.
     */
    private String radiusValue;
    private String districtValue;
    private String metroId;
    private String stationId;
    private String priceValue;
    private String roomValue;
    private String orderValue = "";
    private String channelValue;
    private String featureValue;
    /**
     * Label of the chosen feature, kept beside its id so callers can show the name.
     */
    private String featureKey;
    /**
     * 地铁数据
     */
    private LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> subwayMap;

    /**
     * 筛选视图
     */
    private NewSearchBarView searchBarView;
    /**
     * 筛选的重置布局
     */
    private LinearLayout resetLayout;
    /**
     * 筛选的重置按钮
     */
    private Button resetBtn;
    /**
     * 筛选的确定按钮
     */
    private Button confirmBtn;
    /**
     * 搜索菜单的激活背景
     */
    private View blackAlphaView;
    /**
     * Gives the current city name, which decides whether the region group is labelled 环线 or 区域.
     */
    private NewHouseApplication mApplication;

    /**
     * Conditions to restore into the menus; when it or priceList is null, configSearchBarData only
     * selects the 不限 location group.
     */
    private FilterConditions filterConditions;

    /**
     * Receives onStartSearch after each derivation triggered by startSearch.
     */
    private SearchBarConfigListener configListener;
    /**
     * Root of the sort row; its checked child and that child's value give orderValue. Stays null
     * in map mode or when sortList is empty.
     */
    SearchBarItem rootSortItem;

    private Context context;
    /**
     * Type flag handed to searchBarView.setData to tell the "more" menu apart from the
     * single-choice menus.
     */
    private int FILTER_SEARCH_BAR = 1;
    private int NOT_FILTER_SEARCH_BAR = 0;
    /**
     * Static, so one value is shared by all instances; when false the 附近 group is left out of the
     * location menu and later group indices shift down by one.
     */
    private static boolean isSameCity = true;

    private boolean isFromSchool = false;
    /**
     * Map mode drops the sort row, the 附近 group and the leading 不限 station entries, and lets
     * generateSearchCondition compute searchPosition.
     */
    private boolean isMapMode = false;
    /**
     * Config with label-to-id maps under keys such as district, price, room_tag, channel and tag,
     * plus metro data and district coordinates; most methods dereference it, so setSearchConfig
     * has to run before them.
     */
    private HouseBaseInfo searchConfig;

    private Location mLocation;

    // 自定义统计时使用，在“更多”筛选的选择过程中添加
    private StringBuffer filterMoreBuffer;

    /**
     * initView wires the view's listeners and buttons and creates the empty route maps; the menus
     * stay empty until setSearchConfig is called.
     */
    public NewSearchBarConfig(Context context, NewSearchBarView searchBarView) {
        this.context = context;
        this.searchBarView = searchBarView;
        filterMoreBuffer = new StringBuffer("");
        initView();
    }

    /**
     * Only tested for null: generateSearchCondition computes a subway searchPosition only when a
     * map view has been set.
     */
    private MapView mapView;

    /**
     * The extra view is the dimming overlay that setSearchBarData shows while a menu is open and
     * onMenuDismiss hides again.
     */
    public NewSearchBarConfig(Context context, NewSearchBarView searchBarView, View view) {
        this(context, searchBarView);
        blackAlphaView = view;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBlackAlphaView(View view) {
        blackAlphaView = view;
    }

    /**
     * Rebuilds the location menu at once, because whether 附近 is offered depends on this flag.
     */
    public void setIsSameCity(boolean isSameCity) {
        NewSearchBarConfig.isSameCity = isSameCity;
        getLocationData();
    }

    /**
     * Entry point that builds every label list and menu from the config and restores the filter
     * conditions.
     */
    public void setSearchConfig(HouseBaseInfo searchConfig) {
        this.searchConfig = searchConfig;
        initSearchItem();
    }

    /**
     * Each map starts with the route [-1, -1, -1], which setSearchBarData treats as nothing chosen
     * because its first value is -1. filterChosedMap gets two such routes, one for each "more"
     * group.
     */
    private void initChosenData() {

        locationChosedMap = new LinkedHashMap<Integer, List<Integer>>();
        List<Integer> chosedIndex = new ArrayList<Integer>();
        chosedIndex.add(-1);
        chosedIndex.add(-1);
        chosedIndex.add(-1);
        locationChosedMap.put(0, chosedIndex);

        filterChosedMap = new LinkedHashMap<Integer, List<Integer>>();
        List<Integer> chosedIndex1 = new ArrayList<Integer>();
        chosedIndex1.add(-1);
        chosedIndex1.add(-1);
        chosedIndex1.add(-1);
        filterChosedMap.put(0, chosedIndex1);
        List<Integer> chosedIndex2 = new ArrayList<Integer>();
        chosedIndex2.add(-1);
        chosedIndex2.add(-1);
        chosedIndex2.add(-1);
        filterChosedMap.put(1, chosedIndex2);

        filterChosedTempMap = new LinkedHashMap<Integer, List<Integer>>();
        List<Integer> chosedIndex0 = new ArrayList<Integer>();
        chosedIndex0.add(-1);
        chosedIndex0.add(-1);
        chosedIndex0.add(-1);
        filterChosedTempMap.put(0, chosedIndex0);

        sortChosedMap = new LinkedHashMap<Integer, List<Integer>>();
        List<Integer> chosedIndex3 = new ArrayList<Integer>();
        chosedIndex3.add(-1);
        chosedIndex3.add(-1);
        chosedIndex3.add(-1);
        sortChosedMap.put(0, chosedIndex3);

        priceChosedMap = new LinkedHashMap<Integer, List<Integer>>();
        List<Integer> chosedIndex4 = new ArrayList<Integer>();
        chosedIndex4.add(-1);
        chosedIndex4.add(-1);
        chosedIndex4.add(-1);
        priceChosedMap.put(0, chosedIndex4);

        roomChosedMap = new LinkedHashMap<Integer, List<Integer>>();
        List<Integer> chosedIndex5 = new ArrayList<Integer>();
        chosedIndex5.add(-1);
        chosedIndex5.add(-1);
        chosedIndex5.add(-1);
        roomChosedMap.put(0, chosedIndex5);

    }

    /**
     * Builds all menus first, then restores choices, because restoring needs the lists and
     * rootSortItem those builders create.
     */
    private void configSearchBarData() {
        itemPositionMap = new HashMap<String, Integer>();
        getHScrollMenu();
        getPriceData();
        getRoomData();
        getFilterData();
        getLocationData();
        List<Integer> list_location = locationChosedMap.get(0);
        List<Integer> list_price;
        List<Integer> list_room;
        List<Integer> list_type;
        List<Integer> special_sort;
        // Restoring happens only when conditions and price labels exist; otherwise the location
        // route is set to group 0, the 不限 entry.
        if (filterConditions != null && priceList != null) {
            list_price = priceChosedMap.get(0);
            int priceRange = 0;
            // The parsed price range is used directly as an index into priceList, e.g. "2" selects
            // the third label and writes it on bar item 1; a bad number stays 0, and an
            // out-of-range value leaves the route alone.
            try {
                priceRange = Integer.parseInt(filterConditions.getPriceRange());
            } catch (Exception e) {

            }
            if (priceRange >= 0 && priceRange < priceList.size()) {
                list_price.set(0, priceRange);
                searchBarView.setBarText(1, priceList.get(priceRange));
            }

            list_room = roomChosedMap.get(0);
            int houseTypeRange = 0;
            try {
                houseTypeRange = Integer.parseInt(filterConditions.getHouseTypeRange());
            } catch (Exception e) {

            }
            // The parsed number only gates this branch; the label comes from the room_tag key that
            // AppMethods.getMapKey returns for the range, and its position in roomList becomes the
            // route.
            if (houseTypeRange >= 0) {
                String roomTag = AppMethods.getMapKey((Map) searchConfig.getConfig().get("room_tag"), filterConditions.getHouseTypeRange());
                if (!StringUtils.isNull(roomTag)) {
                    list_room.set(0, roomList.indexOf(roomTag));
                    searchBarView.setBarText(2, roomTag);
                }
            }

            list_type = filterChosedMap.get(0);
            int typeRange = -1;

            if (!StringUtils.isNull(filterConditions.getTypeRange())) {
                try {
                    typeRange = Integer.parseInt(filterConditions.getTypeRange());
                } catch (Exception e) {

                }
            }
            // A type range becomes the "more" group 0 route [0, typeRange, -1], so the number is
            // taken as a position in channelList.
            if (typeRange >= 0) {
                list_type.set(0, 0);
                list_type.set(1, typeRange);
            }
            special_sort = filterChosedMap.get(1);
            String streamPro = AppMethods.getMapKey((Map) searchConfig.getConfig().get("tag"), filterConditions.getSpecialRange());
            // A matching feature label becomes the group 1 route [1, position in featureList, -1].
            if (!StringUtils.isNull(streamPro)) {
                special_sort.set(0, 1);
                special_sort.set(1, featureList.indexOf(streamPro));
            }
            String sortField = filterConditions.getSortField();
            int sortType = -1;
            try {
                sortType = Integer.parseInt(filterConditions.getSortType());
            } catch (Exception e) {
            }

            List<SearchBarItem> children = rootSortItem != null ? rootSortItem.getChildren() : null;
            // Sort fields map to row labels. For 价格 the incoming type is flipped: 0 becomes state
            // 1 and anything else state 0. State 1 picks stateValues[1], "2" from orderValuesDown,
            // and state 0 picks "3" from orderValuesUp. Other fields set the type to -1, keeping
            // the child's default value; an unknown field matches no label.
            if (children != null && !TextUtils.isEmpty(sortField)) {
                String target = "";
                if (sortField.equals("startTime")) {
                    target = "开盘时间";
                    sortType = -1;
                } else if (sortField.equals("focusDegree")) {
                    target = "关注度";
                    sortType = -1;
                } else if (sortField.equals("price")) {
                    target = "价格";
                    if (sortType == 0) {
                        sortType = 1;
                    } else {
                        sortType = 0;
                    }
                }
                for (SearchBarItem child : children) {
                    if (child.getName().equals(target)) {
                        // Same clear-then-check order that the sort row's click listener uses.
                        rootSortItem.clear();
                        child.setChecked(true);
                        child.setState(sortType);
                        if (sortType >= 0 && sortType <= 1) {
                            child.setValue((String) child.getStateValues().get(sortType));
                        }
                        break;
                    }
                }
            }
        } else {
            list_location.set(0, 0);
        }
    }


    /**
     * Each sort child takes its value from orderValuesDown at the same index, so sortList may not
     * be longer than that array. 价格 also gets a two-state list [up, down], starting in state 0,
     * and the first child starts checked.
     */
    private void getHScrollMenu() {
        if (isMapMode) {
            searchBarView.setHScrollVisibility(View.GONE);
        } else {
            if (sortList == null || sortList.size() == 0) {
                searchBarView.setHScrollVisibility(View.GONE);
                return;
            }
            searchBarView.setHScrollVisibility(View.VISIBLE);
            rootSortItem = new SearchBarItem();
            List<SearchBarItem> children = new ArrayList<SearchBarItem>(sortList.size());
            for (int i = 0, length = sortList.size(); i < length; i++) {
                SearchBarItem child = new SearchBarItem();
                child.setName(sortList.get(i));
                child.setParameter("");
                child.setValue(orderValuesDown[i]);
                if (sortList.get(i).equals("价格")) {
                    List<String> stateValues = new ArrayList<String>(2);
                    stateValues.add(orderValuesUp[i]);
                    stateValues.add(orderValuesDown[i]);
                    child.setState(0);
                    child.setStateValues(stateValues);
                }
                children.add(child);
            }
            children.get(0).setChecked(true);
            rootSortItem.setChildren(children);
            // generateSearchCondition reads the order value back under this parameter name.
            rootSortItem.setParameter("ordered");
            searchBarView.setHScrollMenu(rootSortItem);
            searchBarView.setHScrollMenuListener(new SearchMenuAdapter.OnClickListener() {

                @Override
                public void onClickListener(SearchBarItem item) {
                    if (item.getChecked()) {
                        if (item.getState() == 0) {
                            item.setState(1);
                            item.setValue((String) item.getStateValues().get(1));
                        } else if (item.getState() == 1) {
                            item.setState(0);
                            item.setValue((String) item.getStateValues().get(0));
                        } else {
                            return;
                        }
                    } else {
                        rootSortItem.clear();
                        item.setChecked(true);
                    }
                    startSearch();
                }
            });
        }
    }

    /**
     * A null or empty price list leaves barPriceMap as it was, possibly null, in which case
     * onSearchBarClick opens nothing for bar item 1.
     */
    private void getPriceData() {
        if (priceList != null && priceList.size() != 0) {
            barPriceMap = new LinkedHashMap<String, LinkedHashMap<String, List<String>>>();
            for (int i = 0; i < priceList.size(); i++) {
                barPriceMap.put(priceList.get(i), null);
            }
        }
    }

    private void getRoomData() {
        if (roomList != null && roomList.size() != 0) {
            barRoomMap = new LinkedHashMap<String, LinkedHashMap<String, List<String>>>();
            for (int i = 0; i < roomList.size(); i++) {
                barRoomMap.put(roomList.get(i), null);
            }
        }
    }

    /**
     * filterNumber is fixed at 2 to match the two groups that generateSearchCondition reads; a
     * position is recorded only for a group that was actually added.
     */
    private void getFilterData() {
        barFilterMap = new LinkedHashMap<String, LinkedHashMap<String, List<String>>>();
        int filterIndex = 0;
        filterNumber = 2;
        if (addListDataToMap("类型", channelList, barFilterMap)) {
            itemPositionMap.put("类型", filterIndex++);
        }
        if (addListDataToMap("特色", featureList, barFilterMap)) {
            itemPositionMap.put("特色", filterIndex);
        }
    }

    /**
     * 搜索条件：位置 {不限, 附近, 环线｜区域, 地铁}
     */
    private void getLocationData() {
        // Rebuilds the maps in place, in this group order: 不限, the optional 附近, 区域 or 环线 when
        // regionList has entries, and the optional 地铁. A route's first value counts positions in
        // this order, so a missing 附近 shifts every later group down by one, which
        // generateSearchCondition and the setters correct for.
        if (barLocationMap == null) {
            barLocationMap = new LinkedHashMap<String, LinkedHashMap<String, List<String>>>();
        }
        if (itemPositionMap == null) {
            itemPositionMap = new HashMap<String, Integer>();
        }
        barLocationMap.clear();
        itemPositionMap.clear();

        int locationSpinnerSize = 0;
        barLocationMap.put("不限", null);
        itemPositionMap.put("不限", locationSpinnerSize++);


        // 附近
        if (isSameCity && !isMapMode) {
            // 附近 is offered only in same-city list mode.
            if (addListDataToMap("附近", radiousList, barLocationMap)) {
                itemPositionMap.put("附近", locationSpinnerSize++);
            }
        }

        // Only the label changes with the city; both branches use regionList.
        if (!TextUtils.isEmpty(mApplication.getCityName()) && mApplication.getCityName().equals("西安")) {
            if (addListDataToMap("环线", regionList, barLocationMap)) {
                itemPositionMap.put("环线", locationSpinnerSize++);
            }
        } else {
            if (addListDataToMap("区域", regionList, barLocationMap)) {
                itemPositionMap.put("区域", locationSpinnerSize++);
            }
        }

        if (subwayMap != null && subwayMap.size() > 0) {
            barSubwayMap = new LinkedHashMap<String, List<String>>();
            metroList = new ArrayList<String>();
            Iterator<MetroBean> it = subwayMap.keySet().iterator();
            while (it.hasNext()) {
                MetroBean key = it.next();
                // Lines without stations are skipped. Outside map mode a list needs at least one
                // named station besides its leading 不限 (size above 1), while map mode needs one
                // station at all.
                if (subwayMap.get(key) == null || subwayMap.get(key).size() == 0) {
                    continue;
                }
                LinkedHashMap<String, Station> tempMap = subwayMap.get(key);
                ArrayList<String> station = new ArrayList<String>();
                Iterator<String> subIterator = tempMap.keySet().iterator();
                if (!isMapMode) {
                    station.add("不限");
                }
                while (subIterator.hasNext()) {
                    String key1 = subIterator.next();
                    Station mStation = tempMap.get(key1);
                    if (mStation != null && !TextUtils.isEmpty(mStation.getName())) {
                        station.add(mStation.getName());
                    }
                }
                if (isMapMode) {
                    if (station.isEmpty()) {
                        continue;
                    }
                } else {
                    if (station.size() <= 1) {
                        continue;
                    }
                }

                // metroList and barSubwayMap are filled together, so their orders match.
                metroList.add(key.getName());
                barSubwayMap.put(key.getName(), station);
            }
            if (barSubwayMap != null && barSubwayMap.size() > 0) {
                barLocationMap.put("地铁", barSubwayMap);
                itemPositionMap.put("地铁", locationSpinnerSize++);
            }
        }

        List<Integer> list_location = locationChosedMap.get(0);
        // Restoring from filterConditions: location type 0 selects 不限, 1 selects the region group
        // with the detail looked up in the district map, and 2 selects the subway group with line
        // and station found by id.
        if (filterConditions != null && priceList != null) {
            int locationRange = 0;
            try {
                locationRange = Integer.parseInt(filterConditions.getLocationType());
            } catch (Exception e) {

            }
            if (locationRange == 0) {
                list_location.set(0, 0);
            } else if (locationRange == 1) {//区域
                String location = "区域";
                if (mApplication.getCityName().equals("西安")){
                    location = "环线";
                }
                // Position of the group among the menu keys, e.g. 2 for [不限, 附近, 区域, 地铁]; if the
                // group is absent it stays 0.
                String[] keys = barLocationMap.keySet().toArray(new String[]{});
                int mposition = 0;
                for (int j = 0; j < keys.length; j++) {
                    if (location.equals(keys[j])) {
                        mposition = j;
                    }
                }
                list_location.set(0, mposition);
                String districtKey = AppMethods.getMapKey((Map) searchConfig.getConfig().get("district"), filterConditions.getLocationDetail());
                // indexOf gives -1 when the looked-up label is not in regionList.
                list_location.set(1, regionList.indexOf(districtKey));
                if (!StringUtils.isNull(districtKey)) {
                    searchBarView.setBarText(0, districtKey);
                }
            } else if (locationRange == 2) {//地铁
                String[] keys = barLocationMap.keySet().toArray(new String[]{});
                int mposition = 0;
                for (int j = 0; j < keys.length; j++) {
                    if ("地铁" == keys[j]) {
                        mposition = j;
                    }
                }
                list_location.set(0, mposition);
                String stationKey = "";
                String districtKey = "";

                // The line is found by comparing its id with the location detail, skipping lines
                // without stations; its position in metroList becomes item index 1.
                MetroBean matchedBean = null;
                Iterator<MetroBean> it = subwayMap.keySet().iterator();
                while (it.hasNext()) {
                    MetroBean key = it.next();
                    if (subwayMap.get(key) == null || subwayMap.get(key).size() == 0) {
                        continue;
                    }
                    if (key.getId().equals(filterConditions.getLocationDetail())) {
                        matchedBean = key;
                        break;
                    }
                }
                if (matchedBean != null) {
                    list_location.set(1, metroList.indexOf(matchedBean.getName()));
                    districtKey = matchedBean.getName();
                    // Stations are matched by id against the third detail, and the match supplies
                    // the name for the bar text and the index lookup.
                    Station[] stations = subwayMap.get(matchedBean).values().toArray(new Station[]{});
                    for (int index = 0; index < stations.length; index++) {
                        if (stations[index].getId().equals(filterConditions.getLocationDetailThird())) {
                            stationKey = stations[index].getName();
                            break;
                        }
                    }
                    int stationIndex = 0;
                    try {
                        stationIndex = Integer.parseInt(filterConditions.getLocationDetailThird());
                    } catch (Exception e) {

                    }

                    // An unparsable, zero or negative station id selects the line's "不限" and shows
                    // the line name on the bar.
                    if (stationIndex <= 0) {
                        list_location.set(2, 0);
                        searchBarView.setBarText(0, districtKey);
                    } else {
                        // The position counts the leading 不限 entry outside map mode, so the first
                        // named station sits at 1.
                        list_location.set(2, barSubwayMap.get(districtKey).indexOf(stationKey));
                        searchBarView.setBarText(0, stationKey);
                    }
                }
            }
            // Pushes the rebuilt menu and restored route to the view. setSearchBarData makes the
            // overlay visible, so it is hidden again here because no menu is actually open.
            setSearchBarData(barLocationMap, locationChosedMap, NOT_FILTER_SEARCH_BAR);
            if (blackAlphaView != null) {
                blackAlphaView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds a second-level map of label to null under keyString; for a null or empty list it adds
     * nothing and returns false, so callers skip their position bookkeeping.
     */
    private boolean addListDataToMap(String keyString, ArrayList<String> listData,
                                     Map map) {
        boolean isAdded = false;
        if (listData != null && listData.size() > 0) {
            LinkedHashMap<String, List<String>> valueMap = new LinkedHashMap<String, List<String>>();
            for (int i = 0; i < listData.size(); i++) {
                valueMap.put(listData.get(i), null);
            }
            map.put(keyString, valueMap);
            isAdded = true;
        }
        return isAdded;
    }

    /**
     * initChosenData runs first because the button handlers and later menu builds read the route
     * maps, and mApplication must be set before any getLocationData call reads the city name.
     */
    private void initView() {
        initChosenData();

        mApplication = NewHouseApplication.getInstance();

        // 初始化界面控件
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnMenuDismissListener(this);

        resetLayout = searchBarView.getResetBtnLayout();
        resetBtn = searchBarView.getResetBtn();
        resetBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reset empties the working map entirely, the default routes included, and drops
                // the pending statistics text; the committed filterChosedMap changes only on
                // confirm.
                filterChosedTempMap.clear
                        ();

                filterMoreBuffer = null;
                filterMoreBuffer = new StringBuffer("");

                setSearchBarData(barFilterMap, filterChosedTempMap, FILTER_SEARCH_BAR);
            }
        });


        confirmBtn = searchBarView.getConfirmBtn();
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm closes the menu and replaces the committed routes with the working copy.
                // It then logs the collected "更多" text as one event, clears the buffer and starts
                // a search.
                if (searchBarView.getPopMenu() != null) {
                    searchBarView.getPopMenu().dismissPopupMenu();
                }
                filterChosedMap.clear();
                filterChosedMap.putAll(filterChosedTempMap);
                filterChosedTempMap.clear();

                // 过滤条件筛选中自定义统计
                if (null != filterMoreBuffer && filterMoreBuffer.length() > 0) {
                    Map<String, String> pMap = new HashMap<String, String>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan", filterMoreBuffer.toString());
                    pMap.put("content", jsonObject.toString());
                    String controlId;
                    if (isMapMode) {
                        controlId = "xfdtzf-sxan";
                    } else {
                        controlId = "xflb-sxan";
                    }
                    // Same event shape as in onChooseFinished: the content entry holds a JSON
                    // object whose shaiXuan property carries the choice text.
                    AnalyticsAgent.onCustomClickMap(NewNewHouseSearchResultActivity.class.getName(), controlId, pMap);
                }
                filterMoreBuffer = null;
                filterMoreBuffer = new StringBuffer("");
                startSearch();
            }
        });

    }

    /**
     * Label lists come from AppMethods.mapKeyTolistSubWay over the config maps;
     * generateSearchCondition and the setters later use the same labels as keys into those maps to
     * get ids.
     */
    private void initSearchItem() {
        if (orders != null) {
            sortList = (ArrayList<String>) AppMethods.toList(orders);
        }
        if (searchConfig.getConfig() != null && searchConfig.getConfig().get("near_by_tag") != null) {
            radiousList = AppMethods.mapKeyTolistSubWay((Map) searchConfig.getConfig().get("near_by_tag"), true, "不限");
        }

        if (searchConfig.getConfig() != null && searchConfig.getConfig().get("channel") != null) {
            channelList = AppMethods.mapKeyTolistSubWay((Map) searchConfig.getConfig().get("channel"), false, "不限");
        }

        if (searchConfig.getConfig() != null && searchConfig.getConfig().get("tag") != null) {
            featureList = AppMethods.mapKeyTolistSubWay((Map) searchConfig.getConfig().get("tag"), false, "不限");
        }

        if (searchConfig.getConfig() != null && searchConfig.getConfig().get("recommendTag") != null) {
            recommendList = AppMethods.mapKeyTolistSubWay((Map) searchConfig.getConfig().get("recommendTag"), false, "不限");
            if (recommendList != null) {
                for (int i = 0; i < recommendList.size(); i++) {
                    if ("不限".equals(recommendList.get(i))) {
                        // Only the first 不限 is removed, and the break stops the loop before the
                        // shifted indices are reached.
                        recommendList.remove(i);
                        break;
                    }
                }
            }
        }

        if (searchConfig.getConfig() != null && searchConfig.getConfig().get("district") != null) {
            regionList = AppMethods.mapKeyTolistSubWay((Map) searchConfig.getConfig().get("district"), true);
        }

        if (searchConfig != null) {
            subwayMap = searchConfig.getMetro();
        }

        if (searchConfig.getConfig() != null && searchConfig.getConfig().get("price") != null) {
            priceList = AppMethods.mapKeyTolistSubWay((Map) searchConfig.getConfig().get("price"), false, "不限");
        }

        if (searchConfig.getConfig() != null && searchConfig.getConfig().get("room_tag") != null) {
            roomList = AppMethods.mapKeyTolistSubWay((Map) searchConfig.getConfig().get("room_tag"), false, "不限");
        }
        // With no room labels, a one-entry room_tag map is written into the config and roomList
        // gets a single 不限 label, so later code always has a room list to index.
        if (roomList == null || roomList.size() <= 0) {
            LinkedHashMap<String, String> room_tag = new LinkedHashMap<String, String>();
            room_tag.put("任意", "0");
            if (searchConfig.getConfig() != null) {
                searchConfig.getConfig().put("room_tag", room_tag);
            }
            roomList = new ArrayList<String>();
            roomList.add(0, "不限");
        }

        if (isFromSchool && channelList != null && channelList.size() > 0) {
            for (int i = 0; i < channelList.size(); i++) {
                String tmp = channelList.get(i);
                if (tmp.equals("写字楼") || tmp.equals("商业")) {
                    channelList.remove(i);
                }
            }
        }
        // Runs last because it needs every list built above.
        configSearchBarData();
    }

    /**
     * typeIndex 0 to 3 are location, price, room and "more". The statistics text is the group's
     * prefix plus "_" and each non-empty name, e.g. names [A, B] under location give "位置_A_B".
     * Groups 0 to 2 log it at once, while "more" appends it to filterMoreBuffer, which is logged
     * on confirm.
     */
    @Override
    public void onChooseFinished(int typeIndex, List<String> chosedNameArray, List<Integer> chosedRoute) {
        if (chosedNameArray != null && chosedNameArray.size() > 0) {
            StringBuffer stringBuffer;
            switch (typeIndex) {
                case 0:
                    stringBuffer = new StringBuffer("位置");
                    break;
                case 1:
                    stringBuffer = new StringBuffer("价格");
                    break;
                case 2:
                    stringBuffer = new StringBuffer("户型");
                    break;
                case 3:
                    stringBuffer = new StringBuffer("更多");
                    break;
                default:
                    stringBuffer = new StringBuffer("");
                    break;
            }
            for (int i = 0; i < chosedNameArray.size(); i++) {
                String tempStr = chosedNameArray.get(i);
                if (!TextUtils.isEmpty(tempStr))
                    stringBuffer.append("_").append(chosedNameArray.get(i));
            }

            if (stringBuffer.length() > 0) {
                if (typeIndex != 3) {
                    Map<String, String> pMap = new HashMap<String, String>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan", stringBuffer.toString());
                    pMap.put("content", jsonObject.toString());
                    String controlId;
                    if (isMapMode) {
                        controlId = "xfdtzf-sxan";
                    } else {
                        controlId = "xflb-sxan";
                    }
                    AnalyticsAgent.onCustomClickMap(NewNewHouseSearchResultActivity.class.getName(), controlId, pMap);
                } else {
                    // 更多
                    if (filterMoreBuffer != null) {
                        filterMoreBuffer.append(stringBuffer).append(" ");
                    }
                }
            }

        }
        // Counts the chosen levels. With one or two levels, a deepest name of 不限, 任意 or 默认 means
        // no restriction, e.g. route [2, 0, -1] named [区域, 不限] gives count 2 and isNeedAdd false.
        // chosedNameArray must then hold at least count names.
        int count = 0;
        for (Integer index : chosedRoute) {
            if (index >= 0) {
                count++;
            }
        }
        boolean isNeedAdd = true;
        if (count >= 1 && count < 3) {
            String name = chosedNameArray.get(count - 1);
            if (name.equals("不限") || name.equals("任意") || name.equals("默认")) {
                isNeedAdd = false;
            }
        }

        switch (typeIndex) {
            case 0:
                if (isNeedAdd) {
                    locationChosedMap.put(0, chosedRoute);
                } else {
                    // No restriction on location becomes route [0, -1, -1], the top 不限 group.
                    chosedRoute.set(0, 0);
                    chosedRoute.set(1, -1);
                    chosedRoute.set(2, -1);
                    locationChosedMap.put(0, chosedRoute);
                }
                startSearch();
                break;
            case 1:
                if (isNeedAdd) {
                    priceChosedMap.put(0, chosedRoute);
                } else {
                    chosedRoute.add(0, 0);
                    chosedRoute.add(1, -1);
                    chosedRoute.add(2, -1);
                    priceChosedMap.put(0, chosedRoute);
                }
                startSearch();
                break;
            case 2:
                if (isNeedAdd) {
                    roomChosedMap.put(0, chosedRoute);
                } else {
                    chosedRoute.add(0, 0);
                    chosedRoute.add(1, -1);
                    chosedRoute.add(2, -1);
                    roomChosedMap.put(0, chosedRoute);
                }
                startSearch();
                break;
            case 3:
                // get(0) is an Integer, so this removes by key, leaving one route per "more" group
                // before it is stored again.
                filterChosedTempMap.remove(chosedRoute.get(0));

                if (isNeedAdd) {
                    filterChosedTempMap.put(chosedRoute.get(0), chosedRoute);
                } else {
                    // A no-restriction pick in "more" keeps the group but sets the item to 0, the
                    // first label; the menu is redrawn from the working map, and nothing is
                    // searched until confirm.
                    chosedRoute.set(1, 0);
                    filterChosedTempMap.put(chosedRoute.get(0), chosedRoute);
                }
                setSearchBarData(barFilterMap, filterChosedTempMap, FILTER_SEARCH_BAR);
                break;
        }
    }


    /**
     * Derives the ids first so the listener reads up-to-date values through the getters.
     */
    public void startSearch() {
        generateSearchCondition();
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    /**
     * Each route is turned into an id by taking the label at the chosen position and looking it up
     * in the matching config map; anything out of range keeps the default "0".
     */
    public void generateSearchCondition() {
        radiusValue = "0";
        districtValue = "0";
        /** 地铁线路 */
        metroId = "0";
        /** 地铁站点 */
        stationId = "0";
        isNearbyChosen = false;
        // Stays null unless map mode yields coordinates from a district or subway choice.
        searchPosition = null;
        List<Integer> chosedList = locationChosedMap.get(0);
        //非同城或地图模式时没有附近项，下标需后移
        int index = chosedList.get(0);
        // E.g. in map mode the menu is [不限, 区域, 地铁], so 地铁 at 1... becomes 3 from its position 2,
        // and 区域 moves from 1 to 2; group 0 is never shifted.
        if ((!isSameCity || isMapMode) && index > 0) {
            index++;
        }
        if (index == 1) {
            int chosedIndex = chosedList.get(1);

            if (radiousList != null && radiousList.size() > chosedIndex) {
                // The chosen radius label is used as a key into near_by_tag, and its value becomes
                // radiusValue.
                radiusValue = (String) ((LinkedHashMap) searchConfig.getConfig().get("near_by_tag")).get(radiousList.get(chosedIndex));
                isNearbyChosen = true;
            }
        } else if (index == 2) {
            if (regionList != null && regionList.size() > chosedList.get(1) && chosedList.get(1) >= 0) {
                districtValue = (String) ((LinkedHashMap) searchConfig.getConfig().get("district")).get(regionList.get(chosedList.get(1)));
            }

            // District coordinates are keyed by district id, so this uses districtValue rather
            // than the label.
            if (isMapMode) {
                LinkedHashMap<String, Station> distXY = searchConfig.getDistXY();
                Station station = distXY.get(districtValue);
                if (station != null) {
                    searchPosition = new LatLng(station.getX(), station.getY());
                }
            }

        } else if (index == 3) {
            if (subwayMap != null && subwayMap.size() > 0) {
                int metroIndex = chosedList.get(1);
                int stationIndex = chosedList.get(2);
                Iterator<MetroBean> iterator0 = subwayMap.keySet().iterator();
                MetroBean metroBean = null;
                //找到用户指定的地铁
                if (metroIndex >= 0 && metroList != null && metroIndex < metroList.size()) {
                    // The chosen index points into metroList, the lines shown in the menu, so the
                    // line is found by its name; empty lines are left out of the menu.
                    String metroName = metroList.get(metroIndex);
                    while (iterator0.hasNext()) {
                        MetroBean bean = iterator0.next();
                        if (subwayMap.get(bean) != null && subwayMap.get(bean).size() > 0
                                && bean.getName().equals(metroName)) {
                            metroBean = bean;
                            break;
                        }
                    }
                }
                if (metroBean != null) {
                    metroId = metroBean.getId();
                    Station selectedStation = null;
                    if (isMapMode) {
                        LinkedHashMap<String, Station> stationsMap = subwayMap.get(metroBean);
                        Iterator<String> iterator1 = stationsMap.keySet().iterator();
                        //找到指定的站点，由于地图模式没有不限，站点最小为0
                        if (stationIndex >= 0) {
                            // Steps the iterator stationIndex times so the following next()
                            // returns the entry at that position, e.g. index 2 skips two keys and
                            // takes the third.
                            while (stationIndex-- > 0 && iterator1.hasNext()) {
                                iterator1.next();
                            }
                            selectedStation = stationsMap.get(iterator1.next());
                            stationId = selectedStation.getId();
                        }

                    } else {
                        if (stationIndex == 0) {
                            stationId = "0";
                        } else {
                            //非地图模式站点前面加入了不限，因此下标-1
                            stationIndex--;
                            if (stationIndex >= 0) {
                                LinkedHashMap<String, Station> stationsMap = subwayMap.get(metroBean);
                                Iterator<String> iterator1 = stationsMap.keySet().iterator();
                                // 找到指定的站点
                                while (stationIndex-- > 0 && iterator1.hasNext()) {
                                    iterator1.next();
                                }
                                selectedStation = stationsMap.get(iterator1.next());
                                stationId = selectedStation.getId();
                            }
                        }

                    }
                    mLocation = null;
                    //地图模式且有地图，计算搜索位置
                    if (isMapMode && mapView != null) {
                        if (selectedStation == null) {
                            Collection<Station> values = subwayMap.get(metroBean).values();
                            // With no particular station chosen, the middle one is used: for 7
                            // stations 7/2 is 3, so the loop skips three and takes the fourth.
                            int middleStationIndex = values.size() / 2;
                            for (Station o : values) {
                                if (middleStationIndex-- <= 0) {
                                    selectedStation = o;
                                    break;
                                }
                            }
                        }
                        // Coordinates at or below 0.1 count as missing, which leaves
                        // searchPosition null.
                        if (selectedStation != null && selectedStation.getX() > 0.1 && selectedStation.getY() > 0.1) {
                            searchPosition = new LatLng(selectedStation.getX(), selectedStation.getY());
                        }
                    }

                }
            }
        }

        priceValue = "0";
        chosedList = priceChosedMap.get(0);
        // The first value of the price route indexes priceList directly, and the label is looked
        // up in the price map.
        index = chosedList.get(0);
        if (index >= 0 && priceList.size() > index) {
            priceValue = (String) ((LinkedHashMap) searchConfig.getConfig().get("price")).get(priceList.get(index));
        }

        roomValue = "0";
        chosedList = roomChosedMap.get(0);
        index = chosedList.get(0);
        if (index >= 0 && roomList != null && roomList.size() > index) {
            roomValue = (String) ((LinkedHashMap) searchConfig.getConfig().get("room_tag")).get(roomList.get(index));
        }

        // One item index per "more" group, taken from position 1 of its route; a negative or
        // missing value becomes 0, the first label. E.g. feature route [1, 3, -1] gives
        // chosedSort[1] = 3.
        int chosedSort[] = new int[filterNumber];
        for (int i = 0; i < filterNumber; i++) {
            chosedSort[i] = 0;
            List<Integer> sorts = filterChosedMap.get(i);
            if (sorts != null && sorts.size() > 1) {
                index = sorts.get(1);
                chosedSort[i] = index;
            }
            if (chosedSort[i] < 0) {
                chosedSort[i] = 0;
            }
        }

        // The sort order is only derived outside map mode; in map mode orderValue keeps whatever
        // it held before.
        if (!isMapMode) {
            if (rootSortItem != null) {
                Map parameterAndValue = rootSortItem.getParameterAndValue();
                orderValue = (String) parameterAndValue.get(rootSortItem.getParameter());
                if (TextUtils.isEmpty(orderValue)) {
                    orderValue = "0";
                }
            } else {
                orderValue = "0";
            }
        }
        // Channel is always read from group 0 and feature from group 1.
        int arrayindex = 0;
        channelValue = "0";
        if (channelList != null && channelList.size() > chosedSort[arrayindex] && searchConfig.getConfig() != null) {
            channelValue = (String) ((LinkedHashMap) searchConfig.getConfig().get("channel")).get(channelList.get(chosedSort[arrayindex]));
        }

        featureValue = "0";
        arrayindex++;
        if (featureList != null && featureList.size() > chosedSort[arrayindex] && searchConfig.getConfig() != null) {
            featureKey = featureList.get(chosedSort[arrayindex]);
            featureValue = (String) ((LinkedHashMap) searchConfig.getConfig().get("tag")).get(featureKey);
        }
    }

    /**
     * Bar items 0 to 3 are location, price, room and "more". Returns false when the menu data or
     * routes are null, so nothing opens. For "more" the committed routes are copied list by list
     * into the working map, so closing without confirm leaves them unchanged.
     */
    @Override
    public boolean onSearchBarClick(int itemIndex, TextView searchBarItemTitle) {
        boolean isVisible = false;
        switch (itemIndex) {
            case 0:
                //地区
                resetLayout.setVisibility(View.GONE);
                isVisible = setSearchBarData(barLocationMap, locationChosedMap, NOT_FILTER_SEARCH_BAR);
                break;
            case 1:
                //价格
                resetLayout.setVisibility(View.GONE);
                isVisible = setSearchBarData(barPriceMap, priceChosedMap, NOT_FILTER_SEARCH_BAR);
                break;
            case 2:
                //户型
                resetLayout.setVisibility(View.GONE);
                isVisible = setSearchBarData(barRoomMap, roomChosedMap, NOT_FILTER_SEARCH_BAR);
                break;
            case 3:
                //更多
                resetLayout.setVisibility(View.VISIBLE);

                Set<Map.Entry<Integer, List<Integer>>> entrySet = filterChosedMap.entrySet();
                filterChosedTempMap.clear();
                for (Map.Entry<Integer, List<Integer>> entry : entrySet) {
                    List<Integer> copyList = new ArrayList<Integer>();
                    copyList.addAll(entry.getValue());
                    filterChosedTempMap.put(entry.getKey(), copyList);
                }
                isVisible = setSearchBarData(barFilterMap, filterChosedTempMap, FILTER_SEARCH_BAR);
                break;
        }
        return isVisible;
    }

    /**
     * The last route whose first value is not -1 is the highlighted one. The view gets a fresh
     * three-element copy of it plus all routes, and the overlay is shown. Returns true whenever
     * both maps exist, and a selected route must have at least three values.
     */
    private boolean setSearchBarData(LinkedHashMap<String, LinkedHashMap<String, List<String>>> spinnerData, LinkedHashMap<Integer, List<Integer>> chosedSpinnerArray, int type) {
        boolean isSet = false;
        if (chosedSpinnerArray != null && spinnerData != null) {
            List<Integer> chosedRoute = null;

            Set<Integer> set = chosedSpinnerArray.keySet();
            for (Integer key : set) {
                List<Integer> route = chosedSpinnerArray.get(key);
                if (route.get(0) != -1) {
                    chosedRoute = route;
                }
            }

            List<Integer> copyList = null;
            if (chosedRoute != null && chosedRoute.size() > 0) {
                copyList = new ArrayList<Integer>();
                copyList.add(chosedRoute.get(0));
                copyList.add(chosedRoute.get(1));
                copyList.add(chosedRoute.get(2));
            }

            Collection<List<Integer>> chosedArray = chosedSpinnerArray.values();
            searchBarView.setData(spinnerData, copyList, chosedArray, type);
            if (blackAlphaView != null) {
                blackAlphaView.setVisibility(View.VISIBLE);
            }
            isSet = true;
        }
        return isSet;
    }

    /**
     * Hides the overlay that setSearchBarData showed.
     */
    @Override
    public void onMenuDismiss() {
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.GONE);
        }

    }

    /**
     * Implemented by the screen that runs the search; it reads the results through the getters.
     */
    public interface SearchBarConfigListener {
        void onStartSearch();
    }

    public FilterConditions getFilterConditions() {
        return filterConditions;
    }

    public void setFilterConditions(FilterConditions filterConditions) {
        this.filterConditions = filterConditions;
    }

    public String getRadiusValue() {
        return radiusValue;
    }


    public String getDistrictValue() {
        return districtValue;
    }

    /**
     * Turns a district label into its id and applies it; a name without an id leaves everything
     * unchanged.
     */
    public void setDistrictValueByName(String districtName) {
        LinkedHashMap<String, String> distMap = (LinkedHashMap) searchConfig.getConfig().get("district");
        String districtId = distMap.get(districtName);
        if (!TextUtils.isEmpty(districtId)) {
            setDistrictValue(districtId);
        }
    }

    /**
     * 设置区域 id
     *
     * @param districtValue
     */
    public void setDistrictValue(String districtValue) {
        // The id is reverse-looked up to a position in regionList. When there is no match, the
        // route falls back to 不限 and the bar shows the default location text. A match stores the
        // route [group, position, -1], where group is 2 when 附近 is present and 1 when it is not.
        int findSelect = -1;
        if (!TextUtils.isEmpty(districtValue)) {
            LinkedHashMap<String, String> distMap = (LinkedHashMap) searchConfig.getConfig().get("district");
            if (distMap != null) {
                findSelect = getKeyIndexInList(districtValue, distMap, regionList);
            }
        }
        if (findSelect == -1) {
            // 没找到匹配项，选择不限
            List<Integer> chosedIndex = locationChosedMap.get(0);
            chosedIndex.clear();
            chosedIndex.add(0);
            chosedIndex.add(-1);
            chosedIndex.add(-1);
            this.districtValue = "0";
            searchBarView.setBarText(0, context.getResources().getString(R.string.searchbar_location));
        } else {// 找到district 在list中的下标，设置
            this.districtValue = districtValue;
            searchBarView.setBarText(0, regionList.get(findSelect));

            // 区域的下标
            int last = 2;
            if (!isSameCity || isMapMode) {
                last--;
            }

            Integer key = last;// index 不为0
            List<Integer> chosedIndex = locationChosedMap.get(0);
            if (chosedIndex == null) {
                chosedIndex = new ArrayList<Integer>();
                locationChosedMap.put(0, chosedIndex);
            }
            chosedIndex.clear();
            chosedIndex.add(key);
            chosedIndex.add(findSelect);
            chosedIndex.add(-1);
        }
    }

    public String getMetroId() {
        return metroId;
    }

    /**
     * 由地铁线id、站id设置选中项
     *
     * @param mId
     * @param sId
     */
    public void setMetroIdAndStationId(String mId, String sId) {
        // Unknown line ids fall back to 不限. lineIndex counts barSubwayMap entries up to the
        // matching name, so it is a position in metroList order. The station is found by id and
        // its name's position in that line's list, which includes the leading 不限 in list mode,
        // becomes stationIndex. A station that is not found gives 0.
        if (subwayMap == null || subwayMap.isEmpty()) {
            return;
        }
        // 遍历地铁线列表数据 找到地铁线下标
        //地铁线是否有效
        MetroBean mb = null;
        Iterator<MetroBean> iterator0 = subwayMap.keySet().iterator();
        while (iterator0.hasNext()) {
            MetroBean metroBean = iterator0.next();
            if (metroBean.getId().equals(mId)) {
                mb = metroBean;
                break;
            }
        }
        if (mb == null) {
            List<Integer> chosedIndex = locationChosedMap.get(0);
            chosedIndex.clear();
            chosedIndex.add(0);
            chosedIndex.add(-1);
            chosedIndex.add(-1);
            searchBarView.setBarText(0, context.getResources().getString(R.string.searchbar_location));
            return;
        }

        int lineIndex = -1;
        int stationIndex = -1;
        List<String> subways = new ArrayList<String>();
        Iterator<Map.Entry<String, List<String>>> iterator1 = barSubwayMap.entrySet().iterator();
        while (iterator1.hasNext()) {
            lineIndex += 1;
            Map.Entry<String, List<String>> tempEntry = iterator1.next();
            if (tempEntry.getKey().equals(mb.getName())) {
                subways = tempEntry.getValue();
                break;
            }
        }

        //地铁站是否有效
        Station station = null;
        LinkedHashMap<String, Station> subwayStationMap = subwayMap.get(mb);
        Iterator<Station> iterator2 = subwayStationMap.values().iterator();
        while (iterator2.hasNext()) {
            Station value = iterator2.next();
            if (value.getId().equals(sId)) {
                station = value;
                break;
            }
        }
        if (station != null) {
            for (int i = 0; i < subways.size(); i++) {
                if (subways.get(i).equals(station.getName())) {
                    stationIndex = i;
                }
            }
        } else {
            // 选中的站点无效,设置为所选地铁的第一项（不限）
            stationIndex = 0;
        }

        // An unresolved line or station leaves both indices at -1 and clears the ids, but the
        // route below is still written with the subway group.
        if (lineIndex == -1 || stationIndex == -1) {
            lineIndex = -1;
            stationIndex = -1;
            metroId = "";
            stationId = "";
            searchBarView.setBarText(0, context.getResources().getString(R.string.searchbar_location));
        } else {
            metroId = mId;
            if (stationIndex == 0) {
                stationId = "0";
                searchBarView.setBarText(0, mb.getName());
            } else {
                searchBarView.setBarText(0, station.getName());
            }
        }
        // The subway group sits at 3 after 不限, 附近 and the region group, or at 2 without 附近.
        int last = 3;
        if (!isSameCity || isMapMode) {
            last--;
        }

        Integer key = last;// index 不为0
        List<Integer> chosedIndex = locationChosedMap.get(0);
        if (chosedIndex == null) {
            chosedIndex = new ArrayList<Integer>();
            locationChosedMap.put(0, chosedIndex);
        }
        chosedIndex.clear();
        chosedIndex.add(key);
        chosedIndex.add(lineIndex);
        chosedIndex.add(stationIndex);
    }

    public String getStationId() {
        return stationId;
    }

    public String getChannelValue() {
        return channelValue;
    }

    /**
     * 设置分类 channel id
     */
    public void setChannelValue(String channelId) {
        // The id is reverse-looked up to a position in channelList. When there is no match,
        // position 0 is used and channelValue becomes the id of the first label. Position 0 stores
        // the empty route [-1, -1, -1], and any other stores [0, position, -1].
        LinkedHashMap<String, String> channelMap = (LinkedHashMap) searchConfig.getConfig().get("channel");
        if (channelMap != null && channelList != null && !channelList.isEmpty()) {
            int findIndex = getKeyIndexInList(channelId, channelMap, channelList);
            if (findIndex == -1) {
                //没找到用不限
                findIndex = 0;
                channelValue = channelMap.get(channelList.get(findIndex));
            } else {
                channelValue = channelId;
            }
            // Channel is group 0, as getFilterData and generateSearchCondition read it.
            int index = 0;// 分类的位置
            if (isMapMode) {
                index = 0;
            }
            Integer key = index;
            List<Integer> chosedIndex = filterChosedMap.get(key);
            if (chosedIndex == null) {
                chosedIndex = new ArrayList<Integer>();
                filterChosedMap.put(key, chosedIndex);
            }
            chosedIndex.clear();


            if (findIndex == 0) {// 不限
                chosedIndex.add(-1);
                chosedIndex.add(-1);
                chosedIndex.add(-1);
            } else {// 设置到chosenList 中
                chosedIndex.add(key);
                chosedIndex.add(findIndex);
                chosedIndex.add(-1);
            }
        }

    }

    public String getPriceValue() {
        return priceValue;
    }

    /**
     * Needs the config and price labels and otherwise does nothing. The found position, or 0 when
     * there is no match, is written into the first value of the price route, and position 0 shows
     * the default price title on bar item 1.
     */
    public void setPriceValue(String priceValue) {
        if (searchConfig == null || searchConfig.getConfig() == null) {
            return;
        }

        LinkedHashMap<String, String> priceMap = (LinkedHashMap) searchConfig.getConfig().get("price");
        if (priceMap == null || priceList == null || priceList.isEmpty()) {
            return;
        }
        int findIndex = getKeyIndexInList(priceValue, priceMap, priceList);
        if (findIndex == -1) {
            //没找到用不限
            findIndex = 0;
            this.priceValue = priceMap.get(priceList.get(findIndex));
        } else {
            this.priceValue = priceValue;
        }

        List<Integer> chosedIndex = priceChosedMap.get(0);
        chosedIndex.set(0, findIndex);

        if (findIndex != 0) {
            searchBarView.setBarText(1, priceList.get(findIndex));
        } else {
            searchBarView.setBarText(1, context.getResources().getString(R.string.search_bar_new_price));
        }
    }

    public String getOrderValue() {
        return orderValue;
    }

    public String getFeatureValue() {
        return featureValue;
    }

    public String getFeatureKey() {
        return featureKey;
    }

    /**
     * Works like setChannelValue but on group 1, and also records the chosen label in featureKey.
     */
    public void setFeatureValue(String featureValue) {
        LinkedHashMap<String, String> featureMap = (LinkedHashMap) searchConfig.getConfig().get("tag");
        if (featureMap != null && featureList != null && !featureList.isEmpty()) {
            int findIndex = getKeyIndexInList(featureValue, featureMap, featureList);
            if (findIndex == -1) {
                //没找到用不限
                findIndex = 0;
                this.featureValue = featureMap.get(featureList.get(findIndex));
            } else {
                this.featureValue = featureValue;
            }
            featureKey = featureList.get(findIndex);
            int index = 1;// 特色的位置
            Integer key = index;// index 不为0
            List<Integer> chosedIndex = filterChosedMap.get(key);
            if (chosedIndex == null) {
                chosedIndex = new ArrayList<Integer>();
                filterChosedMap.put(key, chosedIndex);
            }
            chosedIndex.clear();
            if (findIndex == 0) {// 不限
                chosedIndex.add(-1);
                chosedIndex.add(-1);
                chosedIndex.add(-1);
            } else {// 设置到chosenList 中
                chosedIndex.add(key);
                chosedIndex.add(findIndex);
                chosedIndex.add(-1);
            }

        }
    }

    public String getRoomValue() {
        return roomValue;
    }

    /**
     * Works like setPriceValue but for room_tag and bar item 2, falling back to the default room
     * type title.
     */
    public void setRoomValue(String roomValue) {
        LinkedHashMap<String, String> roomMap = (LinkedHashMap) searchConfig.getConfig().get("room_tag");
        if (roomMap != null && roomList != null && !roomList.isEmpty()) {
            int findIndex = getKeyIndexInList(roomValue, roomMap, roomList);
            if (findIndex == -1) {
                //没找到用不限
                findIndex = 0;
                this.roomValue = roomMap.get(roomList.get(findIndex));
            } else {
                this.roomValue = roomValue;
            }

            List<Integer> chosedIndex = roomChosedMap.get(0);
            chosedIndex.set(0, findIndex);

            if (findIndex != 0) {
                searchBarView.setBarText(2, roomList.get(findIndex));
            } else {
                searchBarView.setBarText(2, context.getResources().getString(R.string.search_bar_new_house_type));
            }
        }
    }

    /**
     * 是否选择了附近
     *
     * @return bool
     */
    public boolean isNearbyChosen() {
        return isNearbyChosen;
    }

    /**
     * Only stores the flag; menus built afterwards, and the next derivation, follow it.
     */
    public void setMapMode(boolean isMapMode) {
        this.isMapMode = isMapMode;
    }

    /**
     * Reverse lookup: finds the first key whose value equals selectValue, then that key's position
     * in list2. E.g. map {A: "1", B: "5"}, list [不限, A, B] and value "5" give B and then 2.
     * Returns -1 for empty input, no value match, or a key that is missing from the list.
     */
    private static int getKeyIndexInList(String selectValue, LinkedHashMap<String, String> configMap, ArrayList<String> list2) {
        int findIndex = -1;
        if (TextUtils.isEmpty(selectValue) || configMap == null || list2 == null || configMap.isEmpty() || list2.isEmpty())
            return findIndex;
        Set<String> keys = configMap.keySet();
        String key = "";
        for (String key0 : keys) {
            String value = configMap.get(key0);
            if (value.equals(selectValue)) {
                key = key0;
                break;
            }
        }


        if (!TextUtils.isEmpty(key)) {
            for (int i = 0; i < list2.size(); i++) {
                if (list2.get(i).equals(key)) {// 获取下标
                    findIndex = i;
                    break;
                }
            }
        }
        return findIndex;
    }

    public ArrayList<String> getFeatureList() {
        return featureList;
    }

    public ArrayList<String> getRecommendList() {
        return recommendList;
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers affect later
     * derivations.
     */
    public LinkedHashMap<Integer, List<Integer>> getFilterChosedMap() {
        return filterChosedMap;
    }

    public LinkedHashMap<Integer, List<Integer>> getFilterChosedTempMap() {
        return filterChosedTempMap;
    }

    public LinkedHashMap<Integer, List<Integer>> getLocationChosedMap() {
        return locationChosedMap;
    }

    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Set by generateSearchCondition in map mode from district coordinates or a subway station;
     * null otherwise.
     */
    private LatLng searchPosition;

    public LatLng getSearchPosition() {
        return searchPosition;
    }
}

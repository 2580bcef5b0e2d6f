/*
 * Builds and drives the filter menus of a new-home search bar: location, price, room type, a
 * multi-section "筛选" menu and a horizontal sort strip. setSearchConfig copies the option lists
 * from a NewProfile into fields, and initSearchBarData turns them into SearchBarItem trees held in
 * a NewSearchBarData. It then re-checks earlier choices, taking them from FilterConditions or else
 * from a parameter map. The class registers itself as the bar's click, choose, multi-choose and
 * dismiss listener, and each finished choice, sort tap or clear refreshes the delete icon and asks
 * the listener to search. getSearchCondition turns the checked items and the sort choice into
 * request parameters, and setFilterConditions must run before setSearchConfig for its conditions
 * to be restored.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.searchbar.NewHouseSearchBar;
import com.jalrarix.library.searchbar.NewSearchBarData;
import com.jalrarix.library.searchbar.SearchBarConfig;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.tool.AppMethods;
import com.jalrarix.library.ui.adapter.SearchMenuAdapter;
import com.jalrarix.library.ui.adapter.item.newhouse.FeatureGridItem;
import com.jalrarix.library.ui.map.MapSearchConfig;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.MetroBean;
import com.jalrarix.newhouse.model.Station;
import com.jalrarix.taofang.net.model.HProfileTag;
import com.jalrarix.taofang.net.model.ListData;
import com.jalrarix.taofang.net.model.Metro;
import com.jalrarix.taofang.net.model.NewProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewSearchBarConfig extends SearchBarConfig {
    private static final boolean DEBUG = false;
    private static final String TAG = "NewSearchBarConfig";
    /**
     * Static, so one value is shared by every instance; getLocationData reads it to decide whether
     * the 附近 group is added to the location menu.
     */
    private static boolean isSameCity = true;//默认为同城
    private Context context;
    /**
     * Receives onStartSearch from startSearch; while it is null, finished choices, sort taps and
     * clears update the menus but start no search.
     */
    private SearchBarConfigListener configListener;
    private NewHouseSearchBar searchBarView;
    private NewSearchBarData searchBarData;

    /**
     * Name-to-value map from the profile; getPriceData turns each entry into a price item after a
     * leading 不限 item whose value is "0".
     */
    private LinkedHashMap<String, String> priceList;
    private List<HProfileTag> roomList;//户型
    // 附近
    private LinkedHashMap<String, String> radiousList;
    /**
     * 区域搜索
     */
    private LinkedHashMap<String, String> regionList;
    /**
     * 版块搜索
     */
    private LinkedHashMap<String, String> blockList;
    /**
     * 地铁搜索
     */
    private List<Metro> subwayMap;

    private List<HProfileTag> featureList;//特色

    // 查询位置
    private LatLng searchPosition;
    /**
     * Built by initData from the profile's recommend tags, with each tag id turned into a string;
     * it feeds the 特色 section and is exposed by getRecommendList.
     */
    private ArrayList<FeatureGridItem.TagBean> recommendList;

    private LinkedHashMap<String, String> channelList;
    private List<HProfileTag> areaList;
    private List<HProfileTag> saleTimeList;
    private List<HProfileTag> decorateList;
    private NewProfile newProfile;
    /**
     * Conditions handed in by the calling page; when both these and a profile are present,
     * initSearchBarData restores choices from them and ignores paramMap.
     */
    private FilterConditions filterConditions;

    /**
     * Root of the sort strip, with parameter "ordered" and one child per entry of sortList; child
     * 0 is the default choice. It stays null if getHScrollMenu finds no sort names.
     */
    private SearchBarItem rootSortItem;

    /**
     * Dim layer shown by onSearchBarClick while a menu is open and hidden again by onMenuDismiss;
     * every use checks it for null.
     */
    private View blackAlphaView;

    /**
     * The three arrays are parallel and indexed by position; only index 1 (价格) differs between
     * directions, "2" in orderValuesDown and "3" in orderValuesUp.
     */
    private final String[] orders = {"综合排序", "价格", "开盘时间", "关注度"};
    private final String[] orderValuesDown = {"0", "2", "4", "6"};
    private final String[] orderValuesUp = {"0", "3", "4", "6"};
    private ArrayList<String> sortList;

    /**
     * Holds the same Map object the caller passed to setSearchParam, so the clear() in
     * initSearchBarData also empties the caller's map.
     */
    private Map<String, String> paramMap;

    /**
     * Registers the listeners at once through initView, but all menus stay empty until
     * setSearchConfig supplies a profile.
     */
    public NewSearchBarConfig(Context context, NewHouseSearchBar searchBarView) {
        this.context = context;
        this.searchBarView = searchBarView;
        searchBarData = new NewSearchBarData();
        filterMoreBuffer = new StringBuffer("");
        sortList = new ArrayList<>();
        initView();
    }

    public NewSearchBarConfig(Context context, NewHouseSearchBar searchBarView, View blackAlphaView) {
        this(context, searchBarView);
        this.blackAlphaView = blackAlphaView;
    }

    /**
     * 查找值为value的键在列表中的位置，找不到返回-1
     */
    private static int getKeyIndexInList(String value, LinkedHashMap<String, String> map, ArrayList<String> list) {
        if (TextUtils.isEmpty(value) || map == null || list == null || map.isEmpty() || list.isEmpty()) {
            return -1;
        }
        String key = "";
        for (String k : map.keySet()) {
            if (map.get(k).equals(value)) {
                key = k;
                break;
            }
        }
        if (!TextUtils.isEmpty(key)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(key)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBlackAlphaView(View blackAlphaView) {
        this.blackAlphaView = blackAlphaView;
    }

    /**
     * 设置是否同城
     *
     * @param isSameCity
     */
    public void setIsSameCity(boolean isSameCity) {
        // The flag is stored before the rebuild so getLocationData sees it; before a profile is
        // loaded getLocationData returns at once, so only the flag changes.
        NewSearchBarConfig.isSameCity = isSameCity;
        getLocationData();
    }

    /**
     * Entry point for loading menu options; it rebuilds every menu and drops any earlier checks.
     */
    public void setSearchConfig(NewProfile newProfile) {
        this.newProfile = newProfile;
        initData();
    }

    private void initSearchBarData() {
        // A new data object is created so that checks from an earlier profile do not carry over.
        searchBarData = new NewSearchBarData();
        // The sort strip is built first because the FilterConditions branch below reads
        // rootSortItem, and the location, price and room menus must exist before choices are
        // restored into them.
        getHScrollMenu();

        getLocationData();
        getPriceData();
        getRoomData();

        getFilterData();
        FilterConditions fc = filterConditions;
        // FilterConditions take precedence: paramMap is only bound when no conditions were handed
        // in.
        if (fc != null && newProfile != null) {
            setLocationChosenItem();
            int price = -1;
            int rooms = -1;
            int orderValue = -1;
            String order = fc.getSortField();
            // A null or non-numeric price range leaves price at -1, which skips the price restore.
            // A value such as "3" selects the price child whose price value is "3".
            try {
                price = Integer.parseInt(fc.getPriceRange());
            } catch (Exception e) {
            }
            if (price >= 0 && searchBarData.getPriceMenu() != null
                    && searchBarData.getPriceMenu().getChildren() != null) {
                SearchBarItem item = searchBarData.getPriceMenu().getItemByParameter("price",
                        price + "");
                // A match named 不限 is left unchecked so the bar keeps its default label.
                if (!"不限".equals(item.getName())) {
                    item.setChecked(true);
                    searchBarView.setBarText(1, item.getName());
                }
            }
            try {
                rooms = Integer.parseInt(fc.getHouseTypeRange());
            } catch (Exception e) {
            }
            if (rooms >= 0 && searchBarData.getRoomMenu() != null
                    && searchBarData.getRoomMenu().getChildren() != null) {
                SearchBarItem item = searchBarData.getRoomMenu().getItemByParameter("roomtag_id",
                        rooms + "");
                if (!"不限".equals(item.getName())) {
                    item.setChecked(true);
                    searchBarView.setBarText(2, item.getName());
                }
            }
            // Each multi-select section is found by its display name; the whole ids string is
            // compared with each child value.
            setMultiChosenItem("全景看房", fc.getIs360());
            setMultiChosenItem("类型", fc.getTypeRange());
            setMultiChosenItem("特色", fc.getSpecialRange());
            /**************处理排序选项*****************/
            try {
                // A missing or non-numeric sort type leaves orderValue at -1.
                orderValue = Integer.parseInt(fc.getSortType());
            } catch (Exception e) {
            }
            // 遍历排序类型找到要设置的item
            List<SearchBarItem> children = rootSortItem.getChildren();
            // Sort fields map to sort items by name. startTime and focusDegree have no direction,
            // so orderValue becomes -1 and no value is set. For price the direction is inverted:
            // sortType 0 becomes state 1, which picks stateValues[1] = "2", and any other
            // sortType, including -1, becomes state 0, which picks "3". An unknown field leaves
            // itemName empty, so the sort is left as built.
            if (!TextUtils.isEmpty(order)) {
                String itemName = "";
                if (order.equals("startTime")) {
                    orderValue = -1;
                    itemName = "开盘时间";
                } else if (order.equals("focusDegree")) {
                    orderValue = -1;
                    itemName = "关注度";
                } else if (order.equals("price")) {
                    itemName = "价格";
                    if (orderValue == 0) {
                        orderValue = 1;
                    } else {
                        orderValue = 0;
                    }
                }
                for (SearchBarItem sitem : children) {
                    if (sitem.getName().equals(itemName)) {
                        rootSortItem.clear();
                        sitem.setChecked(true);
                        sitem.setState(orderValue);
                        // Only 价格 has stateValues, so the -1 used for the other fields skips this
                        // lookup.
                        if (orderValue >= 0 && orderValue <= 1) {
                            sitem.setValue(sitem.getStateValues().get(orderValue));
                        }
                        break;
                    }
                }
            }
            // Emptying the map here keeps these stale parameters from being bound again after the
            // FilterConditions were applied.
            if (paramMap != null) {
                paramMap.clear();
            }
        } else if (paramMap != null && !paramMap.isEmpty()) {
            // checkMore is false because the loop below and refreshDeleteIcon already do the 筛选
            // colouring and the icon update.
            bindSearchParam(false, true);
        }
        // If any 筛选 section holds a checked item, bar 3 is given the text "change_color" in place
        // of a label.
        for (SearchBarItem item : searchBarData.getMoreMenu().getChildren()) {
            if (item.getChecked()) {
                searchBarView.setBarText(3, "change_color");
                break;
            }
        }
        refreshDeleteIcon();
    }

    /**
     * The delete icon is enabled when any menu item is checked, or when any sort child other than
     * index 0 is checked. Example: only 价格 sort chosen gives a hit at index 1 and the icon turns
     * on, while the default 综合排序 alone does not count.
     */
    private void refreshDeleteIcon() {
        boolean canDelete = searchBarData.isChecked();
        if (!canDelete && rootSortItem != null) {
            int sum = rootSortItem.getChildren().size();

            for (int i = 1; i < sum; i++) {
                if (rootSortItem.getChildren().get(i).isChecked()) {
                    canDelete = true;
                    break;
                }
            }
        }
        searchBarView.changeDeleteIcon(canDelete);
    }

    /**
     * 反向设置位置
     */
    private void setLocationChosenItem() {
        // locationType 1 restores a district path and 2 a metro path. If parsing fails, the type
        // stays 0 and locationDetail stays "", so nothing is restored.
        int locationType = 0;
        String locationDetail = "";
        String locationDetailThird = "";
        try {
            locationType = Integer.parseInt(filterConditions.getLocationType());
            locationDetail = filterConditions.getLocationDetail();
        } catch (Exception e) {
        }
        if (locationType == 1) {
            // 是区域
            SearchBarItem regionItem = null;
            // In 西安 the district group is named 环线, matching the name getLocationData gives it
            // there.
            if ("西安".equals(HouseTinkerApplicationLike.getInstance().getCityName())) {
                regionItem = searchBarData.getWeizhiMenu().getItemByName("环线");
            } else {
                regionItem = searchBarData.getWeizhiMenu().getItemByName("区域");
            }

            if (regionItem == null || regionItem.getChildren() == null) {
                return;
            }
            SearchBarItem blockItem = null;
            for (SearchBarItem item : regionItem.getChildren()) {
                if (item.getValue().equals(locationDetail)) {
                    blockItem = item;
                    break;
                }
            }
            if (blockItem == null) {
                return;
            }
            regionItem.setChecked(true);
            blockItem.setChecked(true);
            // The bar shows the district first and is overwritten below if a third-level block
            // also matches, so the deepest matched name wins.
            searchBarView.setBarText(0, blockItem.getName());

            // 遍历版块
            locationDetailThird = filterConditions.getLocationDetailThird();
            if (TextUtils.isEmpty(locationDetailThird) || blockItem.getChildren() == null) {
                return;
            }
            for (SearchBarItem item : blockItem.getChildren()) {
                if (locationDetailThird.equals(item.getValue())) {
                    item.setChecked(true);
                    searchBarView.setBarText(0, item.getName());
                    break;
                }
            }
        } else if (locationType == 2) {
            // 是地铁
            SearchBarItem metroItem = searchBarData.getWeizhiMenu().getItemByName("地铁");
            if (metroItem == null || metroItem.getChildren() == null) {
                return;
            }
            SearchBarItem stationItem = null;
            // There is no break, so when several lines share the value, the last match is used.
            for (SearchBarItem item : metroItem.getChildren()) {
                if (item.getValue().equals(locationDetail)) {
                    stationItem = item;
                }
            }
            if (stationItem == null) {
                return;
            }

            locationDetailThird = filterConditions.getLocationDetailThird();
            SearchBarItem sitem = null;
            for (SearchBarItem item : stationItem.getChildren()) {
                if (item.getValue().equals(locationDetailThird)) {
                    sitem = item;
                }
            }
            String barTxt = stationItem.getName();
            // If no station matches, the line's child with dttag_id "0" is checked instead and the
            // bar shows the line name; otherwise the bar shows the station name.
            if (sitem == null) {
                sitem = stationItem.getItemByParameter("dttag_id", "0");
            } else {
                barTxt = sitem.getName();
            }

            metroItem.setChecked(true);
            stationItem.setChecked(true);
            if (sitem != null) {
                sitem.setChecked(true);
            }
            searchBarView.setBarText(0, barTxt);
        }
    }

    /**
     * Empty ids or "-1" mean no choice. Because the whole ids string must equal a child's value, a
     * comma-joined list of several ids matches only a child with that exact value.
     */
    private void setMultiChosenItem(String itemName, String ids) {
        SearchBarItem tempItem = searchBarData.getMoreMenu().getItemByName(itemName);
        if (tempItem == null || tempItem.getChildren() == null) {
            return;
        }
        if (TextUtils.isEmpty(ids) || "-1".equals(ids)) {
            return;
        }
        for (SearchBarItem item : tempItem.getChildren()) {
            if (ids.equals(item.getValue())) {
                if (!"不限".equals(item.getName())) {
                    item.reverseCheck();
                }
            }
        }
    }

    /**
     * Clears the menus first (and the sort too when setOrder is true), then re-checks items from
     * paramMap, so earlier checks never mix with the bound parameters.
     */
    private void bindSearchParam(boolean checkMore, boolean setOrder) {
        clear(setOrder);
        Set<Map.Entry<String, String>> params = paramMap.entrySet();
        // 反向设置选项值
        // 位置
        SearchBarItem rootItem = searchBarData.getWeizhiMenu();
        if (rootItem != null) {
            // Finds the location group whose weizhi value matches the map's weizhi entry; if that
            // group has children, the lookups below search inside it instead of the root menu.
            SearchBarItem weizhiItem = rootItem.getItemByParameter("weizhi",
                    paramMap.get("weizhi"));
            if (weizhiItem.hasChildren()) {
                rootItem = weizhiItem;
            }

            for (Map.Entry<String, String> p : params) {
                SearchBarItem temp = rootItem.getItemByParameter(p.getKey(), p.getValue());
                // For each parameter found in the chosen group, the bar gets its name, the item is
                // single-checked, and among its children the first one for which
                // NewHouseSearchBar.isHideCheckedText holds is checked as well.
                if (!TextUtils.isEmpty(temp.getName()) && !temp.getChecked() && !NewHouseSearchBar.isHideCheckedText((temp.getName()))) {
                    searchBarView.setBarText(0, temp.getName());
                    if (temp.hasChildren()) {// 取二级
                        for (SearchBarItem item : temp.getChildren()) {
                            if (NewHouseSearchBar.isHideCheckedText((item.getName()))) {
                                item.reverseCheckSingle();
                                break;
                            }
                        }
                    }
                    if (!temp.getChecked()) {
                        temp.reverseCheckSingle();
                    }
                }
            }

            // If no parameter produced a check, the group itself is checked so the menu still
            // shows which location tab is open.
            if (!rootItem.isChecked()) {// 未选中
                rootItem.setChecked(true);
                if (!NewHouseSearchBar.isHideCheckedText(rootItem.getName())) {
                    searchBarView.setBarText(0, rootItem.getName());
                }
                if (rootItem.hasChildren()) {// 取二级
                    for (SearchBarItem item : rootItem.getChildren()) {
                        if (NewHouseSearchBar.isHideCheckedText((item.getName()))) {
                            item.setChecked(true);
                            break;
                        }
                    }
                }
            }
        }

        // 价格
        rootItem = searchBarData.getPriceMenu();
        SearchBarItem priceItem = null;
        if (rootItem != null) {
            priceItem = rootItem.getItemByParameter("price", paramMap.get("price"));
        } else {
            priceItem = new SearchBarItem();
        }
        if (!TextUtils.isEmpty(priceItem.getName()) && !priceItem.getChecked()) {
            searchBarView.setBarText(1, priceItem.getName());
            priceItem.reverseCheck();
        }

        // 户型
        rootItem = searchBarData.getRoomMenu();
        SearchBarItem roomItem = null;
        if (rootItem != null) {
            roomItem = rootItem.getItemByParameter("roomtag_id", paramMap.get("roomtag_id"));
        } else {
            roomItem = new SearchBarItem();
        }
        if (!TextUtils.isEmpty(roomItem.getName()) && !roomItem.getChecked()) {
            searchBarView.setBarText(2, roomItem.getName());
            roomItem.reverseCheck();
        }

        // 更多
        rootItem = searchBarData.getMoreMenu();
        SearchBarItem moreItem = null;
        for (Map.Entry<String, String> p : params) {
            if (p.getKey().equals("tag_id")) {
                String id = paramMap.get("tag_id");
                //特色
                if ("0".equals(id)) {
                    continue;
                }
            }
            // Values are split on commas so that a multi-select value such as "3,5" checks each
            // listed item. Every parameter is tried against the 筛选 menu, and lookups that give an
            // empty name are skipped.
            String[] moreItems = p.getValue().split(",");
            for (String key : moreItems) {
                moreItem = rootItem.getItemByParameter(p.getKey(), key);
                if (TextUtils.isEmpty(moreItem.getName())) {
                    continue;
                }
                if (!moreItem.getChecked()) {
                    moreItem.reverseCheck();
                }
            }
        }

        // The sort choice is applied through SearchBarUtils only when the caller asked for it and
        // the map carries an ordered value.
        if (setOrder && paramMap.containsKey("ordered")) {
            SearchBarUtils.setOrderValue(paramMap.get("ordered"), rootSortItem);
        }
        // setSearchParam passes true here; initSearchBarData passes false because it runs the same
        // colouring and icon refresh itself afterwards.
        if (checkMore) {
            for (SearchBarItem item : searchBarData.getMoreMenu().getChildren()) {
                if (item.getChecked()) {
                    searchBarView.setBarText(3, "change_color");
                    break;
                }
            }
            refreshDeleteIcon();
        }

    }

    @Override
    protected void getPriceData() {
        // Builds the price menu with 不限/"0" at index 0 and the profile entries after it in map
        // order. Example: {"A"→"1"} gives children [不限/0, A/1] under parameter "price".
        List<SearchBarItem> priceItides = getListBarItem(priceList);
        SearchBarItem temap = new SearchBarItem();
        temap.setName("不限");
        temap.setValue("0");
        priceItides.add(0, temap);
        SearchBarItem priceItem = new SearchBarItem();
        priceItem.setName("价格");
        priceItem.setParameter("price");
        priceItem.setChildren(priceItides);
        searchBarData.setPriceMenu(priceItem);
    }

    /**
     * Same shape as the price menu, built from room tags under parameter roomtag_id.
     */
    private void getRoomData() {
        List<SearchBarItem> roomItem = MapSearchConfig.getListBarItemFromTag(
                roomList, true);
        SearchBarItem temap = new SearchBarItem();
        temap.setName("不限");
        temap.setValue("0");
        roomItem.add(0, temap);
        SearchBarItem priceItem = new SearchBarItem();
        priceItem.setName("户型");
        priceItem.setParameter("roomtag_id");
        priceItem.setChildren(roomItem);
        searchBarData.setRoomMenu(priceItem);
    }


    /**
     * 获取筛选菜单的数据源
     */
    private SearchBarItem getFilterData() {
        // Sections are added only when their source has data, in the order 特色, 类型, 面积, 开盘时间, 装修,
        // and each carries the request parameter used when it is read back.
        List<SearchBarItem> chicldren = new ArrayList<SearchBarItem>(10);
        //------------------添加特色---------------------------------
        if (recommendList != null && !recommendList.isEmpty()) {
            // Unlike the other sections, the 特色 children are built directly from recommendList,
            // with no leading 不限 entry.
            SearchBarItem item = new SearchBarItem();
            item.setName("特色");
            item.setParameter("tag_id");
            List<SearchBarItem> tagNameList = new ArrayList<SearchBarItem>(recommendList.size());
            for (FeatureGridItem.TagBean t : recommendList) {
                SearchBarItem sitem = new SearchBarItem();
                sitem.setName(t.name);
                sitem.setValue(t.id);
                tagNameList.add(sitem);
            }
            item.setChildren(tagNameList);
            chicldren.add(item);
        }
        // ---------------------添加类别------------------------------------
        if (channelList != null && !channelList.isEmpty()) {
            // 筛选分类项，并添加到筛选菜单中
            SearchBarItem channelItem = new SearchBarItem();
            channelItem.setName("类型");
            channelItem.setParameter("p");
            channelItem.setChildren(getListBarItem(channelList));
            chicldren.add(channelItem);
        }
        // ---------------------添加面积-----------------------------------
        if (areaList != null && !areaList.isEmpty()) {
            SearchBarItem areaItem = new SearchBarItem();
            areaItem.setName("面积");
            areaItem.setParameter("mjtagid");
            areaItem.setChildren(MapSearchConfig.getListBarItemFromTag(areaList, true));
            chicldren.add(areaItem);
        }
        // ---------------------添加开盘时间-----------------------------------
        if (saleTimeList != null && !saleTimeList.isEmpty()) {
            SearchBarItem timeItem = new SearchBarItem();
            timeItem.setName("开盘时间");
            timeItem.setParameter("kptagid");
            timeItem.setChildren(MapSearchConfig.getListBarItemFromTag(saleTimeList, true));
            chicldren.add(timeItem);
        }
        // ---------------------添加装修-----------------------------------
        if (decorateList != null && !decorateList.isEmpty()) {
            SearchBarItem decorateItem = new SearchBarItem();
            decorateItem.setName("装修");
            decorateItem.setParameter("decoratetagid");
            decorateItem.setChildren(MapSearchConfig.getListBarItemFromTag(decorateList, true));
            chicldren.add(decorateItem);
        }
        //--------------------------设置多选项---------------------------------
        Set<String> multiSet = new HashSet<String>();
        multiSet.add("mjtagid");
        multiSet.add("tag_id");
        searchBarView.setMultiSet(multiSet);
        // --------------------------筛选项--------------------------------------
        SearchBarItem moreItem = new SearchBarItem();
        moreItem.setName("筛选");
        moreItem.setChildren(chicldren);
        searchBarData.setMoreMenu(moreItem);
        return moreItem;
    }

    /**
     * 构造位置数据
     */
    private void getLocationData() {
        // Without a profile the method returns early, leaving whatever location menu searchBarData
        // already held.
        if (newProfile == null) {
            return;
        }
        // Children are, in order: 不限, 附近 (same city only), the district group, the metro group,
        // and 板块, which is added only when the profile has no district list.
        List<SearchBarItem> locationList = new ArrayList<SearchBarItem>(10);
        SearchBarItem temp = new SearchBarItem();
        temp.setName("不限");
        temp.setValue("0");
        locationList.add(temp);
        // 同城显示附近
        if (isSameCity) {
            temp = new SearchBarItem();
            temp.setName("附近");
            temp.setValue("附近");
            temp.setParameter("nearbytag_id");
            temp.setChildren(getListBarItem(radiousList));
            locationList.add(temp);
        }

        /**
         * 更新筛选中区域版块数据，有区域版块取区域下的版块，没有区域版块则取版块列表数据
         */
        List<SearchBarItem> block = null;
        // The district group takes districts with nested blocks from dist_list when it is present,
        // and otherwise the flat region map. The group parameter is "dist", while each district
        // item built by getDistBarItem uses "block".
        if (newProfile.getDist_list() != null && newProfile.getDist_list().size() > 0) {
            block = getDistBarItem(newProfile.getDist_list());
        } else if (regionList != null && regionList.size() > 0) {
            block = getListBarItem(regionList);
        }
        if (block != null) {
            temp = new SearchBarItem();
            if (!TextUtils.isEmpty(HouseTinkerApplicationLike.getInstance().getCityName()) && HouseTinkerApplicationLike.getInstance().getCityName().equals("西安")) {
                temp.setName("环线");
                temp.setValue("环线");
            } else {
                temp.setName("区域");
                temp.setValue("区域");
            }
            temp.setParameter("dist");
            temp.setChildren(block);
            locationList.add(temp);
        }

        if (subwayMap != null && subwayMap.size() > 0) {
            SearchBarItem metroData = MapSearchConfig.getMetroData(subwayMap, "dttype_id", "dttag_id", true);
            locationList.add(metroData);
        }

        if (blockList != null && blockList.size() > 0) {
            // When districts carry nested blocks, the separate 板块 group is left out.
            if (newProfile.getDist_list() == null || newProfile.getDist_list().isEmpty()) {
                temp = new SearchBarItem();
                temp.setName("板块");
                temp.setValue("板块");
                temp.setParameter("block");
                temp.setChildren(getListBarItem(blockList));
                locationList.add(temp);
            }
        }
        temp = new SearchBarItem();
        temp.setName("位置");
        temp.setParameter("weizhi");
        temp.setChildren(locationList);
        searchBarData.setWeizhiMenu(temp);
    }

    /**
     * 获得地铁数据
     *
     * @param subwayMap
     * @param name
     * @param rootParameter
     * @param subParameter
     */
    private SearchBarItem getMetroItem(LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> subwayMap, String name, String rootParameter, String subParameter) {
        // Builds one item per line, whose children are 不限/"0" followed by station name→id in map
        // order; lines without stations become leaf items. The root item gets name as both its
        // name and value.
        List<SearchBarItem> nearByItems = new ArrayList<SearchBarItem>(20);
        for (Map.Entry<MetroBean, LinkedHashMap<String, Station>> metro : subwayMap
                .entrySet()) {
            SearchBarItem subwayItem = new SearchBarItem();
            subwayItem.setName(metro.getKey().getName());
            subwayItem.setValue(metro.getKey().getId());
            subwayItem.setParameter(subParameter);
            nearByItems.add(subwayItem);

            LinkedHashMap<String, Station> stations = metro.getValue();
            if (null != stations && !stations.isEmpty()) {
                List<SearchBarItem> childrenItems = new ArrayList<SearchBarItem>(20);
                SearchBarItem temp = new SearchBarItem();
                temp.setName("不限");
                temp.setValue("0");
                childrenItems.add(temp);
                Set<Map.Entry<String, Station>> entrys = stations.entrySet();
                for (Map.Entry<String, Station> entry : entrys) {
                    SearchBarItem addItem = new SearchBarItem();
                    addItem.setName(entry.getKey());
                    addItem.setValue(entry.getValue().getId());
                    childrenItems.add(addItem);
                }
                subwayItem.setChildren(childrenItems);
            }
        }
        SearchBarItem menu = new SearchBarItem();
        menu.setName(name);
        menu.setValue(name);
        menu.setParameter(rootParameter);
        menu.setChildren(nearByItems);
        return menu;
    }

    /**
     * 名称-值映射转为菜单项列表
     */
    private List<SearchBarItem> getListBarItem(LinkedHashMap<String, String> map) {
        // Always returns a new mutable list, even for a null or empty map, so callers can insert
        // 不限 at index 0. Keys become names and values become values, in the map's order.
        if (map == null || map.isEmpty()) {
            return new ArrayList<SearchBarItem>();
        }
        List<SearchBarItem> items = new ArrayList<SearchBarItem>(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            SearchBarItem item = new SearchBarItem();
            item.setName(entry.getKey());
            item.setValue(entry.getValue());
            items.add(item);
        }
        return items;
    }

    /**
     * 区域列表转为菜单项，区域下的版块作为二级项
     */
    private List<SearchBarItem> getDistBarItem(List<ListData> distList) {
        // Each district item gets parameter "block"; its children start with 不限/"0" followed by
        // its blocks, and a district without blocks becomes a leaf.
        if (distList == null || distList.isEmpty()) {
            return new ArrayList<SearchBarItem>();
        }
        List<SearchBarItem> distItems = new ArrayList<SearchBarItem>(distList.size());
        for (ListData dist : distList) {
            SearchBarItem distItem = new SearchBarItem();
            if (dist.getList() != null && !dist.getList().isEmpty()) {
                List<SearchBarItem> blockItems = new ArrayList<SearchBarItem>(dist.getList().size());
                SearchBarItem temp = new SearchBarItem();
                temp.setName("不限");
                temp.setValue("0");
                blockItems.add(temp);
                for (ListData block : dist.getList()) {
                    SearchBarItem blockItem = new SearchBarItem();
                    blockItem.setName(block.getName());
                    blockItem.setValue(block.getId());
                    blockItems.add(blockItem);
                }
                distItem.setChildren(blockItems);
            }
            distItem.setName(dist.getName());
            distItem.setValue(dist.getId());
            distItem.setParameter("block");
            distItems.add(distItem);
        }
        return distItems;
    }

    private void initView() {
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
        // 清除筛选条件
        searchBarView.getDeleteConidtionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "xflb-czsxx", null);
                clear(true);
                startSearch();
            }
        });
    }

    private void initData() {
        if (orders != null) {
            // sortList is rebuilt from orders on each load, so the strip always has the same four
            // names as the value arrays indexed by getHScrollMenu.
            sortList = (ArrayList) AppMethods.toList(orders);
        }
        // With a null profile the option fields keep their earlier values, but initSearchBarData
        // still rebuilds from them.
        if (newProfile != null) {
            radiousList = newProfile.getNearByTagMap();
            featureList = newProfile.getTagArray();
            recommendList = new ArrayList<>();
            List<HProfileTag> recommendTag = newProfile.getRecommendTag();
            if (recommendTag != null) {
                for (HProfileTag tag : recommendTag) {
                    recommendList.add(new FeatureGridItem.TagBean(tag.getTag_name(), String.valueOf(tag.getTag_id())));
                }
            }
            channelList = newProfile.getChannelMap();
            areaList = newProfile.getMjtag();
            saleTimeList = newProfile.getKptag();
            decorateList = newProfile.getDecoratetag();
            regionList = newProfile.getDistrictMap();
            blockList = newProfile.getBlockMap();
            subwayMap = newProfile.getMetro();
            priceList = newProfile.getPriceMap();
            roomList = newProfile.getRoomtag();
        }
        initSearchBarData();
    }

    /**
     * Clears the location menu and resets bar 0 to "tag" only if one of its top-level groups is
     * checked; otherwise nothing changes.
     */
    public void clearWeizhi() {
        int size = searchBarData.getWeizhiMenu().getChildren().size();
        for (int i = 0; i < size; i++) {
            SearchBarItem item = searchBarData.getWeizhiMenu().getChildren().get(i);
            if (item.isChecked()) {
                searchBarData.getWeizhiMenu().clear();
                searchBarView.setBarText(0, "tag");
                break;
            }
        }
    }

    /**
     * 设置左边区域选中text
     *
     * @param name
     */
    public void setDistrictName(String name) {
        if (searchBarData != null) {
            if (searchBarData.getWeizhiMenu() != null) {
                searchBarData.getWeizhiMenu().clear();
                searchBarData.getWeizhiMenu().getItemByName(name).reverseCheck();
            }
            searchBarView.setBarText(0, name);
        }
    }

    /**
     * The location menu is always cleared first, so an empty or "0" value just removes the choice,
     * but the bar text is left as it was.
     */
    public void setDistrictValue(String value) {
        if (searchBarData != null && searchBarData.getWeizhiMenu() != null) {
            searchBarData.getWeizhiMenu().clear();
        }
        if (TextUtils.isEmpty(value) || "0".equals(value)) {
            return;
        }
        if (searchBarData != null) {
            if (searchBarData.getWeizhiMenu() != null) {
                SearchBarItem item = searchBarData.getWeizhiMenu().getItemByParameter("dist", value);
                item.reverseCheck();
                searchBarView.setBarText(0, item.getName());
            }

        }
    }

    /**
     * Does nothing when the profile had no metro data. Both ids are looked up across the whole
     * location menu, and a station is preferred over a line.
     */
    public void setMetroIdAndStationId(String typeId, String stationId) {
        if (subwayMap == null || subwayMap.isEmpty()) return;
        searchBarData.getWeizhiMenu().clear();
        SearchBarItem typeItem = searchBarData.getWeizhiMenu().getItemByParameter("dttype_id", typeId);
        SearchBarItem stationItem = searchBarData.getWeizhiMenu().getItemByParameter("dttag_id", stationId);
        if (stationItem != null) {
            stationItem.reverseCheck();
            searchBarView.setBarText(0, stationItem.getName());
        } else if (typeItem != null) {
            typeItem.reverseCheck();
            searchBarView.setBarText(0, typeItem.getName());
        }

    }

    /**
     * 设置类型值
     *
     * @param typeList1
     */
    public void setChannelValue(String typeList1) {
        searchBarData.getMoreMenu().getItemByName("类型").clear();
        searchBarData.getMoreMenu().getItemByParameter("p", typeList1).reverseCheck();
    }

    public void setPriceValue(String priceValue) {
        searchBarData.getPriceMenu().clear();
        searchBarData.getPriceMenu().getItemByParameter("price", priceValue).reverseCheck();
    }

    public void setFeatureValue(String id) {
        searchBarData.getMoreMenu().getItemByName("特色").clear();
        searchBarData.getMoreMenu().getItemByParameter("tag_id", id).reverseCheck();
    }

    /**
     * The item is looked up by display name across the whole 筛选 menu after only the 特色 section was
     * cleared. The icon and the bar colour change only when the item was not already checked.
     */
    public void setFeatureName(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        SearchBarItem featureItem = searchBarData.getMoreMenu().getItemByName("特色");
        if (featureItem.getChildren() == null) {
            return;
        }
        featureItem.clear();
        SearchBarItem item = searchBarData.getMoreMenu().getItemByName(text);
        if (!item.getChecked()) {
            item.reverseCheck();
            searchBarView.changeDeleteIcon(true);
            searchBarView.setBarText(3, "change_color");
        }
    }

    /**
     * Reads the value passed to setSearchParam, not the current menu state, so it returns null
     * before any parameters were set.
     */
    public String getFeatureValue() {
        if (paramMap == null) {
            return null;
        }
        return paramMap.get("tag_id");
    }

    public FilterConditions getFilterConditions() {
        return filterConditions;
    }

    public void setRoomValue(String rootTypeList) {
        searchBarData.getRoomMenu().clear();
        searchBarData.getRoomMenu().getItemByParameter("roomtag_id", rootTypeList).reverseCheck();
    }

    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    @Override
    public HashMap<String, String> getSearchCondition() {
        HashMap<String, String> param = searchBarData.getParamMap();
        searchPosition = null;
        String block = param.get("block");
        if (!TextUtils.isEmpty(block) && !"0".equals(block)) {
            param.remove("dist");
        }
        // The sort value is read through the root's "ordered" parameter and parsed to an int; a
        // missing or non-numeric value gives -1. Example: 价格 checked with value "3" sends ordered
        // "3". Without a sort strip, "-1" is sent.
        if (rootSortItem != null) {
            //不选择任何排序，会传-1
            int sort = -1;
            try {
                String sortValue = rootSortItem.getParameterAndValue().get(rootSortItem.getParameter());
                if (!TextUtils.isEmpty(sortValue)) {
                    sort = Integer.valueOf(sortValue);//排序规则
                }
            } catch (Exception e) {

            }
            param.put(rootSortItem.getParameter(), sort + "");
        } else {
            param.put("ordered", "-1");//排序规则
        }
        return param;
    }

    @Override
    public boolean onSearchBarClick(TextView menuTextView) {
        int id = menuTextView.getId();

        if (id == R.id.view_search_bar_region_text) {
            // 位置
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

    @Override
    protected StringBuffer getFilterBuffer(int id, List<SearchBarItem> checkedItems, SearchBarItem currentItem) {
        StringBuffer filterBuffer = null;
        if (id == R.id.view_search_bar_region_text) {
            filterBuffer = new StringBuffer("位置");

            buildStrFromList(checkedItems, filterBuffer);

        } else if (id == R.id.view_search_bar_price_text) {
            filterBuffer = new StringBuffer("价格");

            buildStrFromList(checkedItems, filterBuffer);
        } else if (id == R.id.view_search_bar_room_text) {
            filterBuffer = new StringBuffer("户型");

            buildStrFromList(checkedItems, filterBuffer);
        } else if (id == R.id.view_search_bar_filter_text) {
            filterBuffer = new StringBuffer("筛选");
            // Text gathered by onMultiChoose is used once and then dropped, so the next single
            // choice falls back to buildMoreFilter. Example: a pending "更多_X " gives "筛选_更多_X ".
            if (filterMoreBuffer != null && filterMoreBuffer.length() > 0) {
                //多选
                filterBuffer.append("_");
                filterBuffer.append(filterMoreBuffer.toString());
                filterMoreBuffer = null;
            } else {
                //单选
                String filterStr = buildMoreFilter(currentItem);
                if (!TextUtils.isEmpty(filterStr)) {
                    filterBuffer.append("_");
                    filterBuffer.append(filterStr);
                }
            }

        } else {
            filterBuffer = new StringBuffer();
        }
        return filterBuffer;
    }


    @Override
    public void onChooseFinished(TextView menuTextView, List<SearchBarItem> chooseItems, List<Integer> selectedPosition) {
        analyticFilter(menuTextView.getId(), context.getClass().getName(),
                "xflb-sxan", chooseItems,
                searchBarData == null ? null : searchBarData.getMoreMenu());

        refreshDeleteIcon();
        startSearch();
    }

    public void startSearch() {
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    @Override
    public void onMultiChoose(List<SearchBarItem> checkedItems, boolean clearAll) {
        if (clearAll) {
            filterMoreBuffer = null;
            return;
        }
        if (checkedItems == null) {
            return;
        }
        StringBuilder strBuff = new StringBuilder("更多");
        int size = checkedItems.size();
        for (int i = 0; i < size; i++) {
            String name = checkedItems.get(i).getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            strBuff.append("_");
            strBuff.append(name);
        }
        if (filterMoreBuffer == null) {
            // The buffer may have been set to null by clearAll or by getFilterBuffer, so it is
            // recreated here before appending.
            filterMoreBuffer = new StringBuffer();
        }
        filterMoreBuffer.append(strBuff).append(" ");
    }

    @Override
    public void onMenuDismiss() {
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.GONE);
        }
    }

    public interface SearchBarConfigListener {
        /**
         * 开始查询
         */
        void onStartSearch();
    }

    // 上级页面传入的筛选条件
    public void setFilterConditions(FilterConditions filterConditions) {
        this.filterConditions = filterConditions;
    }

    public ArrayList<FeatureGridItem.TagBean> getRecommendList() {
        return recommendList;
    }

    public void setMapView(MapView mapView) {
    }

    /**
     * The map is bound at once only if a profile is loaded. Otherwise the next initSearchBarData
     * binds it, but only when no FilterConditions were handed in.
     */
    public void setSearchParam(Map<String, String> param, boolean setOrder) {
        this.paramMap = param;
        if (newProfile != null) {
            bindSearchParam(true, setOrder);
        }
    }

    public void setSearchParam(Map<String, String> param) {
        setSearchParam(param, true);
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

    public LatLng getSearchPosition() {
        return searchPosition;
    }

    public NewHouseSearchBar getSearchBarView() {
        return searchBarView;
    }

    /**
     * clearSort resets the sort strip to child 0 and redraws it. All four bar labels are reset to
     * "tag", and the delete icon is recomputed from the now-cleared state.
     */
    public void clear(boolean clearSort) {
        if (searchBarData != null) {
            searchBarData.clear();
        }

        if (clearSort && rootSortItem != null) {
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

    private void getHScrollMenu() {
        // With no sort names the strip is hidden and rootSortItem is not rebuilt, which leaves it
        // null on the first build.
        if (sortList == null || sortList.size() == 0) {
            searchBarView.setHScrollVisibility(View.GONE);
            return;
        } else {
            searchBarView.setHScrollVisibility(View.VISIBLE);
        }
        rootSortItem = new SearchBarItem();
        List<SearchBarItem> list = new ArrayList<SearchBarItem>(sortList.size());
        int size = sortList.size();
        for (int i = 0; i < size; i++) {
            SearchBarItem item = new SearchBarItem();
            item.setName(sortList.get(i));
            // Children have an empty parameter; the request value is read through the root's
            // "ordered" parameter in getSearchCondition.
            item.setParameter("");
            item.setValue(orderValuesDown[i] + "");
            // Only "价格" can switch direction. Its default value is orderValuesDown[1] = "2" with
            // state 0, but the first tap goes through rootSortItem.clear(), which sets state 0 and
            // stateValues[0] = "3" before the item is checked.
            if (sortList.get(i).equals("价格")) {
                List<String> stateValues = new ArrayList<String>(2);
                stateValues.add(orderValuesUp[i] + "");
                stateValues.add(orderValuesDown[i] + "");
                item.setState(0);
                item.setStateValues(stateValues);
            }
            list.add(item);
        }
        SearchBarItem zhSortItem = list.get(0);
        zhSortItem.setChecked(true);
        rootSortItem.setChildren(list);
        rootSortItem.setParameter("ordered");
        searchBarView.setHScrollMenu(rootSortItem);
        searchBarView.setHScrollMenuListener(new SearchMenuAdapter.OnClickListener() {

            @Override
            public void onClickListener(SearchBarItem item) {
                // Tapping the checked item flips the state between 0 and 1 and takes the matching
                // entry of stateValues. Example: 价格 at state 0 with value "3" goes to state 1 with
                // value "2". A checked item whose state is neither 0 nor 1 returns without
                // searching.
                if (item.getChecked()) {// 已选中时切换升降序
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
                    // Tapping an unchecked item unchecks its siblings first, so only one sort is
                    // ever checked.
                    rootSortItem.clear();
                    item.setChecked(true);
                }
                refreshDeleteIcon();
                startSearch();
            }
        });
    }


}

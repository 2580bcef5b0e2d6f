/*
 * Builds the location, total-price, area and filter menus of a shop search bar from a ShopProfile,
 * keeps their checked states in a MallSearchBarData, and turns bar events into analytics and
 * search requests. setShopProfile rebuilds the menus. setSearchParam then marks the items that
 * match an incoming parameter map. getSearchCondition reads the chosen values back out. Each
 * choice, clear or delete-icon tap ends in startSearch, which hands control to the registered
 * SearchBarConfigListener. The instance holds the menu tree and the sort item, and the search bar
 * view reads and changes that same state.
 */
package com.jalrarix.library.ui.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.searchbar.MallSearchBar;
import com.jalrarix.library.searchbar.MallSearchBarData;
import com.jalrarix.library.searchbar.NewHouseSearchBar;
import com.jalrarix.library.searchbar.SearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.ShopParams;
import com.jalrarix.library.tool.AppMethods;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.taofang.net.model.HProfileTag;
import com.jalrarix.taofang.net.model.Metro;
import com.jalrarix.taofang.net.model.ShopProfile;
import com.jalrarix.taofang.net.model.Station;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 统一顶bar配置类
 */
public class MallSearchBarConfig implements SearchBar.OnChooseCompletedListener, SearchBar.OnSearchBarClickListener,
        SearchBar.OnMenuDismissListener, SearchBar.OnMultiChooseListener {
    private static final String TAG = "MallSearchBarConfig";
    private static final boolean DEBUG = false;
    private Context context;
    private FilterConditions filterConditions;
    private View blackAlphaView;
    private SearchBarConfigListener configListener;
    private MallSearchBar searchBarView;
    /**
     * Static, so a value set through setIsSameCity is shared by every instance of this class.
     */
    private static boolean isSameCity = true;
    private ShopProfile shopProfile;

    /**
     * Last map passed to setSearchParam. initSearchBarData binds it again whenever the menus are
     * rebuilt, so a map set before the profile arrives still takes effect.
     */
    private Map<String, String> paramMap;
    /**
     * Index-aligned with orderValuesDown and orderValuesUp: for the price entry at index 1 the
     * value is "2" one way and "3" the other, and the combined entry is "0" both ways.
     */
    private final String[] orders = new String[]{"综合排序", "价格"};
    private final String[] orderValuesDown = new String[]{"0", "2"};
    private final String[] orderValuesUp = new String[]{"0", "3"};
    /**
     * Replaced by a fresh instance on every initSearchBarData call, so any checked state held by
     * the old menus is dropped.
     */
    private MallSearchBarData searchBarData = new MallSearchBarData();
    private ArrayList<String> sortList = new ArrayList<>(); //sort的多级列表名
    private SearchBarItem rootSortItem;
    /**
     * Collects the multi-choice text from onMultiChoose until onChooseFinished logs it for the
     * filter tab and sets it to null.
     */
    private StringBuffer filterMoreBuffer;


    /**
     * 查找keyValue在map中对应key在list中的位置
     * 若map中value有相同的值，默认使用第一个
     */
    private static int getKeyIndexInList(String keyValue, LinkedHashMap<String, String> map, ArrayList<String> list) {
        // Finds which key maps to keyValue and returns that key's position in list. Example: map
        // {"价格":"2"}, list ["综合排序","价格"], keyValue "2" gives key "价格" and index 1. It returns -1
        // for empty input or when nothing matches.
        if (TextUtils.isEmpty(keyValue) || map == null || list == null
                || map.isEmpty() || list.isEmpty())
            return -1;
        // An empty key stands for "no matching value", so a value whose key is itself the empty
        // string also ends in -1.
        String key = "";
        Set<String> set = map.keySet();
        for (String temp : set) {
            if (map.get(temp).equals(keyValue)) {
                key = temp;
                break;
            }
        }
        if (!TextUtils.isEmpty(key)) {
            int keyIndex = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(key)) {
                    keyIndex = i;
                    break;
                }
            }
            return keyIndex;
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
     * Rebuilds only the location menu. getLocationData reads shopProfile directly, so
     * setShopProfile must have been called first.
     */
    public void setIsSameCity(boolean isSameCity) {
        MallSearchBarConfig.isSameCity = isSameCity;
        getLocationData();
    }


    /**
     * Wires the listeners and hides the horizontal scroll row. No menus exist until setShopProfile
     * supplies the data.
     */
    public MallSearchBarConfig(Context context, MallSearchBar searchBarView) {
        this.context = context;
        this.searchBarView = searchBarView;
        filterMoreBuffer = new StringBuffer("");
        searchBarView.setHScrollVisibility(View.GONE);
        initView();
    }


    public MallSearchBarConfig(Context context, MallSearchBar searchBarView, View blackAlphaView) {
        this(context, searchBarView);
        this.blackAlphaView = blackAlphaView;
    }

    /**
     * Each call rebuilds all menus from the new profile and binds any stored paramMap onto them.
     */
    public void setShopProfile(ShopProfile shopProfile) {
        this.shopProfile = shopProfile;
        initData();
    }

    /**
     * 初始化搜索框
     */
    private void initSearchBarData() {
        searchBarData = new MallSearchBarData();
        // Without a profile the data stays empty, so the tabs have no menus to open.
        if (shopProfile == null) return;
        getLocationData();
        getPriceData();
        getAreaData();
        getFilterData();
        // Binds with the sort menu included but without the filter-tab refresh, because the loop
        // and refreshDeleteIcon below do that work here.
        if (paramMap != null && !paramMap.isEmpty()) {
            bindSearchParam(false, true);
        }
        // Passes the "change_color" token to tab 3 as soon as any filter section is checked.
        for (SearchBarItem itemTemp : searchBarData.getMoreMenu().getChildren()) {
            if (itemTemp.getChecked()) {
                searchBarView.setBarText(3, "change_color");
                break;
            }
        }
        refreshDeleteIcon();
    }


    /**
     * Moves paramMap onto checked items after clearing the old state. Tab 0 is location, 1 price,
     * 2 area and 3 filter. For each tab, only items with a non-empty name that are not yet checked
     * are toggled, so a missing or repeated value changes nothing.
     */
    private void bindSearchParam(boolean filterConditionsShow, boolean includeSortMenu) {

        // Clearing first stops checks left from an earlier bind from mixing with the new
        // parameters.
        clear(includeSortMenu);
        Set<Map.Entry<String, String>> paramSet = paramMap.entrySet();
        if (searchBarData.getWeizhiMenu() != null) {
            // Picks the location branch named by the weizhi parameter. A branch without children
            // falls back to the whole location menu, so the keys below are then looked up across
            // every branch.
            SearchBarItem weizhiRootItem = searchBarData.getWeizhiMenu().getItemByParameter(ShopParams.weizhi, paramMap.get(ShopParams.weizhi));
            if (!weizhiRootItem.hasChildren()) {
                weizhiRootItem = searchBarData.getWeizhiMenu();
            }
            for (Map.Entry<String, String> entry : paramSet) {
                String key = entry.getKey();
                String value = entry.getValue();
                // The item's name goes to tab 0 unless it is a hidden-text entry. Its first
                // hidden-text child is also checked, so a parent choice lands on that child
                // instead of leaving the sub-list blank.
                SearchBarItem tempItem = weizhiRootItem.getItemByParameter(key, value);
                //保证隐藏child部分点击菜单时将外层title(value值)清除掉
                if (!TextUtils.isEmpty(tempItem.getName()) && !tempItem.getChecked() && !NewHouseSearchBar.isHideCheckedText(tempItem.getName())) {
                    searchBarView.setBarText(0, tempItem.getName());
                    if (tempItem.hasChildren()) {
                        for (SearchBarItem deeperItem : tempItem.getChildren()) {
                            if (NewHouseSearchBar.isHideCheckedText(deeperItem.getName())) {
                                deeperItem.reverseCheckSingle();
                                break;
                            }
                        }
                    }
                    if (!tempItem.getChecked()) {
                        tempItem.reverseCheckSingle();
                    }
                }
            }
            // Makes sure the chosen branch itself is checked, plus its hidden-text child, even
            // when no single entry matched a parameter.
            if (!weizhiRootItem.isChecked()) {
                weizhiRootItem.setChecked(true);
                //保证隐藏选中“一号线_不限”menu
                if (!NewHouseSearchBar.isHideCheckedText(weizhiRootItem.getName())) {
                    searchBarView.setBarText(0, weizhiRootItem.getName());
                }
                if (weizhiRootItem.hasChildren()) {
                    for (SearchBarItem deeperItem : weizhiRootItem.getChildren()) {
                        if (NewHouseSearchBar.isHideCheckedText(deeperItem.getName())) {
                            deeperItem.setChecked(true);
                            break;
                        }
                    }
                }
            }
        }
        // A missing price menu is replaced by an empty item, so the name check below skips it.
        SearchBarItem priceItem = searchBarData.getPriceMenu() != null ? searchBarData.getPriceMenu().getItemByParameter("sp_zj", paramMap.get("sp_zj")) : new SearchBarItem();
        if (!TextUtils.isEmpty(priceItem.getName()) && !priceItem.getChecked()) {
            searchBarView.setBarText(1, priceItem.getName());
            priceItem.reverseCheck();
        }

        SearchBarItem areaItem = searchBarData.getAreaMenu() != null ? searchBarData.getAreaMenu().getItemByParameter("sp_mj", paramMap.get("sp_mj")) : new SearchBarItem();
        if (!TextUtils.isEmpty(areaItem.getName()) && !areaItem.getChecked()) {
            searchBarView.setBarText(2, areaItem.getName());
            areaItem.reverseCheck();
        }
        // Filter values may hold several ids joined by commas. Example: sp_spts="3,5" checks the
        // items with values 3 and 5 in the filter menu.
        for (Map.Entry<String, String> entry : paramSet) {
            //筛选值是支持多个值的，在这里拆分出来
            String[] valueSu = entry.getValue().split(",");
            for (String key : valueSu) {
                SearchBarItem tempItem = searchBarData.getMoreMenu().getItemByParameter(entry.getKey(), key);
                if (!TextUtils.isEmpty(tempItem.getName())
                        && !tempItem.getChecked()) {
                    tempItem.reverseCheck();
                }
            }
        }
        // The sort value is applied only when asked for and only when the map carries an orderby
        // key.
        if (includeSortMenu && paramMap.containsKey(ShopParams.orderby)) {
            SearchBarUtils.setOrderValue(paramMap.get(ShopParams.orderby), rootSortItem);
        }

        // true only when reached through setSearchParam, which runs outside a menu rebuild.
        if (filterConditionsShow) {
            for (SearchBarItem itemTemp : searchBarData.getMoreMenu().getChildren()) {
                if (itemTemp.getChecked()) {
                    searchBarView.setBarText(3, "change_color");
                    break;
                }
            }
            refreshDeleteIcon();
        }
    }

    /**
     * The delete icon shows when any menu item is checked, or when a sort child other than index 0
     * is checked. Index 0 is the default that clear re-checks.
     */
    private void refreshDeleteIcon() {
        boolean checked = searchBarData.isChecked();
        if (!checked && rootSortItem != null) {
            int size = rootSortItem.getChildren().size();
            for (int i = 1; i < size; i++) {
                SearchBarItem tempSortItem = rootSortItem.getChildren().get(i);
                if (tempSortItem.isChecked()) {
                    checked = true;
                    break;
                }
            }
        }
        searchBarView.changeDeleteIcon(checked);
    }

    /**
     * Builds the total-price menu under parameter sp_zj. The profile's tags become children whose
     * values are their tag ids.
     */
    private void getPriceData() {
        List<SearchBarItem> barItems = getListBarItem(shopProfile.getSp_zj());

        SearchBarItem priceItem = new SearchBarItem();
        priceItem.setName("总价");
        priceItem.setParameter("sp_zj");
        priceItem.setChildren(barItems);

        searchBarData.setPriceMenu(priceItem);
    }

    private void getAreaData() {
        List<SearchBarItem> barItems = getListBarItem(shopProfile.getSp_mj());

        SearchBarItem roomItem = new SearchBarItem();
        roomItem.setName("面积");
        roomItem.setParameter("sp_mj");
        roomItem.setChildren(barItems);

        searchBarData.setAreaMenu(roomItem);
    }

    /**
     * Adds up to six filter sections in a fixed order: hot tags, block, features, business types,
     * shop type and floor. A section with no tags is left out entirely.
     */
    private SearchBarItem getFilterData() {
        List<SearchBarItem> filterMoreItems = new ArrayList<SearchBarItem>(10);

        List<HProfileTag> jizhunList = shopProfile.getSp_hottag();
        addTagList(filterMoreItems, jizhunList, "热门关注", "sp_hottag");

        List<HProfileTag> sp_block = shopProfile.getSp_block();
        addTagList(filterMoreItems, sp_block, "板块", "sp_block");

        List<HProfileTag> swzzList = shopProfile.getSp_spts();
        addTagList(filterMoreItems, swzzList, "特色", "sp_spts");

        List<HProfileTag> shuxingList = shopProfile.getSp_kyyt();
        addTagList(filterMoreItems, shuxingList, "可经营业态", "sp_kyyt");

        List<HProfileTag> lbList = shopProfile.getSp_sptype();
        addTagList(filterMoreItems, lbList, "商铺类型", "sp_sptype");

        List<HProfileTag> floorList = shopProfile.getSp_floor();
        addTagList(filterMoreItems, floorList, "楼层", "sp_floor");

        //特色、可经营业态支持多选
        Set<String> multiSet = new HashSet<String>();
        // Marks these two parameters as multi-select on the bar view, so several of their values
        // can be checked at once and later join into one comma-separated value.
        multiSet.add("sp_spts");
        multiSet.add("sp_kyyt");
        searchBarView.setMultiSet(multiSet);

        SearchBarItem filterMoreItem = new SearchBarItem();
        filterMoreItem.setName("筛选");
        filterMoreItem.setChildren(filterMoreItems);
        searchBarData.setMoreMenu(filterMoreItem);

        return filterMoreItem;
    }

    /**
     * Adds a section only when the list has tags, and drops the unlimited-style entries, since an
     * unchecked section already means no limit.
     */
    private void addTagList(List<SearchBarItem> filterMoreItems, List<HProfileTag> jizhunList, String title, String parameter) {
        if (jizhunList != null && !jizhunList.isEmpty()) {
            SearchBarItem tempItem = new SearchBarItem();
            tempItem.setName(title);
            tempItem.setParameter(parameter);
            tempItem.setChildren(getListBarItem(jizhunList, true));
            filterMoreItems.add(tempItem);
        }
    }

    /**
     * Builds the location menu. Its fixed first entry is "不限" with value "0", followed by
     * district, metro and business-circle branches, each added only when the profile has data for
     * it.
     */
    private void getLocationData() {
        List<SearchBarItem> districtItems = new ArrayList<SearchBarItem>(10);
        SearchBarItem tempItem = new SearchBarItem();
        tempItem.setName("不限");
        tempItem.setValue("0");
        districtItems.add(tempItem);

        if (shopProfile.getSp_dist() != null && shopProfile.getSp_dist().size() > 0) {
            SearchBarItem distItem = new SearchBarItem();
            // When the app's current city name is "西安", the district branch is labelled "环线".
            // Either way it keeps value "dist" and parameter sp_dist.
            if (!TextUtils.isEmpty(HouseTinkerApplicationLike.getInstance().getCityName()) && HouseTinkerApplicationLike.getInstance().getCityName().equals("西安")) {//西安单独显示为环线
                distItem.setName("环线");
                distItem.setValue("dist");
            } else {
                distItem.setName("区域");
                distItem.setValue("dist");
            }
            distItem.setParameter("sp_dist");
            distItem.setChildren(getListBarItem(shopProfile.getSp_dist()));
            districtItems.add(distItem);
        }
        if (shopProfile.getMetro() != null && shopProfile.getMetro().size() > 0) {
            districtItems.add(getMetroItem(shopProfile.getMetro(), "地铁", "metro", "dttype_id", "dttag_id"));
        }
        if (shopProfile.getSp_sq() != null && shopProfile.getSp_sq().size() > 0) {
            SearchBarItem sqItem = new SearchBarItem();
            sqItem.setName("商圈");
            sqItem.setValue("sq");
            sqItem.setParameter("sp_sq");
            sqItem.setChildren(getListBarItem(shopProfile.getSp_sq()));
            districtItems.add(sqItem);
        }

        SearchBarItem districtRootItem = new SearchBarItem();
        districtRootItem.setName("位置");
        districtRootItem.setParameter(ShopParams.weizhi);
        districtRootItem.setChildren(districtItems);

        searchBarData.setWeizhiMenu(districtRootItem);
    }

    /**
     * Returns a root with parentParameter whose children are lines carrying childParameter and the
     * line id. Lines that have stations get a "不限" entry with value "0" first, then one item per
     * station without its own parameter.
     */
    private SearchBarItem getMetroItem(List<Metro> metroList, String title, String value, String parentParameter, String childParameter) {
        List<SearchBarItem> metroItems = new ArrayList<SearchBarItem>(20);
        for (Metro metro : metroList) {
            SearchBarItem metroItem = new SearchBarItem();
            metroItem.setName(metro.getName());
            metroItem.setValue(metro.getId());
            metroItem.setParameter(childParameter);
            metroItems.add(metroItem);
            List<Station> stationList = metro.getStation();
            if (stationList != null && !stationList.isEmpty()) {
                List<SearchBarItem> stationItems = new ArrayList<SearchBarItem>(20);
                SearchBarItem tempItem = new SearchBarItem();
                tempItem.setName("不限");
                tempItem.setValue("0");
                stationItems.add(tempItem);
                for (Station station : stationList) {
                    SearchBarItem stationItem = new SearchBarItem();
                    stationItem.setName(station.getName());
                    stationItem.setValue(station.getId());
                    stationItems.add(stationItem);
                }
                metroItem.setChildren(stationItems);
            }
        }
        SearchBarItem rootMetroItem = new SearchBarItem();
        rootMetroItem.setName(title);
        rootMetroItem.setValue(value);
        rootMetroItem.setParameter(parentParameter);
        rootMetroItem.setChildren(metroItems);
        return rootMetroItem;
    }

    private List<SearchBarItem> getListBarItem(List<HProfileTag> list) {
        return getListBarItem(list, false);
    }

    /**
     * Maps each tag to an item named by tag_name with the tag id as a string value. When
     * isUnlimitedSkip is true, tags that SearchBarUtils.isUnlimited accepts are dropped.
     */
    private List<SearchBarItem> getListBarItem(List<HProfileTag> list, boolean isUnlimitedSkip) {
        if (list != null && !list.isEmpty()) {
            List<SearchBarItem> items = new ArrayList<SearchBarItem>(list.size());
            for (HProfileTag profile : list) {
                if (!isUnlimitedSkip || !SearchBarUtils.isUnlimited(profile.getTag_name())) {
                    SearchBarItem tempItem = new SearchBarItem();
                    tempItem.setName(profile.getTag_name());
                    tempItem.setValue(String.valueOf(profile.getTag_id()));
                    items.add(tempItem);
                }
            }
            return items;
        }
        // A null or empty list still yields a new empty list, so setChildren never receives null
        // from here.
        return new ArrayList<SearchBarItem>();
    }

    private void initView() {
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
        // The delete icon logs a click, resets every menu including sort, and searches right away.
        searchBarView.getDeleteConidtionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "ShopsProjectlist-ClearFilter", null);
                clear(true);
                startSearch();
            }
        });
    }

    /**
     * Builds sortList from orders before the menus, then rebuilds the menus.
     */
    private void initData() {
        if (orders != null) {
            sortList = (ArrayList<String>) AppMethods.toList(orders);
        }
        initSearchBarData();
    }


    /**
     * Does nothing until setConfigListener has supplied a listener.
     */
    public void startSearch() {
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    /**
     * Hides the dimming overlay that onSearchBarClick showed.
     */
    @Override
    public void onMenuDismiss() {
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.GONE);
        }
    }

    public void setFilterConditions(FilterConditions filterConditions) {
        this.filterConditions = filterConditions;
    }

    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    /**
     * Called every time the chosen conditions change and a new search should run.
     */
    public interface SearchBarConfigListener {
        void onStartSearch();
    }


    /**
     * Returns the checked parameters from the menus plus the sort parameter when a sort item
     * exists. Without one, any orderby key is removed.
     */
    public HashMap<String, String> getSearchCondition() {
        HashMap<String, String> paramMap = searchBarData.getParamMap();
        if (rootSortItem != null) {
            int orderbyValue = 0;
            try {
                String orderbyItemValue = rootSortItem.getParameterAndValue().get(rootSortItem.getParameter());
                // A missing or non-numeric sort value falls back to 0 through the ignored
                // exception. Example: "3" stays "3", while "" or "x" becomes "0".
                orderbyValue = TextUtils.isEmpty(orderbyItemValue) ? 0 : Integer.valueOf(orderbyItemValue);
            } catch (Exception ignored) {
            }
            paramMap.put(rootSortItem.getParameter(), String.valueOf(orderbyValue));
        } else {
            paramMap.remove(ShopParams.orderby);
        }
        return paramMap;
    }


    /**
     * Opens the menu that belongs to the tapped tab and shows the dimming overlay. The filter tab
     * is opened with the two extra arguments. Returning true reports the click as handled.
     */
    @Override
    public boolean onSearchBarClick(TextView searchBarView) {
        int resId = searchBarView.getId();
        if (resId == R.id.view_search_bar_region_text) {
            this.searchBarView.setData(searchBarData.getWeizhiMenu(), 0);
        } else if (resId == R.id.view_search_bar_price_text) {
            this.searchBarView.setData(searchBarData.getPriceMenu(), 0);
        } else if (resId == R.id.view_search_bar_area_text) {
            this.searchBarView.setData(searchBarData.getAreaMenu(), 0);
        }else if (resId == R.id.view_search_bar_filter_text) {
            this.searchBarView.setData(searchBarData.getMoreMenu(), 1, 1);
        }
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Logs the finished choice, then always refreshes the delete icon and starts a search, even
     * when the list is empty.
     */
    @Override
    public void onChooseFinished(TextView searchBarView, List<SearchBarItem> itemList, List<Integer> idxList) {
        int resId = searchBarView.getId();
        if (itemList != null && itemList.size() > 0) {
            String title = "";
            StringBuffer buffer = new StringBuffer();
            if (resId == R.id.view_search_bar_region_text) {
                title = "位置";
            } else if (resId == R.id.view_search_bar_price_text) {
                title = "总价";
            } else if (resId == R.id.view_search_bar_room_text) {
                title = "面积";
            } else if (resId == R.id.view_search_bar_filter_text) {
                title = "筛选";
            }
            buffer.append(title);
            // Example: choosing "100-200万" on the price tab yields "总价_100-200万". Items with empty
            // names are skipped.
            for (int i = 0; i < itemList.size(); i++) {
                String text = itemList.get(i).getName();
                if (!TextUtils.isEmpty(text)) {
                    buffer.append("_" + text);
                }
            }
            if (buffer.length() > 0) {
                // Tabs other than filter log the path built here as {"shaiXuan": path} under
                // "content". The filter tab logs the text collected by onMultiChoose instead.
                if (resId != R.id.view_search_bar_filter_text) {
                    HashMap<String,String > map = new HashMap<>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan",buffer.toString());
                    map.put("content",jsonObject.toString());
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "ShopsProjectlist-Filter",map);
                } else {
                    if (filterMoreBuffer != null) {
                        HashMap<String,String > map = new HashMap<>();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("shaiXuan",filterMoreBuffer.toString());
                        map.put("content",jsonObject.toString());
                        AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "ShopsProjectlist-Filter",map);
                        // Set to null so the next filter choice starts from empty. When it is
                        // already null, the filter choice is not logged.
                        filterMoreBuffer = null;
                    }
                }
            }
        }

        refreshDeleteIcon();
        startSearch();

    }

    /**
     * A reset drops the collected text. Otherwise each call appends one "更多_a_b " group, so
     * several calls before onChooseFinished are logged together.
     */
    @Override
    public void onMultiChoose(List<SearchBarItem> itemList, boolean reset) {
        if (reset) {
            filterMoreBuffer = null;
            return;
        } else if (itemList == null) {
            return;
        }
        StringBuilder builder = new StringBuilder("更多");
        for (int i = 0; i < itemList.size(); i++) {
            String text = itemList.get(i).getName();
            if (!TextUtils.isEmpty(text)) {
                builder.append("_" + text);
            }
        }
        if (filterMoreBuffer == null) {
            filterMoreBuffer = new StringBuffer();
        }
        filterMoreBuffer.append(builder).append(" ");
    }


    /**
     * The map is kept for later rebuilds. It is bound now only if a profile already exists, and
     * the filter tab and delete icon are refreshed with it.
     */
    public void setSearchParam(Map<String, String> paramMap, boolean includeSortMenu) {
        this.paramMap = paramMap;
        if (shopProfile != null) {
            bindSearchParam(true, includeSortMenu);
        }
    }

    //此方法中的includeSortMenu默认为true，绑定参数同时会绑定排序条件
    public void setSearchParam(Map<String, String> paramMap) {
        setSearchParam(paramMap, true);
    }

    public MallSearchBarData getSearchBarData() {
        return searchBarData;
    }

    public String getSortName() {
        return SearchBarUtils.getSortName(rootSortItem);
    }

    public SearchBarItem getRootSortItem() {
        return rootSortItem;
    }

    /**
     * Clears every menu's checked state and, when includeSort is true, resets sort to its first
     * child. It then passes the "tag" token to all four tabs and refreshes the delete icon.
     */
    public void clear(boolean includeSort) {
        if (searchBarData != null) {
            searchBarData.clear();
        }
        if (includeSort && rootSortItem != null) {
            rootSortItem.clear();
            // Re-checks the default first sort entry so that a sort choice is always present after
            // a reset.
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

    public MallSearchBar getSearchBarView() {
        return searchBarView;
    }

}

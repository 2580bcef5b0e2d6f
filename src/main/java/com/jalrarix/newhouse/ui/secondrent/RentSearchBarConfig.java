/*
 * Builds the menu trees behind a rental search bar, restores earlier choices into them, and turns
 * the user's picks back into search parameters. Passing base info through setBaseInfo or
 * setSearchConfig copies option lists out of the config and calls initSearchBarData. That method
 * fills a fresh RentSearchBarData with the sort strip, location, price and filter menus, then
 * re-checks items from a FilterConditions object or, failing that, from a raw parameter map. The
 * bar calls back through the four listener interfaces: a click opens a menu, a finished choice
 * logs an analytics event and calls startSearch, and multi-choices collect text for the next
 * filter event. setSearchParam and setFilterConditions only store their values, so they must be
 * called before base info is set for those values to be restored.
 */
package com.jalrarix.newhouse.ui.secondrent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.constant.AppArrays;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.MetroBean;
import com.jalrarix.newhouse.model.Station;
import com.jalrarix.newhouse.searchbar.RentSearchBar;
import com.jalrarix.newhouse.searchbar.RentSearchBarData;
import com.jalrarix.newhouse.searchbar.SearchBar;
import com.jalrarix.newhouse.searchbar.SearchBarItem;
import com.jalrarix.newhouse.searchbar.SearchBarUtils;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.ui.adapter.SearchMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RentSearchBarConfig implements SearchBar.OnChooseCompletedListener, SearchBar.OnSearchBarClickListener, SearchBar.OnMenuDismissListener, SearchBar.OnMultiChooseListener {
    /**
     * Static, so it is shared by every instance. setIsSameCity changes it for all of them, and
     * getLocationData reads it to decide whether the "附近" radius entry is added.
     */
    private static boolean isSameCity = true;

    /**
     * Replaced by a new object at the start of initSearchBarData. Menus built into the previous
     * object, such as a location menu from an early setIsSameCity call, are dropped at that point.
     */
    private RentSearchBarData mSearchBarData = new RentSearchBarData();

    //搜索条件列表
    private ArrayList<String> typeInfoList = new ArrayList<>();//物业类型列表
    private ArrayList<String> houseFloorList = new ArrayList<>();//楼层
    private ArrayList<String> fitmentList = new ArrayList<>();//装修

    /**
     * Filled from AppArrays.getRentSort in initSearchItem. Position i lines up with
     * AppArrays.RentOrderValuesUp[i] and RentOrderValuesDown[i] in getHScrollMenu.
     */
    private ArrayList<String> sortList = new ArrayList<>();//排序列表
    /**
     * Position i is given the value AppArrays.radius[i] when getLocationData builds the "附近"
     * children.
     */
    private ArrayList<String> radiusList = new ArrayList<>();//半径

    private HouseBaseInfo baseInfo;
    /**
     * Collects "更多_..." strings from onMultiChoose until the filter menu finishes. It is then sent
     * as the analytics content and set to null. It starts as an empty buffer, so the first filter
     * completion logs an empty string if no multi-choice came before it.
     */
    private StringBuffer filterMoreBuffer;

    //筛选Item参数列表
    private ArrayList<String> fromList;
    private ArrayList<String> priceList;
    /**
     * Exactly one of these three price lists is copied into priceList by getPriceData, depending
     * on which property type is checked in the filter menu.
     */
    private ArrayList<String> priceDefalutList;
    private ArrayList<String> priceOfficeList;
    private ArrayList<String> priceStoreList;
    private ArrayList<String> roomList;
    private ArrayList<String> rentTypeList;
    /**
     * Outer keys become district items, valued by their position counted from 1. Each inner
     * name-to-value map becomes that district's street items.
     */
    private LinkedHashMap<String, LinkedHashMap<String, String>> regionMap;
    /**
     * Each metro line key becomes a line item named and valued by the line name. Its stations
     * become child items valued by the station id.
     */
    private LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> metroMap;
    /**
     * Read by initSearchBarData and setCustomValue only when no usable FilterConditions exists.
     */
    private Map<String, String> paramMap;

    //布局侧
    private RentSearchBar searchBarView;//搜索栏view
    private Context context;
    private SearchBarConfigListener configListener;
    private NewHouseApplication newApp;
    private View blackAlphaView;

    /**
     * Set together with highestPrice when the restored price range is -2, and passed to the bar as
     * the custom price bounds.
     */
    private String lowestPrice;
    private String highestPrice;
    private FilterConditions filterConditions;
    private boolean flag;
    /**
     * Root of the horizontal sort strip. getHScrollMenu creates it only outside map mode and only
     * when sortList is non-empty. getSearchCondition writes order -1 when it is null.
     */
    private SearchBarItem rootSortItem;
    /**
     * When true, getHScrollMenu hides the sort strip and builds no rootSortItem.
     */
    private boolean isMapMode = false;

    /**
     * Registers this object on all four of the bar's listener hooks through initView. The bar must
     * therefore be non-null. No menus exist until base info is set.
     */
    public RentSearchBarConfig(Context context, RentSearchBar rentSearchBar) {
        this.context = context;
        this.searchBarView = rentSearchBar;
        filterMoreBuffer = new StringBuffer("");
        initView();
    }

    /**
     * Keeps the dimming view that onMenuDismiss hides. It is assigned after initView runs, which
     * does not use it.
     */
    public RentSearchBarConfig(Context context, RentSearchBar rentSearchBar, View blackAlphaView) {
        this(context, rentSearchBar);
        this.blackAlphaView = blackAlphaView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBlackAlphaView(View blackAlphaView) {
        this.blackAlphaView = blackAlphaView;
    }

    /**
     * Updates the shared flag and then rebuilds only the location menu in the current data object.
     * That discards any checked location items, but the other menus keep their state.
     */
    public void setIsSameCity(boolean isSameCity) {
        RentSearchBarConfig.isSameCity = isSameCity;
        getLocationData();
    }

    /**
     * baseInfo must be non-null, because initSearchItem reads its district, metro and sell config
     * at once and then rebuilds every menu.
     */
    public void setBaseInfo(HouseBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
        initSearchItem();
    }

    //提取字符串中的数字
    public String getNumbers(String s) {
        //提取数字的正则表达式
        String regEx = "\\d+";
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(s);
        String temp = "";
        if (m.find()) {
            temp = m.group();
        }
        return temp;
    }

    /**
     * Same effect as setBaseInfo: stores the config and rebuilds all menus and restored choices.
     */
    public void setSearchConfig(HouseBaseInfo config) {
        baseInfo = config;
        initSearchItem();
    }

    /**
     * Builds the sort strip first so rootSortItem exists when the sort choice is restored.
     * Location, price and filter menus follow. The price menu is built again in the parameter-map
     * branch, after the filter checks are restored, so the office or shop price list can take
     * effect.
     */
    private void initSearchBarData() {
        mSearchBarData = new RentSearchBarData();
        getHScrollMenu();
        getLocationData();
        getPriceData();
        getFilterData();

        // FilterConditions take priority over paramMap, but only while the base config map is
        // non-empty.
        if (filterConditions != null && !baseInfo.getConfig().isEmpty()) {
            setLocationChosenItem();

            // Stays -1 when the stored range is missing or not a number, and then neither branch
            // below touches the price menu.
            int priceRange = -1;
            try {
                priceRange = Integer.parseInt(filterConditions.getPriceRange());
            } catch (Exception e1) {
            }
            // -2 selects the custom price range. Both the bar text and the bar's "自定义价格" bounds
            // come from the stored start and end price, with "元" as the unit.
            if (priceRange == -2) {
                lowestPrice = filterConditions.getStartPrice();
                highestPrice = filterConditions.getEndPrice();
                searchBarView.setBarText(1, RentSearchBar.createCustomPriceText(lowestPrice, highestPrice, "元"));
                searchBarView.setCustomValue("自定义价格", lowestPrice, highestPrice);
            } else if (priceRange >= 0 && mSearchBarData.getPriceMenu() != null
                    && mSearchBarData.getPriceMenu().getChildren() != null
                    && mSearchBarData.getPriceMenu().getChildren().size() > priceRange) {
                // The range is a position in the price children. For example, 2 checks the third
                // entry when at least three exist. The "不限" entry is left unchecked, so the bar
                // keeps the "租金" label that getPriceData set.
                SearchBarItem firstPrice = mSearchBarData.getPriceMenu().getChildren().get(priceRange);
                if (!"不限".equals(firstPrice.getName())) {
                    firstPrice.setChecked(true);
                    searchBarView.setBarText(1, firstPrice.getName());
                }
            }

            // Each filter group is restored from its own stored index. Only the floor group is
            // given a custom name, so only it can restore a -2 custom range.
            setMultiChosenItem("来源", filterConditions.getSourceRange(), "");
            setMultiChosenItem("租赁方式", filterConditions.getRentTypeRange(), "");
            setMultiChosenItem("户型", filterConditions.getHouseTypeRange(), "");
            setMultiChosenItem("物业类型", filterConditions.getTypeRange(), "");
            setMultiChosenItem("楼层", filterConditions.getFloorRange(), "自定义楼层");
            setMultiChosenItem("装修", filterConditions.getDecorateRange(), "");

            //设置排序参数
            String sortField = filterConditions.getSortField();
            // Defaults to 0 when the stored sort type is missing or not a number.
            int sortType = 0;
            try {
                sortType = Integer.parseInt(filterConditions.getSortType());
            } catch (Exception e1) {
            }
            List<SearchBarItem> ieList = rootSortItem.getChildren();
            String sortString = "";
            // "publishTime" maps to "发布日期" with state -1, which keeps that item's default value.
            // "rentPrice" and "area" invert the stored type: 0 becomes state 1, and any other
            // number becomes state 0. For example, rentPrice with sort type "0" ends in state 1
            // and takes RentOrderValuesDown for that position. An unknown field leaves sortString
            // empty.
            if (!TextUtils.isEmpty(sortField)) {
                if (sortField.equals("publishTime")) {
                    sortString = "发布日期";
                    sortType = -1;
                } else if (sortField.equals("rentPrice")) {
                    sortString = "租金";
                    if (sortType == 0) {
                        sortType = 1;
                    } else {
                        sortType = 0;
                    }
                } else if (sortField.equals("area")) {
                    sortString = "面积";
                    if (sortType == 0) {
                        sortType = 1;
                    } else {
                        sortType = 0;
                    }
                }
                // Checks the first strip item whose name matches. rootSortItem.clear() runs before
                // the check, as it does in the strip's click listener.
                for (SearchBarItem si : ieList) {
                    if (si.getName().equals(sortString)) {
                        rootSortItem.clear();
                        si.setChecked(true);
                        si.setState(sortType);
                        // Only states 0 and 1 have entries in stateValues, so state -1 leaves the
                        // value untouched.
                        if (sortType >= 0 && sortType <= 1) {
                            si.setValue(si.getStateValues().get(sortType));
                        }
                        break;
                    }
                }
            }
        } else if (paramMap != null && !paramMap.isEmpty()) {
            // Each parameter pair is looked up in the filter menu. A result counts as found only
            // when its name is non-empty.
            Set<Map.Entry<String, String>> entrySet = paramMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                SearchBarItem si = mSearchBarData.getMoreMenu().getItemByParameter(entry.getKey(), entry.getValue());
                if (!TextUtils.isEmpty(si.getName())) {
                    // Uses reverseCheck only on unchecked items, so an item already checked is
                    // never toggled back off.
                    if (!si.getChecked()) {
                        si.reverseCheck();
                    }
                }
            }
            // Records the restored property type so a later needReBuildPriceData compares against
            // it rather than the "not init" start value. Office is tested first and wins over
            // shop.
            if (mSearchBarData.getMoreMenu().getItemByName("写字楼").getChecked()) {
                checkedInfoType = "写字楼";
            } else if (mSearchBarData.getMoreMenu().getItemByName("商铺").getChecked()) {
                checkedInfoType = "商铺";
            }
            // Rebuilds the price menu now that an office or shop check may exist, and resets the
            // price bar text to "租金".
            getPriceData();
            SearchBarItem si = mSearchBarData.getPriceMenu().getItemByParameter("price", paramMap.get("price"));
            // Sets the bar text before checking the item, and only when the price entry is found
            // and not already checked.
            if (!TextUtils.isEmpty(si.getName())) {
                if (!si.getChecked()) {
                    searchBarView.setBarText(1, si.getName());//文本设置
                    si.reverseCheck();
                }
            }
            // Finds the top-level location entry by the "weizhi" value. Every parameter pair is
            // then searched inside that entry only.
            if (!TextUtils.isEmpty(paramMap.get("weizhi"))) {
                si = mSearchBarData.getWeizhiMenu().getItemByParameter("weizhi", paramMap.get("weizhi"));
                for (Map.Entry<String, String> entry : entrySet) {
                    SearchBarItem temp = si.getItemByParameter(entry.getKey(), entry.getValue());
                    if (!TextUtils.isEmpty(temp.getName()) && !temp.getChecked()) {
                        // Names that the bar hides when checked are replaced by the parent's name,
                        // but only if the parent has a non-empty value. Otherwise the bar text is
                        // left as it was.
                        if (!RentSearchBar.isHideCheckedText(temp.getName())) {
                            searchBarView.setBarText(0, temp.getName());
                        } else if (temp.getParent() != null && !TextUtils.isEmpty(temp.getParent().getValue())) {
                            searchBarView.setBarText(0, temp.getParent().getName());
                        }
                        temp.reverseCheck();
                    }
                }
            }
            // Order values are applied to the strip by SearchBarUtils instead of the name mapping
            // used for FilterConditions.
            if (paramMap.containsKey("order")) {
                SearchBarUtils.setOrderValue(paramMap.get("order"), rootSortItem);
            }

            // Restores custom price and floor ranges from the same parameter map, after the
            // regular price text has been set.
            setCustomValue();
        }

        // If any filter group ends up checked, the marker "change_color" is sent to bar slot 3 in
        // place of label text.
        boolean isChangeColor = false;
        for (SearchBarItem item : mSearchBarData.getMoreMenu().getChildren()) {
            if (item.getChecked()) {
                isChangeColor = true;
                break;
            }
        }
        if (isChangeColor) {
            searchBarView.setBarText(3, "change_color");
        }
    }


    private void setLocationChosenItem() {
        // Location type selects the menu: 1 is "区域", 2 is "地铁", 3 is "学区". Location detail is a
        // position within that menu's children.
        int locationType = 0;
        int locationDetail = 0;
        try {
            locationType = Integer.parseInt(filterConditions.getLocationType());
            locationDetail = Integer.parseInt(filterConditions.getLocationDetail());
        } catch (Exception e) {
            // If the type parses but the detail does not, the type is reset to 0 and nothing is
            // restored. For example, type "1" with detail "x" restores nothing.
            locationType = 0;
        }
        //区域选择
        if (locationType == 1) {
            SearchBarItem regionItem = mSearchBarData.getWeizhiMenu().getItemByName("区域");
            if (regionItem != null && regionItem.getChildren() != null && regionItem.getChildren().size() > locationDetail && locationDetail >= 0) {
                SearchBarItem detail = regionItem.getChildren().get(locationDetail);
                if (detail != null) {
                    regionItem.setChecked(true);
                    detail.setChecked(true);
                    searchBarView.setBarText(0, detail.getName());
                    // The third level is matched by street value, not position. A match overwrites
                    // the bar text with the street name.
                    String streetId = filterConditions.getLocationDetailThird();
                    if (!TextUtils.isEmpty(streetId) && detail.getChildren() != null) {
                        for (SearchBarItem streetItem : detail.getChildren()) {
                            if (streetId.equals(streetItem.getValue())) {
                                streetItem.setChecked(true);
                                searchBarView.setBarText(0, streetItem.getName());
                                break;
                            }
                        }
                    }
                }
            }
        } else if (locationType == 2) {
            SearchBarItem metroItem = mSearchBarData.getWeizhiMenu().getItemByName("地铁");
            if (metroItem != null && metroItem.getChildren() != null && metroItem.getChildren().size() > locationDetail && locationDetail >= 0) {
                SearchBarItem detail = metroItem.getChildren().get(locationDetail);
                if (detail != null) {
                    // For metro, the third level is a station position. It must be greater than 0,
                    // so a stored 0 restores nothing. The line and the metro menu are checked only
                    // when the station index is valid.
                    int stationItem = -1;
                    try {
                        stationItem = Integer.parseInt(filterConditions.getLocationDetailThird());
                    } catch (Exception e) {
                    }
                    if (stationItem > 0 && detail.getChildren() != null && detail.getChildren().size() > stationItem) {
                        metroItem.setChecked(true);
                        detail.setChecked(true);
                        detail.getChildren().get(stationItem).setChecked(true);
                        searchBarView.setBarText(0, detail.getChildren().get(stationItem).getName());
                    }
                }
            }
        } else if (locationType == 3) {
            // Same steps as the region case, looked up under "学区" and matched by child value.
            SearchBarItem regionItem = mSearchBarData.getWeizhiMenu().getItemByName("学区");
            if (regionItem != null && regionItem.getChildren() != null && regionItem.getChildren().size() > locationDetail && locationDetail >= 0) {
                SearchBarItem detail = regionItem.getChildren().get(locationDetail);
                if (detail != null) {
                    regionItem.setChecked(true);
                    detail.setChecked(true);
                    searchBarView.setBarText(0, detail.getName());

                    String streetId = filterConditions.getLocationDetailThird();
                    if (!TextUtils.isEmpty(streetId) && detail.getChildren() != null) {
                        for (SearchBarItem streetItem : detail.getChildren()) {
                            if (streetId.equals(streetItem.getValue())) {
                                streetItem.setChecked(true);
                                searchBarView.setBarText(0, streetItem.getName());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * param is a position within the named group's children. Choosing the "不限" child leaves the
     * group unchecked. A chosen child that has its own children also gets its "不限" sub-child
     * checked.
     */
    private void setMultiChosenItem(String name, String param, String customName) {
        SearchBarItem followItem = mSearchBarData.getMoreMenu().getItemByName(name);

        if (followItem != null) {
            int followInt = -1;
            try {
                followInt = Integer.parseInt(param);
            } catch (Exception e) {
            }
            // -2 restores a custom range only for the "自定义楼层" name. Other groups ignore -2.
            if (followInt == -2) {
                if ("自定义楼层".equals(customName)) {
                    String startFloor = filterConditions.getStartFloor();
                    String endFloor = filterConditions.getEndFloor();
                    searchBarView.setCustomValue("自定义楼层", startFloor, endFloor);
                    followItem.setChecked(true);
                }
            } else if (followInt >= 0 && followItem.getChildren() != null && followItem.getChildren().size() > followInt) {
                SearchBarItem followChild = followItem.getChildren().get(followInt);
                if (!"不限".equals(followChild.getName())) {
                    followItem.setChecked(true);
                    followChild.setChecked(true);
                    if (followChild.hasChildren()) {
                        for (SearchBarItem temp : followChild.getChildren()) {
                            if ("不限".equals(temp.getName())) {
                                temp.setChecked(true);
                                break;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Picks the price list from the filter menu's checks, with office tested before shop. An empty
     * or missing list returns early and keeps the previous price menu. Otherwise the menu is
     * replaced and the bar's price label is reset to "租金", so callers restoring a price must set
     * its text afterwards.
     */
    private void getPriceData() {
        if (mSearchBarData.getMoreMenu().getItemByName("写字楼").getChecked()) {
            priceList = priceOfficeList;
        } else if (mSearchBarData.getMoreMenu().getItemByName("商铺").getChecked()) {
            priceList = priceStoreList;
        } else {
            priceList = priceDefalutList;
        }
        if (priceList == null || priceList.size() == 0) {
            return;
        }
        // Entry values are list positions such as "0" and "1", and these become the "price"
        // parameter values.
        List<SearchBarItem> children = getListBarItem(priceList);

        SearchBarItem siPrice = new SearchBarItem();

        siPrice.setName("租金");
        siPrice.setParameter("price");
        siPrice.setChildren(children);

        mSearchBarData.setPriceMenu(siPrice);

        searchBarView.setBarText(1, siPrice.getName());//搜索栏的“价格”项设置默认值
    }

    /**
     * Builds six groups, each with its own request parameter name and position-valued children. A
     * null option list gives a group with no children. Groups are later found by name, not by
     * order.
     */
    private SearchBarItem getFilterData() {
        List<SearchBarItem> children = new ArrayList<>(10);

        SearchBarItem si = new SearchBarItem();
        si.setName("来源");
        si.setParameter("infofrom");
        si.setChildren(getListBarItem(fromList));
        children.add(si);

        si = new SearchBarItem();
        si.setName("租赁方式");
        si.setParameter("renttype");
        si.setChildren(getListBarItem(rentTypeList));
        children.add(si);

        si = new SearchBarItem();
        si.setName("户型");
        si.setParameter("room");
        si.setChildren(getListBarItem(roomList));
        children.add(si);

        si = new SearchBarItem();
        si.setName("物业类型");
        si.setParameter("infotype");
        si.setChildren(getListBarItem(typeInfoList));
        children.add(si);

        si = new SearchBarItem();
        si.setName("楼层");
        si.setParameter("floor");
        List<SearchBarItem> houseFloorItemList = getListBarItem(houseFloorList);
        si.setChildren(houseFloorItemList);
        children.add(si);

        si = new SearchBarItem();
        si.setName("装修");
        si.setParameter("fitment");
        List<SearchBarItem> fitmentItemList = getListBarItem(fitmentList);
        si.setChildren(fitmentItemList);
        children.add(si);

        SearchBarItem siFilter = new SearchBarItem();
        siFilter.setName("筛选");
        siFilter.setChildren(children);

        mSearchBarData.setMoreMenu(siFilter);

        return siFilter;
    }

    /**
     * For example, ["a", "b"] becomes items named "a" and "b" with values "0" and "1". Null gives
     * an empty list.
     */
    private List<SearchBarItem> getListBarItem(ArrayList<String> listData) {
        List<SearchBarItem> children;
        if (listData == null) {
            children = new ArrayList<>();
        } else {
            children = new ArrayList<SearchBarItem>(listData.size());
            for (int i = 0; i < listData.size(); i++) {
                SearchBarItem item = new SearchBarItem();
                item.setName(listData.get(i));
                item.setValue(String.valueOf(i));
                children.add(item);
            }
        }
        return children;
    }

    /**
     * Builds strip items in sortList order, each valued by the matching RentOrderValuesUp entry.
     * Only "租金" and "面积" get two state values: state 0 uses the up array and state 1 the down
     * array. The first item starts checked. Both AppArrays arrays must have at least as many
     * entries as sortList.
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
            for (int i = 0, size = sortList.size(); i < size; i++) {
                SearchBarItem item = new SearchBarItem();
                item.setName(sortList.get(i));
                item.setParameter("");
                item.setValue(String.valueOf(AppArrays.RentOrderValuesUp[i]));
                if (sortList.get(i).equals("租金") || sortList.get(i).equals("面积")) {
                    List<String> stateValues = new ArrayList<String>(2);
                    stateValues.add(String.valueOf(AppArrays.RentOrderValuesUp[i]));
                    stateValues.add(String.valueOf(AppArrays.RentOrderValuesDown[i]));
                    item.setState(0);
                    item.setStateValues(stateValues);
                }
                children.add(item);
            }
            children.get(0).setChecked(true);
            rootSortItem.setChildren(children);
            rootSortItem.setParameter("order");

            searchBarView.setHScrollMenu(rootSortItem);
            // Tapping the checked item flips it between states 0 and 1 and swaps its value. A
            // checked item in any other state returns without searching. Tapping an unchecked item
            // clears the strip and checks it, keeping its current value.
            searchBarView.setHScrollMenuListener(new SearchMenuAdapter.OnClickListener() {
                @Override
                public void onClickListener(SearchBarItem item) {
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
                        rootSortItem.clear();
                        item.setChecked(true);
                    }
                    startSearch();
                }
            });
        }
    }

    /**
     * District values count up from i1 in map order. An empty inner map still uses a number, so
     * with i1 = 1 and three districts the values are "1", "2" and "3" whatever their streets hold.
     * Only district items carry the parameter name. An empty or null inner map leaves the district
     * without children.
     */
    private SearchBarItem getLocationItem(LinkedHashMap<String, LinkedHashMap<String, String>> map,
                                          String name, String param, String parameter, int i1) {
        int i = i1;
        List<SearchBarItem> children = new ArrayList<SearchBarItem>(20);
        SearchBarItem district;
        SearchBarItem degree;
        for (Map.Entry<String, LinkedHashMap<String, String>> entry : map.entrySet()) {
            district = new SearchBarItem();
            district.setName(entry.getKey());
            district.setValue(String.valueOf(i));
            district.setParameter(parameter);
            children.add(district);
            LinkedHashMap<String, String> temp = entry.getValue();
            if (temp != null) {
                if (temp.isEmpty()) {
                    i++;
                    continue;
                }
                List<SearchBarItem> child = new ArrayList<SearchBarItem>(20);
                for (Map.Entry<String, String> tempEntry : temp.entrySet()) {
                    degree = new SearchBarItem();
                    degree.setName(tempEntry.getKey());
                    degree.setValue(tempEntry.getValue());
                    child.add(degree);
                }
                district.setChildren(child);
            }
            i++;
        }
        SearchBarItem locationItem = new SearchBarItem();
        locationItem.setName(name);
        locationItem.setValue(name);
        locationItem.setParameter(param);
        locationItem.setChildren(children);

        return locationItem;
    }

    /**
     * Line items are valued by the line name, and station items by Station.getId(). Lines whose
     * station map is null or empty get no children.
     */
    private SearchBarItem getMetroItem(LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> map, String name, String param, String parameter) {
        List<SearchBarItem> children = new ArrayList<SearchBarItem>(20);
        SearchBarItem lineItem;
        SearchBarItem stationItem;
        for (Map.Entry<MetroBean, LinkedHashMap<String, Station>> entry : map.entrySet()) {
            lineItem = new SearchBarItem();
            lineItem.setName(entry.getKey().getName());
            lineItem.setValue(entry.getKey().getName());
            lineItem.setParameter(parameter);
            children.add(lineItem);
            LinkedHashMap<String, Station> temp = entry.getValue();
            if (temp != null && !temp.isEmpty()) {
                List<SearchBarItem> child = new ArrayList<SearchBarItem>(20);
                for (Map.Entry<String, Station> tempEntry : temp.entrySet()) {
                    stationItem = new SearchBarItem();
                    stationItem.setName(tempEntry.getKey());
                    stationItem.setValue(tempEntry.getValue().getId());
                    child.add(stationItem);
                }
                lineItem.setChildren(child);
            }
        }
        SearchBarItem metroItem = new SearchBarItem();
        metroItem.setName(name);
        metroItem.setValue(name);
        metroItem.setParameter(param);
        metroItem.setChildren(children);

        return metroItem;
    }

    /**
     * Always starts with "不限". "附近" is added only when isSameCity is true, and "区域" and "地铁" only
     * when their maps are non-empty. The location menu in the current data object is replaced,
     * which drops its checked items.
     */
    public void getLocationData() {
        List<SearchBarItem> children = new ArrayList<SearchBarItem>(10);

        SearchBarItem si = new SearchBarItem();
        si.setName("不限");
        si.setValue("不限");
        children.add(si);
        if (isSameCity) {
            si = new SearchBarItem();
            si.setName("附近");
            si.setValue("附近");
            si.setParameter("nearby_radius");
            List<SearchBarItem> radiusItemList = getListBarItem(radiusList);
            // Overwrites the position values from getListBarItem with radius values, so
            // AppArrays.radius must have at least as many entries as radiusList.
            for (int i = 0, size = radiusItemList.size(); i < size; i++) {
                radiusItemList.get(i).setValue(String.valueOf(AppArrays.radius[i]));
            }
            si.setChildren(radiusItemList);
            children.add(si);
        }

        if (regionMap != null && regionMap.size() > 0) {
            si = getLocationItem(regionMap, "区域", "district", "streetid", 1);
            children.add(si);
        }
        if (metroMap != null && metroMap.size() > 0) {
            si = getMetroItem(metroMap, "地铁", "metroline", "metro");
            children.add(si);
        }

        SearchBarItem siWeizhi = new SearchBarItem();
        siWeizhi.setName("位置");
        siWeizhi.setParameter("weizhi");
        siWeizhi.setChildren(children);

        mSearchBarData.setWeizhiMenu(siWeizhi);
    }

    private void initView() {
        newApp = NewHouseApplication.getInstance();
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
    }

    /**
     * Reads the option lists from the sell config by key. Each value must be an ArrayList of
     * strings, or the cast fails. When the sell config is null, the lists keep their previous
     * values. Sort and radius lists always come from AppArrays.
     */
    private void initSearchItem() {
        regionMap = baseInfo.getDistrictStreet();
        metroMap = baseInfo.getMetro();

        if (baseInfo.getSell_config() != null) {
            fromList = (ArrayList<String>) baseInfo.getSell_config().get("infofrom");
            priceDefalutList = (ArrayList<String>) baseInfo.getSell_config().get("price_default");
            priceOfficeList = (ArrayList<String>) baseInfo.getSell_config().get("price_office");
            priceStoreList = (ArrayList<String>) baseInfo.getSell_config().get("price_store");
            roomList = (ArrayList<String>) baseInfo.getSell_config().get("room");
            rentTypeList = (ArrayList<String>) baseInfo.getSell_config().get("renttype");
            typeInfoList = (ArrayList<String>) baseInfo.getSell_config().get("infotype");
            houseFloorList = (ArrayList<String>) baseInfo.getSell_config().get("floor");
            fitmentList = (ArrayList<String>) baseInfo.getSell_config().get("fitment");
        }

        //排序列表
        sortList = (ArrayList<String>) AppMethods.toList(AppArrays.getRentSort());
        //半径列表
        radiusList = (ArrayList<String>) AppMethods.toList(AppArrays.getRadious());
        initSearchBarData();
    }

    @Override
    public void onChooseFinished(TextView menuItem, List<SearchBarItem> chosenList, List<Integer> chosenRoute) {
        if (chosenList != null && chosenList.size() > 0) {
            StringBuffer filterPriceBuffer = null;
            switch (menuItem.getId()) {
                case R.id.view_search_bar_region_text:
                    filterPriceBuffer = new StringBuffer("位置");
                    break;
                case R.id.view_search_bar_price_text:
                    filterPriceBuffer = new StringBuffer("租金");
                    break;
                case R.id.view_search_bar_filter_text:
                    //筛选处理
                    if (needReBuildPriceData()) {
                        getPriceData();
                    }
                    filterPriceBuffer = new StringBuffer("更多");
                    break;
                default:
                    filterPriceBuffer = new StringBuffer("");
                    break;
            }

            ArrayList<String> nameList = new ArrayList<>();
            for (int i = 0, len = chosenList.size(); i < len; i++) {
                if (!TextUtils.isEmpty(chosenList.get(i).getName()))
                    nameList.add(chosenList.get(i).getName());
            }
            String tempStr = "";
            for (int i = 0, len = nameList.size(); i < len; i++) {
                tempStr = nameList.get(i);
                if (!TextUtils.isEmpty(tempStr)) {
                    filterPriceBuffer.append("_").append(tempStr);
                }
            }
            // Known menus always have a prefix, so this holds for them. The default case logs only
            // when at least one name was appended.
            if (filterPriceBuffer.length() > 0) {
                // The filter menu logs the text collected by onMultiChoose, not this buffer.
                // Nulling it means a later filter completion with no new multi-choices logs
                // nothing.
                if (menuItem.getId() == R.id.view_search_bar_filter_text) {//筛选
                    if (filterMoreBuffer != null) {
                        Map<String, String> pMap = new HashMap<>();
                        JsonObject object = new JsonObject();
                        object.addProperty("shaiXuan", filterMoreBuffer.toString());
                        pMap.put("content", object.toString());
                        String controlId = "zflb-sxan";

                        AnalyticsAgent.onCustomClickMap(RentSearchBarConfig.this.context.getClass().getName(), controlId, pMap);

                        filterMoreBuffer = null;
                    }
                } else {//位置、租金
                    Map<String, String> pMap = new HashMap<>();
                    JsonObject object = new JsonObject();
                    object.addProperty("shaiXuan", filterPriceBuffer.toString());
                    pMap.put("content",object.toString());
                    String controlId = "zflb-sxan";

                    AnalyticsAgent.onCustomClickMap(RentSearchBarConfig.this.context.getClass().getName(), controlId, pMap);
                }
            }
        }
        startSearch();
    }

    @Override
    public void onMultiChoose(List<SearchBarItem> chosenList, boolean isReset) {
        if (isReset) {
            filterMoreBuffer = null;
        } else {
            if (chosenList != null) {
                ArrayList<String> nameList = new ArrayList<>();
                for (int i = 0, len = chosenList.size(); i < len; i++) {
                    if (!TextUtils.isEmpty(chosenList.get(i).getName()))
                        nameList.add(chosenList.get(i).getName());
                }
                StringBuilder filterMorePriceBuffer = new StringBuilder("更多");
                String tempStr = "";
                for (int i = 0, len = nameList.size(); i < len; i++) {
                    tempStr = nameList.get(i);
                    if (!TextUtils.isEmpty(tempStr)) {
                        filterMorePriceBuffer.append("_").append(tempStr);
                    }
                }
                if (filterMoreBuffer == null) {
                    filterMoreBuffer = new StringBuffer();
                }
                filterMoreBuffer.append(filterMorePriceBuffer).append(" ");
            }
        }
    }

    /**
     * Starts with a value no item name equals, so the first comparison in needReBuildPriceData
     * always records the current type.
     */
    private String checkedInfoType = "not init";

    /**
     * Takes the first checked child of "物业类型", or "" when none is checked. It returns true only
     * when that differs from the recorded type and either side is "写字楼" or "商铺". For example,
     * "写字楼" to "" returns true, while "not init" to "" returns false but still records "". The
     * record is updated whenever the type changes.
     */
    private boolean needReBuildPriceData() {
        String infoType = "";
        SearchBarItem menu = mSearchBarData.getMoreMenu().getItemByName("物业类型");
        if (menu.getChecked() && menu.hasChildren()) {
            for (SearchBarItem child : menu.getChildren()) {
                if (child.getChecked()) {
                    infoType = child.getName();
                    break;
                }
            }
        }
        boolean flag = false;
        if (!checkedInfoType.equals(infoType)) {
            if (checkedInfoType.equals("写字楼") || checkedInfoType.equals("商铺") || infoType.equals("写字楼") || infoType.equals("商铺")) {
                flag = true;
            }
            checkedInfoType = infoType;
        }
        return flag;
    }

    /**
     * Does nothing until a listener is set through setConfigListener.
     */
    public void startSearch() {
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    public HashMap<String, String> getSearchCondition() {
        // Begins with the parameters from the data's checked items. Sort order and custom ranges
        // are then added on top.
        HashMap<String, String> searchParam = mSearchBarData.getParamMap();
        if (rootSortItem != null) {
            int order = -1;
            try {
                String orderStr = rootSortItem.getParameterAndValue().get(rootSortItem.getParameter());
                if (!TextUtils.isEmpty(orderStr)) {
                    // A numeric order string such as "3" is written back as "3". An empty or
                    // non-numeric one becomes "-1".
                    order = Integer.valueOf(orderStr);
                } else {
                    order = -1;
                }
            } catch (Exception e) {
            }
            searchParam.put(rootSortItem.getParameter(), String.valueOf(order));
        } else {
            searchParam.put("order", String.valueOf(-1));
        }
        // Custom floor and price bounds come from the bar and are added last, so they replace any
        // same-named keys already in the map.
        Map<String, String> customFloor = searchBarView.getCustomParams("自定义楼层", "from_floor", "to_floor");
        searchParam.putAll(customFloor);
        Map<String, String> customPrice = searchBarView.getCustomParams("自定义价格", "from_price", "to_price");
        searchParam.putAll(customPrice);
        return searchParam;
    }

    /**
     * A custom price or floor range is applied only when both ends are non-empty. The price range
     * also replaces the price bar text, and the floor range checks the "楼层" group.
     */
    private void setCustomValue() {
        if (paramMap != null && !paramMap.isEmpty()) {
            String fromPrice = paramMap.get("from_price");
            String toPrice = paramMap.get("to_price");
            if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
                searchBarView.setCustomValue("自定义价格", fromPrice, toPrice);
                searchBarView.setBarText(1, RentSearchBar.createCustomPriceText(fromPrice, toPrice, "元"));
            }
            String fromFloor = paramMap.get("from_floor");
            String toFloor = paramMap.get("to_floor");
            if (!TextUtils.isEmpty(fromFloor) && !TextUtils.isEmpty(toFloor)) {
                searchBarView.setCustomValue("自定义楼层", fromFloor, toFloor);
                mSearchBarData.getMoreMenu().getItemByName("楼层").setChecked(true);
            }
        }
    }

    @Override
    public boolean onSearchBarClick(TextView menuItem) {
        int i = menuItem.getId();
        if (i == R.id.view_search_bar_region_text) {
            AnalyticsAgent.onCustomClick(NewSecondRentResultActivity.class.getName(), "Rent-Index-04", null);
            searchBarView.setData(mSearchBarData.getWeizhiMenu(), 0);
        } else if (i == R.id.view_search_bar_price_text) {
            AnalyticsAgent.onCustomClick(NewSecondRentResultActivity.class.getName(), "Rent-Index-05", null);
            searchBarView.setData(mSearchBarData.getPriceMenu(), 0);
        } else if (i == R.id.view_search_bar_filter_text) {
            AnalyticsAgent.onCustomClick(NewSecondRentResultActivity.class.getName(), "Rent-Index-06", null);
            searchBarView.setData(mSearchBarData.getMoreMenu(), 1);
        }
        return true;
    }

    @Override
    public void onMenuDismiss() {
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the map. It is applied on the next initSearchBarData, and setCustomValue reads
     * it there.
     */
    public void setSearchParam(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public void setHighestPrice(String highestPrice) {
        this.highestPrice = highestPrice;
    }

    /**
     * Only stores the conditions. While base config is non-empty, they take priority over the
     * parameter map on the next rebuild.
     */
    public void setFilterConditions(FilterConditions filterConditions) {
        this.filterConditions = filterConditions;
    }

    public interface SearchBarConfigListener {
        void onStartSearch();
    }

    public void setConfigListener(SearchBarConfigListener listener) {
        this.configListener = listener;
    }


    /**
     * Always returns null.
     */
    public RentSearchBarView getSearchBarViewPlaceholderRemoved() {
        return null;
    }
}

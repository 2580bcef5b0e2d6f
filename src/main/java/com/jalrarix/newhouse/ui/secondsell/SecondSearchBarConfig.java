/*
 * Builds and drives the filter menus of a second-hand-sale house search bar. It turns a
 * HouseBaseInfo configuration into SearchBarItem trees: location, price, room, a multi-section
 * filter menu and a horizontal sort strip. It then restores earlier choices into those trees and
 * turns the current checks back into a search parameter map. setSearchConfig is the only entry
 * that builds everything, so the filter conditions, search parameters, map mode and context must
 * be set before it is called. Restoring uses at most one source, in priority order: a serialized
 * house in the Activity intent, then FilterConditions, then a raw parameter map. Bar clicks,
 * finished choices and sort taps come back through the listener methods, which log analytics and
 * ask the registered SearchBarConfigListener to start a search.
 */
package com.jalrarix.newhouse.ui.secondsell;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.constant.AppArrays;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.MetroBean;
import com.jalrarix.newhouse.model.SecondHouseType;
import com.jalrarix.newhouse.model.Station;
import com.jalrarix.newhouse.searchbar.SearchBar;
import com.jalrarix.newhouse.searchbar.SearchBarItem;
import com.jalrarix.newhouse.searchbar.SearchBarUtils;
import com.jalrarix.newhouse.searchbar.SecondSearchBar;
import com.jalrarix.newhouse.searchbar.SecondSearchBarData;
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

/**
 * Registers itself as all four SearchBar listeners in initView, so one instance both builds the
 * menu data and reacts to every bar click, finished choice, multi-choice and menu dismissal.
 */
public class SecondSearchBarConfig implements
        SearchBar.OnChooseCompletedListener, SearchBar.OnSearchBarClickListener,
        SearchBar.OnMenuDismissListener, SearchBar.OnMultiChooseListener {
    /**
     * Replaced by a fresh instance each time initSearchBarData runs. Menus are then set on it one
     * by one, and getSearchBarData hands out whichever instance is current.
     */
    private SecondSearchBarData searchBarData = new SecondSearchBarData();
    private SecondSearchBar searchBarView;
    private View blackAlphaView;
    private NewHouseApplication newApp;
    private ArrayList<String> areaList = new ArrayList<String>();//面积段
    private ArrayList<String> typeInfoList = new ArrayList<String>();//类型
    private List<SecondHouseType> houseTypeList = new ArrayList<SecondHouseType>();
    private ArrayList<String> yearsList = new ArrayList<String>();//房龄
    private ArrayList<String> houseFloorList = new ArrayList<String>();//楼层
    private ArrayList<String> forwardList = new ArrayList<String>();//朝向
    private ArrayList<String> houseTaxList = new ArrayList<String>();//税费
    private ArrayList<String> fitmentList = new ArrayList<String>();//装修
    private ArrayList<String> mrightList = new ArrayList<String>();//产权
    private ArrayList<String> sortList = new ArrayList<String>();//排序
    private ArrayList<String> radiusList = new ArrayList<String>();//搜索半径

    /**
     * These three stay null until initSearchItem reads a sell config. A null price or room list
     * makes getPriceData or getRoomData return without setting that menu.
     */
    private ArrayList<String> fromList;//来源
    private ArrayList<String> priceList;//价格
    private ArrayList<String> roomList;//户型
    private ArrayList<String> panoramaList;

    /**
     * For the region and school-district maps, the outer key becomes a level-one item name, and
     * each inner entry becomes a level-two item with the inner key as name and the inner value as
     * value. metroMap uses the MetroBean name and each Station id instead.
     */
    private LinkedHashMap<String, LinkedHashMap<String, String>> regionMap;
    private LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> metroMap;
    private LinkedHashMap<String, LinkedHashMap<String, String>> SDMap;


    /**
     * Custom ranges restored from FilterConditions and passed to the search bar's custom-value
     * fields. lowestPrice and highestPrice can also be set from outside.
     */
    private String lowestPrice, highestPrice;
    private String lowestFloor, highestFloor;
    private String lowestArea, highestArea;

    private List<String> district;
    private Context context;
    /**
     * Root of the horizontal sort strip. It stays null in map mode or when there is no sort list,
     * and getSearchCondition then falls back to order -1.
     */
    private SearchBarItem rootSortItem;
    /**
     * Static, so the value is shared by every instance. getLocationData adds the nearby entry only
     * while it is true.
     */
    private static boolean isSameCity = true;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBlackAlphaView(View blackAlphaView) {
        this.blackAlphaView = blackAlphaView;
    }

    /**
     * Rebuilds the location menu at once, so the nearby entry appears or disappears. It uses
     * whatever region, metro and school maps are loaded at that moment.
     */
    public void setIsSameCity(boolean isSameCity) {
        SecondSearchBarConfig.isSameCity = isSameCity;
        getLocationData();
    }


    /**
     * Loads the lists and maps from the config and then restores selections. filterConditions,
     * paramMap, isMapMode and the context are all read during this call, so they must already be
     * set.
     */
    public void setSearchConfig(HouseBaseInfo searchConfig) {
        this.searchConfig = searchConfig;
        initSearchItem();
    }

    private HouseBaseInfo searchConfig;

    /**
     * Returns the first run of digits in content, or an empty string when there is none. For
     * example "50-70平" yields "50" and "不限" yields "". The area and floor matching below treats
     * this number as each option's lower bound.
     */
    public String getNumbers(String content) {
        String regex = "\\d+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        String tempStr = "";
        if (matcher.find()) {
            tempStr = matcher.group();
        }
        return tempStr;
    }

    /**
     * Builds every menu on a fresh data object, then restores selections from one source only: the
     * serialized house in the intent wins, then filterConditions, then paramMap. Menus must be
     * built before restoring, since each branch checks items inside them.
     */
    private void initSearchBarData() {
        searchBarData = new SecondSearchBarData();
        // The sort strip is built first so that rootSortItem exists when the filter-conditions or
        // parameter-map branch restores the order.
        getHScrollMenu();
        getLocationData();
        getPriceData();
        getRoomData();
        getFilterData();

        // The house extra is read from the context's intent, so the context must be an Activity
        // here; any other Context type makes this cast throw.
        CFJHouseInfo cfjHouseInfo = (CFJHouseInfo) ((Activity) context).getIntent().getSerializableExtra("publish_info_house");
        if (null != cfjHouseInfo) {
            // The room value is used directly as a child index and clamped to the last child. For
            // example, room "5" with four room children selects index 3. An unparseable value
            // keeps index 0.
            int roomIndex = 0;
            try {
                roomIndex = Integer.parseInt(cfjHouseInfo.getRoom());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (searchBarData.getRoomMenu() != null && searchBarData.getRoomMenu().getChildren() != null && roomIndex >= 0) {
                if (roomIndex >= searchBarData.getRoomMenu().getChildren().size()) {
                    roomIndex = searchBarData.getRoomMenu().getChildren().size() - 1;
                }
                // Clearing before checking leaves only the chosen room checked in the room menu.
                searchBarData.getRoomMenu().clear();
                SearchBarItem roomItem = searchBarData.getRoomMenu().getChildren().get(roomIndex);
                roomItem.setChecked(true);
                searchBarView.setBarText(2, roomItem.getName());
            }

            // Picks the last area option whose leading number does not exceed the house area. With
            // options "不限", "50平以下", "50-70平", "70-90平" and an area of 75.6, the cast gives 75.
            // The backwards scan then stops at "70-90平" because 70 ≤ 75, giving index 3.
            int areaIndex = 0;
            int houseArea = 0;
            try {
                houseArea = (int) Double.parseDouble(cfjHouseInfo.getHouseArea());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (houseArea > 0) {
                for (int i = areaList.size() - 1; i >= 0; i--) {
                    String areaStr = getNumbers(areaList.get(i));
                    if (!TextUtils.isEmpty(areaStr)) {
                        try {
                            int value = Integer.parseInt(areaStr);
                            if (houseArea >= value) {
                                areaIndex = i;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Index 0 means no option matched. For example, an area of 30 against the list
                // above matches nothing, and "不限" has no digits. The first real option at index 1
                // is then used instead of the unrestricted one.
                if (areaIndex == 0) {
                    areaIndex = 1;
                }
            }

            if (searchBarData.getMoreMenu() != null && areaIndex >= 0) {
                // The index is clamped to the child count. Then the parent 面积 item and the chosen
                // child are checked, so the filter menu shows an active area choice.
                SearchBarItem areaItem = searchBarData.getMoreMenu().getItemByName("面积");
                if (areaItem.hasChildren()) {
                    if (areaIndex >= areaItem.getChildren().size()) {
                        areaIndex = areaItem.getChildren().size() - 1;
                    }
                    areaItem.clear();
                    areaItem.setChecked(true);
                    areaItem.getChildren().get(areaIndex).setChecked(true);
                }
            }

            // Same backwards scan for floors, comparing the house floor with each option's leading
            // number. Options without digits are skipped, and if none matches the index stays 0;
            // unlike area, no fallback to index 1 is applied here.
            int floorIndex = 0;
            for (int i = houseFloorList.size() - 1; i >= 0; i--) {
                String numberStr = getNumbers(houseFloorList.get(i));
                if (!TextUtils.isEmpty(numberStr)) {
                    int value = Integer.parseInt(numberStr);
                    if (cfjHouseInfo.getFloor() >= value) {
                        floorIndex = i;
                        break;
                    }
                }
            }

            // Earlier checks under 楼层 are cleared, then the parent and the matched floor child are
            // checked, with the index clamped to the child count.
            if (searchBarData.getMoreMenu() != null && floorIndex >= 0) {
                SearchBarItem floorItem = searchBarData.getMoreMenu().getItemByName("楼层");
                if (floorItem.hasChildren()) {
                    if (floorIndex >= floorItem.getChildren().size()) {
                        floorIndex = floorItem.getChildren().size() - 1;
                    }
                    floorItem.clear();
                    floorItem.setChecked(true);
                    floorItem.getChildren().get(floorIndex).setChecked(true);
                }
            }

        } else if (filterConditions != null && !searchConfig.getConfig().isEmpty()) {
            // Reached when there is no house extra, filterConditions is set and the config map is
            // not empty. Stored values are positions in each menu, and -2 marks a custom range.
            setLocationChosenItem();

            // A price range of -2 restores a custom price from the start and end prices. For
            // example, start "100" and end "200" go through createCustomPriceText with the unit
            // "万" and appear in bar slot 1. A non-negative, in-range index checks that child
            // unless it is the 不限 entry. An unparseable value stays -1 and restores nothing.
            int priceIndex = -1;
            try {
                priceIndex = Integer.parseInt(filterConditions.getPriceRange());
            } catch (Exception e) {
            }
            if (priceIndex == -2) {
                lowestPrice = filterConditions.getStartPrice();
                highestPrice = filterConditions.getEndPrice();
                String customPrice = SecondSearchBar.createCustomPriceText(lowestPrice, highestPrice, "万");
                searchBarView.setBarText(1, customPrice);
                searchBarView.setCustomValue("自定义价格", lowestPrice, highestPrice);
            } else if (priceIndex >= 0 && searchBarData.getPriceMenu() != null && searchBarData.getPriceMenu().getChildren() != null
                    && searchBarData.getPriceMenu().getChildren().size() > priceIndex) {
                SearchBarItem item = searchBarData.getPriceMenu().getChildren().get(priceIndex);
                if (!"不限".equals(item.getName())) {
                    item.setChecked(true);
                    searchBarView.setBarText(1, item.getName());

                }
            }

            // The room index is applied only when it is inside the room menu and does not point at
            // the 不限 child.
            int roomIndex = -1;
            try {
                roomIndex = Integer.parseInt(filterConditions.getHouseTypeRange());
            } catch (Exception e) {
            }
            if (roomIndex >= 0 && searchBarData.getRoomMenu() != null && searchBarData.getRoomMenu().getChildren() != null
                    && searchBarData.getRoomMenu().getChildren().size() > roomIndex) {
                SearchBarItem item = searchBarData.getRoomMenu().getChildren().get(roomIndex);
                if (!"不限".equals(item.getName())) {
                    item.setChecked(true);
                    searchBarView.setBarText(2, item.getName());
                }
            }

            // Only area and floor accept a custom -2 range; for the other three sections, -2
            // restores nothing.
            setMultiChosenItem("来源", filterConditions.getSourceRange(), "");
            setMultiChosenItem("类型", filterConditions.getTypeRange(), "");
            setMultiChosenItem("面积", filterConditions.getAreaRange(), "自定义面积");
            setMultiChosenItem("楼层", filterConditions.getFloorRange(), "自定义楼层");
            setMultiChosenItem("装修", filterConditions.getDecorateRange(), "");


            // Maps the saved field and type onto a sort strip entry name and a direction state.
            // publishTime and unitPrice set state -1, so no state value is applied. totalPrice and
            // area invert the saved type before it indexes the item's two state values: 0 becomes
            // 1, and anything else becomes 0.
            String sortField = filterConditions.getSortField();
            int sortType = -1;
            try {
                sortType = Integer.parseInt(filterConditions.getSortType());
            } catch (Exception e) {
            }
            List<SearchBarItem> children = rootSortItem != null ? rootSortItem.getChildren() : null;

            if (!TextUtils.isEmpty(sortField) && children != null) {
                String sortName = "";
                if (sortField.equals("publishTime")) {
                    sortName = "发布日期";
                    sortType = -1;
                } else if (sortField.equals("unitPrice")) {
                    sortName = "单价低到高";
                    sortType = -1;
                } else if (sortField.equals("totalPrice")) {
                    sortName = "总价";
                    if (sortType == 0) {
                        sortType = 1;
                    } else {
                        sortType = 0;
                    }
                } else if (sortField.equals("area")) {
                    sortName = "面积";
                    if (sortType == 0) {
                        sortType = 1;
                    } else {
                        sortType = 0;
                    }
                }

                // The strip is cleared, then the first entry with a matching name is checked. A
                // name that matches nothing, such as the empty name left by an unknown field,
                // leaves the strip as it was built.
                for (SearchBarItem item : children) {
                    if (item.getName().equals(sortName)) {
                        rootSortItem.clear();
                        item.setChecked(true);
                        item.setState(sortType);
                        if (sortType >= 0 && sortType <= 1) {
                            item.setValue(item.getStateValues().get(sortType));
                        }
                        break;
                    }
                }
            }

        } else if (paramMap != null && !paramMap.isEmpty()) {
            // Reached when neither earlier source applies and paramMap has entries. Each value is
            // matched against menu items by parameter name and value. reverseCheck is called only
            // on matched items that have a name and are not checked yet.
            Set<Map.Entry<String, String>> entries = paramMap.entrySet();
            // Location entries are looked up inside the level-one item named by the weizhi value,
            // trying every parameter entry against it. When SecondSearchBar.isHideCheckedText
            // accepts the matched name, the parent's name is shown instead, but only if the parent
            // has a non-empty value.
            if (!TextUtils.isEmpty(paramMap.get("weizhi"))) {
                SearchBarItem weizhiItem = searchBarData.getWeizhiMenu().getItemByParameter("weizhi", paramMap.get("weizhi"));
                for (Map.Entry<String, String> item : entries) {
                    SearchBarItem checkedItem = weizhiItem.getItemByParameter(item.getKey(), item.getValue());
                    if (!TextUtils.isEmpty(checkedItem.getName()) && !checkedItem.getChecked()) {
                        if (!SecondSearchBar.isHideCheckedText(checkedItem.getName())) {
                            searchBarView.setBarText(0, checkedItem.getName());
                        } else {
                            if (checkedItem.getParent() != null && !TextUtils.isEmpty(checkedItem.getParent().getValue())) {
                                searchBarView.setBarText(0, checkedItem.getParent().getName());
                            }
                        }
                        checkedItem.reverseCheck();
                    }
                }
            }

            // Price and room are each matched once by their own parameter. The matched item's name
            // goes into bar slot 1 or 2.
            SearchBarItem checkedItem = searchBarData.getPriceMenu().getItemByParameter("price", paramMap.get("price"));
            if (!TextUtils.isEmpty(checkedItem.getName()) && !checkedItem.getChecked()) {

                searchBarView.setBarText(1, checkedItem.getName());

                checkedItem.reverseCheck();
            }
            checkedItem = searchBarData.getRoomMenu().getItemByParameter("room", paramMap.get("room"));
            if (!TextUtils.isEmpty(checkedItem.getName()) && !checkedItem.getChecked()) {
                searchBarView.setBarText(2, checkedItem.getName());
                checkedItem.reverseCheck();
            }
            // Every parameter entry is tried against the filter menu. A feature value of "0" is
            // skipped, so that entry is never checked.
            for (Map.Entry<String, String> item : entries) {
                checkedItem = searchBarData.getMoreMenu().getItemByParameter(item.getKey(), item.getValue());
                if (item.getKey().equals("feature") && "0".equals(paramMap.get("feature")))
                    continue;
                if (!TextUtils.isEmpty(checkedItem.getName()) && !checkedItem.getChecked()) {
                    checkedItem.reverseCheck();
                }
            }

            // The order value is applied to the sort strip. Custom price, floor and area ranges
            // from the same map are restored right after.
            if (paramMap.containsKey("order")) {
                SearchBarUtils.setOrderValue(paramMap.get("order"), rootSortItem);
            }
            setCustomValue();
        }

        // Runs after whichever restore branch ran, or after none. If any filter section ended up
        // checked, the marker text "change_color" is passed to bar slot 3.
        for (SearchBarItem item : searchBarData.getMoreMenu().getChildren()) {
            if (item.getChecked()) {
                searchBarView.setBarText(3, "change_color");
                break;
            }
        }
    }


    /**
     * Restores the location from FilterConditions. Type 1 is 区域 (district, then street id), 2 is
     * 地铁 (line, then station index) and 3 is 学区 (district, then school id). Detail is a child
     * index. The third value is compared with child values for streets and schools but parsed as
     * an index for stations. If either number fails to parse, the type falls back to 0 and nothing
     * is restored.
     */
    private void setLocationChosenItem() {
        int locationType = 0;
        int locationDetail = 0;
        try {
            locationType = Integer.parseInt(filterConditions.getLocationType());
            locationDetail = Integer.parseInt(filterConditions.getLocationDetail());
        } catch (Exception e) {
            locationType = 0;
        }
        // Example: type 1, detail 2 and third value "105" check the third district, then the
        // street whose value is "105". The bar then shows the street name, replacing the district
        // name set just before.
        if (locationType == 1) {
            SearchBarItem regionItem = searchBarData.getWeizhiMenu().getItemByName("区域");
            if (regionItem != null && regionItem.getChildren() != null && regionItem.getChildren().size() > locationDetail && locationDetail >= 0) {
                SearchBarItem districtItem = regionItem.getChildren().get(locationDetail);
                if (districtItem != null) {
                    regionItem.setChecked(true);
                    districtItem.setChecked(true);
                    searchBarView.setBarText(0, districtItem.getName());

                    String streetId = filterConditions.getLocationDetailThird();
                    if (!TextUtils.isEmpty(streetId) && districtItem.getChildren() != null) {
                        for (SearchBarItem streetItem : districtItem.getChildren()) {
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
            SearchBarItem metroItem = searchBarData.getWeizhiMenu().getItemByName("地铁");
            if (metroItem != null && metroItem.getChildren() != null && metroItem.getChildren().size() > locationDetail && locationDetail >= 0) {
                SearchBarItem metroLine = metroItem.getChildren().get(locationDetail);
                if (metroLine != null) {
                    int metroStationIndex = -1;
                    try {
                        metroStationIndex = Integer.parseInt(filterConditions.getLocationDetailThird());
                    } catch (Exception e) {
                    }
                    // Line and station are checked only when the station index is above zero and
                    // inside the line's children; otherwise the level-one and line items also stay
                    // unchecked.
                    if (metroStationIndex > 0 && metroLine.getChildren() != null && metroLine.getChildren().size() > metroStationIndex) {
                        metroItem.setChecked(true);
                        metroLine.setChecked(true);
                        metroLine.getChildren().get(metroStationIndex).setChecked(true);
                        searchBarView.setBarText(0, metroLine.getChildren().get(metroStationIndex).getName());
                    }
                }
            }

        } else if (locationType == 3) {
            SearchBarItem levelOne = searchBarData.getWeizhiMenu().getItemByName("学区");
            if (levelOne != null && levelOne.getChildren() != null && levelOne.getChildren().size() > locationDetail && locationDetail >= 0) {
                SearchBarItem districtItem = levelOne.getChildren().get(locationDetail);
                if (districtItem != null) {
                    levelOne.setChecked(true);
                    districtItem.setChecked(true);
                    searchBarView.setBarText(0, districtItem.getName());

                    String schoolId = filterConditions.getLocationDetailThird();
                    if (!TextUtils.isEmpty(schoolId) && districtItem.getChildren() != null) {
                        for (SearchBarItem schoolItem : districtItem.getChildren()) {
                            if (schoolId.equals(schoolItem.getValue())) {
                                schoolItem.setChecked(true);
                                searchBarView.setBarText(0, schoolItem.getName());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores one filter section. chosenPos -2 with a custom type restores that custom range from
     * filterConditions and checks the section. A valid non-negative index checks the section and
     * that child unless it is 不限; if the child has children, their 不限 entry is checked too. For
     * example, 类型 at index 2 checks the third type and its 不限 feature.
     */
    private void setMultiChosenItem(String itemName, String chosenPos, String customType) {
        SearchBarItem searchBarItem = searchBarData.getMoreMenu().getItemByName(itemName);
        if (searchBarItem != null) {
            int chosenIndex = -1;
            try {
                chosenIndex = Integer.parseInt(chosenPos);
            } catch (Exception e) {
            }
            if (chosenIndex == -2) {
                if ("自定义面积".equals(customType)) {
                    lowestArea = filterConditions.getStartArea();
                    highestArea = filterConditions.getEndArea();
                    searchBarView.setCustomValue("自定义面积", lowestArea, highestArea);
                    searchBarItem.setChecked(true);
                } else if ("自定义楼层".equals(customType)) {
                    lowestFloor = filterConditions.getStartFloor();
                    highestFloor = filterConditions.getEndFloor();
                    searchBarView.setCustomValue("自定义楼层", lowestFloor, highestFloor);
                    searchBarItem.setChecked(true);
                }
            } else if (chosenIndex >= 0 && searchBarItem.getChildren() != null && searchBarItem.getChildren().size() > chosenIndex) {
                SearchBarItem item = searchBarItem.getChildren().get(chosenIndex);
                if (!"不限".equals(item.getName())) {
                    searchBarItem.setChecked(true);
                    item.setChecked(true);
                    if (item.hasChildren()) {
                        for (SearchBarItem third : item.getChildren()) {
                            if ("不限".equals(third.getName())) {
                                third.setChecked(true);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the room menu with parameter "room" from roomList. Without a list, the room menu is
     * left as the fresh data object has it.
     */
    private void getRoomData() {
        if (null == roomList || roomList.size() == 0) {
            return;
        }
        List<SearchBarItem> listBarItem = getListBarItem(roomList);
        SearchBarItem searchBarItem = new SearchBarItem();
        searchBarItem.setName("户型");
        searchBarItem.setParameter("room");
        searchBarItem.setChildren(listBarItem);
        searchBarData.setRoomMenu(searchBarItem);
    }

    /**
     * Builds the 总价 menu with parameter "price" from priceList. As with rooms, an empty or null
     * list leaves the price menu unset.
     */
    private void getPriceData() {
        if (null == priceList || priceList.size() == 0) {
            return;
        }
        List<SearchBarItem> listBarItem = getListBarItem(priceList);
        SearchBarItem searchBarItem = new SearchBarItem();
        searchBarItem.setName("总价");
        searchBarItem.setParameter("price");
        searchBarItem.setChildren(listBarItem);
        searchBarData.setPriceMenu(searchBarItem);
    }

    /**
     * Assembles the 筛选 menu in a fixed section order and stores it as the more menu. 税费 is added
     * only when the city value is "nanjing", and 全景看房 and 产权 only for "nanjing" and "hefei", so
     * section positions differ by city. The restore code looks sections up by name, not by
     * position.
     */
    private SearchBarItem getFilterData() {
        List<SearchBarItem> children = new ArrayList<SearchBarItem>(10);

        SearchBarItem fromItem = new SearchBarItem();
        fromItem.setName("来源");
        fromItem.setParameter("infofrom");
        fromItem.setChildren(getListBarItem(fromList));
        children.add(fromItem);

        // The type section comes from the house-type tree, whose children carry the feature
        // parameter, rather than from a string list.
        SearchBarItem houseTypeItem = getHouseType(houseTypeList);
        houseTypeItem.setName("类型");
        houseTypeItem.setParameter("infotype");
        children.add(houseTypeItem);

        SearchBarItem areaItem = new SearchBarItem();
        areaItem.setName("面积");
        areaItem.setParameter("buildarea");
        List<SearchBarItem> areaItemList = getListBarItem(areaList);
        areaItem.setChildren(areaItemList);
        children.add(areaItem);

        SearchBarItem fitmentItem = new SearchBarItem();
        fitmentItem.setName("装修");
        fitmentItem.setParameter("fitment");
        List<SearchBarItem> fitmentItemList = getListBarItem(fitmentList);
        fitmentItem.setChildren(fitmentItemList);
        children.add(fitmentItem);

        SearchBarItem buildYearItem = new SearchBarItem();
        buildYearItem.setName("房龄");
        buildYearItem.setParameter("years");
        List<SearchBarItem> buildYearItemList = getListBarItem(yearsList);
        buildYearItem.setChildren(buildYearItemList);
        children.add(buildYearItem);

        SearchBarItem floorItem = new SearchBarItem();
        floorItem.setName("楼层");
        floorItem.setParameter("floor");
        List<SearchBarItem> floorItemList = getListBarItem(houseFloorList);
        floorItem.setChildren(floorItemList);
        children.add(floorItem);

        SearchBarItem forwardItem = new SearchBarItem();
        forwardItem.setName("朝向");
        forwardItem.setParameter("forward");
        List<SearchBarItem> forwardItemList = getListBarItem(forwardList);
        forwardItem.setChildren(forwardItemList);
        children.add(forwardItem);

        if (newApp.cityManager.getCity().equals("nanjing")){//南京才有 税费筛选
            SearchBarItem taxItem = new SearchBarItem();
            taxItem.setName("税费");
            taxItem.setParameter("taxonlytype");
            List<SearchBarItem> taxItemList = getListBarItem(houseTaxList);
            taxItem.setChildren(taxItemList);
            children.add(taxItem);
        }

        if (newApp.cityManager.getCity().equals("nanjing")
                || newApp.cityManager.getCity().equals("hefei")){//南京、合肥才有 全景看房、产权
            SearchBarItem panoramaItem = new SearchBarItem();
            panoramaItem.setName("全景看房");
            panoramaItem.setParameter("is360");
            List<SearchBarItem> panoramaItemList = getListBarItem(panoramaList);
            panoramaItem.setChildren(panoramaItemList);
            children.add(panoramaItem);

            SearchBarItem mrightItem = new SearchBarItem();
            mrightItem.setName("产权");
            mrightItem.setParameter("mright");
            List<SearchBarItem> mrightItemList = getListBarItem(mrightList);
            mrightItem.setChildren(mrightItemList);
            children.add(mrightItem);
        }


        SearchBarItem filterBarItem = new SearchBarItem();
        filterBarItem.setName("筛选");
        filterBarItem.setChildren(children);
        searchBarData.setMoreMenu(filterBarItem);
        return filterBarItem;
    }


    /**
     * Turns labels into items whose value is their position as text. For example, ["不限","一室","二室"]
     * gives values "0", "1", "2", the same positions the restore code uses as indexes. A null list
     * gives an empty list.
     */
    private List<SearchBarItem> getListBarItem(ArrayList<String> listData) {
        List<SearchBarItem> barItems;
        if (null == listData) {
            barItems = new ArrayList<SearchBarItem>();
        } else {
            barItems = new ArrayList<SearchBarItem>(listData.size());

            for (int i = 0; i < listData.size(); i++) {
                SearchBarItem item = new SearchBarItem();
                item.setName(listData.get(i));
                item.setValue(String.valueOf(i));
                barItems.add(item);
            }
        }
        return barItems;
    }

    private boolean isMapMode = false;

    /**
     * getHScrollMenu reads this only while the menus are built, so it must be set before
     * setSearchConfig to matter.
     */
    public void setMapMode(boolean mapMode) {
        isMapMode = mapMode;
    }

    /**
     * In map mode, or without sort labels, the strip is hidden and rootSortItem is not created.
     * Otherwise each label takes the AppArrays.SellOrderValuesUp value at its own position, so
     * that array must be at least as long as sortList. 总价, 面积 and 单价 also get two state values, Up
     * then Down at that position, starting at state 0. The first entry starts checked.
     */
    private void getHScrollMenu() {
        if (isMapMode) {
            searchBarView.setHScrollVisibility(View.GONE);
        } else {
            if (null == sortList || sortList.size() == 0) {
                searchBarView.setHScrollVisibility(View.GONE);
            } else {
                searchBarView.setHScrollVisibility(View.VISIBLE);
                rootSortItem = new SearchBarItem();
                List<SearchBarItem> list = new ArrayList<SearchBarItem>(sortList.size());
                int size = sortList.size();
                SearchBarItem searchBarItem;
                for (int i = 0; i < size; i++) {
                    searchBarItem = new SearchBarItem();
                    searchBarItem.setName(sortList.get(i));
                    searchBarItem.setParameter("");
                    searchBarItem.setValue(String.valueOf(AppArrays.SellOrderValuesUp[i]));
                    if (sortList.get(i).equals("总价") || sortList.get(i).equals("面积") || sortList.get(i).equals("单价")) {
                        List<String> stateValues = new ArrayList<String>(2);
                        stateValues.add(String.valueOf(AppArrays.SellOrderValuesUp[i]));
                        stateValues.add(String.valueOf(AppArrays.SellOrderValuesDown[i]));
                        searchBarItem.setState(0);
                        searchBarItem.setStateValues(stateValues);
                    }
                    list.add(searchBarItem);
                }
                list.get(0).setChecked(true);
                rootSortItem.setChildren(list);
                rootSortItem.setParameter("order");
                searchBarView.setHScrollMenu(rootSortItem);
                // Tapping the checked entry flips a two-state entry between its two values, and an
                // entry without states returns without searching. Tapping another entry moves the
                // single check to it. In both cases that do change something, a search starts.
                searchBarView.setHScrollMenuListener(new SearchMenuAdapter.OnClickListener() {
                    @Override
                    public void onClickListener(SearchBarItem item) {
                        if (item.getChecked()) {
                            // a checked item toggles between its two sort directions; other items do nothing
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
                            // Clearing the root first keeps only one sort entry checked.
                            rootSortItem.clear();
                            item.setChecked(true);
                        }
                        startSearch();
                    }
                });
            }
        }
    }


    /**
     * Builds a two-level location item. Level-one items get consecutive numeric values starting at
     * value, so 区域 numbers its districts 1, 2, 3 and 学区 numbers them 0, 1, 2. Level-two items take
     * the inner map's key and value and get no parameter of their own.
     */
    private SearchBarItem getLocationItem(LinkedHashMap<String, LinkedHashMap<String, String>> dataMap,
                                          String name, String param1, String param2, int value) {
        int index = value;
        List<SearchBarItem> children1 = new ArrayList<SearchBarItem>(20);
        List<SearchBarItem> children2;
        for (Map.Entry<String, LinkedHashMap<String, String>> regionEntry : dataMap.entrySet()) {
            SearchBarItem regionItem = new SearchBarItem();
            regionItem.setName(regionEntry.getKey());
            regionItem.setValue(String.valueOf(index++));
            regionItem.setParameter(param2);
            children1.add(regionItem);

            LinkedHashMap<String, String> streetMap = regionEntry.getValue();
            if (streetMap != null && !streetMap.isEmpty()) {
                children2 = new ArrayList<SearchBarItem>(20);

                for (Map.Entry<String, String> streetEntry : streetMap.entrySet()) {
                    SearchBarItem streetItem = new SearchBarItem();
                    streetItem.setName(streetEntry.getKey());
                    streetItem.setValue(streetEntry.getValue());
                    children2.add(streetItem);
                }
                regionItem.setChildren(children2);
            }

        }
        SearchBarItem regionBarItem = new SearchBarItem();
        regionBarItem.setName(name);
        regionBarItem.setValue(name);
        regionBarItem.setParameter(param1);
        regionBarItem.setChildren(children1);
        return regionBarItem;
    }

    /**
     * Same shape for metro, except that each line's value is its own name rather than a number.
     * Each station's value is its Station id.
     */
    private SearchBarItem getMetroItem(LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> dataMap,
                                       String name, String param1, String param2) {
        List<SearchBarItem> children = new ArrayList<SearchBarItem>(20);
        List<SearchBarItem> grandchildren;
        for (Map.Entry<MetroBean, LinkedHashMap<String, Station>> regionEntry : dataMap.entrySet()) {
            SearchBarItem regionItem = new SearchBarItem();
            regionItem.setName(regionEntry.getKey().getName());
            regionItem.setValue(regionEntry.getKey().getName());
            regionItem.setParameter(param2);
            children.add(regionItem);

            LinkedHashMap<String, Station> streetMap = regionEntry.getValue();
            if (streetMap != null && !streetMap.isEmpty()) {
                grandchildren = new ArrayList<SearchBarItem>(20);
                for (Map.Entry<String, Station> streetEntry : streetMap.entrySet()) {
                    SearchBarItem streetItem = new SearchBarItem();
                    streetItem.setName(streetEntry.getKey());
                    streetItem.setValue(streetEntry.getValue().getId());
                    grandchildren.add(streetItem);
                }
                regionItem.setChildren(grandchildren);
            }
        }
        SearchBarItem regionBarItem = new SearchBarItem();
        regionBarItem.setName(name);
        regionBarItem.setValue(name);
        regionBarItem.setParameter(param1);
        regionBarItem.setChildren(children);
        return regionBarItem;
    }

    /**
     * Rebuilds the 位置 menu and sets it on the current data object. 不限 is always first, and 附近
     * follows only while isSameCity is true. Then come 区域, 地铁 and 学区, each only when its map is
     * non-empty. It is public so that setIsSameCity can call it outside the full build.
     */
    public void getLocationData() {
        List<SearchBarItem> locationChildren = new ArrayList<SearchBarItem>(10);
        SearchBarItem noneItem = new SearchBarItem();
        noneItem.setName("不限");
        noneItem.setValue("不限");
        locationChildren.add(noneItem);

        if (isSameCity) {
            SearchBarItem nearByItem = new SearchBarItem();
            nearByItem.setName("附近");
            nearByItem.setValue("附近");
            nearByItem.setParameter("nearby_radius");
            // Radius labels get their values overwritten from AppArrays.radius at the same
            // position, so that array needs at least as many entries as radiusList.
            List<SearchBarItem> nearbyItemList = getListBarItem(radiusList);
            int size = nearbyItemList.size();
            for (int i = 0; i < size; i++) {
                nearbyItemList.get(i).setValue(String.valueOf(AppArrays.radius[i]));
            }
            nearByItem.setChildren(nearbyItemList);
            locationChildren.add(nearByItem);
        }

        if (regionMap != null && regionMap.size() > 0) {
            locationChildren.add(getLocationItem(regionMap, "区域", "district", "streetid", 1));
        }
        if (metroMap != null && metroMap.size() > 0) {
            locationChildren.add(getMetroItem(metroMap, "地铁", "metroline", "metro"));
        }
        if (SDMap != null && SDMap.size() > 0) {
            locationChildren.add(getLocationItem(SDMap, "学区", "district", "school_id", 0));
        }

        SearchBarItem locationBarItem = new SearchBarItem();
        locationBarItem.setName("位置");
        locationBarItem.setParameter("weizhi");
        locationBarItem.setChildren(locationChildren);
        searchBarData.setWeizhiMenu(locationBarItem);
    }

    /**
     * Level-one items are house types, named by their value, with their id as value and the
     * parameter "feature". A type's features become children without a parameter. A null or empty
     * list gives an item with no children.
     */
    private SearchBarItem getHouseType(List<SecondHouseType> houseTypeList) {
        SearchBarItem searchBarItem = new SearchBarItem();
        if (houseTypeList != null && houseTypeList.size() > 0) {
            List<SearchBarItem> children1 = new ArrayList<SearchBarItem>(houseTypeList.size());
            for (SecondHouseType secondHouseType : houseTypeList) {
                SearchBarItem item1 = new SearchBarItem();
                item1.setName(secondHouseType.getValue());
                item1.setValue(secondHouseType.getId());
                item1.setParameter("feature");
                children1.add(item1);

                List<SecondHouseType.Feature> featuresList = secondHouseType.getFeature();
                if (featuresList != null && !featuresList.isEmpty()) {
                    List<SearchBarItem> children2 = new ArrayList<SearchBarItem>(houseTypeList.size());
                    for (SecondHouseType.Feature feature : featuresList) {
                        SearchBarItem item2 = new SearchBarItem();
                        item2.setName(feature.getValue());
                        item2.setValue(feature.getId());
                        children2.add(item2);
                    }
                    item1.setChildren(children2);
                }
            }
            searchBarItem.setChildren(children1);
        }
        return searchBarItem;
    }

    /**
     * Only stores references and registers listeners; no menu exists until setSearchConfig is
     * called. filterMoreBuffer starts empty, ready for onMultiChoose.
     */
    public SecondSearchBarConfig(Context context, SecondSearchBar searchBar) {
        this.context = context;
        searchBarView = searchBar;
        filterMoreBuffer = new StringBuffer("");

        initView();
    }

    public SecondSearchBarConfig(Context context, SecondSearchBar searchBar, View blackAlphaView) {
        this(context, searchBar);
        this.blackAlphaView = blackAlphaView;
    }

    private void initView() {
        newApp = NewHouseApplication.getInstance();
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
    }

    /**
     * Loads the location maps, house types and option lists, then builds everything. Each
     * sell-config value is cast to a list type, so a stored value of another type makes the cast
     * throw. Without a sell config, every option list keeps whatever it held before.
     */
    private void initSearchItem() {
        regionMap = searchConfig.getDistrictStreet();
        metroMap = searchConfig.getMetro();
        SDMap = searchConfig.getSchoolDistrict();
        //二手房户型
        houseTypeList = searchConfig.getSecondHouseTypeList();

        if (null != searchConfig.getSell_config()) {
            fromList = (ArrayList<String>) searchConfig.getSell_config().get("infofrom");
            priceList = (ArrayList<String>) searchConfig.getSell_config().get("price");
            roomList = (ArrayList<String>) searchConfig.getSell_config().get("room");
            areaList = (ArrayList<String>) searchConfig.getSell_config().get("buildarea");
            typeInfoList = (ArrayList<String>) searchConfig.getSell_config().get("infotype");
            yearsList = (ArrayList<String>) searchConfig.getSell_config().get("years");
            houseFloorList = (ArrayList<String>) searchConfig.getSell_config().get("floor");
            forwardList = (ArrayList<String>) searchConfig.getSell_config().get("forward");
            houseTaxList = (ArrayList<String>) searchConfig.getSell_config().get("taxonlytype");
            fitmentList = (ArrayList<String>) searchConfig.getSell_config().get("fitment");
            mrightList = (ArrayList<String>) searchConfig.getSell_config().get("mright");
            district = (List<String>) searchConfig.getSell_config().get("district");
            panoramaList = new ArrayList<String>();
            panoramaList.add("不限");
            panoramaList.add("全景看房");
        }

        // areaList, priceList and houseFloorList are swapped for copies, so this object holds its
        // own instances of those three. The other lists remain the same objects as in the config
        // map.
        if (areaList != null) {
            areaList = new ArrayList<String>(areaList);
        }
        if (priceList != null) {
            priceList = new ArrayList<String>(priceList);
        }
        if (houseFloorList != null) {
            houseFloorList = new ArrayList<String>(houseFloorList);
        }


        // Sort and radius labels come from AppArrays rather than the config. They must line up
        // with the value arrays indexed in getHScrollMenu and getLocationData.
        sortList = (ArrayList<String>) AppMethods.toList(AppArrays.getSort());
        radiusList = (ArrayList<String>) AppMethods.toList(AppArrays.getRadious());
        initSearchBarData();
    }

    private FilterConditions filterConditions;

    @Override
    public void onChooseFinished(TextView textView, List<SearchBarItem> chosenList, List<Integer> chosenRoute) {
        int typeIndex = textView.getId();
        if (null != chosenList && chosenList.size() > 0) {
            StringBuffer stringBuffer;
            switch (typeIndex) {
                case R.id.view_search_bar_region_text:
                    stringBuffer = new StringBuffer("位置");
                    break;
                case R.id.view_search_bar_price_text:
                    stringBuffer = new StringBuffer("总价");
                    break;
                case R.id.view_search_bar_filter_text:
                    stringBuffer = new StringBuffer("更多");
                    break;
                case R.id.view_search_bar_room_text:
                    stringBuffer = new StringBuffer("户型");
                    break;
                default:
                    stringBuffer = new StringBuffer("");
                    break;
            }
            for (int i = 0; i < chosenList.size(); i++) {
                String tempStr = chosenList.get(i).getName();
                if (!TextUtils.isEmpty(tempStr)) {
                    stringBuffer.append("_").append(tempStr);
                }
            }
            if (stringBuffer.length() > 0) {
                if (typeIndex != R.id.view_search_bar_filter_text) {
                    Map<String, String> pMap = new HashMap<String, String>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan", stringBuffer.toString());
                    pMap.put("content", jsonObject.toString());
                    String controlId = "esflb-sxan";
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(),
                            controlId, pMap);
                } else if (null != filterMoreBuffer) {
                    Map<String, String> pMap = new HashMap<String, String>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan", filterMoreBuffer.toString());
                    pMap.put("content", jsonObject.toString());
                    String controlId = "esflb-sxan";
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(),
                            controlId, pMap);
                    filterMoreBuffer = null;
                }
            }
        }
        startSearch();
    }

    private StringBuffer filterMoreBuffer;

    @Override
    public void onMultiChoose(List<SearchBarItem> chosenList, boolean reset) {
        if (reset) {
            filterMoreBuffer = null;
        } else if (null != chosenList) {
            StringBuilder stringBuilder = new StringBuilder("更多");
            for (int i = 0; i < chosenList.size(); i++) {
                String tempStr = chosenList.get(i).getName();
                if (!TextUtils.isEmpty(tempStr)) {
                    stringBuilder.append("_").append(tempStr);
                }
            }
            if (null == filterMoreBuffer) {
                filterMoreBuffer = new StringBuffer();
            }
            filterMoreBuffer.append(stringBuilder).append(" ");
        }
    }

    /**
     * Without a registered listener, nothing happens.
     */
    public void startSearch() {
        if (null != configListener) {
            configListener.onStartSearch();
        }
    }

    /**
     * Restores custom ranges from the parameter map, and only when both ends of a range are
     * non-empty. A custom price is shown in bar slot 1, while custom floor and area only check
     * their filter sections.
     */
    private void setCustomValue() {
        if (paramMap != null && !paramMap.isEmpty()) {
            String fromPrice = paramMap.get("from_price");
            String toPrice;
            String text;
            String fromFloor;
            String toFloor;
            String fromArea;
            String toArea;

            toPrice = paramMap.get("to_price");
            if (!TextUtils.isEmpty(fromPrice) && !TextUtils.isEmpty(toPrice)) {
                searchBarView.setCustomValue("自定义价格", fromPrice, toPrice);
                text = SecondSearchBar.createCustomPriceText(fromPrice, toPrice, "万");
                searchBarView.setBarText(1, text);
            }

            fromFloor = paramMap.get("from_floor");
            toFloor = paramMap.get("to_floor");
            if (!TextUtils.isEmpty(fromFloor) && !TextUtils.isEmpty(toFloor)) {
                searchBarView.setCustomValue("自定义楼层", fromFloor, toFloor);
                searchBarData.getMoreMenu().getItemByName("楼层").setChecked(true);
            }

            fromArea = paramMap.get("from_area");
            toArea = paramMap.get("to_area");
            if (!TextUtils.isEmpty(fromArea) && !TextUtils.isEmpty(toArea)) {
                searchBarView.setCustomValue("自定义面积", fromArea, toArea);
                searchBarData.getMoreMenu().getItemByName("面积").setChecked(true);
            }
        }
    }

    /**
     * Takes the data object's parameter map and adds to it. A 学区 location without a school gets
     * school_id "0". The sort value is parsed from the sort root's parameter, falling back to -1
     * when it is empty or not a number, and without a sort root order is "-1". The three custom
     * ranges go in last, so they replace any keys of the same name.
     */
    public HashMap<String, String> getSearchCondition() {
        HashMap<String, String> paramMap = searchBarData.getParamMap();
        String weizhi = paramMap.get("weizhi");
        String schoolId = paramMap.get("school_id");
        if (TextUtils.isEmpty(schoolId) && !TextUtils.isEmpty(weizhi) && weizhi.equals("学区")) {
            paramMap.put("school_id", "0");
        }

        if (rootSortItem != null) {
            int orderBy = -1;
            try {
                String temp = rootSortItem.getParameterAndValue().get(rootSortItem.getParameter());
                if (!TextUtils.isEmpty(temp)) {
                    orderBy = Integer.valueOf(temp);
                } else {
                    orderBy = -1;
                }
            } catch (Exception e) {
            }
            paramMap.put(rootSortItem.getParameter(), String.valueOf(orderBy));
        } else {
            paramMap.put("order", String.valueOf(-1));
        }

        paramMap.putAll(searchBarView.getCustomParams("自定义面积", "from_area", "to_area"));
        paramMap.putAll(searchBarView.getCustomParams("自定义楼层", "from_floor", "to_floor"));
        paramMap.putAll(searchBarView.getCustomParams("自定义价格", "from_price", "to_price"));

        return paramMap;
    }


    @Override
    public boolean onSearchBarClick(TextView textView) {
        switch (textView.getId()) {
            case R.id.view_search_bar_region_text:
                searchBarView.setData(searchBarData.getWeizhiMenu(), 0);
                break;
            case R.id.view_search_bar_price_text:
                searchBarView.setData(searchBarData.getPriceMenu(), 0);
                break;
            case R.id.view_search_bar_room_text:
                searchBarView.setData(searchBarData.getRoomMenu(), 0);
                break;
            case R.id.view_search_bar_filter_text:
                searchBarView.setData(searchBarData.getMoreMenu(), 1);
                break;
        }
        return true;
    }


    @Override
    public void onMenuDismiss() {
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.GONE);
        }
    }

    private SearchBarConfigListener configListener;
    private Map<String, String> paramMap;

    /**
     * Read only while initSearchBarData restores selections, including setCustomValue, so it must
     * be set before setSearchConfig to take effect.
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
     * Read during the restore, by setLocationChosenItem and setMultiChosenItem as well, so it must
     * be set before setSearchConfig.
     */
    public void setFilterConditions(FilterConditions filterConditions) {
        this.filterConditions = filterConditions;
    }

    /**
     * Receives onStartSearch from sort taps and from finished choices.
     */
    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    public interface SearchBarConfigListener {
        void onStartSearch();
    }

    public SecondSearchBar getSearchBarView() {
        return searchBarView;
    }

    public SecondSearchBarData getSearchBarData() {
        return searchBarData;
    }

}

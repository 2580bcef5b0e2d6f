package com.jalrarix.library.ui.secondsell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.constant.AppArrays;
import com.jalrarix.library.searchbar.SearchBarConfig;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.SecondSearchBar;
import com.jalrarix.library.searchbar.SecondSearchBarData;
import com.jalrarix.library.tool.AppMethods;
import com.jalrarix.library.ui.adapter.SearchMenuAdapter;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.MetroBean;
import com.jalrarix.newhouse.model.SecondHouseType;
import com.jalrarix.newhouse.model.Station;
import com.jalrarix.taofang.net.model.HProfileTag;
import com.jalrarix.taofang.net.model.Metro;
import com.jalrarix.taofang.net.model.SecondProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;

/**
 * Acts as the SecondSearchBar's click, choose, multi-choose and dismiss listener, all registered
 * in initView, and owns the menu tree behind the bar. filterMoreBuffer, inherited from
 * SearchBarConfig, carries the label text of pending more-menu multi-choices until getFilterBuffer
 * consumes it.
 */
public class SecondSearchBarConfig extends SearchBarConfig {
    private View blackAlphaView;
    /**
     * Root of the quick-screen strip. Its children are built in the same order as quickscreenList,
     * and both the strip click handler and updateZiDingYi use a position in one list as a position
     * in the other. It stays null until getHScrollMenu builds a visible strip, which is why
     * clearData and updateZiDingYi test it first. Its parameter is set to the clicked tag's key on
     * each click.
     */
    private SearchBarItem fitmentContrlItem;//快捷筛选item

    private SecondSearchBar searchBarView;
    /**
     * Sort menu root, rebuilt by getSortData with parameter "order" and its first child checked.
     * The FilterConditions restore and setFilterMap move the check to another child, and
     * getSortName reads it back.
     */
    private SearchBarItem rootSortItem;
    /**
     * Replaced with a new object at the start of each initSearchBarData, so a reference a caller
     * took through getSearchBarData before the last setProfile no longer reflects the bar.
     */
    private SecondSearchBarData searchBarData = new SecondSearchBarData();
    private Context context;
    /**
     * Profile-derived option lists. initSearchItem overwrites each one from the SecondProfile;
     * priceList, roomList, fromList and kfType stay null until then while the others start empty,
     * and the builders skip any group whose list is null or empty.
     */
    private List<String> areaList = new ArrayList<String>();
    private List<SecondHouseType> houseTypeList = new ArrayList<SecondHouseType>();
    private List<String> priceList;
    private List<HProfileTag> roomList;
    private List<HProfileTag> fromList;
    private List<String> yearsList = new ArrayList<String>();
    private List<String> houseFloorList = new ArrayList<String>();
    private List<String> forwardList = new ArrayList<String>();
    private List<String> houseTaxList = new ArrayList<String>();
    private List<String> fitmentList = new ArrayList<String>();
    private List<String> mrightList = new ArrayList<String>();
    private List<HProfileTag> featureList = new ArrayList<HProfileTag>();
    private List<HProfileTag> kfType;
    private List<String> sortList = new ArrayList<String>();
    private List<String> customFilteringList = new ArrayList<String>();
    private List<String> radiusList = new ArrayList<String>();
    private List<String> moreorderList = new ArrayList<String>();
    private List<String> activityList = new ArrayList<String>();
    private List<HProfileTag> quickscreenList = new ArrayList<HProfileTag>();

    /**
     * Read once from the view in initView. A value of 2 switches the room and more-menu labels,
     * restores room values as a comma list, picks the radius table, and together with
     * isMultiSetEnable turns the more menu and quick strip to comma-joined multi-value parameters.
     */
    private int pageType;
    /**
     * Location sources from the profile: regionMap maps a district name to key→label pairs whose
     * key becomes the child value, SDMap has the same shape for schools, and metroMap, built by
     * toMetroMap, maps a line to station name→Station pairs.
     */
    private LinkedHashMap<String, LinkedHashMap<String, String>> regionMap;
    private LinkedHashMap<String, LinkedHashMap<String, String>> SDMap;
    private LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> metroMap;

    private SecondProfile secondProfile;
    /**
     * Custom floor, area and price bounds. initSearchBarData and setMultiChosenItem fill them from
     * FilterConditions when a range code of -2 is given, and pass them on to the view's custom
     * values.
     */
    private String lowestFloor;
    private String highestFloor;
    private String lowestArea;
    private String highestArea;
    private String lowestPrice;
    private String highestPrice;
    /**
     * Last parameter map applied. setFilterMap and setSearchParam keep the caller's map object
     * itself, not a copy, so the clear() after a FilterConditions restore empties the caller's
     * map; the quick-strip handler instead replaces it with the map from getSearchCondition before
     * editing it.
     */
    private Map<String, String> paramMap;
    /**
     * Static, so setIsSameCity on any instance changes the location menu of every instance built
     * afterwards; it decides whether getLocationData adds the 附近 entry.
     */
    private static boolean isSameCity = true;  //是否同城的全局变量
    private FilterConditions filterConditions; //从其它页面带过来的参数
    private SearchBarConfigListener configListener;
    private PopupwindowShowAndCloseListener popupwindowListener; //popupwindow显示关闭监听

    /**
     * Read only in getHScrollMenu: true hides the quick strip and skips building
     * fitmentContrlItem.
     */
    private boolean isMapMode = false; // 判断是否地图模式

    /**
     * Has effect only when pageType is 2; then more-menu and quick-strip parameters hold
     * comma-joined value lists and every more group is registered as multi-select in
     * getFilterData.
     */
    private boolean isMultiSetEnable = false;//多选开关

    /**
     * Builds no menus: initView only reads pageType and wires the listeners. The menus appear when
     * setProfile runs initSearchItem.
     */
    public SecondSearchBarConfig(Context context, SecondSearchBar searchBarView) {
        this.context = context;
        this.searchBarView = searchBarView;
        this.filterMoreBuffer = new StringBuffer("");

        initView();
    }

    /**
     * Adds the dimming view that onSearchBarClick shows and onMenuDismiss hides.
     */
    public SecondSearchBarConfig(Context context, SecondSearchBar searchBarView, View blackAlphaView) {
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
     * Rebuilds only the location menu, adding or removing the 附近 entry, then reapplies the stored
     * paramMap so the new location menu regains its selection.
     */
    public void setIsSameCity(boolean isSameCity) {
        SecondSearchBarConfig.isSameCity = isSameCity;
        getLocationData();
        setFilterMap(paramMap);
    }

    /**
     * Entry point that builds all menus and restores the selection; see initSearchItem.
     */
    public void setProfile(SecondProfile secondProfile) {
        this.secondProfile = secondProfile;
        initSearchItem();
    }

    /**
     * Returns the first run of digits, or an empty string when there is none; for example "50-70"
     * gives "50". The area and floor matching in initSearchBarData compares these leading numbers
     * with the house's values.
     */
    public String getNumbers(String text) {
        String result = "";
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(text);
        if (m.find()) {
            result = m.group();
        }
        return result;
    }

    /**
     * 初始化searchBarData（第一条searchbar信息）
     */
    private void initSearchBarData() {
        // Menus are rebuilt before any selection is restored, because every restore path below
        // looks items up in them. getHScrollMenu must run before updateZiDingYi at the end so
        // fitmentContrlItem exists, and getSortData before the sort restore that reads
        // rootSortItem.
        searchBarData = new SecondSearchBarData();
        getHScrollMenu();
        getSortData();
        getLocationData();
        getPriceData();
        getRoomData();
        getFilterData();

        // The context must be an Activity. A CFJHouseInfo extra under "publish_info_house" takes
        // priority over FilterConditions and paramMap: its room, area and floor preselect matching
        // menu entries.
        Intent intent = ((Activity) context).getIntent();
        CFJHouseInfo admin = (CFJHouseInfo) intent.getSerializableExtra("publish_info_house");
        if (admin != null) {
            int room = 0;
            int area = 0;
            int floor = 0;
            // A room value that fails to parse leaves room at 0. The value is used directly as a
            // child position and clamped to the last child; for example room 7 with 5 children
            // selects position 4, and a negative room selects nothing.
            try {
                room = Integer.parseInt(admin.getRoom());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (searchBarData.getRoomMenu() != null && searchBarData.getRoomMenu().getChildren() != null && room >= 0) {
                room = room >= searchBarData.getRoomMenu().getChildren().size() ? searchBarData.getRoomMenu().getChildren().size() - 1 : room;
                // Clears the room menu before checking one child, keeping it a single choice, and
                // shows that child's name on bar slot 2, the room tab.
                searchBarData.getRoomMenu().clear();
                SearchBarItem searchBarItem = searchBarData.getRoomMenu().getChildren().get(room);
                searchBarItem.setChecked(true);
                searchBarView.setBarText(2, searchBarItem.getName());
            }


            // The area is truncated to an int; if parsing fails it stays 0 and the scan below is
            // skipped.
            try {
                area = (int) Double.parseDouble(admin.getHouseArea());
            } catch (Exception e) {
                e.printStackTrace();
            }
            int areaindex = 0;
            // Scans areaList from the end for the last label whose leading number is not above the
            // area, skipping labels with no digits. With labels [X, "50", "50-70", "70-90"] (X
            // without digits) and area 75, position 3 matches at once; area 30 never matches and
            // the loop ends at -1.
            if (area > 0) {
                for (areaindex = areaList.size() - 1; areaindex >= 0; areaindex--) {
                    String numbers = getNumbers(areaList.get(areaindex));
                    if (TextUtils.isEmpty(numbers)) {
                        continue;
                    }
                    try {
                        if (area < Integer.parseInt(numbers))
                            continue;
                        else
                            break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Steps back one to turn an areaList position into a position among the 面积 children,
            // which are built with isUnlimited entries left out. Area 75 in the example gives
            // position 2; area 30 gives -2 and area 0 gives -1, both raised to 0, the first child.
            // The position is clamped again to the child count below.
            areaindex -= 1;
            areaindex = areaindex >= 0 ? areaindex : 0;
            if (searchBarData.getMoreMenu() != null && areaindex >= 0) {
                SearchBarItem moreSearchItem = searchBarData.getMoreMenu().getItemByName("面积");
                if (moreSearchItem.hasChildren()) {
                    areaindex = areaindex >= moreSearchItem.getChildren().size() ? moreSearchItem.getChildren().size() - 1 : areaindex;
                    moreSearchItem.clear();
                    moreSearchItem.setChecked(true);
                    SearchBarItem areaSearchItem = moreSearchItem.getChildren().get(areaindex);
                    areaSearchItem.setChecked(true);
                }
            }

            // Floor matching uses the same backward scan over houseFloorList, without the parse
            // guard, comparing admin.getFloor() as an int. Labels [X, "6", "6-12", "12-18"] with
            // floor 8 skip "12-18" and stop at position 2.
            for (floor = houseFloorList.size() - 1; floor >= 0; floor--) {
                String numbers = getNumbers(houseFloorList.get(floor));
                if (TextUtils.isEmpty(numbers)) {
                    continue;
                }
                if (admin.getFloor() < Integer.parseInt(numbers))
                    continue;
                else
                    break;
            }
            // Unlike area, a result of 0 (no match, or only the first label matched) selects
            // nothing; otherwise the position is lowered by one, so floor 8 in the example checks
            // the 楼层 child at position 1.
            floor = floor >= 0 ? floor : 0;
            if (searchBarData.getMoreMenu() != null && floor > 0) {
                floor = floor - 1;
                SearchBarItem moreSearchItem = searchBarData.getMoreMenu().getItemByName("楼层");
                if (moreSearchItem.hasChildren()) {
                    floor = floor >= moreSearchItem.getChildren().size() ? moreSearchItem.getChildren().size() - 1 : floor;
                    moreSearchItem.clear();
                    moreSearchItem.setChecked(true);
                    SearchBarItem floorSearchItem = moreSearchItem.getChildren().get(floor);
                    floorSearchItem.setChecked(true);
                }
            }

        } else {
            // FilterConditions carry positions and codes rather than parameter values, and are
            // applied only when a profile exists; afterwards the stored paramMap is emptied.
            if (filterConditions != null && secondProfile != null) {
                //需求点位置
                setLocationChosenItem();

                //价格选中，自定义是-2
                int priceRangeInt = -1;
                // An unparsable or missing price code stays -1 and selects nothing. Price children
                // keep their unlimited entries, so a code is a direct position in priceList; the
                // bound check keeps it in range, and an entry named 不限 is left unchecked so the
                // tab keeps its default text.
                try {
                    priceRangeInt = Integer.parseInt(filterConditions.getPriceRange());
                } catch (Exception e) {
                }

                if (priceRangeInt == -2) {
                    lowestPrice = filterConditions.getStartPrice();
                    highestPrice = filterConditions.getEndPrice();
                    searchBarView.setBarText(1, SecondSearchBar.createCustomPriceText(lowestPrice, highestPrice, "万"));
                    searchBarView.setCustomValue("自定义价格", lowestPrice, highestPrice);
                } else if (priceRangeInt >= 0 && searchBarData.getPriceMenu() != null && searchBarData.getPriceMenu().getChildren() != null && searchBarData.getPriceMenu().getChildren().size() > priceRangeInt) {
                    SearchBarItem searchBarItem = searchBarData.getPriceMenu().getChildren().get(priceRangeInt);
                    //过滤掉不限
                    if (!"不限".equals(searchBarItem.getName())) {
                        searchBarItem.setChecked(true);
                        searchBarView.setBarText(1, searchBarItem.getName());
                    }
                }

                //户型选择
                int roomType = -1;
                // Room codes work the same way: room children are built with unlimited entries
                // kept, so the code is the position in roomList.
                try {
                    roomType = Integer.parseInt(filterConditions.getHouseTypeRange());
                } catch (Exception e) {
                }
                SearchBarItem searchBarItem = null;
                if (roomType >= 0 && searchBarData.getRoomMenu() != null && searchBarData.getRoomMenu().getChildren() != null && searchBarData.getRoomMenu().getChildren().size() > roomType) {
                    searchBarItem = searchBarData.getRoomMenu().getChildren().get(roomType);
                    //过滤掉不限
                    if (!"不限".equals(searchBarItem.getName())) {
                        searchBarItem.setChecked(true);
                        searchBarView.setBarText(2, searchBarItem.getName());
                    }
                }

                //来源选择
                setMultiChosenItem("来源", filterConditions.getSourceRange(), "");
                //全景看房选择
                setMultiChosenItem("全景看房", filterConditions.getIs360(), "");
                //类型选择
                setMultiChosenItem("类型", filterConditions.getTypeRange(), "");
                //面积选择
                setMultiChosenItem("面积", filterConditions.getAreaRange(), "自定义面积");
                //楼层选择
                setMultiChosenItem("楼层", filterConditions.getFloorRange(), "自定义楼层");
                //装修选择
                setMultiChosenItem("装修", filterConditions.getDecorateRange(), "");
                //特色选择
                setMultiChosenItem("特色", filterConditions.getSpecialRange(), "");

                //sortField 排序字段
                String sort = filterConditions.getSortField();
                //sortType 0降序 1升序
                int type = -1;
                // The 更多 groups above are restored by setMultiChosenItem, where only area and
                // floor act on the -2 custom code. An unparsable sortType stays -1.
                try {
                    type = Integer.parseInt(filterConditions.getSortType());
                } catch (Exception e) {
                }
                // Maps the sort field to one of the sort menu's labels. For totalPrice and area a
                // sortType of 0 picks the first label of the ternary and any other value,
                // including -1, the second; unitPrice ignores the sort type, and any other field
                // leaves sortName empty.
                List<SearchBarItem> sortTypes = rootSortItem.getChildren();
                if (!TextUtils.isEmpty(sort)) {
                    String sortName = "";
                    if (sort.equals("publishTime")) {
                        sortName = "最新发布";
                    } else if (sort.equals("unitPrice")) {
                        sortName = "单价从低到高";
                    } else if (sort.equals("totalPrice")) {
                        // "totalPrice" maps to a total-price label in either order. A name that
                        // matches no sort item leaves the current sort unchanged.
                        sortName = type == 0 ? "总价从高到低" : "总价从低到高";
                    } else if (sort.equals("area")) {
                        sortName = type == 0 ? "面积从大到小" : "面积从小到大";
                    }
                    // rootSortItem is cleared only when a label matches, so an unknown field keeps
                    // the default first item checked.
                    for (SearchBarItem bar : sortTypes) {
                        if (bar.getName().equals(sortName)) {
                            rootSortItem.clear();
                            bar.setChecked(true);
                            break;
                        }
                    }
                }
                // Empties the stored map, which may be the caller's own object, so setIsSameCity,
                // which reapplies paramMap, cannot put older parameters back over the selection
                // just restored.
                if (paramMap != null) {
                    paramMap.clear();
                }
            } else {
                // setFilterMap already refreshes the more tab, the quick strip and the delete
                // icon, so the shared tail below is skipped.
                if (paramMap != null && !paramMap.isEmpty()) {
                    setFilterMap(paramMap);
                    return;
                }
            }
        }
        //update 更多 tab选中状态
        for (SearchBarItem item : searchBarData.getMoreMenu().getChildren()) {
            // Passes the "change_color" marker to slot 3, the more tab, as soon as one 更多 group is
            // checked.
            if (item.getChecked()) {
                searchBarView.setBarText(3, "change_color");
                break;
            }
        }
        // Syncs the quick strip and the delete icon with the restored menus.
        updateZiDingYi();
        refreshDeleteIcon();
    }

    /**
     * Checks the menu items that match a parameter map such as the one getSearchCondition returns,
     * and updates the bar texts. Location, price and room are matched first, then every map entry
     * against the 更多 menu, then the sort order and the custom ranges; it ends by syncing the quick
     * strip and the delete icon. Each item is changed only when it is not yet checked, so
     * reapplying the same map leaves checked items alone.
     */
    public void setFilterMap(Map<String, String> paramMap) {
        this.paramMap = paramMap;
        if (this.searchBarData == null)
            return;

        Set<Entry<String, String>> set = this.paramMap.entrySet();
        SearchBarItem searchBarItem;
        //区域
        if (!TextUtils.isEmpty(this.paramMap.get("weizhi"))) {
            // The weizhi value names the location group, for example 区域 or 学校. Every map entry is
            // then looked up inside that group; a match that is named, unchecked and not a
            // hide-text name becomes the bar text and is checked along with its first hide-text
            // child. Map iteration order decides which match's name the bar shows last.
            searchBarItem = searchBarData.getWeizhiMenu().getItemByParameter("weizhi", this.paramMap.get("weizhi"));
            for (Entry<String, String> e : set) {
                SearchBarItem checkedItem = searchBarItem.getItemByParameter(e.getKey(), e.getValue());
                if (!TextUtils.isEmpty(checkedItem.getName()) && !checkedItem.getChecked() && !SecondSearchBar.isHideCheckedText(checkedItem.getName())) {
                    searchBarView.setBarText(0, checkedItem.getName());
                    if (checkedItem.hasChildren()) {
                        for (SearchBarItem childItem : checkedItem.getChildren()) {
                            if (SecondSearchBar.isHideCheckedText(childItem.getName())) {
                                childItem.reverseCheckSingle();
                                break;
                            }
                        }
                    }
                    if (!checkedItem.getChecked()) {
                        checkedItem.reverseCheckSingle();
                    }
                }
            }

            // If no entry checked the group itself, the group is checked, its name shown unless it
            // is a hide-text name, and its first hide-text child checked.
            if (!searchBarItem.isChecked()) {
                searchBarItem.setChecked(true);
                if (!SecondSearchBar.isHideCheckedText(searchBarItem.getName())) {
                    searchBarView.setBarText(0, searchBarItem.getName());
                }
                if (searchBarItem.hasChildren()) {
                    for (SearchBarItem childItem : searchBarItem.getChildren()) {
                        if (SecondSearchBar.isHideCheckedText(childItem.getName())) {
                            childItem.setChecked(true);
                            break;
                        }
                    }
                }
            }
        }

        // With no price menu, a new SearchBarItem with no name set takes its place, so the isEmpty
        // test below skips the update without a null check.
        if (searchBarData.getPriceMenu() != null) {
            searchBarItem = searchBarData.getPriceMenu().getItemByParameter("price", this.paramMap.get("price"));
        } else {
            searchBarItem = new SearchBarItem();
        }
        if (!TextUtils.isEmpty(searchBarItem.getName()) && !searchBarItem.getChecked()) {
            searchBarView.setBarText(1, searchBarItem.getName());
            searchBarItem.reverseCheck();
        }

        //二手房-户型的判断
        if (pageType == 2) {
            // With pageType 2 the room value is a comma list and each value found in the menu is
            // checked; for "1,2" both items get checked.
            if (searchBarData.getRoomMenu() != null) {
                String value = this.paramMap.get("room");
                if (!TextUtils.isEmpty(value)) {
                    String[] values = TextUtils.split(value, ",");
                    if (values != null && values.length > 0) {
                        for (String str : values) {
                            SearchBarItem item = searchBarData.getRoomMenu().getItemByParameter("room", str);
                            if (!TextUtils.isEmpty(item.getName()) && !item.getChecked()) {
                                item.reverseCheck();//多选框
                            }
                        }
                    }
                }
                //searchbar的户型显示
                String showValue = searchBarData.getRoomMenu().getName();
                // The tab shows the menu name unless the list holds values whose items are named
                // and not 不限: one such value shows its item name, more than one shows "多选". The
                // Observable runs synchronously over the array, so valueList is complete before it
                // is read.
                if (!TextUtils.isEmpty(value)) {
                    String[] values = TextUtils.split(value, ",");
                    List<String> valueList = new ArrayList<String>();
                    if (values != null && values.length > 0) {
                        Observable.from(values).filter(s -> !TextUtils.isEmpty(s) && !TextUtils.isEmpty(searchBarData.getRoomMenu().getItemByValue(s).getName())
                                && !"不限".equals(searchBarData.getRoomMenu().getItemByValue(s).getName())).subscribe(valueList::add);
                        if (!valueList.isEmpty()) {
                            showValue = valueList.size() > 1 ? "多选" : searchBarData.getRoomMenu().getItemByValue(valueList.get(0)).getName();
                        }
                    }
                }
                searchBarView.setBarText(2, showValue);
            }
        } else {
            // Otherwise room is a single value, handled like price.
            if (searchBarData.getRoomMenu() != null) {
                searchBarItem = searchBarData.getRoomMenu().getItemByParameter("room", this.paramMap.get("room"));
            } else {
                searchBarItem = new SearchBarItem();
            }
            if (!TextUtils.isEmpty(searchBarItem.getName()) && !searchBarItem.getChecked()) {
                searchBarView.setBarText(2, searchBarItem.getName());
                searchBarItem.reverseCheck();
            }
        }
        if (searchBarData.getMoreMenu() != null) {
            // Every map entry, whatever its key, is tried against the whole 更多 menu; an entry that
            // yields an item with an empty name is skipped.
            for (Entry<String, String> e : set) {
                // 二手房-更多-多选
                if (pageType == 2 && isMultiSetEnable) {
                    // By operator precedence this reads (key is features and features is "0") or
                    // the value is empty. So features "0" and any empty value are skipped, while
                    // "2,3" under buildarea checks two children.
                    if (e.getKey().equals("features") && "0".equals(this.paramMap.get("features")) || TextUtils.isEmpty(e.getValue())) {
                        continue;
                    }
                    String[] values = TextUtils.split(e.getValue(), ",");
                    if (values != null && values.length > 0) {
                        for (String str : values) {
                            SearchBarItem item = searchBarData.getMoreMenu().getItemByParameter(e.getKey(), str);
                            if (!TextUtils.isEmpty(item.getName()) && !item.getChecked()) {
                                item.reverseCheck();
                            }
                        }
                    }
                } else {
                    // Single-value mode looks the whole value up; a features value of "0" is never
                    // checked.
                    SearchBarItem checkedItem = searchBarData.getMoreMenu().getItemByParameter(e.getKey(), e.getValue());
                    if (!e.getKey().equals("features") || !"0".equals(this.paramMap.get("features"))) {
                        if (!TextUtils.isEmpty(checkedItem.getName()) && !checkedItem.getChecked()) {
                            checkedItem.reverseCheck();
                        }
                    }
                }

            }

            for (SearchBarItem item : searchBarData.getMoreMenu().getChildren()) {
                if (item.getChecked()) {
                    searchBarView.setBarText(3, "change_color");
                    break;
                }
            }
            updateZiDingYi();
        }

        // Order and custom ranges come last: setOrderValue moves the sort check, and
        // setCustomValue restores from/to pairs that have no menu item of their own.
        if (this.paramMap.containsKey("order")) {
            SearchBarUtils.setOrderValue(this.paramMap.get("order"), rootSortItem);
        }
        setCustomValue();
        this.refreshDeleteIcon();
    }

    /**
     * The delete icon shows when any menu item is checked or the view holds a custom price. The
     * custom price is probed separately because restoring it sets only the view's custom value and
     * the bar text, not a menu item.
     */
    private void refreshDeleteIcon() {
        boolean flag = searchBarData.isChecked();
        if (!flag) {
            //自定义价格
            flag = searchBarView.getCustomParams("自定义价格", "from_price", "to_price").containsKey("from_price");
        }
        searchBarView.changeDeleteIcon(flag);

    }

    /**
     * 位置选中
     */
    private void setLocationChosenItem() {
        // Both codes are parsed in one try: if either fails, locationType falls back to 0 and
        // nothing is selected. Type 1 picks a district by position in 区域 and a street by id, type
        // 2 a line and a station both by position, type 3 a school area by position and a school
        // by id; the bar shows the deepest chosen name.
        int locationType = 0;
        int locationDetailSec = 0, locationDetailThird = 0;
        try {
            locationType = Integer.parseInt(filterConditions.getLocationType());
            locationDetailSec = Integer.parseInt(filterConditions.getLocationDetail());
        } catch (Exception e) {
            locationType = 0;
        }
        if (locationType == 1) {//区域三级框
            SearchBarItem quyu = searchBarData.getWeizhiMenu().getItemByName("区域");
            // The district position counts the 区域 children as built, not their stored values,
            // which getLocationItem numbers from 1.
            if (quyu != null && quyu.getChildren() != null && quyu.getChildren().size() > locationDetailSec && locationDetailSec >= 0) {
                SearchBarItem district = quyu.getChildren().get(locationDetailSec);
                if (district == null) {
                    return;
                }
                quyu.setChecked(true);
                district.setChecked(true);
                searchBarView.setBarText(0, district.getName());
                String streetId = filterConditions.getLocationDetailThird();
                if (!TextUtils.isEmpty(streetId) && district.getChildren() != null) {
                    for (SearchBarItem stteet : district.getChildren()) {
                        if (streetId.equals(stteet.getValue())) {
                            stteet.setChecked(true);
                            searchBarView.setBarText(0, stteet.getName());
                            break;
                        }
                    }
                }
            }
        } else if (locationType == 2) {//地铁三级框
            // Metro checks nothing unless a station position above 0 is given, so neither a bare
            // line nor the station at position 0 is restored.
            SearchBarItem ditie = searchBarData.getWeizhiMenu().getItemByName("地铁");
            if (ditie == null || ditie.getChildren() == null || ditie.getChildren().size() <= locationDetailSec || locationDetailSec < 0) {
                return;
            }
            SearchBarItem metroline = ditie.getChildren().get(locationDetailSec);
            if (metroline == null) {
                return;
            } else {
                try {
                    locationDetailThird = Integer.parseInt(filterConditions.getLocationDetailThird());
                } catch (Exception e) {
                }
                if (locationDetailThird > 0 && metroline.getChildren() != null && metroline.getChildren().size() > locationDetailThird) {
                    ditie.setChecked(true);
                    metroline.setChecked(true);
                    metroline.getChildren().get(locationDetailThird).setChecked(true);
                    searchBarView.setBarText(0, metroline.getChildren().get(locationDetailThird).getName());
                }
            }
        } else if (locationType == 3) {// 学区两级框
            SearchBarItem xuequ = searchBarData.getWeizhiMenu().getItemByName("学校");
            if (xuequ != null && xuequ.getChildren() != null && xuequ.getChildren().size() > locationDetailSec && locationDetailSec >= 0) {
                SearchBarItem district = xuequ.getChildren().get(locationDetailSec);
                if (district == null) {
                    return;
                }
                xuequ.setChecked(true);
                district.setChecked(true);
                searchBarView.setBarText(0, district.getName());
                String schoolId = filterConditions.getLocationDetailThird();
                if (!TextUtils.isEmpty(schoolId) && district.getChildren() != null) {
                    for (SearchBarItem school : district.getChildren()) {
                        if (schoolId.equals(school.getValue())) {//在这里联动主要是搞定searchBar文字显示
                            school.setChecked(true);
                            searchBarView.setBarText(0, school.getName());
                            break;
                        }
                    }
                }
            }
        }
    }


    /**
     * 需求点选中，可以是多选和单选，以及自定义面积、楼层的选中显示
     */
    private void setMultiChosenItem(String name, String chosenAttr, String customType) {
        // chosenAttr is a code: -2 means a custom range, acted on only for 自定义面积 and 自定义楼层; a
        // value above 0 is matched against child values; 0, -1 or an unparsable code clears the
        // group. String-list children keep their source position as value, so code "3" selects
        // areaList entry 3 even when an unlimited entry was left out of the menu.
        SearchBarItem parentItem = searchBarData.getMoreMenu().getItemByName(name);
        if (parentItem == null) return;
        int chosenValue = -1;
        try {
            chosenValue = Integer.parseInt(chosenAttr);
        } catch (Exception e) {
        }
        if (chosenValue == -2) {//自定义面积楼层联动
            if ("自定义面积".equals(customType)) {
                lowestArea = this.filterConditions.getStartArea();
                highestArea = this.filterConditions.getEndArea();
                searchBarView.setCustomValue("自定义面积", lowestArea, highestArea);
                parentItem.setChecked(true);
            } else if ("自定义楼层".equals(customType)) {
                lowestFloor = this.filterConditions.getStartFloor();
                highestFloor = this.filterConditions.getEndFloor();
                searchBarView.setCustomValue("自定义楼层", lowestFloor, highestFloor);
                parentItem.setChecked(true);
            }
        } else if (chosenValue > 0) {
            if (parentItem.getChildren() != null) {
                SearchBarItem chosenItem = parentItem.getItemByParameter(parentItem.getParameter(), chosenAttr);
                if (chosenItem != null && !"不限".equals(chosenItem.getName())) {
                    parentItem.setChecked(true);
                    chosenItem.setChecked(true);
                    if (chosenItem.hasChildren()) {//找到”不限“当做当前选中 并setChecked(true)
                        for (SearchBarItem child : chosenItem.getChildren()) {
                            if ("不限".equals(child.getName())) {
                                child.setChecked(true);
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            parentItem.clear();
        }
    }

    /**
     * Room children keep unlimited entries and carry tag ids as values; the group label depends on
     * pageType.
     */
    private void getRoomData() {
        List<SearchBarItem> roomList1 = getListBarItemFromTag(roomList,true);
        SearchBarItem roomParentItem = new SearchBarItem();
        if (pageType == 2) {
            roomParentItem.setName("房型");
        } else {
            roomParentItem.setName("户型");
        }
        roomParentItem.setParameter("room");

        roomParentItem.setChildren(roomList1);
        searchBarData.setRoomMenu(roomParentItem);
    }

    /**
     * Price children carry their position in priceList as value and keep unlimited entries, which
     * is what lets a FilterConditions price code be used as a direct position.
     */
    @Override
    protected void getPriceData() {
        List<SearchBarItem> priceList1 = getListBarItem(priceList);
        SearchBarItem priceParentItem = new SearchBarItem();
        priceParentItem.setName("总价");
        priceParentItem.setParameter("price");
        priceParentItem.setChildren(priceList1);
        searchBarData.setPriceMenu(priceParentItem);
    }

    /**
     * Groups appear in the order of the profile's moreorder list, each only if its source list is
     * non-empty, and unknown keys are ignored. Some keys differ from the parameter sent:
     * "panorama" becomes "is360" and "feature" becomes "features". Child values are source
     * positions for string lists and tag ids for tag lists. The multi-select set is pushed to the
     * view here, so it follows pageType and isMultiSetEnable at build time.
     */
    private SearchBarItem getFilterData() {
        List<SearchBarItem> moreList = new ArrayList<SearchBarItem>(10);
        if (moreorderList != null && moreorderList.size() > 0) {
            for (int i = 0; i < moreorderList.size(); i++) {
                switch (moreorderList.get(i)) {
                    case "infofrom":
                        if (fromList != null && !fromList.isEmpty()) {
                            SearchBarItem infofromC = new SearchBarItem();
                            infofromC.setName("来源");
                            infofromC.setParameter("infofrom");

                            List<SearchBarItem> infofromItems = getListBarItemFromTag(fromList, false);
                            infofromC.setChildren(infofromItems);
                            moreList.add(infofromC);
                        }
                        break;
                    case "infotype":
                        // Type children come from getHouseType with ids as values; each child
                        // carries parameter "feature" while the group itself uses infotype.
                        if (houseTypeList != null && !houseTypeList.isEmpty()) {
                            SearchBarItem houseCG = getHouseType(houseTypeList);
                            houseCG.setName("类型");
                            houseCG.setParameter("infotype");
                            moreList.add(houseCG);
                        }
                        break;
                    case "buildarea":
                        if (areaList != null && !areaList.isEmpty()) {
                            SearchBarItem areaC = new SearchBarItem();
                            areaC.setName("面积");
                            areaC.setParameter("buildarea");

                            List<SearchBarItem> areaItems = getListBarItem(areaList, false);
                            areaC.setChildren(areaItems);
                            moreList.add(areaC);
                        }
                        break;
                    case "fitment":
                        if (fitmentList != null && !fitmentList.isEmpty()) {
                            SearchBarItem fitmentC = new SearchBarItem();
                            fitmentC.setName("装修");
                            fitmentC.setParameter("fitment");

                            List<SearchBarItem> fitmentItems = getListBarItem(fitmentList, false);
                            fitmentC.setChildren(fitmentItems);
                            moreList.add(fitmentC);
                        }
                        break;
                    case "years":
                        if (yearsList != null && !yearsList.isEmpty()) {
                            SearchBarItem yearsC = new SearchBarItem();
                            yearsC.setName("房龄");
                            yearsC.setParameter("years");

                            List<SearchBarItem> yearsListItems = getListBarItem(yearsList, false);
                            yearsC.setChildren(yearsListItems);
                            moreList.add(yearsC);
                        }
                        break;
                    case "floor":
                        if (houseFloorList != null && !houseFloorList.isEmpty()) {
                            SearchBarItem houseFloorC = new SearchBarItem();
                            houseFloorC.setName("楼层");
                            houseFloorC.setParameter("floor");

                            List<SearchBarItem> houseFloorListItems = getListBarItem(houseFloorList, false);
                            houseFloorC.setChildren(houseFloorListItems);
                            moreList.add(houseFloorC);
                        }
                        break;
                    case "forward":
                        if (forwardList != null && !forwardList.isEmpty()) {
                            SearchBarItem forwardC = new SearchBarItem();
                            forwardC.setName("朝向");
                            forwardC.setParameter("forward");

                            List<SearchBarItem> forwardListItems = getListBarItem(forwardList, false);
                            forwardC.setChildren(forwardListItems);
                            moreList.add(forwardC);
                        }
                        break;
                    case "taxonlytype":
                        if (houseTaxList != null && !houseTaxList.isEmpty()) {
                            SearchBarItem houseTaxC = new SearchBarItem();
                            houseTaxC.setName("税费");
                            houseTaxC.setParameter("taxonlytype");

                            List<SearchBarItem> houseTaxListItems = getListBarItem(houseTaxList, false);
                            houseTaxC.setChildren(houseTaxListItems);
                            moreList.add(houseTaxC);
                        }
                        break;
                    case "panorama": //全景看房
                        if (kfType != null && !kfType.isEmpty()) {
                            SearchBarItem kftypeC = new SearchBarItem();
                            kftypeC.setName("全景看房");
                            kftypeC.setParameter("is360");

                            List<SearchBarItem> kftypeItems = getListBarItemFromTag(kfType, false);
                            kftypeC.setChildren(kftypeItems);
                            moreList.add(kftypeC);
                        }
                        break;
                    case "mright":
                        if (mrightList != null && !mrightList.isEmpty()) {
                            SearchBarItem mrightC = new SearchBarItem();
                            mrightC.setName("产权");
                            mrightC.setParameter("mright");

                            List<SearchBarItem> mrightItems = getListBarItem(mrightList, false);
                            mrightC.setChildren(mrightItems);
                            moreList.add(mrightC);
                        }
                        break;
                    case "feature":
                        if (featureList != null && !featureList.isEmpty()) {
                            SearchBarItem featureC = new SearchBarItem();
                            featureC.setName("特色");
                            featureC.setParameter("features");

                            List<SearchBarItem> featureItems = getListBarItemFromTag(featureList, false);
                            featureC.setChildren(featureItems);
                            moreList.add(featureC);
                        }
                        break;
                    case "activity":
                        if (activityList != null && !activityList.isEmpty()) {
                            SearchBarItem activityC = new SearchBarItem();
                            activityC.setName("活动");
                            activityC.setParameter("activity");

                            List<SearchBarItem> featureItems = getListBarItem(activityList, false);
                            activityC.setChildren(featureItems);
                            moreList.add(activityC);
                        }
                        break;
                }
            }
        }

        //二手房的更多-多选
        if (pageType == 2 && isMultiSetEnable) {
            // Lists the parameter of every group built above; in the other branch only features is
            // multi-select.
            Set<String> setMulti = new HashSet<String>();
            setMulti.add("infofrom");
            setMulti.add("infotype");
            setMulti.add("buildarea");
            setMulti.add("fitment");
            setMulti.add("years");
            setMulti.add("floor");
            setMulti.add("forward");
            setMulti.add("taxonlytype");
            setMulti.add("is360");
            setMulti.add("mright");
            setMulti.add("features");
            setMulti.add("activity");
            searchBarView.setMultiSet(setMulti);
        } else {
            Set<String> setMulti = new HashSet<String>();
            setMulti.add("features");
            searchBarView.setMultiSet(setMulti);
        }
        SearchBarItem filterItem = new SearchBarItem();
        if (pageType == 2) {
            filterItem.setName("更多");
        } else {
            filterItem.setName("筛选");
        }

        filterItem.setChildren(moreList);
        searchBarData.setMoreMenu(filterItem);
        return filterItem;
    }

    /**
     * 普通集合转searchBarItem集合
     *
     */
    private List<SearchBarItem> getListBarItem(List<String> source) {
        // Keeps unlimited entries; used for price and the radius list.
        return getListBarItem(source, true);
    }

    /**
     * 普通集合转searchBarItem集合
     *
     */
    public static List<SearchBarItem> getListBarItemFromTag(List<HProfileTag> source, boolean ifShowUnlimited) {
        // Static so other classes can build tag menus. Never returns null: a null or empty source
        // gives a new empty list. Values are tag ids as strings, so dropping unlimited tags does
        // not shift them.
        if (source != null && !source.isEmpty()) {
            List<SearchBarItem> items = new ArrayList<SearchBarItem>(source.size());
            SearchBarItem item = null;
            for (HProfileTag s : source) {
                if (!ifShowUnlimited && SearchBarUtils.isUnlimited(s.getTag_name())) {
                    continue;
                }
                item = new SearchBarItem();
                item.setName(s.getTag_name());
                item.setValue(String.valueOf(s.getTag_id()));
                items.add(item);
            }
            return items;
        } else {
            return new ArrayList<SearchBarItem>();
        }
    }

    /**
     * 普通集合转searchBarItem集合
     *
     */
    private List<SearchBarItem> getListBarItem(List<String> source, boolean ifShowUnlimited) {
        // Values are the index in source, not the position in the result. If source[0] counts as
        // unlimited and the flag is false, ["A", "B", "C"] yields B with value "1" and C with
        // value "2".
        if (source != null && !source.isEmpty()) {
            List<SearchBarItem> items = new ArrayList<SearchBarItem>(source.size());
            SearchBarItem item = null;
            for (int i = 0; i < source.size(); i++) {
                if (ifShowUnlimited || !SearchBarUtils.isUnlimited(source.get(i))) {
                    item = new SearchBarItem();
                    item.setName(source.get(i));
                    item.setValue(String.valueOf(i));
                    items.add(item);
                }
            }
            return items;
        } else {
            return new ArrayList<SearchBarItem>();
        }
    }

    /**
     * In map mode or with no quick-screen tags the strip is hidden and neither fitmentContrlItem
     * nor the listener is rebuilt, so a strip item from an earlier build stays in place.
     */
    private void getHScrollMenu() {
        //如果是地图模式，则快速筛选进行隐藏
        if (isMapMode) {
            searchBarView.setHScrollVisibility(View.GONE);
            return;
        }
        if (quickscreenList == null || quickscreenList.size() == 0) {
            searchBarView.setHScrollVisibility(View.GONE);
            return;
        }
        searchBarView.setHScrollVisibility(View.VISIBLE);
        List<SearchBarItem> searchBarItems = new ArrayList<SearchBarItem>(quickscreenList.size());
        SearchBarItem searchBarItem = null;
        for (int i = 0, size = quickscreenList.size(); i < size; i++) {
            // Strip items keep the tag's value and hot flag; their parameter stays empty because
            // the handler takes the key from quickscreenList.
            searchBarItem = new SearchBarItem();
            searchBarItem.setName(quickscreenList.get(i).getName());
            searchBarItem.setParameter("");
            searchBarItem.setValue(quickscreenList.get(i).getValue());
            searchBarItem.setIsHot(quickscreenList.get(i).getIs_hot());
            searchBarItems.add(searchBarItem);
        }
        fitmentContrlItem = new SearchBarItem();
        fitmentContrlItem.setParameter("");
        fitmentContrlItem.setChildren(searchBarItems);
        searchBarView.setHScrollMenu(fitmentContrlItem);

        // A new listener is installed on each build. A click rebuilds paramMap from the current
        // selections, toggles the clicked tag in it, re-checks the 更多 menu from the edited map and
        // starts a search.
        searchBarView.setHScrollMenuListener(new SearchMenuAdapter.OnClickListener() {

            @Override
            public void onClickListener(SearchBarItem filter) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "esflb-kjsx", "");
                // Takes the map from getSearchCondition, so the edit starts from what the bar
                // holds now, not from the map last passed to setFilterMap.
                paramMap = getSearchCondition();
                String str = filter.getName();
                boolean isClick = false;
                int index = -1;
                // 同名时以最后一个匹配项为准
                for (int i = 0; i < quickscreenList.size(); i++) {
                    HProfileTag profile = quickscreenList.get(i);
                    if (str.equals(profile.getName())) {
                        fitmentContrlItem.setParameter(profile.getKey());
                        isClick = true;
                        index = i;
                    }
                }
                // A name not in quickscreenList changes nothing further; paramMap was already
                // replaced above.
                if (!isClick) {
                    return;
                }
                // Unchecking: in multi mode the value is removed from the comma list, so "2,5"
                // minus "5" gives "2"; if it was the only value, or was not in the list, the whole
                // key is removed. In single mode the key is removed.
                if (filter.getChecked()) {
                    filter.setChecked(false);

                    //二手房多选-快捷筛选-取消点击 进行删除
                    if (pageType == 2 && isMultiSetEnable) {
                        boolean isMultiRemove = true;
                        String newValue = "";
                        String multiParam = quickscreenList.get(index).getKey();
                        String multiItemValue = quickscreenList.get(index).getValue();
                        if (paramMap != null && !paramMap.isEmpty() && paramMap.containsKey(multiParam)
                                && !TextUtils.isEmpty(paramMap.get(multiParam))) {
                            String[] multiValues = TextUtils.split(paramMap.get(multiParam), ",");
                            List<String> itemSet = new ArrayList<String>();
                            if (multiValues != null && multiValues.length > 0) {
                                itemSet.addAll(Arrays.asList(multiValues));
                            }
                            if (!itemSet.isEmpty() && itemSet.contains(multiItemValue)) {
                                //存在
                                itemSet.remove(multiItemValue);
                                if (!itemSet.isEmpty()) {
                                    isMultiRemove = false;
                                    StringBuilder builder = new StringBuilder();
                                    Observable.from(itemSet).filter(s -> !TextUtils.isEmpty(s)).subscribe(s -> {
                                        builder.append(s);
                                        builder.append(",");
                                    });
                                    if (builder.length() > 0 && builder.toString().endsWith(",")) {
                                        builder.deleteCharAt(builder.length() - 1);
                                    }
                                    newValue = builder.toString();
                                }
                            }
                        }
                        if (isMultiRemove) {
                            paramMap.remove(multiParam);
                        } else {
                            paramMap.put(multiParam, newValue);
                        }
                    } else {
                        paramMap.remove(quickscreenList.get(index).getKey());
                    }
                } else {
                    // Checking: in multi mode the value is appended unless present, so "2" plus
                    // "5" gives "2,5", or stored alone when the key is missing; in single mode the
                    // key is set to the tag's value.
                    filter.setChecked(true);
                    List<SearchBarItem> quickItems = fitmentContrlItem.getChildren();

                    //二手房多选-快捷筛选
                    if (pageType == 2 && isMultiSetEnable) {
                        String multiParam = quickscreenList.get(index).getKey();
                        String multiItemValue = quickscreenList.get(index).getValue();
                        if (paramMap != null && !paramMap.isEmpty() && paramMap.containsKey(multiParam)
                                && !TextUtils.isEmpty(paramMap.get(multiParam))) {
                            String[] multiValues = TextUtils.split(paramMap.get(multiParam), ",");
                            List<String> itemSet = new ArrayList<String>();
                            if (multiValues != null && multiValues.length > 0) {
                                itemSet.addAll(Arrays.asList(multiValues));
                            }
                            if (!itemSet.contains(multiItemValue)) {
                                multiItemValue = paramMap.get(multiParam) + "," + multiItemValue;
                            } else {
                                multiItemValue = paramMap.get(multiParam);
                            }
                        }
                        paramMap.put(multiParam, multiItemValue);
                    } else {
                        // 同一参数的快捷筛选项互斥
                        for (int i = 0; i < quickItems.size(); i++) {
                            // quickItems and quickscreenList are walked with one index, relying on
                            // their shared order.
                            if (quickscreenList.get(i).getKey().equals(quickscreenList.get(index).getKey())) {
                                if (index != i) {
                                    quickItems.get(i).setChecked(false);
                                }
                            }
                        }
                        paramMap.put(quickscreenList.get(index).getKey(), quickscreenList.get(index).getValue());
                    }
                }
                //将所有的checked都设置成false
                searchBarData.getMoreMenu().clear();
                // Only the 更多 menu is cleared and re-checked from the edited map, with the same
                // rules as setFilterMap; the location, price and room menus keep their state.
                Set<Entry<String, String>> set = paramMap.entrySet();

                if (searchBarData.getMoreMenu() != null) {
                    for (Entry<String, String> e : set) {
                        // 二手房-更多-多选
                        if (pageType == 2 && isMultiSetEnable) {
                            if (e.getKey().equals("features") && "0".equals(paramMap.get("features")) || TextUtils.isEmpty(e.getValue())) {
                                continue;
                            }
                            String[] values = TextUtils.split(e.getValue(), ",");
                            if (values != null && values.length > 0) {
                                for (String s : values) {
                                    SearchBarItem item = searchBarData.getMoreMenu().getItemByParameter(e.getKey(), s);
                                    if (!TextUtils.isEmpty(item.getName()) && !item.getChecked()) {
                                        item.reverseCheck();
                                    }
                                }
                            }
                        } else {
                            SearchBarItem checkedItem = searchBarData.getMoreMenu().getItemByParameter(e.getKey(), e.getValue());
                            if (e.getKey().equals("features") && "0".equals(paramMap.get("features"))) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(checkedItem.getName()) && !checkedItem.getChecked()) {
                                checkedItem.reverseCheck();
                            }
                        }
                    }
                    // Writes "tag" to slot 3 for each unchecked group until a checked one writes
                    // "change_color"; with no groups the slot text is left as it was.
                    for (SearchBarItem item : searchBarData.getMoreMenu().getChildren()) {
                        if (item.getChecked()) {
                            searchBarView.setBarText(3, "change_color");
                            break;
                        } else {
                            searchBarView.setBarText(3, "tag");
                        }
                    }
                }
                refreshDeleteIcon();
                startSearch();
            }
        });
    }

    /**
     * Child values come from AppArrays.SellOrderValuesNew at the same index, so that array needs
     * at least as many entries as sortList, and sortList must be non-empty for the default check
     * on the first item.
     */
    private void getSortData() {
        rootSortItem = new SearchBarItem();
        List<SearchBarItem> searchBarItems = new ArrayList<SearchBarItem>(sortList.size());
        SearchBarItem searchBarItem = null;
        for (int i = 0, size = sortList.size(); i < size; i++) {
            searchBarItem = new SearchBarItem();
            searchBarItem.setName(sortList.get(i));
            searchBarItem.setParameter("");
            //将新的排序值赋予对应的子项，方便服务器进行排序
            searchBarItem.setValue(String.valueOf(AppArrays.SellOrderValuesNew[i]));
            searchBarItems.add(searchBarItem);
        }
        //默认选中第一项
        searchBarItems.get(0).setChecked(true);
        rootSortItem.setChildren(searchBarItems);
        rootSortItem.setParameter("order");
        searchBarData.setSordMenu(rootSortItem);
    }

    /**
     * 位置项封装
     */
    private SearchBarItem getLocationItem(LinkedHashMap<String, LinkedHashMap<String, String>> locationItems, String fatherName, String parentName, String childName, int childItemType) {
        // Turns a name→(key→label) map into a three-level item. Each outer key becomes a child
        // named by that key, with parameter childName and a running value from childItemType;
        // regions pass 1 and schools 0, so regions {A, B} get values "1" and "2". Inner pairs
        // become grandchildren named by the label with the key as value. A group with no inner
        // pairs is still listed, without children.
        List<SearchBarItem> fatherItemChildren = new ArrayList<SearchBarItem>(20);

        if (locationItems != null && locationItems.size() > 0) {
            int index = childItemType; // 子项取值的起始序号
            for (Entry<String, LinkedHashMap<String, String>> entry : locationItems.entrySet()) {
                SearchBarItem serchBarItemParent = new SearchBarItem();
                serchBarItemParent.setName(entry.getKey());
                serchBarItemParent.setValue(String.valueOf(index++));
                serchBarItemParent.setParameter(childName);
                fatherItemChildren.add(serchBarItemParent);
                LinkedHashMap<String, String> kv = entry.getValue();
                if (null == kv || kv.isEmpty()) {
                    continue;
                }
                List<SearchBarItem> list = new ArrayList<SearchBarItem>(20);
                for (Entry<String, String> e : kv.entrySet()) {
                    SearchBarItem serchBarItemChild = new SearchBarItem();
                    serchBarItemChild.setName(e.getValue());
                    serchBarItemChild.setValue(e.getKey());
                    list.add(serchBarItemChild);
                }
                serchBarItemParent.setChildren(list);
            }
        }
        SearchBarItem fatherItem = new SearchBarItem();
        fatherItem.setName(fatherName);
        fatherItem.setValue(fatherName);
        fatherItem.setParameter(parentName);
        fatherItem.setChildren(fatherItemChildren);
        return fatherItem;
    }

    /**
     * 地铁条目封装
     */
    private SearchBarItem getMetroItem(LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> mapMetro, String fatherName,
                                       String parentName, String childName) {
        // Same shape for metro lines, but a line's value is its name and a line counted as
        // unlimited gets no stations. Stations are named by map key and valued by Station id.
        // mapMetro is iterated without a null check; getLocationData passes it only when
        // non-empty.
        List<SearchBarItem> fatherItemChildren = new ArrayList<SearchBarItem>(20);

        for (Entry<MetroBean, LinkedHashMap<String, Station>> entry : mapMetro.entrySet()) {

            SearchBarItem serchBarItemParent = new SearchBarItem();
            serchBarItemParent.setName(entry.getKey().getName());
            serchBarItemParent.setValue(entry.getKey().getName());
            serchBarItemParent.setParameter(childName);
            fatherItemChildren.add(serchBarItemParent);
            //不限时不显示下级
            if (SearchBarUtils.isUnlimited(entry.getKey().getName()))
                continue;
            LinkedHashMap<String, Station> kv = entry.getValue();
            if (null == kv || kv.isEmpty()) {
                continue;
            }

            List<SearchBarItem> list = new ArrayList<SearchBarItem>(20);

            for (Entry<String, Station> e : kv.entrySet()) {

                SearchBarItem serchBarItemChild = new SearchBarItem();
                serchBarItemChild.setName(e.getKey());
                serchBarItemChild.setValue(e.getValue().getId());// 这个是对应的值
                list.add(serchBarItemChild);
            }

            serchBarItemParent.setChildren(list);
        }

        SearchBarItem fatherItem = new SearchBarItem();
        fatherItem.setName(fatherName);
        fatherItem.setValue(fatherName);
        fatherItem.setParameter(parentName);
        fatherItem.setChildren(fatherItemChildren);

        return fatherItem;
    }

    /**
     * Public because setIsSameCity rebuilds this menu alone. Entries come in a fixed order: 不限,
     * then 附近 (same city only), 区域, 地铁 and 学校, each of the last three only when its map has
     * entries.
     */
    public void getLocationData() {
        List<SearchBarItem> locationItems = new ArrayList<SearchBarItem>(10);
        SearchBarItem unLimitedItem = new SearchBarItem();
        unLimitedItem.setName("不限");
        unLimitedItem.setValue("不限");
        locationItems.add(unLimitedItem);

        if (isSameCity) { //只有本城才有附近项
            SearchBarItem nearbyItem = new SearchBarItem();
            nearbyItem.setName("附近");
            nearbyItem.setValue("附近");
            nearbyItem.setParameter("nearby_radius");
            List<SearchBarItem> radiusChildren = getListBarItem(radiusList);
            // The position values from getListBarItem are replaced with the entries at the same
            // index of the AppArrays table chosen by pageType, which must be at least as long as
            // radiusList.
            for (int i = 0, size = radiusChildren.size(); i < size; i++) {
                if (pageType == 2) {
                    radiusChildren.get(i).setValue(String.valueOf(AppArrays.secondSellRadius[i]));
                } else {
                    radiusChildren.get(i).setValue(String.valueOf(AppArrays.radius[i]));
                }
            }
            nearbyItem.setChildren(radiusChildren);
            locationItems.add(nearbyItem);
        }
        if (regionMap != null && regionMap.size() > 0) {
            // 区域非空处理
            SearchBarItem areaRegionItem = getLocationItem(regionMap, "区域", "district", "streetid", 1);
            locationItems.add(areaRegionItem);
        }
        if (metroMap != null && metroMap.size() > 0) {
            // 地铁非空处理
            SearchBarItem metroItem = getMetroItem(metroMap, "地铁", "metroline", "metro");
            locationItems.add(metroItem);
        }

        if (SDMap != null && SDMap.size() > 0) {
            // 学区非空处理
            SearchBarItem SDItem = getLocationItem(SDMap, "学校", "district", "school_id", 0);
            locationItems.add(SDItem);
        }

        SearchBarItem locationMenuItem = new SearchBarItem();
        locationMenuItem.setName("位置");
        locationMenuItem.setParameter("weizhi");
        locationMenuItem.setChildren(locationItems);
        searchBarData.setWeizhiMenu(locationMenuItem);
    }

    /**
     * Drops unlimited types; returns an item without children when the list is empty, and leaves
     * name and parameter to the caller.
     */
    private SearchBarItem getHouseType(List<SecondHouseType> houseTypeList) {
        SearchBarItem liuhua = new SearchBarItem();
        if (houseTypeList != null && houseTypeList.size() > 0) {
            List<SearchBarItem> houseTypeChildren = new ArrayList<SearchBarItem>(houseTypeList.size());
            for (SecondHouseType hProfileTag : houseTypeList) {
                if (SearchBarUtils.isUnlimited(hProfileTag.getValue())) {
                    continue;
                }
                SearchBarItem houseTypeItem = new SearchBarItem();
                houseTypeItem.setName(hProfileTag.getValue());
                houseTypeItem.setValue(hProfileTag.getId());
                houseTypeItem.setParameter("feature");
                houseTypeChildren.add(houseTypeItem);
            }
            liuhua.setChildren(houseTypeChildren);
        }
        return liuhua;
    }

    /**
     * pageType must be read first, since the delete listener and every later builder branch on it.
     */
    private void initView() {
        pageType = searchBarView.getPageType();

        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
        // The delete button logs an event keyed by pageType, clears every selection and searches
        // again at once.
        searchBarView.getDeleteConidtionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //事件统计
                if (pageType == 2) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "esflb-sc", null);
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "esflb-czsxx", null);
                }
                clearData();
                startSearch();
            }
        });
    }

    /**
     * Resets every menu, the custom price, the four bar slots to "tag" and the quick strip, then
     * recomputes the delete icon.
     */
    public void clearData() {
        searchBarData.clear();
        searchBarView.setCustomValue("自定义价格", "", "");
        searchBarView.setBarText(0, "tag");
        searchBarView.setBarText(1, "tag");
        searchBarView.setBarText(2, "tag");
        searchBarView.setBarText(3, "tag");
        if (fitmentContrlItem != null) {
            fitmentContrlItem.clear();
            searchBarView.updateHScrollMenu();
        }
        refreshDeleteIcon();
    }

    /**
     * 初始化条目数据
     */
    private void initSearchItem() {
        // Copies each list from the profile; with a null profile the previous lists are kept and
        // the menus are rebuilt from them. areaList, and priceList when pageType is 2, are copied
        // into new ArrayLists, so this config does not hold those profile list objects. Sort and
        // radius labels come from AppArrays, the radius set chosen by pageType.
        if (secondProfile != null) {
            regionMap = secondProfile.getStreet();

            metroMap = toMetroMap(secondProfile.getMetro());

            SDMap = secondProfile.getXuequ();

            houseTypeList = secondProfile.getPropertytype();
            fromList = secondProfile.getInfofrom_new();
            priceList = secondProfile.getPrice();
            roomList = secondProfile.getRooms();
            areaList = secondProfile.getBuildarea();
            yearsList = secondProfile.getYears();
            houseFloorList = secondProfile.getFloor();
            forwardList = secondProfile.getForward();
            houseTaxList = secondProfile.getTaxonlytype();
            fitmentList = secondProfile.getFitment();
            mrightList = secondProfile.getMright();
            kfType = secondProfile.getKftype();
            featureList = secondProfile.getFeatures();
            quickscreenList = secondProfile.getQuickscreen();
            moreorderList = secondProfile.getMoreorder();
            activityList = secondProfile.getActivity();
        }

        if (areaList != null) {
            areaList = new ArrayList<String>(areaList);
        }

        if (priceList != null && pageType == 2) {
            priceList = new ArrayList<String>(priceList);
        }

        sortList = (ArrayList<String>) AppMethods.toList(AppArrays.getSecondSort());
        if (pageType == 2) {
            radiusList = (ArrayList<String>) AppMethods.toList(AppArrays.getSecondSellRadious());
        } else {
            radiusList = (ArrayList<String>) AppMethods.toList(AppArrays.getRadious());
        }

        initSearchBarData();
    }

    /**
     * 将地铁集合转成map<MetroBean, LinkedHashMap<String, Station>> 封装统一处理
     */
    public static LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> toMetroMap(List<Metro> metroList) {
        // Static helper that keeps the profile's line order. A null list gives an empty map, and a
        // line without stations maps to an empty map. Stations are keyed by name, so a second
        // station with the same name on a line replaces the first one's Station but keeps its
        // place.
        LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> metroLinkedHashMap = new LinkedHashMap<MetroBean, LinkedHashMap<String, Station>>();

        if (metroList == null) {
            return metroLinkedHashMap;
        }
        for (int i = 0; i < metroList.size(); i++) {
            LinkedHashMap<String, Station> stationLinkedHashMap = new LinkedHashMap<String, Station>();
            Metro metro = metroList.get(i);
            MetroBean metroBean = new MetroBean(metro);
            List<com.jalrarix.taofang.net.model.Station> station = metro.getStation();

            if (station != null) {
                for (int j = 0; j < station.size(); j++) {
                    com.jalrarix.taofang.net.model.Station staion = station.get(j);
                    stationLinkedHashMap.put(staion.getName(), new Station(staion));
                }
            }
            metroLinkedHashMap.put(metroBean, stationLinkedHashMap);
        }
        return metroLinkedHashMap;
    }

    /**
     * Builds the analytics label for a confirmed choice: the tab name followed by the chosen
     * items. For the more tab, text left by onMultiChoose is used once and then dropped; with
     * names A and B it holds "更多_A_B ", so the label becomes "更多_更多_A_B ". Without it,
     * buildMoreFilter describes the menu.
     */
    @Override
    protected StringBuffer getFilterBuffer(int id, List<SearchBarItem> searchBarItems, SearchBarItem menu) {
        StringBuffer filterBuffer;
        if (id == R.id.view_search_bar_region_text) {
            filterBuffer = new StringBuffer("位置");
            buildStrFromList(searchBarItems, filterBuffer);
        } else if (id == R.id.view_search_bar_price_text) {
            filterBuffer = new StringBuffer("总价");
            buildStrFromList(searchBarItems, filterBuffer);
        } else if (id == R.id.view_search_bar_room_text) {
            if(pageType == 2){
            	filterBuffer = new StringBuffer("房型");
            }else{
            	filterBuffer = new StringBuffer("户型");
            }
            buildStrFromList(searchBarItems, filterBuffer);
        } else if (id == R.id.view_search_bar_filter_text) {
            filterBuffer = new StringBuffer("更多");
            if (filterMoreBuffer != null && filterMoreBuffer.length() > 0) {
                filterBuffer.append("_");
                filterBuffer.append(filterMoreBuffer.toString());
                filterMoreBuffer = null;
            } else {
                String moreFilter = buildMoreFilter(menu);
                if (!TextUtils.isEmpty(moreFilter)) {
                    filterBuffer.append("_");
                    filterBuffer.append(moreFilter);
                }
            }
        } else {
            filterBuffer = new StringBuffer("");
        }
        return filterBuffer;
    }

    /**
     * Called by the view when a menu choice is confirmed: logs it, then syncs the quick strip and
     * the delete icon before searching.
     */
    @Override
    public void onChooseFinished(TextView tv, List<SearchBarItem> searchBarItems, List<Integer> checkedPositions) {
        analyticFilter(tv.getId(), "com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "esflb-sxan", searchBarItems,
                searchBarData == null ? null : searchBarData.getMoreMenu());
        updateZiDingYi();
        refreshDeleteIcon();
        startSearch();
    }

    /**
     * 快捷筛选同步
     */
    private void updateZiDingYi() {
        // Re-derives the strip's checks from the 更多 menu's current parameters after clearing them,
        // so a strip tag whose key is not a 更多 parameter is never checked here. Multi mode checks
        // tag i when its key matches and its value is in the comma list, so fitment "1,3" checks a
        // fitment tag with value "3"; single mode needs an exact value match.
        if (fitmentContrlItem == null || quickscreenList == null || quickscreenList.size() < 1)
            return;
        fitmentContrlItem.clear();
        Map<String, String> K_VMap = searchBarData.getMoreMenu().getParameterAndValue();

        // 二手房-更多-多选
        if (pageType == 2 && isMultiSetEnable) {

            List<String> currentValue = new ArrayList<String>();
            Set<Entry<String, String>> set = K_VMap.entrySet();
            for (int i = 0; i < quickscreenList.size(); i++) {
                HProfileTag secondQuickItem = quickscreenList.get(i);
                for (Entry<String, String> e : set) {
                    // currentValue is refilled for each entry, so only that entry's values are
                    // tested.
                    currentValue.clear();
                    if (!TextUtils.isEmpty(e.getValue())) {
                        String[] values = TextUtils.split(e.getValue(), ",");
                        if (values != null && values.length > 0) {
                            currentValue.addAll(Arrays.asList(values));
                        }
                    }
                    if (e.getKey().equals(secondQuickItem.getKey()) && currentValue.contains(secondQuickItem.getValue())) {
                        fitmentContrlItem.getChildren().get(i).setChecked(true);
                        break;
                    }
                }
            }
        } else {
            Set<String> valueSet = K_VMap.keySet();
            for (int i = 0; i < quickscreenList.size(); i++) {
                HProfileTag secondQuickItem = quickscreenList.get(i);
                for (String key : valueSet) {
                    String multiValue = K_VMap.get(key);
                    if (key.equals(secondQuickItem.getKey()) && multiValue.equals(secondQuickItem.getValue())) {
                        fitmentContrlItem.getChildren().get(i).setChecked(true);
                        break;
                    }
                }
            }
        }
        searchBarView.updateHScrollMenu();
    }

    /**
     * Cancel drops the pending text. Otherwise appends "更多" plus each non-empty name joined with
     * "_" and a trailing space, so several confirmations before getFilterBuffer runs pile up in
     * one buffer.
     */
    @Override
    public void onMultiChoose(List<SearchBarItem> checkedItems, boolean isCancel) {
        if (isCancel) {
            filterMoreBuffer = null;
            return;
        }
        if (checkedItems == null)
            return;
        StringBuilder builder = new StringBuilder("更多");
        for (int i = 0; i < checkedItems.size(); i++) {
            String itemName = checkedItems.get(i).getName();
            if (!TextUtils.isEmpty(itemName)) {
                builder.append("_").append(itemName);
            }
        }
        if (filterMoreBuffer == null) {
            filterMoreBuffer = new StringBuffer();
        }
        filterMoreBuffer.append(builder).append(" ");
    }

    /**
     * Single place that starts a search; with no listener set, selection changes update only the
     * bar.
     */
    public void startSearch() {
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    /**
     * Restores custom ranges from paramMap, each only when both ends are non-empty. A custom price
     * of "100" to "200" sets the view's value and the price tab text from createCustomPriceText
     * with the unit 万; floor and area also check their 更多 group.
     */
    private void setCustomValue() {
        if (paramMap == null || paramMap.isEmpty()) {
            return;
        }
        String from_price = paramMap.get("from_price");
        String to_price = paramMap.get("to_price");
        if (!TextUtils.isEmpty(from_price) && !TextUtils.isEmpty(to_price)) {
            searchBarView.setCustomValue("自定义价格", from_price, to_price);
            searchBarView.setBarText(1, SecondSearchBar.createCustomPriceText(from_price, to_price, "万"));
        }
        String fromFloor = paramMap.get("from_floor");
        String toFloor = paramMap.get("to_floor");
        if (!TextUtils.isEmpty(fromFloor) && !TextUtils.isEmpty(toFloor)) {
            searchBarView.setCustomValue("自定义楼层", fromFloor, toFloor);
            SearchBarItem MorefilterItem = searchBarData.getMoreMenu().getItemByName("楼层");
            MorefilterItem.setChecked(true);
        }
        String fromArea = paramMap.get("from_area");
        String toArea = paramMap.get("to_area");
        if (!TextUtils.isEmpty(fromArea) && !TextUtils.isEmpty(toArea)) {
            searchBarView.setCustomValue("自定义面积", fromArea, toArea);
            SearchBarItem MorefilterItem = searchBarData.getMoreMenu().getItemByName("面积");
            MorefilterItem.setChecked(true);
        }
    }

    /**
     * Gathers the parameters for a search: menu parameters from searchBarData, then the view's
     * custom area, floor and price pairs. When weizhi is 学校 and school_id is empty, school_id "0"
     * is added.
     */
    @Override
    public HashMap<String, String> getSearchCondition() {
        HashMap<String, String> filterParamMap = searchBarData.getParamMap();
        String weizhiValue = filterParamMap.get("weizhi");
        if (TextUtils.isEmpty(filterParamMap.get("school_id")) && !TextUtils.isEmpty(weizhiValue) && weizhiValue.equals("学校")) {
            filterParamMap.put("school_id", "0");
        }
        filterParamMap.putAll(searchBarView.getCustomParams("自定义面积", "from_area", "to_area"));
        filterParamMap.putAll(searchBarView.getCustomParams("自定义楼层", "from_floor", "to_floor"));
        filterParamMap.putAll(searchBarView.getCustomParams("自定义价格", "from_price", "to_price"));
        return filterParamMap;
    }

    /**
     * With a popup listener set, onTop runs and the view menu is reset before new data is loaded.
     * The view id selects which menu is handed to setData; an id matching none loads nothing but
     * still fires onShow and shows the dimming view. Returns true in every case.
     */
    @Override
    public boolean onSearchBarClick(TextView view) {
        int id = view.getId();

        if (popupwindowListener != null) {
            popupwindowListener.onTop();
            searchBarView.resetMenu();
        }

        if (id == R.id.view_search_bar_region_text) {
            searchBarView.setData(searchBarData.getWeizhiMenu(), 0);
        } else if (id == R.id.view_search_bar_room_text) {
            if (pageType == 2) {
            	searchBarView.setData(searchBarData.getRoomMenu(), 1,"1");
            } else {
            	searchBarView.setData(searchBarData.getRoomMenu(), 0);
            }
            
        } else if (id == R.id.view_search_bar_price_text) {
            searchBarView.setData(searchBarData.getPriceMenu(), 0);
        } else if (id == R.id.view_search_bar_filter_text) {
            searchBarView.setData(searchBarData.getMoreMenu(), 1, 1);
        } else if (id == R.id.view_search_bar_sort_image) {
            searchBarView.setData(searchBarData.getSordMenu(), 0);
        }
        if (popupwindowListener != null) {
            popupwindowListener.onShow();
        }
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Undoes what onSearchBarClick shows: hides the dimming view and tells the popup listener.
     */
    @Override
    public void onMenuDismiss() {
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.GONE);
        }
        if (popupwindowListener != null) {
            popupwindowListener.onDismiss();
        }
    }

    /**
     * Stores the map only; it takes effect when setProfile rebuilds the menus or setIsSameCity
     * reapplies it, and the object may be emptied by a FilterConditions restore.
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
     * Read only while setProfile builds the menus, so it must be set before that call to preselect
     * anything.
     */
    public void setFilterConditions(FilterConditions filterConditions) {
        this.filterConditions = filterConditions;
    }

    /**
     * Told to run a search after a confirmed choice, a quick-strip click or the delete button.
     */
    public interface SearchBarConfigListener {
        public void onStartSearch();
    }

    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    /**
     * onTop fires before a menu is loaded, onShow after it, and onDismiss when the view reports
     * the menu closed.
     */
    public interface PopupwindowShowAndCloseListener {
        public void onTop();

        public void onShow();

        public void onDismiss();
    }

    public void setPopupwindowListener(PopupwindowShowAndCloseListener popupwindowListener) {
        this.popupwindowListener = popupwindowListener;
    }

    public SecondSearchBar getSearchBarView() {
        return searchBarView;
    }

    public SecondSearchBarData getSearchBarData() {
        return searchBarData;
    }

    public String getSortName() {
        return SearchBarUtils.getSortName(rootSortItem);
    }

    /**
     * 是否为地图模式
     */
    public void setMapMode(boolean isMapMode) {
        // Only read when setProfile builds the quick strip, so a later change has no effect until
        // the next setProfile.
        this.isMapMode = isMapMode;
    }

}

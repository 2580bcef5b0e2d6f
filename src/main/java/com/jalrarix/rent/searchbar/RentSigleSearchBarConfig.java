/*
 * Builds the rental list's four filter menus (location, rent, room type and the grouped "more"
 * filters) as SearchBarItem trees from a ZuFangConfig profile, and shows them in a
 * RentSigleSearchBar that calls back into this object. setProfile copies the profile's tag lists
 * and rebuilds a fresh RentSearchBarData. It then restores checks either from a saved
 * FiltrateTransBean set earlier with setFilterConditions or, through setFilterMap, from a
 * parameter map. A tab click hands the matching menu to the view, and a finished choice logs
 * analytics and asks the SearchBarConfigListener to search. getSearchCondition and addHistory read
 * the checked state back out, and paramMap is shared by setFilterMap, setSearchParam,
 * setIsSameCity and setCustomValue.
 */
package com.jalrarix.rent.searchbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.searchbar.SearchBarConfig;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.SecondSearchBar;
import com.jalrarix.newhouse.model.ZuFangConfig;
import com.jalrarix.rent.R;
import com.jalrarix.rent.tool.FiltrateHistoryUtil;
import com.jalrarix.rent.ui.list.RentListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 顶部过滤栏业务类 .
 */
public class RentSigleSearchBarConfig extends SearchBarConfig {

    /**
     * Bar view driven by this class; setBarText index 0 is location, 1 rent, 2 room type and 3 the
     * "more" tab throughout this file.
     */
    private RentSigleSearchBar searchBarView;
    /**
     * Replaced by a new instance on every initSearchBarData run, so a reference taken earlier
     * through getSearchBarData keeps the old menus.
     */
    private RentSearchBarData searchBarData = new RentSearchBarData();

    /**
     * Region and metro tag lists from the profile; whether each is empty decides which groups the
     * location menu gets and at which child index.
     */
    private List<ZuFangConfig.TagBean> regionMap;
    private List<ZuFangConfig.TagBean> metroMap;

    /**
     * Tag lists for the rent, room type, rent-way and source menus; null until a profile is set,
     * and each menu builder treats null as empty.
     */
    private List<ZuFangConfig.TagBean> priceList;
    private List<ZuFangConfig.TagBean> roomList;
    private List<ZuFangConfig.TagBean> rentWayList;
    private List<ZuFangConfig.TagBean> fromList;

    private List<ZuFangConfig.TagBean> houseTypeList;
    /**
     * Start as empty lists so getFilterData skips them before a profile arrives; initSearchItem
     * may later replace them with null from the profile, which getFilterData also checks.
     */
    private List<ZuFangConfig.TagBean> fitmentList = new ArrayList<>();
    private List<ZuFangConfig.TagBean> houseSpecialList = new ArrayList<>();
    private SearchBarItem fitmentContrlItem;

    private SearchBarConfigListener configListener;
    private ZuFangConfig zufangProfile;

    /**
     * Custom rent bounds; initSearchBarData fills them from the saved filter before passing them
     * to the view.
     */
    private String lowestPrice;
    private String highestPrice;
    /**
     * Saved selection replayed by initSearchBarData; it is applied only when a profile is also
     * present.
     */
    private FiltrateTransBean filterConditions;

    private boolean isMapMode = false;//地图模式
    /**
     * When 1, onSearchBarClick moves the drop-down below the placeholder view.
     */
    private int type = 0;
    /**
     * Static, so setIsSameCity on one instance changes the value seen by every instance.
     */
    private static boolean isSameCity = true;//是否本城市
    private PopupwindowShowAndCloseListener popupwindowListener;
    /**
     * Request parameters last given to setFilterMap or setSearchParam; held by reference, not
     * copied.
     */
    private Map<String, String> paramMap;

    private Context context;
    private View placeHolderView;
    /**
     * Dimming view shown when a menu opens and hidden when it closes.
     */
    private View blackAlphaView;//搜索条背景

    /**
     * filterMoreBuffer is inherited from SearchBarConfig. initView registers this object on the
     * view, so view must be non-null here.
     */
    public RentSigleSearchBarConfig(Context mContext, RentSigleSearchBar view, int type, View placeHolderView) {
        this.context = mContext;
        this.searchBarView = view;
        this.filterMoreBuffer = new StringBuffer("");
        this.type = type;
        this.placeHolderView = placeHolderView;
        initView();
    }

    /**
     * blackAlphaView is stored after initView has run; this order is harmless because it is only
     * read when a menu opens or closes.
     */
    public RentSigleSearchBarConfig(Context mContext, RentSigleSearchBar view, View blackAlphaView, int type, View placeHolderView) {
        this(mContext, view, type, placeHolderView);
        this.blackAlphaView = blackAlphaView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 设置搜索背景view
     *
     * @param blackAlphaView
     */
    public void setBlackAlphaView(View blackAlphaView) {
        this.blackAlphaView = blackAlphaView;
    }

    /**
     * Rebuilds only the location menu, which drops every location check, then replays paramMap
     * through setFilterMap to restore the checks it describes.
     */
    public void setIsSameCity(boolean isSameCity){
        RentSigleSearchBarConfig.isSameCity = isSameCity;
        getLocationData();
        setFilterMap(paramMap);
    }

    /**
     * Triggers a full rebuild; call setFilterConditions first if a saved filter should be
     * restored.
     */
    public void setProfile(ZuFangConfig profile) {
        zufangProfile = profile;
        initSearchItem();
    }

    /**
     * Returns the first run of digits, e.g. "3室" gives "3" and "1500-2000" gives "1500"; returns
     * "" when the text has no digit.
     */
    public String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    /**
     * Order matters: the four menus must exist before the saved filter is replayed onto them, and
     * the "more" tab marker is checked last.
     */
    private void initSearchBarData() {

        searchBarData = new RentSearchBarData();
        getLocationData();
        getPriceData();
        getRoomData();
        getFilterData();

        // Without a profile the menus hold no options, so there is nothing to check.
        if (filterConditions != null && zufangProfile != null) {
//            一级选项
            int type = filterConditions.weizhiType.getType();
            if (regionMap == null || regionMap.isEmpty()) {
                type--;
            }
            // The bounds check also rejects an index that went negative after the shift, or one
            // past the end when only one group exists.
            if (searchBarData.getWeizhiMenu() != null && searchBarData.getWeizhiMenu().getChildren() != null
                    && type >= 0 && searchBarData.getWeizhiMenu().getChildren().size() > type) {
                // weizhiType's int is the child index in getLocationData's order: region first,
                // then metro. If the profile has no regions, the metro entry moves to index 0.
                SearchBarItem itemFirst = searchBarData.getWeizhiMenu().getChildren().get(type);
                itemFirst.setChecked(true);
                //二级选项
                if (!TextUtils.isEmpty(filterConditions.districtOrRail)) {
                    // The saved value may be a display name or a tag id, so a name lookup is tried
                    // first and a value lookup is the fallback; a name miss shows up as an empty
                    // name.
                    SearchBarItem itemSecond = TextUtils.isEmpty(itemFirst.getItemByName(filterConditions.districtOrRail).getName()) ? itemFirst.getItemByValue(filterConditions.districtOrRail) : itemFirst.getItemByName(filterConditions.districtOrRail);
                    if (itemSecond != null) {
                        itemSecond.setChecked(true);
                        searchBarView.setBarText(0, itemSecond.getName());
                        //三级选项
                        if (!TextUtils.isEmpty(filterConditions.lineOrStreet)) {
                            // lineOrStreet is the comma-joined list that addHistory writes, e.g.
                            // "A,B"; each entry is matched by name, then by value, and entries
                            // with no match are ignored.
                            String[] streets = filterConditions.lineOrStreet.split(",");
                            if (streets != null || streets.length > 0) {
                                for (String street : streets) {
                                    if (!TextUtils.isEmpty(itemSecond.getItemByName(street).getName()) || !TextUtils.isEmpty(itemSecond.getItemByValue(street).getName())) {
                                        (TextUtils.isEmpty(itemSecond.getItemByName(street).getName()) ? itemSecond.getItemByValue(street) : itemSecond.getItemByName(street)).setChecked(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }


            //一级选项price
            String type_price = filterConditions.price;
            // A preset rent is matched by display name only; every child is unchecked first, so a
            // name with no match leaves no preset checked and the bar text unchanged.
            if (!TextUtils.isEmpty(type_price)) {
                if (searchBarData.getPriceMenu() != null && searchBarData.getPriceMenu().getChildren() != null
                        && searchBarData.getPriceMenu().getChildren().size() > 0) {
                    for (SearchBarItem item : searchBarData.getPriceMenu().getChildren()) {
                        item.setChecked(false);
                        if (type_price.equals(item.getName())) {
                            item.setChecked(true);
                            searchBarView.setBarText(1, item.getName());
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(filterConditions.diy_price_start) && !TextUtils.isEmpty(filterConditions.diy_price_end)) {
                lowestPrice = filterConditions.diy_price_start;
                highestPrice = filterConditions.diy_price_end;
                searchBarView.setBarText(1, SecondSearchBar.createCustomPriceText(lowestPrice, highestPrice, "万"));
                searchBarView.setCustomValue(lowestPrice, highestPrice);
            }
            //一级选项room
            if (searchBarData.getRoomMenu() != null && searchBarData.getRoomMenu().getChildren() != null
                    && searchBarData.getRoomMenu().getChildren().size() > 0) {
                // Same single-choice replay as rent, keyed on the saved room name.
                if (!TextUtils.isEmpty(filterConditions.room)) {
                    for (SearchBarItem item : searchBarData.getRoomMenu().getChildren()) {
                        item.setChecked(false);
                        if (filterConditions.room.equals(item.getName())) {
                            item.setChecked(true);
                            searchBarView.setBarText(2, item.getName());
                        }
                    }
                }
            }
//更多筛选项
            setMultiChosenItem("来源", filterConditions.originFrom, "");
            setMultiChosenItem("物业类型", filterConditions.infotype, "");
            setMultiChosenItem("装修", filterConditions.fitment, "");
            setMultiChosenItem("出租方式", filterConditions.renttype, "");
            setMultiChosenItem("房源特色", filterConditions.house_special, "");
            // Clears the caller's own map object, so a later setIsSameCity, which replays
            // paramMap, does not reapply old parameters over the restored filter.
            if (paramMap != null) {
                paramMap.clear();
            }
        }

        // Runs even without a saved filter; the "change_color" marker goes to the "more" tab if
        // any group item is checked. getMoreMenu is set by getFilterData above, so it is not null
        // here.
        for (SearchBarItem item : searchBarData.getMoreMenu().getChildren()) {
            if (item.getChecked()) {
                searchBarView.setBarText(3, "change_color");
                break;
            }
        }
    }

    //根据参数回显过滤栏
    public void setFilterMap(Map<String, String> param) {
        paramMap = param;
        // searchBarData is created with the field, so in practice only a null map returns early.
        if (searchBarData == null || paramMap == null) {
            return;
        }
        Set<Map.Entry<String, String>> set = paramMap.entrySet();
        SearchBarItem barItem;
        // Location is replayed only when a "weizhi" value is given; that value selects the group,
        // and every other entry is then tried against that group's children.
        if (!TextUtils.isEmpty(paramMap.get("weizhi")) && searchBarData.getWeizhiMenu() != null) {
            barItem = searchBarData.getWeizhiMenu().getItemByParameter("weizhi", paramMap.get("weizhi"));
//            二级
            for (Map.Entry<String, String> entry : set) {
                // Entries that belong to other menus find no child here; an empty name means no
                // match and the entry is skipped.
                SearchBarItem itemTemp = barItem.getItemByParameter(entry.getKey(), entry.getValue());
                // Names for which isHideCheckedText holds are neither shown on the bar nor
                // selected by this branch.
                if (!TextUtils.isEmpty(itemTemp.getName()) && !itemTemp.getChecked() && !RentSigleSearchBar.isHideCheckedText(itemTemp.getName())) {
                    searchBarView.setBarText(0, itemTemp.getName());
//                    三级
                    if (itemTemp.hasChildren()) {
                        // Toggles at most one grandchild: the first whose name passes
                        // isHideCheckedText.
                        for (SearchBarItem child : itemTemp.getChildren()) {
                            if (RentSigleSearchBar.isHideCheckedText(child.getName())) {
                                child.reverseCheckSingle();
                                break;
                            }
                        }
//                        三级结束
                    }

                    if (!itemTemp.getChecked()) {
                        itemTemp.reverseCheckSingle();
                    }
                }
            }
//            二级结束

            if (!barItem.isChecked()) {
                // The group is checked and labelled once; the label is skipped for names
                // isHideCheckedText accepts.
                barItem.setChecked(true);
                if (!RentSigleSearchBar.isHideCheckedText(barItem.getName())) {
                    searchBarView.setBarText(0, barItem.getName());
                }

//                三级
                if (barItem.hasChildren()) {
                    // Unlike the second-level branch, this sets the child checked instead of
                    // toggling it.
                    for (SearchBarItem child : barItem.getChildren()) {
                        if (RentSigleSearchBar.isHideCheckedText(child.getName())) {
                            child.setChecked(true);
                            break;
                        }
                    }
//                    三级结束
                }
            }
        }

        // A missing menu is replaced by a blank item whose empty name skips the block below.
        if (searchBarData.getPriceMenu() != null) {
            barItem = searchBarData.getPriceMenu().getItemByParameter("price", paramMap.get("price"));
        } else {
            barItem = new SearchBarItem();
        }
        // reverseCheck is called only on an unchecked item, so replaying the same map twice does
        // not toggle the item back off.
        if (!TextUtils.isEmpty(barItem.getName()) && !barItem.getChecked()) {
            searchBarView.setBarText(1, barItem.getName());
            barItem.reverseCheck();
        }

        if (searchBarData.getRoomMenu() != null) {
            barItem = searchBarData.getRoomMenu().getItemByParameter("room", paramMap.get("room"));
        } else {
            barItem = new SearchBarItem();
        }
        if (!TextUtils.isEmpty(barItem.getName()) && !barItem.getChecked()) {
            searchBarView.setBarText(2, barItem.getName());
            barItem.reverseCheck();
        }

        // Every entry is tried against the "more" groups; a "features" value of "0" is left
        // unchecked.
        if (searchBarData.getMoreMenu() != null) {
            for (Map.Entry<String, String> entry : set) {
                barItem = searchBarData.getMoreMenu().getItemByParameter(entry.getKey(), entry.getValue());
                if (entry.getKey().equals("features") && "0".equals(paramMap.get("features"))) {
                    continue;
                }
                if (!TextUtils.isEmpty(barItem.getName()) && !barItem.getChecked()) {
                    barItem.reverseCheck();
                }
            }

            // Same "more" tab marker as in initSearchBarData, set after the replay.
            for (SearchBarItem searchItem : searchBarData.getMoreMenu().getChildren()) {
                if (searchItem.getChecked()) {
                    searchBarView.setBarText(3, "change_color");
                    break;
                }
            }
        }

        setCustomValue();
    }

    /**
     * 设置多选定制筛选项checked
     *
     * @param parentName
     * @param values
     */
    private void setMultiChosenItem(String parentName, String values, String separator) {
        SearchBarItem parentItem = searchBarData.getMoreMenu().getItemByName(parentName);
        if (parentItem == null) {
            return;
        }
        if (TextUtils.isEmpty(values)) {
            return;
        }
        List<SearchBarItem> childList = parentItem.getChildren();
        if (parentItem.getChildren() != null && parentItem.getChildren().size() > 0) {
            SearchBarItem childItem = parentItem.getItemByName(values);
            if (childItem != null) {
                for (SearchBarItem item : childList) {
                    item.setChecked(false);
                }
                parentItem.setChecked(true);
                childItem.setChecked(true);
            }
        }
    }

    /**
     * 判断定制筛选的多选选项是否选中
     *
     * @param recent 子选项名称
     * @return
     */
    private boolean multiChosenItemChecked(String parentName, String recent) {
        // Returns false for missing data, an unknown group, an empty name or a group without
        // children; otherwise returns the named child's state.
        if (searchBarData == null || searchBarData.getMoreMenu() == null) {
            return false;
        }
        SearchBarItem parentItem = searchBarData.getMoreMenu().getItemByName(parentName);
        if (parentItem == null) {
            return false;
        }
        if (TextUtils.isEmpty(recent)) {
            return false;
        }
        if (parentItem.getChildren() == null || parentItem.getChildren().size() <= 0) {
            return false;
        }
        SearchBarItem childItem = parentItem.getItemByName(recent);
        if (childItem != null) {
            return childItem.isChecked();
        }
        return false;
    }

    /**
     * ignoreUnlimited is true, so no room option starts checked; the "room" parameter is the key
     * setFilterMap reads.
     */
    private void getRoomData() {
        List<SearchBarItem> listRoom = getListBarItemFromTag(roomList, true);
        SearchBarItem roomItem = new SearchBarItem();
        roomItem.setName("户型");
        roomItem.setParameter("room");
        roomItem.setChildren(listRoom);
        searchBarData.setRoomMenu(roomItem);
    }

@Override
    protected void getPriceData() {
        List<SearchBarItem> listRoom = getListBarItemFromTag(priceList, true);
        SearchBarItem roomItem = new SearchBarItem();
        roomItem.setName("租金");
        roomItem.setParameter("price");
        roomItem.setChildren(listRoom);
        searchBarData.setPriceMenu(roomItem);
    }

    /**
     * The order of the blocks below is the order the groups appear in the "more" menu, and a group
     * is added only when its list is non-empty.
     */
    private SearchBarItem getFilterData() {
        SearchBarItem searchItem = null;
        List<SearchBarItem> moreList = new ArrayList<>(10);
        if (rentWayList != null && !rentWayList.isEmpty()) {
            searchItem = new SearchBarItem();
            searchItem.setName("出租方式");
            searchItem.setParameter("renttype");
            searchItem.setChildren(getListBarItemFromTag(rentWayList, false));
            moreList.add(searchItem);
        }

        if (fromList != null && !fromList.isEmpty()) {
            searchItem = new SearchBarItem();
            searchItem.setName("来源");
            searchItem.setParameter("originFrom");
            searchItem.setChildren(getListBarItemFromTag(fromList, false));
            moreList.add(searchItem);
        }
        if (houseTypeList != null && !houseTypeList.isEmpty()) {
            // Property type children carry parameter "feature", unlike the other groups, whose
            // children get no parameter.
            searchItem = getHouseType(houseTypeList);
            searchItem.setName("物业类型");
            searchItem.setParameter("infotype");
            moreList.add(searchItem);
        }

        if (fitmentList != null && !fitmentList.isEmpty()) {
            searchItem = new SearchBarItem();
            searchItem.setName("装修");
            searchItem.setParameter("fitment");
            // Fitment and house-feature options use getListBarItem, which passes the tag id
            // through unchanged and checks the unlimited option by default.
            searchItem.setChildren(getListBarItem(fitmentList, false));
            moreList.add(searchItem);
        }

        if (houseSpecialList != null && !houseSpecialList.isEmpty()) {
            searchItem = new SearchBarItem();
            searchItem.setName("房源特色");
            searchItem.setParameter("house_special");
            searchItem.setChildren(getListBarItem(houseSpecialList, false));
            moreList.add(searchItem);
        }

        // "features" is passed to the view as a multi-select key.
        Set<String> multiSet = new HashSet<>();
        multiSet.add("features");
        searchBarView.setMultiSet(multiSet);
        SearchBarItem moreItem = new SearchBarItem();
        moreItem.setName("筛选");
        moreItem.setChildren(moreList);
        searchBarData.setMoreMenu(moreItem);
        return moreItem;
    }

    /**
     * Value is String.valueOf(tag_id). With ignoreUnlimited false, options that
     * SearchBarUtils.isUnlimited accepts start checked; a null or empty list gives a new empty
     * list.
     */
    public static List<SearchBarItem> getListBarItemFromTag(List<ZuFangConfig.TagBean> itemList, boolean ignoreUnlimited) {
        if (itemList == null || itemList.isEmpty()) {
            return new ArrayList<>();
        }

        List<SearchBarItem> list = new ArrayList<>(itemList.size());
        SearchBarItem item;
        for (ZuFangConfig.TagBean room : itemList) {
            item = new SearchBarItem();
            item.setName(room.getTag_name());
            item.setValue(String.valueOf(room.getTag_id()));
            if (!ignoreUnlimited && SearchBarUtils.isUnlimited(room.getTag_name())) {
                item.setChecked(true);
            }
            list.add(item);
        }

        return list;
    }

    /**
     * 装修选项专用
     *
     * @param itemList
     * @param ignoreUnlimited
     * @return
     */
    private List<SearchBarItem> getListBarItem(List<ZuFangConfig.TagBean> itemList, boolean ignoreUnlimited) {
        if (itemList == null || itemList.isEmpty()) {
            return new ArrayList<>();
        }

        List<SearchBarItem> list = new ArrayList<>(itemList.size());
        SearchBarItem item;
        for (int i = 0; i < itemList.size(); i++) {
            item = new SearchBarItem();
            item.setName(itemList.get(i).getTag_name());
            item.setValue(itemList.get(i).getTag_id());
            if (SearchBarUtils.isUnlimited(itemList.get(i).getTag_name())) {
                item.setChecked(true);
            }
            list.add(item);
        }

        return list;
    }

    /**
     * Gives the group name and value topName and parameter topParam; each tag becomes a child with
     * subParam, and its rail positions (type 2) or streets (other types) become grandchildren with
     * the same subParam. A tag with no sub-list is kept without children.
     */
    private SearchBarItem getLocationItem(List<ZuFangConfig.TagBean> list, String topName, String topParam, String subParam, int type) {
        List<SearchBarItem> searchList = new ArrayList<>(20);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ZuFangConfig.TagBean region = list.get(i);
                SearchBarItem item = new SearchBarItem();
                item.setName(region.getTag_name());
                item.setValue(region.getTag_id());
                item.setParameter(subParam);
                searchList.add(item);
                List<ZuFangConfig.TagBean1> subList = null;
                if (type == 2) {
                    subList = region.getRailPosition();
                    if (subList == null || subList.isEmpty()) {
                        continue;
                    }
                } else {
                    subList = region.getStreets();
                    if (subList == null || subList.isEmpty()) {
                        continue;
                    }
                }
                List<SearchBarItem> subSearchList = new ArrayList<>();
                for (ZuFangConfig.TagBean1 subStreet : subList) {
                    SearchBarItem subItem = new SearchBarItem();
                    subItem.setName(subStreet.getTag_name());
                    subItem.setValue(subStreet.getTag_id());
                    subItem.setParameter(subParam);
                    subSearchList.add(subItem);
                }
                item.setChildren(subSearchList);
            }
        }

        SearchBarItem sItem = new SearchBarItem();
        sItem.setName(topName);
        sItem.setValue(topName);
        sItem.setParameter(topParam);
        sItem.setChildren(searchList);
        return sItem;
    }

    /**
     * Region group first, then metro, which is the child order the saved weizhiType index relies
     * on. The root is checked by default and may end up with no children.
     */
    public void getLocationData() {
        SearchBarItem searchItem = null;
        List<SearchBarItem> locationList = new ArrayList<>(10);
        if (regionMap != null && regionMap.size() > 0) {
            searchItem = getLocationItem(regionMap, "区域", "district", "streetid", 1);
            locationList.add(searchItem);
        }

        if (metroMap != null && metroMap.size() > 0) {
            searchItem = getLocationItem(metroMap, "地铁", "railway", "railPosition", 2);
            locationList.add(searchItem);
        }


        SearchBarItem mItem = new SearchBarItem();
        mItem.setName("全南京");
        mItem.setChecked(true);
        mItem.setChildren(locationList);
        searchBarData.setWeizhiMenu(mItem);
    }

    /**
     * Returns an item without children when the list is empty; the caller sets its name and
     * parameter.
     */
    private SearchBarItem getHouseType(List<ZuFangConfig.TagBean> itemlist) {

        SearchBarItem item = null;
        List<SearchBarItem> houseLsit = null;
        SearchBarItem houseItem = null;
        item = new SearchBarItem();
        if (itemlist != null && itemlist.size() > 0) {
            houseLsit = new ArrayList<>(itemlist.size());
            for (ZuFangConfig.TagBean bean : itemlist) {
                houseItem = new SearchBarItem();
                houseItem.setName(bean.getTag_name());
                houseItem.setValue(bean.getTag_id());
                houseItem.setParameter("feature");
                if (SearchBarUtils.isUnlimited(bean.getTag_name())) {
                    houseItem.setChecked(true);
                }
                houseLsit.add(houseItem);
            }
            item.setChildren(houseLsit);
        }
        return item;

    }

    /**
     * Registers this object for clicks, single choice, multi-choice and menu dismissal; called
     * from the constructor.
     */
    private void initView() {
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
    }

    /**
     * Clears the data, empties the custom rent range and sends "tag" to all four bar texts.
     */
    public void clearData() {
        searchBarData.clear();
        searchBarView.setCustomValue("", "");
        searchBarView.setBarText(0, "tag");
        searchBarView.setBarText(1, "tag");
        searchBarView.setBarText(2, "tag");
        searchBarView.setBarText(3, "tag");
    }

    /**
     * Without a profile the previous lists are kept and the menus are still rebuilt from them.
     */
    private void initSearchItem() {
        if (zufangProfile != null) {
            regionMap = zufangProfile.getDistrict();
            metroMap = zufangProfile.getRailway();

            priceList = zufangProfile.getPrice_default();
            roomList = zufangProfile.getRoom();
            rentWayList = zufangProfile.getRenttype();
            fromList = zufangProfile.getOriginFrom();
            houseTypeList = zufangProfile.getInfotype();
            fitmentList = zufangProfile.getFitment();
            houseSpecialList = zufangProfile.getHouse_special();
        }
        if (priceList != null) {
            // Shallow copy, so the price list held here is a different list object from the
            // profile's.
            priceList = new ArrayList<>(priceList);
        }
        initSearchBarData();
    }

    @Override
    protected StringBuffer getFilterBuffer(int menuId, List<SearchBarItem> bars, SearchBarItem chooseItem) {
        StringBuffer sb = null;
        if (menuId == R.id.weizhi) {
            sb = new StringBuffer("全南京");
            buildStrFromList(bars, sb);
        } else if (menuId == R.id.rent) {
            sb = new StringBuffer("租金");
            buildStrFromList(bars, sb);
        } else if (menuId == R.id.room) {
            sb = new StringBuffer("户型");
            buildStrFromList(bars, sb);
        } else if (menuId == R.id.filtrate) {
            sb = new StringBuffer("筛选");
            if (filterMoreBuffer != null && filterMoreBuffer.length() > 0) {
                sb.append("_").append(filterMoreBuffer.toString());
                filterMoreBuffer = null;
            } else {
                String text = buildMoreFilter(chooseItem);
                if (!TextUtils.isEmpty(text)) {
                    sb.append("_").append(text);
                }
            }
        } else {
            // Unknown menu ids give an empty label.
            sb = new StringBuffer("");
        }
        return sb;
    }

    @Override
    public void onChooseFinished(TextView clickMenu, List<SearchBarItem> selects, List<Integer> checkedStatus) {
        if (selects != null && selects.size() > 0) {
            SearchBarItem parent = selects.get(0);
            if (parent != null && "区域".equals(parent.getName())) {
                AnalyticsAgent.onCustomClick(RentListActivity.class.getName(), "zflb-qyzf", "");
            } else if (parent != null && "地铁".equals(parent.getName())) {
                AnalyticsAgent.onCustomClick(RentListActivity.class.getName(), "zflb-dtzf", "");
            }
        }
        if (multiChosenItemChecked("房源特色", "视频房源")) {
            AnalyticsAgent.onCustomClick(RentListActivity.class.getName(), "fylby-sx-spfy", "");
        } else if (multiChosenItemChecked("房源特色", "直播看房")) {
            AnalyticsAgent.onCustomClick(RentListActivity.class.getName(), "fylby-sx-zbkf", "");
        }
        startSearch();
    }

    @Override
    public void onMultiChoose(List<SearchBarItem> chooseBars, boolean isReset) {
        if (isReset) {
            filterMoreBuffer = null;
            return;
        }
        if (chooseBars == null) {
            return;
        }
        StringBuilder moreBuilder = new StringBuilder("筛选");
        SearchBarItem item;
        for (int i = 0; i < chooseBars.size(); i++) {
            item = chooseBars.get(i);
            String itemName = item.getName();
            if (!TextUtils.isEmpty(itemName)) {
                moreBuilder.append("_").append(itemName);
            }
        }

        if (filterMoreBuffer == null) {
            filterMoreBuffer = new StringBuffer();
        }
        filterMoreBuffer.append(moreBuilder).append(" ");
    }

    /**
     * Does nothing when no listener is set.
     */
    public void startSearch() {
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    /**
     * Needs both bounds; a single bound leaves the view unchanged.
     */
    private void setCustomValue() {
        if (paramMap == null || paramMap.isEmpty()) {
            return;
        }
        String lowest = paramMap.get("diy_price_start");
        String highest = paramMap.get("diy_price_end");
        if (!TextUtils.isEmpty(lowest) && !TextUtils.isEmpty(highest)) {
            searchBarView.setCustomValue(lowest, highest);
            searchBarView.setBarText(1, RentSigleSearchBar.createCustomPriceText(lowest, highest, "万"));
        }
    }

    @Override
    public HashMap<String, String> getSearchCondition() {
        HashMap<String, String> params = searchBarData.getParamMap();
        params.putAll(searchBarView.getCustomParams("diy_price_start", "diy_price_end"));
        return params;
    }

    @Override
    public boolean onSearchBarClick(TextView clickTV) {
        int clickId = clickTV.getId();
        if (type == 1) {
            int topMargin = 0;
            //菜单位置需加上占位view的高度和上下边距
            if (placeHolderView != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) placeHolderView.getLayoutParams();
                int height = placeHolderView.getHeight();
                topMargin += layoutParams.topMargin;
                topMargin += height;
                topMargin += layoutParams.bottomMargin;
            }
            searchBarView.setMenuY(topMargin + searchBarView.getHeight());
        }
        if (clickId == R.id.weizhi) {
            searchBarView.setData(searchBarData.getWeizhiMenu(), 2);
        } else if (clickId == R.id.room) {
            searchBarView.setData(searchBarData.getRoomMenu(), 0);
        } else if (clickId == R.id.rent) {
            searchBarView.setData(searchBarData.getPriceMenu(), 0);
        } else if (clickId == R.id.filtrate) {
            searchBarView.setData(searchBarData.getMoreMenu(), 1, 1);
        }
        if (popupwindowListener != null) {
            popupwindowListener.onShow();
        }
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.VISIBLE);
        }
        return true;
    }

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
     * Only stores the map; it takes effect on the next setIsSameCity or setFilterMap call.
     */
    public void setSearchParam(Map<String, String> param) {
        paramMap = param;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public void setHighestPrice(String highestPrice) {
        this.highestPrice = highestPrice;
    }

    /**
     * 筛选过后条件回显，即筛选条件
     *
     * @param filterConditions
     */
    public void setFilterConditions(FiltrateTransBean filterConditions) {
        this.filterConditions = filterConditions;
    }

    //    条件筛选
    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    public void setPopupwindowListener(PopupwindowShowAndCloseListener popupwindowListener) {
        this.popupwindowListener = popupwindowListener;
    }

    /**
     * Told when a menu opens and when it closes.
     */
    public interface PopupwindowShowAndCloseListener {
        void onShow();

        void onDismiss();
    }

    public interface SearchBarConfigListener {
        void onStartSearch();
    }

    public RentSigleSearchBar getSearchBarView() {
        return searchBarView;
    }

    public RentSearchBarData getSearchBarData() {
        return searchBarData;
    }

    public void setMapMode(boolean isMapMode) {
        this.isMapMode = isMapMode;
    }

    /**
     * 添加筛选历史
     */
    public void addHistory() {
        FiltrateTransBean history = new FiltrateTransBean();
        //区域 or 地铁
        SearchBarItem weizhiItemRoot = searchBarData.getWeizhiMenu();
        if (weizhiItemRoot != null && weizhiItemRoot.getChildren() != null && weizhiItemRoot.getChildren().size() > 0) {
            SearchBarItem weizhi = null;
            for (SearchBarItem item : weizhiItemRoot.getChildren()) {
                if (item.isChecked()) {
                    weizhi = item;
                }
            }
            if (weizhi != null) {
                // weizhiType stays unset when the checked group's name matches neither title.
                if (FiltrateTransBean.WeiZhiType.QUYU.getTitle().equals(weizhi.getName())) {
                    history.weizhiType = FiltrateTransBean.WeiZhiType.QUYU;
                } else if (FiltrateTransBean.WeiZhiType.DITIE.getTitle().equals(weizhi.getName())) {
                    history.weizhiType = FiltrateTransBean.WeiZhiType.DITIE;
                }
                if (weizhi.getChildren() != null && weizhi.getChildren().size() > 0) {
                    SearchBarItem districtOrRail = null;
                    for (SearchBarItem item : weizhi.getChildren()) {
                        if (item.isChecked()) {
                            districtOrRail = item;
                        }
                    }
                    if (districtOrRail != null) {
                        if (!TextUtils.isEmpty(districtOrRail.getName()) && !"不限".equals(districtOrRail.getName())) {
                            history.districtOrRail = districtOrRail.getName();
                        }
                        // Joins checked names with commas, skipping "不限"; e.g. checked "不限", A, B
                        // gives "A,B", the form initSearchBarData splits.
                        StringBuffer lineOrAreaSB = new StringBuffer("");
                        if (districtOrRail.getChildren() != null && districtOrRail.getChildren().size() > 0) {
                            for (SearchBarItem item : districtOrRail.getChildren()) {
                                if (item.isChecked()) {
                                    if (!TextUtils.isEmpty(lineOrAreaSB.toString())) {
                                        if (!TextUtils.isEmpty(item.getName()) && !"不限".equals(item.getName())) {
                                            lineOrAreaSB.append("," + item.getName());
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(item.getName()) && !"不限".equals(item.getName())) {
                                            lineOrAreaSB.append(item.getName());
                                        }
                                    }
                                }
                            }
                        }
                        history.lineOrStreet = lineOrAreaSB.toString();
                    }
                }
            }
        }

        //price要么定制，要么从price筛选项里选
        //定制读定制，如果没有定制去读price筛选栏
        Map<String, String> customPriceMap = searchBarView.getCustomParams("diy_price_start", "diy_price_end");
        if (!customPriceMap.isEmpty()) {
            history.diy_price_start = customPriceMap.get("diy_price_start");
            history.diy_price_end = customPriceMap.get("diy_price_end");
        } else {
            SearchBarItem priceItemRoot = searchBarData.getPriceMenu();
            if (priceItemRoot != null && priceItemRoot.getChildren() != null && priceItemRoot.getChildren().size() > 0) {
                for (SearchBarItem item : priceItemRoot.getChildren()) {
                    if (item.isChecked()) {
                        if (!"不限".equals(item.getName())) {
                            history.price = item.getName();
                        }
                    }
                }
            }
        }

        //出租方式选项
        SearchBarItem moreItemRoot = searchBarData.getMoreMenu();
        if (moreItemRoot != null) {
            SearchBarItem renttype = moreItemRoot.getItemByName("出租方式");
            SearchBarItem rentWay = renttype.getCheckedItem();
            if (!TextUtils.isEmpty(rentWay.getName()) && !"不限".equals(rentWay.getName())) {
                history.renttype = rentWay.getName();
            }
        }

        //至少有一个不为空才添加历史
        if (SearchBarUtils.isUnlimit(history.districtOrRail) && SearchBarUtils.isUnlimit(history.price) && SearchBarUtils.isUnlimit(history.diy_price_start) && SearchBarUtils.isUnlimit(history.renttype)) {
            return;
        }
        FiltrateHistoryUtil.addHistory(context, history);
    }

    /**
     * Selects a district and its streets, always at the child index given by the QUYU type. A
     * non-empty streetId first clears the location menu. Both streetId and each comma-separated
     * street are matched by name first, then by value.
     */
    public void updateStreet(String streetId, String streets) {
        int type = FiltrateTransBean.WeiZhiType.QUYU.getType();
        if (!TextUtils.isEmpty(streetId) && searchBarData.getWeizhiMenu() != null) {
            searchBarData.getWeizhiMenu().clear();
        }
        if (searchBarData.getWeizhiMenu() != null && searchBarData.getWeizhiMenu().getChildren() != null
                && searchBarData.getWeizhiMenu().getChildren().size() > 0) {
            SearchBarItem itemFirst = searchBarData.getWeizhiMenu().getChildren().get(type);
            itemFirst.setChecked(true);

            if (!TextUtils.isEmpty(streetId)) {
//                按名称或值查找区域
                SearchBarItem itemSecond = TextUtils.isEmpty(itemFirst.getItemByName(streetId).getName()) ? itemFirst.getItemByValue(streetId) : itemFirst.getItemByName(streetId);
                if (itemSecond != null) {
                    itemSecond.setChecked(true);
                    searchBarView.setBarText(0, itemSecond.getName());
                    if (!TextUtils.isEmpty(streets)) {
                        String[] streetStrings = streets.split(",");
                        if (streetStrings != null && streetStrings.length > 0) {
                            for (String street : streetStrings) {
                                if (!TextUtils.isEmpty(itemSecond.getItemByName(street).getName()) || !TextUtils.isEmpty(itemSecond.getItemByValue(street).getName())) {
                                    (TextUtils.isEmpty(itemSecond.getItemByName(street).getName()) ? itemSecond.getItemByValue(street) : itemSecond.getItemByName(street)).setChecked(true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private LinkedHashMap<ZuFangConfig.TagBean, List<ZuFangConfig.TagBean>> getStreet(List<ZuFangConfig.TagBean> streets) {

        return null;
    }
}

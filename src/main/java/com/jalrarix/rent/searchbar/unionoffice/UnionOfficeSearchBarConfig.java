/*
 * Builds and drives a four-tab filter bar (location, office type, price, sort) for a rental office
 * listing. setProfile copies the district, railway, price, office-type and order lists out of a
 * profile and rebuilds a fresh UnionOfficeSearchBarData tree. If filterConditions was set first,
 * that rebuild also pre-checks matching items and writes the tab labels, so setFilterConditions
 * has to be called before setProfile. The constructor registers this object as the bar's click,
 * choose, multi-choose and dismiss listener. A tab click loads that tab's menu and shows the dim
 * overlay; a finished choice logs an analytics event and asks the config listener to start a
 * search, which reads parameters back through getSearchCondition.
 */
package com.jalrarix.rent.searchbar.unionoffice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.SecondSearchBar;
import com.jalrarix.newhouse.model.OfficeBuildingConfig;
import com.jalrarix.newhouse.model.ZuFangConfig;
import com.jalrarix.rent.R;
import com.jalrarix.rent.searchbar.officebase.BaseOfficeSearchBarConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the menu trees in searchBarData and the source lists they are built from; the view only
 * displays what this class hands it.
 */
public class UnionOfficeSearchBarConfig extends BaseOfficeSearchBarConfig {

    private Context context;
    /**
     * Dim overlay shown while a menu is open; it may stay null, and both the show and the hide
     * path check for that.
     */
    private View blackAlphaView;

    private UnionOfficeSearchBar searchBarView;
    /**
     * Created eagerly so that getters and clearData work before any profile arrives;
     * initSearchBarData replaces it on every rebuild.
     */
    private UnionOfficeSearchBarData searchBarData = new UnionOfficeSearchBarData();

    private SearchBarConfigListener configListener;
    private PopupwindowShowAndCloseListener popupwindowListener;

    /**
     * Caller's parameter map, kept by reference, so the clear at the end of initSearchBarData
     * empties the caller's own map.
     */
    private Map<String, String> paramMap;

    private OfficeBuildingConfig zufangProfile;
    private List<ZuFangConfig.TagBean> regionMap;
    private List<ZuFangConfig.TagBean> metroMap;
    private List<ZuFangConfig.TagBean> office_type_map;
    private List<ZuFangConfig.TagBean> price_map;
    /**
     * Starts as an empty list so the sort menu gets an empty child list before a profile is set;
     * the profile's list replaces it later.
     */
    private List<ZuFangConfig.TagBean> order_by = new ArrayList<ZuFangConfig.TagBean>();

    private FiltrateTransBean filterConditions;
    /**
     * Custom price bounds, filled from the filter conditions' diy range or through the setters
     * below.
     */
    private String lowestPrice, highestPrice;

    private SearchBarItem fitmentContrlItem;
    private static boolean isSameCity = true;

    private boolean isMapMode = false;

    public UnionOfficeSearchBarConfig(Context context, UnionOfficeSearchBar searchBarView) {
        this.context = context;
        this.searchBarView = searchBarView;
        // Resets the inherited multi-choose text buffer before the listeners are registered.
        filterMoreBuffer = new StringBuffer("");
        // Registers this object on the bar, so searchBarView must be non-null here.
        initView();
    }

    public UnionOfficeSearchBarConfig(Context context, UnionOfficeSearchBar searchBarView, View blackAlphaView) {
        // The overlay is set after initView runs; initView does not touch it.
        this(context, searchBarView);
        this.blackAlphaView = blackAlphaView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBlackAlphaView(View blackAlphaView) {
        this.blackAlphaView = blackAlphaView;
    }

    public void setProfile(OfficeBuildingConfig zufangProfile) {
        // Every call rebuilds all menus, and any earlier check state is lost.
        this.zufangProfile = zufangProfile;
        initSearchItem();
    }

    /**
     * Returns only the first run of digits, or "" when there is none; for example "2-5万" gives
     * "2", because the loop returns on its first find.
     */
    public String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (null != matcher) {
            while (matcher.find()) {
                return matcher.group();
            }
        }
        return "";
    }

    /**
     * Builds all four menus from the current lists, then replays filterConditions onto them as
     * checked items and tab labels.
     */
    private void initSearchBarData() {

        // A new instance drops any checked state left from the previous tree.
        searchBarData = new UnionOfficeSearchBarData();

        getLocationData();
        getTypeData();
        getPriceData();

        getOrderByData();

        // Without conditions or a profile the menus are still built, but nothing is pre-checked
        // and paramMap is left as it is.
        if (filterConditions == null || zufangProfile == null) {
            return;
        }
        // The ordinal of weizhiType indexes the location root's children. Those children are the
        // region menu first, then the metro menu, each present only when its list was non-empty.
        // If the region list is empty, the metro menu sits at index 0. An ordinal with no
        // matching menu is skipped.
        int position = filterConditions.weizhiType.getType();
        if (regionMap == null || regionMap.isEmpty()) {
            position--;
        }
        if (searchBarData.getWeizhiMenu() != null && searchBarData.getWeizhiMenu().getChildren() != null && position >= 0 && position < searchBarData.getWeizhiMenu().getChildren().size()) {
            SearchBarItem searchBarItem =  searchBarData.getWeizhiMenu().getChildren().get(position);
            searchBarItem.setChecked(true);
            // The district string may be either a display name or an id: a name lookup that gives
            // an empty name falls back to matching by value.
            if (!TextUtils.isEmpty(filterConditions.districtOrRail)) {
                SearchBarItem matchedDistrict;
                if (TextUtils.isEmpty(searchBarItem.getItemByName(filterConditions.districtOrRail).getName())) {
                    matchedDistrict = searchBarItem.getItemByValue(filterConditions.districtOrRail);
                } else {
                    matchedDistrict = searchBarItem.getItemByName(filterConditions.districtOrRail);
                }
                if (matchedDistrict != null) {
                    matchedDistrict.setChecked(true);
                    // Tab 0 is the location tab; it shows the matched district's name instead of
                    // the root label.
                    searchBarView.setBarText(0, matchedDistrict.getName());
                    if (!TextUtils.isEmpty(filterConditions.lineOrStreet)) {
                        // lineOrStreet is comma-separated, so "a,b" checks both sub-items under
                        // the district; an entry that matches neither a name nor a value is
                        // skipped.
                        String[] lineOrStreets = filterConditions.lineOrStreet.split(",");
                        if (lineOrStreets != null && lineOrStreets.length > 0) {
                            for (String street : lineOrStreets) {
                                if (!TextUtils.isEmpty(matchedDistrict.getItemByName(street).getName()) || !TextUtils.isEmpty(matchedDistrict.getItemByValue(street).getName())) {
                                    SearchBarItem matchedStreet;
                                    if (TextUtils.isEmpty(matchedDistrict.getItemByName(street).getName())) {
                                        matchedStreet = matchedDistrict.getItemByValue(street);
                                    } else {
                                        matchedStreet = matchedDistrict.getItemByName(street);
                                    }
                                    matchedStreet.setChecked(true);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Office type is matched by display name, not id; every other child is unchecked, so at
        // most the equal-named items stay checked, and tab 1 shows the match.
        if (searchBarData.getType() != null && searchBarData.getType().getChildren() != null && searchBarData.getType().getChildren().size() > 0) {
            if (!TextUtils.isEmpty(filterConditions.buildingType)) {
                for (SearchBarItem item : searchBarData.getType().getChildren()) {
                    item.setChecked(false);
                    if (filterConditions.buildingType.equals(item.getName())) {
                        item.setChecked(true);
                        searchBarView.setBarText(1, item.getName());
                    }
                }
            }
        }


        //用户是否填写自定义租金
        String rentPrice = filterConditions.price;
        // A preset price name takes precedence; the custom range is used only when no preset is
        // given.
        if (!TextUtils.isEmpty(rentPrice)) {
            if (searchBarData.getRentPrice() != null && searchBarData.getRentPrice().getChildren() != null && searchBarData.getRentPrice().getChildren().size() > 0) {
                for (SearchBarItem item : searchBarData.getRentPrice().getChildren()) {
                    item.setChecked(false);
                    if (rentPrice.equals(item.getName())) {
                        item.setChecked(true);
                        searchBarView.setBarText(2, item.getName());
                    }
                }
            }
        } else {
            // Both bounds must be present; for example start "1" and end "3" sets lowestPrice "1"
            // and highestPrice "3", fills the bar's custom fields and builds the tab 2 label with
            // the unit 万.
            if (!TextUtils.isEmpty(filterConditions.diy_price_start) && !TextUtils.isEmpty(filterConditions.diy_price_end)) {
                lowestPrice = filterConditions.diy_price_start;
                highestPrice = filterConditions.diy_price_end;
                searchBarView.setBarText(2, SecondSearchBar.createCustomPriceText(lowestPrice, highestPrice, "万"));
                searchBarView.setCustomValue(lowestPrice, highestPrice);
            }
        }

        // The sort tab is matched by name the same way as type and is labelled on tab 3.
        if (searchBarData.getOrderBy() != null && searchBarData.getOrderBy().getChildren() != null && searchBarData.getOrderBy().getChildren().size() > 0) {
            if (!TextUtils.isEmpty(filterConditions.order_by)) {
                for (SearchBarItem item : searchBarData.getOrderBy().getChildren()) {
                    item.setChecked(false);
                    if (filterConditions.order_by.equals(item.getName())) {
                        item.setChecked(true);
                        searchBarView.setBarText(3, item.getName());
                    }
                }
            }
        }
        // Runs only after the conditions have been applied, so the caller's parameter map is
        // emptied in place.
        if (paramMap != null) {
            paramMap.clear();
        }
    }

    /**
     * isCheck true means no "unlimited" item is pre-checked; the chosen item contributes under the
     * parameter "office_type".
     */
    private void getTypeData() {
        List<SearchBarItem> typeChildren = getListBarItemFromTag(office_type_map, true);
        SearchBarItem typeParent = new SearchBarItem();
        typeParent.setName("类型");
        typeParent.setParameter("office_type");
        typeParent.setChildren(typeChildren);
        searchBarData.setType(typeParent);
    }

    /**
     * Same pattern as type, with the parameter "price", built from price_map.
     */
    @Override
    protected void getPriceData() {
       List<SearchBarItem> rentPriceChildren = getListBarItemFromTag(price_map, true);
        SearchBarItem rentPrice = new SearchBarItem();
        rentPrice.setName("价格");
        rentPrice.setParameter("price");
        rentPrice.setChildren(rentPriceChildren);
        searchBarData.setRentPrice(rentPrice);
    }
    /**
     * Sort menu built from order_by with the parameter "order"; a null order_by from the profile
     * gives an empty child list.
     */
    private void getOrderByData() {
        List<SearchBarItem> orderByChildSearchBarItems = getListBarItemFromTag(order_by, true);
        SearchBarItem orderBySearchBarItem = new SearchBarItem();
        orderBySearchBarItem.setName("排序");
        orderBySearchBarItem.setParameter("order");
        orderBySearchBarItem.setChildren(orderByChildSearchBarItems);
        searchBarData.setOrderBy(orderBySearchBarItem);
    }

    /**
     * Maps each tag to an item whose name is the tag name and whose value is the tag id as a
     * string. The unlimited default check applies only when isCheck is false; all three callers
     * here pass true. Null or empty input gives a new empty list, never null.
     */
    public static List<SearchBarItem> getListBarItemFromTag(List<ZuFangConfig.TagBean> tagBeanNames, boolean isCheck) {
        if (tagBeanNames != null && !tagBeanNames.isEmpty()) {
            List<SearchBarItem> searchBarItems = new ArrayList<SearchBarItem>(tagBeanNames.size());
            for (ZuFangConfig.TagBean tag : tagBeanNames) {
                SearchBarItem searchBarItem = new SearchBarItem();
                searchBarItem.setName(tag.getTag_name());
                searchBarItem.setValue(String.valueOf(tag.getTag_id()));
                // 判断是否是不限,默认选中
                if (!isCheck && SearchBarUtils.isUnlimited(tag.getTag_name())) {
                    searchBarItem.setChecked(true);
                }
                searchBarItems.add(searchBarItem);
            }
            return searchBarItems;
        }
        return new ArrayList<SearchBarItem>();
    }

    /**
     * 从租房的item中生成菜单item
     */
    private List<SearchBarItem> getListBarItem(List<ZuFangConfig.TagBean> tagBeanNames, boolean isCheck) {
        // Unlike getListBarItemFromTag, this always pre-checks tags that SearchBarUtils treats as
        // unlimited, and it passes the tag id to setValue unconverted.
        List<SearchBarItem> searchBarItems = null;
        if (tagBeanNames != null && !tagBeanNames.isEmpty()) {
            searchBarItems = new ArrayList<SearchBarItem>(tagBeanNames.size());
            for (int i = 0; i < tagBeanNames.size(); i++) {
                SearchBarItem searchBarItem = new SearchBarItem();
                searchBarItem.setName(tagBeanNames.get(i).getTag_name());
                searchBarItem.setValue(tagBeanNames.get(i).getTag_id());
                // 判断是否是不限,默认选中
                if (SearchBarUtils.isUnlimited(tagBeanNames.get(i).getTag_name())) {
                    searchBarItem.setChecked(true);
                }
                searchBarItems.add(searchBarItem);
            }
            return searchBarItems;
        }
        return new ArrayList<SearchBarItem>();
    }

    /**
     * @param tagBeanNames 数据源
     * @param rootName     根节点的标题
     * @param level1Name   根节点参数名字
     * @param level2Name   一级、二级菜单参数名字
     * @param source       类型，1：区域，2：地铁
     */
    private SearchBarItem getLocationItem(List<ZuFangConfig.TagBean> tagBeanNames, String rootName,
                                          String level1Name, String level2Name, int source) {
        // Builds a three-level tree: a root labelled rootName with parameter level1Name, one item
        // per tag, and under each tag its rail positions (source 2) or its streets (any other
        // source). Both lower levels use level2Name as their parameter. A null or empty list still
        // yields a root with an empty child list.
        List<SearchBarItem> level1List = new ArrayList<SearchBarItem>(20);
        SearchBarItem rootItem = null;
        if (tagBeanNames != null && tagBeanNames.size() > 0) {
            for (int i = 0; i < tagBeanNames.size(); i++) {
                ZuFangConfig.TagBean region = tagBeanNames.get(i);
                // 解析一级
                SearchBarItem level1Item = new SearchBarItem();
                level1Item.setName(region.getTag_name());
                level1Item.setValue(region.getTag_id());
                level1Item.setParameter(level2Name);

                // The level-1 item is added before its sub-list is checked, so a district without
                // streets or stations is still selectable, just with no children set.
                level1List.add(level1Item);
                List<ZuFangConfig.TagBean1> tagBeanNames1 = null;
                if (source == 2) {
                    // source == 2表示地铁
                    tagBeanNames1 = region.getRailPosition();
                } else {
                    tagBeanNames1 = region.getStreets();
                }
                if (tagBeanNames1 == null || tagBeanNames1.isEmpty()) {
                    continue;
                }
                // 解析二级
                List<SearchBarItem> level2List = new ArrayList<SearchBarItem>();
                for (ZuFangConfig.TagBean1 region1 : tagBeanNames1) {
                    SearchBarItem level2Item = new SearchBarItem();
                    level2Item.setName(region1.getTag_name());
                    level2Item.setValue(region1.getTag_id());
                    level2Item.setParameter(level2Name);
                    level2List.add(level2Item);
                }
                level1Item.setChildren(level2List);
            }
        }
        rootItem = new SearchBarItem();
        rootItem.setName(rootName);
        // The root's value is its own title, for example "区域" for the region menu.
        rootItem.setValue(rootName);
        rootItem.setParameter(level1Name);
        rootItem.setChildren(level1List);
        return rootItem;
    }

    /**
     * Location root: child 0 is the region menu and child 1 is the metro menu, each built only
     * from a non-empty list. Region items submit under "district" and "streetid"; metro items
     * submit under "railway" and "railPosition".
     */
    public void getLocationData() {
        SearchBarItem weizhiParent;
        List<SearchBarItem> weizhiChildren = new ArrayList<SearchBarItem>(10);
        if (regionMap != null && regionMap.size() > 0) {
            weizhiChildren.add(getLocationItem(regionMap, "区域", "district", "streetid", 1));

        }
        if (metroMap != null && metroMap.size() > 0) {
            weizhiChildren.add(getLocationItem(metroMap, "地铁", "railway", "railPosition", 2));
        }
        weizhiParent = new SearchBarItem();
        // The root label is fixed and checked by default, whatever the profile holds.
        weizhiParent.setName("全南京");
        weizhiParent.setChecked(true);
        weizhiParent.setChildren(weizhiChildren);
        searchBarData.setWeizhiMenu(weizhiParent);
    }

    /**
     * 户型
     */
    private SearchBarItem getHouseType(List<ZuFangConfig.TagBean> house_type_map) {
        // Items submit under the parameter "feature", and unlimited names are pre-checked; with an
        // empty or null list the returned parent has no name, parameter or children.
        SearchBarItem typeParent = new SearchBarItem();
        if (house_type_map != null && house_type_map.size() > 0) {
            List<SearchBarItem> typeChildren = new ArrayList<SearchBarItem>(house_type_map.size());
            SearchBarItem searchBarItem;
            for (ZuFangConfig.TagBean tagBean : house_type_map) {
                searchBarItem = new SearchBarItem();
                searchBarItem.setName(tagBean.getTag_name());
                searchBarItem.setValue(tagBean.getTag_id());
                searchBarItem.setParameter("feature");
                if (SearchBarUtils.isUnlimited(tagBean.getTag_name())) {
                    searchBarItem.setChecked(true);
                }
                typeChildren.add(searchBarItem);
            }

            typeParent.setChildren(typeChildren);
        }
        return typeParent;
    }

    private void initView() {
        // This object must implement all four listener types through the base class for these
        // calls to compile.
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
    }

    /**
     * Unchecks every menu's items in place, empties the custom price range, and writes "tag" as
     * the label of all four tabs.
     */
    public void clearData() {
        searchBarData.clear();
        searchBarView.setCustomValue("", "");
        searchBarView.setBarText(0, "tag");
        searchBarView.setBarText(1, "tag");
        searchBarView.setBarText(2, "tag");
        searchBarView.setBarText(3, "tag");
    }

    private void initSearchItem() {
        // With a null profile the previous lists are kept, but the menus are still rebuilt.
        if (zufangProfile != null) {
            regionMap = zufangProfile.getDistrict();
            metroMap = zufangProfile.getRailway();
            price_map = zufangProfile.getPrice_map();
            office_type_map = zufangProfile.getOffice_type_map();
            order_by = zufangProfile.getOrder_by();
        }
        initSearchBarData();
    }

    @Override
    protected StringBuffer getFilterBuffer(int index, List<SearchBarItem> searchBarItems, SearchBarItem parent) {
        // Always returns an empty buffer, whatever index and items are passed.
        return new StringBuffer("");
    }

    @Override
    public void onChooseFinished(TextView tvchoosed, List<SearchBarItem> selectedSearbarItems, List<Integer> indexs) {
        // Location, type and price each log their own analytics event; the sort tab logs nothing,
        // but every tab still triggers a search.
        int tvchoosedId = tvchoosed.getId();
        if (tvchoosedId == R.id.weizhi) {
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.building.RentUnionOfficeListActivity","lhbglby-wz","");
        } else if (tvchoosedId == R.id.type) {
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.building.RentUnionOfficeListActivity","lhbglby-lx","");
        } else if (tvchoosedId == R.id.price) {
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.building.RentUnionOfficeListActivity","lhbglby-zj","");
        }
        startSearch();
    }

    @Override
    public void onMultiChoose(List<SearchBarItem> searchBarItems, boolean isClearMenu) {
        // Clearing drops the buffer to null; the next selection recreates it lazily below.
        if (isClearMenu) {
            filterMoreBuffer = null;
            return;
        }
        if (searchBarItems == null) {
            return;
        }
        // Names A and B append "筛选_A_B " to the buffer; empty names are skipped, and each call
        // adds one entry ending in a space.
        StringBuilder sb = new StringBuilder("筛选");
        for (int i = 0; i < searchBarItems.size(); i++) {
            String item = searchBarItems.get(i).getName();
            if (!TextUtils.isEmpty(item)) {
                sb.append("_").append(item);
            }
        }
        if (filterMoreBuffer == null) {
            filterMoreBuffer = new StringBuffer();
        }
        filterMoreBuffer.append(sb).append(" ");
    }

    public void startSearch() {

        // Does nothing until setConfigListener has been called.
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    private void setCustomValue() {
        // Reads the diy range from paramMap; both bounds must be non-empty before the bar's custom
        // fields and its label with the unit 万 are set.
        if (paramMap == null || paramMap.isEmpty()) {
            return;
        }
        String minPrice = paramMap.get("diy_price_start");
        String maxPrice = paramMap.get("diy_price_end");
        if (!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)) {
            searchBarView.setCustomValue(minPrice, maxPrice);
            searchBarView.setBarText(1, UnionOfficeSearchBar.createCustomPriceText(minPrice, maxPrice, "万"));
        }
    }

    @Override
    public HashMap<String, String> getSearchCondition() {
        // The map is rebuilt from the menus on each call; the view's custom range is added last
        // under diy_price_start and diy_price_end, so it overrides menu entries with those keys.
        HashMap<String, String> parameterAndValue = searchBarData.getParamMap();
        parameterAndValue.putAll(searchBarView.getCustomParams("diy_price_start", "diy_price_end"));
        return parameterAndValue;
    }

    @Override
    public boolean onSearchBarClick(TextView tvclicked) {
        // Loads the tapped tab's menu into the bar before the listener and the overlay are told;
        // the location menu is passed 2 and the other tabs 0.
        int id = tvclicked.getId();
        if (id == R.id.weizhi) {
            searchBarView.setData(searchBarData.getWeizhiMenu(), 2);
        } else if (id == R.id.type) {
            searchBarView.setData(searchBarData.getType(), 0);
        } else if (id == R.id.price) {
            searchBarView.setData(searchBarData.getRentPrice(), 0);
        } else if (id == R.id.sort) {
            searchBarView.setData(searchBarData.getOrderBy(), 0);
        }
        if (popupwindowListener != null) {
            popupwindowListener.onShow();
        }

        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.VISIBLE);
        }

        // Returns true for every tab, including ids not matched above.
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

    public void setSearchParam(Map<String, String> paramMap) {
        // Kept by reference; the next initSearchBarData with conditions and a profile clears this
        // same map.
        this.paramMap = paramMap;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public void setHighestPrice(String highestPrice) {
        this.highestPrice = highestPrice;
    }

    public void setFilterConditions(FiltrateTransBean filterConditions) {
        // Only stored; it takes effect at the next setProfile.
        this.filterConditions = filterConditions;
    }

    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    public void setPopupwindowListener(PopupwindowShowAndCloseListener popupwindowListener) {
        this.popupwindowListener = popupwindowListener;
    }

    public UnionOfficeSearchBar getSearchBarView() {
        return searchBarView;
    }

    public UnionOfficeSearchBarData getSearchBarData() {
        return searchBarData;
    }
    public void setMapMode(boolean isMapMode) {
        // Only stored; nothing shown here reads it.
        this.isMapMode = isMapMode;
    }

    /**
     * The region menu is always taken as the target here, whatever the selection was before. A
     * non-empty districtId first clears the existing location selection, if the location menu has
     * been built.
     */
    public void updateStreet(String districtId, String streetId) {

        int position = FiltrateTransBean.WeiZhiType.QUYU.getType();
        if (!TextUtils.isEmpty(districtId) && searchBarData.getWeizhiMenu() != null) {
            searchBarData.getWeizhiMenu().clear();
        }
        if (searchBarData.getWeizhiMenu() != null && searchBarData.getWeizhiMenu().getChildren() != null && searchBarData.getWeizhiMenu().getChildren().size() > 0) {
            // Uses the region ordinal directly as the child index, so child 0 is expected to be
            // the region menu.
            SearchBarItem searchBarItem =  searchBarData.getWeizhiMenu().getChildren().get(position);
            searchBarItem.setChecked(true);
            if (!TextUtils.isEmpty(districtId)) {
                SearchBarItem matchedDistrict;
                if (TextUtils.isEmpty(searchBarItem.getItemByName(districtId).getName())) {
                    matchedDistrict = searchBarItem.getItemByValue(districtId);
                } else {
                    matchedDistrict = searchBarItem.getItemByName(districtId);
                }
                if (matchedDistrict != null) {
                    matchedDistrict.setChecked(true);
                    searchBarView.setBarText(0, matchedDistrict.getName());
                    if (!TextUtils.isEmpty(streetId)) {
                        // streetId is comma-separated like lineOrStreet; each entry is matched by
                        // name first, then by value, and unmatched entries are skipped.
                        String[] lineOrStreets = streetId.split(",");
                        if (lineOrStreets != null && lineOrStreets.length > 0) {
                            for (String street : lineOrStreets) {
                                if (!TextUtils.isEmpty(matchedDistrict.getItemByName(street).getName()) || !TextUtils.isEmpty(matchedDistrict.getItemByValue(street).getName())) {
                                    SearchBarItem matchedStreet;
                                    if (TextUtils.isEmpty(matchedDistrict.getItemByName(street).getName())) {
                                        matchedStreet = matchedDistrict.getItemByValue(street);
                                    } else {
                                        matchedStreet = matchedDistrict.getItemByName(street);
                                    }
                                    matchedStreet.setChecked(true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from startSearch after every finished menu choice.
     */
    public interface SearchBarConfigListener {
        void onStartSearch();
    }

    /**
     * onShow fires after a tab's menu is loaded into the bar; onDismiss fires after the overlay is
     * hidden.
     */
    public interface PopupwindowShowAndCloseListener {
        void onShow();

        void onDismiss();
    }


    private LinkedHashMap<ZuFangConfig.TagBean, List<ZuFangConfig.TagBean>> getStreet(List<ZuFangConfig.TagBean> districtList) {

        return null;
    }
}

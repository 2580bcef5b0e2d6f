/*
 * Configures a block-list search bar by turning a BlockListSearchProfile into location, price,
 * more-filter and horizontal sort menus, restoring earlier selections, and turning the current
 * selections into a search parameter map. setProfile drives initSearchBarData, which rebuilds
 * every menu and then restores selections from FilterConditions if set, otherwise from the stored
 * parameter map. The bar view calls back into the listener methods registered in initView, and
 * each finished choice refreshes the delete icon and calls startSearch, which tells
 * SearchBarConfigListener so its owner can read getSearchCondition. The price menu depends on the
 * property type checked in the more-filter menu, so it is rebuilt when that type moves to or from
 * 写字楼 or 商铺.
 */
package com.jalrarix.library.searchbar.block;

import android.content.Context;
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
import com.jalrarix.library.tool.AppMethods;
import com.jalrarix.library.ui.secondrent.NewSecondRentResultActivity;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.taofang.net.model.BlockListSearchProfile;
import com.jalrarix.taofang.net.model.HProfileTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BlockListSearchBarConfig extends SearchBarConfig {
    private Context context;
    private BlockListSearchBar searchBarView;
    private BlockListSearchBarData searchBarData;
    private BlockListSearchProfile blockProfile;
    /**
     * Display names of the sort strip, in order; getHScrollMenu reads orderValuesUp and
     * orderValuesDown at the same index as each name, so the three arrays must stay aligned.
     */
    private final String[] orders = {"综合排序", "均价", "涨幅"};
    /**
     * Sort value used in state 1 of a two-state item, for example 8 for "均价"; index 0 is never
     * read, because only "均价" and "涨幅" get state values.
     */
    private final int[] orderValuesDown = {-1, 8, 10};
    /**
     * Sort value used in state 0 of a two-state item, for example 7 for "均价" and 9 for "涨幅".
     */
    private final int[] orderValuesUp = {-1, 7, 9};

    private SearchBarConfigListener configListener;
    /**
     * Parameters applied by setFilterMap; initSearchBarData clears this map after restoring from
     * FilterConditions, and the caller's map is cleared with it, since only the reference is
     * stored.
     */
    private Map<String, String> paramMap;
    /**
     * When set, it takes precedence over paramMap in initSearchBarData and is read only there.
     */
    private FilterConditions filterConditions;
    private String lowestPrice;
    private String highestPrice;

    /**
     * Controls whether getLocationData adds the "附近" entry to the location menu.
     */
    private boolean isSameCity = true;
    /**
     * Names shown in the sort strip; setProfile fills it from orders, and an empty list hides the
     * strip.
     */
    private List<String> sortList;
    /**
     * Parent of the sort items, with parameter "order"; it stays null until getHScrollMenu builds
     * it, and every use checks for null or runs only after initSearchBarData.
     */
    private SearchBarItem rootSortItem;

    private View blackAlphaView;
    /**
     * Property type last checked under "物业类型", or a marker before the first check;
     * needReBuildPriceData compares against it to decide whether the price list must change.
     */
    private String checkedInfoType = "not init";

    public void setBlackAlphaView(View blackAlphaView) {
        this.blackAlphaView = blackAlphaView;
    }

    /**
     * Rebuilds only the location menu, replacing its items, so any location checked before is
     * lost; when no profile is set yet, the menu holds only "不限".
     */
    public void setIsSameCity(boolean isSameCity) {
        this.isSameCity = isSameCity;
        getLocationData();
    }


    /**
     * Starts with empty bar data and an empty more-filter buffer, and hooks this object to the bar
     * view; no menu exists until setProfile supplies a profile.
     */
    public BlockListSearchBarConfig(Context context, BlockListSearchBar searchBarView) {
        searchBarData = new BlockListSearchBarData();
        sortList = new ArrayList<>();
        this.context = context;
        this.searchBarView = searchBarView;
        this.filterMoreBuffer = new StringBuffer("");
        initView();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * A null profile is ignored and leaves the current menus in place; otherwise every menu is
     * rebuilt and earlier selections are restored from filterConditions or paramMap.
     */
    public void setProfile(BlockListSearchProfile blockProfile) {
        if (blockProfile != null) {
            this.blockProfile = blockProfile;
            if (orders != null) {
                sortList = AppMethods.toList(orders);
            }
            initSearchBarData();
        }
    }


    /**
     * Builds the menus in a fixed order: sort strip, location, price, then more filters. Every
     * build creates new items, so all checked state is restored afterwards from filterConditions,
     * which wins, or else from paramMap.
     */
    private void initSearchBarData() {
        searchBarData = new BlockListSearchBarData();
        getHScrollMenu();
        getLocationData();
        getPriceData();
        getFilterData();

        if (filterConditions != null && blockProfile != null) {
            setLocationChosenItem();

            // A price range that is missing or not numeric leaves index at -1, and then no price
            // is restored.
            int index = -1;
            try {
                index = Integer.parseInt(filterConditions.getPriceRange());
            } catch (Exception e) {
            }

            // Range -2 marks a custom range: start and end prices are shown as bar text and handed
            // to the bar's custom price fields, which getSearchCondition later reads back as
            // from_price and to_price.
            if (index == -2) {
                lowestPrice = filterConditions.getStartPrice();
                highestPrice = filterConditions.getEndPrice();
                searchBarView.setBarText(1, BlockListSearchBar.createCustomPriceText(lowestPrice, highestPrice, "万"));
                searchBarView.setCustomValue("自定义价格", lowestPrice, highestPrice);
            } else if (index >= 0) {
                // A non-negative range is an index into the price options; for example, "2" checks
                // the third option and shows its name, unless that option is "不限".
                if (searchBarData.getPriceMenu() != null
                        && searchBarData.getPriceMenu().getChildren() != null
                        && searchBarData.getPriceMenu().getChildren().size() > index) {
                    SearchBarItem itemPrice = searchBarData.getPriceMenu().getChildren().get(index);
                    if (!"不限".equals(itemPrice.getName())) {
                        itemPrice.setChecked(true);
                        searchBarView.setBarText(1, itemPrice.getName());
                    }
                }
            }


            // These values are 1-based positions inside each more-filter group; see
            // setMultiChosenItem.
            setMultiChosenItem("房龄", filterConditions.getHouseAge());
            setMultiChosenItem("特色", filterConditions.getSpecialRange());
            setMultiChosenItem("物业类型", filterConditions.getTypeRange());


            String order = filterConditions.getSortField();

            // Direction 0 maps to state 1 for the price and increase fields, and any other
            // direction, including one that fails to parse, keeps state 0. For example, field
            // "price" with direction 0 checks "均价" in state 1, with value "8".
            int direction = 0;
            try {
                direction = Integer.parseInt(filterConditions.getSortType());
            } catch (Exception e) {
            }
            int state = 0;

            List<SearchBarItem> orders = rootSortItem.getChildren();

            if (!TextUtils.isEmpty(order)) {
                String menuName = "";
                // For a field other than "price" or "increase", menuName stays empty, so no sort
                // item named in orders matches and the sort strip is left as built.
                if (order.equals("price")) {
                    menuName = "均价";
                    if (direction == 0) {
                        state = 1;
                    }
                } else if (order.equals("increase")) {
                    menuName = "涨幅";
                    if (direction == 0) {
                        state = 1;
                    }

                } else {
                    state = direction;
                }

                for (SearchBarItem item : orders) {
                    if (item.getName().equals(menuName)) {
                        rootSortItem.clear();
                        item.setChecked(true);
                        item.setState(state);
                        // Only states 0 and 1 have an entry in the item's state values, so other
                        // states keep the value the item already has.
                        if (state >= 0 && state <= 1) {
                            item.setValue(item.getStateValues().get(state));
                        }
                        break;
                    }
                }
            }

            // Clearing keeps the stored parameters from being applied on a later rebuild, since
            // FilterConditions already set the selection.
            if (paramMap != null) {
                paramMap.clear();
            }
        } else if (paramMap != null && !paramMap.isEmpty()) {
            // setFilterMap colours the more-filter text and refreshes the delete icon itself, so
            // the steps below would repeat its work.
            setFilterMap(paramMap);
            return;
        }

        //指主动搜索更多条件变色
        for (SearchBarItem item : searchBarData.getMoreMenu().getChildren()) {
            // The "change_color" text is a marker passed to the bar view when at least one
            // more-filter group is checked.
            if (item.getChecked()) {
                searchBarView.setBarText(2, "change_color");
                break;
            }
        }

        refreshDeleteIcon();
    }

    /**
     * Stores the map and applies it at once if a profile is loaded. Without one it returns early,
     * and initSearchBarData applies the stored map after the next setProfile. Matching items are
     * only ever checked here, never unchecked.
     */
    public void setFilterMap(Map<String, String> filter) {
        this.paramMap = filter;

        if (searchBarData == null || blockProfile == null) {
            return;
        }

        Set<Map.Entry<String, String>> entries = paramMap.entrySet();

        if (searchBarData.getMoreMenu() != null) {
            for (Map.Entry<String, String> entry : entries) {
                // A key with no matching item gives an item with an empty name, which the name
                // check skips.
                SearchBarItem item = searchBarData.getMoreMenu().getItemByParameter(
                        entry.getKey(), entry.getValue());
                if (!TextUtils.isEmpty(item.getName())) {
                    if (!item.getChecked()) {
                        item.reverseCheck();
                    }
                }

            }


            // Records the property type chosen from the map so that needReBuildPriceData does not
            // rebuild the price menu for the same type again.
            if (searchBarData.getMoreMenu().getItemByName("写字楼").getChecked()) {
                checkedInfoType = "写字楼";
            } else if (searchBarData.getMoreMenu().getItemByName("商铺").getChecked()) {
                checkedInfoType = "商铺";
            }

            for (SearchBarItem item : searchBarData.getMoreMenu().getChildren()) {
                //指主动搜索更多条件变色
                if (item.getChecked()) {
                    searchBarView.setBarText(2, "change_color");
                    break;
                }
            }
        }

        // The price menu is rebuilt after the more-filter checks, so its options follow the office
        // or store type just restored; rebuilding also resets the price bar text, and the checks
        // below set it again.
        getPriceData();

        SearchBarItem itemPrice = searchBarData.getPriceMenu().getItemByParameter("price", paramMap.get("price"));
        if (!TextUtils.isEmpty(itemPrice.getName())) {
            if (!itemPrice.getChecked()) {
                searchBarView.setBarText(1, itemPrice.getName());
                itemPrice.reverseCheck();
            }
        }

        // The "weizhi" value picks the top-level location entry, such as "区域"; every map entry is
        // then matched against that entry's children, and the first match not yet checked sets the
        // bar text.
        if (!TextUtils.isEmpty(paramMap.get("weizhi"))) {
            SearchBarItem itemPosition = searchBarData.getWeizhiMenu().getItemByParameter("weizhi", paramMap.get("weizhi"));
            for (Map.Entry<String, String> entry : entries) {
                SearchBarItem item = itemPosition.getItemByParameter(entry.getKey(), entry.getValue());
                if (!TextUtils.isEmpty(item.getName())) {
                    if (!item.getChecked() && !SecondSearchBar.isHideCheckedText(item.getName())) {
                        searchBarView.setBarText(0, item.getName());

                        // A checked district also checks the child whose name
                        // SecondSearchBar.isHideCheckedText accepts, so the street list shows that
                        // child as chosen.
                        if (item.hasChildren()) {
                            for (SearchBarItem child : item.getChildren()) {
                                if (SecondSearchBar.isHideCheckedText(child.getName())) { //文字带不限的时候需要重置文字
                                    child.reverseCheckSingle();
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
            // The top-level entry is checked last, and its name goes on the bar only when the view
            // shows that kind of text.
            if (!itemPosition.isChecked()) {
                itemPosition.setChecked(true);
                if (!SecondSearchBar.isHideCheckedText(itemPosition.getName())) {
                    searchBarView.setBarText(0, itemPosition.getName());
                }
                if (itemPosition.hasChildren()) {
                    for (SearchBarItem child : itemPosition.getChildren()) {
                        if (SecondSearchBar.isHideCheckedText(child.getName())) { //文字带不限的时候需要重置文字
                            child.setChecked(true);
                            break;
                        }
                    }
                }
            }
        }


        // SearchBarUtils.setOrderValue applies the "order" value to the sort strip.
        if (paramMap.containsKey("order")) {
            SearchBarUtils.setOrderValue(paramMap.get("order"), rootSortItem);
        }

        refreshDeleteIcon();
    }

    /**
     * The delete icon shows when any menu has a checked item, or when a sort item other than the
     * first is checked. The loop starts at 1 because the first sort item, "综合排序", is the default
     * that is checked after building or clearing.
     */
    private void refreshDeleteIcon() {
        boolean checked = searchBarData.isChecked();
        if (!checked) {
            if (rootSortItem == null || rootSortItem.getChildren() == null) {
                checked = false;
            } else {
                for (int i = 1, count = rootSortItem.getChildren().size(); i < count; i++) {
                    if (rootSortItem.getChildren().get(i).isChecked()) {
                        checked = true;
                        break;
                    }
                }
            }
        }
        searchBarView.changeDeleteIcon(checked);
    }

    /**
     * Only location type 1, the district menu, is restored. If either the type or the detail fails
     * to parse, the type falls back to 0 and nothing is checked.
     */
    private void setLocationChosenItem() {
        int locationType = 0, locationItem = 0;
        try {
            locationType = Integer.parseInt(filterConditions.getLocationType());
            locationItem = Integer.parseInt(filterConditions.getLocationDetail());
        } catch (Exception e) {
            locationType = 0;
        }
        switch (locationType) {
            case 1://区域
                SearchBarItem item = searchBarData.getWeizhiMenu().getItemByName("区域");
                if (item != null) {
                    if (item.getChildren() != null &&
                            item.getChildren().size() > locationItem
                            && locationItem >= 0) {
                        // The detail is an index into the district list in profile order; for
                        // example, type "1" with detail "2" checks the third district and shows
                        // its name.
                        SearchBarItem itemIn = item.getChildren().get(locationItem);
                        if (itemIn == null) {
                            return;
                        }
                        item.setChecked(true);
                        itemIn.setChecked(true);
                        searchBarView.setBarText(0, itemIn.getName());

                        // The street is matched by its value, not its position, and when found its
                        // name replaces the district name on the bar.
                        String streetId = filterConditions.getLocationDetailThird();
                        if (!TextUtils.isEmpty(streetId)) {
                            if (itemIn.getChildren() != null) {
                                for (SearchBarItem streetItem : itemIn.getChildren()) {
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
                break;
            default:
                break;
        }

    }

    /**
     * Checks one child of the named more-filter group from a 1-based position string. For example,
     * "3" checks child index 2 and the group, and if that child has its own children, its "不限"
     * child as well. Zero, a negative number or text that does not parse clears the whole group,
     * while a position past the end changes nothing.
     */
    private void setMultiChosenItem(String name, String positions) {
        SearchBarItem item = searchBarData.getMoreMenu().getItemByName(name);

        if (item == null) {
            return;
        }

        int position = -1;
        try {
            position = Integer.parseInt(positions);
        } catch (Exception e) {
        }

        if (position > 0) {
            position -= 1;
            if (item.getChildren() != null
                    && item.getChildren().size() > position) {
                SearchBarItem itemChild = item.getChildren().get(position);

                if (!"不限".equals(itemChild.getName())) {
                    item.setChecked(true);
                    itemChild.setChecked(true);
                    if (itemChild.hasChildren()) {
                        for (SearchBarItem child : itemChild.getChildren()) {
                            if ("不限".equals(child.getName())) {
                                child.setChecked(true);
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            item.clear();
        }

    }

    /**
     * Replaces the price menu with the office list, the store list, or the default list, which
     * falls back to the profile's plain price list. Any checked price is lost and the price bar
     * text is reset to "均价".
     */
    @Override
    protected void getPriceData() {
        SearchBarItem itemPrice = searchBarData.getMoreMenu().getItemByName("写字楼");
        List<SearchBarItem> lstBarItem = null;

        if(itemPrice.getChecked()){
            lstBarItem = getListBarItem(blockProfile.getPrice_office());

        }else if((itemPrice = searchBarData.getMoreMenu().getItemByName("商铺")).getChecked()){
            lstBarItem = getListBarItem(blockProfile.getPrice_store());
        }else {
            lstBarItem = getListBarItem(blockProfile.getPrice_default() != null ? blockProfile.getPrice_default() : blockProfile
                    .getPrice());
        }

        SearchBarItem priceMenu = new SearchBarItem();
        priceMenu.setName("均价");
        priceMenu.setParameter("price");
        priceMenu.setChildren(lstBarItem);

        searchBarData.setPriceMenu(priceMenu);
        searchBarView.setBarText(1, priceMenu.getName());
    }

    /**
     * Builds the "筛选" more-filter menu with up to three groups, each added only when the profile
     * has tags for it and each with its "不限" tags removed. Replacing the menu drops every earlier
     * more-filter check.
     */
    private SearchBarItem getFilterData() {
        List<SearchBarItem> children = new ArrayList<>(10);
        SearchBarItem item;

        if (blockProfile.getBuildyear() != null && !blockProfile.getBuildyear().isEmpty()) {
            //房龄
            item = new SearchBarItem();
            item.setName("房龄");
            item.setParameter("buildyear");
            item.setChildren(getListBarItem(blockProfile.getBuildyear(), true));
            children.add(item);
        }

        if (blockProfile.getFeatures() != null && !blockProfile.getFeatures().isEmpty()) {
            //特色
            item = new SearchBarItem();
            item.setName("特色");
            item.setParameter("features");
            item.setChildren(getListBarItem(blockProfile.getFeatures(), true));
            children.add(item);
        }

        if (blockProfile.getInfotype() != null && !blockProfile.getInfotype().isEmpty()) {
            //物业类型
            item = new SearchBarItem();
            item.setName("物业类型");
            item.setParameter("infotype");
            item.setChildren(getListBarItem(blockProfile.getInfotype(), true));
            children.add(item);
        }

        item = new SearchBarItem();
        item.setName("筛选");
        item.setChildren(children);

        searchBarData.setMoreMenu(item);

        return item;
    }

    private List<SearchBarItem> getListBarItem(List<HProfileTag> items) {
        return getListBarItem(items, false);
    }

    /**
     * Turns profile tags into menu items, always returning a list, which is empty for null or
     * empty input. An item's value is the tag value, or the tag id when the value is empty; with
     * delUnlimited set, tags that SearchBarUtils.isUnlimited accepts are skipped.
     */
    private List<SearchBarItem> getListBarItem(List<HProfileTag> items, boolean delUnlimited) {
        List<SearchBarItem> lstChildren = null;
        if (items == null || items.isEmpty()) {
            lstChildren = new ArrayList<>();
        } else {
            lstChildren = new ArrayList<>(items.size());
            for (HProfileTag item : items) {
                if (delUnlimited && SearchBarUtils.isUnlimited(item.getTag_name())) {
                    //DEL 不限
                } else {
                    SearchBarItem searchBarItem = new SearchBarItem();
                    searchBarItem.setName(item.getTag_name());
                    if (!TextUtils.isEmpty(item.getTag_value())) {
                        searchBarItem.setValue(item.getTag_value());
                    } else {
                        searchBarItem.setValue(item.getTag_id());
                    }

                    lstChildren.add(searchBarItem);
                }
            }
        }
        return lstChildren;
    }

    /**
     * Builds the sort strip from sortList, checks its first item and shows it. Each tap on an item
     * that is already checked flips the item between state 0 and state 1 and its matching value; a
     * tap on another item makes it the only checked one. Both paths refresh the delete icon and
     * start a search.
     */
    private void getHScrollMenu() {
        if (sortList == null || sortList.size() == 0) {
            searchBarView.setHScrollVisibility(View.GONE);
            return;
        }

        searchBarView.setHScrollVisibility(View.VISIBLE);
        rootSortItem = new SearchBarItem();
        List<SearchBarItem> children = new ArrayList<>(sortList.size());
        SearchBarItem item;
        int count = sortList.size();
        for (int i = 0; i < count; i++) {
            item = new SearchBarItem();
            item.setName(sortList.get(i));
            item.setParameter("");
            // The first value comes from AppArrays.RentOrderValuesUp at the same index; two-state
            // items switch to their own state values only when tapped or restored.
            item.setValue(String.valueOf(AppArrays.RentOrderValuesUp[i]));

            if (sortList.get(i).equals("均价") || sortList.get(i).equals("涨幅")) {
                List<String> stateList = new ArrayList<String>(2);
                stateList.add(String.valueOf(orderValuesUp[i]));
                stateList.add(String.valueOf(orderValuesDown[i]));
                item.setState(0);
                item.setStateValues(stateList);
            }
            children.add(item);
        }
        children.get(0).setChecked(true);
        rootSortItem.setChildren(children);
        rootSortItem.setParameter("order");
        searchBarView.setHScrollMenu(rootSortItem);
        searchBarView.setHScrollMenuListener(item1 -> {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "zxqlb-pxan", null);
            if (item1.getChecked()) {
                if (item1.getState() == 0) {// up
                    item1.setState(1);
                    item1.setValue(item1.getStateValues().get(1));
                } else if (item1.getState() == 1) {// down
                    item1.setState(0);
                    item1.setValue(item1.getStateValues().get(0));
                } else {
                    // A checked item in a state other than 0 or 1 ignores the tap, so no search
                    // starts.
                    return;
                }
            } else {
                rootSortItem.clear();
                item1.setChecked(true);
            }

            refreshDeleteIcon();
            startSearch();
        });
    }

    /**
     * Builds a location parent from district tags: each district gets a value (its tag value, or
     * its tag id when the value is empty) and carries childParameter, while its streets get a name
     * and value only. The parent uses its own name as value and parentValue as parameter.
     */
    private SearchBarItem getLocationItem(List<BlockListSearchProfile.District> towns, String parentName, String parentValue, String childParameter) {
        List<SearchBarItem> townRoot = new ArrayList<>(20);
        SearchBarItem item, streetsItem;
        List<SearchBarItem> streetsRoot;
        List<HProfileTag> streets;
        for (BlockListSearchProfile.District t : towns) {
            item = new SearchBarItem();
            item.setName(t.getTag_name());
            if (!TextUtils.isEmpty(t.getTag_value())) {
                item.setValue(t.getTag_value());
            } else {
                item.setValue(t.getTag_id());
            }
            item.setParameter(childParameter);
            townRoot.add(item);
            if ((streets = t.getStreets()) != null && !streets.isEmpty()) {
                streetsRoot = new ArrayList<>(20);
                for (HProfileTag str : streets) {
                    streetsItem = new SearchBarItem();
                    streetsItem.setName(str.getTag_name());
                    if (!TextUtils.isEmpty(str.getTag_value())) {
                        streetsItem.setValue(str.getTag_value());
                    } else {
                        streetsItem.setValue(str.getTag_id());
                    }

                    streetsRoot.add(streetsItem);
                }
                item.setChildren(streetsRoot);
            }
        }
        item = new SearchBarItem();
        item.setName(parentName);
        item.setValue(parentName);
        item.setParameter(parentValue);
        item.setChildren(townRoot);
        return item;
    }

    /**
     * Same shape as the list version, but district values are running numbers starting at
     * childIndex in map order, so districts A and B with childIndex 1 get "1" and "2". Each street
     * takes its name from the inner map's value and its value from the key.
     */
    private SearchBarItem getLocationItem(LinkedHashMap<String, LinkedHashMap<String, String>> towns, String parentName, String parentValue, String childParameter, int childIndex) {
        List<SearchBarItem> townRoot = new ArrayList<>(20);
        SearchBarItem item;
        List<SearchBarItem> streetsRoot;
        LinkedHashMap<String, String> streets;
        for (Map.Entry<String, LinkedHashMap<String, String>> mapEntry : towns.entrySet()) {
            item = new SearchBarItem();
            item.setName(mapEntry.getKey());
            item.setValue(String.valueOf(childIndex++));
            item.setParameter(childParameter);
            townRoot.add(item);
            if ((streets = mapEntry.getValue()) != null && !streets.isEmpty()) {
                streetsRoot = new ArrayList<>(20);
                for (Map.Entry<String, String> entry : streets.entrySet()) {
                    SearchBarItem streetsItem = new SearchBarItem();
                    streetsItem.setName(entry.getValue());
                    streetsItem.setValue(entry.getKey());
                    streetsRoot.add(streetsItem);
                }
                item.setChildren(streetsRoot);
            }
        }
        item = new SearchBarItem();
        item.setName(parentName);
        item.setValue(parentName);
        item.setParameter(parentValue);
        item.setChildren(townRoot);
        return item;
    }

    /**
     * Builds the location menu: unlimited, nearby (same city only) and districts with streets.
     */
    public void getLocationData() {
        // "不限" is always the first location entry, so the menu is never empty even without a
        // profile.
        List<SearchBarItem> root = new ArrayList<>(10);
        SearchBarItem item = new SearchBarItem();
        item.setName("不限");
        item.setValue("不限");
        root.add(item);
        SearchBarItem searchBarItem = null;
        //******************************不限**********************************

        if (isSameCity && blockProfile != null) {
            //附近
            searchBarItem = new SearchBarItem();
            searchBarItem.setName("附近");
            searchBarItem.setValue("附近");
            searchBarItem.setParameter("nearby_radius");
            // The nearby options keep their "不限" tags, since delUnlimited is false here.
            searchBarItem.setChildren(getListBarItem(blockProfile.getNearby()));
            root.add(searchBarItem);
        }

        if (blockProfile != null && blockProfile.getDistrict() != null && blockProfile.getDistrict().size() > 0) {
            searchBarItem = getLocationItem(blockProfile.getDistrict(), "区域", "district", "streetid");
            root.add(searchBarItem);
        }

        SearchBarItem weizhi = new SearchBarItem();
        weizhi.setName("位置");
        weizhi.setParameter("weizhi");
        weizhi.setChildren(root);
        searchBarData.setWeizhiMenu(weizhi);
    }

    /**
     * Registers this object for bar clicks, finished choices, multi-choice updates and menu
     * dismissal. The delete view clears every selection and searches again at once, sending its
     * own analytics event before the one clearData sends.
     */
    private void initView() {
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
        searchBarView.getDeleteConidtionView().setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "xqlb-czsxx", null);
            clearData();
            startSearch();
        });
    }

    /**
     * Clears every menu selection and resets the sort strip to its first item. The "tag" text
     * passed to each bar slot is a marker the bar view receives, and the delete icon is hidden
     * because nothing remains checked.
     */
    public void clearData() {
        AnalyticsAgent.onCustomClick(context.getClass().getName(), "zxqlb-qksx", null);
        searchBarData.clear();
        if (rootSortItem != null) {
            rootSortItem.clear();
            rootSortItem.getChildren().get(0).setChecked(true);
            searchBarView.refreshHScrollMenu();
        }
        searchBarView.setBarText(0, "tag");
        searchBarView.setBarText(1, "tag");
        searchBarView.setBarText(2, "tag");
        searchBarView.changeDeleteIcon(false);
    }

    /**
     * Builds the label for a finished choice from the tab that was used. For the more-filter tab,
     * the price menu may be rebuilt first, and the text collected by onMultiChoose is used once
     * and then dropped; without that text, the label is built from the menu itself.
     */
    @Override
    protected StringBuffer getFilterBuffer(int viewId, List<SearchBarItem> items, SearchBarItem root) {
        StringBuffer sb;
        if (viewId == R.id.view_search_bar_region_text) {
            sb = new StringBuffer("区域");
            buildStrFromList(items, sb);
        } else if (viewId == R.id.view_search_bar_price_text) {
            sb = new StringBuffer("均价");
            buildStrFromList(items, sb);
        } else if (viewId == R.id.view_search_bar_filter_text) {
            // The price list is rebuilt here only when the chosen property type moves to or from
            // office or store, since only those two have their own price lists.
            if(needReBuildPriceData()){
                getPriceData();
            }
            sb = new StringBuffer("更多");
            if (filterMoreBuffer != null && filterMoreBuffer.length() > 0) {
                sb.append("_").append(filterMoreBuffer.toString());
                filterMoreBuffer = null;
            } else {
                String s = buildMoreFilter(root);
                if (!TextUtils.isEmpty(s)) {
                    sb.append("_").append(s);
                }
            }
        } else {
            sb = new StringBuffer("");
        }
        return sb;
    }

    /**
     * Sends analytics for the chosen items, refreshes the delete icon, and then starts a new
     * search with the updated selection.
     */
    @Override
    public void onChooseFinished(TextView view, List<SearchBarItem> items, List<Integer> positions) {
        analyticFilter(view.getId(), context.getClass().getName(), "xqlb-sxan", items, searchBarData == null ? null : searchBarData.getMoreMenu());
        refreshDeleteIcon();
        startSearch();
    }

    /**
     * While choosing is in progress, appends "更多" and the non-empty item names joined by "_", plus
     * a trailing space; for example, items A and B add "更多_A_B ". A finished call drops the
     * collected text instead.
     */
    @Override
    public void onMultiChoose(List<SearchBarItem> items, boolean finished) {
        if (finished) {
            filterMoreBuffer = null;
            return;
        }

        if (items == null) {
            return;
        }
        StringBuilder filterBuffer = null;

        filterBuffer = new StringBuilder("更多");
        String name;
        for (int i = 0; i < items.size(); i++) {
            name = items.get(i).getName();
            if (!TextUtils.isEmpty(name)) {
                filterBuffer.append("_").append(name);
            }
        }
        if (filterMoreBuffer == null) {
            filterMoreBuffer = new StringBuffer();
        }
        filterMoreBuffer.append(filterBuffer).append(" ");
    }

    /**
     * Returns true only when the checked "物业类型" child changed and either the old or the new type
     * is 写字楼 or 商铺. Every change is recorded. For example, the first call with nothing checked
     * stores "" and returns false, and a later move to "商铺" returns true.
     */
    @Override
    protected boolean needReBuildPriceData() {
        String infoType = "";
        SearchBarItem item = searchBarData.getMoreMenu().getItemByName("物业类型");
        if (item.getChecked() && item.hasChildren()) {
            for (SearchBarItem children : item.getChildren()) {
                if (children.getChecked()) {
                    infoType = children.getName();
                    break;
                }
            }
        }
        if (checkedInfoType.equals(infoType)) {
            return false;
        } else if(checkedInfoType.equals("写字楼")||checkedInfoType.equals("商铺")||infoType.equals("写字楼")||infoType.equals("商铺")){
            checkedInfoType = infoType;
            return true;
        }else {
            checkedInfoType = infoType;
            return false;
        }
    }

    /**
     * Without a registered listener, this does nothing.
     */
    public void startSearch() {
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    /**
     * Adds the sort value under the sort parameter ("order") to the menu parameters, using -1 when
     * no value is set or the value is not numeric; for example, "均价" in state 1 gives order "8".
     * Without a sort strip, order is "-1". Custom price bounds are added last as from_price and
     * to_price, so they overwrite any entries already under those keys.
     */
    @Override
    public HashMap<String, String> getSearchCondition() {
        HashMap<String, String> params = searchBarData.getParamMap();
        if (rootSortItem != null) {
            int sortValue = -1;
            try {
                String sortValueStr = rootSortItem.getParameterAndValue().get(rootSortItem.getParameter());
                if (!TextUtils.isEmpty(sortValueStr)) {
                    sortValue = Integer.valueOf(sortValueStr);
                }
            } catch (Exception e) {
            }
            params.put(rootSortItem.getParameter(), String.valueOf(sortValue));
        } else {
            params.put("order", String.valueOf(-1));
        }

        params.putAll(searchBarView.getCustomParams("自定义价格", "from_price", "to_price"));
        return params;
    }


    /**
     * Loads the menu that belongs to the tapped tab into the bar view and shows the dim overlay.
     * Returning true marks the click as handled, and other tap ids load no menu but still show the
     * overlay.
     */
    @Override
    public boolean onSearchBarClick(TextView view) {
        if (popupwindowListener != null) {
            popupwindowListener.onTop();
            searchBarView.resetMenu();
        }
        int id = view.getId();
        if (id == R.id.view_search_bar_region_text) {
            AnalyticsAgent.onCustomClick(NewSecondRentResultActivity.class.getName(), "Block-Index-04", null);
            searchBarView.setData(searchBarData.getWeizhiMenu(), 0);
        } else if (id == R.id.view_search_bar_price_text) {
            AnalyticsAgent.onCustomClick(NewSecondRentResultActivity.class.getName(), "Block-Index-05", null);
            searchBarView.setData(searchBarData.getPriceMenu(), 0);
        } else if (id == R.id.view_search_bar_filter_text) {
            AnalyticsAgent.onCustomClick(NewSecondRentResultActivity.class.getName(), "Block-Index-06", null);
            searchBarView.setData(searchBarData.getMoreMenu(), 1, 1);
        }
        if (blackAlphaView != null)
            blackAlphaView.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onMenuDismiss() {
        if (blackAlphaView != null)
            blackAlphaView.setVisibility(View.GONE);
    }

    /**
     * Only stores the map. Unlike setFilterMap, it checks nothing until the next
     * initSearchBarData, and there only when no FilterConditions are set.
     */
    public void setSearchParam(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    /**
     * Takes effect on the next setProfile call and takes precedence over any stored parameter map.
     */
    public void setFilterConditions(FilterConditions filterConditions) {
        this.filterConditions = filterConditions;
    }

    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    public BlockListSearchBar getSearchBarView() {
        return searchBarView;
    }

    public BlockListSearchBarData getSearchBarData() {
        return searchBarData;
    }

    public String getSortName() {
        return SearchBarUtils.getSortName(rootSortItem);
    }

    /**
     * Called by startSearch whenever the selection changes and a new search should run.
     */
    public interface SearchBarConfigListener {
        public void onStartSearch();
    }


    /**
     * When set, it is told before any menu opens, and the bar's menus are reset at the same time.
     */
    private PopupwindowShowAndCloseListener popupwindowListener;

    public void setPopupwindowListener(PopupwindowShowAndCloseListener popupwindowListener) {
        this.popupwindowListener = popupwindowListener;
    }

    /**
     * 主动搜索菜单的顶部显示与关闭的接口
     */
    public interface PopupwindowShowAndCloseListener {
        void onTop();
    }


}

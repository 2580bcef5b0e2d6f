/*
 * Builds the location, total-price and room-type filter menus for VRSeeSecondBar from a
 * SecondProfile, and holds the chosen items in a SecondSearchBarData. The constructor registers
 * this object as the bar's click, choose, multi-choose and menu-dismiss listener. The bar calls
 * onSearchBarClick to open a menu and onChooseFinished after a choice; the latter refreshes the
 * delete icon and asks the SearchBarConfigListener to search. setProfile rebuilds every menu and
 * reapplies the parameters stored by setSearchParam, so those must be stored first.
 * getSearchCondition returns the current selection as request parameters.
 */
package com.jalrarix.secondhouse.searchbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.searchbar.SearchBarConfig;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.SecondSearchBarData;
import com.jalrarix.secondhouse.R;
import com.jalrarix.taofang.net.model.HProfileTag;
import com.jalrarix.taofang.net.model.SecondProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述: VR搜索帅选条件
 */

public class SecondVRBarConfig extends SearchBarConfig {

    /**
     * Values to preselect, keyed by each menu's parameter name ("district", "price", "room"), and
     * set by setSearchParam or setFilterMap.
     */
    private Map<String, String> paramMap;

    /**
     * Only the outer keys of this street data become location items.
     */
    private LinkedHashMap<String, LinkedHashMap<String, String>> regionMap;
    private List<String> priceList;
    private List<HProfileTag> roomList;


    private VRSeeSecondBar searchBarView;
    private View blackAlphaView;

    private SearchBarConfigListener configListener;

    private SecondProfile secondProfile;

    /**
     * Replaced on every rebuild, so checks held by the earlier instance are dropped.
     */
    private SecondSearchBarData searchBarData = new SecondSearchBarData();

    private Context context;

    public SecondVRBarConfig(Context context, VRSeeSecondBar searchBarView) {
        this.context = context;
        this.searchBarView = searchBarView;
        // The inherited more-filter buffer starts empty so that onMultiChoose can append to it.
        filterMoreBuffer = new StringBuffer("");

        initView();
    }

    public SecondVRBarConfig(Context context, VRSeeSecondBar searchBarView, View blackAlphaView) {
        this(context, searchBarView);
        this.blackAlphaView = blackAlphaView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 设置遮罩view
     */
    public void setBlackAlphaView(View blackAlphaView) {
        this.blackAlphaView = blackAlphaView;
    }

    /**
     * Rebuilds the menus at once; a null profile keeps the lists loaded earlier.
     */
    public void setProfile(SecondProfile secondProfile) {
        this.secondProfile = secondProfile;
        initSearchItem();
    }

    private void initSearchBarData() {
        // A fresh data object is made, the location, price and room menus are built into it, and
        // only then are the stored parameters applied.
        searchBarData = new SecondSearchBarData();
        getLocationData();
        getPriceData();
        getRoomData();

        if (paramMap == null || paramMap.isEmpty()) {
            refreshDeleteIcon();
            return;
        }
        setFilterMap(paramMap);
    }

    /**
     * paramMap must be non-null whenever a menu exists, because its entries are read directly;
     * each matching item gets its name shown in its bar slot and is marked checked.
     */
    public void setFilterMap(Map<String, String> paramMap) {
        this.paramMap = paramMap;
        if (searchBarData == null) {
            return;
        }

        SearchBarItem regionItem;
        SearchBarItem priceItem;
        SearchBarItem roomItem;

        if (searchBarData.getWeizhiMenu() != null) {
            // The location menu's parameter is "district". If no item matches, an empty
            // SearchBarItem has no name and is skipped.
            regionItem = searchBarData.getWeizhiMenu()
                    .getItemByParameter("district", this.paramMap.get("district"));
        } else {
            regionItem = new SearchBarItem();
        }
        // The getChecked guard applies an item only once, so a repeated call cannot flip it back
        // with reverseCheck.
        if (!TextUtils.isEmpty(regionItem.getName()) && !regionItem.getChecked()) {
            searchBarView.setBarText(0, regionItem.getName());
            regionItem.reverseCheck();
        }

        if (searchBarData.getPriceMenu() != null) {
            priceItem = searchBarData.getPriceMenu().getItemByParameter("price",
                    this.paramMap.get("price"));
        } else {
            priceItem = new SearchBarItem();
        }
        if (!TextUtils.isEmpty(priceItem.getName()) && !priceItem.getChecked()) {
            // Price writes to bar slot 1; location uses slot 0.
            searchBarView.setBarText(1, priceItem.getName());
            priceItem.reverseCheck();
        }

        if (searchBarData.getRoomMenu() != null) {
            roomItem = searchBarData.getRoomMenu().getItemByParameter("room",
                    this.paramMap.get("room"));
        } else {
            roomItem = new SearchBarItem();
        }
        // Room uses bar slot 2.
        if (!TextUtils.isEmpty(roomItem.getName()) && !roomItem.getChecked()) {
            searchBarView.setBarText(2, roomItem.getName());
            roomItem.reverseCheck();
        }
        refreshDeleteIcon();
    }

    /**
     * The delete icon is shown whenever searchBarData reports a checked item.
     */
    private void refreshDeleteIcon() {
        boolean isFilterVisible = searchBarData.isChecked();
        searchBarView.changeDeleteIcon(isFilterVisible);
    }

    /**
     * Room item values are tag ids, not positions.
     */
    private void getRoomData() {
        List<SearchBarItem> listBarItem = getListBarItemFromTag(roomList, true);
        SearchBarItem priceMenu = new SearchBarItem();
        priceMenu.setName("户型");
        priceMenu.setParameter("room");
        priceMenu.setChildren(listBarItem);
        searchBarData.setRoomMenu(priceMenu);
    }

    @Override
    protected void getPriceData() {
        // Price item values are list positions, with "不限" included; for example, ["不限", "100万以下"]
        // gives the values "0" and "1".
        List<SearchBarItem> listBarItem = getListBarItem(priceList);
        SearchBarItem priceMenu = new SearchBarItem();
        priceMenu.setName("总价");
        priceMenu.setParameter("price");
        priceMenu.setChildren(listBarItem);
        searchBarData.setPriceMenu(priceMenu);
    }

    private List<SearchBarItem> getListBarItem(List<String> list) {
        return getListBarItem(list, true);
    }

    /**
     * A null or empty list gives a new empty list; when includeBuxian is false, tags whose names
     * SearchBarUtils.isUnlimited accepts are skipped.
     */
    public static List<SearchBarItem> getListBarItemFromTag(List<HProfileTag> list,
                                                            boolean includeBuxian) {
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        List<SearchBarItem> listBarItem = new ArrayList<>(list.size());
        for (HProfileTag tag : list) {
            if (!includeBuxian && SearchBarUtils.isUnlimited(tag.getTag_name())) {
                continue;
            }
            SearchBarItem item = new SearchBarItem();
            item.setName(tag.getTag_name());
            item.setValue(String.valueOf(tag.getTag_id()));
            listBarItem.add(item);
        }
        return listBarItem;
    }

    /**
     * includeBuxian为false时去掉不限项
     */
    private List<SearchBarItem> getListBarItem(List<String> list, boolean includeBuxian) {
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        List<SearchBarItem> listBarItem = new ArrayList<>(list.size());
        // Values come from the original index, so skipping "不限" at 0 still leaves "100万以下" with
        // the value "1".
        for (int i = 0; i < list.size(); i++) {
            if (!includeBuxian && SearchBarUtils.isUnlimited(list.get(i))) {
                continue;
            }
            SearchBarItem item = new SearchBarItem();
            item.setName(list.get(i));
            item.setValue(String.valueOf(i));
            listBarItem.add(item);
        }
        return listBarItem;
    }

    private List<SearchBarItem> getLocationItem(LinkedHashMap<String, LinkedHashMap<String, String>> regionMap) {
        List<SearchBarItem> itemList = new ArrayList<>(20);
        if (regionMap != null && regionMap.size() > 0) {
            // Values run from 1 in the map's insertion order, so keys A and B become "1" and "2".
            int index = 1;
            for (Map.Entry<String, LinkedHashMap<String, String>> entry : regionMap
                    .entrySet()) {
                SearchBarItem sbi = new SearchBarItem();
                sbi.setName(entry.getKey());
                sbi.setValue(String.valueOf(index));
                itemList.add(sbi);
                index++;
            }
        }
        return itemList;
    }

    public void getLocationData() {
        List<SearchBarItem> locationItem = getLocationItem(regionMap);
        SearchBarItem unlimitedItem = new SearchBarItem();
        unlimitedItem.setName("不限");
        unlimitedItem.setValue("不限");
        // The unlimited item is inserted after numbering, so it keeps the value "不限" and the list
        // reads 不限, A(1), B(2).
        locationItem.add(0, unlimitedItem);

        SearchBarItem locationMenu = new SearchBarItem();
        locationMenu.setName("位置");
        locationMenu.setParameter("district");
        locationMenu.setChildren(locationItem);
        searchBarData.setWeizhiMenu(locationMenu);
    }

    private void initView() {
        // This object is passed as every listener the bar needs.
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
    }

    public void clearData() {
        // The selection is cleared before the labels are reset, so the icon refresh that follows
        // sees nothing checked.
        searchBarData.clear();
        // "tag" makes VRSeeSecondBar.setBarText show each bar's default label, held in the
        // view's tag.
        searchBarView.setBarText(0, "tag");
        searchBarView.setBarText(1, "tag");
        searchBarView.setBarText(2, "tag");
        refreshDeleteIcon();
    }

    private void initSearchItem() {
        // A null profile leaves the old lists in place, but the menus are still rebuilt.
        if (secondProfile != null) {

            regionMap = secondProfile.getStreet();
            priceList = secondProfile.getPrice();
            roomList = secondProfile.getRooms();
        }
        initSearchBarData();
    }

    @Override
    protected StringBuffer getFilterBuffer(int resId, List<SearchBarItem> obj,
                                           SearchBarItem multiChooser) {
        StringBuffer buffer = null;
        // Each known bar starts the buffer with its menu label and then buildStrFromList appends
        // the chosen items; any other id gives an empty buffer.
        if (resId == R.id.view_search_bar_region_text) {
            buffer = new StringBuffer("位置");
            buildStrFromList(obj, buffer);
        } else if (resId == R.id.view_search_bar_price_text) {
            buffer = new StringBuffer("总价");
            buildStrFromList(obj, buffer);
        } else if (resId == R.id.view_search_bar_room_text) {
            buffer = new StringBuffer("户型");
            buildStrFromList(obj, buffer);
        } else {
            buffer = new StringBuffer("");
        }
        return buffer;
    }


    @Override
    public void onChooseFinished(TextView tv,
                                 List<SearchBarItem> chooseData, List<Integer> selectPosition) {
        refreshDeleteIcon();
        startSearch();
    }

    @Override
    public void onMultiChoose(List<SearchBarItem> chooseData, boolean cleanOld) {
        // cleanOld drops the buffer to null instead of emptying it, and the next call creates a
        // new one.
        if (cleanOld) {
            filterMoreBuffer = null;
            return;
        }
        if (chooseData == null) {
            return;
        }
        // For example, names ["电梯", "", "满五"] add "更多_电梯_满五 ", because empty names are skipped.
        StringBuilder builder = new StringBuilder("更多");
        for (int i = 0; i < chooseData.size(); i++) {
            String chooseItemName = chooseData.get(i).getName();
            if (!TextUtils.isEmpty(chooseItemName)) {
                builder.append("_").append(chooseItemName);
            }
        }
        if (filterMoreBuffer == null) {
            filterMoreBuffer = new StringBuffer();
        }
        // Successive calls accumulate in the buffer, and each entry ends with a space.
        filterMoreBuffer.append(builder).append(" ");
    }


    @Override
    public void onMenuDismiss() {
        // Hides the mask that onSearchBarClick showed.
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.GONE);
        }
    }

    public void startSearch() {
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    @Override
    public HashMap<String, String> getSearchCondition() {
        return searchBarData.getParamMap();
    }

    public interface SearchBarConfigListener {
        void onStartSearch();
    }

    @Override
    public boolean onSearchBarClick(TextView view) {
        // Each bar text opens its own menu; the more-filter menu is passed the extra arguments 1,
        // 1 instead of 0.
        int resId = view.getId();
        if (resId == R.id.view_search_bar_region_text) {
            searchBarView.setData(searchBarData.getWeizhiMenu(), 0);
        } else if (resId == R.id.view_search_bar_room_text) {
            searchBarView.setData(searchBarData.getRoomMenu(), 0);
        } else if (resId == R.id.view_search_bar_price_text) {
            searchBarView.setData(searchBarData.getPriceMenu(), 0);
        } else if (resId == R.id.view_search_bar_filter_text) {
            searchBarView.setData(searchBarData.getMoreMenu(), 1, 1);
        }

        // The mask is shown for every click, even when the id matches none of the menus, and true
        // is always returned.
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Only stores the map, which takes effect at the next setProfile; setFilterMap applies it at
     * once instead.
     */
    public void setSearchParam(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }


    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    /**
     * Returns the live object, which setProfile replaces.
     */
    public SecondSearchBarData getSearchBarData() {
        return searchBarData;
    }
}

/*
 * Builds the filter menu tree for a new-house search bar from a NewProfile, writes earlier search
 * parameters back into that tree as checked items, and turns the checked state back into a
 * parameter map. getNewFilterData builds the root item with channel, location, budget and area
 * sections. It stores the location and "more" menus in the shared searchBarData, then binds
 * paramMap if one is already set. setSearchParam and setSearchBarView may arrive in either order,
 * and each binds only once newProfile is known, so the tree exists before items are checked.
 * getSearchCondition reads the checked items back from searchBarData, drops dist when a block is
 * chosen and merges custom price bounds from the adapter.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.searchbar.NewHouseFindHouseSearchBar;
import com.jalrarix.library.searchbar.NewHouseFindHouseSearchBarData;
import com.jalrarix.library.searchbar.NewHouseSearchBar;
import com.jalrarix.library.searchbar.SearchBarConfig;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.adapter.NewHouseFindHouseConditoinsChoiceAdapter;
import com.jalrarix.library.ui.map.MapSearchConfig;
import com.jalrarix.taofang.net.model.HProfileTag;
import com.jalrarix.taofang.net.model.ListData;
import com.jalrarix.taofang.net.model.NewProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * searchBarData is created once and shared by building, binding and reading; getNewFilterData
 * replaces its menus in place rather than creating a new data object.
 */
public class NewHouseFindHouseConditionsChoiceConfig extends SearchBarConfig {

    private NewHouseFindHouseSearchBar searchBar;
    private Context context;
    /**
     * Set by getNewFilterData; a non-null value means the menu tree has been built, and
     * bindSearchParam is gated on it.
     */
    private NewProfile newProfile;
    /**
     * Incoming search parameters; a value may hold several comma-separated choices, and
     * from_temp_price / to_temp_price are read for the custom budget entry.
     */
    private Map<String, String> paramMap;
    private NewHouseFindHouseSearchBarData searchBarData = new NewHouseFindHouseSearchBarData();
    /**
     * Optional holder of the custom price range; it must be set before getNewFilterData for a
     * prefilled custom price to reach it.
     */
    private NewHouseFindHouseConditoinsChoiceAdapter adapter;

    public NewHouseFindHouseConditionsChoiceConfig(Context context) {
        this.context = context;
        // filterMoreBuffer is inherited and starts empty so onMultiChoose can append to it
        // straight away.
        filterMoreBuffer = new StringBuffer();
    }

    /**
     * Registers this config for all four search bar callbacks, so clicks, single and multi choices
     * and menu dismissal all come back here.
     */
    private void initView() {
        searchBar.setOnSearchBarClickListener(this);
        searchBar.setOnChooseCompletedListener(this);
        searchBar.setOnMultiChooseListener(this);
        searchBar.setOnMenuDismissListener(this);
    }

    public void setAdapter(NewHouseFindHouseConditoinsChoiceAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Binding here covers the case where the profile and parameters arrived before the view; bar
     * text updates inside bindSearchParam are skipped while searchBar is null.
     */
    public void setSearchBarView(NewHouseFindHouseSearchBar searchBar) {
        this.searchBar = searchBar;
        initView();
        if (null != newProfile && paramMap != null && !paramMap.isEmpty()) {
            bindSearchParam();
        }
    }

    /**
     * Keeps the caller's map reference; if the profile is not loaded yet, binding waits for
     * getNewFilterData.
     */
    public void setSearchParam(Map<String, String> paramMap) {
        this.paramMap = paramMap;
        if (null != newProfile) {
            bindSearchParam();
        }
    }

    /**
     * Clears any previous checked state first, then makes two passes over the parameters: one
     * through the location menu and one through the "more" menu.
     */
    private void bindSearchParam() {
        clear();
        if (paramMap == null) {
            // A null map is replaced by an empty one so the entry set below can always be
            // iterated.
            paramMap = new HashMap<>();
        }
        Set<Map.Entry<String, String>> set = paramMap.entrySet();
        //位置筛选条件绑定
        if (searchBarData != null && searchBarData.getWeizhiMenu() != null) {
            SearchBarItem weizhiItem = searchBarData.getWeizhiMenu().getItemByParameter("weizhi", paramMap.get("weizhi"));
            // If the item found for the weizhi parameter has no children, the search falls back to
            // the whole 不限 location menu, so dist or block values are still matched against every
            // branch.
            weizhiItem = weizhiItem.hasChildren() ? weizhiItem : searchBarData.getWeizhiMenu();
            for (Map.Entry<String, String> entry : set) {
                SearchBarItem childItem = weizhiItem.getItemByParameter(entry.getKey(), entry.getValue
                        ());
                // A matching, not yet checked item sets the text of bar slot 0 to its name and
                // becomes checked.
                if (!TextUtils.isEmpty(childItem.getName()) && !childItem.getChecked()) {
                    if (searchBar != null) {
                        searchBar.setBarText(0, childItem.getName());
                    }
                    if (childItem.hasChildren()) {
                        for (SearchBarItem childItem1 : childItem.getChildren()) {
                            // Before checking a parent, the first of its children whose name
                            // isHideCheckedText accepts is toggled, so the sub-list opens with
                            // that default selected.
                            if (NewHouseSearchBar.isHideCheckedText(childItem1.getName())) {
                                childItem1.reverseCheckSingle();
                                break;
                            }
                        }
                    }
                    // Checked again because the toggle above may have changed state;
                    // reverseCheckSingle toggles, so this guard keeps an already checked item from
                    // being unchecked.
                    if (!childItem.getChecked()) {
                        childItem.reverseCheckSingle();
                    }
                }
            }
            // When no parameter checked the location root, it is checked directly with setChecked,
            // and slot 0 shows its name unless that name is one whose text is hidden.
            if (!weizhiItem.isChecked()) {
                weizhiItem.setChecked(true);
                if (!NewHouseSearchBar.isHideCheckedText(weizhiItem.getName()) && searchBar !=
                        null) {
                    searchBar.setBarText(0, weizhiItem.getName());
                }
                if (weizhiItem.hasChildren()) {
                    for (SearchBarItem childItem : weizhiItem.getChildren()) {
                        if (NewHouseSearchBar.isHideCheckedText(childItem.getName())) {
                            childItem.setChecked(true);
                            break;
                        }
                    }
                }
            }
        }

        //更多筛选条件绑定
        if (searchBarData != null) {
            for (Map.Entry<String, String> entry : set) {
                // Splitting on commas lets multi-choice keys check several items; for example
                // mjtagid=3,5 checks two area items, and a plain value gives a one-element array.
                String[] values = entry.getValue().split(",");
                for (String value : values) {
                    // getMoreMenu() is only set by getNewFilterData, so this step needs that call
                    // to have run first. setSearchParam and setSearchBarView guard that through
                    // newProfile.
                    SearchBarItem childItem = searchBarData.getMoreMenu().getItemByParameter(entry
                            .getKey(), value);
                    // reverseCheck toggles, so the guard stops a repeated value such as "3,3" from
                    // unchecking the item on its second pass.
                    if (!TextUtils.isEmpty(childItem.getName()) && !childItem.getChecked()) {
                        childItem.reverseCheck();
                    }
                }
            }
        }
    }

    /**
     * Returns a new set on each call, holding only mjtagid, so callers can change it without
     * affecting each other.
     */
    public static Set<String> getMultiChoicesSet() {
        Set<String> set = new HashSet<>();
        set.add("mjtagid");
        return set;
    }


    /**
     * Sections are added in tab order. For a null profile, newProfile becomes null and an empty
     * item is returned, leaving the existing menus unchanged.
     */
    public SearchBarItem getNewFilterData(NewProfile newProfile) {
        this.newProfile = newProfile;
        if (newProfile == null) {
            return new SearchBarItem();
        }
        // The channel, budget and area section items are added to both lists as the same objects,
        // so checking one is visible in the tab and in the "more" menu.
        List<SearchBarItem> searchBarItems = new ArrayList<>(10);
        List<SearchBarItem> moreItems = new ArrayList<>(10);

        //置业类型
        List<SearchBarItem> channels = getListBarItem(newProfile.getChannelMap(), false);
        // needAll is false, so channels get no 不限 entry.
        addSearchBarItem(searchBarItems, moreItems, channels, "置业类型", "p");

        //位置
        List<SearchBarItem> locations = getLocationListBarItem(newProfile);
        // Location goes only into searchBarItems and the weizhi menu, never into moreItems.
        addCustomLocation(searchBarItems, locations);

        //您的买房预算
        List<HProfileTag> tags = newProfile.getZjtag();
        addTagListNew(searchBarItems, moreItems, tags, "您的买房预算", "zjtag");

        //购房面积段
        tags = newProfile.getMjtag();
        addTagList(searchBarItems, moreItems, tags, "购房面积段", "mjtagid");
        // 更多
        SearchBarItem moreMenuItem = new SearchBarItem();
        moreMenuItem.setName("更多");
        moreMenuItem.setChildren(moreItems);
        searchBarData.setMoreMenu(moreMenuItem);
        //全部
        SearchBarItem rootItem = new SearchBarItem();
        rootItem.setName("");
        rootItem.setChildren(searchBarItems);
        // Binding runs last, so parameters that were set before the profile loaded are applied to
        // the fresh tree.
        if (paramMap != null && !paramMap.isEmpty()) {
            bindSearchParam();
        }
        return rootItem;
    }

    /**
     * Builds the nesting rootMenu → 不限 (parameter weizhi) → locations. An empty location list adds
     * nothing and leaves any weizhi menu set by an earlier call in place.
     */
    private void addCustomLocation(List<SearchBarItem> searchBarItems, List<SearchBarItem>
            locations) {
        if (locations != null && !locations.isEmpty()) {
            //位置
            SearchBarItem rootMenu = new SearchBarItem();
            rootMenu.setName("您的意向位置");
            rootMenu.setValue("您的意向位置");
            SearchBarItem allItem = new SearchBarItem();
            allItem.setName("不限");
            allItem.setParameter("weizhi");
            allItem.setChildren(locations);
            searchBarData.setWeizhiMenu(allItem);
            List<SearchBarItem> rootItemChidlren = new ArrayList<>(1);
            rootItemChidlren.add(allItem);
            rootMenu.setChildren(rootItemChidlren);
            searchBarItems.add(rootMenu);
        }
    }

    /**
     * dist_list wins over districtMap. A separate 板块 section is added only when dist_list is
     * empty, because getDistBarItem already nests blocks under each district.
     */
    private static List<SearchBarItem> getLocationListBarItem(final NewProfile newProfile) {
        if (newProfile == null) {
            return new ArrayList<>();
        }
        List<SearchBarItem> children = new ArrayList<>(10);
        List<SearchBarItem> result = null;
        if (newProfile.getDist_list() != null && newProfile.getDist_list().size() > 0) {
            result = getDistBarItem(newProfile.getDist_list());
        } else if (newProfile.getDistrictMap() != null && newProfile.getDistrictMap().size() >
                0) {
            result = getListBarItem(newProfile.getDistrictMap(), true);
        }
        if (result != null) {
            SearchBarItem distItem = new SearchBarItem();
            // The section label depends on the current city name from the application singleton;
            // name and value are always the same string.
            if (!TextUtils.isEmpty(HouseTinkerApplicationLike.getInstance().getCityName()) &&
                    HouseTinkerApplicationLike.getInstance().getCityName().equals("西安")) {
                distItem.setName("环线");
                distItem.setValue("环线");
            } else {
                distItem.setName("区域");
                distItem.setValue("区域");
            }
            distItem.setParameter("dist");
            distItem.setChildren(result);
            children.add(distItem);
        }
        if (newProfile.getBlockMap() != null && newProfile.getBlockMap().size() > 0) {
            if (newProfile.getDist_list() == null || newProfile.getDist_list().isEmpty()) {
                SearchBarItem blockItem = new SearchBarItem();
                blockItem.setName("板块");
                blockItem.setValue("板块");
                blockItem.setParameter("block");
                blockItem.setChildren(getListBarItem(newProfile.getBlockMap(), true));
                children.add(blockItem);
            }
        }
        return children;
    }

    /**
     * Each district becomes an item with parameter block and the district id as its value. When it
     * has a sub-list, its children start with 不限 (value "0") followed by each sub-item, so a
     * district with two blocks gets three children.
     */
    private static List<SearchBarItem> getDistBarItem(List<ListData> dists) {
        if (dists == null || dists.isEmpty()) {
            return new ArrayList<>();
        }
        List<SearchBarItem> result = new ArrayList<>(dists.size());
        for (ListData dist : dists) {
            SearchBarItem item = new SearchBarItem();

            if (dist.getList() != null && !dist.getList().isEmpty()) {
                List<SearchBarItem> children = new ArrayList<>(dist.getList().size());
                SearchBarItem unlimitedItem = new SearchBarItem();
                unlimitedItem.setName("不限");
                unlimitedItem.setValue("0");
                children.add(unlimitedItem);
                for (ListData child : dist.getList()) {
                    SearchBarItem childItem = new SearchBarItem();
                    childItem.setName(child.getName());
                    childItem.setValue(child.getId());
                    children.add(childItem);
                }
                item.setChildren(children);
            }
            item.setName(dist.getName());
            item.setValue(dist.getId());
            item.setParameter("block");
            result.add(item);
        }
        return result;

    }

    /**
     * Each key becomes a display name and each value a parameter value, in the map's insertion
     * order. For example, {A:1, B:2} with needAll gives [不限/0, A/1, B/2].
     */
    private static List<SearchBarItem> getListBarItem(LinkedHashMap<String, String> map, boolean
            needAll) {
        if (map == null || map.isEmpty()) return new ArrayList<>();
        List<SearchBarItem> result = new ArrayList<>(map.size());
        if (needAll) {
            SearchBarItem unlimitedItem = new SearchBarItem();
            unlimitedItem.setName("不限");
            unlimitedItem.setValue("0");
            result.add(unlimitedItem);
        }
        for (Map.Entry<String, String> data : map.entrySet()) {
            SearchBarItem item = new SearchBarItem();
            item.setName(data.getKey());
            item.setValue(data.getValue());
            result.add(item);
        }
        return result;
    }


    /**
     * Builds one section from profile tags and shares the same item between the tab list and the
     * "more" list.
     */
    private void addTagList(List<SearchBarItem> searchBarItems, List<SearchBarItem> moreItems,
                            List<HProfileTag> tags, String name, String parameter) {
        if (tags != null && !tags.isEmpty()) {
            SearchBarItem mjItem = new SearchBarItem();
            mjItem.setName(name);
            mjItem.setParameter(parameter);
            mjItem.setChildren(MapSearchConfig.getListBarItemFromTag(tags, true));
            searchBarItems.add(mjItem);
            moreItems.add(mjItem);
        }
    }

    /**
     * Like addTagList, but appends a 自定义 entry with value "-1" and custom key 自定义价格. If paramMap
     * holds both temp prices, for example 100 and 200, the entry is named "100万-200万" and the
     * adapter receives the range.
     */
    private void addTagListNew(List<SearchBarItem> searchBarItems, List<SearchBarItem> moreItems,
                               List<HProfileTag> tags, String name, String parameter) {
        if (tags != null && !tags.isEmpty()) {
            SearchBarItem mjItem = new SearchBarItem();
            mjItem.setName(name);
            mjItem.setParameter(parameter);
            List<SearchBarItem> lists = MapSearchConfig.getListBarItemFromTag(tags, true);
            SearchBarItem customItem = new SearchBarItem();
            customItem.setName("自定义");
            customItem.setValue("-1");
            customItem.setCustom("自定义价格");
            if (paramMap != null && !paramMap.isEmpty()) {
                String from = paramMap.get("from_temp_price");
                String to = paramMap.get("to_temp_price");
                if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
                    if (adapter != null) {
                        adapter.setCustomValue("自定义价格", from, to);
                    }
                    customItem.setName(createCustomPriceText(from, to, "万"));
                    customItem.setValue("-1");
                }
            }
            lists.add(customItem);
            mjItem.setChildren(lists);
            searchBarItems.add(mjItem);
            moreItems.add(mjItem);
        }
    }

    private void addSearchBarItem(List<SearchBarItem> searchBarItems, List<SearchBarItem>
            moreItems, List<SearchBarItem> searchBarItemList, String name, String parameter) {
        if (searchBarItemList != null && !searchBarItemList.isEmpty()) {
            SearchBarItem item = new SearchBarItem();
            item.setName(name);
            item.setParameter(parameter);
            item.setChildren(searchBarItemList);
            searchBarItems.add(item);
            moreItems.add(item);
        }
    }

    /**
     * Only the location view gets text, starting with 位置 and extended by buildStrFromList; every
     * other view gets an empty buffer.
     */
    @Override
    protected StringBuffer getFilterBuffer(final int viewId, final List<SearchBarItem> items, final SearchBarItem checkedItem) {
        StringBuffer buffer;
        if (viewId == R.id.tv_location) {
            buffer = new StringBuffer("位置");
            buildStrFromList(items, buffer);
        } else {
            buffer = new StringBuffer("");
        }
        return buffer;
    }


    @Override
    public boolean onSearchBarClick(TextView tv) {
        // Each click on the location tab reloads the weizhi menu into slot 0; true is returned for
        // every click.
        if (tv.getId() == R.id.tv_location && searchBar != null) {
            searchBar.setData(searchBarData.getWeizhiMenu(), 0);
        }
        return true;
    }


    @Override
    public void onChooseFinished(TextView tv, List<SearchBarItem> items, List<Integer> childPosition) {


    }

    /**
     * A reset sets the buffer to null, and the next call creates it again. Each call appends "更多"
     * plus "_name" for every item with a non-empty name and a trailing space, so items X and Y add
     * "更多_X_Y ".
     */
    @Override
    public void onMultiChoose(List<SearchBarItem> items, boolean reset) {
        if (reset) {//此时走重置操作
            filterMoreBuffer = null;
            return;
        }
        if (null == items) {
            return;
        }

        StringBuilder moreBuf = new StringBuilder("更多");
        for (int i = 0; i < items.size(); i++) {

            String name = items.get(i).getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            moreBuf.append("_");
            moreBuf.append(name);
        }
        if (null == filterMoreBuffer) {
            filterMoreBuffer = new StringBuffer();
        }
        filterMoreBuffer.append(moreBuf).append(" ");
    }

    @Override
    public void onMenuDismiss() {

    }

    public NewHouseFindHouseSearchBarData getSearchBarData() {
        return searchBarData;
    }

    /**
     * The map comes from the checked items in searchBarData; after the dist removal below, the
     * adapter's custom price keys are merged in and overwrite any equal keys.
     */
    @Override
    public HashMap<String, String> getSearchCondition() {
        HashMap<String, String> map = searchBarData.getParamMap();
        //选择了板块时去掉区域
        String block = map.get("block");
        // A real block choice takes over from its district. For example, block=12 removes dist,
        // while block=0 (不限) or no block keeps it.
        if (!TextUtils.isEmpty(block) && !"0".equals(block)) {
            map.remove("dist");
        }
        // 自定义价格
        if (adapter != null) {
            // The adapter receives the current zjtag value together with the zj_min / zj_max key
            // names and returns the entries to merge.
            Map<String, String> customPrice = adapter.getCustomParams("自定义价格", "zj_min",
                    "zj_max",
                    map.get("zjtag"));
            map.putAll(customPrice);
        }

        return map;
    }

    /**
     * Resets checked state in searchBarData; bindSearchParam calls this before every binding.
     */
    public void clear() {
        if (null != searchBarData) {
            searchBarData.clear();
        }
    }

    /**
     * Reports false when there is no data object.
     */
    public boolean isAllMenuChecked() {
        if (searchBarData != null) {
            return searchBarData.isAllMenuChecked();
        } else {
            return false;
        }
    }

    /**
     * Joins the bounds with the unit and no checks, so ("100", "200", "万") gives "100万-200万".
     */
    public static String createCustomPriceText(String from, String to, String unit) {
        return from + unit + "-" + to + unit;
    }
}

/*
 * Builds and runs a filter bar for a school-based home listing. setSearchConfig leads to
 * initSearchItem and then initSearchBarData, which turn the given config into school, price and
 * room menus and a horizontal sort strip, all held in a NewSchoolSearchBarData. The bar gets each
 * menu when its tab is tapped, and this object registers itself as the bar's listener for taps,
 * choices, multi-choice and dismissal. The school menu may wait for an async location lookup.
 * Finished choices and sort taps log an analytics event, then call startSearch, and the caller
 * reads the merged request parameters from getSearchCondition.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.searchbar.NewSchoolSearchBar;
import com.jalrarix.library.searchbar.NewSchoolSearchBarData;
import com.jalrarix.library.searchbar.SearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.task.LocationTask;
import com.jalrarix.library.tool.AppMethods;
import com.jalrarix.library.ui.adapter.SearchMenuAdapter;
import com.jalrarix.newhouse.model.CityLocation;
import com.jalrarix.taofang.net.model.NewSchoolConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance drives one bar. The constructor only wires listeners, so every menu stays empty
 * until setSearchConfig is called.
 */
public class SchoolSearchBarConfig implements SearchBar.OnChooseCompletedListener, SearchBar.OnSearchBarClickListener, SearchBar.OnMenuDismissListener, SearchBar.OnMultiChooseListener {
    private NewSchoolConfig newSchoolConfig;
    private ArrayList<String> priceList;
    private ArrayList<String> roomList;
    /**
     * Sort labels. Position i matches position i in orderValuesDown and orderValuesUp, and
     * getHScrollMenu indexes those arrays by list position. Only the price entry has different
     * values: "2" for descending and "3" for ascending.
     */
    private final String[] orders = new String[]{"综合排序", "价格", "开盘时间", "关注度"};
    /**
     * 排序字段对应的请求参数：由大到小
     */
    private final String[] orderValuesDown = new String[]{"0", "2", "4", "6"};
    /**
     * 排序字段对应的请求参数：由小到大
     */
    private final String[] orderValuesUp = new String[]{"0", "3", "4", "6"};
    private Context context;

    private NewSchoolSearchBar searchBarView;
    private SearchBarItem rootSortItem;
    /**
     * Starts as an empty object, so getters never return null before any config arrives.
     * initSearchBarData replaces it, so a reference taken earlier through getSearchBarData no
     * longer reflects the bar after a rebuild.
     */
    private NewSchoolSearchBarData searchBarData = new NewSchoolSearchBarData();
    private SearchBarConfigListener configListener;
    private HouseBaseInfo searchConfig;
    private ArrayList<String> sortList = new ArrayList<>();
    private boolean isMapMode = false;  //地图找房模式下：横向排序菜单设置为gone
    private View blackAlphaView; //顶部黑色透明View
    /**
     * When set, the school menu shows the school whose id matches this value instead of a district
     * chosen by location, and the location lookup is skipped.
     */
    private String schoolId;


    public SchoolSearchBarConfig(Context context, NewSchoolSearchBar searchBarView) {
        this.context = context;
        this.searchBarView = searchBarView;
        initView();
    }

    /**
     * initView has already run by the time the overlay view is stored. The overlay is only used by
     * onMenuDismiss.
     */
    public SchoolSearchBarConfig(Context context, NewSchoolSearchBar searchBarView, View blackAlphaView) {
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
     * Each call rebuilds every menu from scratch, which drops any selection made under the
     * previous config.
     */
    public void setSearchConfig(HouseBaseInfo searchConfig) {
        this.searchConfig = searchConfig;
        initSearchItem();
    }

    //获取定位数据--然后获取学校数据
    private void locationSchoolData() {
        // A location lookup runs only when no location is cached and no schoolId is set. The
        // callback builds the menu whatever isLocated reports, so a failed lookup still yields a
        // menu that defaults to the first district.
        if (HouseTinkerApplicationLike.getInstance().getLocationInfo() == null && TextUtils.isEmpty(schoolId)) {
            LocationTask locationTask = new LocationTask(context, null);
            locationTask.setTag(11);
            locationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            locationTask.setLocationListener(new LocationTask.LocationListener() {
                @Override
                public void onFinish(Location location, boolean isLocated) {
                    getSchoolData();
                }
            });
        } else {
            getSchoolData();
        }
    }

    /**
     * Builds a four-level tree: the root "学校" (parameter dist), then districts (schoolTypeId),
     * then school types (schoolId), then schools. It returns without touching the menu when the
     * config has no school list. The default selection is the district at index checkSchoolTypeId,
     * its type named "小学", and that type's first school.
     */
    private void getSchoolData() {
        if (newSchoolConfig == null || newSchoolConfig.getSchool() == null || newSchoolConfig.getSchool().isEmpty()) {
            return;
        }
        String name = "";
        int checkSchoolTypeId = 0;
        // With a schoolId, index 0 is only a provisional default. A matching school found below
        // overrides the label that gets shown.
        if (!TextUtils.isEmpty(schoolId)) {
            checkSchoolTypeId = 0;
        } else {
            checkSchoolTypeId = getDistByLocation();
        }
        List<SearchBarItem> schoolTypeList = new ArrayList<>(newSchoolConfig.getSchool().size());
        SearchBarItem schoolItem = new SearchBarItem();
        schoolItem.setName("学校");
        schoolItem.setParameter("dist");
        //学校Item的子Item-区域 dist
        SearchBarItem foreignItem;
        int schoolTypeSize = newSchoolConfig.getSchool().size();
        String schoolName = "";//显示的学校名称：区域+学校名称
        SearchBarItem checkedSchoolItem = null;
        for (int i = 0; i < schoolTypeSize; i++) {
            NewSchoolConfig.SchoolDist schoolType = newSchoolConfig.getSchool().get(i);
            foreignItem = new SearchBarItem();
            foreignItem.setName(schoolType.getDistName());
            foreignItem.setValue(schoolType.getDistId());
            foreignItem.setParameter("schoolTypeId");
            // A district with no school types is created but never added. The check below uses the
            // raw list index i, so if the district at checkSchoolTypeId is empty, no district is
            // checked and the default label stays "".
            if (schoolType.getDistSchool() == null || schoolType.getDistSchool().isEmpty()) {
                continue;
            }
            // Example: if the cached location's district equals the name at index 2, the third
            // district is checked and the label starts with its name.
            if (checkSchoolTypeId == i) {
                foreignItem.setChecked(true);
                name = foreignItem.getName();
            }
            schoolTypeList.add(foreignItem);
            //学校Item的孙Item-学校类型 distSchool
            SearchBarItem schoolTypeItem;
            List<SearchBarItem> distSchoolList = new ArrayList<>(schoolType.getDistSchool().size());
            for (NewSchoolConfig.SchoolDist.SchoolType typeItem : schoolType.getDistSchool()) {
                schoolTypeItem = new SearchBarItem();
                schoolTypeItem.setName(typeItem.getTypeName());
                schoolTypeItem.setValue(typeItem.getTypeId());
                schoolTypeItem.setParameter("schoolId");
                if (typeItem.getSchoolList() == null || typeItem.getSchoolList().isEmpty()) {
                    continue;
                }
                // A type is pre-checked only if it sits under the checked district and its name is
                // exactly "小学". Types with no schools were already skipped above.
                if (foreignItem.getChecked() && "小学".equals(typeItem.getTypeName())) {
                    schoolTypeItem.setChecked(true);
                }
                distSchoolList.add(schoolTypeItem);
                //学校Item的曾孙Item-学校
                SearchBarItem schoolItem1;
                List<SearchBarItem> schoolItemList = new ArrayList<>();
                int distSchoolIndex = 0;
                for (NewSchoolConfig.SchoolDist.SchoolType.SchoolEntity schoolEntity : typeItem.getSchoolList()) {
                    schoolItem1 = new SearchBarItem();
                    schoolItem1.setName(schoolEntity.getSchoolName());
                    schoolItem1.setValue(schoolEntity.getSchoolId());
                    // The first school of a checked type is checked and appended to the label. For
                    // district "A" and first school "B", the label becomes "A-B".
                    if (schoolTypeItem.getChecked() && distSchoolIndex == 0) {
                        schoolItem1.setChecked(true);
                        name = name + "-" + schoolEntity.getSchoolName();
                    }
                    schoolItemList.add(schoolItem1);
                    distSchoolIndex++;
                    // Every school is compared with schoolId. If several entries share that id,
                    // the last one wins for both the label and the item.
                    if (!TextUtils.isEmpty(schoolId) && schoolId.equals(schoolEntity.getSchoolId())) {
                        schoolName = foreignItem.getName() + "-" + schoolItem1.getName();
                        checkedSchoolItem = schoolItem1;
                    }
                }
                schoolTypeItem.setChildren(schoolItemList);
            }
            foreignItem.setChildren(distSchoolList);
        }
        schoolItem.setChildren(schoolTypeList);
        //设置选中的学校
        if (checkedSchoolItem != null) {
            schoolItem.clear();
            checkedSchoolItem.reverseCheck();
        }else{
            // No match, or no schoolId set: the label is the default built in the loop, which can
            // be "" or just a district name.
            schoolName = name;
        }
        searchBarData.setSchoolMenu(schoolItem);
        // Tab 0 is the school tab. This runs on every successful build, so an async rebuild
        // updates the label when the lookup finishes.
        searchBarView.setBarText(0, schoolName);
    }

    /**
     * Returns the index of the last district whose name equals the cached location's district. It
     * returns 0 when there is no location, the district is empty, or nothing matches, so "no
     * match" looks the same as a match on the first district.
     */
    private int getDistByLocation() {
        CityLocation cityLocation = HouseTinkerApplicationLike.getInstance().getLocationInfo();
        String locationDist = "";
        if (cityLocation != null) {
            locationDist = cityLocation.getDist();
        }
        int checkSchoolTypeId = 0;
        int schoolTypeSize = newSchoolConfig.getSchool().size();
        for (int i = 0; i < schoolTypeSize; i++) {
            NewSchoolConfig.SchoolDist schoolType = newSchoolConfig.getSchool().get(i);
            if (TextUtils.isEmpty(locationDist) || !locationDist.equals(schoolType.getDistName())) {
                continue;
            }
            checkSchoolTypeId = i;
        }
        return checkSchoolTypeId;
    }

    /**
     * Room labels come from roomList. Each value is looked up in the config's "room_tag" map using
     * the label as the key, and a label with no entry gets the value "0".
     */
    private void getRoomData() {
        if (roomList == null || roomList.size() == 0) {
            return;
        }
        List<SearchBarItem> listBarItem = new ArrayList<>(roomList.size());
        SearchBarItem temp;
        final int size = roomList.size();
        for (int i = 0; i < size; i++) {
            temp = new SearchBarItem();
            temp.setName(roomList.get(i));
            String value = searchConfig.getConfig().get("room_tag").get(roomList.get(i));
            value = value == null ? "0" : value;
            temp.setValue(value);
            listBarItem.add(temp);
        }
        SearchBarItem childrenBarItem = new SearchBarItem();
        childrenBarItem.setName("户型");
        childrenBarItem.setParameter("roomtag_id");
        childrenBarItem.setChildren(listBarItem);
        searchBarData.setRoomMenu(childrenBarItem);
    }

    /**
     * Price values are positions, not values from the config map. The third label in priceList is
     * sent as "2".
     */
    private void getPriceData() {
        if (priceList == null || priceList.size() == 0) {
            return;
        }
        List<SearchBarItem> listBarItem = getListBarItem(priceList);
        SearchBarItem childrenBarItem = new SearchBarItem();
        childrenBarItem.setName("价格");
        childrenBarItem.setParameter("price");
        childrenBarItem.setChildren(listBarItem);
        searchBarData.setPriceMenu(childrenBarItem);
    }

    /**
     * A null input gives an empty list. Otherwise each item's value is its index as a string.
     */
    private List<SearchBarItem> getListBarItem(ArrayList<String> strings) {
        if (strings == null) {
            return new ArrayList<>();
        }
        List<SearchBarItem> listBarItem = new ArrayList<>(strings.size());
        SearchBarItem temp;
        final int size = strings.size();
        for (int i = 0; i < size; i++) {
            temp = new SearchBarItem();
            temp.setName(strings.get(i));
            temp.setValue(i + "");
            listBarItem.add(temp);
        }
        return listBarItem;
    }

    /**
     * isMapMode and sortList are read only here, during a rebuild. In map mode, or with no sort
     * labels, the strip is hidden and rootSortItem keeps its previous value.
     */
    private void getHScrollMenu() {
        if (isMapMode) {
            searchBarView.setHScrollVisibility(View.GONE);
            return;
        }
        if (sortList == null || sortList.size() == 0) {
            searchBarView.setHScrollVisibility(View.GONE);
            return;
        }
        searchBarView.setHScrollVisibility(View.VISIBLE);

        rootSortItem = new SearchBarItem();
        List<SearchBarItem> menuList = new ArrayList<>(sortList.size());
        SearchBarItem itemSort;
        List<String> values;
        for (int i = 0, size = sortList.size(); i < size; i++) {
            itemSort = new SearchBarItem();
            itemSort.setName(sortList.get(i));
            // Each entry's parameter is left empty. The request key comes from the root's
            // "ordered" parameter set further down.
            itemSort.setParameter("");
            itemSort.setValue(orderValuesDown[i]);
            //价格可切换升序/降序
            if (sortList.get(i).equals("价格")) {
                // Only "价格" gets two states. stateValues is [up, down], which is ["3","2"] at that
                // index, and the starting value is the down value "2".
                values = new ArrayList<>(2);
                values.add(orderValuesUp[i]);
                values.add(orderValuesDown[i]);
                itemSort.setState(0);
                itemSort.setStateValues(values);
            }
            menuList.add(itemSort);
        }
        // The first entry, "综合排序" with value "0", starts selected.
        menuList.get(0).setChecked(true);
        rootSortItem.setChildren(menuList);
        rootSortItem.setParameter("ordered");
        searchBarView.setHScrollMenu(rootSortItem);
        searchBarView.setHScrollMenuListener(new SearchMenuAdapter.OnClickListener() {
            @Override
            public void onClickListener(SearchBarItem model) {
                String content = "";
                if (model.getChecked()) {
                    if (model.getState() == 0) {
                        model.setState(1);
                        model.setValue(model.getStateValues().get(1));
                        content = model.getName() + "降序";
                    } else if (model.getState() == 1) {
                        model.setState(0);
                        model.setValue(model.getStateValues().get(0));
                        content = model.getName() + "升序";
                    } else {
                        return;
                    }
                } else {
                    rootSortItem.clear();
                    model.setChecked(true);
                    content = model.getName();
                    if (model.getState() == 0) {
                        content = content + "升序";
                    }
                }
                if (!TextUtils.isEmpty(content)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("content", content);
                    // The page name is the class name of the context stored at that moment, and
                    // "xxzblp-px" is the sort event id.
                    AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "xxzblp-px", map);
                }
                startSearch();
            }
        });
    }

    /**
     * Requires a non-null searchBarView. This object becomes all four of the bar's listeners.
     */
    private void initView() {
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
    }

    private void initSearchItem() {
        // With no config, it returns before any rebuild, so earlier menus stay as they were.
        if (searchConfig == null || searchConfig.getConfig() == null) {
            return;
        }
        //区域
        if (searchConfig.getConfig().get("district") != null) {
            // newSchoolConfig is read only when the "district" key is present. Otherwise the
            // previous school data is kept, and the same goes for the price and room lists below.
            newSchoolConfig = searchConfig.getNewSchoolConfig();
        }
        //价格
        if (searchConfig.getConfig().get("price") != null) {
            //将Map的key转换为ArrayList<String>集合
            priceList = AppMethods.mapKeyTolistSubWay((Map<String, String>) searchConfig.getConfig().get("price"), false, "不限");
        }
        //房型
        if (searchConfig.getConfig().get("room_tag") != null) {
            roomList = AppMethods.mapKeyTolistSubWay((Map<String, String>) searchConfig.getConfig().get("room_tag"), false, "不限");
        }
        //排序-默认排序
        sortList = (ArrayList<String>) AppMethods.toList(orders);
        initSearchBarData();
    }

    private void initSearchBarData() {
        // Build order matters. The sort strip comes first, then schools, which may finish later
        // through the location callback into this same new object, and then price and room.
        searchBarData = new NewSchoolSearchBarData();
        //横向菜单
        getHScrollMenu();
        //学校
        locationSchoolData();
        //价格
        getPriceData();
        //户型
        getRoomData();
    }

    @Override
    public void onChooseFinished(TextView tv, List<SearchBarItem> items, List<Integer> level) {
        int tvId = tv.getId();
        if (items != null && items.size() > 0) {
            String id = "";
            //统计事件id
            if (tvId == R.id.view_search_bar_school_text) {
                id = "xxzblp-sx-xx";
            } else if (tvId == R.id.view_search_bar_price_text) {
                id = "xxzblp-sx-jg";
            } else if (tvId == R.id.view_search_bar_room_text) {
                id = "xxzblp-sx-hx";
            }
            String content = "";
            final int size = items.size();
            String tmpContent;
            for (int i = size - 1; i >= 0; i--) {
                tmpContent = items.get(i).getName();
                if (!TextUtils.isEmpty(tmpContent)) {
                    content = tmpContent;
                    break;
                }
            }
            if (content.length() > 0) {
                Map<String, Object> map = new HashMap<>();
                map.put("content", content);
                AnalyticsAgent.onCustomClickMap(context.getClass().getName(), id, map);
            }
        }
        startSearch();
    }


    /**
     * Does nothing until setConfigListener has been called.
     */
    public void startSearch() {
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }


    /**
     * Sort order defaults to -1. It is parsed from the strip root's value, and a value that is
     * missing or not a number leaves it at -1 because the exception is ignored. The key is
     * "ordered" once a strip has been built and "order" otherwise. Example: with price sorted
     * descending, the map gets "ordered" set to "2".
     */
    public HashMap<String, String> getSearchCondition() {
        HashMap<String, String> map = searchBarData.getParamMap();
        int order = -1;
        if (rootSortItem != null) {
            try {
                String orderValue = rootSortItem.getParameterAndValue().get(rootSortItem.getParameter());
                if (!TextUtils.isEmpty(orderValue)) {
                    order = Integer.valueOf(orderValue);
                }
            } catch (Exception e) {
            }
            map.put(rootSortItem.getParameter(), String.valueOf(order));
        } else {
            map.put("order", String.valueOf(order));
        }

        // Custom area and price ranges from the bar are merged last, so they overwrite any
        // existing entries with the same keys.
        Map hashMap = searchBarView.getCustomParams("自定义面积", "from_area", "to_area");
        map.putAll(hashMap);
        Map hashMap2 = searchBarView.getCustomParams("自定义价格", "from_price", "to_price");
        map.putAll(hashMap2);
        return map;
    }

    @Override
    public void onMultiChoose(List<SearchBarItem> items, boolean cancelMode) {

    }

    @Override
    public boolean onSearchBarClick(TextView tv) {
        int tvId = tv.getId();
        if (tvId == R.id.view_search_bar_school_text) {
            searchBarView.setData(searchBarData.getSchoolMenu(), 0);
        } else if (tvId == R.id.view_search_bar_price_text) {
            searchBarView.setData(searchBarData.getPriceMenu(), 0);
        } else if (tvId == R.id.view_search_bar_room_text) {
            searchBarView.setData(searchBarData.getRoomMenu(), 0);
        }
        return true;
    }

    @Override
    public void onMenuDismiss() {
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.GONE);
        }
    }

    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    public NewSchoolSearchBar getSearchBarView() {
        return searchBarView;
    }

    public NewSchoolSearchBarData getSearchBarData() {
        return searchBarData;
    }

    /**
     * Takes effect only on the next setSearchConfig, because getHScrollMenu reads this flag during
     * a rebuild.
     */
    public void setMapMode(boolean mapMode) {
        isMapMode = mapMode;
    }

    public String getSchoolId() {
        return schoolId;
    }

    /**
     * Must be called before setSearchConfig to affect the location lookup and the preselected
     * school.
     */
    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Called by startSearch after a menu choice or a sort tap.
     */
    public interface SearchBarConfigListener {

        void onStartSearch();

    }


}

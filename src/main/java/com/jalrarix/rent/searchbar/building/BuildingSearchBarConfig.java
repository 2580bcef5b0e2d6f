/*
 * Builds the four dropdown menus of an office-building rental search bar (location, type, price,
 * sort) from a config profile, and puts back earlier selections on them. setProfile copies the
 * profile's tag lists into fields and builds a fresh BuildingSearchBarData. The bar shows that
 * data's SearchBarItem trees when a tab is tapped. filterConditions must be set before setProfile
 * for the restore step to run, because initSearchBarData reads it only at that point. Choices flow
 * back through the bar callbacks registered in the constructor: a finished choice logs an
 * analytics click and asks the config listener to start a search. getSearchCondition merges the
 * checked parameters with the custom price range.
 */
package com.jalrarix.rent.searchbar.building;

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

public class BuildingSearchBarConfig extends BaseOfficeSearchBarConfig {
    /**
     * Selections to restore onto the menus; read only inside initSearchBarData, so a new value
     * takes effect at the next setProfile.
     */
    private FiltrateTransBean filterConditions;
    /**
     * Custom price bounds, filled from diy_price_start and diy_price_end when no preset price name
     * is restored.
     */
    private String lowestPrice;
    private String highestPrice;

    private List<ZuFangConfig.TagBean> regionMap;//区域
    private List<ZuFangConfig.TagBean> metroMap;//地铁
    private List<ZuFangConfig.TagBean> price_map;//租价
    /**
     * Starts as an empty list so the sort menu can be built before any profile is set;
     * initSearchItem replaces it with the profile's list, which may be null (getListBarItemFromTag
     * accepts null).
     */
    private List<ZuFangConfig.TagBean> order_by = new ArrayList<>();//排序
    private List<ZuFangConfig.TagBean> office_type_map;//写字楼类型


    /**
     * Map handed in through setSearchParam; the reference is stored, not copied, so clearing it in
     * initSearchBarData also empties the caller's map.
     */
    private Map<String, String> paramMap;
    private SearchBarItem fitmentContrlItem;
    private PopupwindowShowAndCloseListener popupwindowListener;
    private SearchBarConfigListener configListener;
    private OfficeBuildingConfig zufangProfile;
    private BuildingSearchBar searchBarView;
    private Context context;


    /**
     * Replaced by a new instance on every initSearchBarData, so an object fetched earlier through
     * getSearchBarData no longer reflects later rebuilds.
     */
    private BuildingSearchBarData searchBarData = new BuildingSearchBarData();
    private View blackAlphaView;//下拉时显示的背景view

    private boolean isMapMode = false;
    private static boolean isSameCity = true;

    /**
     * Registers this object as the bar's listener through initView; filterMoreBuffer, inherited
     * from the base config, starts as an empty buffer.
     */
    public BuildingSearchBarConfig(Context context, BuildingSearchBar searchBarView) {
        this.context = context;
        this.searchBarView = searchBarView;
        this.filterMoreBuffer = new StringBuffer("");
        initView();
    }

    /**
     * The overlay is assigned after the delegated constructor returns; initView does not touch it.
     */
    public BuildingSearchBarConfig(Context context, BuildingSearchBar searchBarView, View blackAlphaView) {
        this(context, searchBarView);
        this.blackAlphaView = blackAlphaView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBlackAlphaView(View alpha) {
        this.blackAlphaView = alpha;
    }

    /**
     * Each call rebuilds every menu from the profile and reapplies filterConditions, so checked
     * states set on the previous menu objects are discarded.
     */
    public void setProfile(OfficeBuildingConfig zufangProfile) {
        this.zufangProfile = zufangProfile;

        initSearchItem();
    }

    /**
     * Returns the first run of digits in the string, or "" if there is none; for example "约120平米"
     * gives "120" and "3-5万" gives "3".
     */
    public String getNumbers(String str) {
        String regEx = "\\d+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return m.group();
        }
        return "";
    }
/**
 * 获取搜索条件参数数据
 */
    private void initSearchBarData() {
        // A fresh data object, so no checked state from earlier menus carries over.
        searchBarData = new BuildingSearchBarData();

        // All four menus must exist before the restore block below, which reads each of them.
        getLocationData();
        /**
         * 类型
         */
        getTypeData();
        /**
         * 租价
         */
        getPriceData();

        /**
         * 排序
         */
        getOrderByData();

        // Restore runs only when both the filter conditions and a profile are present; otherwise
        // the menus keep only the "unlimited" defaults set while building them.
        if (filterConditions != null && zufangProfile != null) {
            // This ordinal picks a child of the location menu by position: region first and metro
            // second. With region empty, the metro entry sits at 0; an index with no entry is
            // skipped.
            int index = filterConditions.weizhiType.getType();
            if (regionMap == null || regionMap.isEmpty())
                index--;
            // Applies the ordinal only when it is non-negative and within the number of location
            // groups actually built.
            if (searchBarData.getWeizhiMenu() != null && searchBarData.getWeizhiMenu().getChildren() != null && index >= 0 && searchBarData.getWeizhiMenu().getChildren().size() > index) {
                SearchBarItem barItem = searchBarData.getWeizhiMenu().getChildren().get(index);
                barItem.setChecked(true);
                if (!TextUtils.isEmpty(filterConditions.districtOrRail)) {
                    //当前选中的 区域或者地铁[0-区域，1-地铁]
                    SearchBarItem foucsItem = null;
                    // Looks the district up by name first; if that lookup gives an item with an
                    // empty name, it falls back to matching by value, so either a display name or
                    // an id can be restored.
                    if (TextUtils.isEmpty(barItem.getItemByName(filterConditions.districtOrRail).getName()))
                        foucsItem = barItem.getItemByValue(filterConditions.districtOrRail);
                    else
                        foucsItem = barItem.getItemByName(filterConditions.districtOrRail);
                    if (foucsItem != null) {
                        foucsItem.setChecked(true);
                        // Bar slot 0 is the location tab; the restore code uses slot 1 for type, 2
                        // for price and 3 for sort.
                        searchBarView.setBarText(0, foucsItem.getName());
                        if (!TextUtils.isEmpty(filterConditions.lineOrStreet)) {
                            // Sub-items come as a comma-separated list, e.g. "a,b" checks both
                            // children; an entry that matches neither a child's name nor its value
                            // is skipped.
                            String[] foucscityStr = filterConditions.lineOrStreet.split(",");
                            if (foucscityStr != null || foucscityStr.length > 0)
                                for (String str : foucscityStr) {
                                    if (TextUtils.isEmpty(foucsItem.getItemByName(str).getName()) && TextUtils.isEmpty(foucsItem.getItemByValue(str).getName()))
                                        continue;
                                    else {
                                        SearchBarItem searchBarItem = null;
                                        if (TextUtils.isEmpty(foucsItem.getItemByName(str).getName()))
                                            searchBarItem = foucsItem.getItemByValue(str);
                                        else
                                            searchBarItem = foucsItem.getItemByName(str);
                                        searchBarItem.setChecked(true);
                                    }
                                }
                        }
                    }
                }
            }

            // Every type child is unchecked and only an exact name match is checked again, so a
            // name with no match leaves all type options unchecked.
            if (searchBarData.getType() != null && searchBarData.getType().getChildren() != null && searchBarData.getType().getChildren().size() > 0) {
                if (!TextUtils.isEmpty(filterConditions.buildingType)) {
                    for (SearchBarItem barItem : searchBarData.getType().getChildren()) {
                        barItem.setChecked(false);
                        if (filterConditions.buildingType.equals(barItem.getName())) {
                            barItem.setChecked(true);
                            searchBarView.setBarText(1, barItem.getName());
                        }
                    }
                }
            }
            // A preset price name takes precedence; the custom range is restored only when no
            // preset name is given and both of its ends are non-empty.
            String priceStr = filterConditions.price;
            if (!TextUtils.isEmpty(priceStr)) {
                if (searchBarData.getRentPrice() != null && searchBarData.getRentPrice().getChildren() != null && searchBarData.getRentPrice().getChildren().size() > 0)
                    for (SearchBarItem barItem : searchBarData.getRentPrice().getChildren()) {
                        barItem.setChecked(false);
                        if (priceStr.equals(barItem.getName())) {
                            barItem.setChecked(true);
                            searchBarView.setBarText(2, barItem.getName());
                        }
                    }
            } else {
                if (!TextUtils.isEmpty(filterConditions.diy_price_start) && !TextUtils.isEmpty(filterConditions.diy_price_end)) {
                    lowestPrice = filterConditions.diy_price_start;
                    highestPrice = filterConditions.diy_price_end;
                    // Builds the price label from the two bounds with the "万" unit, and pushes the
                    // same bounds into the bar's custom input.
                    searchBarView.setBarText(2, SecondSearchBar.createCustomPriceText(lowestPrice, highestPrice, "万"));
                    searchBarView.setCustomValue(lowestPrice, highestPrice);
                }
            }
            if (searchBarData.getOrderBy() != null && searchBarData.getOrderBy().getChildren() != null && searchBarData.getOrderBy().getChildren().size() > 0) {
                if (!TextUtils.isEmpty(filterConditions.order_by)) {
                    for (SearchBarItem barItem : searchBarData.getOrderBy().getChildren()) {
                        barItem.setChecked(false);
                        if (filterConditions.order_by.equals(barItem.getName())) {
                            barItem.setChecked(true);
                            searchBarView.setBarText(3, barItem.getName());
                        }
                    }
                }
            }

            // Runs after the filter conditions have been applied to the menus.
            if (paramMap != null)
                paramMap.clear();
        }
    }

    /**
     * 类型(写字楼类型)
     */
    private void getTypeData() {
        // Passing true leaves every type option unchecked; the request key "office_type" sits on
        // the parent item, not on the children.
        List<SearchBarItem> list = getListBarItemFromTag(office_type_map, true);
        SearchBarItem typeItem = new SearchBarItem();
        typeItem.setName("类型");
        typeItem.setParameter("office_type");
        typeItem.setChildren(list);

        searchBarData.setType(typeItem);
    }

    @Override
    protected void getPriceData() {
        List<SearchBarItem> list = getListBarItemFromTag(price_map, true);
        SearchBarItem priceItem = new SearchBarItem();
        priceItem.setName("价格");
        priceItem.setParameter("price");
        priceItem.setChildren(list);

        searchBarData.setRentPrice(priceItem);
    }

    private void getOrderByData() {
        // Sort options come from the profile's order_by tags under the request key "order".
        List<SearchBarItem> list = getListBarItemFromTag(order_by, true);
        SearchBarItem orderByItem = new SearchBarItem();
        orderByItem.setName("排序");
        orderByItem.setParameter("order");
        orderByItem.setChildren(list);

        searchBarData.setOrderBy(orderByItem);
    }

    ///////////////////////////////////////////////////////////////////////////
    //TagBean转为SearchBarItem
    ///////////////////////////////////////////////////////////////////////////

    /**
     * @param tags
     * @param parameter 为false时将"不限"项设为选中
     */
    public static List<SearchBarItem> getListBarItemFromTag(List<ZuFangConfig.TagBean> tags, boolean parameter) {
        // Null or empty input gives a new empty list rather than null, so callers can always set
        // it as children.
        if (tags == null || tags.isEmpty()) {
            return new ArrayList<>();
        }

        List<SearchBarItem> list = new ArrayList<>(tags.size());
        for (ZuFangConfig.TagBean tagBean : tags) {
            final SearchBarItem barItem = new SearchBarItem();
            barItem.setName(tagBean.getTag_name());
            // The tag id is turned into a string with String.valueOf; children get a name and
            // value but no parameter of their own.
            barItem.setValue(String.valueOf(tagBean.getTag_id()));
            // Only when the flag is false is an option with an "unlimited" name pre-checked; the
            // three menu builders in this class all pass true.
            if (!parameter) {
                if (SearchBarUtils.isUnlimited(tagBean.getTag_name())) {
                    barItem.setChecked(true);
                }
            }
            list.add(barItem);
        }


        return list;
    }

    /**
     * TagBean转为SearchBarItem
     */
    private List<SearchBarItem> getListBarItem(List<ZuFangConfig.TagBean> tags, boolean parameter) {
        if (tags == null || tags.isEmpty()) {
            return new ArrayList<>();
        }
        List<SearchBarItem> list = new ArrayList<>(tags.size());
        for (int i = 0; i < tags.size(); i++) {
            SearchBarItem barItem = new SearchBarItem();
            barItem.setName(tags.get(i).getTag_name());
            barItem.setValue(tags.get(i).getTag_id());

            if (SearchBarUtils.isUnlimited(tags.get(i).getTag_name())) {
                barItem.setChecked(true);
            }

            list.add(barItem);

        }


        return list;
    }

    /**
     * 位置
     */
    private SearchBarItem getLocationItem(List<ZuFangConfig.TagBean> tagList, String name, String parameter, String child_parameter, int which) {
        // 20 is only the starting capacity; the list grows with the tag count.
        List<SearchBarItem> barlist = new ArrayList<>(20);
        //children
        if (tagList != null && tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                final ZuFangConfig.TagBean bean = tagList.get(i);
                final SearchBarItem barItem = new SearchBarItem();
                barItem.setName(bean.getTag_name());
                barItem.setValue(bean.getTag_id());
                barItem.setParameter(child_parameter);
                barlist.add(barItem);
                List<ZuFangConfig.TagBean1> zufangList = null;
                if (which == 2) {
                    //地铁商圈
                    zufangList = bean.getRailPosition();
                    if (zufangList == null || zufangList.isEmpty()) {
                        // The item is already in barlist, so a line or district with no sub-items
                        // stays as a leaf with no children.
                        continue;
                    }
                } else {
                    //区域板块
                    zufangList = bean.getStreets();
                    if (zufangList == null || zufangList.isEmpty()) {
                        //区域下没有子板块
                        continue;
                    }
                }
                List<SearchBarItem> child = new ArrayList<>();
                for (ZuFangConfig.TagBean1 tagBean : zufangList) {
                    final SearchBarItem tem_barItem = new SearchBarItem();
                    tem_barItem.setName(tagBean.getTag_name());
                    tem_barItem.setValue(tagBean.getTag_id());
                    tem_barItem.setParameter(child_parameter);

                    child.add(tem_barItem);
                }
                // Children are attached only after the inner loop has filled them.
                barItem.setChildren(child);
            }
        }
        SearchBarItem item = new SearchBarItem();
        item.setName(name);
        item.setValue(name);
        item.setParameter(parameter);
        item.setChildren(barlist);

        return item;
    }

    /**
     * Region and metro groups are added only when their tag lists are non-empty, so the children
     * are [region, metro], [region], [metro] or none. This is why initSearchBarData shifts the
     * ordinal when there is no region group.
     */
    public void getLocationData() {
        List<SearchBarItem> locationList = new ArrayList<>(10);
        if (regionMap != null && regionMap.size() > 0) {
            SearchBarItem locationItem = getLocationItem(regionMap, "区域", "district", "streetid", 1);
            locationList.add(locationItem);
        }

        if (metroMap != null && metroMap.size() > 0) {
            SearchBarItem metroItem = getLocationItem(metroMap, "地铁", "railway", "railPosition", 2);
            locationList.add(metroItem);
        }

        /**
         * 位置
         */
        SearchBarItem locationItem = new SearchBarItem();
        // The root has a fixed label and no value or parameter; it is always checked.
        locationItem.setName("全南京");
        locationItem.setChecked(true);//固定 选中
        locationItem.setChildren(locationList);

        searchBarData.setWeizhiMenu(locationItem);
    }

    /**
     * 房型
     */
    private SearchBarItem getHouseType(List<ZuFangConfig.TagBean> TagBeans) {
        SearchBarItem locationItem = new SearchBarItem();
        if (TagBeans != null && TagBeans.size() > 0) {
            List<SearchBarItem> Filterlist = new ArrayList<>(TagBeans.size());
            for (ZuFangConfig.TagBean tagbean : TagBeans) {
                SearchBarItem searchBarItem = new SearchBarItem();
                searchBarItem.setName(tagbean.getTag_name());
                searchBarItem.setValue(tagbean.getTag_id());
                searchBarItem.setParameter("feature");
                if (SearchBarUtils.isUnlimited(tagbean.getTag_name())) {
                    searchBarItem.setChecked(true);
                }
                Filterlist.add(searchBarItem);
            }
            locationItem.setChildren(Filterlist);
        }
        return locationItem;
    }


    ///////////////////////////////////////////////////////////////////////////
    // 基本调用
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 搜索bar初始化
     */
    private void initView() {
        // Hooks this config into the bar's four callbacks: tab click, single choice finished,
        // multi-choice and menu dismiss.
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
    }

    /**
     * 清空数据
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
        // With a null profile the fields keep their previous lists, and the menus are rebuilt from
        // those.
        if (zufangProfile != null) {
            regionMap = zufangProfile.getDistrict();
            metroMap = zufangProfile.getRailway();
            price_map = zufangProfile.getPrice_map();
            office_type_map = zufangProfile.getOffice_type_map();
            order_by = zufangProfile.getOrder_by();
        }

        initSearchBarData();
    }

    ///////////////////////////////////////////////////////////////////////////
    //自定义方法
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected StringBuffer getFilterBuffer(final int which, final List<SearchBarItem> items,
                                           SearchBarItem otherItem) {
        // This bar builds no extra filter text: each call returns a new empty buffer.
        return new StringBuffer("");
    }

    ///////////////////////////////////////////////////////////////////////////
    // 回调监听
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onChooseFinished(TextView barTextView, List<SearchBarItem> items, List<Integer> selectedBarItem) {
        int id = barTextView.getId();
        if (id == R.id.weizhi) {
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.building.RentBuildingListActivity", "sblplby-wz", "");
        } else if (id == R.id.type) {
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.building.RentBuildingListActivity", "sblplby-lx", "");
        } else if (id == R.id.price) {
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.building.RentBuildingListActivity", "sblplby-zj", "");
        }
        startSearch();
    }

    @Override
    public void onMultiChoose(List<SearchBarItem> items, boolean clear) {

        // A clear request drops the buffer to null; the next selection creates a new one.
        if (clear) {
            filterMoreBuffer = null;
            return;
        }
        if (items == null) return;
        // Builds "筛选" followed by each non-empty name joined with "_", e.g. names A, "", B give
        // "筛选_A_B". Empty names are left out.
        StringBuilder moreBuilder = new StringBuilder();
        moreBuilder.append("筛选");
        for (int i = 0; i < items.size(); i++) {
            String str = items.get(i).getName();
            if (!TextUtils.isEmpty(str)) {
                moreBuilder.append("_").append(str);
            }
        }

        if (filterMoreBuffer == null)
            filterMoreBuffer = new StringBuffer();
        // Appends to the existing text, followed by a space, so repeated calls add to one another
        // until a clear request.
        filterMoreBuffer = filterMoreBuffer.append(moreBuilder).append(" ");
    }

    /**
     * Does nothing when no config listener is set.
     */
    public void startSearch() {
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    /**
     * 设置自定义租价 *
     */
    private void setCustomValue() {
        // Reads the custom range from the supplied parameter map and applies it only when both
        // ends are non-empty; an empty or null map leaves the bar unchanged.
        if (paramMap == null || paramMap.isEmpty()) {
            return;
        } else {
            String start = paramMap.get("diy_price_start");
            String end = paramMap.get("diy_price_end");
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                searchBarView.setCustomValue(start, end);
                searchBarView.setBarText(1, BuildingSearchBar.createCustomPriceText(start, end, "万"));
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 其他调用
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public HashMap<String, String> getSearchCondition() {
        // getParamMap returns a new map on every call, so adding the custom price keys does not
        // change the stored menu state; custom keys with the same name override the menu values.
        final HashMap<String, String> stringStringHashMap = searchBarData.getParamMap();
        stringStringHashMap.putAll(searchBarView.getCustomParams("diy_price_start", "diy_price_end"));

        return stringStringHashMap;
    }

    @Override
    public boolean onSearchBarClick(TextView clickBarTextView) {
        // Loads the menu that belongs to the tapped tab: location is passed with 2, the other
        // menus with 0. Then it notifies the popup listener, shows the dimming overlay and always
        // returns true.
        int id = clickBarTextView.getId();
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
        return true;
    }

    @Override
    public void onMenuDismiss() {
        // Hides the overlay before telling the popup listener, the reverse of the order used when
        // opening.
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.GONE);
        }
        if (popupwindowListener != null) {
            popupwindowListener.onDismiss();
        }
    }

    public void setSearchParam(Map<String, String> resultParameterMap) {
        paramMap = resultParameterMap;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public void setHighestPrice(String highestPrice) {
        this.highestPrice = highestPrice;
    }

    //筛选条件更新
    public void setFilterConditions(FiltrateTransBean filterConditions) {
        this.filterConditions = filterConditions;
    }

    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    public void setPopupwindowListener(PopupwindowShowAndCloseListener popupwindowListener) {
        this.popupwindowListener = popupwindowListener;
    }

    public BuildingSearchBar getSearchBarView() {
        return searchBarView;
    }

    public BuildingSearchBarData getSearchBarData() {
        return searchBarData;
    }

    public interface PopupwindowShowAndCloseListener {

        void onShow();

        void onDismiss();
    }

    public interface SearchBarConfigListener {

        void onStartSearch();
    }

    /**
     * 设置模式
     */
    public void setMapMode(boolean isMapMode) {
        this.isMapMode = isMapMode;
    }

    /**
     * 按区域及板块更新位置选项的选中状态和标题
     *
     * @param district 区域的名称或值
     * @param street   以逗号分隔的板块名称或值
     */
    public void updateStreet(final String district, final String street) {
        // Picks the location group at the QUYU ordinal and checks the district found by name or by
        // value, then each comma-separated street under it. Unlike the restore in
        // initSearchBarData, it does not shift the ordinal when no region group exists.
        int index = FiltrateTransBean.WeiZhiType.QUYU.getType();
        // A non-empty district first clears the whole location menu, so the new district replaces
        // the earlier one; an empty district leaves earlier checks in place.
        if (!TextUtils.isEmpty(district) && searchBarData.getWeizhiMenu() != null)
            searchBarData.getWeizhiMenu().clear();
        if (searchBarData.getWeizhiMenu() != null && searchBarData.getWeizhiMenu().getChildren() != null && searchBarData.getWeizhiMenu().getChildren().size() > 0) {
            SearchBarItem barItem = searchBarData.getWeizhiMenu().getChildren().get(index);
            barItem.setChecked(true);
            if (!TextUtils.isEmpty(district)) {
                SearchBarItem foucsItem = null;
                if (TextUtils.isEmpty(barItem.getItemByName(district).getName()))
                    foucsItem = barItem.getItemByValue(district);
                else
                    foucsItem = barItem.getItemByName(district);
                if (foucsItem != null) {
                    foucsItem.setChecked(true);
                    searchBarView.setBarText(0, foucsItem.getName());
                    if (!TextUtils.isEmpty(street)) {
                        // Street entries that match neither a child's name nor its value are
                        // skipped; every other entry is checked, e.g. "a,b" checks both.
                        String[] foucscityStr = street.split(",");
                        if (foucscityStr != null && foucscityStr.length > 0)
                            for (String str : foucscityStr) {
                                if (TextUtils.isEmpty(foucsItem.getItemByName(str).getName()) && TextUtils.isEmpty(foucsItem.getItemByValue(str).getName()))
                                    continue;
                                else {
                                    SearchBarItem searchBarItem = null;
                                    if (TextUtils.isEmpty(foucsItem.getItemByName(str).getName()))
                                        searchBarItem = foucsItem.getItemByValue(str);
                                    else
                                        searchBarItem = foucsItem.getItemByName(str);
                                    searchBarItem.setChecked(true);
                                }
                            }
                    }
                }
            }

        }
    }

    private LinkedHashMap<ZuFangConfig.TagBean, List<ZuFangConfig.TagBean>> getStreet(List<ZuFangConfig.TagBean> districtList) {
        return null;
    }



}

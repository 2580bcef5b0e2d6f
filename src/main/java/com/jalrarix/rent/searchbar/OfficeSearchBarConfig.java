/*
 * Builds and syncs the menus of an office-rental search bar from a ZuFangConfig profile and from
 * incoming filter state. setProfile copies the profile's tag lists, and initSearchBarData then
 * rebuilds an OfficeSearchBarData tree of SearchBarItem nodes: location, rent, area, a grouped
 * filter menu and sort. It also checks the nodes that match a FiltrateTransBean set earlier
 * through setFilterConditions. setFilterMap checks the nodes that match a query parameter map and
 * writes the chosen labels onto bar tabs 0 to 4. As the bar's listener, the class hands the view
 * the matching menu when a tab is tapped, shows or hides an optional dimming view, and starts a
 * search through SearchBarConfigListener when a choice is finished; getSearchCondition then
 * returns the resulting parameters.
 */
package com.jalrarix.rent.searchbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.SecondSearchBar;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.newhouse.model.ZuFangConfig;
import com.jalrarix.rent.R;
import com.jalrarix.rent.searchbar.officebase.BaseOfficeSearchBarConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OfficeSearchBarConfig extends BaseOfficeSearchBarConfig {

    /**
     * Static, so a value stored through setIsSameCity on one instance is seen by every instance.
     */
    private static boolean isSameCity = true;
    private OfficeSearchBar searchBarView;
    /**
     * Replaced with a new object each time initSearchBarData runs, so a reference taken earlier
     * from getSearchBarData keeps pointing at the old tree.
     */
    private OfficeSearchBarData searchBarData = new OfficeSearchBarData();
    /**
     * Tag lists copied from the profile by initSearchItem; until then they stay null or empty, and
     * each menu builder turns null or empty into an empty menu.
     */
    private List<ZuFangConfig.TagBean> regionMap;
    private List<ZuFangConfig.TagBean> metroMap;
    private List<ZuFangConfig.TagBean> price_day;
    private List<ZuFangConfig.TagBean> buildarea;
    private List<ZuFangConfig.TagBean> officeType; // 房子类型
    /**
     * The three lists that start empty still let getFilterData and getOrderByData run before any
     * profile is set; initSearchItem may later replace them with whatever the profile returns.
     */
    private List<ZuFangConfig.TagBean> special = new ArrayList<>(); // 特色
    private List<ZuFangConfig.TagBean> fitmentList = new ArrayList<>(); // 装修
    private List<ZuFangConfig.TagBean> fromList; // 来源
    private List<ZuFangConfig.TagBean> order_by = new ArrayList<>(); // 排序
    private ZuFangConfig zufangProfile;
    private SearchBarConfigListener configListener; // 刷新回调
    private PopupwindowShowAndCloseListener popupwindowListener; // 菜单是否展开监听器
    /**
     * Holds the caller's own map reference, not a copy, so clearing it in initSearchBarData also
     * empties the caller's map.
     */
    private Map<String, String> paramMap;
    private Context context;
    private String lowestPrice; // 自定义最低价
    private String highestPrice; // 自定义最高价
    private FiltrateTransBean filterConditions; // 顶部筛选条件
    private SearchBarItem fitmentContrlItem;
    private boolean isMapMode = false; // 是否是地图模式
    private View blackAlphaView; // 用于控制显示隐藏

    /**
     * Registers this object as every listener the bar exposes; the menus stay empty until
     * setProfile supplies data.
     */
    public OfficeSearchBarConfig(Context context, OfficeSearchBar searchBar) {
        this.context = context;
        this.searchBarView = searchBar;
        filterMoreBuffer = new StringBuffer("");
        initView();
    }


    /**
     * The extra view is made visible while a menu is open and hidden when it is dismissed.
     */
    public OfficeSearchBarConfig(Context context, OfficeSearchBar searchBar, View blackAlphaView) {
        this(context, searchBar);
        this.blackAlphaView = blackAlphaView;
    }


    public void setContext(Context context) {
        this.context = context;
    }

    public void setBlackAlphaView(View blackAlphaView) {
        this.blackAlphaView = blackAlphaView;
    }

    /**
     * Only the location branch is rebuilt, so setFilterMap is called again with the stored map to
     * re-check the location that was chosen before; a null map makes that call a no-op.
     */
    public void setIsSameCity(boolean isSameCity) {
        OfficeSearchBarConfig.isSameCity = isSameCity;
        getLocationData();
        setFilterMap(paramMap);//还原之前条件
    }

    /**
     * Call setFilterConditions first if top-filter state must be applied, because initSearchItem
     * ends in initSearchBarData, which reads filterConditions.
     */
    public void setProfile(ZuFangConfig profile) {
        this.zufangProfile = profile;
        initSearchItem();
    }

    /**
     * Returns only the first run of digits, or an empty string when there is none; for example
     * "ab12cd34" gives "12".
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
     * 初始化SearchBarData
     */
    private void initSearchBarData() {
        // Each builder writes one menu into the fresh data object; getFilterData must run before
        // the loop at the end, which reads the grouped filter menu.
        searchBarData = new OfficeSearchBarData();
        getLocationData();
        getPriceData();
        getBuildAreaData();// 面积
        getFilterData(); // 筛选
        getOrderByData(); // 排序
        // Top-filter state is applied only when both the conditions and a profile exist; otherwise
        // the menus keep the defaults set by the builders.
        if (filterConditions != null && zufangProfile != null) {

            //顶部筛选区域接手
            //位置
            int weizhitype = filterConditions.weizhiType.getType();
            // When getLocationData built no branch with the chosen name, the lookup's result is
            // skipped by the check below.
            SearchBarItem weizhiItem = searchBarData.getWeizhiMenu() == null ? null
                    : searchBarData.getWeizhiMenu().getItemByName(weizhitype == FiltrateTransBean.WeiZhiType.QUYU.getType() ? "区域" : "地铁");
            if (weizhiItem != null && !TextUtils.isEmpty(weizhiItem.getName())) {
                // Selects the top-level location branch by the name that getLocationData gives
                // the region or metro branch for the incoming location type; a branch that was
                // not built is skipped.
                weizhiItem.setChecked(true);
                // An empty name from the name lookup counts as no match, so the district or line
                // is then looked up by its value (id) instead.
                if (!TextUtils.isEmpty(filterConditions.districtOrRail)) {
                    SearchBarItem thirdItem;
                    //匹配id
                    if (TextUtils.isEmpty(weizhiItem.getItemByName(filterConditions.districtOrRail).getName())) {
                        thirdItem = weizhiItem.getItemByValue(filterConditions.districtOrRail);
                    } else {
                        thirdItem = weizhiItem.getItemByName(filterConditions.districtOrRail);
                    }
                    if (thirdItem != null) {
                        thirdItem.setChecked(true);
                        // Tab 0 shows the third-level name, even when streets or stations under it
                        // are also checked.
                        searchBarView.setBarText(0, thirdItem.getName());
                        //第四级，匹配id
                        if (!TextUtils.isEmpty(filterConditions.lineOrStreet)) {
                            // Several streets or stations can arrive comma-separated; each one is
                            // matched by name first and then by id, and any that match neither are
                            // ignored.
                            String[] streets = filterConditions.lineOrStreet.split(",");
                            if (streets != null || streets.length > 0) {
                                for (String street : streets) {
                                    if (!TextUtils.isEmpty(thirdItem.getItemByName(street).getName())
                                            || !TextUtils.isEmpty(thirdItem.getItemByValue(street).getName())) {
                                        SearchBarItem fourthItem = null;
                                        if (TextUtils.isEmpty(thirdItem.getItemByName(street).getName())) {
                                            fourthItem = thirdItem.getItemByValue(street);
                                        } else {
                                            fourthItem = thirdItem.getItemByName(street);
                                        }
                                        fourthItem.setChecked(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //租金
            String price = filterConditions.price;
            // A preset rent is chosen by exact label equality; every other preset is unchecked
            // while the loop scans.
            if (!TextUtils.isEmpty(price)) {//匹配选中
                if (searchBarData.getRentPrice() != null && searchBarData.getRentPrice().getChildren() != null && searchBarData.getRentPrice().getChildren().size() > 0) {
                    for (SearchBarItem item : searchBarData.getRentPrice().getChildren()) {
                        item.setChecked(false);
                        if (price.equals(item.getName())) {
                            item.setChecked(true);
                            searchBarView.setBarText(1, item.getName());
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(filterConditions.diy_price_start) && !TextUtils.isEmpty(filterConditions.diy_price_end)) {
                lowestPrice = filterConditions.diy_price_start;
                highestPrice = filterConditions.diy_price_end;
                String leftString = null;
                leftString = lowestPrice;
                String title = SecondSearchBar.createCustomPriceText(leftString, highestPrice, "万");
                searchBarView.setBarText(1, title);
                searchBarView.setCustomValue(leftString, highestPrice);
            }
            //面积
            if (searchBarData.getBuidArea() != null && searchBarData.getBuidArea().getChildren() != null && searchBarData.getBuidArea().getChildren().size() > 0) {
                if (!TextUtils.isEmpty(filterConditions.build_area)) {
                    for (SearchBarItem item : searchBarData.getBuidArea().getChildren()) {
                        item.setChecked(false);
                        if (filterConditions.build_area.equals(item.getName())) {
                            item.setChecked(true);
                            searchBarView.setBarText(2, item.getName());
                        }
                    }
                }
            }
            // Groups are matched by their display names from getFilterData; a group that was not
            // built because its tag list was empty is skipped inside setMultiChosenItem.
            setMultiChosenItem("类别", filterConditions.infotype, ""); // 类别
            setMultiChosenItem("来源", filterConditions.originFrom, ""); // 来源
            setMultiChosenItem("装修", filterConditions.fitment, ""); // 装修
            setMultiChosenItem("特色", filterConditions.special, ""); // 特色
            //排序
            if (searchBarData.getOrderBy() != null && searchBarData.getOrderBy().getChildren() != null && searchBarData.getOrderBy().getChildren().size() > 0 && !TextUtils.isEmpty(filterConditions.order_by)) {
                for (SearchBarItem item : searchBarData.getOrderBy().getChildren()) {
                    item.setChecked(false);
                    if (filterConditions.order_by.equals(item.getName())) {
                        item.setChecked(true);
                        searchBarView.setBarText(4, item.getName());
                    }
                }
            }
            // The top filter replaces any earlier query parameters, so the shared map is emptied
            // here.
            if (paramMap != null) {//清除其他条件，信息流是根据顶部筛选来的
                paramMap.clear();
            }
        }
        // Tab 3 is marked with "change_color" only when some group is checked and its first child
        // is not, that is, when something other than the group's first (default) option is
        // selected.
        for (SearchBarItem searchItem : searchBarData.getMoreMenu().getChildren()) {
            if (searchItem.getChecked() && !searchItem.getChildren().get(0).isChecked()) {
                searchBarView.setBarText(3, "change_color");
                break;
            }
        }
    }


    /**
     * 筛选条件控件选中
     *
     * @param paramMap
     */
    public void setFilterMap(Map<String, String> paramMap) {
        // The map is stored before the null check so later calls to setIsSameCity and
        // setCustomValue see the latest map, even when it is null.
        this.paramMap = paramMap;

        if (searchBarData == null || this.paramMap == null)
            return;

        Set<Map.Entry<String, String>> entrys = this.paramMap.entrySet();

        // Location is applied only when the map has a "weizhi" key, whose value picks the branch
        // (region or metro).
        if (!TextUtils.isEmpty(this.paramMap.get("weizhi"))) {
            //位置
            SearchBarItem weizhiItem = searchBarData.getWeizhiMenu().getItemByParameter("weizhi", this.paramMap.get("weizhi"));
            // Every map entry is tried against the chosen branch, so any district, station or
            // street key in the map can select a node there.
            for (Map.Entry<String, String> entry : entrys) {
                SearchBarItem targetItem = weizhiItem.getItemByParameter(entry.getKey(), entry.getValue());
                // Nodes whose name the bar hides, already-checked nodes and misses with empty
                // names are skipped.
                if (!TextUtils.isEmpty(targetItem.getName()) && !targetItem.getChecked() && !OfficeSearchBar.isHideCheckedText(targetItem.getName())) {
                    searchBarView.setBarText(0, targetItem.getName());
                    if (targetItem.hasChildren()) {
                        for (SearchBarItem item : targetItem.getChildren()) {
                            if (OfficeSearchBar.isHideCheckedText(item.getName())) {
                                // A newly picked node first gets its hidden-label child checked
                                // through reverseCheckSingle, and then the node itself.
                                item.reverseCheckSingle();
                                break;
                            }
                        }
                    }
                    if (!targetItem.getChecked()) {
                        targetItem.reverseCheckSingle();
                    }
                }
            }
            // Even when no entry matched a node below it, the branch is still checked, and tab 0
            // shows its name unless that name is one the bar hides.
            if (!weizhiItem.isChecked()) {
                weizhiItem.setChecked(true);
                if (!OfficeSearchBar.isHideCheckedText(weizhiItem.getName())) {
                    searchBarView.setBarText(0, weizhiItem.getName());
                }
                if (weizhiItem.hasChildren()) {
                    for (SearchBarItem item : weizhiItem.getChildren()) {
                        if (OfficeSearchBar.isHideCheckedText(item.getName())) {
                            item.setChecked(true);
                            break;
                        }
                    }
                }
            }
        }

        //租金
        SearchBarItem priceItem;
        // Without a rent menu, an empty item stands in, so the name check below simply fails.
        if (searchBarData.getRentPrice() != null) {
            priceItem = searchBarData.getRentPrice().getItemByParameter("price_day", this.paramMap.get("price_day"));
        } else {
            priceItem = new SearchBarItem();
        }
        // The label is written and the check applied only when the match is not already checked,
        // so applying the same map twice does not undo the check that reverseCheck set.
        if (!TextUtils.isEmpty(priceItem.getName())) {
            if (!priceItem.getChecked()) {
                searchBarView.setBarText(1, priceItem.getName());
                priceItem.reverseCheck();
            }
        }
        //面积
        SearchBarItem areaItem;
        if (searchBarData.getBuidArea() != null) {
            areaItem = searchBarData.getBuidArea().getItemByParameter("buildarea", this.paramMap.get("buildarea"));
        } else {
            areaItem = new SearchBarItem();
        }

        if (!TextUtils.isEmpty(areaItem.getName())) {
            if (!areaItem.getChecked()) {
                searchBarView.setBarText(2, areaItem.getName());
                areaItem.reverseCheck();
            }
        }
        // Each map entry is looked up across the whole grouped filter menu, so one pass checks
        // matches in every group.
        if (searchBarData.getMoreMenu() != null) {
            //筛选中
            for (Map.Entry<String, String> entry : entrys) {
                SearchBarItem moreItem = searchBarData.getMoreMenu().getItemByParameter(entry.getKey(), entry.getValue());
                // A "features" entry whose value is "0" is not applied; all other matches that are
                // not yet checked are checked.
                if (!entry.getKey().equals("features") || !"0".equals(this.paramMap.get("features"))) {
                    if (!TextUtils.isEmpty(moreItem.getName()) && !moreItem.getChecked()) {
                        moreItem.reverseCheck();
                    }
                }
            }
            // Unlike the loop in initSearchBarData, any checked group marks tab 3 here, whether or
            // not its first child is checked.
            for (SearchBarItem searchItem : searchBarData.getMoreMenu().getChildren()) {
                if (searchItem.getChecked()) {
                    searchBarView.setBarText(3, "change_color");
                    break;
                }
            }
        }

        // Sort follows the same lookup-and-check rule as rent and area, writing the chosen label
        // to tab 4.
        SearchBarItem orderByItem;
        //排序方式 order_by
        if (searchBarData.getOrderBy() != null) {
            orderByItem = searchBarData.getOrderBy().getItemByParameter("order_by", this.paramMap.get("order_by"));
        } else {
            orderByItem = new SearchBarItem();
        }
        if (!TextUtils.isEmpty(orderByItem.getName())) {
            if (!orderByItem.getChecked()) {
                searchBarView.setBarText(4, orderByItem.getName());
                orderByItem.reverseCheck();
            }
        }
        //自定义
        setCustomValue();
    }

    /**
     * 按名称选中更多筛选中的子项，空值时选中“不限”
     *
     * @param name
     * @param id
     * @param multi_extra
     */
    private void setMultiChosenItem(String name, String id, String multi_extra) {
        // A missing group is silently skipped; otherwise its earlier choices are cleared before
        // the new ones are checked.
        SearchBarItem facilityItem = searchBarData.getMoreMenu().getItemByName(name);
        if (facilityItem == null)
            return;
        facilityItem.clear();
        // An empty selection becomes the "不限" label, so the group falls back to the option with
        // that name.
        if (TextUtils.isEmpty(id)) {
            id = "不限";
        }
        List<SearchBarItem> facilitys = facilityItem.getChildren();
        // Values are matched by name, not id; for example "A,B" checks the children named A and B
        // and marks the group checked, while names with no match are ignored.
        String[] temp = id.split(",");
        if (temp != null) {
            for (String str : temp) {
                if (CollectionUtil.hasData(facilitys)) {
                    SearchBarItem targetFacility = facilityItem.getItemByName(str);
                    if (targetFacility != null) {
                        if (!TextUtils.isEmpty(targetFacility.getName())) {
                            facilityItem.setChecked(true);
                            targetFacility.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Area presets are built with isNoneBtnNeedCheck true, so no option is pre-checked; the query
     * key is "buildarea".
     */
    private void getBuildAreaData() {// 面积
        List<SearchBarItem> list = getListBarItemFromTag(buildarea, true, false);
        SearchBarItem areaMenu = new SearchBarItem();
        areaMenu.setName("面积");
        areaMenu.setParameter("buildarea");
        areaMenu.setChildren(list);
        searchBarData.setBuidArea(areaMenu);
    }

    /**
     * 根据租金数组 获取子节点
     */
    @Override
    protected void getPriceData() {
        // Rent presets come from price_day and none is pre-checked; the menu's parameter is
        // "price".
        List<SearchBarItem> list = getListBarItemFromTag(price_day, true, false);
        SearchBarItem priceMenu = new SearchBarItem();
        priceMenu.setName("租金");
        priceMenu.setParameter("price");
        priceMenu.setChildren(list);
        searchBarData.setRentPrice(priceMenu);
    }

    private void getOrderByData() {
        List<SearchBarItem> list = getListBarItemFromTag(order_by, true, false);
        SearchBarItem orderByMenu = new SearchBarItem();
        orderByMenu.setName("排序");
        orderByMenu.setParameter("order_by");
        orderByMenu.setChildren(list);
        searchBarData.setOrderBy(orderByMenu);
    }

    /**
     * Groups are added in a fixed order (type, source, fitment, feature), and any whose tag list
     * is null or empty is left out, so the list holds zero to four groups.
     */
    private SearchBarItem getFilterData() {
        List<SearchBarItem> items = new ArrayList<SearchBarItem>(10);
        // 类别
        if (officeType != null && !officeType.isEmpty()) {
            SearchBarItem filtrateItem = new SearchBarItem();
            // Groups cannot be cancelled and keep their checked state on reset; their first option
            // is also kept on reset.
            filtrateItem.setEnableCancel(false);
            filtrateItem.setChangeCheckedFalseByReset(false);
            filtrateItem.setName("类别");
            filtrateItem.setParameter("office_type");
            List<SearchBarItem> featureChild = getListBarItemFromTag(officeType, false, false);
            if (null != featureChild) {
                featureChild.get(0).setChangeCheckedFalseByReset(false);
            }
            filtrateItem.setChildren(featureChild);
            items.add(filtrateItem);
        }

        // 来源
        if (fromList != null && !fromList.isEmpty()) {
            SearchBarItem filtrateItem = new SearchBarItem();
            filtrateItem.setEnableCancel(false);
            filtrateItem.setChangeCheckedFalseByReset(false);
            filtrateItem.setName("来源");
            filtrateItem.setParameter("originFrom");
            List<SearchBarItem> featureChild = getListBarItemFromTag(fromList, false, false);
            if (null != featureChild) {
                featureChild.get(0).setChangeCheckedFalseByReset(false);
            }
            filtrateItem.setChildren(featureChild);
            items.add(filtrateItem);
        }

        //装修
        if (fitmentList != null && !fitmentList.isEmpty()) {
            SearchBarItem fitmentControlItem = new SearchBarItem();
            fitmentControlItem.setEnableCancel(false);
            fitmentControlItem.setChangeCheckedFalseByReset(false);
            fitmentControlItem.setName("装修");
            fitmentControlItem.setParameter("fitment");
            // Fitment and feature use getListBarItem, which always pre-checks an option whose
            // label counts as unlimited.
            List<SearchBarItem> fitmentChilds = getListBarItem(fitmentList, false, false);
            if (null != fitmentChilds) {
                fitmentChilds.get(0).setChangeCheckedFalseByReset(false);
            }
            fitmentControlItem.setChildren(fitmentChilds);
            items.add(fitmentControlItem);
        }

        //特色
        if (special != null && !special.isEmpty()) {
            SearchBarItem featureItem = new SearchBarItem();
            featureItem.setEnableCancel(false);
            featureItem.setChangeCheckedFalseByReset(false);
            featureItem.setName("特色");
            featureItem.setParameter("special");
            // Feature options are built with special true, so each one can be cancelled by tapping
            // again; the first option overrides this and cannot be cancelled.
            List<SearchBarItem> featureChild = getListBarItem(special, false, true);
            if (null != featureChild) {
                featureChild.get(0).setChangeCheckedFalseByReset(false);
                featureChild.get(0).setEnableCancel(false);
            }
            featureItem.setChildren(featureChild);
            items.add(featureItem);
        }


        // 特色支持多选
        Set<String> multiChoseSet = new HashSet<String>();

        // Only the group with the "special" parameter is registered with the view as multi-choice.
        multiChoseSet.add("special");

        searchBarView.setMultiSet(multiChoseSet);
        // The grouped menu is stored in the data object and also returned.
        SearchBarItem soreItem = new SearchBarItem();
        soreItem.setName("筛选");
        soreItem.setChildren(items);
        searchBarData.setMoreMenu(soreItem);
        return soreItem;
    }

    /**
     * Turns tags into bar items, using the tag name as label and the tag id as value. An option
     * whose label counts as unlimited is pre-checked only when isNoneBtnNeedCheck is false, and
     * special decides whether options can be cancelled. Null or empty input gives an empty list.
     */
    public static List<SearchBarItem> getListBarItemFromTag(List<ZuFangConfig.TagBean> tagBean, boolean isNoneBtnNeedCheck, boolean special) {
        if (null == tagBean || tagBean.isEmpty()) {
            return new ArrayList<SearchBarItem>();
        }
        List<SearchBarItem> barItems = new ArrayList<SearchBarItem>(tagBean.size());
        SearchBarItem item;
        for (ZuFangConfig.TagBean b : tagBean) {
            item = new SearchBarItem();
            item.setName(b.getTag_name());
            item.setValue(String.valueOf(b.getTag_id()));
            if (!isNoneBtnNeedCheck && SearchBarUtils.isUnlimited(b.getTag_name())) {
                item.setChecked(true);
            }
            item.setEnableCancel(special);
            barItems.add(item);
        }
        return barItems;
    }

    /**
     * Builds the same items as getListBarItemFromTag, except the tag id is set without
     * String.valueOf and an unlimited option is always pre-checked, whatever isNoneBtnNeedCheck
     * holds.
     */
    private List<SearchBarItem> getListBarItem(List<ZuFangConfig.TagBean> datas, boolean isNoneBtnNeedCheck, boolean special) {
        if (null == datas || datas.isEmpty()) {
            return new ArrayList<SearchBarItem>();
        }
        List<SearchBarItem> SecondSearchBarItems = new ArrayList<SearchBarItem>(datas.size());
        SearchBarItem item;
        for (int i = 0; i < datas.size(); i++) {
            item = new SearchBarItem();
            item.setName(datas.get(i).getTag_name());
            item.setValue(datas.get(i).getTag_id());
            if (SearchBarUtils.isUnlimited(datas.get(i).getTag_name())) {
                item.setChecked(true);
            }
            item.setEnableCancel(special);
            SecondSearchBarItems.add(item);
        }
        return SecondSearchBarItems;
    }


    /**
     * 构建位置数据
     */
    private SearchBarItem getLocationItem(List<ZuFangConfig.TagBean> datas, String name, String districtParameter, String streeParamter, int districtType) {
        // Builds one branch: a parent named name, carrying districtParameter, with one child per
        // tag; each child may hold its own street or station children.
        List<SearchBarItem> districtItems = new ArrayList<SearchBarItem>(20);
        SearchBarItem item;
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                ZuFangConfig.TagBean districtBean = datas.get(i);
                item = new SearchBarItem();
                item.setName(districtBean.getTag_name());
                item.setValue(districtBean.getTag_id());
                // Districts or lines and their streets or stations share the same query key,
                // streeParamter.
                item.setParameter(streeParamter); //设置查询参数
                // The item is added before its sub-list is checked, so a district or line without
                // streets or stations still appears, just with no children.
                districtItems.add(item);
                List<ZuFangConfig.TagBean1> rails = null;
                // districtType 2 reads station positions; any other value reads streets.
                if (districtType == 2) {//地铁
                    rails = districtBean.getRailPosition();
                    if (rails == null || rails.isEmpty()) {
                        continue;
                    }

                } else {//区域
                    rails = districtBean.getStreets();
                    if (rails == null || rails.isEmpty()) {
                        continue;
                    }
                }
                List<SearchBarItem> streeItems = new ArrayList<SearchBarItem>();
                SearchBarItem streetItem;
                for (ZuFangConfig.TagBean1 tagBean : rails) {
                    streetItem = new SearchBarItem();
                    streetItem.setName(tagBean.getTag_name());
                    streetItem.setValue(tagBean.getTag_id());
                    streetItem.setParameter(streeParamter); //设置查询参数
                    streeItems.add(streetItem);
                }
                item.setChildren(streeItems);
            }
        }
        // The parent's value equals its display name.
        SearchBarItem districtItem = new SearchBarItem();
        districtItem.setName(name);
        districtItem.setValue(name);
        districtItem.setParameter(districtParameter); //设置查询参数
        districtItem.setChildren(districtItems);
        return districtItem;
    }

    //构建位置数据
    public void getLocationData() {
        // A branch is added only when its source list is non-empty, so the metro branch sits at
        // index 0 when no region data exists.
        List<SearchBarItem> childList = new ArrayList<SearchBarItem>(10);

        if (regionMap != null && regionMap.size() > 0) {
            childList.add(getLocationItem(regionMap, "区域", "district", "streetid", 1));
        }

        if (metroMap != null && metroMap.size() > 0) {
            childList.add(getLocationItem(metroMap, "地铁", "railway", "railPosition", 2));
        }
        SearchBarItem locationSearchItem = new SearchBarItem();
        locationSearchItem.setName("全南京");

        // The root is always checked, so the location menu opens with a selection in place.
        locationSearchItem.setChecked(true);
        locationSearchItem.setChildren(childList);
        searchBarData.setWeizhiMenu(locationSearchItem);
    }

    /**
     * Builds one flat group from house-type tags under the "feature" key, pre-checking an
     * unlimited option; null or empty input gives an item with no children set.
     */
    private SearchBarItem getHouseType(List<ZuFangConfig.TagBean> houseTypes) {
        SearchBarItem conditionItem = new SearchBarItem();
        if (houseTypes != null && houseTypes.size() > 0) {
            List<SearchBarItem> childList = new ArrayList<SearchBarItem>(houseTypes.size());
            for (int i = 0, size = houseTypes.size(); i < size; i++) {
                ZuFangConfig.TagBean houseType = houseTypes.get(i);
                SearchBarItem conditionChild = new SearchBarItem();
                conditionChild.setName(houseType.getTag_name());
                conditionChild.setValue(houseType.getTag_id());
                conditionChild.setParameter("feature");
                if (SearchBarUtils.isUnlimited(houseType.getTag_name())) {
                    conditionChild.setChecked(true);
                }
                childList.add(conditionChild);
            }
            conditionItem.setChildren(childList);
        }
        return conditionItem;
    }


    private void initView() {

        // This object is the click, completion, multi-choice and dismiss listener, so its
        // overrides below drive the menus.
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);

    }


    /**
     * Clears every menu's choices and custom price, and resets tabs 0 to 3 with the "tag" text;
     * tab 4 (sort) is not reset.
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
     * Copies each tag list from the profile and then always rebuilds the menus, even when no
     * profile is set.
     */
    private void initSearchItem() {

        if (zufangProfile != null) {
            regionMap = this.zufangProfile.getDistrict();
            metroMap = this.zufangProfile.getRailway();
            price_day = this.zufangProfile.getPrice_day();
            buildarea = this.zufangProfile.getBuildarea();
            officeType = this.zufangProfile.getOfficeType();
            fromList = this.zufangProfile.getOriginFrom();
            fitmentList = this.zufangProfile.getFitment();
            order_by = zufangProfile.getOrder_by();

            // Features come from the first special-map entry whose house type equals 3; when none
            // matches, the earlier feature list is kept.
            if (zufangProfile.getSpecial_map() != null) {
            	for (int i = 0; i < zufangProfile.getSpecial_map().size(); i++) {
					if (zufangProfile.getSpecial_map().get(i).getHouse_type() == 3) {
						special = zufangProfile.getSpecial_map().get(i).getSpecial();
						break;
					}
				}

            }

            //特色为空
            if (special == null) {
                // Only the feature list is replaced with an empty list when it is null; the other
                // lists are left as the profile returned them.
                special = new ArrayList<>();
            }

        }
        // Runs even without a profile, so the menus are built from whatever lists are already
        // held.
        initSearchBarData();
    }

    @Override
    protected StringBuffer getFilterBuffer(int barType, List<SearchBarItem> selectedItem, SearchBarItem selectItem) {
        // Always returns an empty buffer, whatever the bar type or selection.
        return new StringBuffer("");
    }


    @Override
    public void onChooseFinished(TextView tab, List<SearchBarItem> items, List<Integer> displayPoints) {
        // 按点击的菜单上报统计
        int id = tab.getId();
        // Reports a click event keyed by the tab that finished; the sort tab sends no event, but
        // every tab still starts a search.
        if (id == R.id.weizhi) {
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeListActivity", "sbfylby-wz", "");
        } else if (id == R.id.rent) {
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeListActivity", "sbfylby-zj", "");
        } else if (id == R.id.area) {
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeListActivity", "sbfylby-mj", "");
        } else if (id == R.id.filtrate) {
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeListActivity", "sbfylby-sx", "");
        }
        startSearch();
    }

    @Override
    public void onMultiChoose(List<SearchBarItem> items, boolean isReset) {
        // A reset drops the buffer; the next non-reset call creates a new one.
        if (isReset) {
            filterMoreBuffer = null;
        } else {
            if (items == null)
                return;
            // Joins the non-empty names after a fixed prefix; for example items "X", "" and "Y"
            // append "筛选_X_Y " to the buffer, and each call adds to the buffer.
            StringBuilder sb = new StringBuilder("筛选");
            for (int i = 0; i < items.size(); i++) {
                String temp = items.get(i).getName();
                if (!TextUtils.isEmpty(temp)) {
                    sb.append("_").append(temp);
                }
            }


            if (filterMoreBuffer == null) {
                filterMoreBuffer = new StringBuffer();
            }

            filterMoreBuffer.append(sb).append(" ");
        }
    }

    /**
     * 开始执行查询
     */
    public void startSearch() {
        // Does nothing when no listener is set.
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    /**
     * 设置自定义价格
     */
    private void setCustomValue() {
        // Applies a custom rent range from the stored map, and only when both diy_price_start and
        // diy_price_end are non-empty; it writes the range into the view and onto tab 1.
        if (paramMap == null || paramMap.isEmpty()) {
            return;
        }
        String low = paramMap.get("diy_price_start");
        String high = paramMap.get("diy_price_end");
        if (!TextUtils.isEmpty(low) && !TextUtils.isEmpty(high)) {
            searchBarView.setCustomValue(low, high);
            String customPriceText = OfficeSearchBar.createCustomPriceText(low, high, "万");
            searchBarView.setBarText(1, customPriceText);
        }
    }

    @Override
    public HashMap<String, String> getSearchCondition() {
        // Starts from the params the menu tree derives, then adds the view's custom range under
        // diy_price_start and diy_price_end, which overwrite any same keys.
        HashMap<String, String> params = searchBarData.getParamMap();
        params.putAll(searchBarView.getCustomParams("diy_price_start", "diy_price_end"));
        return params;
    }


    @Override
    public boolean onSearchBarClick(TextView menu) {
        int id = menu.getId();
        // Gives the view the menu tree for the tapped tab; an id matching no known tab loads
        // nothing, but the open-menu steps below still run.
        if (id == R.id.weizhi) {
            //位置
            searchBarView.setData(searchBarData.getWeizhiMenu(), 2);

        } else if (id == R.id.rent) {
            // 价格
            searchBarView.setData(searchBarData.getRentPrice(), 0);
        } else if (id == R.id.area) {
            // 面积
            searchBarView.setData(searchBarData.getBuidArea(), 0);
        } else if (id == R.id.filtrate) {
            //筛选
            searchBarView.setData(searchBarData.getMoreMenu(), 1, 1);
        } else if (id == R.id.sort) {
            // 排序
            searchBarView.setData(searchBarData.getOrderBy(), 0);
        }
        // 显示背景
        if (popupwindowListener != null) {
            // The listener is told before the overlay view is shown.
            popupwindowListener.onShow();
        }
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.VISIBLE);
        }
        // Returns true for every tab.
        return true;
    }


    /**
     * Undoes onSearchBarClick's display steps in reverse order: hides the overlay, then notifies
     * the listener.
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
     * 设置参数
     */
    public void setSearchParam(Map<String, String> paraMap) {
        // Stores the reference without applying it; setFilterMap is the call that checks menu
        // items.
        this.paramMap = paraMap;
    }

    /**
     * 设置最低价格
     */
    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    /**
     * 设置最高价格
     *
     * @param highestPrice
     */
    public void setHighestPrice(String highestPrice) {
        this.highestPrice = highestPrice;
    }

    /**
     * 设置顶部筛选条件参数
     */
    public void setFilterConditions(FiltrateTransBean filterConditions) {
        // Read by initSearchBarData and updateFilterData; it must be non-null before
        // updateFilterData runs.
        this.filterConditions = filterConditions;
    }

    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    public void setPopupwindowListener(PopupwindowShowAndCloseListener popupwindowListener) {
        this.popupwindowListener = popupwindowListener;
    }

    public OfficeSearchBar getSearchBarView() {
        return searchBarView;
    }

    public OfficeSearchBarData getSearchBarData() {
        return searchBarData;
    }


    /**
     * Called by startSearch whenever a menu choice finishes.
     */
    public interface SearchBarConfigListener {
        /**
         * 开始执行查询
         */
        void onStartSearch();

    }

    /**
     * Told when a menu opens and when it is dismissed.
     */
    public interface PopupwindowShowAndCloseListener {
        /**
         * 菜单打开
         */
        void onShow();

        /**
         * 菜单关闭
         */
        void onDismiss();
    }

    public void setMapMode(boolean isMapMode) {
        this.isMapMode = isMapMode;
    }

    private LinkedHashMap<ZuFangConfig.TagBean, List<ZuFangConfig.TagBean>> getStreet(List<ZuFangConfig.TagBean> streets) {
        return null;

    }

    /**
     * 顶部筛选区域更改，更新更多筛选中区域
     *
     * @param name
     * @param streets
     */
    public void updateStreet(String name, String streets) {
        // The region type's numeric value is used directly as the index of the location branch to
        // check.
        int weizhitype = FiltrateTransBean.WeiZhiType.QUYU.getType();
        // The location menu's choices are cleared either way; when name is empty, tab 0 is also
        // reset to "tag" and nothing is re-checked below.
        if (!TextUtils.isEmpty(name)) {
            //位置
            if (searchBarData.getWeizhiMenu() != null)
                searchBarData.getWeizhiMenu().clear();

        } else {
            searchBarView.setBarText(0, "tag");
            if (searchBarData.getWeizhiMenu() != null)
                searchBarData.getWeizhiMenu().clear();
        }

        // Runs only when getLocationData built at least one branch.
        if (searchBarData.getWeizhiMenu() != null && searchBarData.getWeizhiMenu().getChildren() != null && searchBarData.getWeizhiMenu().getChildren().size() > 0) {
            // The branch is checked even when no district name is given.
            SearchBarItem weizhiItem = searchBarData.getWeizhiMenu().getChildren().get(weizhitype);
            weizhiItem.setChecked(true);
            if (!TextUtils.isEmpty(name)) {
                SearchBarItem thirdItem;
                //匹配id
                if (TextUtils.isEmpty(weizhiItem.getItemByName(name).getName())) {
                    thirdItem = weizhiItem.getItemByValue(name);
                } else {
                    thirdItem = weizhiItem.getItemByName(name);
                }
                // As in initSearchBarData, the district is matched by name and then by id, and
                // each comma-separated street is matched by name and then by id; streets are
                // checked but tab 0 keeps the district name.
                if (thirdItem != null) {
                    thirdItem.setChecked(true);
                    searchBarView.setBarText(0, thirdItem.getName());
                    //第四级，匹配id
                    if (!TextUtils.isEmpty(streets)) {
                        String[] streetArray = streets.split(",");
                        if (streetArray != null && streetArray.length > 0) {
                            for (String street : streetArray) {
                                if (!TextUtils.isEmpty(thirdItem.getItemByName(street).getName())
                                        || !TextUtils.isEmpty(thirdItem.getItemByValue(street).getName())) {

                                    SearchBarItem fourthItem = null;
                                    if (TextUtils.isEmpty(thirdItem.getItemByName(street).getName())) {
                                        fourthItem = thirdItem.getItemByValue(street);
                                    } else {
                                        fourthItem = thirdItem.getItemByName(street);
                                    }
                                    fourthItem.setChecked(true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 顶部筛选更改后，更新更多筛选中的数据
     */
    public void updateFilterData() {
        // Re-applies the four grouped filters from the stored top-filter conditions, clearing each
        // group's earlier choices first; it does not rebuild the menus or change tab text.
        setMultiChosenItem("类别", filterConditions.infotype, ""); // 类别
        setMultiChosenItem("来源", filterConditions.originFrom, ""); // 来源
        setMultiChosenItem("装修", filterConditions.fitment, ""); // 装修
        setMultiChosenItem("特色", filterConditions.special, ""); // 特色

    }


}

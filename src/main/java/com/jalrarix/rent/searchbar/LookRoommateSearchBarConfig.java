/*
 * Builds the four drop-down menus of a roommate search bar (location, rent, filter and sort) from
 * a server-supplied ListConfig, listens to the bar's clicks, choices and dismissals, and turns the
 * choices into query parameters. setProfile must be called before any menu opens: initSearchItem
 * copies the profile lists into fields, then initSearchBarData replaces searchBarData with freshly
 * built menu trees. A tab click in onSearchBarClick hands the matching tree to the bar and shows
 * the dimming view, and onMenuDismiss hides it again. A finished choice calls startSearch, and
 * getSearchCondition merges every menu's parameters with the bar's custom price range.
 * filterMoreBuffer is shared: onMultiChoose fills it and getFilterBuffer uses it once, then clears
 * it.
 */
package com.jalrarix.rent.searchbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.searchbar.SearchBarConfig;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.tool.CopyUtils;
import com.jalrarix.newhouse.model.ZuFangConfig;
import com.jalrarix.rent.R;
import com.jalrarix.taofang.net.model.LookRoommatePublishConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class LookRoommateSearchBarConfig extends SearchBarConfig {
    private Context context;
    private LookRoommateSearchBar searchBarView;
    private PopupwindowShowAndCloseListener popupwindowListener;
    private SearchBarItem fitmentContrlItem;
    /**
     * Compared only with 1 in onSearchBarClick; when it is 1, each opened menu is placed at the
     * bar's height.
     */
    private int type;
    private FiltrateTransBean filterConditions;
    private LookRoommatePublishConfig.ListConfig lookRoommateProfile;
    private View blackAlphaView;
    private String lowestPrice;
    private String highestPrice;

    /**
     * Starts as an empty data holder so getters return null menus, not a null holder, before
     * setProfile runs; initSearchBarData swaps in a new instance on every rebuild.
     */
    private LookRoommateSearchBarData searchBarData = new LookRoommateSearchBarData();
    private List<LookRoommatePublishConfig.TagBean> regionMap;
    private List<LookRoommatePublishConfig.TagBean> metroMap;
    private List<LookRoommatePublishConfig.TagBean> priceList;
    private List<LookRoommatePublishConfig.TagBean> sexList;
    private List<LookRoommatePublishConfig.TagBean> houseTypeList;
    private List<LookRoommatePublishConfig.TagBean> originList;
    private List<LookRoommatePublishConfig.TagBean> houseFeatureList;
    private List<LookRoommatePublishConfig.TagBean> sortList;
    private boolean isMapMode = false;//是否处于地图状态
    private SearchBarConfigListener configListener;

    private static boolean isSameCity = true;

    public LookRoommateSearchBarConfig(Context context, LookRoommateSearchBar searchBarView, int type) {
        super();
        this.context = context;
        this.searchBarView = searchBarView;
        // filterMoreBuffer is inherited from SearchBarConfig; because it starts empty, the first
        // filtrate label in getFilterBuffer is built by buildMoreFilter.
        this.filterMoreBuffer = new StringBuffer("");
        this.type = type;
        // Registers this object as the bar's listener for clicks, completed choices, multi-choice
        // and dismissal; the menus stay empty until setProfile is called.
        initView();
    }

    public LookRoommateSearchBarConfig(Context context, LookRoommateSearchBar searchBarView, View blackAlphaView, int type) {
        this(context, searchBarView, type);
        // When set, this view is made visible when a menu opens and gone when it is dismissed.
        this.blackAlphaView = blackAlphaView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBlackAlphaView(View blackAlphaView) {
        this.blackAlphaView = blackAlphaView;
    }

    public void setProfile(LookRoommatePublishConfig.ListConfig lookRoommateProfile) {
        this.lookRoommateProfile = lookRoommateProfile;
        // Rebuilds every menu from new SearchBarItems, so choices held in the previous trees are
        // not carried over.
        initSearchItem();
    }

    private void initSearchBarData() {
        // The order matters: getFilterData must run before the loop below reads the filter menu,
        // and it also hands the multi-choice set to the bar.
        searchBarData = new LookRoommateSearchBarData();
        getLocationData();
        getPriceData();
        getFilterData();
        getSortData();

        //修复文本颜色
        for (SearchBarItem item : searchBarData.getMoreMenu().getChildren()) {
            if (item.getChecked()){
                searchBarView.setBarText(2, "change_color");
                break;
            }
        }
    }

    /**
     * Makes one child of a filter group the only checked one: it clears all siblings, then checks
     * the group and the child matched by name. It returns with nothing changed when the group is
     * missing, checkedParameter is empty, the group has no children, or no child matches.
     */
    private void setMultiChosenItem(String currParameter, String checkedParameter, String currId) {
        SearchBarItem mainItem = searchBarData.getMoreMenu().getItemByName(currParameter);
        if (mainItem == null) return;
        if (TextUtils.isEmpty(checkedParameter)) return;
        List<SearchBarItem> children = mainItem.getChildren();
        if (mainItem.getChildren() != null && mainItem.getChildren().size() > 0) {
            SearchBarItem currItem = mainItem.getItemByName(checkedParameter);
            if (currItem != null) {
                for (SearchBarItem item : children) item.setChecked(false);
                mainItem.setChecked(true);
                currItem.setChecked(true);
            }
        }
    }

    private void getSortData() {
        // Sort entries are not pre-checked (isSortOrPrice is true) and can be cancelled.
        List<SearchBarItem> paixuItems = getListBarItemFromTag(sortList, true, true);
        SearchBarItem paixu = new SearchBarItem();
        paixu.setName("");
        // The root has an empty label; its children report their values under the "order" key.
        paixu.setParameter("order");
        paixu.setChildren(paixuItems);
        searchBarData.setSortMenu(paixu);
    }

    @Override
    protected void getPriceData() {
        // Same flags as sorting: no entry is pre-checked, and each can be cancelled; values go
        // under the "price" key.
        List<SearchBarItem> priceItems = getListBarItemFromTag(priceList, true, true);
        SearchBarItem price = new SearchBarItem();
        price.setName("租金");
        price.setParameter("price");
        price.setChildren(priceItems);
        searchBarData.setPriceMenu(price);
    }

    private SearchBarItem getFilterData() {
        // A group is added only when its source list is non-null and non-empty, so the filter menu
        // holds zero to four groups, always in the order sex, house type, source, features.
        List<SearchBarItem> filterList = new ArrayList<>(10);
        if (sexList != null && !sexList.isEmpty()) {
            SearchBarItem sexItem = new SearchBarItem();
            sexItem.setEnableCancel(false);
            // Only the sex group also passes false to setChangeCheckedFalseByReset.
            sexItem.setChangeCheckedFalseByReset(false);
            sexItem.setName("室友性别");
            sexItem.setParameter("roommate_sex");
            // Filter children cannot be cancelled, and any "unlimited" entry in them starts
            // checked.
            List<SearchBarItem> sex = getListBarItemFromTag(sexList, false, false);
            sexItem.setChildren(sex);
            filterList.add(sexItem);
        }
        if (houseTypeList != null && !houseTypeList.isEmpty()) {
            SearchBarItem houseTypeItem = new SearchBarItem();
            houseTypeItem.setEnableCancel(false);
            houseTypeItem.setName("房屋类型");
            houseTypeItem.setParameter("rent_type");
            List<SearchBarItem> houseType = getListBarItemFromTag(houseTypeList, false, false);
            houseTypeItem.setChildren(houseType);
            filterList.add(houseTypeItem);
        }
        if (originList != null && !originList.isEmpty()) {
            SearchBarItem originItem = new SearchBarItem();
            originItem.setEnableCancel(false);
            originItem.setName("房源来源");
            originItem.setParameter("rent_source");
            List<SearchBarItem> origin = getListBarItemFromTag(originList, false, false);
            originItem.setChildren(origin);
            filterList.add(originItem);
        }
        if (houseFeatureList != null && !houseFeatureList.isEmpty()) {
            SearchBarItem houseFeatureItem = new SearchBarItem();
            houseFeatureItem.setEnableCancel(false);
            houseFeatureItem.setName("房屋亮点");
            houseFeatureItem.setParameter("house_special");
            // Unlike the other groups, feature children can be cancelled, which fits house_special
            // being the one parameter in the multi-choice set below.
            List<SearchBarItem> houseFeature = getListBarItemFromTag(houseFeatureList, false, true);
            houseFeatureItem.setChildren(houseFeature);
            filterList.add(houseFeatureItem);
        }
        // Only house_special is registered as multi-choice; the set is handed to the bar again on
        // every rebuild.
        Set<String> multiSet = new HashSet<>();
        multiSet.add("house_special");
        searchBarView.setMultiSet(multiSet);
        SearchBarItem filter = new SearchBarItem();
        // The root is unnamed and has no parameter; only the groups carry keys.
        filter.setName("");
        filter.setChildren(filterList);
        searchBarData.setMoreMenu(filter);
        return filter;
    }

    /**
     * 展示数据可能有“不限”数据,如果不是排序或价格数据则将其设为默认选中态(!isSortOrPrice)
     *
     * @param list
     * @param isSortOrPrice
     * @param enableCancel
     * @return
     */
    public static List<SearchBarItem> getListBarItemFromTag(List<LookRoommatePublishConfig.TagBean> list,
                                                            boolean isSortOrPrice, boolean enableCancel) {
        // A null or empty source gives a new empty list, so a menu gets empty children rather than
        // null.
        if (list == null || list.isEmpty()) return new ArrayList<>();
        List<SearchBarItem> items = new ArrayList<>(list.size());
        for (LookRoommatePublishConfig.TagBean tag : list) {
            SearchBarItem item = new SearchBarItem();
            item.setName(tag.getTag_name());
            item.setValue(String.valueOf(tag.getTag_id()));
            // Example: for a filter list with the tags "不限" and one other tag, the first is
            // checked when SearchBarUtils.isUnlimited accepts its name; for sort or price lists no
            // entry starts checked.
            if (!isSortOrPrice && SearchBarUtils.isUnlimited(tag.getTag_name())) {
                item.setChecked(true);
            }
            item.setEnableCancel(enableCancel);
            items.add(item);
        }
        return items;
    }

    /**
     * Builds a two-level tree: the root carries name and parameter, each tag becomes a child, and
     * its streets (any type but 2) or rail positions (type 2) become grandchildren. Children and
     * grandchildren share subParameter, so a choice at either level is reported under the same
     * key.
     */
    private SearchBarItem getLocationItem(List<LookRoommatePublishConfig.TagBean> data, String name, String parameter, String subParameter, int type) {
        List<SearchBarItem> regionChildren = new ArrayList<>(20);
        if (data != null && data.size() > 0) {
            for (int j = 0; j < data.size(); j++) {
                LookRoommatePublishConfig.TagBean mapBean = data.get(j);
                SearchBarItem regionChildItem = new SearchBarItem();
                regionChildItem.setName(mapBean.getTag_name());
                regionChildItem.setValue(mapBean.getTag_id());
                regionChildItem.setParameter(subParameter);
                regionChildren.add(regionChildItem);

                List<LookRoommatePublishConfig.TagBean1> childItems;
                if (type == 2) {
                    childItems = mapBean.getRailPosition();
                } else {
                    childItems = mapBean.getStreets();
                }
                // The child has already been added, so a tag without sub-items stays in the menu
                // as a leaf.
                if (childItems == null || childItems.isEmpty()) continue;
                List<SearchBarItem> subLeftItems = new ArrayList<>();
                for (LookRoommatePublishConfig.TagBean1 subItem : childItems) {
                    SearchBarItem subSearchBarItem = new SearchBarItem();
                    subSearchBarItem.setName(subItem.getTag_name());
                    subSearchBarItem.setValue(subItem.getTag_id());
                    subSearchBarItem.setParameter(subParameter);
                    subLeftItems.add(subSearchBarItem);
                }
                regionChildItem.setChildren(subLeftItems);
            }
        }
        SearchBarItem region = new SearchBarItem();
        region.setName(name);
        // The root's value is its display name.
        region.setValue(name);
        region.setParameter(parameter);
        region.setChildren(regionChildren);
        return region;
    }

    public void getLocationData() {
        List<SearchBarItem> locationItems = new ArrayList<>(10);


        String district = "区域";
        if (regionMap != null && regionMap.size() > 0) {
            // District values come from tag ids that initSearchItem rewrote to tag names, with ""
            // for "不限"; type 1 selects streets, and children report under "streetid".
            SearchBarItem districtItem = getLocationItem(regionMap, district, "district", "streetid", 1);
            locationItems.add(districtItem);
        }

        String railway = "地铁";
        if (metroMap != null && metroMap.size() > 0) {
            // Metro children and their rail positions both report under "railPosition".
            SearchBarItem railwayItem = getLocationItem(metroMap, railway, "railway", "railPosition", 2);
            locationItems.add(railwayItem);
        }

        SearchBarItem location = new SearchBarItem();
        location.setName("全南京");
        // The root is checked by default and labelled "全南京"; with both maps empty it has no
        // children.
        location.setChecked(true);
        location.setChildren(locationItems);
        searchBarData.setWeizhiMenu(location);
    }

    private void initView() {
        searchBarView.setOnSearchBarClickListener(this);
        searchBarView.setOnChooseCompletedListener(this);
        searchBarView.setOnMultiChooseListener(this);
        searchBarView.setOnMenuDismissListener(this);
    }

    private void initSearchItem() {

        // With a null profile the fields keep their earlier lists, and the menus are rebuilt from
        // those.
        if (lookRoommateProfile != null) {
            regionMap = lookRoommateProfile.getDistrict();
            if (regionMap != null) {
                // Tag ids are rewritten on the list returned by CopyUtils.cloneList, not on the
                // profile's own list. Example: a tag named "不限" gets id "", and a tag named X gets
                // id X, so districts are sent by name.
                regionMap = CopyUtils.cloneList(regionMap);
                for (int i = 0; i < regionMap.size(); i++) {

                    if ("不限".equals(regionMap.get(i).getTag_name())) {
                        regionMap.get(i).setTag_id("");
                    } else {
                        regionMap.get(i).setTag_id(regionMap.get(i).getTag_name());
                    }

                }
            }

            // The remaining lists are kept exactly as the profile returns them.
            metroMap = lookRoommateProfile.getRailway();
            priceList = lookRoommateProfile.getPrice_map();
            sexList = lookRoommateProfile.getSex();
            houseTypeList = lookRoommateProfile.getHouse_type();
            originList = lookRoommateProfile.getHouse_source_map();
            houseFeatureList = lookRoommateProfile.getHouse_feture();
            sortList = lookRoommateProfile.getOrder_by();
        }

        if (priceList != null) {
            // A new ArrayList holding the same tag objects, so later changes to the list do not
            // touch the profile's list.
            priceList = new ArrayList<>(priceList);
        }

        initSearchBarData();
    }

    @Override
    protected StringBuffer getFilterBuffer(int id, List<SearchBarItem> childs, SearchBarItem filterSearch) {
        StringBuffer buf;
        if (id == R.id.weizhi) {
            buf = new StringBuffer("全南京");
            buildStrFromList(childs, buf);
        } else if (id == R.id.rent) {
            buf = new StringBuffer("租金");
            buildStrFromList(childs, buf);
        } else if (id == R.id.room) {
            buf = new StringBuffer("户型");
            buildStrFromList(childs, buf);
        } else if (id == R.id.filtrate) {
            buf = new StringBuffer("筛选");
            if (filterMoreBuffer != null && filterMoreBuffer.length() > 0) {
                buf.append("_");
                buf.append(filterMoreBuffer.toString());
                // Cleared after one use, so the next call rebuilds the label from filterSearch.
                filterMoreBuffer = null;
            } else {
                String moreFilter = buildMoreFilter(filterSearch);
                if (!TextUtils.isEmpty(moreFilter)) {
                    buf.append("_").append(moreFilter);
                }
            }

        } else {
            buf = new StringBuffer("");
        }
        return buf;
    }


    @Override
    public void onChooseFinished(TextView view, List<SearchBarItem> list, List<Integer> indexList) {
        // Only the sort tab changes its icon; it shows as selected when the first chosen entry is
        // not named "默认". A search starts even when the list is null or empty.
        if (list != null && list.size() > 0) {
            SearchBarItem item = list.get(0);
            int id = view.getId();
            if (id == R.id.sort) {
                boolean selected = !"默认".equals(list.get(0).getName());
                searchBarView.setIcon(selected, view);
            }
        }
        startSearch();
    }

    @Override
    public void onMultiChoose(List<SearchBarItem> list, boolean isReset) {
        // A reset drops the pending filter text and returns without appending.
        if (isReset) {
            filterMoreBuffer = null;
            return;
        }
        if (list == null) return;
        // Example: choices named "A", "" and "B" give "筛选_A_B"; a trailing space is appended, so
        // calls made before getFilterBuffer runs add up in the buffer.
        StringBuilder buf = new StringBuilder("筛选");
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getName();
            if (!TextUtils.isEmpty(name)) {
                buf.append("_");
                buf.append(name);
            }
        }
        if (filterMoreBuffer == null) {
            filterMoreBuffer = new StringBuffer();
        }
        filterMoreBuffer.append(buf).append(" ");
    }

    public void startSearch() {
        if (configListener != null) {
            configListener.onStartSearch();
        }
    }

    @Override
    public HashMap<String, String> getSearchCondition() {
        // The map is rebuilt on each call; the bar's diy_price_start and diy_price_end values go
        // in last and replace any earlier values under those keys.
        HashMap<String, String> paramMap = searchBarData.getParamMap();
        paramMap.putAll(searchBarView.getCustomParams("diy_price_start", "diy_price_end"));
        return paramMap;
    }

    @Override
    public boolean onSearchBarClick(TextView view) {
        int id = view.getId();
        if (type == 1) {
            searchBarView.setMenuY(searchBarView.getHeight());
        }
        if (id == R.id.weizhi) {
            // The int arguments go to setData as given: 2 for location, 0 for rent and sort, and
            // 1, 1 for the filter menu.
            searchBarView.setData(searchBarData.getWeizhiMenu(), 2);
        } else if (id == R.id.rent) {
            searchBarView.setData(searchBarData.getPriceMenu(), 0);
        } else if (id == R.id.filtrate) {
            searchBarView.setData(searchBarData.getMoreMenu(), 1, 1);
        } else if (id == R.id.sort) {
            searchBarView.setData(searchBarData.getSortMenu(), 0);
        }
        // A listener, if any, is told before the dimming view is shown; the return value is always
        // true.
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
        // Undoes onSearchBarClick: hides the dimming view, then notifies the listener.
        if (blackAlphaView != null) {
            blackAlphaView.setVisibility(View.GONE);
        }
        if (popupwindowListener != null) {
            popupwindowListener.onDismiss();
        }
    }

    public void setFilterConditions(FiltrateTransBean filterConditions) {
        this.filterConditions = filterConditions;
    }

    /**
     * Notified by startSearch after every finished single choice.
     */
    public static interface SearchBarConfigListener {
        void onStartSearch();
    }

    public void setConfigListener(SearchBarConfigListener configListener) {
        this.configListener = configListener;
    }

    private LinkedHashMap<ZuFangConfig.TagBean, List<ZuFangConfig.TagBean>> getStreet(List<ZuFangConfig.TagBean> street) {
        return null;
    }


    /**
     * Lets a host react when a menu opens (onSearchBarClick) and when it closes (onMenuDismiss).
     */
    public static interface PopupwindowShowAndCloseListener {
        public void onShow();

        public void onDismiss();
    }


}

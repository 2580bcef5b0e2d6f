/*
 * Builds the trees of SearchBarItem that drive a map search bar's menus, using the
 * per-listing-type options in a HouseProfile. Each public entry point checks its part of the
 * profile, turns lists of strings, tags, maps or metro lines into child items, and wraps them in
 * one root item; missing data yields an empty SearchBarItem rather than null. Groups carry the
 * request parameter name and leaves carry the value sent for it. Separate helpers list which
 * parameters allow several choices per listing type. No state is kept between calls; each call
 * builds new objects.
 */
package com.jalrarix.library.ui.map;

import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.newhouse.model.SecondHouseType;
import com.jalrarix.taofang.net.model.HProfileTag;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.model.Metro;
import com.jalrarix.taofang.net.model.NewProfile;
import com.jalrarix.taofang.net.model.RentProfile;
import com.jalrarix.taofang.net.model.SecondProfile;
import com.jalrarix.taofang.net.model.Station;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapSearchConfig {


    /**
     * Two parameter names joined by a comma, so one custom price entry can stand for a lower and
     * an upper bound.
     */
    public static final String CustomPriceParameter = "from_price,to_price";

    /**
     * New-house metro uses "dttype_id"/"dttag_id", which makes getMetroData send line ids and add
     * a leading default station.
     */
    public static SearchBarItem getNewMetroData(HouseProfile houseProfile, boolean hasUnlimited) {
        if (houseProfile != null && houseProfile.getNewhouse() != null) {
            return getMetroData(houseProfile.getNewhouse().getMetro(), "dttype_id", "dttag_id",hasUnlimited);
        } else {
            return new SearchBarItem();
        }
    }

    /**
     * Resale and rent both use "metroline"/"metro", so lines are sent by name and no default
     * station is added.
     */
    public static SearchBarItem getSellMetroData(HouseProfile houseProfile, boolean hasUnlimited) {
        if (houseProfile != null && houseProfile.getSecondsell() != null) {
            return getMetroData(houseProfile.getSecondsell().getMetro(), "metroline", "metro",hasUnlimited);
        } else {
            return new SearchBarItem();
        }

    }

    public static SearchBarItem getRentMetroData(HouseProfile houseProfile, boolean hasUnlimited) {
        if (houseProfile != null && houseProfile.getRent() != null) {
            return getMetroData(houseProfile.getRent().getMetro(), "metroline", "metro",hasUnlimited);
        } else {
            return new SearchBarItem();
        }
    }

    /**
     * The root item carries metroLineType as its parameter and lines carry metroType, giving a
     * two-level menu of line, then station. An empty or null list returns an empty item, so
     * callers never get null.
     */
    public static SearchBarItem getMetroData(List<Metro> metros, String metroLineType, String metroType, boolean hasUnlimited) {
        if (metros != null && !metros.isEmpty()) {
            List<SearchBarItem> mList = new ArrayList<SearchBarItem>(20);
            for (Metro metro : metros) {

                // With hasUnlimited false, a line whose name isUnlimited accepts is dropped
                // entirely; with true it is kept as a plain entry.
                if (!hasUnlimited && SearchBarUtils.isUnlimited(metro.getName()))
                    continue;
                SearchBarItem item = new SearchBarItem();
                item.setName(metro.getName());
                // Only the "dttype_id" scheme sends the line id; every other scheme sends the line
                // name as its value.
                if ("dttype_id".equals(metroLineType))
                    item.setValue(metro.getId());
                else
                    item.setValue(metro.getName());
                item.setParameter(metroType);
                mList.add(item);

                // A kept unlimited line is already in mList but gets no station children.
                if (SearchBarUtils.isUnlimited(metro.getName()))
                    continue;
                List<Station> stations = metro.getStation();
                if (stations != null && !stations.isEmpty()) {
                    List<SearchBarItem> childrenItems = new ArrayList<SearchBarItem>(20);
                    // For the id scheme the station list starts with a fixed entry of value "0",
                    // so a line can be picked without a station; stations follow in source order.
                    if ("dttype_id".equals(metroLineType)) {
                        SearchBarItem defaultItem = new SearchBarItem();
                        defaultItem.setName("不限");
                        defaultItem.setValue("0");
                        childrenItems.add(defaultItem);
                    }
                    for (Station station : stations) {
                        SearchBarItem childItem = new SearchBarItem();
                        childItem.setName(station.getName());
                        childItem.setValue(station.getId());
                        // The Station itself is kept on the leaf, so the caller can reach its
                        // other fields after a pick.
                        childItem.setBean(station);
                        childrenItems.add(childItem);
                    }
                    item.setChildren(childrenItems);
                }
            }

            // The root's fixed value "metro" and its parameter tell the metro branch apart from
            // the other search groups.
            SearchBarItem metroLineItem = new SearchBarItem();
            metroLineItem.setName("地铁");
            metroLineItem.setValue("metro");
            metroLineItem.setParameter(metroLineType);
            metroLineItem.setChildren(mList);
            return metroLineItem;

        } else {
            return new SearchBarItem();
        }
    }

    /**
     * Builds a group whose only child has an empty name and value, an entry the caller can fill
     * with a typed range; the group is appended to the end of service.
     */
    private static void addCustomPrice(List<SearchBarItem> service, String CustomName, String CustomParameter) {
        SearchBarItem customSearchBarItem = new SearchBarItem();
        customSearchBarItem.setName(CustomName);
        customSearchBarItem.setParameter(CustomParameter);
        SearchBarItem itemNull = new SearchBarItem();
        itemNull.setValue("");
        itemNull.setName("");
        List<SearchBarItem> customSearchBarItemList = new ArrayList<SearchBarItem>(1);
        customSearchBarItemList.add(itemNull);
        customSearchBarItem.setChildren(customSearchBarItemList);
        service.add(customSearchBarItem);
    }

    // 筛选二手房 默认
    public static SearchBarItem getSecondFilterData(HouseProfile houseProfile) {
        if (houseProfile != null && houseProfile.getSecondsell() != null) {
            SecondProfile profile = houseProfile.getSecondsell();
            List<SearchBarItem> searchBarItemList = new ArrayList<SearchBarItem>(10);

            addItem(searchBarItemList, profile.getPrice(),
                    "总价", "price");
            addTagList(searchBarItemList, profile.getRooms(),
                    "户型", "room");
            addTagList(searchBarItemList, profile.getInfofrom_new(),
                    "来源", "infofrom");
            // This flag places the panorama group just after source; the flag checked further down
            // places the same kind of group near the end, and each flag that is on adds its own
            // group.
            if (FunctionConf.isVrAfterFromEnable()) {
                addTagList(searchBarItemList, profile.getKftype(),
                        "全景看房", "is360");
            }
            // Property types go through getHouseType, which leaves out unlimited entries and gives
            // each child the parameter "feature"; the group itself is then renamed and given
            // "infotype".
            if (profile.getPropertytype() != null && !profile.getPropertytype().isEmpty()) {
                SearchBarItem propertyTypeItem = getHouseType(profile.getPropertytype());
                propertyTypeItem.setName("类型");
                propertyTypeItem.setParameter("infotype");
                searchBarItemList.add(propertyTypeItem);
            }

            addItem(searchBarItemList, profile.getBuildarea(),
                    "面积", "buildarea");
            addItem(searchBarItemList, profile.getFitment(),
                    "裝修", "fitment");
            addItem(searchBarItemList, profile.getYears(),
                    "房龄", "years");


            addItem(searchBarItemList, profile.getFloor(),
                    "楼层", "floor");
            addItem(searchBarItemList, profile.getForward(),
                    "朝向", "forward");
            if (FunctionConf.isSearchTaxonlyEnable()) {
                addItem(searchBarItemList, profile.getTaxonlytype(),
                        "税费", "taxonlytype");
            }
            if (FunctionConf.isSearchVrEnable()) {
                addTagList(searchBarItemList, profile.getKftype(),
                        "全景看房", "is360");
            }
            if (FunctionConf.isSearchMrightEnable()) {
                addItem(searchBarItemList, profile.getMright(),
                        "产权", "mright");
            }

            // The root has an empty name and no parameter; only its children, the field groups,
            // carry meaning.
            SearchBarItem dataItem = new SearchBarItem();
            dataItem.setName("");
            dataItem.setChildren(searchBarItemList);
            return dataItem;
        } else {
            return new SearchBarItem();
        }
    }

    // 租房 默认
    public static SearchBarItem getRentFilterData(HouseProfile houseProfile) {
        if (houseProfile != null && houseProfile.getRent() != null) {
            RentProfile profile = houseProfile.getRent();
            ArrayList<SearchBarItem> searchBarItemList = new ArrayList<SearchBarItem>(10);

            addItem(searchBarItemList, profile.getPrice_default(),
                    "租金", "price");
            addTagList(searchBarItemList, profile.getInfofromnew(),
                    "来源", "infofrom");
            addItem(searchBarItemList, profile.getRenttype(),
                    "租赁方式", "renttype");
            addTagList(searchBarItemList, profile.getRooms(),
                    "户型", "room");
            addItem(searchBarItemList, profile.getInfotype(),
                    "物业类型", "infotype");
            addItem(searchBarItemList, profile.getFloor(),
                    "楼层", "floor");
            addItem(searchBarItemList, profile.getFitment(),
                    "裝修", "fitment");

            SearchBarItem dataItem = new SearchBarItem();
            dataItem.setName("");
            dataItem.setChildren(searchBarItemList);
            return dataItem;
        } else {
            return new SearchBarItem();
        }
    }

    // 新房 菜单
    public static SearchBarItem getNewFilterData(HouseProfile houseProfile) {
        if (houseProfile != null && houseProfile.getNewhouse() != null) {
            NewProfile profile = houseProfile.getNewhouse();
            ArrayList<SearchBarItem> searchBarItemList = new ArrayList<SearchBarItem>(10);

            // Sale status comes first and, unlike the other tag groups, keeps every tag, unlimited
            // ones included.
            addTagListFormSellStatus(searchBarItemList, profile.getSellstatus());
            // Price and type come from ordered maps whose keys are labels and values are request
            // values, not from index lists.
            addSearchBarItem(searchBarItemList, getListBarItem(profile.getPriceMap())
                    , "价格", "price");

            addTagList(searchBarItemList, profile.getRoomtag(), "户型", "roomtag_id");
            addTagList(searchBarItemList, profile.getRecommendTag(),
                    "特色", "tag_id");

            addSearchBarItem(searchBarItemList, getListBarItem(profile.getChannelMap()),
                    "类型", "p");

            addTagList(searchBarItemList, profile.getMjtag(), "面积", "mjtagid");
            addTagList(searchBarItemList, profile.getKptag(), "开盘时间", "kptagid");
            addTagList(searchBarItemList, profile.getDecoratetag(),
                    "装修", "decoratetagid");


            SearchBarItem dataItem = new SearchBarItem();
            dataItem.setName("");
            dataItem.setChildren(searchBarItemList);
            return dataItem;
        } else {
            return new SearchBarItem();
        }
    }

    /**
     * These three names match the parameters of the new-house area, feature and sale-status
     * groups, marking them as multi-choice; a new set is built on each call so callers may change
     * it.
     */
    public static Set<String> getMultiChoicesSetNew() {
        Set<String> set = new HashSet<String>();
        set.add("mjtagid");
        set.add("tag_id");
        set.add("salestat");
        return set;
    }

    /**
     * Resale and rent allow no multi-choice groups; an empty set means every group is single
     * choice.
     */
    public static Set<String> getMultiChoicesSetSell() {
        return new HashSet<String>();
    }

    public static Set<String> getMultiChoicesSetRent() {
        return new HashSet<String>();
    }

    /**
     * Wraps an already built child list in a titled group; an empty list adds nothing, which is
     * why getListBarItem returns an empty list instead of null.
     */
    private static void addSearchBarItem(List<SearchBarItem> parent, List<SearchBarItem> itemList,
                                         String itemTitle, String parameter) {
        if (itemList != null && !itemList.isEmpty()) {
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName(itemTitle);
            searchBarItem.setParameter(parameter);
            searchBarItem.setChildren(itemList);
            parent.add(searchBarItem);
        }
    }

    /**
     * Leaf values are list positions, not the strings; with hasUnlimited false, skipped entries
     * leave gaps. If isUnlimited is true for the first of three strings, the other two keep values
     * "1" and "2". Returns the children, or null when the list is empty, and a null parent only
     * skips the add.
     */
    public static List<SearchBarItem> addItem(List<SearchBarItem> parent, List<String> itemList,
                                              String itemTitle, String parameter) {
        if (itemList != null && !itemList.isEmpty()) {
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName(itemTitle);
            searchBarItem.setParameter(parameter);
            List<SearchBarItem> searchBarItemList = getListBarItem(itemList, false);
            searchBarItem.setChildren(searchBarItemList);
            if (parent != null)
                parent.add(searchBarItem);
            return searchBarItemList;
        } else {
            return null;
        }
    }

    /**
     * Keys become names and values become values; a LinkedHashMap keeps the insertion order, so
     * the menu shows entries in the order the profile gave them.
     */
    private static List<SearchBarItem> getListBarItem(LinkedHashMap<String, String> map) {
        if (map != null && !map.isEmpty()) {
            List<SearchBarItem> searchBarItemList = new ArrayList<SearchBarItem>(map.size());
            for (Map.Entry<String, String> m : map.entrySet()) {
                SearchBarItem searchBarItem = new SearchBarItem();
                searchBarItem.setName(m.getKey());
                searchBarItem.setValue(m.getValue());
                searchBarItemList.add(searchBarItem);
            }
            return searchBarItemList;
        } else {
            return new ArrayList<SearchBarItem>();
        }
    }

    /**
     * With hasUnlimited true every string is kept, so values run 0, 1, 2 with no gaps.
     */
    public static List<SearchBarItem> getListBarItem(List<String> itemList, boolean hasUnlimited) {
        if (itemList != null && !itemList.isEmpty()) {
            List<SearchBarItem> searchBarItemList = new ArrayList<SearchBarItem>(itemList.size());
            for (int i = 0; i < itemList.size(); i++) {
                if (hasUnlimited || !SearchBarUtils.isUnlimited(itemList.get(i))) {
                    SearchBarItem item = new SearchBarItem();
                    item.setName(itemList.get(i));
                    item.setValue(i + "");
                    searchBarItemList.add(item);
                }
            }
            return searchBarItemList;
        } else {
            return new ArrayList<SearchBarItem>();
        }
    }

    /**
     * Always returns an item; with no types it has no children. Unlimited types are skipped, and
     * each child sends the type id with the parameter "feature".
     */
    private static SearchBarItem getHouseType(List<SecondHouseType> houseTypeList) {
        SearchBarItem propertyTypeItem = new SearchBarItem();
        if (houseTypeList != null && houseTypeList.size() > 0) {
            List<SearchBarItem> propertyItemList = new ArrayList<SearchBarItem>(houseTypeList.size());
            for (SecondHouseType item : houseTypeList) {
                if (SearchBarUtils.isUnlimited(item.getValue()))
                    continue;

                SearchBarItem itemBean = new SearchBarItem();
                itemBean.setName(item.getValue());
                itemBean.setValue(item.getId());
                itemBean.setParameter("feature");
                propertyItemList.add(itemBean);

            }
            propertyTypeItem.setChildren(propertyItemList);
        }
        return propertyTypeItem;

    }

    /**
     * Tag groups always skip unlimited tags, since skipUnlimited is passed as true.
     */
    private static void addTagList(List<SearchBarItem> parent, List<HProfileTag> itemList,
                                   String itemTitle, String parameter) {
        if (itemList != null && !itemList.isEmpty()) {
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName(itemTitle);
            searchBarItem.setParameter(parameter);
            List<SearchBarItem> searchBarItemList = getListBarItemFromTag(itemList, true);
            searchBarItem.setChildren(searchBarItemList);
            parent.add(searchBarItem);
        }
    }

    /**
     * The tag id is sent as its decimal text, so tag 12 becomes value "12"; with skipUnlimited
     * false all tags are kept.
     */
    public static List<SearchBarItem> getListBarItemFromTag(List<HProfileTag> tagList, boolean skipUnlimited) {
        if (tagList != null && !tagList.isEmpty()) {
            List<SearchBarItem> searchBarItemList = new ArrayList<SearchBarItem>(tagList.size());
            for (HProfileTag tag : tagList) {
                if (!skipUnlimited || !SearchBarUtils.isUnlimited(tag.getTag_name())) {
                    SearchBarItem item = new SearchBarItem();
                    item.setName(tag.getTag_name());
                    item.setValue(String.valueOf(tag.getTag_id()));
                    searchBarItemList.add(item);
                }
            }
            return searchBarItemList;
        } else {
            return new ArrayList<SearchBarItem>();
        }
    }

    /**
     * Title and parameter are fixed here; "salestat" is also listed as multi-choice in
     * getMultiChoicesSetNew.
     */
    private static void addTagListFormSellStatus(List<SearchBarItem> parent, List<HProfileTag> itemList) {
        if (itemList != null && !itemList.isEmpty()) {
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName("销售状态");
            searchBarItem.setParameter("salestat");
            List<SearchBarItem> searchBarItemList = getListBarItemFromSellStatus(itemList);
            searchBarItem.setChildren(searchBarItemList);
            parent.add(searchBarItem);
        }
    }

    /**
     * Same mapping as getListBarItemFromTag, but no tag is filtered, so an empty result only comes
     * from an empty or null input.
     */
    public static List<SearchBarItem> getListBarItemFromSellStatus(List<HProfileTag> tagList) {
        if (tagList != null && !tagList.isEmpty()) {
            List<SearchBarItem> searchBarItemList = new ArrayList<SearchBarItem>(tagList.size());
            for (HProfileTag tag : tagList) {
                SearchBarItem item = new SearchBarItem();
                item.setName(tag.getTag_name());
                item.setValue(String.valueOf(tag.getTag_id()));
                searchBarItemList.add(item);
            }
            return searchBarItemList;
        } else {
            return new ArrayList<SearchBarItem>();
        }
    }

}

/*
 * Builds the option trees for a building search bar: building and unit, house type, floor and sale
 * status. Each method returns a parent SearchBarItem whose parameter is the query key and whose
 * children are the selectable options, and a child may carry its own parameter and children for
 * the next level. The builders mark the option that matches the current block or picture as
 * checked. They also write that option's name onto the matching search bar tab through setBarText,
 * with index 0 for the building tab and 1 for the house type tab. Floor and sale status options
 * come from the parallel name/value arrays held as fields.
 */
package com.jalrarix.library.ui.newhome;

import android.text.TextUtils;

import com.jalrarix.library.searchbar.LoudongSearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.taofang.net.model.HuXingBean;
import com.jalrarix.taofang.net.model.HxBlock;
import com.jalrarix.taofang.net.model.LouDongHouseType;
import com.jalrarix.taofang.net.model.LouDongInfo;
import com.jalrarix.taofang.net.model.LouDongPicInfo;

import java.util.ArrayList;
import java.util.List;

public class LouDongSearchConfig {
    /**
     * Each name array pairs by index with the value array below it; the builders loop over the
     * names length and index the values, so a shorter values array would throw
     * ArrayIndexOutOfBoundsException.
     */
    public final String[] floorNames = new String[]{"全部", "7层以下", "8-14层", "15-22层", "23层以上"};
    /**
     * Each value holds two comma-separated numbers, one for each key in the "floor_min,floor_max"
     * parameter set in getFloorData.
     */
    public final String[] floorValues = new String[]{"0,0", "1,7", "8,14", "15,22", "23,0"};
    public final String[] salestatNames = new String[]{"全部", "不可售", "待售", "在售", "已售"};
    public final String[] salestatValues = new String[]{"0", "1", "2", "3", "4"};

    /**
     * 楼栋信息 （功能：在售 待售）
     */
    public SearchBarItem getUnitData(List<LouDongInfo> loudongInfos, LoudongSearchBar searchBar, String curBlockId, boolean isDoubleUnit) {
        SearchBarItem parent = new SearchBarItem();
        parent.setName("楼栋");
        parent.setValue("");
        parent.setParameter("block_id");

        // With no buildings the caller gets a parent with no children set, and no tab text is
        // changed.
        if (loudongInfos == null || loudongInfos.size() < 1) {   //没有楼栋
            return parent;
        }

        ArrayList<SearchBarItem> houseList = new ArrayList<>();//楼栋list

        for (int i = 0; i < loudongInfos.size(); i++) {
            LouDongInfo louDongInfo = loudongInfos.get(i);
            SearchBarItem houseItem = new SearchBarItem();//某个楼栋

            // A null curBlockId matches nothing; if several buildings share the id, each is
            // checked and the last one's name stays on tab 0.
            if (curBlockId != null && curBlockId.equals(louDongInfo.getBlock_id())) {//匹配当前点击的block_id
                houseItem.setChecked(true);
                searchBar.setBarText(0, louDongInfo.getName());
            }

            houseItem.setName(louDongInfo.getName());
            houseItem.setValue(louDongInfo.getBlock_id());
            houseItem.setParameter("unit");

            ArrayList<SearchBarItem> unitItems = new ArrayList<>();
            if (louDongInfo != null && louDongInfo.getUnitlist() != null && louDongInfo.getUnitlist().size() > 0) {
                // Runs size + 1 times: index 0 is the 不限 entry with value "0", and j - 1 maps the
                // rest onto the list, so units ["1","2"] give 不限/0, 1单元/1, 2单元/2.
                for (int j = 0; j <= louDongInfo.getUnitlist().size(); j++) {
                    SearchBarItem unitItem = new SearchBarItem();//某个单元

                    if (j == 0) {
                        unitItem.setName("不限");
                        unitItem.setValue("0");
                    } else {
                        String unitValue = louDongInfo.getUnitlist().get(j - 1);
                        unitItem.setName(unitValue + "单元");
                        unitItem.setValue(unitValue);
                    }

                    unitItems.add(unitItem);
                }
            }
            // Only the matched building gets a default unit, the leading 不限 entry.
            if (houseItem.isChecked() && unitItems.size() > 0) {//第一次进来，选中第一个单元
                unitItems.get(0).setChecked(true);
            }
            houseItem.setChildren(unitItems);
            houseList.add(houseItem);
        }

        // With no block id, the first building and its first unit are selected by default; a
        // non-empty id that matches nothing leaves every item unchecked.
        if (TextUtils.isEmpty(curBlockId) && houseList.size() > 0) {//第一次进来，选中第一个楼栋，选中第一个单元
            houseList.get(0).setChecked(true);
            searchBar.setBarText(0, houseList.get(0).getName());

            if (houseList.get(0).getChildren() != null && houseList.get(0).getChildren().size() > 0) {
                houseList.get(0).getChildren().get(0).setChecked(true);
            }
        }
        parent.setChildren(houseList);

        return parent;
    }

    /**
     * 楼栋信息 (功能：楼栋形状图 鸟瞰图)
     */
    public SearchBarItem getUnitData(List<LouDongPicInfo> loudongInfos, LoudongSearchBar searchBar, int curPicId, String curBlockId, boolean isDoubleUnit) {
        SearchBarItem parent = new SearchBarItem();
        parent.setName("楼栋");

        if (loudongInfos == null || loudongInfos.size() < 1) {   //没有楼栋
            return parent;
        }

        ArrayList<SearchBarItem> louDongItems = new ArrayList<>();//楼栋list

        for (int i = 0; i < loudongInfos.size(); i++) {
            LouDongPicInfo info = loudongInfos.get(i);
            SearchBarItem louDongItem = new SearchBarItem();

            // curPicId is a position in loudongInfos, not an id, so 0 selects the first picture.
            if (i == curPicId) {
                louDongItem.setChecked(true);
                searchBar.setBarText(0, info.getName());
            }

            louDongItem.setName(info.getName());
            // The picture level carries no value of its own; the block_id parameter names what its
            // children carry.
            louDongItem.setValue("");
            louDongItem.setParameter("block_id");

            ArrayList<SearchBarItem> houseItems = new ArrayList<>();//该图下的楼栋list
            // A picture without buildings gets no children set at all, rather than an empty list.
            if (info != null && info.getBlocklist() != null && info.getBlocklist().size() > 0) {
                List<LouDongInfo> louDongInfoList = info.getBlocklist();

                for (int j = 0; j < louDongInfoList.size(); j++) {
                    SearchBarItem houseItem = new SearchBarItem();//某个楼栋
                    LouDongInfo louDongInfo = louDongInfoList.get(j);
                    // The block match runs across every picture, so a building can be checked
                    // under a picture that is not.
                    if (curBlockId != null && curBlockId.equals(louDongInfo.getBlock_id())) {//匹配当前点击的block_id
                        houseItem.setChecked(true);
                        searchBar.setBarText(0, louDongInfo.getName());
                    }
                    houseItem.setName(louDongInfo.getName());
                    houseItem.setValue(louDongInfo.getBlock_id());
                    houseItem.setParameter("unit");
                    ArrayList<SearchBarItem> unitItems = new ArrayList<>();//某楼栋的单元list

                    if (louDongInfo != null && louDongInfo.getUnitlist() != null && louDongInfo.getUnitlist().size() > 0) {
                        // Same size + 1 layout as the first overload: the 不限 entry first, then one
                        // entry per unit.
                        for (int k = 0; k <= louDongInfo.getUnitlist().size(); k++) {
                            SearchBarItem unitItem = new SearchBarItem();//某个单元

                            if (k == 0) {
                                unitItem.setName("不限");
                                unitItem.setValue("0");

                            } else {
                                String unitValue = louDongInfo.getUnitlist().get(k - 1);
                                unitItem.setName(unitValue + "单元");
                                unitItem.setValue(unitValue);

                            }

                            unitItems.add(unitItem);
                        }
                        // Unlike the first overload, nothing is selected by default when no
                        // building matches curBlockId.
                        if (houseItem.isChecked() && unitItems.size() > 0) {//第一次进来，选中第一个单元
                            unitItems.get(0).setChecked(true);
                        }
                        houseItem.setChildren(unitItems);
                    }
                    houseItems.add(houseItem);
                }

                louDongItem.setChildren(houseItems);
            }

            louDongItems.add(louDongItem);
        }
        parent.setChildren(louDongItems);

        return parent;
    }

    /**
     * 户型
     */
    public SearchBarItem getHouseTypeData(List<LouDongInfo> loudongInfos, int loudongIndex, LoudongSearchBar searchBar, String curPicId) {
        SearchBarItem parent = new SearchBarItem();
        parent.setParameter("hx");
        parent.setName("户型");
        parent.setValue("");
        if (loudongInfos == null || loudongInfos.size() < 1) {   //没有楼栋
            return parent;
        }
        ArrayList<SearchBarItem> houseType = new ArrayList<>();

        // loudongIndex picks the one building whose house types are listed, and must be a valid
        // index into loudongInfos.
        List<LouDongHouseType> hxlist = loudongInfos.get(loudongIndex).getHxlist();
        if (hxlist != null && hxlist.size() > 0) {
            // Index 0 is the 全部 entry with an empty value; i - 1 maps the rest onto hxlist, each
            // option showing pic_desc and sending pic_id.
            for (int i = 0; i <= hxlist.size(); i++) {
                SearchBarItem houseTypeItem = new SearchBarItem();
                if (i == 0) {
                    houseTypeItem.setName("全部");
                    houseTypeItem.setValue("");
                } else {
                    LouDongHouseType louDongHouseType = hxlist.get(i - 1);
                    houseTypeItem.setName(louDongHouseType.getPic_desc());
                    houseTypeItem.setValue(louDongHouseType.getPic_id());

                }
                houseType.add(houseTypeItem);
            }
        }

        if (houseType.size() > 0) { //第一次进来，选中第一个户型
            // The 全部 entry has an empty value, so it can only be matched when curPicId is
            // non-empty and equals a real pic_id.
            if (!TextUtils.isEmpty(curPicId)) {//第一次进来，选中
                for (SearchBarItem item : houseType) {
                    if (curPicId.equals(item.getValue())) {//匹配当前点击的户型 pic_id
                        item.setChecked(true);
                        // Tab 1 is the house type tab; it keeps its current text when nothing
                        // matches.
                        searchBar.setBarText(1, item.getName());
                    }
                }
            } else {
                // The default case checks 全部 without touching the tab text.
                houseType.get(0).setChecked(true);
            }
        }

        parent.setChildren(houseType);

        return parent;
    }

    /**
     * 楼层
     */
    public SearchBarItem getFloorData() {
        SearchBarItem parent = new SearchBarItem();
        parent.setParameter("floor_min,floor_max");
        parent.setName("楼层");
        parent.setValue("");

        int len = floorNames.length;
        List<SearchBarItem> floors = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            SearchBarItem floor = new SearchBarItem();
            floor.setValue(floorValues[i]);
            floor.setName(floorNames[i]);
            floors.add(floor);
        }
        // Checks the first option, 全部 with value "0,0", as the default.
        floors.get(0).setChecked(true);

        parent.setChildren(floors);
        return parent;
    }

    /**
     * 销售状态
     */
    public SearchBarItem getSaleStateData() {
        SearchBarItem parent = new SearchBarItem();
        parent.setParameter("salestat");
        parent.setName("销售状态");
        parent.setValue("");

        int len = salestatNames.length;
        List<SearchBarItem> salesstats = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            SearchBarItem salesstat = new SearchBarItem();
            salesstat.setName(salestatNames[i]);
            salesstat.setValue(salestatValues[i]);
            salesstats.add(salesstat);
        }
        // Checks the first option, 全部 with value "0", as the default.
        salesstats.get(0).setChecked(true);
        parent.setChildren(salesstats);
        return parent;
    }

    /**
     * Builds the building tree from the navigation list, flat when the project is not split into
     * phases and nested by phase otherwise.
     */
    public SearchBarItem getUnitData(List<HuXingBean.RoomsNavBean> roomsNavBeanList, LoudongSearchBar searchBar) {
        SearchBarItem parent = new SearchBarItem();
        parent.setName("全部楼栋");
        parent.setValue("");
        List<SearchBarItem> houseList = new ArrayList<>();//楼栋list
        // A list of exactly two entries counts as the unphased case, and only the second entry's
        // blocklist is read; the first entry adds no options.
        if (roomsNavBeanList.size() == 2) {//不分期的情况
            parent.setParameter("block_id");
            List<HxBlock> blocklist = roomsNavBeanList.get(1).getBlocklist();
            for (int i = 0; i < blocklist.size(); i++) {
                SearchBarItem houseItem = new SearchBarItem();//某个楼栋
                houseItem.setName(blocklist.get(i).getName());
                houseItem.setValue(blocklist.get(i).getBlock_id());
                houseList.add(houseItem);
            }
            parent.setChildren(houseList);
        } else {//分期的情况
            // Here the top level selects a phase by airscape_id, and each phase's children select
            // a building by block_id.
            parent.setParameter("airscape_id");
            for (int i = 0; i < roomsNavBeanList.size(); i++) {
                SearchBarItem houseItem = new SearchBarItem();//一个分期
                houseItem.setName(roomsNavBeanList.get(i).getName());
                houseItem.setValue(roomsNavBeanList.get(i).getAirscape_id());
                houseItem.setParameter("block_id");
                List<SearchBarItem> louList = new ArrayList<>();//一个分期楼栋list
                List<HxBlock> blocklist = roomsNavBeanList.get(i).getBlocklist();
                for (int j = 0; j < blocklist.size(); j++) {
                    SearchBarItem louItem = new SearchBarItem();//分期某个楼栋
                    louItem.setName(blocklist.get(j).getName());
                    louItem.setValue(blocklist.get(j).getBlock_id());
                    louList.add(louItem);
                }
                houseItem.setChildren(louList);
                houseList.add(houseItem);
            }
        }
        // The tab text is set to the parent's 全部楼栋 label, not to the name of the checked first
        // child.
        if (houseList.size() > 0) {
            houseList.get(0).setChecked(true);
            searchBar.setBarText(0, parent.getName());
        }
        parent.setChildren(houseList);

        return parent;
    }
}

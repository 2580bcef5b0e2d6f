/*
 * Builds the SearchBarItem trees behind the building-room filter bar: a unit or building filter, a
 * fixed floor-range filter and a fixed sale-state filter. Each builder gives the root a query
 * parameter name and a list of children whose values are sent for that parameter, and checks the
 * first child. The unit builders also write a label onto bar slot 0 when children exist.
 */
package com.jalrarix.newhouse.ui.newhome;

import com.jalrarix.newhouse.searchbar.LoudongSearchBar;
import com.jalrarix.newhouse.searchbar.SearchBarItem;
import com.jalrarix.taofang.net.model.HxBlock;
import com.jalrarix.taofang.net.model.HxDetail;

import java.util.ArrayList;
import java.util.List;

public class LouDongSearchConfig {
    /**
     * Builds a building filter from navigation entries. With exactly two entries, only the second
     * entry's blocks become children under block_id. Any other count gives an airscape_id level,
     * with each entry's blocks nested under block_id. When children exist, the first is checked
     * and slot 0 shows 全部楼栋.
     */
    public SearchBarItem getUnitData(List<HxDetail.DataBean.RoomsNavBean> roomsNav, LoudongSearchBar searchBar) {


        SearchBarItem unitData = new SearchBarItem();
        unitData.setName("全部楼栋");
        unitData.setValue("");
        List<SearchBarItem> children = new ArrayList<>();
        if (roomsNav.size() == 2) {//单级楼栋
            unitData.setParameter("block_id");
            List<HxBlock> blocklist = roomsNav.get(1).getBlocklist();
            int length = blocklist.size();
            for (int i = 0; i < length; i++) {
                SearchBarItem searchBarItem = new SearchBarItem();
                searchBarItem.setName(blocklist.get(i).getName());
                searchBarItem.setValue(blocklist.get(i).getBlock_id());
                children.add(searchBarItem);
            }
            unitData.setChildren(children);
        } else {//两级楼栋
            unitData.setParameter("airscape_id");
            int length = roomsNav.size();
            for (int i = 0; i < length; i++) {
                SearchBarItem searchBarItem = new SearchBarItem();
                searchBarItem.setName(roomsNav.get(i).getName());
                searchBarItem.setValue(roomsNav.get(i).getAirscape_id());
                searchBarItem.setParameter("block_id");
                List<SearchBarItem> mChildren = new ArrayList<>();
                List<HxBlock> blocklist = roomsNav.get(i).getBlocklist();
                int mLength = blocklist.size();
                for (int j = 0; j < mLength; j++) {
                    SearchBarItem msearchBarItem = new SearchBarItem();
                    msearchBarItem.setName(blocklist.get(j).getName());
                    msearchBarItem.setValue(blocklist.get(j).getBlock_id());
                    mChildren.add(msearchBarItem);
                }
                searchBarItem.setChildren(mChildren);
                children.add(searchBarItem);
            }
        }
        if (children.size() > 0) {
            children.get(0).setChecked(true);
            searchBar.setBarText(0, unitData.getName());
        }
        unitData.setChildren(children);
        return unitData;
    }

    /**
     * Builds the filter for parameter unit, where each unit string u becomes name u+"单元" with
     * value u. With isShowAll, a 全部单元 entry valued "0" comes first, so ["1","2"] gives 全部单元, 1单元,
     * 2单元, with 全部单元 checked and shown. Without it, 1单元 is checked and shown. An empty list
     * without isShowAll leaves no children and the bar text untouched.
     */
    public SearchBarItem getUnitData(List<String> roms, LoudongSearchBar searchBar, boolean isShowAll) {
        SearchBarItem unitData = new SearchBarItem();
        unitData.setParameter("unit");
        unitData.setName("单元");
        unitData.setValue("");
        int length = roms.size();
        // Capacity leaves room for the optional all-units entry.
        List<SearchBarItem> children = new ArrayList<>(roms.size() + 1);

        if (isShowAll) {
            SearchBarItem allitem = new SearchBarItem();
            allitem.setName("全部单元");
            allitem.setValue("0");
            children.add(allitem);
        }

        for (int i = 0; i < length; i++) {
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName(roms.get(i) + "单元");
            searchBarItem.setValue(roms.get(i));
            children.add(searchBarItem);
        }

        if (children.size() > 0) {
            children.get(0).setChecked(true);
            searchBar.setBarText(0, children.get(0).getName());
        }
        unitData.setChildren(children);
        return unitData;

    }

    /**
     * Names and values are paired by index and must keep the same length, since getFloorData
     * indexes both up to the names' length. For example, index 2 pairs 8-14层 with "8,14" under
     * floor_min,floor_max.
     */
    public final String[] floorNames = new String[]{"全部", "7层以下", "8-14层", "15-22层", "23层以上"};

    public final String[] floorValues = new String[]{"0,0", "1,7", "8,14", "15,22", "23,0"};

    public SearchBarItem getFloorData() {
        SearchBarItem floorData = new SearchBarItem();
        floorData.setParameter("floor_min,floor_max");
        floorData.setName("楼层");
        floorData.setValue("");
        int length = floorNames.length;
        List<SearchBarItem> children = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setValue(floorValues[i]);
            searchBarItem.setName(floorNames[i]);
            children.add(searchBarItem);
        }
        // Index 0 always exists because the arrays are fixed and non-empty, so 全部 starts checked.
        children.get(0).setChecked(true);
        floorData.setChildren(children);
        return floorData;
    }

    /**
     * Paired by index like the floor arrays, so 在售 sends salestat "3".
     */
    public final String[] salestatNames = new String[]{"全部", "不可售", "待售", "在售", "已售"};

    public final String[] salestatValues = new String[]{"0", "1", "2", "3", "4"};

    public SearchBarItem getSaleStateData() {
        SearchBarItem salestatData = new SearchBarItem();
        salestatData.setParameter("salestat");
        salestatData.setName("销售状态");
        salestatData.setValue("");
        int length = salestatNames.length;
        List<SearchBarItem> children = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            SearchBarItem searchBarItem = new SearchBarItem();
            searchBarItem.setName(salestatNames[i]);
            searchBarItem.setValue(salestatValues[i]);
            children.add(searchBarItem);
        }
        children.get(0).setChecked(true);
        salestatData.setChildren(children);
        return salestatData;
    }
}

/*
 * Holds the house-list filter state and turns it into request values through its getters. Most
 * selections are stored as FilterModel.KeyValue objects or lists, and each getter recomputes its
 * private backing field from the matching selection on every call, so those fields only cache the
 * last result. A missing selection gives NO_NUM for the int filters and null for the string
 * filters. Location ids, order and money are public fields that callers assign directly.
 */
package com.jalrarix.library.fragment.mazn.filter;

import com.jalrarix.library.fragment.mazn.bar.FilterModel;
import com.jalrarix.taofang.net.model.azn.AreaLocationModel;
import com.jalrarix.taofang.net.model.azn.ConditionMoneyModel;

import java.util.List;

public class HouseFilterData {
    private static final int NO_NUM = 0; // 不限

    private int houseType = NO_NUM; // 类型
    private int leaseType = NO_NUM;
    private int roomType = NO_NUM; // 户型
    private int renovation = NO_NUM;// 装修
    private int orientation = NO_NUM;// 朝向
    private int panorama;// 全景

    public String area_id;// 区域
    public String sl_id;// 地铁
    public String ss_id;// 站点
    public String plate_id;// 板块
    public String order_by; // 排序
    public AreaLocationModel location;

    private String rent;
    private String roomSize;// 面积最小,最大
    private String facilities;// 配套设施
    private String special;// 特色（标签）

    public ConditionMoneyModel money;
    public FilterModel.KeyValue panoramaTypeData;
    public FilterModel.KeyValue roomSizeData; // 面积
    public FilterModel.KeyValue renovationData; // 装修
    public FilterModel.KeyValue orientationData; // 朝向
    private FilterModel.KeyValue houseTypeData;
    public FilterModel.KeyValue leaseTypeData;
    public FilterModel.KeyValue roomTypeData;
    public List<FilterModel.KeyValue> facilitiesList; // 配套设施
    public List<FilterModel.KeyValue> specialList; // 特色


    /**
     * Joins the keys with commas, e.g. keys 2 and 5 give "2,5"; an empty list gives null rather
     * than an empty string, and the endsWith check strips the trailing comma.
     */
    private String getSendData(List<FilterModel.KeyValue> values) {
        if (values.size() <= 0) {
            return null;
        }
        StringBuilder aBuffer = new StringBuilder();
        for (FilterModel.KeyValue dto : values) {
            aBuffer.append(dto.key).append(",");
        }

        String str = aBuffer.toString();
        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Rebuilt from facilitiesList on every call; a null list gives null.
     */
    public String getFacilities() {
        if (facilitiesList != null) {
            facilities = getSendData(facilitiesList);
        } else {
            facilities = null;
        }
        return facilities;
    }

    public String getSpecial() {
        if (specialList != null) {
            special = getSendData(specialList);
        } else {
            special = null;
        }
        return special;
    }

    /**
     * Formats the selected size as "min,max", e.g. 50 and 90 give "50,90"; no selection gives
     * null.
     */
    public String getRoomSize() {
        if (roomSizeData != null) {
            roomSize = roomSizeData.getMin() + "," + roomSizeData.getMax();
        } else {
            roomSize = null;
        }
        return roomSize;
    }

    /**
     * Casts the selected key to int and falls back to NO_NUM when no renovation is selected.
     */
    public int getRenovation() {
        if (renovationData != null)
            renovation = (int) renovationData.key;
        else
            renovation = NO_NUM;
        return renovation;
    }

    public int getOrientation() {
        if (orientationData != null)
            orientation = (int) orientationData.key;
        else
            orientation = NO_NUM;
        return orientation;
    }

    public int getPanorama() {
        if (panoramaTypeData != null)
            panorama = (int) panoramaTypeData.key;
        else
            panorama = NO_NUM;
        return panorama;
    }

    public int getHouseType() {
        if (houseTypeData != null)
            houseType = (int) houseTypeData.key;
        else
            houseType = NO_NUM;
        return 1;
    }

    public int getLeaseType() {
        if (leaseTypeData != null)
            leaseType = (int) leaseTypeData.key;
        else
            leaseType = NO_NUM;
        return leaseType;
    }

    public int getRoomType() {
        if (roomTypeData != null)
            roomType = (int) roomTypeData.key;
        else
            roomType = NO_NUM;
        return roomType;
    }

    /**
     * The range string comes from ConditionMoneyModel.getRentRang; no money selection gives null.
     */
    public String getRent() {
        if (money != null) {
            rent = money.getRentRang();
        } else {
            rent = null;
        }
        return rent;
    }

}

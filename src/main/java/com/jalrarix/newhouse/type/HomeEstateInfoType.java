/*
 * Maps estate section codes 1 to 7 to labelled constants; lookup goes by code, so declaring
 * NEAR_OPEN (5) after VR_HOUSE (6) changes only the order of values(), not any lookup result.
 */
package com.jalrarix.newhouse.type;

public enum HomeEstateInfoType {

    DONGTAI("楼盘动态", 1),
    VR_NEW("VR楼盘", 2),
    ZHIMAI("直卖楼盘", 3),
    KANFANGTUAN("看房团", 4),
    VR_HOUSE("VR房源", 6),
    NEAR_OPEN("近期开盘", 5),
    CUSTOM("自定义", 7);

    String name;
    int type;

    HomeEstateInfoType(String name, int id) {
        this.name = name;
        this.type = id;
    }


    public int getType() {
        return type;
    }

    public static HomeEstateInfoType getType(int type) {
        for (HomeEstateInfoType item : values()) {
            if (item.type == type)
                return item;
        }
        // Unlike the other code lookups, an unknown code gives null here, so callers have to check
        // for it.
        return null;
    }

}

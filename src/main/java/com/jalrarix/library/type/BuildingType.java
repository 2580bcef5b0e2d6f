/*
 * Maps the integer house-category codes 1–4 to constants and back; an unknown code falls back to
 * NEW rather than null.
 */
package com.jalrarix.library.type;

/**
 * 房源类型
 */
public enum BuildingType {
    /** 新房 */
    NEW(1),
    /** 二手房 */
    SECOND(2),
    /** 租房 */
    RENT(3),
    /** 小区 */
    BLOCK(4);


    int type;

    BuildingType(int type) {
        this.type = type;
    }

    /**
     * Linear scan over values(); e.g. getType(4) returns BLOCK and getType(9) returns NEW.
     */
    public static BuildingType getType(int type) {
        for (BuildingType item : values()) {
            if (item.type == type) return item;
        }
        return NEW;
    }

    public int getType() {
        return type;
    }
}

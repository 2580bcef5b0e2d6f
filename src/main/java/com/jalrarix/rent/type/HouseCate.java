/*
 * Maps integer keys to house categories, each with a display label. Lookup by key returns the
 * first category when no key matches.
 */
package com.jalrarix.rent.type;

public enum HouseCate {
    RENT_HOUSE(1, "租房"),
    GONGYU_ZJ(2, "公寓整租"),
    GONGYU_HZ(3, "公寓合租"),
    GONGYU_JZ(4, "公寓集中式"),;
    int key;
    String value;

    HouseCate(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public static HouseCate getType(int key){
        for(HouseCate cate : values()){
            if(cate.key == key){
                return cate;
            }
        }

        // Any unknown key, such as 0 or 9, resolves to RENT_HOUSE.
        return RENT_HOUSE;
    }

    public String getValue() {
        return value;
    }
}

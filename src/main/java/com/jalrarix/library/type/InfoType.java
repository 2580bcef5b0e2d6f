/*
 * Labels for rental property categories with ids 0–6, where 0 means no restriction.
 */
package com.jalrarix.library.type;

/**
 * 房屋出租信息类型：0为不限,1为住宅，2为别墅，3为写字楼，4为商铺，5为厂房仓库,6为车库车位
 */
public enum InfoType {

    ALL("不限", 0),
    RESIDENCE("住宅", 1),
    VILLA("别墅", 2),
    OFFICE("写字楼", 3),
    SHOP("商铺", 4),
    PLANT("厂房仓库", 5),
    STALL("车库车位", 6);

    private String name;

    /**
     * Package-private with no getter or lookup here, so only code in the same package can read it.
     */
    int id;

    InfoType(String name, int id) {
        this.name = name;
        this.id = id;
    }


    public String getName() {
        return name;
    }
}

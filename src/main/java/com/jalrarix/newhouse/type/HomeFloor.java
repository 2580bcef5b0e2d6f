/*
 * Lists home page floor kinds, each with a numeric id, an open flag and a name. Both the flag and
 * the name can be changed. getHomeFloor maps an id to its constant and falls back to DEFAULE (id
 * 0); reset clears every open flag. Each enum constant is a single shared instance, so setOpen and
 * setFloorName change state that every caller sees, and that state lasts until it is set again.
 */
package com.jalrarix.newhouse.type;

public enum HomeFloor {

    DEFAULE(0, false, "默认"),
    SINGLE_BANNER(1, false, "横幅广告"),
    BANNER(3, true,"轮播广告"),
    CATEGORY(4,true,"功能入口"),
    TOP_NEWS(6,false,"头条资讯"),
    FEATURES(13,false,"精选栏目"),
    PRICE_TREND(9,false,"房价走势"),
    FBS_CARD(14,false,"房博士卡片"),
    XIAOE(20, false, "小鹅通"),
    FOUND_HOUSE(15, false, "发现好房"),
    FLOAT_MARKET(17, false, "悬浮广告"),
    LADDER(22, false, "阶梯团"),
    FIND_HOUSE(23, false, "帮你找房"),
    TOGETHER(24, false, "聚合入口"),
    PUBLISH(25, false, "我的发布"),
    FBS_QA(27, false, "房博士卡片"),
    VIDEOS(28, false, "视频直播");


    int id;
    boolean isOpen;
    String floorName;

    HomeFloor(int id, boolean isOpen, String floorName) {
        this.id = id;
        this.isOpen = isOpen;
        this.floorName = floorName;
    }

    public int getId() {
        return id;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public static HomeFloor getHomeFloor(int id) {

        for (HomeFloor floor : values()) {
            if (floor.id == id)
                return floor;
        }
        return DEFAULE;
    }

    /**
     * Only BANNER and CATEGORY start open; after reset those two are closed as well, because their
     * initial flags are not restored.
     */
    public static void reset() {
        for (HomeFloor item : values()) {
            item.setOpen(false);
        }
    }
}

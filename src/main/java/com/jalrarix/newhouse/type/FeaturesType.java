/*
 * Maps integer codes 1 to 5 to constants that each carry a display label; getType returns the
 * constant whose code matches, or NEWS when no code matches.
 */
package com.jalrarix.newhouse.type;

public enum  FeaturesType {
    NEWS(1,"普通资讯"),
    LIVE(2,"直播资讯"),
    INTERACTIVE(3,"互动话题"),
    POST(4,"互动话题"),
    OPEN(5,"开盘直击");

    int type;
    String name;
    FeaturesType(int type,String name) {
        this.type = type;
        this.name = name;
    }

    public static FeaturesType getType(int type) {
        for (FeaturesType item : FeaturesType.values()) {
            if (item.type == type) {
                return item;
            }
        }
        return FeaturesType.NEWS;
    }
}

/*
 * Maps the video item codes 1 and 2 to constants.
 */
package com.jalrarix.library.type;

/**
 * 首页视频类型
 */
public enum HomeVideoType {
    /**直播*/
    LIVE(1),
    /**视频*/
    VIDEO(2);

    int type;

    HomeVideoType(int type) {
        this.type = type;
    }

    /**
     * Unknown codes fall back to LIVE; e.g. getType(0) returns LIVE.
     */
    public static HomeVideoType getType(int type){
        for (HomeVideoType item : values()) {
            if (item.type == type) return item;
        }
        return LIVE;
    }


    public int getType() {
        return type;
    }
}

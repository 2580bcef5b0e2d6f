/*
 * Pairs each history record kind with an integer code and a String name, and maps codes back to
 * constants.
 */
package com.jalrarix.library.type;

/**
 * 历史记录类型
 */
public enum HistoryType {

    /** 收藏 */
    COLLECT(1,"fav"),
    /** 经纪人点击 */
    CALL(2,"call"),
    /** 浏览 */
    VIEW(3,"browse"),
    /** 历史搜索 */
    KEYSEARCH(4,"keysearch"),
    /** 赏金 */
    AWARD(12,"award"),
    /** 看房团 */
    KANFANGTUAN(13,"KANFANGTUAN"),
    SUBSCRIBE(14,"SUBSCRIBE"),
    YUYUEKANFANG(15,"YUYUEKANFANG");

    int type;
    /**
     * The name strings mix lowercase and uppercase; getName() returns them exactly as written
     * here.
     */
    String name;

    HistoryType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Unknown codes default to VIEW; e.g. getType(5) returns VIEW, because the codes jump from 4
     * to 12.
     */
    public static HistoryType getType(int type){
        for (HistoryType item : values()){
            if (item.type ==type) return item;
        }
        return VIEW;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}

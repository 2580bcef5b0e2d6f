/*
 * News tab kinds whose codes 0–3 follow declaration order.
 */
package com.jalrarix.library.type;

/**
 * 资讯页tab类型
 */
public enum NewsTabType {
    TOUTIAO(0),
    DAOGOU(1),
    HANGQING(2),
    ZHIJI(3);

    int type;

    NewsTabType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Unknown codes, such as 4, fall back to TOUTIAO, the tab with code 0.
     */
    public static NewsTabType getType(int type) {
        for (NewsTabType tab : NewsTabType.values()) {
            if (tab.type == type) {
                return tab;
            }
        }
        return TOUTIAO;
    }
}

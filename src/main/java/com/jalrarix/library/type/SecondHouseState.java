/*
 * Second-hand listing tags, each with a code and a label, looked up from a String code.
 */
package com.jalrarix.library.type;

import android.text.TextUtils;

/**
 * 二手房状态标签
 */
public enum SecondHouseState {
    JISHOU(1, "急售"),
    REAL(2, "验真"),
    NOFEE(3, "免佣金"),
    JI_NOFEE(4, "急售+免佣金"),
    /**
     * DEFAULE (code 0) is declared last; order does not affect lookup because each code is unique.
     */
    DEFAULE(0, "没有任何标签"),
    ;

    int type;
    String name;

    SecondHouseState(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Null or empty keys return DEFAULE at once; other keys are matched as text, e.g. "4" gives
     * JI_NOFEE and "5" gives DEFAULE.
     */
    public static SecondHouseState getType(String key) {
        if (TextUtils.isEmpty(key)) {
            return DEFAULE;
        }

        for (SecondHouseState item : values()) {
            if (key.equals(String.valueOf(item.type))) return item;
        }
        return DEFAULE;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}

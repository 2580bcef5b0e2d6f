/*
 * Package kinds, each with a code, a comma-separated type string sent to the server and a display
 * name. parseType maps a single type back to its kind.
 */
package com.jalrarix.publish.type;

import android.text.TextUtils;

public enum PackageType {
    PUSH(2, "2", "购买推广"),
    REFRESH(3, "3,4", "购买刷新"),
    SURVEY(5, "5", "实勘服务"),
    REFRESH_NJ(6, "3,6", "购买刷新");


    private int code;
    private String type;
    private String name;

    PackageType(int code, String type, String name) {
        this.code = code;
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Uses substring containment in declaration order, so "3" returns REFRESH rather than
     * REFRESH_NJ and "6" returns REFRESH_NJ. A null, empty or unmatched code returns SURVEY.
     */
    public static PackageType parseType(String code) {
        if (TextUtils.isEmpty(code)) return SURVEY;
        for (PackageType value : values()) {
            if (value.type.contains(code))
                return value;
        }
        return SURVEY;
    }

}

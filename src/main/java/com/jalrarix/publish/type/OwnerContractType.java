/*
 * Owner certificate kinds, each with a numeric code and a display name that toString returns.
 * Codes are exposed and compared as decimal strings.
 */
package com.jalrarix.publish.type;

import android.text.TextUtils;

/**
 * 业主证件
 */
public enum OwnerContractType {

    SUOYOUQUAN(0, "房屋所有权号"),
    BUDONGCHANQUAN(1, "不动产权证号"),
    SHANGPINHETONG(2, "商品房预(现)售合同号"),
    /**
     * No constant has code 3.
     */
    QIUQUAN(4, "丘权号");


    private int code;
    private String name;

    OwnerContractType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Returns null for a null or empty code. Matching is exact on the decimal string, so "3" or
     * "01" falls back to the SUOYOUQUAN name.
     */
    public static String getNameByCode(String code) {
        if (TextUtils.isEmpty(code)) return null;
        for (OwnerContractType contractType : OwnerContractType.values()) {
            if (String.valueOf(contractType.code).equals(code)) return contractType.name;
        }
        return SUOYOUQUAN.name;
    }

    public String getCode() {
        return String.valueOf(code);
    }
}

/*
 * Pairs a name with an optional View, and counts two instances as equal when their names match, so
 * List lookups such as indexOf or contains can use a name-only probe. The public constants are
 * ready-made name values.
 */
package com.jalrarix.block.module;

import android.view.View;

public class BlockDetailNavagator {
    public static final String ESFTJ = "二手房推荐";
    public static final String ZFTJ = "租房推荐";
    public static final String JGZS = "价格走势";
    public static final String XQXQ = "小区详情";
    public static final String XMJS = "项目介绍";
    public static final String XQHX = "小区户型";
    public static final String XQLDU = "楼栋图";
    public static final String WZJZBPT = "位置及周边配套";
    public static final String XQZJ = "小区专家";
    public static final String DWJD = "多维解读";
    public static final String YXQ = "意向群";
    public static final String YZS = "业主说";

    public String name;
    public View v;

    public BlockDetailNavagator(String name, View v) {
        this.name = name;
        this.v = v;
    }

    /**
     * Leaves v null. Such an instance still works as an equality probe, because equals never reads
     * v.
     */
    public BlockDetailNavagator(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && (obj instanceof BlockDetailNavagator)) {
            BlockDetailNavagator inputObj = (BlockDetailNavagator) obj;
            // If the other object's name is null, the result is false even when this name is also
            // null; otherwise String.equals decides, so a null name here also gives false.
            if (inputObj.name != null) {
                result = inputObj.name.equals(name);
            }
        }
        return result;
    }
}

/*
 * Process-wide registry of discovery-page tools; each constant carries mutable state (enabled
 * flag, attached ToolsItem, last-used time) that every caller shares. reset() clears the flags
 * before setEnable marks tools, and loadTime() must run before getList() for persisted times to
 * affect ordering. updateTime() records a use, and getList() returns the enabled tools with the
 * most recent first.
 */
package com.jalrarix.library.type;

import com.blankj.utilcode.util.SPUtils;
import com.jalrarix.taofang.net.model.ToolsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发现页面工具
 */
public enum FoundTools {
    LOAN_CALCULATOR(2), //贷款计算器
    TAX_CALCULATOR(3),  //税费计算器
    MAP(11),  //地图找房
    SUBSCRIBE(7),   //免费申请实勘
    COMPETENT_ASSESSMENT(8),
    AHEAD_LOAN_CALCULATOR(12);  //提前还款计算

    public static final String KEY = "foundTools";

    int id;
    boolean enable;
    ToolsItem item;

    /**
     * Epoch milliseconds of the last use, 0 until loadTime() or updateTime() sets it.
     */
    long time;

    FoundTools(int type) {
        this.id = type;
        this.enable = false;
    }

    public static void reset() {
        for (FoundTools tool : FoundTools.values()) {
            tool.enable = false;
        }
    }

    public void updateTime() {
        time = System.currentTimeMillis();
        // Stored under the constant's name via toString(), the same key loadTime() reads back.
        SPUtils.getInstance().put(toString(), time);
    }

    public static List<FoundTools> getList() {
        List<FoundTools> result = new ArrayList<>();
        for (FoundTools tool : FoundTools.values()) {
            if (tool.enable) {
                result.add(tool);
            }
        }
        // Sorts by time, descending; e.g. times 300, 100, 200 come out as 300, 200, 100.
        Collections.sort(result, (o1, o2) -> o1.time > o2.time ? -1 : 1);

        return result;
    }

    public static void loadTime() {
        for (FoundTools tool : FoundTools.values()) {
            tool.time = SPUtils.getInstance().getLong(tool.toString());
        }
    }

    /**
     * Ids are the tool codes 2, 3, 7, 8, 11 and 12; any other id returns null.
     */
    public static FoundTools getItem(int id) {
        for (FoundTools item : FoundTools.values()) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setItem(ToolsItem item) {
        this.item = item;
    }

    public ToolsItem getItem() {
        return item;
    }

}

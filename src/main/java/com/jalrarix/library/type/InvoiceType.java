/*
 * Option values for an invoice dialog in three pairs; getMenus returns one pair per menu type.
 */
package com.jalrarix.library.type;

import java.util.ArrayList;

/**
 * 发票选项
 */
public enum InvoiceType {

    /**
     * Codes repeat across the groups, so a code has meaning only together with its group; e.g. "1"
     * is GEREN, ZHENGZHIPUTONG or YOUJI.
     */
    GEREN("1", "个人"),
    DANWEI("2", "单位"),
    ZHENGZHIPUTONG("1", "增值税普通发票"),
    ZHENGZHIZHUANYONG("2", "增值税专用发票"),
    YOUJI("1", "邮寄，邮费自理"),
    SHANGMENLINGQU("2", "上门领取");

    private String code;
    private String name;

    InvoiceType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * String conversion, such as concatenation or String.valueOf, yields the label instead of the
     * constant name.
     */
    @Override
    public String toString() {
        return this.name;
    }

    public String getCode() {
        return code;
    }

    /**
     * These setters mutate the shared enum constant, which changes it for every user in the
     * process.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //在dialog里加入item

    public static ArrayList<InvoiceType> getMenus(int type) {
        // Type 1 yields the title pair, 2 the invoice-kind pair and 3 the delivery pair; any other
        // value returns an empty list, never null.
        ArrayList<InvoiceType> menus = new ArrayList<>();
        if (type == 1) {//抬头
            menus.add(GEREN);
            menus.add(DANWEI);
        } else if (type == 2) { //发票类型
            menus.add(ZHENGZHIPUTONG);
            menus.add(ZHENGZHIZHUANYONG);
        } else if (type == 3) {
            menus.add(YOUJI);
            menus.add(SHANGMENLINGQU);
        }
        return menus;
    }


}

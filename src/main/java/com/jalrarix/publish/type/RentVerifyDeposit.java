/*
 * Rental verification deposit statuses, each mapping a key to a label, a badge drawable and a text
 * color. getStatus turns a key into a constant.
 */
package com.jalrarix.publish.type;

import android.graphics.Color;

import com.jalrarix.publish.R;

public enum RentVerifyDeposit {

    BAOZHENG(1, "冻结中", R.drawable.bg_item_publish_status_valid,Color.parseColor("#4F98FF")),
    DAITUIHUAN(2, "待退还", R.drawable.bg_item_publish_status_wait,Color.parseColor("#FF8928")),
    YITUIHUAN(3, "已退还", R.drawable.bg_item_publish_status_refuse,Color.parseColor("#6BAD5B")),
    /**
     * DAIKOUCHU and DAIKOUCHU2 share the same drawable and color, so only their keys (5 and 6) and
     * labels tell them apart.
     */
    DAIKOUCHU(5, "冻结中不扣保", R.drawable.bg_item_verify_status_kouchu,Color.parseColor("#F8B62D")),
    DAIKOUCHU2(6, "冻结中扣保", R.drawable.bg_item_verify_status_kouchu,Color.parseColor("#F8B62D")),
    /**
     * Key 4 is declared last, so the ordinals do not follow the keys; always look a status up by
     * key.
     */
    YIKOUCHU(4, "已扣除", R.drawable.bg_item_publish_status_invalid,Color.parseColor("#9F9F9F"));

    int key;
    String value;
    int btnBg;
    int btnColor;

    /**
     * An unknown key, such as 0 or 7, falls back to BAOZHENG and shows as frozen.
     */
    public static RentVerifyDeposit getStatus(int key){
        for (RentVerifyDeposit status : RentVerifyDeposit.values()) {
            if (status.key == key)
                return status;
        }
        return BAOZHENG;
    }

    RentVerifyDeposit(int key, String value, int res, int color) {
        this.key = key;
        this.value = value;
        this.btnBg = res;
        this.btnColor = color;
    }

    public String getValue() {
        return value;
    }

    public int getKey() {
        return key;
    }

    public int getBtnBg() {
        return btnBg;
    }

    public int getBtnColor() {
        return btnColor;
    }

}

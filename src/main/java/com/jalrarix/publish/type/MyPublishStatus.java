/*
 * Maps the publish status codes 1 to 7 to a label, a badge background drawable and a text color.
 * getStatus turns a code into a constant. Several statuses share the same drawable and color, so
 * only the label tells them apart.
 */
package com.jalrarix.publish.type;

import android.graphics.Color;

import com.jalrarix.publish.R;

public enum MyPublishStatus {
    /**
     * The colors are parsed once, when the enum class loads.
     */
    GEREN_XIAJIA(1, "个人下架", R.drawable.bg_item_publish_status_invalid, Color.parseColor("#a6a6a6")),
    DAOQI_XIAJIA(2, "到期下架", R.drawable.bg_item_publish_status_invalid,Color.parseColor("#a6a6a6")),
    VALID(3, "显示中", R.drawable.bg_item_publish_status_valid,Color.parseColor("#5098fe")),
    WAIT(4, "待审核", R.drawable.bg_item_publish_status_wait,Color.parseColor("#f67711")),
    REFUSE(5, "审核不通过", R.drawable.bg_item_publish_status_wait,Color.parseColor("#f67711")),
    COMPLE(6, "已成交", R.drawable.bg_item_publish_status_invalid,Color.parseColor("#a6a6a6")),
    WEITUO(7, "已委托发布", R.drawable.bg_item_publish_status_invalid,Color.parseColor("#a6a6a6"));

    /**
     * The fields are package-private and not final, so code in this package can change them.
     */
    int key;
    String value;
    int btnBg;
    int btnColor;

    /**
     * Does a linear scan over the codes. An unknown code such as 0 or 8 falls back to WAIT, so it
     * shows as pending review.
     */
    public static MyPublishStatus getStatus(int key){
        for (MyPublishStatus status : MyPublishStatus.values()) {
            if (status.key == key)
                return status;
        }
        return WAIT;
    }

    MyPublishStatus(int key, String value, int res, int color) {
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

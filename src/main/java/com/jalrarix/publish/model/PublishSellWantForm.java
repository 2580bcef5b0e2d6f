/*
 * Holds a want-to-buy request: price and area ranges, room layout, district and contact details.
 * `isValid` checks the required selections in a fixed order and shows a toast for the first one
 * that is missing. Helper methods convert the room value between digits and Chinese "N室" labels.
 * The draft entry lives in the `publish_form_sellwant` preferences file, keyed by city and user,
 * and the static `clear` blanks that entry.
 */
package com.jalrarix.publish.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.annotations.Expose;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;

import java.io.Serializable;

public class PublishSellWantForm implements Serializable {
    @Expose
    public static final String FILE_SP_NAME = "publish_form_sellwant";
    public String telno;
    public String price1;
    public String price2;
    public String area1;
    public String area2;
    public String room;
    public String district;
    public String hall;
    public String toilet;
    public String remark;
    public String activename;
    public String contactor;
    /**
     * Private and fixed to "app" here. No shown method reads or changes it.
     */
    private String source = "app";

    /**
     * Checks the district, then the room, then both price bounds. It stops at the first failure,
     * so only one toast is shown per call.
     */
    public boolean isValid(){
        if (TextUtils.isEmpty(district)) {
            ToastUtils.showShort("请选择您的心仪区域");
            return false;
        }

        if (TextUtils.isEmpty(room)) {
            ToastUtils.showShort("请选择您的心仪户型");
            return false;
        }

        if (TextUtils.isEmpty(price1)||TextUtils.isEmpty(price2)) {
            ToastUtils.showShort("请选择价格");
            return false;
        }

        return true;
    }

    public String getTingshiwei() {
        if ((!TextUtils.isEmpty(room) && !"0".equals(room))
                || (!TextUtils.isEmpty(hall) && !"0".equals(hall))
                || (!TextUtils.isEmpty(toilet) && !"0".equals(toilet))) {
            return (TextUtils.isEmpty(room) ? "0" : room) + "室"
                    + (TextUtils.isEmpty(hall) ? "0" : hall) + "厅"
                    + (TextUtils.isEmpty(toilet) ? "0" : toilet) + "卫";

        } else {
            return "";
        }
    }

    private static String getSaveKey() {
        return CityManager.getInstance().getCityKey() + "_" + UserProfile.instance().getUserId();
    }

    public static void clear(){
        SPUtils.getInstance(PublishSellWantForm.FILE_SP_NAME).put(getSaveKey(), "");
    }

    /**
     * Matches the first Chinese numeral found, from 一 to 五, so "三室" gives "3". An empty room gives
     * "不限", and any other text gives "".
     */
    public String parseRoomToNumber() {
        String lasstr = "不限";
        if (TextUtils.isEmpty(room)) {
            return lasstr;
        }

        if (room.contains("一")) {
            lasstr = "1";
        } else if (room.contains("二")) {
            lasstr = "2";
        } else if (room.contains("三")) {
            lasstr = "3";
        } else if (room.contains("四")) {
            lasstr = "4";
        } else if (room.contains("五")) {
            lasstr = "5";
        } else {
            lasstr = "";
        }

        return lasstr;
    }

    /**
     * Reverse of `parseRoomToNumber`: "2" gives "二室", an empty room gives "不限", and any value
     * other than "1" to "5" is returned unchanged.
     */
    public String numberRoomToString() {
        String lastStr = room;
        if (TextUtils.isEmpty(room)) {
            return "不限";
        }

        if ("1".equals(room)) {
            lastStr = "一室";
        } else if ("2".equals(room)) {
            lastStr = "二室";
        } else if ("3".equals(room)) {
            lastStr = "三室";
        } else if ("4".equals(room)) {
            lastStr = "四室";
        } else if ("5".equals(room)) {
            lastStr = "五室";
        }

        return lastStr;
    }
}

/*
 * Survey state table that SurveyStatus uses when the city key is "wh", with its own key numbering
 * (0–9) and labels. Its constant names match SurveyStatus, but the keys and labels behind them
 * differ.
 */
package com.jalrarix.library.type;

import com.jalrarix.library.profile.FunctionConf;

/**
 * 武汉的实勘拍摄状态
 */
public enum SurveyStatusWH {

    FREE(0, "拍摄状态"),
    /**
     * 审核中
     */
    REVIEW(1, "审核中"),
    /**
     * Declaration order is not key order (REVIEW_REFUSE is 3, SUBSCRIBE 2, INHAND 6), so compare
     * by key and value, not by position or constant name.
     */
    REVIEW_REFUSE(3, "已拍摄"),
    /**
     * 已预约
     */
    SUBSCRIBE(2, "已预约"),
    INHAND(6, "未通过"),
    /**
     * 已上传
     */
    COMPLETE(4, "已上传"),
    /**
     * 已取消
     */
    CANCEL(5, "已取消"),
    NORESPONSE(7, "待排期"),
    /**
     * 套餐取消
     */
    CANCLE2(9, "套餐取消"),
    INSUBSCRIBE(8, "待定");

    int key;
    String value;

    SurveyStatusWH(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Matches the key as text; an unmatched or null key gives FREE.
     */
    public static SurveyStatusWH getStatus(String key) {
        for (SurveyStatusWH item : values()) {
            if (String.valueOf(item.key).equals(key)) return item;
        }
        return FREE;
    }

    /**
     * 获取展示的拍摄状态，
     *
     * @return
     */
    public String getShowName() {
        // FREE gets a fixed label, and every other state wraps its value; e.g. NORESPONSE yields
        // "免费实勘(待排期)".
        if (SurveyStatusWH.FREE == this) {
            return "免费申请实勘服务";
        }
        return "免费实勘(" + value + ")";
    }

    /**
     * 当前房源是否有拍摄状态
     *
     * @param key
     * @return
     */
    public static boolean isSurverHouse(String key) {
        SurveyStatusWH surveyStatus = getStatus(key);
        boolean isSurverHouse;
        // Which states count depends on the city key: for "wh" the keys 1, 2, 6, 3 and 7 qualify,
        // and elsewhere the keys 1, 2, 6 and 4 do.
        if ("wh".equals(FunctionConf.getCityKey())) {
            isSurverHouse = (surveyStatus == SurveyStatusWH.REVIEW || surveyStatus == SurveyStatusWH.SUBSCRIBE
                    || surveyStatus == SurveyStatusWH.INHAND
                    || surveyStatus == SurveyStatusWH.REVIEW_REFUSE
                    || surveyStatus == SurveyStatusWH.NORESPONSE);

        } else {
            isSurverHouse = (surveyStatus == SurveyStatusWH.REVIEW || surveyStatus == SurveyStatusWH.SUBSCRIBE
                    || surveyStatus == SurveyStatusWH.INHAND
                    || surveyStatus == SurveyStatusWH.COMPLETE);
        }
        return isSurverHouse;

    }


}

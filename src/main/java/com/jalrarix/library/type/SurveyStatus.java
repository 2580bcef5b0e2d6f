/*
 * Survey service states keyed by the integers 0–8 and looked up from String keys, with display
 * text and a check for active states. getShowName(String) switches to SurveyStatusWH when
 * FunctionConf.getCityKey() is "wh", because that enum assigns different keys and labels.
 */
package com.jalrarix.library.type;

import com.jalrarix.library.profile.FunctionConf;

public enum SurveyStatus {
    FREE(0, "免费申请"),
    REVIEW(1, "审核中"),
    REVIEW_REFUSE(2, "审核不通过"),
    SUBSCRIBE(3, "已预约"),
    INHAND(4, "处理中"),
    COMPLETE(5, "已上传"),
    CANCEL(6, "已取消"),
    NORESPONSE(7, "未接听"),
    INSUBSCRIBE(8, "预约中");

    int key;
    String value;

    SurveyStatus(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Matches the key as text; an unmatched or null key gives FREE.
     */
    public static SurveyStatus getStatus(String key) {
        for (SurveyStatus item : values()) {
            if (String.valueOf(item.key).equals(key)) return item;
        }
        return FREE;
    }

    /**
     * 获取拍摄状态的名字，其中武汉和其他城市都不相同
     * @param key
     * @return
     */
    public static String getShowName(String key) {
        // Keys must be resolved through the city's own table: key "3" is SUBSCRIBE here but
        // REVIEW_REFUSE in SurveyStatusWH.
        if ("wh".equals(FunctionConf.getCityKey())) {
            for (SurveyStatusWH item : SurveyStatusWH.values()) {
                if (String.valueOf(item.key).equals(key)) return item.getShowName();
            }
            return SurveyStatusWH.FREE.getShowName();

        } else {

            for (SurveyStatus item : values()) {
                if (String.valueOf(item.key).equals(key)) return item.getShowName();
            }
            return FREE.getShowName();
        }

    }

    /**
     * 获取展示的拍摄状态，目前仅仅支持了普通城市
     *
     * @return
     */
    public String getShowName() {
        // FREE gets a fixed label, and every other state wraps its value; e.g. INHAND gives
        // "免费实勘(处理中)".
        if (FREE == this) {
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
        SurveyStatus surveyStatus = getStatus(key);
        // Only REVIEW, SUBSCRIBE, INHAND and COMPLETE count; REVIEW_REFUSE, CANCEL, NORESPONSE,
        // INSUBSCRIBE and unknown keys give false, and the city key is not consulted here.
        boolean isSurverHouse = (surveyStatus == SurveyStatus.REVIEW || surveyStatus == SurveyStatus.SUBSCRIBE
                || surveyStatus == SurveyStatus.INHAND
                || surveyStatus == SurveyStatus.COMPLETE);

        return isSurverHouse;

    }


}

/*
 * Survey service statuses 0 to 7, each with button text, a background drawable and a white text
 * color. Only DEFAULT uses the main-color background; all the other statuses share one background.
 */
package com.jalrarix.publish.type;

import android.graphics.Color;

import com.jalrarix.publish.R;

public enum SurveyServiceStatus {
    DEFAULT(0,"立即申请", R.drawable.bg_maincolor_radius_5,Color.WHITE),
    SHENHE(1,"审核中",R.drawable.bg_ffd5b2_radius_5,Color.WHITE),
    YUYUE(2,"已预约",R.drawable.bg_ffd5b2_radius_5,Color.WHITE),
    PAISHE(3,"已拍摄",R.drawable.bg_ffd5b2_radius_5,Color.WHITE),
    SHANGCHUAN(4,"已上传",R.drawable.bg_ffd5b2_radius_5,Color.WHITE),
    CANCEL(5,"已取消",R.drawable.bg_ffd5b2_radius_5,Color.WHITE),
    REFUSE(6,"未通过",R.drawable.bg_ffd5b2_radius_5,Color.WHITE),
    PAIQI(7,"待排期",R.drawable.bg_ffd5b2_radius_5,Color.WHITE);

    /**
     * The fields are public and not final, so callers read them directly and could also change
     * them.
     */
    public int status;
    public String name;
    public int bgImg;
    public int textColor;
    SurveyServiceStatus(int status, String name,int bgImg,int textColor){
        this.status = status;
        this.name = name;
        this.bgImg = bgImg;
        this.textColor = textColor;
    }

    /**
     * An unknown code falls back to DEFAULT, so the button shows the apply-now label with the
     * main-color background.
     */
    public static SurveyServiceStatus getStatus(int key) {
        for (SurveyServiceStatus status : SurveyServiceStatus.values()) {
            if (status.status == key)
                return status;
        }
        return DEFAULT;
    }
}

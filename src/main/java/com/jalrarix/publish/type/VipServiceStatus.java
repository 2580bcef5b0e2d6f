/*
 * VIP service statuses 0 to 5 for a service button, each with text, a background drawable and
 * white text. DEFAULT uses the main-color background and every other status shares one background.
 */
package com.jalrarix.publish.type;

import android.graphics.Color;

import com.jalrarix.publish.R;

public enum VipServiceStatus {

    DEFAULT(0,"立即申请", R.drawable.bg_maincolor_radius_5,Color.WHITE),
    APPLY(1,"申请中",R.drawable.bg_ffd5b2_radius_5,Color.WHITE),
    PUSH(2,"推广中",R.drawable.bg_ffd5b2_radius_5,Color.WHITE),
    COMPLETE(3,"已完成",R.drawable.bg_ffd5b2_radius_5,Color.WHITE),
    REFUSE(4,"未通过", R.drawable.bg_ffd5b2_radius_5,Color.WHITE),
    CANCEL(5,"已取消", R.drawable.bg_ffd5b2_radius_5,Color.WHITE);

    public int status;
    public String name;
    public int bgDrawable;
    public int textColor;
    VipServiceStatus(int status , String name,int bgDrawable,int textColor){
        this.status = status;
        this.name = name;
        this.bgDrawable = bgDrawable;
        this.textColor = textColor;
    }

    /**
     * Does a linear scan over the statuses. An unknown code such as 6 returns DEFAULT, so the
     * button offers to apply again.
     */
    public static VipServiceStatus getStatus(int key){
        for (VipServiceStatus status : VipServiceStatus.values()) {
            if (status.status == key)
                return status;
        }
        return DEFAULT;
    }

}

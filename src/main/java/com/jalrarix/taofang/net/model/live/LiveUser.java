/*
 * Gson model of a live-stream user with ids, chat account credentials, names, phone fields,
 * avatar, project fields and contact details; getShowName picks the label to display.
 */
package com.jalrarix.taofang.net.model.live;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveUser implements Serializable{

    /**
     * The id may come as "id" or "userid".
     */
    @SerializedName(value = "id", alternate = "userid")
    public String id;
    @SerializedName(value = "yx_accid", alternate = "accid")
    public String yxAccid;
    @SerializedName(value = "yx_token", alternate = "token")
    public String yxToken;
    @SerializedName(value = "username", alternate = "nickname")
    public String nickname;
    public String mobile;
    @SerializedName("head_img")
    public String headImg;
    @SerializedName("user_type")
    public int accountType;
    @SerializedName("mobile_show")
    public String mobileShow;
    @SerializedName("prj_pinyin")
    public String prjPinyin;
    @SerializedName("prj_name")
    public String prjName;
    public String wxnum;
    public String wxewm;
    public String tel400;


    public String getShowName() {
        // An empty or null nickname falls back to mobileShow, which may itself be null.
        if (TextUtils.isEmpty(nickname)) {
            return mobileShow;
        }
        return nickname;
    }
}

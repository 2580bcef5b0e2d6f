/*
 * Pairs an SDK NimUserInfo with a String tag. The fields are package-private, so code in the same
 * package can skip the accessors.
 */
package com.lanberen.nimlibrary.bean;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class ContactItem {

    NimUserInfo nimUserInfo;
    String tag;

    public NimUserInfo getNimUserInfo() {
        return nimUserInfo;
    }

    public void setNimUserInfo(NimUserInfo nimUserInfo) {
        this.nimUserInfo = nimUserInfo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

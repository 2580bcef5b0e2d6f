/*
 * Carries a listing's refresh configuration: a set flag, a setting type, an auth flag, two
 * NewRentRefresh schedules side by side (fixed and user) and a remaining-times count. No method
 * here checks the flags or picks between the two schedules. Every int defaults to 0 and both
 * schedules to null until set.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * 租房刷新配置
 */
public class NewRentRefreshConfig implements Serializable {
    private int is_set;//是否设置
    private int setting_type;//类型
    private int is_auth;//是否是认证用户
    private NewRentRefresh fixedSetting;//固定设置
    private NewRentRefresh userSetting;//用户设置
    /**
     * An int here, while NewRentRefreshCount keeps a field of the same name as a String. A value
     * moved between the two needs a parse or a format step.
     */
    private int left_times;

    public int getIs_set() {
        return is_set;
    }

    public void setIs_set(int is_set) {
        this.is_set = is_set;
    }

    public int getSetting_type() {
        return setting_type;
    }

    public void setSetting_type(int setting_type) {
        this.setting_type = setting_type;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public NewRentRefresh getFixedSetting() {
        return fixedSetting;
    }

    public void setFixedSetting(NewRentRefresh fixedSetting) {
        this.fixedSetting = fixedSetting;
    }

    public NewRentRefresh getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(NewRentRefresh userSetting) {
        this.userSetting = userSetting;
    }

    public int getLeft_times() {
        return left_times;
    }

    public void setLeft_times(int left_times) {
        this.left_times = left_times;
    }
}

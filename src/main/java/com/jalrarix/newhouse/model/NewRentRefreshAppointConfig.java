/*
 * Holds one user's timed refresh schedule for a single rental listing as plain fields set through
 * setters. transform() copies only the schedule part into a NewRentRefresh: day count, hour point,
 * open flag and start time. The user, house and setting type stay behind.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * 租房刷新定时刷新配置
 */
public class NewRentRefreshAppointConfig implements Serializable {
    private String user_id;//用户id
    private String house_id;//租房id
    private int setting_type;//类型
    private int day_num;//刷新周期 单位：天
    private String begin_time;//开始刷新时间
    /**
     * A float rather than an int, so the time point can carry a fraction. begin_time stays a
     * string and is not parsed anywhere in this class.
     */
    private float every_hour;//周期内每天刷新时间点
    private int is_open;//是否开启

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public int getSetting_type() {
        return setting_type;
    }

    public void setSetting_type(int setting_type) {
        this.setting_type = setting_type;
    }

    public int getDay_num() {
        return day_num;
    }

    public void setDay_num(int day_num) {
        this.day_num = day_num;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public float getEvery_hour() {
        return every_hour;
    }

    public void setEvery_hour(float every_hour) {
        this.every_hour = every_hour;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    /**
     * Arguments go in the order day_num, every_hour, is_open, begin_time, and that order must
     * match the NewRentRefresh constructor's parameters. Swapping two values of the same type
     * would compile but mix up the schedule.
     */
    public NewRentRefresh transform() {
        return new NewRentRefresh(day_num, every_hour, is_open, begin_time);
    }
}

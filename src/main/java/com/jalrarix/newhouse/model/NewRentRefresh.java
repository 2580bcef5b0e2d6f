/*
 * Serializable record of refresh settings: a day count, an hourly float, an is_open int and a
 * begin time kept as a String. The only constructor takes all four values.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class NewRentRefresh implements Serializable {
    private int day_num;
    private float every_hour;
    private int is_open;
    private String begin_time;

    /**
     * With no no-argument constructor, every creation must pass all four values; Java
     * deserialization still works because Object, the first non-serializable superclass, has one.
     */
    public NewRentRefresh(int day_num, float every_hour, int is_open, String begin_time) {
        this.day_num = day_num;
        this.every_hour = every_hour;
        this.is_open = is_open;
        this.begin_time = begin_time;
    }


    public int getDay_num() {
        return day_num;
    }

    public void setDay_num(int day_num) {
        this.day_num = day_num;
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

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }
}

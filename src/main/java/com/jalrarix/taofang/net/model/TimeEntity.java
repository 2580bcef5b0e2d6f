package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class TimeEntity implements Serializable {
    private Time time;

    public Time getTime() {
        return time;
    }

    public static class Time implements Serializable {
    }
}

package com.jalrarix.taofang.net.model;

import java.io.Serializable;

/** A point in time as the server sends a date object: time is in milliseconds. */
public class TimeEntity implements Serializable {
    private long time;

    public long getTime() {
        return time;
    }
}

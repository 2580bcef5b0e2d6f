/*
 * Read-only int status with a status_ch string and a publish_time string; status reads 0 and the
 * strings null when never written.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class LRHouseStatus implements Serializable {
    private int status;
    private String status_ch;
    private String publish_time;

    public int getStatus() {
        return status;
    }

    public String getStatus_ch() {
        return status_ch;
    }

    public String getPublish_time() {
        return publish_time;
    }
}

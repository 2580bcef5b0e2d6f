/*
 * Reads a reminder flag from "status" or "tixing"; isNotify is true only when the flag equals 1.
 */
package com.jalrarix.taofang.net.model.live;

import com.google.gson.annotations.SerializedName;

public class LiveNotify {

    @SerializedName(value = "status", alternate = "tixing")
    private int status;

    public boolean isNotify() {
        return status == 1;
    }
}

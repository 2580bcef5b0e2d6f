/*
 * Gson model pairing a live stream's info with its user record and a "datetime" value read as a
 * long.
 */
package com.jalrarix.taofang.net.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveDetail implements Serializable{

    @SerializedName("live_info")
    public LiveInfo liveInfo;

    @SerializedName("live_user")
    public LiveUser liveUser;

    @SerializedName("datetime")
    public long time;
}

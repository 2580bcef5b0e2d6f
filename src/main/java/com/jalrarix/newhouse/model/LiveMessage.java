/*
 * One live chat message parsed with Gson; @SerializedName maps reg_time and last_login_time onto
 * camelCase fields, and the other fields match their keys by name.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.annotations.SerializedName;

public class LiveMessage {

    public String     id;
    public String     userid;
    public String     nickname;
    public String     content;
    public String     mobile;
    @SerializedName("reg_time")
    public long       regTime;
    @SerializedName("last_login_time")
    public long       lastLoginTime;

}

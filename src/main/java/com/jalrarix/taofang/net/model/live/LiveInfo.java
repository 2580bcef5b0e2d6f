/*
 * Gson model for one live broadcast: title, images, counters, times, status flags, room ids and
 * addresses, share links and play URLs, with several fields taking either of two JSON keys.
 * getRtmpUrl picks one playable address from playUrl.
 */
package com.jalrarix.taofang.net.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveInfo implements Serializable{
    public String id;
    public String title;
    @SerializedName(value = "coverimg", alternate = "cover_img")
    public String coverImg;
    @SerializedName("head_img")
    public String headImg;
    public String nickname;
    public String zan;
    public int jjlps;
    @SerializedName(value = "online_number", alternate = "onlinenum")
    public long onlinenum;
    @SerializedName(value = "starttime", alternate = "zbtime")
    public long starttime;
    public long endtime;
    @SerializedName(value = "applytime", alternate = "addtime")
    public long applytime;
    @SerializedName("zb_status")
    public int status;
    @SerializedName("yx_roomid")
    public String roomid;
    @SerializedName("yx_roomstatus")
    public int roomStatus;
    public String smallcoverimg;
    public String shareurl;
    public String xcxshareurl;
    public String playbackurl;
    public String reason;
    @SerializedName(value = "yx_roomadr",alternate = "addr")
    public YxRoomAddr yxRoomAddr;
    @SerializedName("play_url")
    public List<String> playUrl;
    @SerializedName("is_show")
    public int isShow;

    @SerializedName("is_top")
    public int isTop;

    @SerializedName("pl_closed")
    public int isPinglunClosed;
    @SerializedName("comment_switch")
    public int commentSwitch;
    @SerializedName("basic_onlineNumber")
    public String baseOnlineNumber;

    @SerializedName("wxpyq_img")
    public String sharePyqImg;

    /**
     * Gives "" for a null or empty list, else the first entry starting with "rtmp", else the first
     * entry. With two entries where only the second starts with "rtmp", the second is returned.
     * Each entry must be non-null, as startsWith is called on it.
     */
    public String getRtmpUrl() {
        if (playUrl == null || playUrl.isEmpty()) return "";
        for (String url : playUrl) {
            if (url.startsWith("rtmp")) return url;
        }
        return playUrl.get(0);
    }

    private long length;
    
    /**
     * Room addresses split into web and non-web lists, read from "yx_roomadr" or "addr".
     */
    public static class YxRoomAddr implements Serializable{
        public List<String> noWebAddr;
        public List<String> webAddr;
    }
}

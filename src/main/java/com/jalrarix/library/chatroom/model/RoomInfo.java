package com.jalrarix.library.chatroom.model;

import com.jalrarix.taofang.net.model.live.LiveInfo;

import java.io.Serializable;

/**
 * The chat room of a live broadcast: the IM room id and the live it belongs to.
 */
public class RoomInfo implements Serializable {
    public String roomId;
    public String liveId;

    public static RoomInfo getRoomInfo(LiveInfo liveInfo) {
        RoomInfo info = new RoomInfo();
        if (liveInfo != null) {
            info.roomId = liveInfo.roomid;
            info.liveId = liveInfo.id;
        }
        return info;
    }
}

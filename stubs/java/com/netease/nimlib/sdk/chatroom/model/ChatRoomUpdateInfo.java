// Stand-in for the NetEase IM chat-room SDK (not served here): the room fields to change (null: unchanged).
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

public class ChatRoomUpdateInfo {

    private String name;
    private String announcement;
    private Map<String, Object> extension;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}

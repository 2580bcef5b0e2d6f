// Stand-in for the NetEase IM chat-room SDK (not served here): names a member of a room.
package com.netease.nimlib.sdk.chatroom.model;

public class MemberOption {

    private final String roomId;
    private final String account;

    public MemberOption(String roomId, String account) {
        this.roomId = roomId;
        this.account = account;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }
}

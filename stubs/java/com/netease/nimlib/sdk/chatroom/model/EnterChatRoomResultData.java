// Stand-in for the NetEase IM chat-room SDK (not served here): the room and own member record after entering.
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {

    private final String roomId;
    private final ChatRoomInfo roomInfo;
    private final ChatRoomMember member;

    public EnterChatRoomResultData(String roomId, ChatRoomInfo roomInfo, ChatRoomMember member) {
        this.roomId = roomId;
        this.roomInfo = roomInfo;
        this.member = member;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public ChatRoomMember getMember() {
        return member;
    }
}

// Stand-in for the NetEase IM chat-room SDK (not served here): the own member fields to change (null: unchanged).
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMemberUpdate {

    private String nick;
    private String avatar;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

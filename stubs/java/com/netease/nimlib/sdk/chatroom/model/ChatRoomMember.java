// Stand-in for the NetEase IM chat-room SDK (not served here): a member of a room with its role and flags.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.io.Serializable;

public class ChatRoomMember implements Serializable {

    private final String roomId;
    private final String account;
    private String nick;
    private String avatar;
    private MemberType memberType = MemberType.GUEST;
    private boolean inBlackList;
    private boolean muted;
    private boolean tempMuted;
    private boolean online;
    private long enterTime;

    public ChatRoomMember(String roomId, String account) {
        this.roomId = roomId;
        this.account = account;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }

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

    public MemberType getMemberType() {
        return memberType;
    }

    public void setMemberType(MemberType memberType) {
        this.memberType = memberType;
    }

    public boolean isInBlackList() {
        return inBlackList;
    }

    public void setInBlackList(boolean inBlackList) {
        this.inBlackList = inBlackList;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isTempMuted() {
        return tempMuted;
    }

    public void setTempMuted(boolean tempMuted) {
        this.tempMuted = tempMuted;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }
}

// Stand-in for the NetEase IM chat-room SDK (not served here): the role of a chat-room member.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    UNKNOWN, GUEST, NORMAL, ADMIN, CREATOR
}

// Stand-in for the NetEase IM chat-room SDK (not served here): which members a member query lists.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    NORMAL, ONLINE_NORMAL, GUEST
}

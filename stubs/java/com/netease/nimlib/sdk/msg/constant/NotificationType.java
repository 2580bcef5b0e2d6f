// Stand-in for the NetEase IM SDK (not served here): the kinds of chat-room notification.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    undefined,
    ChatRoomMemberIn, ChatRoomMemberExit,
    ChatRoomMemberBlackAdd, ChatRoomMemberBlackRemove,
    ChatRoomMemberMuteAdd, ChatRoomMemberMuteRemove,
    ChatRoomManagerAdd, ChatRoomManagerRemove,
    ChatRoomCommonAdd, ChatRoomCommonRemove,
    ChatRoomClose, ChatRoomInfoUpdated, ChatRoomMemberKicked,
    ChatRoomMemberTempMuteAdd, ChatRoomMemberTempMuteRemove
}

// Stand-in for the NetEase IM chat-room SDK (not served here): the in-memory form of a room message.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.MessageRecord;

public class ChatRoomMessageRecord extends MessageRecord implements ChatRoomMessage {

    public ChatRoomMessageRecord(String roomId, MsgTypeEnum type) {
        super(roomId, SessionTypeEnum.ChatRoom, type);
    }
}

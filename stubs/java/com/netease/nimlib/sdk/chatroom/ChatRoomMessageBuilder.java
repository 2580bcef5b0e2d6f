// Stand-in for the NetEase IM chat-room SDK (not served here): makes room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageRecord;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

/**
 * Builds ChatRoomMessageRecord objects with their type and attachment set; the displayName
 * arguments are ignored here, while the SDK uses them as the shown name of the attached file.
 */
public class ChatRoomMessageBuilder {

    private static ChatRoomMessage make(String roomId, MsgTypeEnum type, MsgAttachment attachment) {
        ChatRoomMessageRecord m = new ChatRoomMessageRecord(roomId, type);
        m.setAttachment(attachment);
        return m;
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ChatRoomMessage m = make(roomId, MsgTypeEnum.text, null);
        m.setContent(text);
        return m;
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        return make(roomId, MsgTypeEnum.image, new ImageAttachment(file));
    }

    public static ChatRoomMessage createChatRoomFileMessage(String roomId, File file, String displayName) {
        return make(roomId, MsgTypeEnum.file, new FileAttachment(file));
    }

    public static ChatRoomMessage createChatRoomAudioMessage(String roomId, File file, long duration) {
        return make(roomId, MsgTypeEnum.audio, new AudioAttachment(file, duration));
    }

    public static ChatRoomMessage createChatRoomVideoMessage(String roomId, File file, long duration, int width, int height, String displayName) {
        return make(roomId, MsgTypeEnum.video, new VideoAttachment(file, duration, width, height));
    }

    public static ChatRoomMessage createChatRoomLocationMessage(String roomId, double lat, double lng, String addr) {
        return make(roomId, MsgTypeEnum.location, new LocationAttachment(lat, lng, addr));
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return make(roomId, MsgTypeEnum.custom, attachment);
    }

    public static ChatRoomMessage createTipMessage(String roomId) {
        return make(roomId, MsgTypeEnum.tip, null);
    }
}

// Stand-in for the NetEase IM SDK (not served here): makes messages to send (and empty anchors for history queries).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageRecord;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        MessageRecord m = new MessageRecord(sessionId, type, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        MessageRecord m = new MessageRecord(sessionId, type, MsgTypeEnum.image);
        // This stub ignores displayName, unlike the NIM SDK, which keeps it on the attachment as
        // the file's display name.
        m.setAttachment(new ImageAttachment(file));
        return m;
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum type, File file, long duration) {
        MessageRecord m = new MessageRecord(sessionId, type, MsgTypeEnum.audio);
        m.setAttachment(new AudioAttachment(file, duration));
        return m;
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum type, double lat, double lng, String addr) {
        MessageRecord m = new MessageRecord(sessionId, type, MsgTypeEnum.location);
        m.setAttachment(new LocationAttachment(lat, lng, addr));
        return m;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment) {
        MessageRecord m = new MessageRecord(sessionId, type, MsgTypeEnum.custom);
        m.setContent(content);
        m.setAttachment(attachment);
        return m;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        return createCustomMessage(sessionId, type, null, attachment);
    }

    /** A message that only marks a place in time, for history queries. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        MessageRecord m = new MessageRecord(sessionId, type, MsgTypeEnum.undef);
        m.setTime(time);
        return m;
    }
}

// Stand-in for the NetEase AV chat SDK (not served here): a voice or a video call.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    UNKNOWN, AUDIO, VIDEO
}

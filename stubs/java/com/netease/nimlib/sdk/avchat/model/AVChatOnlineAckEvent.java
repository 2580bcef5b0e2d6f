// Stand-in for the NetEase AV chat SDK (not served here): the call was answered on another device of this account.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatOnlineAckEvent {

    private final long chatId;

    public AVChatOnlineAckEvent(long chatId) {
        this.chatId = chatId;
    }

    public long getChatId() {
        return chatId;
    }
}

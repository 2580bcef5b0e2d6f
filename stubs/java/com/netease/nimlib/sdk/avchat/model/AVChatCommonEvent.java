// Stand-in for the NetEase AV chat SDK (not served here): an event of a call (such as the other side hanging up).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatCommonEvent {

    private final long chatId;
    private final String account;

    public AVChatCommonEvent(long chatId, String account) {
        this.chatId = chatId;
        this.account = account;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }
}

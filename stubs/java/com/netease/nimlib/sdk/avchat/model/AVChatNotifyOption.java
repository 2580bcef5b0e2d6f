// Stand-in for the NetEase AV chat SDK (not served here): how the called account is notified (push settings).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {

    public boolean apnsInuse;
    public boolean apnsBadge = true;
    public boolean apnsWithPrefix;
    public String apnsContent;
    public String extendMessage;
    public String pushSound;
}

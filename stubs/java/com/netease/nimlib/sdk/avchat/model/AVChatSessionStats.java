// Stand-in for the NetEase AV chat SDK (not served here): data reported to AVChatStateObserverLite (the stand-in moves no media, so none is made).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
}

// Stand-in for the NetEase IM SDK (not served here): a one-to-one or a group session.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team, ChatRoom
}

// Stand-in for the NetEase IM SDK (not served here): whether a custom notification is pushed and counted as unread.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomNotificationConfig implements Serializable {

    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}

// Stand-in for the NetEase IM SDK (not served here): handles taps on IM push notifications; the in-memory
// service posts none, so nothing calls it here.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {

    boolean onNotificationClicked(Context context, Map<String, String> payload);

    boolean cleanMixPushNotifications(int pushType);
}

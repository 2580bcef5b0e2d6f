/*
 * Handles a tap on a mixed-push notification: when the payload has both sessionID and sessionType,
 * they are saved to shared preferences and the splash route opens with FLAG_ACTIVITY_CLEAR_TOP,
 * returning true. On any exception the error goes to Bugly, both keys are removed and false is
 * returned, as it is for a payload missing either value.
 */
package com.jalrarix.library.receiver;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.jalrarix.library.route.arouter.ARouterPath;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class NimMixPushMessageHandler implements MixPushMessageHandler {
    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> map) {
        String sessionId = map.get("sessionID");
        String sessionType = map.get("sessionType");
        if (sessionId != null && sessionType != null){
            try {
                SPUtils.getInstance().put("sessionID", sessionId);
                SPUtils.getInstance().put("sessionType", sessionType);
                ARouter.getInstance()
                        .build(ARouterPath.MAIN_SPLASH)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation();
                return true;
            }catch (Exception e){
                CrashReport.postCatchedException(e);
                // Removing both keys keeps a failed tap from leaving a half-written pair in
                // preferences for a later read.
                SPUtils.getInstance().remove("sessionID");
                SPUtils.getInstance().remove("sessionType");
            }
        }
        return false;
    }

    @Override
    public boolean cleanMixPushNotifications(int i) {
        return false;
    }
}

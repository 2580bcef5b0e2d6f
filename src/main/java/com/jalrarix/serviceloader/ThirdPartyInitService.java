/*
 * Runs third-party setup when the application is created: push, analytics when the core config
 * enables it, the saved push preference, and one-key login. Analytics starts a session from
 * AnalySessionBuilder and loads the page-id map. The one-key login callback records success in
 * AppProfile and logs the outcome as an analytics event.
 */
package com.jalrarix.serviceloader;

import android.app.Application;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.AnalyticsConfig;
import com.jalrarix.bootstarp.ApplicationLifecycleCallbacks;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.type.NewPageId;
import com.jalrarix.newhouse.jpush.JPushHelper;

/**
 * @ExportLoader
 */
public class ThirdPartyInitService implements ApplicationLifecycleCallbacks {
    private final String TAG = "ThirdPartyInitService";

    @Override
    public void onApplicationCreated(Application application) {
        // init JPush
        JPushHelper.getInstance(application.getApplicationContext()).init();
        // Only the analytics session and page-id map depend on this flag; the custom events below
        // are sent either way.
        if (CorePreferences.getInstance(application).getCoreConfig().isAnalyse()) {
            AnalyticsConfig.addPostPolicy(12);
            AnalyticsAgent.onSessionStart(application, AnalySessionBuilder.buildSession(application));
            //PageId数据初始化
            NewPageId.getInstance();
            AnalyticsAgent.setMap(NewPageId.getInstance().getPageIdMap());
        }
        // Turns push on when the saved preference allows it; nothing is switched off here.
        if (AppProfile.instance(application).isEnablePushNotification()) {
            AppProfile.instance(application).enablePush(true);
        }
        AnalyticsAgent.onCustomClick("", "shanyan_init", "");

        OneKeyLoginManager.getInstance().init(application, "YOUR_SHANYAN_APP_ID", (int code, String result) -> {
            // Only code 1022 counts as success and marks one-key login ready; any other code is
            // logged as code-result, e.g. 1023-message.
            if (code == 1022) {
                AppProfile.instance().isOneKeyLoginRealy = true;
                AnalyticsAgent.onCustomClick("", "shanyan_init_success", "");
            } else {
                AnalyticsAgent.onCustomClick("", "shanyan_init_fail", code + "-" + result);
            }
        });
    }

    @Override
    public void onApplicationLowMemory(Application application) {

    }

    @Override
    public void onApplicationTerminate(Application application) {

    }
}

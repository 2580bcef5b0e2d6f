// Stand-in for the Baidu map SDK (not served here): keeps the application context that the map classes load
// their images with. No key check and no network: the stand-in map draws locally.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context appContext) {
        if (appContext != null) context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    /** The context given to initialize, or the running application's. */
    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) context = (Context) app;
            } catch (ReflectiveOperationException ignored) {
                // not running in an Android process
            }
        }
        return context;
    }
}

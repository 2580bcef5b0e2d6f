// Stand-in for Tinker (com.tencent.tinker:tinker-android-loader, the hot-patch engine, which is not
// rebuilt): the application calls that the wrapper application hands on to its delegate.
package com.tencent.tinker.entry;

import android.content.Context;
import android.content.res.Configuration;

public interface ApplicationLifeCycle {
    void onCreate();

    void onLowMemory();

    void onTrimMemory(int level);

    void onTerminate();

    void onConfigurationChanged(Configuration newConfig);

    void onBaseContextAttached(Context base);
}

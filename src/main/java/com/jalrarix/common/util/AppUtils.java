package com.jalrarix.common.util;

import android.content.Context;

import com.jalrarix.core.util.ActivityUtil;

/**
 * App state checks.
 */
public class AppUtils {

    /** Whether a screen of this class is open in the app. */
    public static boolean isActivityForeground(Context context, Class<?> activityClass) {
        return ActivityUtil.isAppOnForeground(context, activityClass.getName());
    }
}

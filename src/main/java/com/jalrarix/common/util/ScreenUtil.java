/*
 * Reads the current resources' display metrics on each call to give the screen's pixel size, its
 * density and dp/px conversions.
 */
package com.jalrarix.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return metrics(context).density;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // Adding 0.5 before the cast rounds to the nearest whole value: 47 px at density 3 is
        // 15.67 and gives 16.
        return (int) (px / metrics(context).density + 0.5f);
    }
}

/*
 * Reads the display width in pixels from the context's resource display metrics.
 */
package com.jalrarix.library.ui.views.gallerypick.utils;

import android.content.Context;

/**
 * The screen size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

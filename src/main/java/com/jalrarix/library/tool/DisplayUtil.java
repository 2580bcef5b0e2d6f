/*
 * Multiplies dp by the screen density and adds 0.5 before truncating, so the value is rounded: 3
 * dp at density 1.5 gives 4.5 + 0.5 = 5 pixels.
 */
package com.jalrarix.library.tool;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

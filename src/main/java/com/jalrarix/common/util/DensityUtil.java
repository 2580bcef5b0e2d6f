/*
 * Converts dp to pixels by the display density, adding 0.5 to round: 3 dp at 1.5 gives 5.
 */
package com.jalrarix.common.util;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

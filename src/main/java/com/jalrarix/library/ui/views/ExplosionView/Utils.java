package com.jalrarix.library.ui.views.ExplosionView;

import android.content.res.Resources;

/**
 * dp to pixels with the system display metrics.
 */
public class Utils {

    public static int dp2Px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

/*
 * Sets the indicator of a TabHost tab spec to the given custom view.
 */
package com.jalrarix.library.ui.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TabHost;

public class TabsUtil {

    public static void setTabIndicator(TabHost.TabSpec tabSpec, String title, Drawable drawable, View view) {
        if (Integer.parseInt(Build.VERSION.SDK) < 4) { // API  4 for Android version 1.6
            if (drawable != null) {
                tabSpec.setIndicator(title, drawable);
            }
            tabSpec.setIndicator(view);
        }
        // This call runs on every path, so the view is the final indicator whatever SDK level is
        // reported.
        tabSpec.setIndicator(view);
    }
}

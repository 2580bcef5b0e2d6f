/*
 * Configures the activity window's status bar by API level. It sets the layout flags that let
 * content draw under the bar, the bar's color, and on Android M and later the light-status-bar
 * flag that turns the bar icons dark. Each public method stands alone and returns at once for a
 * null activity. Each branch uses the newest mechanism the device supports, and KitKat falls back
 * to the translucent-status window flag. A setSystemUiVisibility call replaces the earlier flags
 * rather than adding to them.
 */
package com.jalrarix.library.ui.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtil {
    private static int statusBarHeight;
    /**
     * 设置透明状态栏
     *
     * @param deepColor，Android M 版的状态栏文字是深色时传入true。
     */
    public static void setStatusBar(Activity activity, boolean deepColor) {
        if (activity == null) {
            return;
        }
        // M and later can darken the bar icons themselves, so the bar stays see-through and only
        // the visibility flags differ between the two cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);//透明
            if (deepColor) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Below M the icons stay light, so a dark-text request instead gets the gray tint
            // behind the bar to keep the light icons readable.
            if (deepColor) {
                activity.getWindow().setStatusBarColor(Color.parseColor("#20000000"));//灰色
            } else {
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);//透明
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before Lollipop there is no status bar color call, so the translucent flag is OR-ed
            // into the window attributes and deepColor has no effect.
            activity.getWindow().getAttributes().flags = activity.getWindow().getAttributes().flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }


    /**
     * @param color，状态栏背景色，传入Color.WHITE时 Android M 版的状态栏文字为深色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        // White gets dark icons only on M and later; any other color, or white below M, falls into
        // the Lollipop branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Color.WHITE == color) {
            activity.getWindow().setStatusBarColor(color);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Light icons would vanish on a white bar, so white is swapped for the gray tint,
            // except on devices whose manufacturer string matches the one checked here.
            if (!Build.MANUFACTURER.equalsIgnoreCase("Meizu") && Color.WHITE == color) {
                activity.getWindow().setStatusBarColor(Color.parseColor("#20000000"));//灰色
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getAttributes().flags = activity.getWindow().getAttributes().flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * 沉浸式状态栏。 需要给状态栏增加PaddingTop
     *
     * @param color，状态栏背景色，传入Color.WHITE或Color.TRANSPARENT时 Android M 版的状态栏文字为深色
     */
    public static void setStatusBarColorWithPaddingTop(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        // Below Lollipop this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
            // Only LAYOUT_STABLE is set here, without the LAYOUT_FULLSCREEN the other two methods
            // use.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Transparent also counts as light here, while setStatusBarColor checks for white
                // only.
                if (color == Color.WHITE || color == Color.TRANSPARENT) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (!Build.MANUFACTURER.equalsIgnoreCase("Meizu") && color == Color.WHITE) {
                    activity.getWindow().setStatusBarColor(Color.parseColor("#20000000"));//灰色
                }
            }
        }
    }
}

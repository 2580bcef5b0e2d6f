package com.jalrarix.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jalrarix.library.R;

/**
 * Lays the page under a transparent status bar and shifts the given views below it.
 */
public class StatusBarUtil {
    private static final int TAG_KEY_HAVE_SET_OFFSET = R.id.status_bar_offset_set;

    /**
     * Draws the page behind a transparent status bar.
     */
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Dark status bar icons, for light page tops.
     */
    public static void darkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Makes a fixed-height bar taller by the status bar and pads its content down, once.
     */
    public static void setHeight(Context context, View view) {
        if (Boolean.TRUE.equals(view.getTag(TAG_KEY_HAVE_SET_OFFSET))) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int statusBar = getStatusBarHeight(context);
        if (lp != null && lp.height > 0) {
            lp.height += statusBar;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBar, view.getPaddingRight(), view.getPaddingBottom());
        view.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
    }

    /**
     * Pads the view down by the status bar, growing a fixed height with it, once.
     */
    public static void setPaddingSmart(Context context, View view) {
        setHeight(context, view);
    }

    /**
     * Moves the view down by the status bar through its top margin, once.
     */
    public static void setMargin(Context context, View view) {
        if (Boolean.TRUE.equals(view.getTag(TAG_KEY_HAVE_SET_OFFSET))) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += getStatusBarHeight(context);
            view.setLayoutParams(lp);
        }
        view.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
    }
}

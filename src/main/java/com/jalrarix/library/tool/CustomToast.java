/*
 * Shows a long toast and cancels it from a main-looper Handler after the given milliseconds. The
 * text stays up about that long, but never longer than the long toast itself would.
 */
package com.jalrarix.library.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast shown for a given number of milliseconds.
 */
public class CustomToast {

    public static void showToast(Context context, String text, int durationMillis) {
        final Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, durationMillis);
    }

    public static void showToast(Context context, int resId, int durationMillis) {
        showToast(context, context.getString(resId), durationMillis);
    }
}

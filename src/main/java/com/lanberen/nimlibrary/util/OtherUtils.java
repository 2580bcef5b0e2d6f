package com.lanberen.nimlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Size;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Small helpers of the chat screens.
 */
public class OtherUtils {

    /**
     * Dark status-bar icons on a light bar.
     */
    public static void setMstatusBarDarkMode(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static boolean lacksPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Milliseconds to whole seconds, rounded to the nearest.
     */
    public static long getSecondsByMilliseconds(long milliseconds) {
        return Math.round(milliseconds / 1000.0);
    }

    public static String getFriendlyTimeSpanByNow(long millis) {
        return TimeUtils.getFriendlyTimeSpanByNow(millis);
    }

    /**
     * The activity that shows the view, or null.
     */
    public static Activity getActivityFromView(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The bubble size of an image message: the picture's proportions, its longer side a third of
     * the screen width; a square of that size when the picture is not on this device.
     */
    public static Size getImageSize(IMMessage imMessage) {
        int max = ScreenUtils.getScreenWidth() / 3;
        int width = 0;
        int height = 0;
        if (imMessage != null && imMessage.getAttachment() instanceof ImageAttachment) {
            String path = ((ImageAttachment) imMessage.getAttachment()).getPath();
            if (path != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                width = options.outWidth;
                height = options.outHeight;
            }
        }
        if (width <= 0 || height <= 0) {
            return new Size(max, max);
        }
        if (width >= height) {
            return new Size(max, Math.max(1, max * height / width));
        }
        return new Size(Math.max(1, max * width / height), max);
    }
}

package com.lanberen.nimlibrary.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one progress dialog of the chat screens: show it while a request runs, dismiss it when the
 * answer comes.
 */
public class PDUtils {
    private static final PDUtils INSTANCE = new PDUtils();

    private ProgressDialog dialog;

    public static PDUtils getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage("请稍候...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the activity that showed it is gone already
            }
            dialog = null;
        }
    }
}

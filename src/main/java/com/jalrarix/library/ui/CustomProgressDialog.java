/*
 * Loading dialog that keeps its context and an optional message resource. onCreate makes it
 * cancelable with back but not by an outside touch, clears the window background, centers it, and
 * shows resId in loading_text when resId is nonzero. dismiss does nothing once the owning Activity
 * is destroyed, and cancel goes through that same check.
 */
package com.jalrarix.library.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrarix.core.view.LoadingDialog;
import com.jalrarix.library.R;

public class CustomProgressDialog extends LoadingDialog {
    Context context;
    /**
     * Message resource shown in onCreate; only the three-argument constructor sets it, and 0 keeps
     * the layout's text.
     */
    int     resId;

    public CustomProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public CustomProgressDialog(Context context, int theme, int resId) {
        super(context, theme, resId);
        this.context = context;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Forwards to setMessage without storing resId, so getResId keeps returning the constructor
     * value.
     */
    public void setResId(int resId) {
        super.setMessage(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window localWindow = getWindow();
        // Color 0 is fully transparent, so only the layout's own background shows.
        localWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams localLayoutParams = null;
        if (localWindow != null) {
            localLayoutParams = localWindow.getAttributes();
        }

        localLayoutParams.x = 0;
        localLayoutParams.y = 0;
        localLayoutParams.gravity = Gravity.CENTER;
        localWindow.setAttributes(localLayoutParams);
        TextView text = (TextView) this.findViewById(R.id.loading_text);
        if (text != null && this.resId != 0) {
            text.setText(this.resId);
        }
    }

    @Override
    public void cancel() {
        dismiss();
        super.cancel();
    }

    @Override
    public void dismiss() {
        // Skips dismissing when the Activity context has already been destroyed; isDestroyed needs
        // API 17, hence the version check.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1 && context instanceof Activity && ((Activity)context).isDestroyed()){
            return;
        }
        super.dismiss();
    }
}

package com.jalrarix.library.ui.news.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.jalrarix.library.R;

/**
 * A dialog without title shown in the middle of the screen over a dimmed page; its content is
 * set by the caller.
 */
public class CenterDialog extends AppCompatDialog {
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;

    public CenterDialog(@NonNull Context context) {
        super(context, R.style.libuinz_CommonDialog);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, height);
        }
    }

    /**
     * The content from a layout, in a window height pixels high.
     */
    public void setContentView(int layoutResID, int height) {
        this.height = height;
        setContentView(layoutResID);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, height);
        }
    }
}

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
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}

/*
 * Shows a fixed text tip with a close control. The text is set once in the constructor, and
 * tapping the close view only dismisses the dialog.
 */
package com.jalrarix.library.ui.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalrarix.library.R;

/**
 * 文字提示弹窗
 */
public class TipDialog extends Dialog {
    public TipDialog(@NonNull Context context, String tip) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_tip);
        ((TextView) findViewById(R.id.m_tip)).setText(tip);
        findViewById(R.id.m_close).setOnClickListener(view -> dismiss());
    }
}

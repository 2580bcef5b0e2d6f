package com.jalrarix.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.core.R;

/**
 * The wait dialog: a spinner with a message (a string resource).
 */
public class LoadingDialog extends Dialog {
    private int resId;
    private CharSequence message;
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog(Context context, int theme, int resId) {
        super(context, theme);
        this.resId = resId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(getContext()));
        messageView = new TextView(getContext());
        messageView.setId(R.id.loading_text);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad / 2, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
        showMessage();
    }

    public void setResId(int resId) {
        this.resId = resId;
        this.message = null;
        showMessage();
    }

    /**
     * The message as a string resource; does the work itself, since subclasses route setResId here.
     */
    public void setMessage(int resId) {
        this.resId = resId;
        this.message = null;
        showMessage();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        showMessage();
    }

    private void showMessage() {
        if (messageView == null) {
            return;
        }
        if (message != null) {
            messageView.setText(message);
        } else if (resId != 0) {
            messageView.setText(resId);
        }
    }
}

/*
 * Dialog with a message, an OK button and an optional cancel button. needCancel is fixed in the
 * constructor and shows or hides cancel_layout. The message and OK label live in fields. onCreate
 * applies them when the dialog is first built, and the showConfirmDilaog variants store new values
 * and call refreshViews before show. Each button calls the listener if one is set and then
 * dismisses.
 */
package com.jalrarix.library.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrarix.library.R;

public class ConfirmDialog extends Dialog {
    private TextView msgView;
    private TextView okButton;
    private TextView cancelButton;
    private Context context;
    private String msg;
    private String okPromptText;
    private DialogListener listener;
    private boolean needCancel;//是否添加取消按钮
    /**
     * The context is kept for string lookups and for the screen width used to size the window.
     */
    public ConfirmDialog(Context context, boolean needCancel) {
        super(context);
        this.context = context;
        this.needCancel = needCancel;
    }

    /**
     * Only stores the text; nothing refreshes the view here, so it shows up only when onCreate
     * runs later.
     */
    public void setMessage(String msg) {
        this.msg = msg;
    }

    public void setMessage(int resId) {
        this.msg = context.getResources().getString(resId);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves any earlier OK label in place, since only the message and listener are replaced.
     */
    public void showConfirmDilaog(int msgId, DialogListener listener) {
        this.msg = context.getResources().getString(msgId);
        this.listener = listener;
        refreshViews();
        show();
    }

    public void showConfirmDilaog(String msg, DialogListener listener, String okPromptText) {
        this.msg = msg;
        this.listener = listener;
        this.okPromptText = okPromptText;
        refreshViews();
        show();
    }

    /**
     * The views are null until onCreate has run, so on the first show this does nothing and
     * onCreate applies the fields. Empty values leave the previous text on screen.
     */
    private void refreshViews() {
        if (msgView != null && !TextUtils.isEmpty(msg)) {
            msgView.setText(msg);
        }
        if (okButton != null && !TextUtils.isEmpty(okPromptText)) {
            okButton.setText(okPromptText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_layout);

        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is three quarters of the screen, for example 1080px gives 810px.
            attributes.width = widthPixels - widthPixels / 4;
            // A transparent window background lets the layout's own background set the dialog's
            // look.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(attributes);
            window.setGravity(Gravity.CENTER);
        }
        msgView = (TextView) findViewById(R.id.msg);
        cancelButton = (TextView) findViewById(R.id.cancel);
        okButton = (TextView) findViewById(R.id.ok);

        findViewById(R.id.cancel_layout).setVisibility(needCancel ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(msg)) {
            msgView.setText(msg);
        }

        if (!TextUtils.isEmpty(okPromptText)) {
            okButton.setText(okPromptText);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, and with no listener the button only closes
                // the dialog.
                if (listener != null) {
                    listener.cancel();
                }
                ConfirmDialog.this.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.ok();
                }
                ConfirmDialog.this.dismiss();
            }
        });
    }


    public interface DialogListener {
        public void cancel();

        public void ok();

    }


}

/*
 * A confirmation dialog with a message, an OK button and an optional Cancel button. The message
 * and OK label are kept in fields, so they can be set before or after the window exists. onCreate
 * applies whatever is set when the views are built, and refreshViews applies new values to views
 * that already exist. Each button calls the listener, if any, and then dismisses the dialog.
 */
package com.jalrarix.newhouse.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

public class ConfirmDialog extends Dialog {

    private Context context;
    private TextView cancelButton;
    private TextView msgView;
    private TextView okButton;


    private String msg;

    private String okPromptText;

    private DialogListener listener;

    /**
     * Set once at construction; onCreate uses it to show or hide the whole cancel_layout.
     */
    private boolean needCancel;

    public ConfirmDialog(Context context, boolean needCancel) {
        super(context);
        this.context = context;
        this.needCancel = needCancel;
    }

    public interface DialogListener {
        void ok();

        void cancel();
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    public void setMessage(int id) {
        msg = context.getResources().getString(id);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }


    /**
     * This overload leaves okPromptText alone, so an OK label set by an earlier call stays in
     * place.
     */
    public void showConfirmDilaog(int id, DialogListener listener) {
        this.msg = context.getResources().getString(id);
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
     * The views stay null until onCreate runs during the first show(), so before that only the
     * fields change and onCreate applies them. An empty message or label leaves the current text
     * as it is.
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
        int width = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The window takes 75% of the screen width; for example, 1080 - 270 = 810 pixels.
        p.width = width - ((int) (width * 0.25f));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);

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
            public void onClick(View v) {

                // Without a listener, either button only dismisses the dialog.
                if (listener != null) {
                    listener.cancel();
                }

                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.ok();
                }

                dismiss();
            }
        });
    }
}

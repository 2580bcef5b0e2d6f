/*
 * Builds its whole layout in code: a white vertical column with the title when one is given, then
 * the message, then a row of two equal-width buttons. The no button sits on the left and the yes
 * button on the right. Each button calls the matching listener method and then dismisses, so the
 * listener runs while the dialog is still showing.
 */
package com.jalrarix.library.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.library.R;

/**
 * A confirm dialog: an optional title, a message and a yes and a no button, each reported to the
 * listener before the dialog closes.
 */
public class CustomerDialog extends Dialog {

    public interface OnClickYesOrNoListener {
        void OnClickYes(android.view.View view);

        void OnClickNo(android.view.View view);
    }

    public CustomerDialog(Context context, CharSequence title, CharSequence message, CharSequence yes, CharSequence no,
                          OnClickYesOrNoListener listener) {
        super(context, R.style.libuinz_CommonDialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 16 dp in pixels. At density 3 this is 48 px, giving 48 px on the top and sides and 24 px
        // at the bottom.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad / 2);
        // A null or empty title adds no view, so the message sits at the top.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Half padding above the message and full padding below it separate the message from the
        // title and from the buttons.
        messageView.setPadding(0, pad / 2, 0, pad);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button noButton = new Button(context);
        // A null or empty label falls back to a fixed default text.
        noButton.setText(TextUtils.isEmpty(no) ? "取消" : no);
        Button yesButton = new Button(context);
        yesButton.setText(TextUtils.isEmpty(yes) ? "确定" : yes);
        // Width 0 with weight 1 on each button splits the row evenly between them.
        buttons.addView(noButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(yesButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        // A null listener is allowed; the button then only dismisses the dialog.
        noButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnClickNo(v);
            }
            dismiss();
        });
        yesButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnClickYes(v);
            }
            dismiss();
        });
        setContentView(root);
    }
}

/*
 * Shows a text message in a dialog that spans the display width, with a scrollable body and a
 * close control that dismisses it. The text passed to the constructor is applied when onCreate
 * builds the layout, and setMessage can replace it afterwards.
 */
package com.jalrarix.library.ui.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrarix.library.R;

public class ShopDoctorVoiceDialog extends Dialog {
    private Context context;

    private TextView contentView;
    private String content;

    public ShopDoctorVoiceDialog(Context context, String content) {
        super(context, R.style.CompatDialog);
        this.context = context;
        this.content = content;
    }

    /**
     * Usable only after onCreate has run, because contentView is assigned there. The field is
     * updated too, so it stays in step with what is shown.
     */
    public void setMessage(String content) {
        this.content = content;
        contentView.setText(content);
    }

    @Override
    public void show() {
        super.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_doctor_voice_dialog);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // The dialog spans the full width of the display.
        int screenWidth = dm.widthPixels;
        Window window = this.getWindow();
        if (window != null) {
            // The width is set to the display's full pixel width. The transparent window
            // background leaves only the layout's own drawing visible.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = screenWidth;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(wlp);
            window.setGravity(Gravity.CENTER);
        }
        contentView = (TextView) findViewById(R.id.content_text);
        // Long text scrolls inside the TextView instead of making the dialog grow.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setText(content);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

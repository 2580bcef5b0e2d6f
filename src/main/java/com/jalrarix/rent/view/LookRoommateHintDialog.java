/*
 * Shows a centered, full-width hint dialog. Its only button dismisses it, and a touch outside the
 * dialog also dismisses it. build inflates the layout, sets it as content, then sizes the window.
 */
package com.jalrarix.rent.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.DialogLookRoommateHintBinding;

public class LookRoommateHintDialog extends Dialog {

    private Context mContext;
    private DialogLookRoommateHintBinding binding;

    public LookRoommateHintDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
        build(context);
    }

    private void build(@NonNull Context context) {
        mContext = context;
        binding = (DialogLookRoommateHintBinding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_look_roommate_hint, null, false);
        setContentView(binding.getRoot());
        setGravity();
        setCanceledOnTouchOutside(true);

        initView();
    }

    /**
     * Makes the window full width with height fitting the content, centered; this is skipped if
     * the window has no attributes.
     */
    private void setGravity() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params != null) {
            params.gravity = Gravity.CENTER;
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setAttributes(params);
        }
    }

    private void initView() {
        binding.tvKnow.setOnClickListener(v -> {
            dismiss();
        });
    }
}

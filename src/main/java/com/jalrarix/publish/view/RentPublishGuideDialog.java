/*
 * Dialog that shows fixed photo-taking tips for a rent listing: good light, one shot per room, and
 * the first photo used as the cover. The constructor inflates its layout through data binding,
 * sizes the window and wires both buttons.
 */
package com.jalrarix.publish.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.DialogRentPublishGuideBinding;

/**
 * Photo guide shown once on the rent photo page: which pictures make a good listing.
 * "我知道了" and the close icon dismiss it.
 */
public class RentPublishGuideDialog extends Dialog {

    private final DialogRentPublishGuideBinding binding;

    public RentPublishGuideDialog(@NonNull Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_rent_publish_guide, null, false);
        setContentView(binding.getRoot());
        // A tap outside the dialog also dismisses it.
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            // Guarded against a null window; otherwise the dialog spans the full screen width and
            // is as tall as its content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.tvContent.setText("1. 请在光线充足时拍摄，保持画面清晰；\n2. 请分别拍摄客厅、卧室、厨房和卫生间；\n3. 首张照片将作为封面展示。");
        binding.tvKnow.setOnClickListener(v -> dismiss());
        binding.ivClose.setOnClickListener(v -> dismiss());
    }
}

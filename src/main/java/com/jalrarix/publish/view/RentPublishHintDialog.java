package com.jalrarix.publish.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.DialogRentPublishHintBinding;

/**
 * Tips shown from the rent publish page's title bar: what a listing needs before it is published.
 * "我知道了" and the close icon dismiss it.
 */
public class RentPublishHintDialog extends Dialog {

    private final DialogRentPublishHintBinding binding;

    public RentPublishHintDialog(@NonNull Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_rent_publish_hint, null, false);
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.tvContent.setText("1. 请如实填写房源信息，虚假房源将被下架；\n2. 请上传真实的房源照片，至少一张；\n3. 发布后可在我的发布中管理房源，并可申请实名认证与保证金担保。");
        binding.tvKnow.setOnClickListener(v -> dismiss());
        binding.ivClose.setOnClickListener(v -> dismiss());
    }
}

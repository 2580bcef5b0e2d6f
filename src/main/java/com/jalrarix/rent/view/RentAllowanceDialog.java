/*
 * Shows a centered, full-width dialog that displays a received count and collects a phone number.
 * Confirming validates the number, requests an allowance from the rent service through the shared
 * Retrofit instance and Rx transformer, then shows the server's message. The constructor runs
 * build, which inflates the bound layout, sizes the window and wires the listeners, so the dialog
 * is ready once construction returns.
 */
package com.jalrarix.rent.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.DialogRentAllowanceBinding;
import com.jalrarix.taofang.net.model.RentAllowance;
import com.jalrarix.taofang.net.service.NewRentUrlService;

public class RentAllowanceDialog extends Dialog {

    private DialogRentAllowanceBinding binding;
    private Context mContext;

    private String receivedNum;

    public RentAllowanceDialog(@NonNull Context context, String receivedNum) {
        super(context, R.style.LoadingDialog);
        this.receivedNum = receivedNum;
        // build runs after receivedNum is assigned because initView writes that value into the
        // count text view.
        build(context);
    }

    private void build(@NonNull Context context) {
        mContext = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_rent_allowance, null, false);
        setContentView(binding.getRoot());
        setGravity();
        // Taps outside are ignored, so the dialog closes through the close icon, a successful
        // request or the back key.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void setGravity() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Layout is applied only when the window reports attributes; the dialog then spans the
        // screen width and wraps its height.
        if (params != null) {
            params.gravity = Gravity.CENTER;
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setAttributes(params);
        }
    }

    private void initView() {
        binding.tvReceiveNum.setText(receivedNum);
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.tvConfirm.setOnClickListener(v -> {
            String phone = binding.etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("手机号不能为空！");
                return;
            }
            // Any trimmed input whose length isn't 11 is rejected before a request is sent; for
            // example, a 10-digit entry shows the 11-digit toast.
            if (phone.length() != 11) {
                ToastUtils.showShort("请输入11位手机号！");
                return;
            }
            // The context given to the constructor must be an Activity, since it is cast before
            // being passed to the Rx transformer.
            RetrofitSingleton.create(NewRentUrlService.class).getAllowance(phone, "1")
                    .compose(RxAndroidUtils.asyncAndError((Activity) mContext))
                    .subscribe(baseRoot -> {
                        if (ApiUtils.isSuccess(baseRoot)) {
                            ToastUtils.showShort(((RentAllowance) baseRoot.getData()).getMsg());
                            // On success the dialog closes one second later, so the toast appears
                            // first; a failed response keeps it open and shows the server message.
                            binding.ivClose.postDelayed(() -> {
                                dismiss();
                            }, 1000);
                        } else {
                            ToastUtils.showShort(baseRoot.getMsg());
                        }
                    });

        });
    }
}

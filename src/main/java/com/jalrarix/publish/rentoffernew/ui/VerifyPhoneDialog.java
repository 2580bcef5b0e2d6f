/*
 * Verifies a phone number by SMS code for one of three publishing or viewing flows chosen by type.
 * The user enters an 11-character number and taps get-code, which requests a code and, on success,
 * runs a 60-second countdown on that button; confirm sends the number and the code for checking
 * and, on success, reports the number to the OnResultListener and closes. The type sets the code
 * type string sent with both requests and, for TYPE_RENT_WANT, an orange style. Only the close and
 * cancel buttons or a successful check dismiss the dialog.
 */
package com.jalrarix.publish.rentoffernew.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.publish.databinding.DialogVerifyPhoneBinding;
import com.jalrarix.taofang.net.service.AznUrlService;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 租房手机号验证弹窗
 */
public class VerifyPhoneDialog extends Dialog {

    public static final int TYPE_RENT_OFFER = 1;//发布出租
    public static final int TYPE_RENT_WANT = 2;//发布求租
    public static final int TYPE_LOOK_ROOMMATE = 3;//查看合租
    /**
     * The constructor always overwrites this default; a value other than the three constants gives
     * an empty code type.
     */
    private int mType = TYPE_RENT_OFFER;

    DialogVerifyPhoneBinding binding;

    Activity mContext;
    /**
     * Only one countdown runs at a time: getCode cancels the previous Timer before it creates a
     * new one.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Optional; confirm skips the callback while it is null.
     */
    private OnResultListener mListener = null;

    public VerifyPhoneDialog(@NonNull Activity context, int type) {
        super(context, R.style.dialog);
        mType = type;
        // build runs after mType is assigned because its styling choice reads mType.
        build(context);
    }

    private void build(Activity context) {
        this.mContext = context;
        // The imported R belongs to the library module and supplies the dialog style, so this
        // layout and the orange drawable are named through the publish module's R.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                com.jalrarix.publish.R.layout.dialog_verify_phone, null, false);
        setContentView(binding.getRoot());
        binding.tvGetCode.setOnClickListener(v -> getCode());
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvConfirm.setOnClickListener(v -> confirm());
        if (mType == TYPE_RENT_WANT) {
            binding.tvGetCode.setBackgroundResource(com.jalrarix.publish.R.drawable.selector_get_code_bg_orange);
            binding.tvConfirm.setTextColor(Color.parseColor("#ff7300"));
        }
        getWindow().setGravity(Gravity.CENTER);
        // Turns off dismissal by back press and by touching outside the dialog.
        setCancelable(false);
    }

    /**
     * Maps mType to the code type sent to the server, e.g. TYPE_RENT_WANT (2) gives "16"; any
     * other value falls through to "".
     */
    private String getCodeType() {
        String type = "";
        switch (mType) {
            case TYPE_RENT_OFFER:
                type = "17";
                break;
            case TYPE_RENT_WANT:
                type = "16";
                break;
            case TYPE_LOOK_ROOMMATE:
                type = "18";
                break;
        }
        return type;
    }

    private void getCode() {
        // Only the length is checked: the text must be exactly 11 characters.
        if (binding.etPhone.getText().toString().length() != 11) {
            ToastUtils.showShort("请输入正确的11位手机号码");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("city", App.AznConstant.CITY);
        params.put("mobile", binding.etPhone.getText().toString());
        params.put("type", getCodeType());

        RetrofitSingleton.create(AznUrlService.class)
                .getCode("v1.0", AppProfile.instance(mContext).getAccessToken(), params)
                .compose(RxAndroidUtils.asyncAndError(mContext))
                .subscribe(codeBaseRoot -> {
                    // On success the button is disabled and a new Timer runs the task at once and
                    // then every 1000 ms.
                    if (ApiUtils.isSuccess(codeBaseRoot)) {
                        ToastUtils.showShort("短信发送成功");
                        binding.tvGetCode.setEnabled(false);
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        mTimer = new Timer();
                        // Each tick runs on the Timer thread and posts its work to the UI thread;
                        // second starts at 60 and is decremented after display, so the label runs
                        // "60s" down to "1s" and the 61st tick finds 0.
                        mTimerTask = new TimerTask() {
                            int second = 60;

                            @Override
                            public void run() {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (second == 0) {
                                            binding.tvGetCode.setText("获取验证码");
                                            binding.tvGetCode.setEnabled(true);
                                            // 倒计时结束，停止计时任务
                                            cancel();
                                        } else {
                                            binding.tvGetCode.setText(second-- + "s");
                                        }
                                    }
                                });
                            }
                        };
                        mTimer.schedule(mTimerTask, 0, 1000);
                    } else {
                        // On failure the server's own message is shown.
                        ToastUtils.showShort(codeBaseRoot.getMsg());
                    }
                });
    }

    /**
     * Repeats getCode's length check, also requires a non-empty code, then sends city, mobile,
     * code and type for checking.
     */
    private void confirm() {
        if (binding.etPhone.getText().toString().length() != 11) {
            ToastUtils.showShort("请输入正确的11位手机号码");
            return;
        }
        if (TextUtils.isEmpty(binding.etCode.getText().toString())) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("city", App.AznConstant.CITY);
        params.put("mobile", binding.etPhone.getText().toString());
        params.put("code", binding.etCode.getText().toString());
        params.put("type", getCodeType());

        RetrofitSingleton.create(AznUrlService.class)
                .checkCode("v1.0", AppProfile.instance(mContext).getAccessToken(), params)
                .compose(RxAndroidUtils.asyncAndError(mContext))
                .subscribe(checkCodeBeanBaseRoot -> {
                    if (ApiUtils.isSuccess(checkCodeBeanBaseRoot)) {
                        ToastUtils.showShort("手机修改成功");
                        if (mListener != null) {
                            // Reads the box again, so the reported number is whatever it holds
                            // when the reply arrives.
                            mListener.onResult(binding.etPhone.getText().toString());
                        }
                        dismiss();
                    } else {
                        ToastUtils.showShort(checkCodeBeanBaseRoot.getMsg());
                    }
                });
    }

    /**
     * Receives the verified number as text after a successful check.
     */
    public interface OnResultListener {
        void onResult(String phone);
    }

    public void setResultListener(OnResultListener listener) {
        mListener = listener;
    }
}

/*
 * Collects a phone number and an SMS code for a building entry submission. getCode checks that the
 * number has 11 characters and requests a code with city, mobile and type. On success it disables
 * the get-code button and runs a one-second countdown. confirm checks both fields, posts them,
 * passes the phone to the listener and closes one second later. Both requests go through
 * RxAndroidUtils.asyncAndError with the activity.
 */
package com.jalrarix.rent.view;

import android.app.Activity;
import android.app.Dialog;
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
import com.jalrarix.rent.databinding.DialogBuildingEnterBinding;
import com.jalrarix.taofang.net.service.AznUrlService;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BuildingEnterDialog extends Dialog {

    Activity mContext;
    DialogBuildingEnterBinding binding;
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Sent as the "type" parameter of the code request; nothing in this class changes it from 19.
     */
    private int mType = 19;

    public BuildingEnterDialog(@NonNull Activity context) {
        super(context, R.style.dialog);
        build(context);
    }

    private void build(Activity context) {
        this.mContext = context;
        binding = (DialogBuildingEnterBinding) DataBindingUtil.inflate(LayoutInflater.from(mContext), com.jalrarix.rent.R.layout.dialog_building_enter, null, false);
        setContentView(binding.getRoot());
        binding.tvGetCode.setOnClickListener(v -> getCode());
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.tvCommit.setOnClickListener(v -> confirm());
        getWindow().setGravity(Gravity.CENTER);
        // The back key does not close the dialog; only the close button or a successful confirm
        // dismisses it.
        setCancelable(false);
    }

    private void getCode() {
        // Only the length is checked, so any 11 characters pass.
        if (binding.etPhone.getText().toString().length() != 11) {
            ToastUtils.showShort("请输入正确的11位手机号码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("city", App.AznConstant.CITY);
        params.put("mobile", binding.etPhone.getText().toString());
        params.put("type", String.valueOf(mType));
        // The code request carries the current access token from AppProfile, unlike the submission
        // in confirm.
        RetrofitSingleton.create(AznUrlService.class).getCode("v1.0", AppProfile.instance(mContext).getAccessToken(), params)
                .compose(RxAndroidUtils.asyncAndError(mContext)).subscribe(root -> {
            if (ApiUtils.isSuccess(root)) {
                ToastUtils.showShort("短信发送成功");
                binding.tvGetCode.setEnabled(false);
                // Cancels a previous countdown's Timer before a new one starts, so two countdowns
                // never update the button together.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mTimer = new Timer();
                // 60 second countdown before a new code can be requested
                mTimerTask = new TimerTask() {
                    // Each task counts on its own. Tick 1 at delay 0 shows "60s", then it
                    // decrements every second until the 61st tick, 60 s in, finds 0 and restores
                    // the button.
                    int timeCount = 60;

                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's background thread, so the view updates are
                        // posted to the activity's UI thread.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (timeCount == 0) {
                                    binding.tvGetCode.setText("获取验证码");
                                    binding.tvGetCode.setEnabled(true);
                                    // stops the scheduled countdown task
                                    cancel();
                                } else {
                                    binding.tvGetCode.setText(timeCount + "s");
                                    timeCount--;
                                }
                            }
                        });
                    }
                };
                // Delay 0 and period 1000 ms: the first label appears at once, then it changes
                // once per second.
                mTimer.schedule(mTimerTask, 0, 1000);
            } else {
                ToastUtils.showShort(root.getMsg());
            }
        });
    }

    private void confirm() {
        if (binding.etPhone.getText().toString().length() != 11) {
            ToastUtils.showShort("请输入正确的11位手机号码");
            return;
        }
        if (TextUtils.isEmpty(binding.etCode.getText().toString())) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        // Only the phone and the code are sent; unlike getCode, no city or token is passed.
        RetrofitSingleton.create(NewRentUrlService.class).subBuildingEnter(binding.etPhone.getText().toString(),
                binding.etCode.getText().toString())
                .compose(RxAndroidUtils.asyncAndError(mContext)).subscribe(root -> {
            if (ApiUtils.isSuccess(root)) {
                ToastUtils.showShort(root.getMsg());
                if (mListener != null) {
                    mListener.onResult(binding.etPhone.getText().toString());
                }
                // The dismiss is posted on a view so it runs on the UI thread one second after the
                // success toast appears.
                binding.ivClose.postDelayed(() -> dismiss(), 1000);
            } else {
                ToastUtils.showShort(root.getMsg());
            }
        });
    }

    /**
     * Optional; with no listener set, a successful confirm still shows the toast and closes.
     */
    private OnResultListener mListener = null;

    public void setResultListener(OnResultListener listener) {
        mListener = listener;
    }

    public interface OnResultListener {
        void onResult(String phone);
    }
}

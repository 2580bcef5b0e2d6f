/*
 * Asks the user to confirm account deletion with an SMS code. The constructor inflates the
 * binding, masks the stored mobile number in the prompt, sizes the window and wires three buttons:
 * cancel, confirm (which posts the code and notifies the listener on success) and a resend label.
 * A shared 60-step countdown starts whenever the dialog is shown and after each successful resend.
 * The label text doubles as state: a tap sends a new code only when the label reads the
 * request-code text. Dismissing stops the countdown.
 */
package com.jalrarix.library.ui.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.DialogLogoutIdVerifyBinding;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.functions.Action1;

/**
 * 注销账号  验证号码弹框
 */
public class LogoutIdDialog extends Dialog {
    final DialogLogoutIdVerifyBinding binding;
    final CountDownTimer countDownTimer;
    /**
     * Seconds left on the resend label. It is reset to 60 before each start and lowered once per
     * tick.
     */
    int timeNum = 60;

    public LogoutIdDialog(@NonNull Context context, Fragment mFragment) {
        super(context, R.style.LoadingDialog);
        this.mFragment = mFragment;
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_logout_id_verify, null, false);
        setContentView(binding.getRoot());
        String tempMobile = UserProfile.instance().getMobile();
        // Only an 11-character number is masked, so 12345678901 becomes 123****8901. Any other
        // length, or an empty value, is shown as is.
        if (!TextUtils.isEmpty(tempMobile) && 11 == tempMobile.length()) {
            tempMobile = tempMobile.substring(0, 3) + "****" + tempMobile.substring(7);
        }
        binding.tvContent.setText("我们将发送验证码致" + tempMobile + "的号码");
        binding.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = binding.etVerify.getText();
                if (null != text) {
                    String verity = text.toString();
                    // Null text and blank or whitespace-only input both stop here with the same
                    // prompt, and no request is sent. When a request is sent, it carries the
                    // untrimmed input.
                    if (TextUtils.isEmpty(verity) || TextUtils.isEmpty(verity.trim())) {
                        ToastUtils.showShort("请输入验证码");
                        return;
                    }
                    // Sends the stored mobile number, the user id and the entered code, composed
                    // with the transformer built from mFragment.
                    RetrofitSingleton.create(BaseUrlService.class)
                            .zxUser(UserProfile.instance().getMobile(), UserProfile.instance().getUserId(), verity)
                            .compose(RxAndroidUtils.<BaseRoot>asyncAndDialog(mFragment))
                            .subscribe(new Action1<BaseRoot>() {
                                @Override
                                public void call(BaseRoot root) {
                                    if (null != root) {
                                        // A result of 1 counts as success: the server message is
                                        // shown and the listener is told, but the dialog itself
                                        // stays open. Any other result only shows the message, and
                                        // a null body is ignored.
                                        if (1 == root.getResult()) {
                                            ToastUtils.showShort(root.getMsg());
                                            if (null != mListener) {
                                                mListener.onLououtUser();
                                            }
                                        } else {
                                            ToastUtils.showShort(root.getMsg());
                                        }
                                    }
                                }
                            });
                } else {
                    ToastUtils.showShort("请输入验证码");
                }
            }
        });
        binding.tvTimeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // During the countdown the label shows a number such as 42s, so taps are ignored
                // until the timer puts this text back.
                if ("获取验证码".equals(binding.tvTimeNum.getText().toString())) {
                    RetrofitSingleton.create(BaseUrlService.class)
                            .getzxMessage(UserProfile.instance().getMobile())
                            .compose(RxAndroidUtils.<BaseRoot>async())
                            .subscribe(root -> {
                                if (null != root) {
                                    if (1 == root.getResult()) {
                                        // Restarts from 60 after a successful send. A failed send
                                        // leaves the request-code text in place so the user can
                                        // tap again.
                                        timeNum = 60;
                                        countDownTimer.start();
                                    } else {
                                        ToastUtils.showShort(root.getMsg());
                                    }
                                }
                            });
                }
            }
        });
        // Sizes the window right after the content is set, before any show.
        setWH();
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Every show resets the counter and starts the countdown, so the resend label
                // stays locked until it runs out.
                timeNum = 60;
                countDownTimer.start();
            }
        });
        // 60000 ms in 1000 ms steps gives about 60 ticks. Each tick lowers timeNum and shows it.
        // When timeNum reaches 0 or the timer ends, the label returns to the request-code text,
        // which allows resending again.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (timeNum > 0) {
                    timeNum--;
                    binding.tvTimeNum.setText(timeNum + "s");
                } else {
                    countDownTimer.cancel();
                    binding.tvTimeNum.setText("获取验证码");
                }
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                binding.tvTimeNum.setText("获取验证码");
            }
        };
        // Stopping the timer on dismiss keeps it from updating the label after the dialog is gone.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countDownTimer.cancel();
            }
        });
    }

    private Fragment mFragment;

    /**
     * Fixes the width at 260 dp converted to pixels and lets the height follow the content. It
     * also clears the decor padding and background so only the layout's own drawing shows, and
     * returns this for chaining.
     */
    public LogoutIdDialog setWH() {
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ConvertUtils.dp2px(260);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 注销账号监听
     */
    public interface OnLogoutUserListener {
        /**
         * 注销账号
         */
        void onLououtUser();
    }

    public OnLogoutUserListener mListener;

    /**
     * The listener is read only when the confirm request succeeds, so setting it any time before
     * then is enough.
     */
    public void setOnLogoutUserListener(OnLogoutUserListener listener) {
        this.mListener = listener;
    }

}

/*
 * Shows a bottom-anchored dialog that collects a phone number and, for a user with no stored user
 * id, an SMS code, then signs that number up for a group. initData picks the mode from
 * UserProfile: with no user id the code row is shown; otherwise the stored mobile is prefilled,
 * and the modify button switches to entering a new number with a code. Tapping sign either runs
 * UserLoginTask with the code, or calls the shared GroupBuyLoginListener directly when the code
 * row is hidden. The listener reads context, groupId and subMobile from this dialog, so onClick
 * must set subMobile before the listener runs.
 */
package com.jalrarix.news.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.user.SmsCodeTask;
import com.jalrarix.library.task.user.UserLoginTask;
import com.jalrarix.library.type.SmsCodeTaskType;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.news.R;

public class GroupBuyDialog extends Dialog implements View.OnClickListener {


    /**
     * Holds a reference back to this dialog, which is why context, groupId and subMobile are
     * package-private rather than private.
     */
    UserLoginTask.LoginListener loginListener = new GroupBuyLoginListener(this);
    Activity context;
    String groupId;
    /**
     * Trimmed number captured on each sign tap; the listener submits it as the sign-up number.
     */
    String subMobile;

    private CustomProgressDialog dialog;
    private EditText mobileEdit;
    private EditText verifyCodeEdit;
    private Button verifyTv;
    private String subVerCode;
    private Button modify;
    private Button cancel_modify;

    /**
     * setContentView must come before the findViewById calls, because a Dialog looks views up in
     * its content view and would return null without it.
     */
    public GroupBuyDialog(Activity context, String groupId) {
        super(context, R.style.bottom_dialog);
        this.setContentView(R.layout.group_buy_dialog);
        this.groupId = groupId;
        this.context = context;
        verifyCodeEdit = findViewById(R.id.sign_up_verify_code);
        mobileEdit = findViewById(R.id.phone_num);
        verifyTv = findViewById(R.id.send_verify_code);
        cancel_modify = findViewById(R.id.cancel_modify);
        modify = findViewById(R.id.modify);
        verifyTv.setOnClickListener(this);

        // Widens the window to the full screen width reported by the application and pins it to
        // the bottom edge.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = HouseTinkerApplicationLike.getInstance()
                    .getScreenWidth();
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        initView();
        initData();

    }

    protected void initView() {
        findViewById(R.id.sign_btn).setOnClickListener(this);
        cancel_modify.setOnClickListener(this);
        modify.setOnClickListener(this);

        // This progress dialog is handed to SmsCodeTask while a code is requested.
        dialog = new CustomProgressDialog(context, R.style.dialog);
        dialog.setResId(R.string.text_getting_loading);
    }

    /**
     * TextUtils.isEmpty treats both a null and an empty user id as logged out.
     */
    protected void initData() {
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            cancel_modify.setVisibility(View.GONE);
            modify.setVisibility(View.GONE);
            findViewById(R.id.layout_verify_code).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_verify_code).setVisibility(View.GONE);
            modify.setVisibility(View.VISIBLE);
            cancel_modify.setVisibility(View.GONE);
            mobileEdit.setText(UserProfile.instance().getMobile());
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_verify_code) {
            // Before a code is requested, the number must be non-empty and pass
            // RegexUtil.isMobileNumber.
            String mobile = mobileEdit.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                showToast(R.string.text_tel_hint);
            } else if (!RegexUtil.isMobileNumber(mobile)) {
                showToast(R.string.text_validate_mobile);
            } else {
                new SmsCodeTask(context, mobile, dialog, verifyTv, SmsCodeTaskType.DEFAULT).execute();
            }
        } else if (id == R.id.sign_btn) {
            // Both fields are read on every sign tap, even when the code row is hidden and its
            // value goes unused.
            subMobile = mobileEdit.getText().toString().trim();
            subVerCode = verifyCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(subMobile)) {
                showToast(R.string.text_housekeeper_input_telephone);
                mobileEdit.requestFocus();
            } else if (!RegexUtil.isTelFormat(subMobile)) {
                showToast("请填写正确的手机号");
                mobileEdit.requestFocus();
            } else {
                // The code row's visibility acts as the mode flag: visible means a fresh login by
                // code, hidden means the prefilled profile mobile is trusted and the login step is
                // skipped.
                if (findViewById(R.id.layout_verify_code).getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(subVerCode)) {
                        showToast(R.string.text_captcha_hint);
                        verifyCodeEdit.setText("");
                        verifyCodeEdit.requestFocus();
                    } else {
                        // Uses "code" as the login type; the task reports back through
                        // loginListener.
                        new UserLoginTask(context, subMobile, subVerCode, "code", loginListener).execute();
                    }
                } else {
                    loginListener.loginSuccess();
                }
            }
        }else if (id == R.id.cancel_modify) {
            // Cancelling restores the stored mobile and hides the code row and divider, returning
            // to the prefilled mode.
            mobileEdit.setText(UserProfile.instance().getMobile());
            findViewById(R.id.layout_verify_code).setVisibility(View.GONE);
            findViewById(R.id.divider).setVisibility(View.GONE);
            modify.setVisibility(View.VISIBLE);
            cancel_modify.setVisibility(View.GONE);
        }else if (id == R.id.modify) {
            // Clears the field so a new number has to be typed, and shows the code row so that
            // number is verified by SMS.
            mobileEdit.setText("");
            findViewById(R.id.layout_verify_code).setVisibility(View.VISIBLE);
            findViewById(R.id.divider).setVisibility(View.VISIBLE);
            modify.setVisibility(View.GONE);
            cancel_modify.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Short toast from a string resource, shown on the owning Activity.
     */
    public void showToast(int MsgId) {
        Toast.makeText(context, MsgId, Toast.LENGTH_SHORT).show();

    }

    /**
     * Overload for literal or server-supplied text.
     */
    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

    }

}

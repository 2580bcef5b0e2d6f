/*
 * Reuses the forum login screen to bind a mobile number to a forum account whose name and password
 * arrive as intent extras. initData turns the username field into an 11-digit phone field, hides
 * the password field and shows the SMS code row. Tapping send starts a 60-second countdown on the
 * send button and calls sendSmsCode. Its async task locks the phone field while the request runs
 * and cuts the countdown short on any failure. The bind button checks phone and code, then posts
 * them with the forum credentials, and it finishes with RESULT_OK after storing the returned user.
 */
package com.jalrarix.library.ui.user;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.EncrptUtil;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.MyCount;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;

public class BbsBoundActivity extends BbsLoginActivity {
    private EditText vEtPassword;
    private LinearLayout vVerifyCode;
    private EditText vEtVerifyCode;
    private Button vBtnVerify;
    private Button vBtnLogin;
    private String bbsName;
    private String bbsPwd;
    /**
     * Countdown shown on the send-code button. A new one is created on each send, and it is
     * cancelled on failures and in onDestroy.
     */
    private MyCount myCount;
    /**
     * True while an SMS code request is in flight. A send tap during that time shows a toast
     * instead of sending again.
     */
    private boolean coding;
    private String verifyCode;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        super.preparedCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this,Color.WHITE);
        // The forum name and password come from the caller, are not edited on this screen, and are
        // sent with every bind request.
        bbsName = getIntent().getStringExtra("bbsName");
        bbsPwd = getIntent().getStringExtra("bbsPwd");
    }

    @Override
    protected void initView() {
        // vHeadNavigate and vEtUserName are fields of BbsLoginActivity. Here the username field
        // holds the phone number.
        vHeadNavigate = (HeadNavigateViewNew) findViewById(R.id.head_view);
        vEtUserName = (EditText) findViewById(R.id.bbs_username);
        vEtPassword = (EditText) findViewById(R.id.bbs_password);
        vBtnLogin = (Button) findViewById(R.id.bbs_user_login);

        vHeadNavigate.getBtn_left().setOnClickListener(view -> finish());

        vVerifyCode = (LinearLayout) findViewById(R.id.verify_lay);
        vEtVerifyCode = (EditText) findViewById(R.id.verify_code);
        vBtnVerify = (Button) findViewById(R.id.send_verify_code);
        findViewById(R.id.bound_tip).setVisibility(View.VISIBLE);
    }

    /**
     * Checks only that phone and code are non-empty, since the phone format is checked on the
     * send-code tap. It stores both into userName and verifyCode, which the bind request reads.
     */
    private boolean validateInput() {
        userName = vEtUserName.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(context, "请输入茶坊账号", Toast.LENGTH_SHORT).show();
            return false;
        }
        verifyCode = vEtVerifyCode.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(context, "请输入短信验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        vEtUserName.setHint("请输入手机号");
        // Limits input to 11 digits, the length the phone must reach before the send button turns
        // on.
        vEtUserName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        vEtUserName.setInputType(InputType.TYPE_CLASS_NUMBER);
        vEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Sending is enabled at exactly 11 characters, unless myCount exists and does not
                // report isFinish. Any other length disables it, so deleting one digit from a full
                // number turns the button off.
                if (charSequence.length() == 11) {
                    if (myCount == null || myCount.isFinish()) {
                        vBtnVerify.setEnabled(true);
                    }
                } else {
                    vBtnVerify.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        vEtPassword.setVisibility(View.GONE);
        vVerifyCode.setVisibility(View.VISIBLE);
        vHeadNavigate.setTvTitleText("绑定手机号");
        vBtnLogin.setText("手机验证");
        vBtnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = vEtUserName.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showToast(R.string.text_validate_mobile);
                    return;
                }
                if (!RegexUtil.isMobileNumber(mobile)) {
                    showToast(R.string.text_validate_mobile);
                    return;
                }
                // Counts 60000 ms in 1000 ms ticks on vBtnVerify. The countdown starts before the
                // coding check, so it also runs when the tap only shows the in-progress toast.
                myCount = new MyCount(60000, 1000, vBtnVerify);
                myCount.start();
                if (coding)
                    showToast(R.string.text_validate_coding);
                else {
                    sendSmsCode(mobile);
                }
            }
        });
        vBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!validateInput()) {
                    return;
                }
                new CommonAsyncTask<BaseRoot<UserBean>>(context, R.string.loading) {

                    @Override
                    public BaseRoot<UserBean> onDoInBackgroup() throws IOException {
                        // Sends the forum name, the MD5 of the forum password, the phone and the
                        // code. An IOException from execute is declared rather than caught here.
                        return RetrofitSingleton.create(BaseUrlService.class).BbsBoundPhone(bbsName, EncrptUtil.encryptMD5(bbsPwd), userName, verifyCode).execute().body();
                    }

                    @Override
                    public void onAfterDoInBackgroup(BaseRoot<UserBean> baseRoot) {
                        // A null body, as Retrofit gives for an unsuccessful response, shows the
                        // generic failure toast.
                        if (baseRoot == null) {
                            Toast.makeText(context, "手机号绑定失败", Toast.LENGTH_SHORT).show();
                        } else if (baseRoot.getResult() == -1) {
                            // Result -1 asks the user to choose. Positive finishes with
                            // RESULT_CANCELED, and negative clears the phone field so another
                            // number can be entered.
                            CustomDialogUtil.showCustomerDialog(context, R.string.app_title, R.string.bbs_bound_ed, R.string.login_right_now, R.string.change_phone_numm, new ConfirmDialogListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {
                                    vEtUserName.setText("");
                                    dialog.dismiss();
                                }
                            });
                        } else if (baseRoot.getResult() == 1) {
                            // Result 1 stores the returned user in the UserProfile singleton
                            // before reporting RESULT_OK. Any other result shows the server
                            // message, or the generic failure text if there is none.
                            UserProfile.instance().setUserInfo(baseRoot);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(baseRoot.getMsg())) {
                                Toast.makeText(BbsBoundActivity.this, baseRoot.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(BbsBoundActivity.this, "手机号绑定失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }.execute();
            }
        });
    }

    public void sendSmsCode(final String mobile) {
        new CommonAsyncTask<BaseRoot<String>>(context) {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                vEtVerifyCode.isFocused();
                // Locks the phone field so the number cannot change while its code is being
                // requested.
                vEtUserName.setEnabled(false);
                coding = true;
            }

            @Override
            public void onAfterDoInBackgroup(BaseRoot<String> baseRoot) {
                // Only result 1 counts as sent. On success the code field is cleared to take the
                // new code.
                if (baseRoot != null && baseRoot.getResult() == 1) {
                    ActivityUtil.showToastView(context, getResources().getString(R.string.text_get_code_success) + "\n" + mobile + "!");
                    vEtVerifyCode.setText("");
                    vEtUserName.isFocused();
                } else {
                    if (baseRoot != null && !TextUtils.isEmpty(baseRoot.getMsg())) {
                        showToast(baseRoot.getMsg());
                    } else {
                        showToast(R.string.text_failue_work);
                    }
                    // Cancelling and then calling onFinish directly ends the countdown now instead
                    // of after the remaining time.
                    myCount.cancel();
                    myCount.onFinish();
                }
                // Runs on both branches, so the fields unlock and coding clears whatever the
                // outcome.
                vEtVerifyCode.setEnabled(true);
                vEtUserName.setEnabled(true);
                coding = false;
            }

            @Override
            protected void onNetworkUnavailable() {
                Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT)
                        .show();
                myCount.cancel();
                myCount.onFinish();
            }

            @Override
            protected void onParseError() {
                super.onParseError();
                myCount.cancel();
                myCount.onFinish();
            }

            @Override
            protected void onHttpRequestError() {
                super.onHttpRequestError();
                showToast(R.string.text_validate_timeout);
                myCount.cancel();
                myCount.onFinish();
            }

            @Override
            public BaseRoot<String> onDoInBackgroup() {
                // Sets coding again on the background thread. Any exception is swallowed and null
                // is returned, which onAfterDoInBackgroup treats as failure.
                coding = true;
                BaseRoot<String> response = null;
                try {
                    response = RetrofitSingleton.create(BaseUrlService.class).getBBSValidateCode(mobile).execute().body();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;

            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // myCount is null when no code was ever requested. Otherwise the countdown is stopped
        // along with the activity.
        if (myCount != null) {
            myCount.cancel();
            myCount.onFinish();
        }
    }
}

/*
 * Runs one screen that either registers a new account or resets a password, using a phone number,
 * a verification code and a new password, with the mode taken from the fromtype extra. initView
 * wires the widgets and listeners, then initData picks the register layout or the
 * change/forgot-password layout. The get-code button calls getCode. A successful request starts a
 * MyCount on that button and raises getCodetime. The submit button checks the input and runs
 * ResetOrRegisterTask, which on success returns the phone and password to the caller as an
 * activity result. All text watchers use setBtnLoginSelected to keep the submit button's selected
 * state in step with the fields.
 */
package com.jalrarix.library.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.DialogAnswerVoiceMsgBinding;
import com.jalrarix.library.databinding.DialogChooseVoiceMsgBinding;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.tool.RichTextSpannableUtils;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.popup.dialog.CommonDialog;
import com.jalrarix.library.ui.util.MyCount;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;

public class RegisterActivity extends BaseCompatActivity {

    /**
     * Intent extra key whose value, CHANGE_PWD, FORGOT_PWD or anything else, picks the screen mode
     * in initData.
     */
    public static String INTENT_FROMTYPE = "INTENT_FROMTYPE";
    private Context context;
    private HeadNavigateViewNew head_view;
    private ImageButton pwdDisplayChange;
    private EditText et_mobile_phone;
    private EditText et_password;
    private EditText et_invite_code;
    /**
     * Holds the last failure text from getCode: the server message, or "failure" when no body came
     * back.
     */
    private String errorMsg = "ErrorMsg";
    /**
     * Count of successful code requests since the phone text last changed. The phone watcher
     * resets it to 0, and a nonzero value is one condition for showing the choose dialog instead
     * of requesting directly.
     */
    private int getCodetime = 0;
    /**
     * True while a code request is in flight. A get-code tap while it is set only shows a toast,
     * so two requests never overlap from that button.
     */
    private boolean coding;
    private LinearLayout layout_register_agreement;
    private TextView tv_agreement;
    private CheckBox cb_agreement;
    /**
     * Mode read from the intent in initData. It must be set before the phone field's text is
     * changed, because the phone watcher reads it to decide the clear button's visibility.
     */
    private String fromtype;
    private String fromScene;
    public final static String CHANGE_PWD = "changepwd";
    public final static String FORGOT_PWD = "forgotpwd";
    public final static String REGIST = "regist";
    private TextView tv_quick_login_tips;
    private EditText et_verifycode;
    private String username;
    private String password;
    private String verifycode;

    private Button getVerifyCode;

    private LinearLayout vInviteCodeLay;

    private Button submit;
    /**
     * Stays null until the first successful code request. The watchers treat null the same as a
     * finished count when deciding whether to show or reset the get-code button.
     */
    private MyCount myCount;

    private ImageView clearPhone;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.user_register);
        context = this;

        // Applies the status bar color and top padding right after the content view is set, for
        // this screen only.
        StatusBarUtil.setStatusBarColorWithPaddingTop(RegisterActivity.this, 0xffffffff);
    }

    @Override
    protected void initView() {
        tv_quick_login_tips = findViewById(R.id.tv_quick_login_tips);
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        et_mobile_phone = (EditText) findViewById(R.id.et_input_phone);
        et_password = (EditText) findViewById(R.id.et_login_password);
        vInviteCodeLay = (LinearLayout) findViewById(R.id.ll_regist_invite);
        et_invite_code = (EditText) findViewById(R.id.et_regist_invite);
        pwdDisplayChange = (ImageButton) findViewById(R.id.fragment_register_display_password);
        pwdDisplayChange.setOnClickListener(view -> {
            // The shown type is the visible-password variation alone (no input class) and the
            // masked type is the text class with the password variation, so this toggles between them.
            // The check must compare against the shown value, because any other input type falls
            // through to the shown branch.
            if (et_password.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdDisplayChange.setImageResource(R.drawable.bi);
            } else {
                et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdDisplayChange.setImageResource(R.drawable.eye);
            }
            // Changing the input type can move the cursor, so it is put back at the end of any
            // existing text.
            if(et_password.getText() != null && et_password.getText().toString().length() > 0) {
                et_password.setSelection(et_password.getText().toString().length());
            }
        });
        et_verifycode = (EditText) findViewById(R.id.et_security_code);
        getVerifyCode = (Button) findViewById(R.id.btn_security_code);
        submit = (Button) findViewById(R.id.btn_user_regist);
        // Installs the submit listener now. Validation reads its values at click time, so field
        // contents at setup do not matter.
        setSubmitButton();
        head_view.getBtn_left().setOnClickListener(v -> finish());
        head_view.setDividerShow(false);
        head_view.getBtn_right().setOnClickListener(
                v -> {
                    // The right header button only navigates in register mode, and only while its
                    // label is the more-login text that setChangeToRegisterLayout sets. The
                    // change-password layout hides it anyway.
                    if (!CHANGE_PWD.equals(fromtype) && !FORGOT_PWD.equals(fromtype)) {
                        if (getResources().getString(R.string.text_more_login_title).equals(head_view.getBtn_right().getText().toString())) {
                            ARouter.getInstance().build("/library/login").navigation();
                        }
                    }

                }
        );
        clearPhone = (ImageView) findViewById(R.id.clear_phone);
        clearPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et_mobile_phone.setText("");
                clearPhone.setVisibility(View.GONE);
            }

        });
        // Phone watcher: drives the get-code, password-toggle and clear buttons, resets
        // getCodetime and recomputes the submit state on every edit.
        et_mobile_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The get-code button is only shown or hidden when no countdown is running, so a
                // countdown in progress stays visible even if the phone is cleared.
                if (!TextUtils.isEmpty(s)) {
                    if(myCount == null || myCount.isFinish()){
                        getVerifyCode.setVisibility(View.VISIBLE);
                    }
                    pwdDisplayChange.setVisibility(View.VISIBLE);
                } else {
                    if(myCount == null || myCount.isFinish()) {
                        getVerifyCode.setVisibility(View.GONE);
                    }
                    pwdDisplayChange.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In CHANGE_PWD mode the phone is locked, so the clear button stays hidden even
                // when text is present.
                if (!TextUtils.isEmpty(s)) {
                    if (CHANGE_PWD.equals(fromtype)) {
                        clearPhone.setVisibility(View.GONE);
                    } else {
                        clearPhone.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearPhone.setVisibility(View.GONE);
                }
                // The edited phone text is the required non-empty value, and code and password
                // must both be non-blank for submit to be selected.
                setBtnLoginSelected(s, et_verifycode, et_password);
                // A new number starts from zero requests, so the next get-code tap for it skips
                // the choose dialog and calls getCode(phone, 0) directly.
                getCodetime = 0;
                // A running count is only told setSignType(1). Otherwise the button's label and
                // color are restored to the plain get-code state.
                if (myCount != null) {
                    if (myCount.isRunning()) {
                        myCount.setSignType(1);
                    } else {
                        getVerifyCode.setTextColor(Color.parseColor("#212121"));
                        getVerifyCode.setText(R.string.bbs_register_getcode);
                    }
                } else {
                    getVerifyCode.setTextColor(Color.parseColor("#212121"));
                    getVerifyCode.setText(R.string.bbs_register_getcode);
                }
            }
        });
        // The code and password watchers check the other two fields. The invite-code watcher
        // matches neither branch in MyTextWatcher.
        et_verifycode.addTextChangedListener(new MyTextWatcher("code"));
        et_password.addTextChangedListener(new MyTextWatcher("pwd"));
        et_invite_code.addTextChangedListener(new MyTextWatcher("invite_code"));

        // Starts the password masked. The toggle button later switches the input type.
        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        //点击获取验证码
        getVerifyCode.setOnClickListener(view -> {
            // Checks run in order: empty phone, then phone format, then an in-flight request. The
            // first failure shows a toast and stops.
            getVerifyCode.setTextColor(Color.parseColor("#212121"));
            final String phone = et_mobile_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast(R.string.userlogin_phone_invalid);
                return;
            }
            if (!RegexUtil.isMobileNumber(phone)) {
                showToast(R.string.userlogin_phone_invalid);
                return;
            }
            if (coding) {
                showToast(R.string.text_validate_coding);
                return;
            }
            // Touches the profile singleton before isVoiceable is read as a static field.
            AppProfile.instance();
            // The choose dialog only appears when isVoiceable is set, at least one code already
            // succeeded for this number, and fromtype is exactly REGIST. Every other case requests
            // with type 0.
            if (AppProfile.isVoiceable && getCodetime != 0 && REGIST.equals(fromtype)) {
                getVerifyCode.setTextColor(Color.parseColor("#ff7300"));
                // The choose dialog has three actions: the answer option opens a confirm dialog
                // whose sure button calls getCode(phone, 1); retry calls getCode(phone, 0); cancel
                // only dismisses.
                new CommonDialog<DialogChooseVoiceMsgBinding>(RegisterActivity.this, R.layout.dialog_choose_voice_msg) {
                    @Override
                    public void convert(DialogChooseVoiceMsgBinding binding) {
                        final CommonDialog dialog = this;
                        binding.tvAnswerVoiceMsg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm dialog is built with an extra size argument of 260.
                                // The choose dialog is dismissed right after it is shown, so only
                                // the confirm dialog stays open.
                                new CommonDialog<DialogAnswerVoiceMsgBinding>(RegisterActivity.this, R.layout.dialog_answer_voice_msg, 260) {
                                    @Override
                                    public void convert(DialogAnswerVoiceMsgBinding binding) {
                                        final CommonDialog answerDialog = this;
                                        binding.tvCancle.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                answerDialog.dismiss();
                                            }
                                        });
                                        binding.tvSure.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                answerDialog.dismiss();
                                                // Type 1 here is what later makes getCode show
                                                // text_validate_coding2 instead of the usual success
                                                // toasts.
                                                getCode(phone, 1);
                                            }
                                        });
                                    }
                                }.setWH().show();
                                dialog.dismiss();
                            }
                        });

                        binding.tvRetryVerifyMsg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCode(phone, 0);
                                dialog.dismiss();
                            }
                        });
                        binding.tvCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }.setBottomquanping().show();
            } else {
                // Plain request with type 0, used for the first code on a number and outside
                // REGIST mode.
                getCode(phone, 0);
            }
        });
        //手机注册
        layout_register_agreement = (LinearLayout) findViewById(R.id.layout_register_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);

    }

    @Override
    protected void initData() {
        //手机注册，更多登录
        fromtype = getIntent().getStringExtra(INTENT_FROMTYPE);
        // Reads the mode, the scene passed on to the register call, and an optional phone used
        // only in the change/forgot layout. Any fromtype other than CHANGE_PWD or FORGOT_PWD, null
        // included, gets the register layout.
        fromScene = getIntent().getStringExtra("intent_login_from_scene");
        String phone = getIntent().getStringExtra("phone");
        head_view.getTv_center().setText("");
        if (CHANGE_PWD.equals(fromtype) || FORGOT_PWD.equals(fromtype)) {
            setChangeToChgPwdLayout(phone, fromtype);

        } else {
            setChangeToRegisterLayout();
        }
    }

    /**
     * Hides the invite and agreement rows, and prefills the phone when one was passed. CHANGE_PWD
     * locks the field; FORGOT_PWD leaves it editable with the cursor at the end.
     */
    private void setChangeToChgPwdLayout(String phone, String fromType) {
        vInviteCodeLay.setVisibility(View.GONE);
        layout_register_agreement.setVisibility(View.GONE);
        et_mobile_phone.setEnabled(true);
        if (!TextUtils.isEmpty(phone)) {
            // setText runs the phone watcher, which also resets getCodetime and updates the clear
            // button for the current fromtype.
            et_mobile_phone.setText(phone);
            if (CHANGE_PWD.equals(fromType)) {
                et_mobile_phone.setEnabled(false);
                clearPhone.setVisibility(View.GONE);
            } else {
                et_mobile_phone.setEnabled(true);
                if(et_mobile_phone.getText() != null && et_mobile_phone.getText().toString().length() > 0) {
                    et_mobile_phone.setSelection(et_mobile_phone.getText().toString().length());
                }
                clearPhone.setVisibility(View.VISIBLE);
            }
        }
        head_view.getBtn_right().setText(getResources().getString(R.string.text_regist));
        head_view.getBtn_right().setVisibility(View.GONE);
        if (CHANGE_PWD.equals(fromType)) {
            tv_quick_login_tips.setText(getResources().getString(R.string.text_change_pwd_tip1));
        } else {
            tv_quick_login_tips.setText(getResources().getString(R.string.text_change_pwd_tip));
        }
        et_password.setHint(getResources().getString(R.string.text_validate_pwd_21));
        // Clearing code and password fires their watchers. The explicit call below then leaves
        // submit deselected, since both are blank.
        et_verifycode.setText("");
        et_password.setText("");
        submit.setText(getResources().getString(R.string.text_submit));
        setBtnLoginSelected(et_mobile_phone.getText(), et_verifycode, et_password);

    }

    /**
     * Shows the invite and agreement rows, shows the right header button with the more-login
     * label, and empties all three inputs.
     */
    private void setChangeToRegisterLayout() {
        vInviteCodeLay.setVisibility(View.VISIBLE);
        layout_register_agreement.setVisibility(View.VISIBLE);
        et_mobile_phone.setEnabled(true);
        head_view.getBtn_right().setText(getResources().getString(R.string.text_more_login_title));
        head_view.getBtn_right().setVisibility(View.VISIBLE);
        tv_quick_login_tips.setText(getResources().getString(R.string.text_register_tip));
        et_password.setHint(getResources().getString(R.string.text_validate_pwd_20));
        // Emptying the phone through its watcher hides the clear button and, when no count is
        // running, the get-code button.
        et_mobile_phone.setText("");
        et_verifycode.setText("");
        getVerifyCode.setText(getResources().getString(R.string.text_more_login_security_code));
        et_password.setText("");
        submit.setText(getResources().getString(R.string.text_regist));
        setBtnLoginSelected(et_mobile_phone.getText(), et_verifycode, et_password);
        setRegisterAgreementData();

    }

    /**
     * Builds the agreement text with two link targets through RichTextSpannableUtils.
     * LinkMovementMethod is set first so the link spans in the text respond to taps.
     */
    private void setRegisterAgreementData() {
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setText(RichTextSpannableUtils.buildUserAgreementSpannableStringBuilder(this,
                getResources().getString(R.string.register_agreement_part1),
                getResources().getString(R.string.login_agreement_part2),
                "https://m.portal.example/index.php?m=Home&c=Usercenter&a=userAgreement&city=nj",
                getResources().getString(R.string.login_agreement_part3),
                getResources().getString(R.string.login_agreement_part4),
                "https://m.portal.example/index.php?m=Home&c=Usercenter&a=secretAgreement&city=nj"));

    }

    /***
     * 根据输入内容更新提交按钮状态
     */
    private class MyTextWatcher implements TextWatcher {
        /**
         * Tag chosen at construction. afterTextChanged compares it with "code" and "pwd" to pick
         * which other two fields must also be non-blank.
         */
        private String type;

        public MyTextWatcher(String type) {
            this.type = type;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * For "code" the edited text is the required value and phone plus password are checked.
         * For "pwd" phone plus code are checked.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if ("code".equals(type)) {
                setBtnLoginSelected(s, et_mobile_phone, et_password);
            } else if ("pwd".equals(type)) {
                setBtnLoginSelected(s, et_mobile_phone, et_verifycode);
            }
        }
    }

    /**
     * Submit checks run in order and stop at the first failure with a toast: edge spaces, phone,
     * password, code, agreement. Only then is ResetOrRegisterTask started.
     */
    private void setSubmitButton() {
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Values are copied into fields before validation, so they hold the last tapped
                // values even when a check fails.
                username = et_mobile_phone.getText().toString();
                password = et_password.getText().toString();
                verifycode = et_verifycode.getText().toString();
                String inviteCode = et_invite_code.getText().toString().trim();
                // Leading or trailing spaces on phone or password are rejected rather than
                // trimmed. Example: " 13800000000" fails here.
                if (username.startsWith(" ") || username.endsWith(" ") || password.startsWith(" ") || password.endsWith(" ")) {
                    showToast(R.string.login_reg_space_start_or_end_error);
                    return;
                }
                // After the edge-space check these trims cannot change username or password. The
                // verify code is never trimmed, but the invite code was.
                username = username.trim();
                password = password.trim();

                // Analytics is reported before the phone and password checks, so taps that fail
                // validation are still recorded.
                AnalyticsAgent.onLogin(username, "register");
                if (TextUtils.isEmpty(username)) {
                    showToast(R.string.userlogin_phone_invalid);
                    return;
                }
                // The phone must be exactly 11 characters before the regex check runs.
                if (username.length() != 11) {
                    showToast(R.string.userlogin_phone_invalid);
                    return;
                }
                if (!RegexUtil.isMobileNumber(username)) {
                    showToast(R.string.userlogin_phone_invalid);
                    return;
                }
                // The password must pass the combination check with bounds 6 and 20. The toast
                // appends the hint that matches the mode, pwd_21 for change/forgot and pwd_20 for
                // register.
                if (TextUtils.isEmpty(password) || !RegexUtil.isNumCharCombinationWithLen(password, 6, 20)) {
                    if (CHANGE_PWD.equals(fromtype) || FORGOT_PWD.equals(fromtype)) {
                        showToast(getString(R.string.text_validate_pwd_6) + "，" + getString(R.string.text_validate_pwd_21));
                    } else {
                        showToast(getString(R.string.text_validate_pwd_6) + "，" + getString(R.string.text_validate_pwd_20));
                    }
                    return;
                }

                if (TextUtils.isEmpty(verifycode)) {
                    showToast(R.string.text_login_code);
                    return;
                }

                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    showToast(R.string.userlogin_phone_invalid);
                    return;
                }

                // Only the register mode requires the agreement checkbox.
                if(!CHANGE_PWD.equals(fromtype) && !FORGOT_PWD.equals(fromtype)) {
                    if(!cb_agreement.isChecked()) {
                        showToast(getResources().getString(R.string.text_register_agreement));
                        return;
                    }
                }

                // The task receives the trimmed phone and password, the raw code, the trimmed
                // invite code, and the current mode and scene.
                new ResetOrRegisterTask(context, username, password, verifycode, inviteCode,fromtype,fromScene).execute();
            }
        });
    }

    /**
     * Sends either the change-password request or the register request on a background thread,
     * shows a progress dialog while it runs, and handles the outcome on completion.
     */
    public class ResetOrRegisterTask extends CommonAsyncTask<BaseRoot<String>> {
        private CustomProgressDialog dialog;
        private String username;
        private String password;
        private String verifycode;
        private BaseRoot<String> result;
        private String fromType;
        private String inviteCode;
        private String fromScene;

        /**
         * The loading text depends on fromType. initLoadDialog attaches the progress dialog only
         * when the resulting id is nonzero.
         */
        public ResetOrRegisterTask(final Context context, String username, String password, String verifycode,
                                   String inviteCode, String fromType,String fromScene) {
            super(context);
            dialog = new CustomProgressDialog(this.context, R.style.dialog);
            this.username = username;
            this.password = password;
            this.verifycode = verifycode;
            this.inviteCode = inviteCode;
            this.fromType = fromType;
            this.fromScene = fromScene;
            if (CHANGE_PWD.equals(this.fromType) || FORGOT_PWD.equals(this.fromType)) {
                loadingresid = R.string.text_reset_pwd;
            } else {
                loadingresid = R.string.text_login_regist;
            }
            this.context = context;
            initLoadDialog(loadingresid);
        }

        /**
         * A null result means no body came back, for example an IOException or a response without
         * a body. Result 1 means success, and any other value shows the server message.
         */
        @Override
        public void onAfterDoInBackgroup(BaseRoot<String> result) {
            if (result != null) {
                if (result.getResult() == 1) {
                    if (CHANGE_PWD.equals(fromtype) || FORGOT_PWD.equals(fromtype)) {
                        showToast(R.string.change_ok);
                        intentResultTo(false);
                    } else {
                        showToast(R.string.reg_ok);
                        // After registering, the tojfsc flag passed back is true only when
                        // REGIST_GIFT_POP equals 1.
                        intentResultTo(AppProfile.REGIST_GIFT_POP == 1 ? true : false);
                    }
                } else {
                    showToast(result.getMsg());
                }
            } else {
                showToast(R.string.text_failue_work);
            }

        }

        /**
         * Runs the Retrofit call synchronously with execute(). body() is null for a non-successful
         * HTTP response, so such cases also reach the null branch.
         */
        @Override
        public BaseRoot<String> onDoInBackgroup() {
            try {
                BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                if (CHANGE_PWD.equals(fromType) || FORGOT_PWD.equals(fromType)) {
                    result = service.userChangePwd(username, password, verifycode).execute().body();
                } else {
                    result = service.userRegister(username, password, verifycode, inviteCode,fromScene, "android").execute().body();
                }
            } catch (IOException e) {
                // Only IOException is caught here. result then keeps its earlier value, which is
                // null on the first run.
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onNetworkUnavailable() {
            showToast(R.string.text_network_unavailable);
            super.onNetworkUnavailable();
        }

        @Override
        protected void onHttpRequestError() {
            showToast(R.string.text_http_request_error);
            super.onHttpRequestError();
        }

        @Override
        protected void onParseError() {
            showToast(R.string.text_http_parse_error);
            super.onParseError();
        }

        public void showToast(int resid) {
            Toast.makeText(context, resid, Toast.LENGTH_SHORT).show();
        }

        public void showToast(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        /**
         * Attaches the progress dialog with the given text so the base task can show it while the
         * request runs.
         */
        private void initLoadDialog(int resId) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    loadingresid = 0;
                }
            }
            if (resId != 0) {
                dialog.setResId(resId);
                setLoadingDialog(dialog);
            }
        }

    }

    /**
     * Requests a verification code for mobile. typeInt is sent as a string and also picks the
     * success toast. While the request runs the inputs are disabled and coding is set.
     */
    public void getCode(final String mobile, final int typeInt) {
        new CommonAsyncTask<BaseRoot<String>>(context) {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (et_verifycode.isFocused()) {

                }
                // The phone, password and code fields stay disabled until onAfterDoInBackgroup
                // enables them again.
                et_mobile_phone.setEnabled(false);
                et_password.setEnabled(false);
                et_verifycode.setEnabled(false);
                coding = true;
            }

            @Override
            public void onAfterDoInBackgroup(BaseRoot<String> result) {
                // Success counts the request, starts a fresh MyCount on the button with 60000,
                // 1000 and a code type of "4" in REGIST mode or "1" otherwise, and clears any old
                // code text.
                if (result != null && result.getResult() == 1) {
                    getCodetime++;
                    getVerifyCode.setTextColor(Color.parseColor("#999999"));
                    String codeType = REGIST.equals(fromtype) ? "4" : "1";
                    myCount = new MyCount(60000, 1000, getVerifyCode, Color.parseColor("#212121"), codeType);
                    myCount.start();
                    myCount.setRunning(true);
                    // typeInt 1 shows only text_validate_coding2. Type 0 shows coding1 plus a
                    // toast view that includes the phone number.
                    if (1 == typeInt) {
                        showToast(R.string.text_validate_coding2);
                    } else {
                        showToast(R.string.text_validate_coding1);
                        ActivityUtil.showToastView(context, getResources().getString(R.string.text_get_code_success) + "\n" + mobile + "!");
                    }
                    et_verifycode.setText("");
                    if (et_mobile_phone.isFocused()) {

                    }
                } else {
                    // On failure the count resets to 0, so the choose dialog will not appear for
                    // this number until a later request succeeds.
                    getCodetime = 0;
                    if (result == null) {
                        showToast(R.string.text_failue_work);
                        errorMsg = "failure";
                    } else {
                        errorMsg = result.getMsg();
                        showToast(errorMsg);
                    }
                    // A count still in progress is cancelled and its onFinish is called directly,
                    // so its finish handling runs at once instead of waiting for the timer.
                    if (myCount != null && !myCount.isFinish()) {
                        myCount.cancel();
                        myCount.onFinish();
                    }
                }
                // Runs on both success and failure, so a finished request always unlocks the
                // fields and allows the next get-code tap.
                et_verifycode.setEnabled(true);
                et_mobile_phone.setEnabled(true);
                et_password.setEnabled(true);
                coding = false;

            }

            // The three error hooks each stop any count still in progress in the same way as the
            // failure branch.
            @Override
            protected void onNetworkUnavailable() {
                Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
                if (myCount != null && !myCount.isFinish()) {
                    myCount.cancel();
                    myCount.onFinish();
                }
            }

            @Override
            protected void onParseError() {
                super.onParseError();
                if (myCount != null && !myCount.isFinish()) {
                    myCount.cancel();
                    myCount.onFinish();
                }
            }

            @Override
            protected void onHttpRequestError() {
                super.onHttpRequestError();
                showToast(R.string.text_validate_timeout);
                if (myCount != null && !myCount.isFinish()) {
                    myCount.cancel();
                    myCount.onFinish();
                }
            }

            @Override
            public BaseRoot<String> onDoInBackgroup() {
                // Set again on the background thread, in addition to onPreExecute.
                coding = true;
                try {
                    // Only an exact REGIST fromtype sends "register"; every other value, null
                    // included, sends "changepwd". Any exception is logged and turned into a null
                    // result.
                    String type = REGIST.equals(fromtype) ? "register" : "changepwd";
                    BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                    return service.getValidateCode(mobile, type, String.valueOf(typeInt)).execute().body();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * A first back press finishes the activity. Repeated back events are ignored, and false is
     * returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    /**
     * Returns the mode, the phone and password as they are in the fields now, and the tojfsc flag
     * with RESULT_OK, then closes the screen.
     */
    private void intentResultTo(boolean tojfsc) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("ResultType", fromtype);
        bundle.putString("intent_login_phone", et_mobile_phone.getText().toString());
        bundle.putString("intent_login_password", et_password.getText().toString());
        bundle.putBoolean("tojfsc", tojfsc);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Selects submit only when editable is non-empty and every given field is non-blank after
     * trimming. Example: phone "13800000000", code "" and password "abc123" leave submit
     * deselected because the code is blank.
     */
    private void setBtnLoginSelected(Editable editable, EditText... editTexts) {
        if (editTexts != null && editTexts.length != 0) {
            boolean isSelected = false;
            for (EditText editText : editTexts) {
                // Null entries are skipped, and the first blank field ends the loop. The flag name
                // is inverted: true means a field is blank.
                if (editText != null && TextUtils.isEmpty(editText.getText().toString().trim())) {
                    isSelected = true;
                    break;
                }
            }

            // editable is not trimmed, so text made only of spaces counts as non-empty here. An
            // empty or null field array changes nothing.
            if (!isSelected && !TextUtils.isEmpty(editable)) {
                submit.setSelected(true);
            } else {
                submit.setSelected(false);
            }
        }

    }
}

/*
 * Drives the login screen: the user enters a phone number and signs in with either an SMS code or
 * a password, and on success the screen routes onward according to how it was opened. Launch
 * extras read in preparedCreate, plus goToJfsc from a register result, choose the follow-up. Text
 * watchers keep the login and code buttons in step with the fields, getVerifyCode requests codes
 * and starts the countdown, and setMobile validates input before handing it to LoginTask.
 * LoginTask reports back through onLoginListener, which posts to mHandler, where all post-login
 * navigation and result setting happens.
 */
package com.jalrarix.library.ui.user;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.DialogAnswerVoiceMsgBinding;
import com.jalrarix.library.databinding.DialogChooseVoiceMsgBinding;
import com.jalrarix.library.databinding.UserLoginBinding;
import com.jalrarix.library.event.OnCoinPayFail;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.LoginTask;
import com.jalrarix.library.tool.RichTextSpannableUtils;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.fangboshi.StarQaPublishActivity;
import com.jalrarix.library.ui.im.NIMDispatchActivity;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.CommonDialog;
import com.jalrarix.library.ui.util.MyCount;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PersonInfoData;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * @describe 登录
 */
@Route(path = "/library/login")
public class UserLoginActivity extends BaseCompatActivity {
    /**
     * Request code shared by the register screen and the forgot-password screen; onActivityResult
     * tells the two apart by the returned "ResultType".
     */
    public static final int INTENT_REGIST = 11;
    /**
     * Request code for BbsLoginActivity; a RESULT_OK from it is passed straight back to this
     * screen's caller.
     */
    public static final int INTENT_BBS_LOGIN = 112;
    //购币登录
    public static final int INTENT_FBSSTAR = 115;
    public static final String INTENT_TO_REGISTER = "toregister";
    /**
     * Int extra read into fromType; its value is matched against the FROM_TYPE_ constants and
     * INTENT_FBSSTAR after login.
     */
    public static final String INTENT_TO_LOGIN = "tologin"; //int
    public static final String INTENT_TO_JFSC = "tojfsc";
    /**
     * Extra holding the PendingIntent sent after login when fromType is FROM_TYPE_PENDING;
     * startWithPending uses KEY_PENDING instead.
     */
    public static final String INTENT_PENDING_INTENT = "pending_intent";
    public static final String INTENT_LOGIN_FROM_SCENE = "intent_login_from_scene";

    /**
     * Result extras from the register flow: the phone is always put into the field, the password
     * only when the result type is neither "changepwd" nor "forgotpwd".
     */
    public static final String INTENT_LOGIN_PHONE = "intent_login_phone";
    public static final String INTENT_LOGIN_PASSWORD = "intent_login_password";
    public static final String INTENT_FROM_PUBLISH = "from_publish";

    /**
     * Values of fromType; each selects one branch in mHandler after a successful login.
     */
    public static final int FROM_TYPE_APPLY_DIALOG = 1;
    public static final int FROM_TYPE_TO_AWARD = 6;
    public static final int FROM_TYPE_PENDING = 12;
    public static final int FROM_TYPE_CONVERSATION = 17;
    public static final int FROM_TYPE_NIMCONVERSATION = 21;
    public static final int FROM_TYPE_CAPTURE_PERSON = 22;
    /**
     * h_id, c_id and coupon_type are copied from this screen's intent into the UserInfoActivity
     * intent in the FROM_TYPE_APPLY_DIALOG branch; c_id and coupon_type only when present.
     */
    public static final String INTENT_HID = "h_id";
    public static final String INTENT_CID = "c_id";
    public static final String INTENT_COUPON_TYPE = "coupon_type";
    public static final String INTENT_AWARD_TYPE = "award_type";

    public static final int FROM_TYPE_MORE_ACCENT_LOGIN = 2;

    /**
     * Set by startWithPending; when KEY_NEWSTART is true, mHandler skips the fromType handling and
     * only sends the PendingIntent stored under KEY_PENDING.
     */
    private static final String KEY_NEWSTART = "newstart";
    private static final String KEY_PENDING = "pending";

    /**
     * Route to open after a successful login; when non-empty it takes priority over every other
     * post-login branch in mHandler, and the current extras are forwarded to it.
     */
    @Deprecated
    @Autowired(name = "path")
    String path;

    private Context context;
    /**
     * Result type returned by the register flow, "regist" unless the result says otherwise;
     * "changepwd" and "forgotpwd" suppress the automatic login.
     */
    private String backType = "regist";
    /**
     * Credentials handed back by the register flow; setMobile reads the fields on screen, not
     * these.
     */
    private String phone, password;
    private String lastMobile;
    /**
     * Non-zero opens RegisterActivity straight away in initData.
     */
    private int forRegister;
    private int fromType;
    /**
     * 1 when the "from" extra asks for the mobile and city to be returned as a result with code 1
     * instead of the fromType handling.
     */
    private int fromApp;
    private String fromScene;
    /**
     * Countdown on the code button, replaced on every successful code request; null until the
     * first one succeeds.
     */
    private MyCount verifyCount;

    /**
     * Set when a code request starts and cleared by whichever completion callback runs, so taps
     * during a request only show a toast.
     */
    private boolean coding;//防止短时间内重复获取验证码
    private boolean goToJfsc;//转入集分商城

    UserLoginBinding binding;

    /**
     * Switched by the four login-mode controls; setMobile and the text watchers read it to decide
     * which field holds the credential.
     */
    LoginTask.LoginType loginType = LoginTask.LoginType.CODE;//默认验证码登录、

    /**
     * Counts successful code requests for the current number; reset to 0 on any phone edit or
     * failed request, and the voice-code dialog is offered only when it is non-zero.
     */
    private int getCodeTime = 0;//获取验证码次数
    /**
     * Filled by ARouter from the "flag" extra and passed unchanged to LoginTask.
     */
    @Autowired
    int flag;

    /**
     * Passed to LoginTask and carried in OnCoinPayFail when a coin payment cannot be covered.
     */
    @Autowired(name = "pageId")
    String pageId;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Must run before anything reads path, flag or pageId, since those fields are filled from
        // the intent only by this inject call.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.user_login);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // Slides the screen in from the bottom; getFinishAnim plays the reverse on close.
        overridePendingTransition(
                R.anim.slide_in_bottom, R.anim.slide_fix);
        context = this;
        // Missing extras leave forRegister, fromType and fromApp at 0 and fromScene null, which
        // selects the plain RESULT_OK path after login.
        forRegister = getIntent().getIntExtra(INTENT_TO_REGISTER, 0);
        fromType = getIntent().getIntExtra(INTENT_TO_LOGIN, 0);
        fromApp = getIntent().getIntExtra("from", 0);
        fromScene = getIntent().getStringExtra(INTENT_LOGIN_FROM_SCENE);
        // On a repeat login, whether a cookie is held for the login endpoint is sent to analytics
        // as the event content; the cookie value itself is not sent.
        if (AppProfile.instance().isRepeatLogin()) {
            String cookie = CookieManager.getInstance().getCookie("https://secure.realty-portal.example/cas/login");
            Map<String, String> map = new HashMap<String, String>();
            map.put("content", String.valueOf(cookie != null));
            AnalyticsAgent.onCustomClickMap(UserLoginActivity.class.getName(), "RepeatLogin", map);
        }
    }

    @Override
    protected void initView() {

        binding.headView.setTvTitleText("");
        binding.headView.setDividerShow(false);
        // Clearing the text also fires the phone watcher, which hides this button again and resets
        // getCodeTime.
        binding.clearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etInputPhone.setText("");
                binding.clearPhone.setVisibility(View.GONE);
            }
        });

        // Captured for the lambdas below, which reach the binding through it.
        UserLoginActivity activity = UserLoginActivity.this;
        // Toggles between visible and hidden password input types and swaps the icon to match; the
        // input type itself is the only state kept.
        binding.fragmentRegisterDisplayPassword.setOnClickListener((v) -> {
            if (activity.binding.etLoginPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                activity.binding.etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                activity.binding.fragmentRegisterDisplayPassword.setImageResource(R.drawable.bi);
            } else {
                activity.binding.etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                activity.binding.fragmentRegisterDisplayPassword.setImageResource(R.drawable.eye);
            }
            // Moves the cursor back to the end so typing continues after the existing text once
            // the input type changes.
            if (activity.binding.etLoginPassword.getText() != null && activity.binding.etLoginPassword.getText().toString().length() > 0) {
                activity.binding.etLoginPassword.setSelection(activity.binding.etLoginPassword.getText().toString().length());
            }
        });

        binding.etInputPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code button only appears or disappears when no countdown is running, so a
                // countdown in progress stays visible even if the number is cleared; the password
                // visibility toggle follows the phone field, not the password field.
                if (!TextUtils.isEmpty(s)) {
                    if (verifyCount == null || verifyCount.isFinish()) {
                        binding.btnSecurityCode.setVisibility(View.VISIBLE);
                    }
                    binding.fragmentRegisterDisplayPassword.setVisibility(View.VISIBLE);
                } else {
                    if (verifyCount == null || verifyCount.isFinish()) {
                        binding.btnSecurityCode.setVisibility(View.GONE);
                    }
                    binding.fragmentRegisterDisplayPassword.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    binding.clearPhone.setVisibility(View.VISIBLE);
                } else {
                    binding.clearPhone.setVisibility(View.GONE);
                }

                // Re-evaluates the login button against whichever credential field the current
                // mode uses.
                switch (loginType) {
                    case CODE:
                        setBtnLoginSelected(s, binding.etSecurityCode);
                        break;
                    case PWD:
                        setBtnLoginSelected(s, binding.etLoginPassword);
                        break;
                    default:
                        break;
                }

                // Any edit to the number resets the successful-request count, so the next code
                // request for the new number goes straight to SMS without the voice dialog.
                getCodeTime = 0;
                if (verifyCount != null) {
                    // A running countdown is only flagged with setSignType(1); otherwise the
                    // button is put back to its default colour and label.
                    if (verifyCount.isRunning()) {
                        verifyCount.setSignType(1);
                    } else {
                        //设置默认状态
                        binding.btnSecurityCode.setTextColor(Color.parseColor("#212121"));
                        binding.btnSecurityCode.setText(R.string.bbs_register_getcode);
                    }
                } else {
                    //设置默认状态
                    binding.btnSecurityCode.setTextColor(Color.parseColor("#212121"));
                    binding.btnSecurityCode.setText(R.string.bbs_register_getcode);
                }
            }
        });

        // The password and code fields get the same watcher, which checks the phone field against
        // the text just typed.
        setTextWatcher(binding.etLoginPassword);
        setTextWatcher(binding.etSecurityCode);

        binding.headView.setTvTitleText("");

        binding.headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right header button opens registration; its result comes back as INTENT_REGIST and
        // may log the user in automatically.
        binding.headView.getBtn_right().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, RegisterActivity.class);
                i.putExtra(RegisterActivity.INTENT_FROMTYPE, "regist");
                i.putExtra(INTENT_LOGIN_FROM_SCENE, fromScene);
                startActivityForResult(i, INTENT_REGIST);
            }
        });


        binding.btnUserLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logs a mode-specific analytics event before validation, so the event fires even
                // when setMobile rejects the input.
                switch (loginType) {
                    case CODE:
                        AnalyticsAgent.onCustomClick(getClass().getName(), "yzmdl-dlan", null);
                        break;
                    case PWD:
                        AnalyticsAgent.onCustomClick(getClass().getName(), "dlym-dlan", null);
                        break;
                    default:
                        break;
                }

                setMobile();
            }
        });

        // Enter on the login button triggers the same login as a click and consumes the key; other
        // keys fall through.
        View.OnKeyListener listener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        setMobile();
                        return true;
                }
                return false;
            }
        };
        binding.btnUserLogin.setOnKeyListener(listener);
        binding.tvForgetPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forgot-password reuses INTENT_REGIST and passes the typed number; a "forgotpwd"
                // result only refills the phone field.
                Intent i = new Intent(context, RegisterActivity.class);
                i.putExtra("phone", binding.etInputPhone.getText().toString());
                i.putExtra(RegisterActivity.INTENT_FROMTYPE, "forgotpwd");
                startActivityForResult(i, INTENT_REGIST);
            }
        });
        binding.etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        binding.btnSecurityCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "yzmdl-hqyzman", null);

                binding.btnSecurityCode.setTextColor(Color.parseColor("#212121"));
                final String mobile = binding.etInputPhone.getText().toString().trim();
                // Empty and non-mobile numbers get the same toast; after that, a request already
                // in flight blocks a new one.
                if (TextUtils.isEmpty(mobile)) {
                    showToast(R.string.userlogin_phone_invalid);
                } else if (!RegexUtil.isMobileNumber(mobile)) {
                    showToast(R.string.userlogin_phone_invalid);
                } else if (coding) {
                    showToast(R.string.text_validate_coding);
                } else {

                    // The voice/SMS choice dialog appears only when voice codes are enabled and at
                    // least one code has already been sent for this number; the first request
                    // always goes by SMS with m 0.
                    if (AppProfile.instance().isVoiceable && getCodeTime != 0) {

                        binding.btnSecurityCode.setTextColor(Color.parseColor("#ff7300"));
                        // Bottom dialog with three actions: answer by voice opens a confirmation
                        // dialog that requests with m 1, retry requests another SMS with m 0, and
                        // cancel just closes.
                        new CommonDialog<DialogChooseVoiceMsgBinding>(UserLoginActivity.this, R.layout.dialog_choose_voice_msg) {
                            @Override
                            public void convert(DialogChooseVoiceMsgBinding dataBinding) {
                                dataBinding.tvAnswerVoiceMsg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The confirmation dialog is shown before the choice
                                        // dialog is dismissed; only its confirm button actually
                                        // sends the voice request.
                                        new CommonDialog<DialogAnswerVoiceMsgBinding>(UserLoginActivity.this, R.layout.dialog_answer_voice_msg, 260) {
                                            @Override
                                            public void convert(DialogAnswerVoiceMsgBinding dataBinding) {
                                                dataBinding.tvCancle.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dismiss();
                                                    }
                                                });
                                                dataBinding.tvSure.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dismiss();
                                                        getVerifyCode(mobile, 1);
                                                    }
                                                });
                                            }
                                        }.setWH().show();
                                        dismiss();
                                    }
                                });
                                dataBinding.tvRetryVerifyMsg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getVerifyCode(mobile, 0);
                                        dismiss();
                                    }
                                });

                                dataBinding.tvCancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dismiss();
                                    }
                                });

                            }
                        }.setBottomquanping().show();

                    } else {
                        getVerifyCode(mobile, 0);
                    }
                }
            }
        });

        binding.bbsLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BbsLoginActivity.class);
                i.putExtra(RegisterActivity.INTENT_FROMTYPE, "TF-LOGIN");
                startActivityForResult(i, INTENT_BBS_LOGIN);
            }
        });


        // This pair switches mode by toggling the code and password panels and the check state of
        // the two tabs; unlike the tvChange pair it does not recompute the login button state.
        binding.commonLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loginType = LoginTask.LoginType.PWD;
                binding.smsCodeLay.setVisibility(View.GONE);
                binding.passwordLay.setVisibility(View.VISIBLE);
                binding.tvForgetPassword.setVisibility(View.VISIBLE);
                binding.commonLogin.setChecked(true);
                binding.commonLogin.setTextColor(Color.parseColor("#EC6C00"));
                binding.smsLogin.setChecked(false);
                binding.smsLogin.setTextColor(Color.BLACK);

                AnalyticsAgent.onCustomClick(getClass().getName(), "dlym-mmdl", null);
            }
        });

        binding.smsLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loginType = LoginTask.LoginType.CODE;
                binding.passwordLay.setVisibility(View.GONE);
                binding.smsCodeLay.setVisibility(View.VISIBLE);
                binding.tvForgetPassword.setVisibility(View.GONE);
                binding.commonLogin.setChecked(false);
                binding.commonLogin.setTextColor(Color.BLACK);
                binding.smsLogin.setChecked(true);
                binding.smsLogin.setTextColor(Color.parseColor("#EC6C00"));

                AnalyticsAgent.onCustomClick(getClass().getName(), "dlym-yzmdl", null);
            }
        });

        // This pair switches mode through the setChange layout methods, which also swap the tips
        // text and refresh the login button.
        binding.tvChangePasswordLogin.setOnClickListener((v) -> {
            loginType = LoginTask.LoginType.PWD;
            setChangeToPwdLoginLayout();
            AnalyticsAgent.onCustomClick(activity.getClass().getName(), "dlym-mmdl", null);
        });

        binding.tvChangeQuickLogin.setOnClickListener((v) -> {
            loginType = LoginTask.LoginType.CODE;
            setChangeToQuickLoginLayout();
            AnalyticsAgent.onCustomClick(activity.getClass().getName(), "dlym-yzmdl", null);
        });
    }

    /**
     * Shows the code panel and the link to password login, hides the password panel, then rechecks
     * the button against the code field.
     */
    private void setChangeToQuickLoginLayout() {
        binding.tvQuickLoginTips.setText(getResources().getString(R.string.text_quick_login));
        binding.tvQuickLoginTips1.setVisibility(View.VISIBLE);
        binding.smsCodeLay.setVisibility(View.VISIBLE);
        binding.tvChangePasswordLogin.setVisibility(View.VISIBLE);

        binding.passwordLay.setVisibility(View.GONE);
        binding.layoutQuickForgetpwd.setVisibility(View.GONE);

        setBtnLoginSelected(binding.etInputPhone.getText(), binding.etSecurityCode);

    }

    /**
     * Mirror of the quick layout: password panel and forgot-password row shown, code panel hidden,
     * button rechecked against the password field.
     */
    private void setChangeToPwdLoginLayout() {
        binding.tvQuickLoginTips.setText(getResources().getString(R.string.text_pwd_login));
        binding.tvQuickLoginTips1.setVisibility(View.GONE);
        binding.smsCodeLay.setVisibility(View.GONE);
        binding.tvChangePasswordLogin.setVisibility(View.GONE);

        binding.passwordLay.setVisibility(View.VISIBLE);
        binding.layoutQuickForgetpwd.setVisibility(View.VISIBLE);

        setBtnLoginSelected(binding.etInputPhone.getText(), binding.etLoginPassword);

    }


    /**
     * The login button is selected only when both s and the trimmed text of editText are
     * non-empty; for example a code field holding only spaces leaves it unselected. Callers pass
     * the phone and credential either way round, and the trim applies only to editText.
     */
    private void setBtnLoginSelected(Editable s, EditText editText) {
        if (editText == null) {
            return;
        }
        String trim = editText.getText().toString().trim();
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(trim)) {
            binding.btnUserLogin.setSelected(false);
        } else {
            binding.btnUserLogin.setSelected(true);
        }
    }

    /**
     * Null fields are ignored; the watcher acts only after each change.
     */
    private void setTextWatcher(EditText editText) {

        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnLoginSelected(s, binding.etInputPhone);
            }
        });
    }

    /**
     * Validates the number, then the credential for the current mode, and starts LoginTask; each
     * failed check shows a toast and returns without a request.
     */
    private void setMobile() {
        String mobile = binding.etInputPhone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.userlogin_phone_invalid);
            return;
        } else if (!RegexUtil.isNumberWithLen(mobile, 11)) {
            showToast(R.string.userlogin_phone_invalid);
            return;
        }

        String password = "";
        switch (loginType) {
            case CODE:
                // A code needs at least 4 characters: "123" gives text_login_code_error, "1234"
                // passes.
                password = binding.etSecurityCode.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast(R.string.text_login_code);
                    return;
                } else if (password.length() < 4) {
                    showToast(R.string.text_login_code_error);
                    return;
                }
                break;
            case PWD:
                // Logging in by password stops any running code countdown first; onFinish is
                // called after cancel so its end-of-countdown handling still runs.
                if (verifyCount != null && !verifyCount.isFinish()) {
                    verifyCount.cancel();
                    verifyCount.onFinish();
                }
                password = binding.etLoginPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast(R.string.bbs_user_password_empty);
                    return;
                } else if (password.length() < 6) {
                    showToast(R.string.text_validate_pwd);
                    return;
                }
                break;
            default:
                break;
        }

        AnalyticsAgent.onLogin(mobile, "login");

        // loginType travels with the credential so the task gets the mode, and results come back
        // through onLoginListener.
        new LoginTask(UserLoginActivity.this, mobile, password, loginType, fromScene,flag,pageId, onLoginListener).execute();
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event finishes the screen; held-key repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    @Override
    protected void initData() {
        // Read before clearLocalUserInfo runs, so the prefill uses the profile as it stood when
        // the screen opened.
        lastMobile = UserProfile.instance().getMobileLast();
        UserProfile.clearLocalUserInfo();
        // Only an 11-digit saved number is prefilled, with the cursor at its end and the clear
        // button shown.
        if (null != lastMobile && RegexUtil.isNumberWithLen(lastMobile, 11)) {
            binding.etInputPhone.setText(lastMobile);

            if (binding.etInputPhone.getText() != null && binding.etInputPhone.getText().toString().length() > 0) {
                binding.etInputPhone.setSelection(binding.etInputPhone.getText().toString().length());
            }
            binding.clearPhone.setVisibility(View.VISIBLE);
        } else {
            binding.etInputPhone.isFocused();
        }

        binding.btnUserLogin.setText(getResources().getString(R.string.text_more_login_title));

        // With the toregister extra, registration opens on top at once; its result then flows
        // through onActivityResult like a tap on the right header button.
        if (forRegister != 0) {
            //先进入注册
            Intent i = new Intent(context, RegisterActivity.class);
            i.putExtra(RegisterActivity.INTENT_FROMTYPE, "regist");
            i.putExtra(INTENT_LOGIN_FROM_SCENE, fromScene);
            startActivityForResult(i, INTENT_REGIST);
        }

        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreement.setText(RichTextSpannableUtils.buildUserAgreementSpannableStringBuilder(this,
                getResources().getString(R.string.login_agreement_part1),
                getResources().getString(R.string.login_agreement_part2), "https://m.realty-portal.example/index.php?m=Home&c=Usercenter&a=userAgreement&city=nj",
                getResources().getString(R.string.login_agreement_part3),
                getResources().getString(R.string.login_agreement_part4), "https://m.realty-portal.example/index.php?m=Home&c=Usercenter&a=secretAgreement&city=nj"));


        // Applies the layout for the current mode; with the default CODE this is the quick-login
        // layout.
        switch (loginType) {
            case CODE:
                setChangeToQuickLoginLayout();
                break;
            case PWD:
                setChangeToPwdLoginLayout();
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Register and forgot-password results share INTENT_REGIST; a missing result bundle leaves
        // the screen unchanged.
        if (requestCode == INTENT_REGIST && resultCode == RESULT_OK) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            backType = bundle.getString("ResultType", "regist");
            phone = bundle.getString(INTENT_LOGIN_PHONE);
            password = bundle.getString(INTENT_LOGIN_PASSWORD);
            goToJfsc = bundle.getBoolean(INTENT_TO_JFSC, false);
            binding.etInputPhone.setText(phone);
            // Password change and reset results only refill the phone; any other type switches to
            // password mode, fills the returned password and logs in immediately through
            // setMobile.
            if ("changepwd".equals(backType) || "forgotpwd".equals(backType)) {
            } else {
                if (loginType != LoginTask.LoginType.PWD) {
                    loginType = LoginTask.LoginType.PWD;
                    setChangeToPwdLoginLayout();
                }
                binding.etLoginPassword.setText(password);
                setMobile();
            }
        } else if (requestCode == INTENT_BBS_LOGIN && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Requests a verification code for mobile; m is sent as a string, 1 from the voice
     * confirmation and 0 otherwise. The callbacks below lock both inputs and set coding for the
     * duration, and unlock both on every outcome.
     */
    public void getVerifyCode(String mobile, int m) {

        CommonAsyncTask<BaseRoot<String>> task = new CommonAsyncTask<BaseRoot<String>>(context) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                binding.etSecurityCode.isFocused();
                binding.etInputPhone.setEnabled(false);
                binding.etSecurityCode.setEnabled(false);
                coding = true;
            }

            @Override
            public void onAfterDoInBackgroup(BaseRoot<String> root) {
                // Success needs a non-null body with result 1; each success counts toward
                // getCodeTime and replaces verifyCount with a fresh countdown.
                if (root != null && root.getResult() == 1) {
                    getCodeTime++;
                    binding.btnSecurityCode.setTextColor(Color.parseColor("#999999"));
                    verifyCount = new MyCount(60000, 1000,
                            binding.btnSecurityCode, Color.parseColor("#212121"), "4");
                    verifyCount.start();
                    verifyCount.setRunning(true);

                    // m 1 gets the text_validate_coding2 toast; otherwise an extra toast view
                    // shows the success text with the number on a new line.
                    if (1 == m) {
                        showToast(R.string.text_validate_coding2);
                    } else {
                        showToast(R.string.text_validate_coding1);
                        ActivityUtil.showToastView(context,
                                getResources().getString(R.string.text_get_code_success) + "\n" + mobile + "!");
                    }

                    binding.etSecurityCode.setText("");
                    binding.etInputPhone.isFocused();
                } else {
                    // Failure resets the count, prefers the server's message over the generic one,
                    // and stops any running countdown so the button is usable again.
                    getCodeTime = 0;
                    if (root == null) {
                        showToast(R.string.bbs_register_getcode_failed);
                    } else {
                        if (TextUtils.isEmpty(root.getMsg())) {
                            showToast(R.string.bbs_register_getcode_failed);
                        } else {
                            showToast(root.getMsg());
                        }
                    }
                    //置默认状态
                    if (verifyCount != null && !verifyCount.isFinish()) {
                        verifyCount.cancel();
                        verifyCount.onFinish();
                    }
                }
                binding.etSecurityCode.setEnabled(true);
                binding.etInputPhone.setEnabled(true);
                coding = false;
            }

            @Override
            protected void onNetworkUnavailable() {
                Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
                binding.etSecurityCode.setEnabled(true);
                binding.etInputPhone.setEnabled(true);
                coding = false;
                //置默认状态
                if (verifyCount != null && !verifyCount.isFinish()) {
                    verifyCount.cancel();
                    verifyCount.onFinish();
                }
            }

            @Override
            protected void onParseError() {
                super.onParseError();
                Toast.makeText(context, "网络解析失败，请重试", Toast.LENGTH_SHORT).show();
                binding.etSecurityCode.setEnabled(true);
                binding.etInputPhone.setEnabled(true);
                coding = false;
                //置默认状态
                if (verifyCount != null && !verifyCount.isFinish()) {
                    verifyCount.cancel();
                    verifyCount.onFinish();
                }
            }

            @Override
            protected void onHttpRequestError() {
                super.onHttpRequestError();
                Toast.makeText(context, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
                binding.etSecurityCode.setEnabled(true);
                binding.etInputPhone.setEnabled(true);
                coding = false;
                //置默认状态
                if (verifyCount != null && !verifyCount.isFinish()) {
                    verifyCount.cancel();
                    verifyCount.onFinish();
                }
            }

            @Override
            public BaseRoot<String> onDoInBackgroup() {
                coding = true;
                try {
                    Response<BaseRoot<String>> tResponse = RetrofitSingleton.create(BaseUrlService.class)
                            .getValidateCode(mobile, "codesign", String.valueOf(m)).execute();
                    return tResponse.body();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        task.execute();
    }

    /**
     * 查询用户类型
     */
    private void queryPersonInfo(int type) {
        // Looks up the person record for the logged-in mobile and updates AppProfile; type 0 only
        // updates, any other type also opens a person-info screen.
        RetrofitSingleton.create(BaseUrlService.class).queryPersonType(UserProfile.instance().getMobile())
                .compose(RxAndroidUtils.asyncAndError(UserLoginActivity.this))
                .subscribe(root -> {
                    // Nothing happens unless result is 1. Status "4" turns sharing off and, when
                    // type is non-zero, opens PersonInfoReplenishFragment with the data; any other
                    // status stores the user name and allows sharing only when both status and
                    // functional_switch are "1".
                    if (null != root && 1 == root.getResult()) {
                        PersonInfoData infoData = root.getData();
                        String status = infoData.getStatus();
                        if (!"4".equals(status)) {
                            AppProfile.instance().personName = infoData.getUser_name();
                            //状态为1且功能开关开启时才允许个人分享
                            if ("1".equals(infoData.getStatus()) && "1".equals(infoData.getFunctional_switch())) {
                                AppProfile.instance().isOkPersonShare = true;
                            } else {
                                AppProfile.instance().isOkPersonShare = false;
                            }
                        } else {
                            AppProfile.instance().isOkPersonShare = false;
                        }
                        if (type != 0) {
                            if (("4").equals(status)) {
                                startActivity(ContainerActivity.getStartIntent(this, PersonInfoReplenishFragment.newInstance(infoData)));
                            } else {
                                startActivity(ContainerActivity.getStartIntent(this, PersonInfoFragment.newInstance()));
                            }
                        }
                    }
                });

    }

    /**
     * Bridges LoginTask to mHandler: success closes the one-key login screen, drops queued what-3
     * messages and posts what 1 with the UserBean; failure only closes the one-key login screen.
     */
    private LoginTask.OnLoginListener onLoginListener = new LoginTask.OnLoginListener() {
        @Override
        public void onLoginSuccess(UserBean obj) {
            //先关闭当前一键登录界面
            OneKeyLoginManager.getInstance().finishAuthActivity();
            mHandler.removeMessages(3);
            Message message = Message.obtain();
            message.what = 1;
            message.obj = obj;
            mHandler.sendMessage(message);
        }

        @Override
        public void onLoginError() {
            //登录失败，同样关闭一键登录界面
            OneKeyLoginManager.getInstance().finishAuthActivity();
        }
    };

    /**
     * Built as a field with the no-argument constructor, so it is bound to the looper of the
     * thread that creates the activity and login results are handled there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            //navagator方式登录页跳转
            if (!TextUtils.isEmpty(path)) {
                // A non-empty path wins over everything below: no result is set and only the route
                // is opened before finishing.
                ToastUtils.showShort(R.string.text_login_success);
                navagator();
                UserLoginActivity.this.finish();
                return;
            }

            //处理startWithPending定制启动状态
            if (msg.what == 1 && getIntent().getBooleanExtra(KEY_NEWSTART, false)) {
                // startWithPending launches skip all fromType handling and the person-info
                // refresh.
                showToast(R.string.text_login_success);
                onLoginSuccess();
                return;
            }

            // Conversation launches get no success toast; every launch except capture-person
            // refreshes person info with type 0, since the capture branch queries with type 1
            // itself.
            if (fromType != FROM_TYPE_CONVERSATION&&fromType != FROM_TYPE_NIMCONVERSATION){
                showToast(R.string.text_login_success);
            }
            if (fromType != FROM_TYPE_CAPTURE_PERSON){
                queryPersonInfo(0);
            }
            int what = msg.what;
            //登录用户
            String loginUserMobile = binding.etInputPhone.getText().toString();
            // Falls back to the profile's mobile when the field is empty.
            if (TextUtils.isEmpty(loginUserMobile)){
                loginUserMobile = UserProfile.instance().getMobile();
            }

            // fromApp 1 returns mobile and city with result code 1 and returns early, so goToJfsc
            // and RESULT_OK below are skipped.
            if (fromApp == 1) {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("mobile", loginUserMobile);
                bundle.putString("city", CityManager.getInstance().getCityKey());
                data.putExtras(bundle);
                setResult(1, data);
                finish();
                return;
            } else if (fromType == FROM_TYPE_APPLY_DIALOG) {
                //发送登录广播
                Intent i = new Intent("com.jalrarix.newhouse.intent.action.sign");
                sendBroadcast(i);
                // Opens UserInfoActivity with the house id, the optional c_id and coupon type, and
                // toApply 2.
                Intent intent = new Intent(UserLoginActivity.this.context, UserInfoActivity.class);
                intent.putExtra(INTENT_HID, getIntent().getStringExtra(INTENT_HID));
                if (getIntent().getStringExtra(INTENT_CID) != null) {
                    intent.putExtra(INTENT_CID, getIntent().getStringExtra(INTENT_CID));
                }
                if (getIntent().getStringExtra(INTENT_COUPON_TYPE) != null) {
                    intent.putExtra(INTENT_COUPON_TYPE, getIntent().getStringExtra(INTENT_COUPON_TYPE));
                }
                intent.putExtra("toApply", 2);
                startActivity(intent);
            } else if (fromType == FROM_TYPE_TO_AWARD) {
                Intent i = new Intent("com.jalrarix.newhouse.intent.action.sign");
                sendBroadcast(i);
            } else if (fromType == FROM_TYPE_PENDING) {
                // Sends the PendingIntent from INTENT_PENDING_INTENT; a cancelled one is logged
                // and routing continues to the final finish.
                try {
                    PendingIntent pendingIntent = getIntent().getParcelableExtra(INTENT_PENDING_INTENT);
                    if (pendingIntent != null) {
                        pendingIntent.send();
                    }
                } catch (PendingIntent.CanceledException e) {
                    CorePreferences.ERROR("Failed to start pending intent", e);
                }
            } else if (fromType == INTENT_FBSSTAR) {
                int coins = getIntent().getIntExtra("coins", 0);
                String fbsType = getIntent().getStringExtra("fbs_type");
                String fbsAvatar = getIntent().getStringExtra("fbs_avatar");
                String fbsName = getIntent().getStringExtra("fbs_name");
                if (msg.obj != null) {
                    //金币数只取整数部分，不足时通知支付失败
                    String goldNum = ((UserBean) msg.obj).getPassport_goldNum();
                    // Only the whole part of the gold is compared: goldNum "12.50" is cut to "12";
                    // with coins 15, 15 > 12 so OnCoinPayFail(pageId) is posted and the screen
                    // closes without opening the publish page, while coins 10 would pass.
                    if (coins > Integer.parseInt(!TextUtils.isEmpty(goldNum) && goldNum.indexOf(".") != -1
                            ? goldNum.substring(0, goldNum.indexOf(".")) : goldNum)) {
                        RxBus.getDefault().post(new OnCoinPayFail(pageId));
                        finish();
                        return;
                    }
                }
                // With enough gold, or no UserBean on the message, the publish screen opens with
                // the expert id as text and the fbs extras.
                StarQaPublishActivity.start(context, "" + getIntent().getSerializableExtra("expertid"), "", "",
                        fbsType, fbsAvatar, fbsName);
                finish();
            } else if (fromType == FROM_TYPE_CONVERSATION) {
                // On what 1 the intent stored under "next" is started; any other what clears the
                // user info and reports failure.
                if (what == 1) {
                    Intent nextIntent = getIntent().getParcelableExtra("next");
                    startActivity(nextIntent);
                    finish();
                } else {
                    UserProfile.instance().setUserInfo(null);
                    showToast("登录失败");
                }
            } else if (fromType == FROM_TYPE_NIMCONVERSATION) {
                if (what == 1) {
                    Intent nextIntent = getIntent().getParcelableExtra("next");
                    // Without a NIM accid and token the user goes through NIMDispatchActivity,
                    // which gets the next intent and the login-only flag; otherwise NIMUtils
                    // builds the direct intent, and a null result opens nothing.
                    if (!UserProfile.instance().hasNIMAccidAndToken()) {
                        //请求ACCID和TOKEN，再打开云信页面
                        Intent intent = new Intent(UserLoginActivity.this, NIMDispatchActivity.class);
                        intent.putExtra("next", nextIntent);
                        intent.putExtra("extra_aboolean_perform_yunxin_login_only", getIntent().getBooleanExtra("extra_aboolean_perform_yunxin_login_only", false));
                        startActivity(intent);

                    } else {
                        //直接打开云信页面
                        Intent intent = NIMUtils.getDirectActivityIntent(UserLoginActivity.this, nextIntent, getIntent().getBooleanExtra("extra_aboolean_perform_yunxin_login_only", false));
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    finish();
                } else {
                    UserProfile.instance().setUserInfo(null);
                    showToast("登录失败");
                }
            } else if (fromType == FROM_TYPE_CAPTURE_PERSON) {
                if (what == 1) {
                    queryPersonInfo(1);
                } else {
                    UserProfile.instance().setUserInfo(null);
                    showToast("登录失败");
                }
            }

            // Every path reaching this point ends with finish; goToJfsc from a register result
            // opens RegistGiftActivity instead of setting RESULT_OK.
            if (goToJfsc) {
                startActivity(new Intent(UserLoginActivity.this, RegistGiftActivity.class));
            } else {
                setResult(RESULT_OK);
            }
            UserLoginActivity.this.finish();
        }
    };

    @Override
    public AnimBean getFinishAnim() {
        // Reverse of the entry animation set in preparedCreate.
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_bottom);
    }

    private void onLoginSuccess() {
        // Sets RESULT_OK, sends the KEY_PENDING intent if present, and finishes; a cancelled
        // PendingIntent is only printed.
        setResult(RESULT_OK);
        PendingIntent intent = getIntent().getParcelableExtra(KEY_PENDING);
        if (intent != null) {
            try {
                intent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * 打开登录页，登录成功后发送传入的intent
     */
    public static void startWithPending(Context context, Intent intent) {
        // Opens this screen through its route with KEY_NEWSTART set, wrapping intent in an
        // activity PendingIntent with request code 0 and FLAG_CANCEL_CURRENT, so a matching
        // PendingIntent from an earlier call is cancelled and replaced.
        ARouter.getInstance().build("/library/login").withBoolean(KEY_NEWSTART, true)
                .withParcelable(KEY_PENDING, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .navigation();
    }

    /**
     * 路由
     */
    private void navagator() {
        // Forwards all of this screen's extras, including path itself, to the target route.
        if (!TextUtils.isEmpty(path)) {
            ARouter.getInstance().
                    build(path).with(getIntent().getExtras()).navigation();
        }
    }
}

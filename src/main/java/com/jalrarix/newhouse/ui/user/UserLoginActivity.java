/*
 * Signs a user in with a phone number and either a password or an SMS code, then sends the user to
 * a screen chosen by the calling intent's extras. The login button runs setMobile, which validates
 * the input and starts LoginTask. LoginTask picks the CAS endpoint from loginType and stores the
 * returned user. It then logs into IM, whose callback posts message 1 or 2 to mHandler, and
 * handleMessage routes by fromApp and fromType. getVerifyCode and the verifyCount countdown,
 * guarded by the coding flag, fetch SMS codes. Results from the registration and forgot-password
 * screens come back through onActivityResult, which can trigger the same login.
 */
package com.jalrarix.newhouse.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.core.util.store.SharedPreferencesUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.interfaces.OnPageReturnListener;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.UserInfo;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.award.AwardActivity;
import com.jalrarix.newhouse.ui.fangboshi.StarQaPublishActivity;
import com.jalrarix.newhouse.ui.im.ILoginCallBack;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.lookhousesign.LookHouseSignActivity;
import com.jalrarix.newhouse.ui.newhome.MyNewHouseCouponActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.privilege.GroupHouseActivity;
import com.jalrarix.newhouse.ui.publish.PublishHomeActivity;
import com.jalrarix.newhouse.ui.publish.mypublish.PublishListTabActivity;
import com.jalrarix.newhouse.ui.secondsell.trend.MyAttendBlockTrendActivity;
import com.jalrarix.newhouse.ui.util.MyCount;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.CasResult;
import com.jalrarix.taofang.net.service.CasUrlService;

import java.io.IOException;

import retrofit2.Call;

/**
 * State lives in fields shared by the click listeners, the verify-code task, LoginTask and
 * mHandler. Routing after login is driven entirely by the extras read in preparedCreate.
 */
public class UserLoginActivity extends BaseCommonActivity {
    /**
     * Int extra. Any nonzero value makes initData open the registration screen as soon as the data
     * is initialised.
     */
    public static final String INTENT_TO_REGISTER = "toregister";
    public static final String INTENT_FROM_PUBLISH = "from_publish";
    /**
     * Used as a broadcast action, not an extra key. It is sent once the server accepts a login.
     */
    public static final String INTENT_UPLOAD_FAV = "com.jalrarix.FavDataSyncReceiver";
    /**
     * Int extra that holds fromType. handleMessage compares it with the FROM_TYPE_* constants and
     * also with INTENT_OFFLINE_REQUEST, INTENT_COUPON and INTENT_FBSSTAR.
     */
    public static final String INTENT_TO_LOGIN = "tologin";
    public static final String INTENT_HID = "h_id";
    public static final String INTENT_CID = "c_id";
    public static final String INTENT_AWARD_TYPE = "award_type";
    public static final String INTENT_COUPON_TYPE = "coupon_type";
    /**
     * Parcelable extra holding a PendingIntent. It is sent after login only when fromType is
     * FROM_TYPE_PENDING.
     */
    public static final String INTENT_PENDING_INTENT = "pending_intent";
    /**
     * Keys that RegisterActivity's result bundle uses to hand back the phone and password that
     * fill this form.
     */
    public static final String INTENT_LOGIN_PHONE = "intent_login_phone";
    public static final String INTENT_LOGIN_PASSWORD = "intent_login_password";
    /**
     * Only read when fromType is FROM_TYPE_MORE_ACCENT_LOGIN. Its recognised values are
     * "sell_search", "rent_search", "award" and "hdref".
     */
    private String from_publish;
    private NewHouseApplication mApplication;

    /**
     * fromType values share one number space with INTENT_OFFLINE_REQUEST (113), INTENT_COUPON
     * (114) and INTENT_FBSSTAR (115). A new value must differ from all of them, or handleMessage
     * will take whichever branch it tests first.
     */
    public static final int FROM_TYPE_APPLY_DIALOG = 1;
    public static final int FROM_TYPE_MORE_ACCENT_LOGIN = 2;
    public static final int FROM_TYPE_PERSON_PRIVILEGE = 3;
    public static final int FROM_TYPE_PERSON_EVENT = 4;
    public static final int FROM_TYPE_TO_AWARD = 6;
    public static final int FROM_TYPE_MYPUBLIC = 7;
    public static final int FROM_TYPE_LIST_ATTEND_PRICE_TREND = 8;
    public static final int FROM_TYPE_TO_MY_PRICE_TREND = 9;
    public static final int FROM_TYPE_DETAIL_ATTEND_PRICE_TREND = 10;
    public static final int FROM_TYPE_MY_COUPON = 11;
    public static final int FROM_TYPE_PENDING = 12;
    public static final int FROM_TYPE_TAOFANGPAI = 14;
    public static final int FROM_TYPE_YUYUEDAOCHANG = 15;
    public static final int FROM_TYPE_MY_welfare = 18;
    public static final int FROM_TYPE_NEWHOUSEDETAIL = 16;
    public static final int FROM_TYPE_CONVERSATION = 17;

    /**
     * After a successful IM login, this value reopens the URL from the intent without share or
     * toolbar. On IM failure the stored user is cleared instead.
     */
    public static final int FROM_TYPE_TF_ROUTE_LIMITED_URL = 19;

    /**
     * Used as a fromType value, not a request code. It leads to the coin check before
     * StarQaPublishActivity opens.
     */
    public static final int INTENT_FBSSTAR = 115;

    /**
     * Request code for RegisterActivity, used for both registration and password change.
     * onActivityResult tells the two apart by the returned "ResultType".
     */
    public static final int INTENT_REGIST = 11;
    /**
     * Compared against fromType, not used as a request code.
     */
    public static final int INTENT_OFFLINE_REQUEST = 113;
    /**
     * Request code for BbsLoginActivity. A RESULT_OK from it closes this screen with RESULT_OK,
     * and LoginTask never runs.
     */
    public static final int INTENT_BBS_LOGIN = 112;
    /**
     * Compared against fromType. The result intent carries no extras, unlike the
     * FROM_TYPE_NEWHOUSEDETAIL branch.
     */
    public static final int INTENT_COUPON = 114; // 用户通过新房详情页领取优惠券跳转到登录
    /**
     * Stays 0 when the "tologin" extra is absent. 0 matches no branch in handleMessage, so only
     * the default setResult and finish run.
     */
    private int fromType = 0;
    /**
     * Read from the "from" extra. The value 1 bypasses all fromType routing and returns result
     * code 1 with the mobile and the city key.
     */
    private int fromApp = 0;
    private int forRegister = 0;
    /**
     * Either "password" or "code", set by the two mode tabs. The login click logging, setMobile
     * and LoginTask.onDoInBackgroup all read it, and LoginTask reads it when the request runs, not
     * when the task is created.
     */
    private String loginType = "password";
    private Context context;
    private EditText etMobile;
    private EditText etpassword;
    private Button btn_login;
    private TextView tv_forget_password;
    private HeadNavigateView head_view;

    /**
     * Filled only from a RegisterActivity result, then copied into the input fields.
     */
    private String password;
    private String phone;
    private EditText et_verifycode;
    private Button getVerifyCode;
    /**
     * The last mobile stored in the user profile. It is used to prefill the phone field when it
     * passes the 11-length check.
     */
    private String lastMobile;
    /**
     * True from onPreExecute of the code request until any of its completion or error hooks. A tap
     * on the code button while it is true shows a toast instead of sending another request.
     */
    private boolean coding;
    /**
     * Taken from the application once, in preparedCreate. It is notified only on the default exit
     * at the end of handleMessage.
     */
    private OnPageReturnListener pageReturnListener;

    /**
     * Static helper with a Context parameter, so it does not override the instance getIntent()
     * used elsewhere in this class. Callers add the extras themselves.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, UserLoginActivity.class);
    }

    /**
     * Overwritten from the "ResultType" in a registration result. A missing key keeps "regist",
     * which leads to an automatic login.
     */
    private String backType = "regist";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.user_login);
        context = this;
        mApplication = (NewHouseApplication) getApplication();
        forRegister = getIntent().getIntExtra(INTENT_TO_REGISTER, 0);
        fromType = getIntent().getIntExtra(INTENT_TO_LOGIN, 0);
        fromApp = getIntent().getIntExtra("from", 0);
        from_publish = getIntent().getStringExtra(INTENT_FROM_PUBLISH);
        pageReturnListener = mApplication.getPageReturnListener();
    }

    @Override
    protected void initView() {
        btn_login = (Button) findViewById(R.id.btn_user_login);
        etMobile = (EditText) findViewById(R.id.et_input_phone);
        etpassword = (EditText) findViewById(R.id.et_login_password);
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.setTvTitleText(R.string.text_more_login_title);
        head_view.setTvTitleText(R.string.text_more_login_title);
        // The left header button closes the screen without setting a result.
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right header button opens registration. Its result comes back through
        // onActivityResult under INTENT_REGIST.
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RegisterActivity.class);
                intent.putExtra(RegisterActivity.INTENT_FROMTYPE, "regist");
                startActivityForResult(intent, INTENT_REGIST);
            }
        });
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        // Logs the click under the current mode, then delegates all validation and the network
        // call to setMobile.
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("password".equals(loginType)) {//密码登录
                    AnalyticsAgent.onCustomClick(this.getClass().getName(), "dlym-dlan", null);
                } else if ("code".equals(loginType)) {//验证码登录
                    AnalyticsAgent.onCustomClick(this.getClass().getName(), "yzmdl-dlan", null);
                }
                setMobile();
            }
        });
        // Passes along whatever phone is typed, without validation. A "changepwd" result only
        // refills the phone, so the user must still log in by hand.
        tv_forget_password.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RegisterActivity.class);
                intent.putExtra("phone", etMobile.getText().toString());
                intent.putExtra(RegisterActivity.INTENT_FROMTYPE, "changepwd");
                startActivityForResult(intent, INTENT_REGIST);
            }
        });

        et_verifycode = (EditText) findViewById(R.id.et_security_code);
        getVerifyCode = (Button) findViewById(R.id.btn_security_code);
        // Dims the button text first and restores it on each validation failure. This check uses
        // RegexUtil.isMobileNumber on the trimmed text, while setMobile uses an 11-length check on
        // the untrimmed text.
        getVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "yzmdl-hqyzman", null);
                getVerifyCode.setTextColor(Color.parseColor("#8a8a8a"));
                final String mobile = etMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showToast(R.string.bbs_register_mobile_empty);
                    getVerifyCode.setTextColor(Color.parseColor("#EC6C00"));
                } else if (!RegexUtil.isMobileNumber(mobile)) {
                    showToast(R.string.text_validate_mobile);
                    getVerifyCode.setTextColor(Color.parseColor("#EC6C00"));
                } else {
                    // 60 * 1000 ms total with 1000 ms steps gives about 60 ticks. The countdown is
                    // created and started before the coding check, so a tap during a request in
                    // flight still replaces verifyCount.
                    verifyCount = new MyCount(60 * 1000,
                            1000, getVerifyCode, Color.parseColor("#EC6C00"));
                    verifyCount.start();
                    if (coding) {
                        showToast(R.string.text_validate_coding);
                    } else {
                        // verifyCount is already assigned here, which the failure paths inside
                        // getVerifyCode need because they cancel it.
                        getVerifyCode(mobile);
                    }
                }
            }
        });

        // An alternative login screen. Success there needs no LoginTask here.
        findViewById(R.id.bbsLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BbsLoginActivity.class);
                i.putExtra(RegisterActivity.INTENT_FROMTYPE, "TF-LOGIN");
                startActivityForResult(i, INTENT_BBS_LOGIN);
            }
        });

        // The two ToggleButtons act as a pair of tabs, and each click handler sets both checked
        // states and colors itself.
        final RelativeLayout vSmsCodeLay = (RelativeLayout) findViewById(R.id.sms_code_lay);
        final ToggleButton vCLogin = (ToggleButton) findViewById(R.id.common_login);
        final ToggleButton vSLogin = (ToggleButton) findViewById(R.id.sms_login);
        // Password mode shows the password field and the forget link and hides the SMS code row.
        findViewById(R.id.common_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginType = "password";
                vSmsCodeLay.setVisibility(View.GONE);
                etpassword.setVisibility(View.VISIBLE);
                tv_forget_password.setVisibility(View.VISIBLE);
                vCLogin.setChecked(true);
                vCLogin.setTextColor(Color.parseColor("#EC6C00"));
                vSLogin.setChecked(false);
                vSLogin.setTextColor(Color.BLACK);
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "dlym-mmdl", null);
            }
        });
        // Code mode hides the password field and the forget link and shows the SMS code row. The
        // typed password is kept, but setMobile ignores it in this mode.
        findViewById(R.id.sms_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginType = "code";
                etpassword.setVisibility(View.GONE);
                vSmsCodeLay.setVisibility(View.VISIBLE);
                tv_forget_password.setVisibility(View.GONE);
                vCLogin.setChecked(false);
                vCLogin.setTextColor(Color.BLACK);
                vSLogin.setChecked(true);
                vSLogin.setTextColor(Color.parseColor("#EC6C00"));
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "dlym-yzmdl", null);
            }
        });
    }

    /**
     * 判定登陆的参数符不符合条件
     */
    private void setMobile() {
        String mobile = etMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.line_event_news_phone_empty);
        } else if (!RegexUtil.isNumberWithLen(mobile, 11)) {
            showToast(R.string.text_validate_mobile);
        } else {
            String pwd;
            if ("password".equals(loginType)) {
                // Logging in by password ends any running countdown. onFinish is called by hand
                // after cancel so that MyCount's end-of-countdown work still runs.
                if (verifyCount != null && !verifyCount.isFinish()) {
                    verifyCount.cancel();
                    verifyCount.onFinish();
                }
                pwd = etpassword.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    showToast(R.string.bbs_user_password_empty);
                    return;
                }
                if (pwd.length() < 6) {
                    showToast(R.string.text_validate_pwd);
                    return;
                }
            } else {
                pwd = et_verifycode.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    showToast(R.string.text_captcha_hint);
                    return;
                }
                if (pwd.length() < 4) {
                    showToast(R.string.kuaidi_coupon_change_wrong_code);
                    return;
                }
            }
            // The login is logged to analytics before the request is made, so it is recorded
            // whatever the server answers.
            AnalyticsAgent.onLogin(mobile, "login");
            // The entered value goes in as LoginTask's code in either mode. Which CAS endpoint is
            // used depends on loginType when the background work starts.
            new LoginTask(this, mobile, pwd).execute();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            this.finish();
        }
        return false;
    }

    @Override
    protected void initData() {
        lastMobile = mApplication.userProfile.getMobileLast();
        if ((lastMobile != null && RegexUtil.isNumberWithLen(lastMobile, 11))) {
            etMobile.setText(lastMobile);
        } else {
            etMobile.isFocused();
        }
        btn_login.setText(getResources().getString(
                R.string.text_more_login_title));

        if (forRegister != 0) {
            Intent intent = new Intent(context, RegisterActivity.class);
            intent.putExtra(RegisterActivity.INTENT_FROMTYPE, "regist");
            startActivityForResult(intent, INTENT_REGIST);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_REGIST && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            backType = bundle.getString("ResultType", "regist");
            phone = bundle.getString(INTENT_LOGIN_PHONE);
            password = bundle.getString(INTENT_LOGIN_PASSWORD);
            etMobile.setText(phone);
            if (!"changepwd".equals(backType)) {
                etpassword.setText(password);
                setMobile();
            }
        } else if (requestCode == INTENT_BBS_LOGIN && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(final String mobile) {
        new CommonAsyncTask<CommonResultInfo>(context) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                et_verifycode.isFocused();
                etMobile.setEnabled(false);
                et_verifycode.setEnabled(false);
                coding = true;
            }

            @Override
            public void onAfterDoInBackgroup(CommonResultInfo resultInfo) {
                // A null response and a result other than 1 both count as failure. The server
                // message is shown when present, so result 0 with an empty msg shows the generic
                // failure text.
                if (resultInfo == null || resultInfo.getResult() != 1) {
                    if (resultInfo == null) {
                        showToast(R.string.bbs_register_getcode_failed);
                    } else if (TextUtils.isEmpty(resultInfo.getMsg())) {
                        showToast(R.string.bbs_register_getcode_failed);
                    } else {
                        showToast(resultInfo.getMsg());
                    }
                    verifyCount.cancel();
                    verifyCount.onFinish();
                } else {
                    // On success the toast appends the number the code went to. The code field is
                    // cleared so that an old code is not submitted.
                    ActivityUtil.showToastView(
                            context,
                            getResources().getString(
                                    R.string.text_get_code_success)
                                    + "\n" + mobile + "!");
                    et_verifycode.setText("");
                    etMobile.isFocused();
                }

                et_verifycode.setEnabled(true);
                etMobile.setEnabled(true);
                coding = false;
            }

            @Override
            protected void onNetworkUnavailable() {
                Toast.makeText(context, R.string.text_no_network,
                        Toast.LENGTH_SHORT).show();
                et_verifycode.setEnabled(true);
                etMobile.setEnabled(true);
                coding = false;
                verifyCount.cancel();
                verifyCount.onFinish();
            }

            @Override
            protected void onParseError() {
                super.onParseError();
                Toast.makeText(context, "网络解析失败，请重试",
                        Toast.LENGTH_SHORT).show();
                et_verifycode.setEnabled(true);
                etMobile.setEnabled(true);
                coding = false;
                verifyCount.cancel();
                verifyCount.onFinish();
            }

            @Override
            protected void onHttpRequestError() {
                super.onHttpRequestError();
                Toast.makeText(context, "网络请求失败，请重试",
                        Toast.LENGTH_SHORT).show();
                et_verifycode.setEnabled(true);
                etMobile.setEnabled(true);
                coding = false;
                verifyCount.cancel();
                verifyCount.onFinish();
            }

            @Override
            public CommonResultInfo onDoInBackgroup() {
                // Any exception from the request is swallowed and info stays null, which
                // onAfterDoInBackgroup reports as a failure.
                coding = true;
                CommonResultInfo info = null;
                try {
                    Call<CommonResultInfo> reslut = RetrofitSingleton.create(BaseUrlService.class).
                            getValidateCode(mobile, "codesign");
                    // Retrofit's body() is null for a non-2xx response, which also leads to the
                    // failure branch.
                    info = reslut.execute().body();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return info;
            }
        }.execute();
    }

    /**
     * Null until the first valid code request. setMobile checks for null before touching it.
     */
    private MyCount verifyCount;

    /**
     * An inner class, so it reads loginType, mApplication and mHandler from the activity. Routing
     * does not happen here: it waits for the IM login callback, which posts to mHandler.
     */
    public class LoginTask extends CommonAsyncTask<UserInfo> {
        private CustomProgressDialog dialog = new CustomProgressDialog(context,
                R.style.dialog);
        private String mobile, code;

        public LoginTask(Context context, String mobile, String code) {

            super(context);
            this.mobile = mobile;
            this.code = code;
            loadingresid = R.string.text_login;
            this.context = context;
            initLoadDialog(loadingresid);
        }

        /**
         * When the host activity is already finishing, loadingresid is reset to 0. When resid is
         * nonzero, the progress dialog gets that text and is registered with setLoadingDialog.
         */
        private void initLoadDialog(int resid) {
            if (context instanceof Activity && ((Activity) context).isFinishing())
                loadingresid = 0;
            if (resid != 0) {
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(UserInfo resultInfo) {
            if (resultInfo != null) {
                if (resultInfo.getResult() == 1) {
                    try {
                        ((NewHouseApplication) mApplication).userProfile
                                .setUserInfo(resultInfo);
                        sendBroadcast(new Intent(INTENT_UPLOAD_FAV));
                        sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.REFRESH_MOBILE").putExtra("refresh_mobile", mobile));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("登录失败，请重新登录");
                        UserLoginActivity.this.finish();
                    }
                    try {
                        SharedPreferencesUtil sharedPrefsUtil = ((NewHouseApplication) getApplicationContext()).getSharedPrefsUtil();
                        ((NewHouseApplication) getApplicationContext()).getApi().updateUserInfo("", sharedPrefsUtil.getString("AliasKey", ""), sharedPrefsUtil.getString("RegIdKey", ""));
                    } catch (Exception e) {
                    }
                    //login im
                    IMUtils.getInstance().login(1, new ILoginCallBack() {

                        @Override
                        public void onSuccess(String imId) {
                            mHandler.removeMessages(3);
                            Message m = Message.obtain();
                            m.what = 1;
                            m.obj = resultInfo;
                            mHandler.sendMessage(m);

                        }

                        @Override
                        public void onFail(Throwable e) {
                            mHandler.removeMessages(3);
                            mHandler.sendEmptyMessage(2);
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(resultInfo.getMsg())) {
                        showToast(resultInfo.getMsg());
                    } else {
                        showToast("登录失败");
                    }
                }
            } else {
                showToast("登录失败");
            }
        }

        @Override
        public UserInfo onDoInBackgroup() throws IOException {
            CasUrlService casUrlService = RetrofitSingleton.create(CasUrlService.class);
            Call<CasResult> services = null;
            UserInfo userInfo = new UserInfo();
            CasResult casResult = null;
            if ("password".equals(loginType)) {//密码登录
                services = casUrlService.userPasswordLogin(mobile, code);
                casResult = services.execute().body();
            } else if ("code".equals(loginType)) {//验证码登录
                services = casUrlService.phoneNumberLogin(mobile, code);
                casResult = services.execute().body();
            }
            if (casResult != null) {
                userInfo.setResult(casResult.getResult());
                // The user data is copied only when the CAS response has a data object. Otherwise
                // the UserInfo carries just the result and msg.
                if (casResult.getData() != null) {
                    userInfo.setData(casResult.getData().getAttrs());
                }
                userInfo.setMsg(casResult.getMsg());
            } else {
                userInfo.setResult(0);
                userInfo.setMsg("登录失败,请稍后再试!");
            }
            return userInfo;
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
    }

    /**
     * Built with no Looper argument, so it is bound to the thread that creates the activity.
     * Messages posted from the IM callback are therefore handled on that thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The success toast is suppressed for conversation logins, whose what 2 case instead
            // shows a failure toast.
            if (fromType != FROM_TYPE_CONVERSATION) {
                showToast(R.string.text_login_success);
            }
            int what = msg.what;
            // The mobile is re-read from the input field rather than taken from LoginTask.
            String mobile = etMobile.getText().toString();
            if (fromApp == 1) {
                Intent intent2 = new Intent();
                Bundle bundle2 = new Bundle();
                bundle2.putString("mobile", mobile);
                bundle2.putString("city",
                        mApplication.cityManager.getCityKey());
                intent2.putExtras(bundle2);
                // Result code 1 is returned, not RESULT_OK. After finishing, none of the fromType
                // routing runs.
                setResult(1, intent2);
                UserLoginActivity.this.finish();
            } else {
                // Sets RESULT_OK first, then may open a follow-up screen based on from_publish.
                // The sell and rent searches open PublishHomeActivity with type 1 and 2.
                if (fromType == FROM_TYPE_MORE_ACCENT_LOGIN) {
                    setResult(RESULT_OK);
                    if (!TextUtils.isEmpty(from_publish)) {
                        if (from_publish.equals("sell_search")) {
                            Intent intent = new Intent(UserLoginActivity.this.context,
                                    PublishHomeActivity.class);
                            intent.putExtra("type", 1);
                            UserLoginActivity.this.startActivity(intent);
                        } else if (from_publish.equals("rent_search")) {
                            Intent intent = new Intent(UserLoginActivity.this.context,
                                    PublishHomeActivity.class);
                            intent.putExtra("type", 2);
                            UserLoginActivity.this.startActivity(intent);
                        } else if (from_publish.equals("award")) {
                            String id = null, type = null;

                            // A serialized Event in the extras takes priority. Without one, the id
                            // and award_type string extras are used and the event extra is passed
                            // on as null.
                            Event event = (Event) getIntent().getExtras().get(
                                    "event");
                            if (event == null) {
                                id = getIntent().getStringExtra("id");
                                type = getIntent().getStringExtra("award_type");
                            } else {
                                id = event.getE_id();
                                type = "event";
                            }
                            Intent intent = new Intent(UserLoginActivity.this.context,
                                    AwardActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("type", type);
                            intent.putExtra("event", event);
                            UserLoginActivity.this.startActivity(intent);
                            UserLoginActivity.this.finish();
                        } else if (from_publish.equals("hdref")) {
                            // Only a non-empty URL extra opens UrlGetActivity. It gets both the
                            // raw URL and the URL with system parameters added.
                            String hdref = getIntent().getStringExtra(UrlGetActivity.INTENT_URL);
                            if (!TextUtils.isEmpty(hdref)) {
                                Intent intent = new Intent(UserLoginActivity.this.context, UrlGetActivity.class);
                                intent.putExtra(UrlGetActivity.INTENT_ORIGINAL_URL, hdref);
                                intent.putExtra(UrlGetActivity.INTENT_URL, UrlGetActivity.generateUrlWithSystemParam(UserLoginActivity.this.context, hdref));
                                UserLoginActivity.this.startActivity(intent);
                                UserLoginActivity.this.finish();
                            }
                        }
                    }
                } else if (fromType == FROM_TYPE_APPLY_DIALOG) {
                    // Broadcasts the sign action, then opens UserInfoActivity with the house id,
                    // optional c_id and coupon_type, and toApply set to 2.
                    Intent intent1 = new Intent("com.jalrarix.newhouse.intent.action.sign");
                    UserLoginActivity.this.sendBroadcast(intent1);

                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("h_id", getIntent().getStringExtra(
                            UserLoginActivity.INTENT_HID));
                    if (getIntent().getStringExtra(INTENT_CID) != null) {
                        intent.putExtra("c_id", getIntent()
                                .getStringExtra(INTENT_CID));
                    }
                    if (getIntent().getStringExtra(INTENT_COUPON_TYPE) != null) {
                        intent.putExtra("coupon_type", getIntent()
                                .getStringExtra(INTENT_COUPON_TYPE));
                    }
                    intent.putExtra("toApply", 2);
                    startActivity(intent);
                } else if (fromType == FROM_TYPE_TO_AWARD) {
                    sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.sign"));
                } else if (fromType == FROM_TYPE_PERSON_PRIVILEGE) {
                    Intent privilegeIntent = new Intent(context,
                            UserEventRecordActivity.class);
                    String showType = getIntent().getStringExtra(
                            "SHOW_TYPE");
                    privilegeIntent.putExtra("SHOW_TYPE",
                            showType);
                    startActivity(privilegeIntent);
                } else if (fromType == FROM_TYPE_PERSON_EVENT) {
                    Intent privilegeIntent = new Intent(context,
                            GroupHouseActivity.class);
                    startActivity(privilegeIntent);
                } else if (fromType == FROM_TYPE_MYPUBLIC) {// 我发布的房源
                    Intent intent = new Intent(context, PublishListTabActivity.class);
                    startActivity(intent);
                } else if (fromType == FROM_TYPE_LIST_ATTEND_PRICE_TREND) {// 我的关注，尚未实现

                } else if (fromType == FROM_TYPE_TO_MY_PRICE_TREND) {// 进入我的关注
                    Intent intent = new Intent(context,
                            MyAttendBlockTrendActivity.class);

                    startActivity(intent);
                } else if (fromType == FROM_TYPE_MY_COUPON) {// 优惠卷
                    Intent intent = new Intent(context,
                            MyNewHouseCouponActivity.class);
                    startActivity(intent);
                    UserLoginActivity.this.finish();
                } else if (fromType == INTENT_OFFLINE_REQUEST) {// 请求记录
                    Intent intent = new Intent(context,
                            MyRequestHistoryActivity.class);
                    startActivity(intent);
                } else if (fromType == FROM_TYPE_MY_welfare) {// 福利页面
                    String url = "http://m.estate-portal.example/H5/yaojiang/prizeList.php";
                    Intent intentb = new Intent(context, UrlGetActivity.class);
                    intentb.putExtra(UrlGetActivity.INTENT_URL, UrlGetActivity.generateUrlWithSystemParam(context, url));
                    intentb.putExtra(UrlGetActivity.INTENT_NO_SHARE,
                            true);
                    context.startActivity(intentb);
                } else if (fromType == FROM_TYPE_PENDING) {
                    try {
                        // A missing PendingIntent is skipped. A cancelled one is only logged, and
                        // the default finish still runs.
                        PendingIntent pendingIntent = getIntent().getParcelableExtra(INTENT_PENDING_INTENT);
                        if (pendingIntent != null) {
                            pendingIntent.send();
                        }
                    } catch (PendingIntent.CanceledException e) {
                        CorePreferences.ERROR("Failed to start pending intent", e);
                    }
                } else if (fromType == FROM_TYPE_NEWHOUSEDETAIL) {
                    Intent intent = new Intent(context, NewHouseDetailActivity.class);
                    intent.putExtra(INTENT_CID, getIntent().getIntExtra(INTENT_CID, 0));
                    intent.putExtra(INTENT_COUPON_TYPE, getIntent().getStringExtra(INTENT_COUPON_TYPE));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (fromType == INTENT_COUPON) {
                    Intent intent = new Intent(context, NewHouseDetailActivity.class);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (fromType == FROM_TYPE_YUYUEDAOCHANG) {
                    Intent intent = new Intent(context, LookHouseSignActivity.class);
                    intent.putExtra("appoint_house", getIntent().getSerializableExtra("appoint_house"));
                    startActivity(intent);
                    finish();
                } else if (INTENT_FBSSTAR == fromType) {
                    // Example: the user holds "120.50" coins, which is cut at the dot to 120. If
                    // needCoins is 150, then 150 > 120, so the screen returns result 9 and skips
                    // the default exit. The coin check runs only when msg.obj holds a UserInfo,
                    // that is, on IM success.
                    String coins = getIntent().getSerializableExtra("coins") + "";
                    int needCoins = 0;
                    if (!TextUtils.isEmpty(coins)) {
                        needCoins = Integer.parseInt(coins);
                    }

                    if (null != msg.obj && ((UserInfo) msg.obj).getData() != null) {
                        String myCoinsStr = ((UserInfo) msg.obj).getData().getPassport_goldNum();
                        if (!TextUtils.isEmpty(myCoinsStr)) {
                            if (myCoinsStr.indexOf(".") != -1) {
                                myCoinsStr = myCoinsStr.substring(0, myCoinsStr.indexOf("."));
                            }
                        }
                        int myCoins = Integer.parseInt(myCoinsStr);
                        if (needCoins > myCoins) {
                            setResult(9);
                            finish();
                            return;
                        }

                    }
                    Intent intent = new Intent(context, StarQaPublishActivity.class);
                    intent.putExtra("expertid", getIntent().getSerializableExtra(
                            "expertid")
                            + "");
                    startActivity(intent);
                    finish();
                } else if (fromType == FROM_TYPE_CONVERSATION) {
                    if (what == 1) {
                        // The forwarded "next" intent is started only when it resolves to an
                        // activity in this app's own package. Its URI grant flags are cleared and
                        // its component is fixed to the resolved target before it starts.
                        Intent intent = getIntent().getParcelableExtra("next");
                        if (intent != null) {
                            ComponentName target = intent.resolveActivity(UserLoginActivity.this.getPackageManager());
                            if (target != null && UserLoginActivity.this.getPackageName().equals(target.getPackageName())) {
                                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                                intent.setComponent(target);
                                startActivity(intent);
                            }
                        }
                        finish();
                    } else {
                        // On IM failure the stored user is cleared and the method returns early.
                        // The screen stays open, so the user can try again.
                        mApplication.userProfile.setUserInfo(null);
                        showToast("登录失败");
                        return;
                    }
                } else if (fromType == FROM_TYPE_TF_ROUTE_LIMITED_URL) {
                    if (what == 1) {
                        String url = getIntent().getStringExtra(UrlGetActivity.INTENT_URL);
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(context, UrlGetActivity.class);
                            intent.putExtra(UrlGetActivity.INTENT_URL, url);
                            intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                            intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                            context.startActivity(intent);
                        }
                    } else {
                        mApplication.userProfile.setUserInfo(null);
                        showToast("登录失败");
                        return;
                    }
                }
                // The common exit for every branch that did not return early. It also runs after
                // branches that already called finish or setResult.
                setResult(RESULT_OK);
                UserLoginActivity.this.finish();
                if (pageReturnListener != null) {
                    pageReturnListener.loginReturn();
                }
            }
        }
    };

}

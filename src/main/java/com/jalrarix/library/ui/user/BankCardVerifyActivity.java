/*
 * Runs a bank-card real-name verification screen. The user enters card number, holder name, ID
 * number, card phone and an SMS code, accepts the agreement, and submits them to a verification
 * service. initData closes the screen if the feature flag is off; otherwise it shows the stored
 * verified details, or calls doRequestVerify to sync the cached profile and prefill locked name
 * and ID fields. Text watchers, the card listener and the agreement checkbox all feed
 * setBtnSubmitSelectedOrEnable, while phone edits and the countdown feed syncPhoneCodeState. The
 * coding flag and verifyCount are shared between the click handler and the SMS-code task, and a
 * confirmed success writes statuses and details back into the UserProfile cache and returns result
 * code 2.
 */
package com.jalrarix.library.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.http.MD5Util;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.HideDataUtil;
import com.jalrarix.library.ui.util.MyCount;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.BankCardEditText;
import com.jalrarix.library.ui.xiaoetech.OnMultiClickListener;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BankCardVerifyBean;
import com.jalrarix.taofang.net.model.BankCardVerifyCode;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.jalrarix.taofang.net.service.NewRentVerifyBankService;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the two agreement texts and the get-code button share
 * onClick; the submit button has its own listener.
 */
public class BankCardVerifyActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Read from the "houseid" extra in initData; the start helpers add that extra only when it is
     * non-empty, so otherwise this stays null.
     */
    private String houseId;
    private HeadNavigateViewNew headNavigateViewNew;

    private BankCardEditText vBankCardNo;
    private EditText vBankCardName;
    private EditText vCertNo;
    private EditText vPhoneNo;
    private EditText vPhoneCode;
    private Button vSendBankCardVerify;
    private CheckBox cb_agreement;
    private TextView tv_agreement;
    private TextView tv_agreement1;
    private LinearLayout verify_success_ly;
    private LinearLayout un_verify_ly;
    private TextView vRealName;
    private TextView vRealCertNo;
    private TextView vRealCardNo;
    /**
     * Set to this activity in preparedCreate; getVerifyCode and onClick use it for toasts, the
     * async task and starting UrlGetActivity.
     */
    private Context context;
    Button vGetBankCardCode;
    /**
     * Countdown for the get-code button, created only after a successful code request; while it
     * exists and is not finished, syncPhoneCodeState leaves the button's enabled state alone.
     */
    MyCount verifyCount;
    /**
     * True from the start of a code request until its task reports back, so onClick refuses a
     * second request in the meantime.
     */
    boolean coding;

    /**
     * Trimmed snapshot of the form taken by sendVerifyMessage; bindVerifySuccCardNoDetail falls
     * back to these when a value is missing, and they are null until the first submit.
     */
    private String mBankCardNo;
    private String mBankCardName;
    private String mCertNo;
    private String mPhoneNo;
    private String mPhoneCode;


    @Override
    protected void preparedCreate(Bundle bundle) {
        setContentView(R.layout.activity_bank_card_verify);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        context = this;
    }

    @Override
    protected void initView() {
        headNavigateViewNew = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headNavigateViewNew.getBtn_left().setOnClickListener(v -> finish());
        headNavigateViewNew.setTvTitleText(R.string.verify_bank_card_text);

        vBankCardNo = (BankCardEditText) findViewById(R.id.edit_bank_num);
        vBankCardName = (EditText) findViewById(R.id.edit_person_name);
        vCertNo = (EditText) findViewById(R.id.edit_person_id);
        vPhoneNo = (EditText) findViewById(R.id.edit_phone_num);
        vPhoneCode = (EditText) findViewById(R.id.edit_phone_code);
        vGetBankCardCode = (Button) findViewById(R.id.btn_security_code);
        verify_success_ly = (LinearLayout) findViewById(R.id.verify_success_ly);
        un_verify_ly = (LinearLayout) findViewById(R.id.un_verify_ly);
        vRealName = (TextView) findViewById(R.id.real_name_tv);
        vRealCertNo = (TextView) findViewById(R.id.real_id_tv);
        vRealCardNo = (TextView) findViewById(R.id.real_bank_card_tv);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_agreement1 = (TextView) findViewById(R.id.tv_agreement1);
        vSendBankCardVerify = (Button) findViewById(R.id.send_msg_btn);


        // Both buttons start disabled; only setBtnSubmitSelectedOrEnable enables submit, and only
        // syncPhoneCodeState enables the code button once a valid mobile is typed.
        vSendBankCardVerify.setEnabled(false);
        vGetBankCardCode.setEnabled(false);

        tv_agreement.setOnClickListener(this);
        tv_agreement1.setOnClickListener(this);
        vGetBankCardCode.setOnClickListener(this);

        // The card field reports its own change through this listener, so its text is passed as
        // the changed value and the other four fields are checked as the rest.
        vBankCardNo.setBankCardListener(s -> setBtnSubmitSelectedOrEnable(s, vBankCardName, vCertNo, vPhoneNo, vPhoneCode));

        // Each watcher's tag picks which four fields it passes alongside its own text, so every
        // edit re-checks all five inputs.
        vBankCardName.addTextChangedListener(new MyTextWatcher("name"));
        vCertNo.addTextChangedListener(new MyTextWatcher("id"));
        vPhoneNo.addTextChangedListener(new MyTextWatcher("num"));
        vPhoneCode.addTextChangedListener(new MyTextWatcher("code"));

        // Toggling the agreement, directly or through tv_agreement, re-runs the same check with
        // the card text as the changed value.
        cb_agreement.setOnCheckedChangeListener((buttonView, isChecked) -> setBtnSubmitSelectedOrEnable(vBankCardNo.getText(), vBankCardName, vCertNo, vPhoneNo, vPhoneCode));

        vSendBankCardVerify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                sendVerifyMessage();
            }
        });
    }

    @Override
    protected void initData() {

        // With the feature off nothing else is set up; the screen shows a toast and closes at
        // once.
        if (!FunctionConf.isUnionAuthEnable()) {
            showToast(R.string.verify_closed_tips);
            finish();
            return;
        }
        houseId = getIntent().getStringExtra("houseid");
        //已银联实名 -> 直接展示已实名信息
        if (UserProfile.instance().isPassportCertUnionStatus()) {
            // The stored profile values are shown masked; if any are empty, the fallbacks in
            // bindVerifySuccCardNoDetail are still null at this point, so the ID and card views
            // keep their layout text.
            verify_success_ly.setVisibility(View.VISIBLE);
            un_verify_ly.setVisibility(View.GONE);
            bindVerifySuccCardNoDetail(UserProfile.instance().getPassportRealName(), UserProfile.instance().getPassportIdcard(), UserProfile.instance().getPassprotCardNo());
        } else {
            verify_success_ly.setVisibility(View.GONE);
            un_verify_ly.setVisibility(View.VISIBLE);

            //请求一次用户实名信息，已实名的姓名和身份证直接带入且不可编辑
            doRequestVerify();
            // Runs right away so submit starts disabled; doRequestVerify answers later and runs
            // this again only when it prefills name and ID.
            setBtnSubmitSelectedOrEnable(vBankCardNo.getText(), vBankCardName, vCertNo, vPhoneNo, vPhoneCode);
        }
    }

    private void sendVerifyMessage() {
        // Uses getBankCardText for the card, while the enable check only tests that the displayed
        // text is non-empty.
        mBankCardNo = vBankCardNo.getBankCardText();
        mBankCardName = vBankCardName.getText().toString().trim();
        mCertNo = vCertNo.getText().toString().trim();
        mPhoneNo = vPhoneNo.getText().toString().trim();
        mPhoneCode = vPhoneCode.getText().toString().trim();

        // Captured for the callbacks below, where this would refer to the anonymous listener
        // objects. The checks run in order and only the first failure is toasted; they repeat the
        // emptiness rules behind the submit button and add format rules, so a code such as "123"
        // is rejected by the length check.
        BankCardVerifyActivity activity = this;

        //输入验证
        if (TextUtils.isEmpty(mBankCardNo)) {
            showToast(R.string.verify_input_bank_card);
        } else if (TextUtils.isEmpty(mBankCardName)) {
            showToast(R.string.verify_input_bank_card_name);
        } else if (TextUtils.isEmpty(mCertNo)) {
            showToast(R.string.verify_input_person_idcard);
        } else if (!TextUtils.isEmpty(Utils.iDCardValidate(mCertNo))) {
            // A non-empty string from Utils.iDCardValidate is treated as an error, so only an
            // empty return lets the ID pass.
            showToast("请输入持卡人正确的身份证号码");
        } else if (TextUtils.isEmpty(mPhoneNo)) {
            showToast(R.string.verify_input_bank_phone_num);
        } else if (!RegexUtil.isNumberWithLen(mPhoneNo, 11)) {
            showToast(R.string.userlogin_phone_invalid);
        } else if (TextUtils.isEmpty(mPhoneCode)) {
            showToast(R.string.text_verify_code_hint);
        } else if (mPhoneCode.length() < 4) {
            showToast(R.string.text_login_code_error);
        } else if (!cb_agreement.isChecked()) {
            showToast(R.string.text_register_agreement);
        } else {                                            //验证

            // Sends card, ID, name, card phone and code plus the account mobile from UserProfile;
            // the subscription is bound to the ON_DESTROYED event, and the callback still returns
            // early if the activity is closed.
            RetrofitSingleton.create(NewRentVerifyBankService.class)
                    .sendBankCardVerify(mBankCardNo, mCertNo, mBankCardName, mPhoneNo, mPhoneCode, UserProfile.instance().getMobile())
                    .compose(RxAndroidUtils.asyncAndDialog(BankCardVerifyActivity.this))
                    .compose(LifecycleBinder.subscribeUtilEvent(BankCardVerifyActivity.this, LifecycleEvent.ON_DESTROYED))
                    .subscribe(root -> {
                        if (Utils.isActivityCLosed(activity)) return;

                        if (root != null) {
                            // Success needs result 1, data present and a non-empty card number;
                            // anything else, including result 1 without a card number, takes the
                            // failure branch.
                            if (root.getResult() == 1 && root.getData() != null && !TextUtils.isEmpty(root.getData().getCardNo())) {
                                //认证成功
                                CustomDialogUtil.showNoticeDialog(activity, TextUtils.isEmpty(root.getMsg()) ? "您已通过实名认证" : root.getMsg(), "确定", new ConfirmDialogListener() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        Intent intent = new Intent();
                                        // verifyResult carries the server result, which is 1 on
                                        // this path; the caller receives result code 2 only after
                                        // the dialog is confirmed.
                                        intent.putExtra("verifyResult", root.getResult());
                                        activity.setResult(2, intent);
                                        activity.finish();
                                    }

                                    @Override
                                    public void onNegative(DialogInterface dialog) {

                                    }
                                });

                                //更新UI
                                verify_success_ly.setVisibility(View.VISIBLE);
                                // The layout switches immediately, not on confirmation, so the
                                // masked details show behind the dialog.
                                un_verify_ly.setVisibility(View.GONE);
                                bindVerifySuccCardNoDetail(root.getData().getName(), root.getData().getCertNo(), root.getData().getCardNo());
                                //更新UserProfile缓存
                                BaseRoot<UserBean> baseRoot = UserProfile.instance().getUserInfo();
                                if (baseRoot != null && baseRoot.getData() != null) {
                                    //实名认证状态入口
                                    baseRoot.getData().setPassport_identity_status(1);
                                    //缓存实名认证接口返回的需要覆盖的信息
                                    String passport_certificate_idcard_card = root.getData().getCertNo();
                                    String passport_certificate_idcard_name = root.getData().getName();
                                    String passport_certificate_union_pay_card = root.getData().getCardNo();
                                    //银联实名认证状态
                                    baseRoot.getData().setPassport_certificate_status(1);
                                    // All three statuses are forced to 1 here rather than taken
                                    // from the response.
                                    baseRoot.getData().setPassport_certificate_union_pay_status(1);

                                    // Details are overwritten only when non-empty, so a blank
                                    // field in the response keeps the cached value.
                                    if (FunctionConf.isUnionAuthEnable()) {
                                        //更新已实名成功的用户信息数据
                                        if (!TextUtils.isEmpty(passport_certificate_idcard_card)) {
                                            baseRoot.getData().setPassport_idcard((passport_certificate_idcard_card));
                                        }
                                        if (!TextUtils.isEmpty(passport_certificate_idcard_name)) {
                                            baseRoot.getData().setPassport_realname((passport_certificate_idcard_name));
                                        }
                                        if (!TextUtils.isEmpty(passport_certificate_union_pay_card)) {
                                            baseRoot.getData().setPassport_certificate_union_pay_card((passport_certificate_union_pay_card));
                                        }
                                    }

                                    UserProfile.instance().setUserInfo(baseRoot);
                                }
                            } else {
                                //认证失败
                                if (!TextUtils.isEmpty(root.getMsg())) {
                                    showToast(root.getMsg());
                                } else {
                                    showToast("认证失败!");
                                }
                                // Failure keeps the form visible with its current input, so the
                                // user can correct it and submit again.
                                verify_success_ly.setVisibility(View.GONE);
                                un_verify_ly.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showToast("认证失败!");
                            verify_success_ly.setVisibility(View.GONE);
                            un_verify_ly.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * 实名成功后信息绑定到UI
     *
     * @param username 姓名，为空时使用输入的姓名
     * @param idcard   身份证号，为空时使用输入的身份证号
     * @param bankCard 银行卡号，为空时使用输入的卡号
     */
    private void bindVerifySuccCardNoDetail(String username, String idcard, String bankCard) {
        // When username is empty, mBankCardName is used, which is null before any submit.
        vRealName.setText(TextUtils.isEmpty(username) ? mBankCardName : username);
        idcard = TextUtils.isEmpty(idcard) ? mCertNo : idcard;
        if (!TextUtils.isEmpty(idcard)) {
            // Keeps the first three characters and a tail. 15 chars become 3 + 9 stars + last 3,
            // so "123456789012345" shows "123*********345". 18 chars become 3 + 11 stars + last 4,
            // so "123456789012345678" shows "123***********5678". Any other length leaves the view
            // unchanged.
            if (idcard.length() == 15) {
                vRealCertNo.setText(idcard.substring(0, 3) + "*********" + idcard.substring(12));
            } else if (idcard.length() == 18) {
                vRealCertNo.setText(idcard.substring(0, 3) + "***********" + idcard.substring(14));
            }
        }
        bankCard = TextUtils.isEmpty(bankCard) ? mBankCardNo : bankCard;
        if (!TextUtils.isEmpty(bankCard)) {
            // The display format of the card comes from HideDataUtil.hideCardNo.
            vRealCardNo.setText(HideDataUtil.hideCardNo(bankCard));
        }
    }

    /**
     * 1、判断是否已实名语句： passport_certificate_union_pay_status=1
     * 2、已登录且未银联实名时请求用户实名信息
     * 3、获取状态后，需要在UserProfile缓存一次
     */
    private void doRequestVerify() {
        BankCardVerifyActivity activity = this;

        // The union-status check repeats initData's, so a call for a verified user sends nothing;
        // a logged-out user also gets no request and the form stays empty.
        if (UserProfile.instance().isLogin() && !UserProfile.instance().isPassportCertUnionStatus())
            RetrofitSingleton.create(NewRentTFUrlService.class).getUserVerify()
                    .compose(RxAndroidUtils.asyncAndError(BankCardVerifyActivity.this))
                    .compose(LifecycleBinder.subscribeUtilEvent(BankCardVerifyActivity.this, LifecycleEvent.ON_DESTROYED))
                    .subscribe(root -> {
                        if (Utils.isActivityCLosed(activity)) return;

                        // Only a result of 1 with data is used; any other response leaves both the
                        // cache and the form untouched.
                        if (root != null && root.getResult() == 1 && root.getData() != null) {
                            BaseRoot<UserBean> rootFromCache = UserProfile.instance().getUserInfo();
                            // Everything below, including the prefill, needs cached user info;
                            // without it the response is dropped.
                            if (rootFromCache != null && rootFromCache.getData() != null) {

                                //需要同步的字段-实名认证相关
                                //实名入口状态
                                rootFromCache.getData().setPassport_identity_status(root.getData().getPassport_identity_status());
                                //是否开通实名认证
                                rootFromCache.getData().setPassport_contain_certificate(root.getData().getPassport_contain_certificate());

                                //得到返回的实名认证、银联的认证状态
                                int certification_status = root.getData().getPassport_certificate_status();
                                int idcard_status = root.getData().getPassport_certificate_zhima_status();
                                int union_pay_status = root.getData().getPassport_certificate_union_pay_status();
                                //银联返回的实名认证信息
                                String passport_certificate_idcard_card = root.getData().getPassport_idcard();
                                String passport_certificate_idcard_name = root.getData().getPassport_realname();
                                String passport_certificate_union_pay_card = root.getData().getPassport_certificate_union_pay_card();

                                // Statuses are copied exactly as returned, so a 0 from the server
                                // overwrites a cached 1.
                                rootFromCache.getData().setPassport_certificate_status(certification_status);
                                rootFromCache.getData().setPassport_certificate_zhima_status(idcard_status);
                                rootFromCache.getData().setPassport_certificate_union_pay_status(union_pay_status);

                                // Overwriting details and showing the already-verified dialog need
                                // both the feature flag and union status 1; confirming that dialog
                                // closes the screen without setting a result.
                                if (FunctionConf.isUnionAuthEnable() && union_pay_status == 1) {
                                    //更新已实名成功的用户信息数据
                                    if (!TextUtils.isEmpty(passport_certificate_idcard_card)) {
                                        rootFromCache.getData().setPassport_idcard((passport_certificate_idcard_card));
                                    }
                                    if (!TextUtils.isEmpty(passport_certificate_idcard_name)) {
                                        rootFromCache.getData().setPassport_realname((passport_certificate_idcard_name));
                                    }
                                    if (!TextUtils.isEmpty(passport_certificate_union_pay_card)) {
                                        rootFromCache.getData().setPassport_certificate_union_pay_card((passport_certificate_union_pay_card));
                                    }

                                    //实名成功→弹框提示已实名认证
                                    CustomDialogUtil.showNoticeDialog(activity, "您已进行实名认证，无需重复认证", "我知道了", new ConfirmDialogListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            finish();
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {

                                        }
                                    });
                                }

                                // Saved before the prefill, so the cache reflects the server
                                // whether or not the views change.
                                UserProfile.instance().setUserInfo(rootFromCache);

                                //回显银联返回的实名姓名、身份证信息
                                if (certification_status == 1) {
                                    // Certificate status 1 alone is enough to prefill; each field
                                    // is filled and locked only if its value is non-empty, so the
                                    // user can still type a missing one.
                                    if (!TextUtils.isEmpty(passport_certificate_idcard_name)) {
                                        vBankCardName.setText(passport_certificate_idcard_name);
                                        vBankCardName.setEnabled(false);
                                    }
                                    if (!TextUtils.isEmpty(passport_certificate_idcard_card)) {
                                        vCertNo.setText(passport_certificate_idcard_card);
                                        vCertNo.setEnabled(false);
                                    }
                                    // The watchers also fire on each setText above; this final
                                    // call settles the button once both fields are set.
                                    setBtnSubmitSelectedOrEnable(vBankCardNo.getText(), vBankCardName, vCertNo, vPhoneNo, vPhoneCode);
                                }
                            }
                        }
                    });

    }

    /**
     * Starts without a house id, so houseId stays null.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BankCardVerifyActivity.class));
    }

    public static void start(Context context, String houseId) {
        Intent intent = new Intent(context, BankCardVerifyActivity.class);
        // An empty id adds no extra, so the screen reads null rather than "".
        if (!TextUtils.isEmpty(houseId)) {
            intent.putExtra("houseid", houseId);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, int requestCode) {
        // Passes "", which the overload treats as no house id; after a confirmed success the
        // caller gets result code 2 with verifyResult.
        startForResult(context, "", requestCode);
    }

    public static void startForResult(Activity context, String houseId, int requestCode) {
        Intent intent = new Intent(context, BankCardVerifyActivity.class);
        if (!TextUtils.isEmpty(houseId)) {
            intent.putExtra("houseid", houseId);
        }
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取验证码异步接口
     *
     * @param aPhoneCode 手机号
     */
    public void getVerifyCode(final String aPhoneCode) {
        // Runs the SMS-code request through CommonAsyncTask: onPreExecute locks the phone and code
        // fields and sets coding, onDoInBackgroup makes the blocking call, and each outcome hook
        // unlocks the fields and clears coding.
        new CommonAsyncTask<BaseRoot<BankCardVerifyCode>>(context) {

            protected void onPreExecute() {
                super.onPreExecute();
                vPhoneCode.isFocused();
                // Locking the phone field keeps the number fixed while the request is in flight.
                vPhoneNo.setEnabled(false);
                vPhoneCode.setEnabled(false);
                coding = true;

            }

            /***
             * 根据返回结果处理UI渲染
             */
            @Override
            public void onAfterDoInBackgroup(BaseRoot<BankCardVerifyCode> result) {
                // Success requires result 1; a null result, from an exception or empty body in
                // onDoInBackgroup, goes to the failure branch.
                if (result != null && result.getResult() == 1) {
                    // The countdown gets the code button and a callback that re-runs
                    // syncPhoneCodeState with the current phone text, so the button comes back
                    // only if the number is still valid.
                    verifyCount = new MyCount(60000L, 1000L, vGetBankCardCode, Color.parseColor("#ffffff"), "2", () -> syncPhoneCodeState(vPhoneNo.getText().toString().trim()));
                    verifyCount.start();

                    if (TextUtils.isEmpty(result.getMsg())) {
                        showToast(R.string.text_validate_coding1);
                    } else {
                        showToast(result.getMsg());
                    }
                    ActivityUtil.showToastView(context, getResources().getString(R.string.text_get_code_success) + "\n" + aPhoneCode + "!");
                    // Clears the code field so the user types the newly sent code.
                    vPhoneCode.setText("");
                    vPhoneNo.isFocused();
                } else {
                    if (result == null) {
                        showToast(R.string.bbs_register_getcode_failed);
                    } else {
                        if (TextUtils.isEmpty(result.getMsg())) {
                            showToast(R.string.bbs_register_getcode_failed);

                        } else {
                            showToast(result.getMsg());

                        }
                    }
                    // On failure a still-running countdown is cancelled and its onFinish run at
                    // once; the three error hooks below use the same reset.
                    if (verifyCount != null && !verifyCount.isFinish()) {
                        verifyCount.cancel();
                        verifyCount.onFinish();
                    }

                }
                // Runs on success and failure alike, so the fields unlock even while the countdown
                // keeps the code button busy.
                vPhoneCode.setEnabled(true);
                vPhoneNo.setEnabled(true);
                coding = false;

            }


            /**
             * 网络不可用
             */
            @Override
            protected void onNetworkUnavailable() {
                // Resets the same state as the failure path of onAfterDoInBackgroup, so coding
                // does not stay true after an error.
                Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
                vPhoneCode.setEnabled(true);
                vPhoneNo.setEnabled(true);
                coding = false;
                if (verifyCount != null && !verifyCount.isFinish()) {
                    verifyCount.cancel();
                    verifyCount.onFinish();
                }

            }

            /**
             * 解析失败
             */
            @Override
            protected void onParseError() {
                super.onParseError();
                Toast.makeText(context, "网络解析失败，请重试", Toast.LENGTH_SHORT).show();
                vPhoneCode.setEnabled(true);
                vPhoneNo.setEnabled(true);
                coding = false;
                if (verifyCount != null && !verifyCount.isFinish()) {
                    verifyCount.cancel();
                    verifyCount.onFinish();
                }
            }

            /**
             * 验证码请求失败
             */
            @Override
            protected void onHttpRequestError() {
                super.onHttpRequestError();
                Toast.makeText(context, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
                vPhoneCode.setEnabled(true);
                vPhoneNo.setEnabled(true);
                coding = false;
                if (verifyCount != null && !verifyCount.isFinish()) {
                    verifyCount.cancel();
                    verifyCount.onFinish();
                }
            }

            /**
             * 执行异步网络请求
             */
            @Override
            public BaseRoot<BankCardVerifyCode> onDoInBackgroup() {
                // Also set on the worker thread; exceptions are printed and turned into null,
                // which onAfterDoInBackgroup treats as failure.
                coding = true;
                try {
                    // The request carries the phone, an MD5Util.GetMD5Code value over a fixed
                    // prefix plus the phone, and the current city key; call.execute blocks, which
                    // is why it runs here.
                    String md5str = MD5Util.GetMD5Code("azntp" + aPhoneCode);
                    Call<BaseRoot<BankCardVerifyCode>> call = RetrofitSingleton.create(NewRentTFUrlService.class).getBankCardVerifyCode(aPhoneCode, md5str, CityManager.getInstance().getCityKey());
                    Response<BaseRoot<BankCardVerifyCode>> verifyCodeResponse = call.execute();
                    // Retrofit's body() is null for a non-success HTTP response, which also ends
                    // in the failure branch.
                    return verifyCodeResponse.body();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Tags each form field so afterTextChanged knows which field changed and which four to pass as
     * the others.
     */
    private class MyTextWatcher implements TextWatcher {

        private String type;

        public MyTextWatcher(String type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An unknown tag matches no branch and changes nothing.
            if ("name".equals(type)) {
                setBtnSubmitSelectedOrEnable(s, vBankCardNo, vCertNo, vPhoneNo, vPhoneCode);
            } else if ("id".equals(type)) {
                setBtnSubmitSelectedOrEnable(s, vBankCardNo, vBankCardName, vPhoneNo, vPhoneCode);
            } else if ("num".equals(type)) {
                setBtnSubmitSelectedOrEnable(s, vBankCardNo, vBankCardName, vCertNo, vPhoneCode);

                // Only the phone field also drives the get-code button.
                String mobile = vPhoneNo.getText().toString().trim();
                syncPhoneCodeState(mobile);
            } else if ("code".equals(type)) {
                setBtnSubmitSelectedOrEnable(s, vBankCardNo, vBankCardName, vCertNo, vPhoneNo);
            }
        }
    }

    /**
     * Enables submit only when s is non-empty, every non-null field in otherEditTexts is non-blank
     * after trimming, and the agreement box is checked. s is not trimmed, so a lone space counts
     * as filled. With all fields filled but the box unchecked, submit stays disabled. A null or
     * empty array returns without touching the button.
     */
    private void setBtnSubmitSelectedOrEnable(Editable s, EditText... otherEditTexts) {
        if (otherEditTexts == null || otherEditTexts.length == 0) return;

        boolean hasEmpty = false;
        for (EditText et : otherEditTexts) {
            if (et != null && TextUtils.isEmpty(et.getText().toString().trim())) {
                hasEmpty = true;
                break;
            }
        }

        if (!hasEmpty
                && !TextUtils.isEmpty(s)
                && cb_agreement.isChecked()
                ) {
            vSendBankCardVerify.setEnabled(true);
        } else {
            vSendBankCardVerify.setEnabled(false);
        }
    }

    /**
     * Enables the code button for a valid mobile and disables it otherwise, but only when no
     * countdown is running; while verifyCount is live the button is left as it is. Called from the
     * phone watcher and the countdown callback.
     */
    final void syncPhoneCodeState(String mobile) {
        if (TextUtils.isEmpty(mobile) || !RegexUtil.isMobileNumber(mobile)) {
            if (verifyCount == null || verifyCount.isFinish()) {
                vGetBankCardCode.setEnabled(false);
            }
        } else {
            if (verifyCount == null || verifyCount.isFinish()) {
                vGetBankCardCode.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_agreement) {
            // Toggling the checkbox fires its listener, which re-checks the submit button.
            cb_agreement.setChecked(!cb_agreement.isChecked());
        } else if (id == R.id.tv_agreement1) {
            // Opens the agreement page in UrlGetActivity.
            UrlGetActivity.start(context, "https://m.estate.example/H5/identification/identification.html");
        } else if (id == R.id.btn_security_code) {
            String mobile = vPhoneNo.getText().toString().trim();
            // Empty and malformed numbers get the same invalid-phone toast; coding blocks a repeat
            // while a request is running.
            if (TextUtils.isEmpty(mobile)) {
                showToast(R.string.userlogin_phone_invalid);
            } else if (!RegexUtil.isMobileNumber(mobile)) {
                showToast(R.string.userlogin_phone_invalid);
            } else if (coding) {
                showToast(R.string.text_validate_coding);
            } else {
                getVerifyCode(mobile);
            }
        }
    }
}

/*
 * Lets a signed-in user enter name, phone and ID number for an auction, then submits the
 * registration and pays the deposit through the Alipay SDK. On creation it reads the AuctionInfo
 * passed in the intent and starts AuctionApplyInfoGetTask, which prefills the form from an earlier
 * application or closes the screen on failure. A separate thread fetches a contact phone number
 * and hands it to the main-thread Handler for display. A text watcher keeps the pay button enabled
 * only while checkAllInput passes. Pressing it runs applyAuction: a register request, then a
 * pay-parameter request, then PayTask.payV2, with the outcome shown by renderPayResult. resultFlag
 * is returned to the caller through the finish overrides.
 */
package com.jalrarix.library.ui.auction.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.ConfirmDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AuctionApplyInfo;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.TaofangPaiUrlProtectedService;
import com.jalrarix.taofang.net.model.AlipayResultData;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PayResult;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 拍卖报名支付界面
 */
public class AuctionPayActivity extends BaseCommonActivity implements Handler.Callback, View.OnClickListener, RxReqErrorListener {
    /**
     * The tag reads "AuctionApplyActivity", so log lines from this screen appear under that name.
     */
    private static final String TAG = "AuctionApplyActivity";
    private static final boolean DEBUG = false;
    /**
     * Read from the "INTENT_DATA_AUCTION_INFO" extra; supplies the product number, ids, deposit
     * and descriptive text used throughout.
     */
    private AuctionInfo mAuctionInfo;

    private final String mMode = "00";
    /**
     * Result code passed to setResult by finish(Intent); it stays 0 (Activity.RESULT_CANCELED)
     * unless a step below sets it to RESULT_OK.
     */
    private int resultFlag;
    private String tn;
    private static final int REQUEST_CODE_LOGIN = 101;
    private static final int HANDLE_UPDATE_CITY_PHONE_NUM = 201;
    private static final int HANDLE_PAY = 202;
    /**
     * Filled by GetPhoneNumRunnalbe on a worker thread and read on the main thread after
     * HANDLE_UPDATE_CITY_PHONE_NUM arrives; it stays empty if that request fails.
     */
    private String phoneNum = "";

    /**
     * Request code handed to RxAndroidUtils.asyncAndDialog for the apply-and-pay chain.
     */
    private final static int NET_AUCTION_APPLY = 8001;
    private final static int NET_AUCTION_PAY = 8002;
    private TextView title;
    private Button btn_left;
    private Button btn_share;
    private ImageView btn_right;
    private TextView vApplyIntroduction;
    private TextView vPayBzj;
    private EditText mRealNameEditText;
    private TextView mPhoneNumberEditText;
    private EditText mIdNumberEditText;
    private Button mPayButton;
    private TextView mPhoneNumTextView;
    private TextView mDepositTextView; // 保证金
    private ConfirmDialog oKDialog;
    private Handler mHandler = null;
    private ProgressDialog mLoadingDialog = null;

    /**
     * 初始化 Activity
     *
     * @param savedInstanceState 保存的状态集合
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // 沉浸式
        setContentView(R.layout.activity_auction_apply);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // 获取 intent 参数
        mAuctionInfo = (AuctionInfo) getIntent().getSerializableExtra("INTENT_DATA_AUCTION_INFO");
        // Handler
        mHandler = new Handler(this);
        // Fetches any earlier application for this auction so the form can be prefilled; that task
        // closes the screen on a network or server failure.
        new AuctionApplyInfoGetTask(this, R.string.auction_apply_info_get).execute();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // 标题栏
        title = (TextView) findViewById(R.id.title);
        title.setText("我要报名");
        btn_left = (Button) findViewById(R.id.top_left_btn);
        btn_left.setOnClickListener(this);
        btn_right = (ImageView) findViewById(R.id.top_right_imagebtn);
        btn_right.setVisibility(View.GONE);
        btn_share = (Button) findViewById(R.id.share_button);
        btn_share.setVisibility(View.GONE);
        // TextView
        vApplyIntroduction = (TextView) findViewById(R.id.tlt_apply_introduction);
        mRealNameEditText = (EditText) findViewById(R.id.txt_real_name);
        mPhoneNumberEditText = (TextView) findViewById(R.id.txt_phone_num);
        mIdNumberEditText = (EditText) findViewById(R.id.txt_id_num);
        vPayBzj = (TextView) findViewById(R.id.tv_pay_bzj);
        String payBzjStr = mAuctionInfo.getSecurityPaymentDesc();
        if (!TextUtils.isEmpty(payBzjStr)) {
            // The text holds the escaped four-character sequence backslash r backslash n rather
            // than real line breaks; for example "A\r\nB" becomes "A<br/>B", which Html.fromHtml
            // renders as two lines.
            if (payBzjStr.indexOf("\\r\\n") != -1) {
                payBzjStr = payBzjStr.replace("\\r\\n", "<br/>");
                vPayBzj.setText(Html.fromHtml(payBzjStr));
            } else {
                vPayBzj.setText(Html.fromHtml(payBzjStr));
            }
        } else {
            vPayBzj.setText("");
        }
        mPayButton = (Button) findViewById(R.id.btn_auction_apply);
        mDepositTextView = (TextView) findViewById(R.id.tlt_deposit_content);
        mPhoneNumTextView = (TextView) findViewById(R.id.tv_phone_no);
        mPhoneNumTextView.setOnClickListener(this);
        // 把参数放在 UI 上
        if (null != mAuctionInfo) {
            // Example: a security payment of 5000 is shown as "￥ 5000".
            mDepositTextView.setText("￥ " + mAuctionInfo.getSecurityPayment());
        }
        // 用户手机号自动输入医信息中存储的
        if (!TextUtils.isEmpty(UserProfile.instance().getMobile())) {
            // The phone field is not editable (see below), so its value comes only from the
            // profile here or from the prefill task.
            mPhoneNumberEditText.setText(UserProfile.instance().getMobile());
        }
        mPayButton.setOnClickListener(this);
        // Sets the button state once for the text already present; the watcher added below only
        // reacts to later changes.
        if (checkAllInput()) {
            mPayButton.setEnabled(true);
        } else {
            mPayButton.setEnabled(false);
        }
        // The watcher is registered after the phone number is set, so that initial setText does
        // not fire it, while the prefill task's later setText calls do.
        mPhoneNumberEditText.addTextChangedListener(mTextWatcher);
        mRealNameEditText.addTextChangedListener(mTextWatcher);
        mIdNumberEditText.addTextChangedListener(mTextWatcher);
        // Disabled so the phone number cannot be typed in; it must come from the profile or the
        // earlier application.
        mPhoneNumberEditText.setEnabled(false);
        mIdNumberEditText.setEnabled(true);
        mRealNameEditText.setEnabled(true);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        // 报名介绍
        String applyIntro = mAuctionInfo.getDataAuthenticityDesc();
        if (!TextUtils.isEmpty(applyIntro)) {
            // Same handling of the escaped line-break sequence as the deposit text in initView.
            if (applyIntro.indexOf("\\r\\n") != -1) {
                applyIntro = applyIntro.replace("\\r\\n", "<br/>");
                vApplyIntroduction.setText(Html.fromHtml(applyIntro));
            } else {
                vApplyIntroduction.setText(Html.fromHtml(applyIntro));
            }
        } else {
            vApplyIntroduction.setText("");
        }
        // 用 Thread 异步加载电话
        new Thread(new GetPhoneNumRunnalbe()).start();
    }


    /**
     * 单击事件
     *
     * @param v view对象
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_left_btn) {
            finish();
        } else if (id == R.id.tv_phone_no) {
            if (mAuctionInfo != null) {
                // Dials whatever phoneNum holds when tapped, which is still the empty string if
                // the phone-number fetch has not finished or failed.
                TelUtil.getCallIntent(phoneNum, v.getContext(), "sell");
            }
        } else if (id == R.id.btn_auction_apply) { // 我要报名
            applyAuction();
        }
    }

    /**
     * 报名
     */
    private void applyAuction() {
        // Sends the trimmed form fields with the product number; the user id falls back to "-1"
        // when the profile returns no id.
        RetrofitSingleton
                .create(TaofangPaiUrlProtectedService.class)
                .auctionApplyPay(UserProfile.instance().getUserId("-1"), mAuctionInfo.getProductNo(),
                        mRealNameEditText.getText().toString().trim(),
                        mPhoneNumberEditText.getText().toString().trim(),
                        mIdNumberEditText.getText().toString().trim()
                )
                .flatMap(new Func1<BaseRoot<ResultData<String>>, Observable<BaseRoot<ResultData<AlipayResultData>>>>() {
                    @Override
                    public Observable<BaseRoot<ResultData<AlipayResultData>>> call(BaseRoot<ResultData<String>> msg) {
                        // Registration counts as successful only with result 1 and a non-empty
                        // first list entry; that entry is then passed as the key for the
                        // pay-parameter request.
                        if (msg != null && msg.getResult() == 1 && msg.getData() != null && !msg.getData().getList().isEmpty() && !TextUtils.isEmpty(msg.getData().getList().get(0))) {
                            // Set as soon as registration succeeds, before payment, so a caller
                            // that is closed later still receives RESULT_OK.
                            resultFlag = Activity.RESULT_OK;
                            return RetrofitSingleton.create(TaofangPaiUrlProtectedService.class).auctionPayParam(msg.getData().getList().get(0));
                        }
                        // Turns a failed registration into a synthetic result-0 response tagged
                        // "APPLY_ERROR" so the next step can tell it apart from a pay-parameter
                        // failure.
                        BaseRoot<ResultData<AlipayResultData>> baseRoot = new BaseRoot<>();
                        baseRoot.setResult(0);
                        baseRoot.setMsg(msg.getMsg());
                        baseRoot.setError("APPLY_ERROR");
                        return Observable.just(baseRoot);
                    }
                })
                .flatMap(new Func1<BaseRoot<ResultData<AlipayResultData>>, Observable<PayResult>>() {
                    @Override
                    public Observable<PayResult> call(final BaseRoot<ResultData<AlipayResultData>> msg) {
                        if (msg != null && msg.getResult() == 1) {
                            // Pay parameters are usable only when the first entry carries a
                            // non-empty getPayParams string.
                            if (msg.getData() != null && !msg.getData().getList().isEmpty() && !TextUtils.isEmpty(msg.getData().getList().get(0).getPayParams())) {
                                return Observable.fromCallable(new Callable<PayResult>() {
                                    @Override
                                    public PayResult call() throws Exception {
                                        // payV2 blocks until the payment flow ends; fromCallable
                                        // defers that call until subscription, so it runs on
                                        // whatever scheduler the compose step below applies. The
                                        // true flag asks the SDK to show its loading indicator.
                                        final Map<String, String> payResult = new PayTask(AuctionPayActivity.this).payV2(msg.getData().getList().get(0).getPayParams(), true);
                                        return new PayResult(payResult);
                                    }
                                });
                            }
                            // Result 1 but no pay parameters: reported with flowProc 2, the same
                            // as a failed pay-parameter request.
                            PayResult payResult = new PayResult();
                            payResult.setFlowProc(2);
                            payResult.setMsg(msg.getMsg());
                            return Observable.just(payResult);
                        }
                        PayResult payResult = new PayResult();
                        payResult.setMsg(msg.getMsg());
                        // flowProc 1 marks a registration failure, 2 any other failure; a
                        // PayResult built from the SDK map is handled by the else branch of
                        // renderPayResult.
                        if (!TextUtils.isEmpty(msg.getError()) && "APPLY_ERROR".equals(msg.getError())) {
                            payResult.setFlowProc(1);
                            return Observable.just(payResult);
                        }
                        payResult.setFlowProc(2);
                        return Observable.just(payResult);
                    }
                })
                .compose(RxAndroidUtils.<PayResult>asyncAndDialog(this, "报名支付中...", NET_AUCTION_APPLY))
                .subscribe(new Action1<PayResult>() {
                    @Override
                    public void call(PayResult payResult) {
                        renderPayResult(payResult);
                    }
                });
    }


    @Override
    public void finish() {
        // Routes every close, including the back button in the title bar, through finish(Intent)
        // so resultFlag always reaches the caller.
        finish(null);
    }

    public void finish(Intent data) {
        setResult(resultFlag, data);
        super.finish();
    }

    private void renderPayResult(PayResult payResult) {
        if (payResult != null) {
            // flowProc 1 and 2 show the server message when it has one, otherwise a fixed fallback
            // text; any other value is read as an SDK payment result.
            if (payResult.getFlowProc() == 1) { // 报名步骤失败
                if (!TextUtils.isEmpty(payResult.getMsg())) {
                    Toast.makeText(getApplicationContext(), payResult.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "报名失败", Toast.LENGTH_SHORT).show();
                }
            } else if (payResult.getFlowProc() == 2) { // 获取支付参数失败
                if (!TextUtils.isEmpty(payResult.getMsg())) {
                    Toast.makeText(getApplicationContext(), payResult.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "获取支付参数失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = payResult.getResultStatus();
                String memo = payResult.getMemo();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    AnalyticsAgent.onCustomClick(this.getClass().getName(), "NewsDetail-Tipping-Success", null);
                    CustomDialogUtil.showNoticeDialog(this, "报名支付成功", getResources().getString(R.string.text_apply_submit), new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // Only the dialog's positive button closes the screen with RESULT_OK;
                            // the negative button leaves it open.
                            resultFlag = Activity.RESULT_OK;
                            Intent data = new Intent();
                            finish(data);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                        }
                    });
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    showAlipayToast(memo, "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    AnalyticsAgent.onCustomClick(this.getClass().getName(), "NewsDetail-Tipping-Cancel", null);
                    showAlipayToast(memo, "用户中途取消");
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    showAlipayToast(memo, "订单支付失败");
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    showAlipayToast(memo, "网络连接出错");
                } else if (TextUtils.equals(resultStatus, "6004")) {
                    showAlipayToast(memo, "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
                } else {
                    showAlipayToast(memo, "其它支付错误");
                }
            }
        }
    }

    private void showAlipayToast(String memo, String emptyTip) {
        // The SDK memo takes priority; emptyTip is shown only when the memo is null or empty.
        ToastUtils.showShort(TextUtils.isEmpty(memo) ? emptyTip : memo);
    }

    /**
     * 判断身份证合格与否
     *
     * @param idNum 存放身份证
     */
    public boolean checkId(String idNum) {
        // Only length is checked after trimming: 15 to 18 characters pass. For example, 14
        // characters fail and 18 pass; the characters themselves are not validated.
        if (idNum.trim().length() < 15 || idNum.trim().length() > 18) {
            return false;
        }
        return true;
    }

    /**
     * 判断 name 是否合格
     *
     * @param name 存放用户姓名
     */
    public boolean checkUserName(String name) {
        // Any name that is not blank after trimming passes.
        if (name.trim().equals("")) {
            return false;
        }
        return true;
    }

    /**
     * 判断 phone是否合格
     *
     * @param phone 存放手机号
     */
    public boolean checkPhoneNum(String phone) {
        // Exactly 11 characters after trimming pass; for example 10 or 12 characters fail.
        if (phone.trim().length() != 11) {
            return false;
        }
        return true;
    }

    /**
     * 检验输入是否完整
     *
     * @return true or false
     */
    private boolean checkAllInput() {
        // All three fields must pass; this decides whether the pay button is enabled.
        if (!checkUserName(mRealNameEditText.getText().toString())
                || !checkPhoneNum(mPhoneNumberEditText.getText().toString())
                || !checkId(mIdNumberEditText.getText().toString())) {
            return false;
        }
        return true;
    }

    ///////////////////////////
    ///////内部类//////////////
    ///////////////////////////

    /**
     * 获取客服电话的 Runnable
     */
    private class GetPhoneNumRunnalbe implements Runnable {
        @Override
        public void run() {
            try {
                // Synchronous Retrofit call, allowed here only because this runs on its own
                // thread; a null body is turned into a JSONException so it reaches the same catch
                // as bad JSON.
                String result = RetrofitSingleton.create(BaseUrlService.class).getTlfTel().execute().body();
                if (result == null) {
                    throw new JSONException("empty body");
                }
                JSONObject jsonObject = new JSONObject(result);
                // getString throws JSONException when "tel" is absent, in which case no message is
                // sent and phoneNum keeps its old value.
                phoneNum = jsonObject.getString("tel");
                mHandler.sendEmptyMessage(HANDLE_UPDATE_CITY_PHONE_NUM);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Handler.Callback 的接口中的handleMessage
     *
     * @param msg 接收过来的 Message 的对象
     * @return 允许改 Message 动向其他 Handler 传递
     */
    @Override
    public boolean handleMessage(Message msg) {
        Log.e(TAG, " " + msg.obj);
        switch (msg.what) {
            // Runs on the Handler's thread, so the TextView can be updated safely here.
            case HANDLE_UPDATE_CITY_PHONE_NUM: // 更新城市电话
                mPhoneNumTextView.setText(phoneNum);
                break;

        }
        // Returning false lets the Handler also pass the message to its own handleMessage.
        return false;
    }

    /**
     * onActivityResult 主要起到回调的作用
     *
     * @param requestCode 请求码
     * @param resultCode  结束码
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOGIN) {
            // After returning from the login screen, the user must now have a mobile number,
            // otherwise this screen closes.
            if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 文本监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-runs full validation after every edit of any of the three fields, so the button
            // follows the current input.
            if (checkAllInput()) {
                mPayButton.setEnabled(true);
            } else {
                mPayButton.setEnabled(false);
            }
        }
    };




    /**
     * Loads the user's earlier application for this auction in the background and prefills the
     * form from it; any failure path closes the activity.
     */
    private class AuctionApplyInfoGetTask extends CommonAsyncTask<BaseRoot<ResultData<AuctionApplyInfo>>> {

        /**
         * Built from this.context, the context passed to the constructor, and attached as the
         * loading dialog only when a non-zero string id is given.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(this.context, R.style.dialog);

        public AuctionApplyInfoGetTask(Context context, int loadingresid) {
            super(context, loadingresid);
            this.loadingresid = loadingresid;
            initLoadDialog(loadingresid);
        }

        private void initLoadDialog(int loadingid) {
            // When the activity is already finishing, loadingresid is reset to 0; the dialog check
            // below still uses the loadingid argument.
            if (context instanceof Activity &&
                    ((Activity) context).isFinishing()) {
                this.loadingresid = 0;
            }
            if (loadingid != 0) {
                dialog.setResId(loadingid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<ResultData<AuctionApplyInfo>> result) {
            // A null body, such as an empty response, is treated as a network failure and closes
            // the screen.
            if (null == result) {
                ActivityUtil.showToast(context, "网络不稳定，请稍后再试!");
                finish();
            } else {
                if (1 == result.getResult() && 
                        result.getData() != null && 
                        !TextUtils.isEmpty(result.getData().getTotal())) {
                    // Total is parsed as an integer string; with "0" nothing is prefilled and the
                    // form stays empty and open.
                    if (Integer.parseInt(result.getData().getTotal()) > 0) {
                        if (null != result.getData()) {
                            try {
                                List<AuctionApplyInfo> auctionInfos = result.getData().getList();
                                // Marks the auction as already applied to before copying the first
                                // record's phone, ID number and name into the form.
                                mAuctionInfo.setUstatus(1);
                                AuctionApplyInfo auctionInfo = auctionInfos.get(0);
                                mPhoneNumberEditText.setText(auctionInfo.getPhone());
                                mIdNumberEditText.setText(auctionInfo.getIdentity());
                                mRealNameEditText.setText(auctionInfo.getUserName());
                                // Puts the cursor after the prefilled name; an exception thrown
                                // here or above is caught below and closes the screen.
                                mRealNameEditText.setSelection(auctionInfo.getUserName().length());
                            } catch (Exception e) {
                                e.printStackTrace();
                                ActivityUtil.showToast(context, "网络不稳定，请稍后再试!");
                                finish();
                            }
                        } else {
                            ActivityUtil.showToast(context, "网络不稳定，请稍后再试!");
                            finish();
                        }
                    }
                } else {
                    // A result other than 1, or an empty total, closes the screen and shows the
                    // server message.
                    finish();
                    ActivityUtil.showToast(context, result.getMsg());
                }
            }
        }

        @Override
        public BaseRoot<ResultData<AuctionApplyInfo>> onDoInBackgroup() throws IOException {
            // Runs in the background through CommonAsyncTask; the lookup uses the auction id and
            // product number, with "-1" as the fallback user id.
            BaseRoot<ResultData<AuctionApplyInfo>> result = RetrofitSingleton
                    .create(TaofangPaiUrlProtectedService.class)
                    .getAuctionApplyInfo(UserProfile.instance().getUserId("-1"),
                            mAuctionInfo.getId(), mAuctionInfo.getProductNo())
                    .execute()
                    .body();
            return result;
        }

        @Override
        protected void onDialogCancel() {
            // Cancelling the loading dialog closes the screen, as the form cannot be trusted
            // without the lookup result.
            ActivityUtil.showToast(context, "网络不稳定，请稍后再试!");
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            finish();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRxError(int code, boolean isNetworkEr, RxAndroidUtils.RxErrorType rxErrorType) {
        switch (code) {
            default:
        }
    }

}

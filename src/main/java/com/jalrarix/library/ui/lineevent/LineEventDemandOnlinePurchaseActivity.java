/*
 * Collects a house-viewing sign-up for one property: a property picked through a search screen, a
 * viewing date from a date dialog, a head count and a mobile number, then sends it to the server.
 * On submit, onClick validates the form. It then either confirms the phone by logging in with an
 * SMS code through UserLoginTask, or, for a signed-in user keeping the stored number, calls the
 * login listener directly. Both paths end in apply, which packs the fields into a map for
 * SignUpTask. SignUpTask builds a signed request, picks an endpoint by the type extra and closes
 * the screen on a result of 1; form state lives in activity fields shared by the click handler,
 * the dialogs and the task.
 */
package com.jalrarix.library.ui.lineevent;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.MD5Util;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.user.SmsCodeTask;
import com.jalrarix.library.task.user.UserLoginTask;
import com.jalrarix.library.type.SmsCodeTaskType;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.news.NewsLPSearchActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.SelectDateDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.KanFangBaoMing;
import com.jalrarix.taofang.net.model.MyOrder;
import com.jalrarix.taofang.net.service.OnlineBuyHouseUrlService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.CacheControl;

/**
 * @desc 需求楼盘
 */
public class LineEventDemandOnlinePurchaseActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Request code for the property search screen; onActivityResult reads the returned name and id
     * only when this code comes back with RESULT_OK.
     */
    public static final int LPREQUEST = 100;
    private String subLpName;
    private String subLpId;
    /**
     * Set only by the date dialog callback, so it stays null until a date is picked and the submit
     * check blocks the sign-up.
     */
    private String selectedDate;
    /**
     * Read from the "type" extra; the value "brand" routes the sign-up to the brand booking call
     * in SignUpTask, and any other value or null goes to the regular one.
     */
    private String type;
    private String roomnum;

    /**
     * Captured from the input fields on each submit click and read later by apply, so apply sends
     * whatever the last submit stored.
     */
    private String mobile, verifyCode;
    private Context context;
    private TextView lpName, timeText, modifyText, verifyText;
    private EditText nubmerEdit, mobileEdit, verifyEdit;
    private String number;
    /**
     * Progress dialog shared by SmsCodeTask and SignUpTask, so its text is reset before each use.
     */
    private CustomProgressDialog dialog;
    private LinearLayout verifyLayout;
    /**
     * Completion callback of UserLoginTask: a successful code login goes straight on to sending
     * the sign-up. onClick also calls loginSuccess itself when a signed-in user keeps the stored
     * number, which skips the login.
     */
    UserLoginTask.LoginListener loginListener = new UserLoginTask.LoginListener() {
        @Override
        public void loginSuccess() {
            apply(true);
        }

        @Override
        public void loginFailure(String msg) {
        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.line_event_demand);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        context = this;
        final Activity mActivity = this;
        HeadNavigateViewNew head_view = findViewById(R.id.head_view);
        // The header's back button simply closes the screen without sending anything.
        head_view.getBtn_left().setOnClickListener(v -> mActivity.finish());
        lpName = (TextView) findViewById(R.id.demand_lp_name);
        timeText = (TextView) findViewById(R.id.demand_time);

        nubmerEdit = (EditText) findViewById(R.id.sign_up_number);
        mobileEdit = findViewById(R.id.sign_up_mobile);
        verifyEdit = (EditText) findViewById(R.id.sign_up_verify);

        modifyText = (TextView) findViewById(R.id.modify_mobile);
        verifyText = (TextView) findViewById(R.id.get_verify);

        // All clickable views are routed to onClick, which dispatches on the view id.
        lpName.setOnClickListener(this);
        timeText.setOnClickListener(this);
        modifyText.setOnClickListener(this);
        verifyText.setOnClickListener(this);

        findViewById(R.id.btn_user_apply).setOnClickListener(this);

        verifyLayout = (LinearLayout) findViewById(R.id.verify_layout);
    }

    @Override
    protected void initData() {


        subLpName = getIntent().getStringExtra("lpname");
        subLpId = getIntent().getStringExtra("lpid");
        type = getIntent().getStringExtra("type");
        lpName.setText(subLpName);
        // The head count defaults to 1, with the cursor placed after it so typing appends.
        nubmerEdit.setText("1");
        nubmerEdit.setSelection(nubmerEdit.getText().length());
        dialog = new CustomProgressDialog(context, R.style.dialog);
        dialog.setResId(R.string.text_getting_loading);
        // A signed-in user with a stored mobile gets the number filled in and locked and the SMS
        // code row hidden; the modify button can switch to another number later.
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            mobile = UserProfile.instance().getMobile();
            if (mobile != null
                    && !TextUtils.isEmpty(mobile)) {
                mobileEdit.setText(mobile);
                mobileEdit.setEnabled(false);
                verifyLayout.setVisibility(View.GONE);
            }
        } else {
            // Guests get no modify toggle and must verify by SMS; the code field stays disabled
            // until a code is requested in onClick.
            modifyText.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.VISIBLE);
            verifyEdit.setEnabled(false);
        }
        // 限制字数
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int destCount = 0;
                int sourceCount = 0;
                int textMaxCount = 12;
                int i;
                for (i = 0; destCount <= textMaxCount && i < dest.length(); i++) {
                    if (dest.charAt(i) < '\u0080') {
                        destCount++;
                    } else {
                        destCount = destCount + 2;
                    }
                }
                if (destCount > textMaxCount) {
                    return dest.subSequence(0, i - 1);
                }
                int j;
                for (j = 0; destCount + sourceCount <= textMaxCount && j < source.length(); j++) {
                    if (source.charAt(j) < '\u0080') {
                        sourceCount++;
                    } else {

                        sourceCount = sourceCount + 2;
                    }
                }
                if (destCount + sourceCount > textMaxCount) {
                    showToast("已达到最大字数限制");
                    return source.subSequence(0, j - 1);
                } else {

                    return source.subSequence(0, j);
                }
            }
        };
    }

    /**
     * Packs the form state into the request map and starts SignUpTask. It runs after the login
     * step, so userid is read from UserProfile at that moment rather than when the screen opened.
     */
    private void apply(boolean needSetMobile) {
        Map<String, String> params = new HashMap<String, String>();

        // 楼盘id
        params.put("project_id", subLpId);
        params.put("visittime", selectedDate);
        params.put("num", number);
        // 手机号
        params.put("phone", mobile);
        params.put("userid", UserProfile.instance().getUserId());
        params.put("name", mobile);
        params.put("roomnum", subLpId);
        params.put("city", CityManager.getInstance().getCityKey());
        new SignUpTask(this, params).execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the property search prefilled with the current name and waits for the pick in
        // onActivityResult.
        if (id == R.id.demand_lp_name) {
            Intent intent = new Intent();
            intent.setClass(context, NewsLPSearchActivity.class);
            intent.putExtra("lpname", lpName.getText().toString().trim());
            startActivityForResult(intent, LPREQUEST);
        }
        if (id == R.id.demand_time) {
            selectDate();
        }
        if (id == R.id.modify_mobile) {
            // The button's label doubles as its state: "修改手机号" means the stored number is in use,
            // and "取消修改" means the user is entering a new one that needs an SMS code.
            if ("修改手机号".equals(modifyText.getText().toString().trim())) {
                AnalyticsAgent.onCustomClick(LineEventDemandOnlinePurchaseActivity.class.getName(), "kfxq-xgsjhan", null);
                mobileEdit.setText("");
                mobileEdit.setEnabled(true);
                modifyText.setText("取消修改");
                modifyText.setBackgroundResource(R.drawable.bg_stroke_gray_solid_white);
                modifyText.setTextColor(context.getResources().getColor(R.color.text_gray_color));
                verifyLayout.setVisibility(View.VISIBLE);
                mobileEdit.requestFocus();
            } else {
                AnalyticsAgent.onCustomClick(LineEventDemandOnlinePurchaseActivity.class.getName(), "kfxq-qxxgan", null);
                // Cancelling restores the label and styling, and restores the stored number, locks
                // the field and hides the code row when the profile still has a mobile.
                modifyText.setText("修改手机号");
                modifyText.setBackgroundResource(R.drawable.bg_stroke_org_solid_white);
                modifyText.setTextColor(context.getResources().getColor(R.color.OrangeNomal));
                mobile = UserProfile.instance().getMobile();
                if (mobile != null
                        && !TextUtils.isEmpty(mobile)) {
                    mobileEdit.setText(mobile);
                    mobileEdit.setEnabled(false);
                    verifyLayout.setVisibility(View.GONE);
                }
            }
        }
        if (id == R.id.get_verify) {
            // The number is checked for emptiness and mobile format before any SMS is requested;
            // the analytics event tells a first request from a resend by the button's label.
            String phone = mobileEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast(R.string.text_housekeeper_input_telephone);
            } else if (!RegexUtil.isMobileNumber(phone)) {
                showToast(R.string.text_validate_mobile);
            } else {
                if ("获取验证码".equals(verifyText.getText().toString().trim())) {
                    AnalyticsAgent.onCustomClick(LineEventDemandOnlinePurchaseActivity.class.getName(), "kfxq-yzman", null);
                } else {
                    AnalyticsAgent.onCustomClick(LineEventDemandOnlinePurchaseActivity.class.getName(), "kfxq-cxfsan", null);
                }
                // The code field is unlocked only once a valid number has been submitted for an
                // SMS.
                verifyEdit.setEnabled(true);
                dialog.setResId(R.string.text_getting_loading);
                new SmsCodeTask(context, phone, dialog, verifyText, SmsCodeTaskType.DEFAULT).execute();
            }

        }
        if (id == R.id.btn_user_apply) {
            AnalyticsAgent.onCustomClick(LineEventDemandOnlinePurchaseActivity.class.getName(), "zxgfyykf-tj", null);
            // All three inputs are reread here, so edits made after a failed attempt are used on
            // the next try.
            number = nubmerEdit.getText().toString().trim();
            mobile = mobileEdit.getText().toString().trim();
            verifyCode = verifyEdit.getText().toString().trim();
            // Checks run in order and the first failure shows a toast and stops the submit.
            if (TextUtils.isEmpty(subLpName)) {
                showToast("请选择楼盘");
                lpName.setText("");
                return;
            }
            if (TextUtils.isEmpty(selectedDate)) {
                showToast("请选择看房时间");
                return;
            }
            if (TextUtils.isEmpty(number)) {
                showToast(R.string.line_event_sign_up_number);
                nubmerEdit.setText("");
                nubmerEdit.requestFocus();
                return;
            }

            // Integer.valueOf throws on non-numeric text, which lands in the catch below; for
            // example "0" hits the first toast, "100" the second, and "12" passes on to the phone
            // checks.
            try {
                if (Integer.valueOf(number) == 0) {
                    showToast(R.string.line_event_sign_up_number_0);
                    return;
                }
                if (Integer.valueOf(number) > 99) {
                    showToast(R.string.line_event_sign_up_number_99);
                    return;
                }
            } catch (Exception exception) {
                showToast("请输入正确人数");
                return;
            }

            if (TextUtils.isEmpty(mobile)) {
                showToast(R.string.text_housekeeper_input_telephone);
                mobileEdit.requestFocus();
                return;
            }

            if (!RegexUtil.isTelFormat(mobile)) {
                showToast("您输入的手机号码有误");
                mobileEdit.requestFocus();
                return;
            }

            // The modify button is visible only for signed-in users with the toggle shown, so this
            // splits them from guests; a guest always needs an SMS code and a code login.
            if (modifyText.getVisibility() == View.VISIBLE) {
                // 已手动修改
                if ("取消修改".equals(modifyText.getText())) {
                    if (TextUtils.isEmpty(verifyCode)) {
                        showToast(R.string.text_captcha_hint);
                        verifyEdit.setText("");
                        verifyEdit.requestFocus();
                        return;
                    } else {
                        UserLoginTask task = new UserLoginTask(context, mobile,
                                verifyCode, "code", loginListener);
                        task.execute();
                    }
                } else {
                    // The stored number is kept, so no login is needed and the sign-up is sent at
                    // once.
                    loginListener.loginSuccess();
                }
            } else {
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast(R.string.text_captcha_hint);
                    verifyEdit.setText("");
                    verifyEdit.requestFocus();
                    return;
                } else {
                    UserLoginTask task = new UserLoginTask(context, mobile,
                            verifyCode, "code", loginListener);
                    task.execute();
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LPREQUEST && resultCode == RESULT_OK) {
            // The search screen returns both the name and the id; the id is what apply sends as
            // project_id.
            subLpName = data.getStringExtra("lpname");
            subLpId = data.getStringExtra("lpid");
            lpName.setText(subLpName);
            // Any keyboard left open on the focused view is closed after the pick.
            View focus = getCurrentFocus();
            if (focus != null) {
                hideSoftInput(focus.getWindowToken());
            }
        }
    }


    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // A null token does nothing; HIDE_NOT_ALWAYS keeps a keyboard open if it was shown with
        // SHOW_FORCED.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(
                    token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {  //把操作放在用户点击的时候
            View v = getCurrentFocus();   //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (isShouldHideInput(v, ev)) { //判断用户点击的是否是输入框以外的区域
                hideSoftInput(v.getWindowToken());   //收起键盘
            }
        }
        // The event is always passed on to super, so a tap that closes the keyboard still reaches
        // the tapped view.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断用户点击的是否是输入框以外的区域
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {

        // Only a focused EditText can trigger hiding; any other focus, or none, returns false.
        if (v != null && (v instanceof EditText)) {  //判断得到的焦点控件是否包含EditText
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: a field at left 20, top 100, width 300, height 50 spans x 20..320 and y
            // 100..150, so a tap at (10, 120) is outside and returns true. The strict comparisons
            // count taps exactly on an edge as outside too.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);         //点击的是输入框区域，保留点击EditText的事件
        }
        return false;
    }

    /**
     * 选择看房时间
     */
    private void selectDate() {
        SelectDateDialog mSelectDateDialog = new SelectDateDialog(this);
        mSelectDateDialog.setDay(0);
        mSelectDateDialog.setDateListener(new SelectDateDialog.SelectDateListener() {
            @Override
            public void selectedDate(String dateString, long remind_time_second) {
                // The callback gives seconds, so they are scaled to milliseconds for Date; the
                // value sent uses a day without a leading zero, while the label shows the dialog's
                // own text.
                selectedDate = new SimpleDateFormat("yyyy-MM-d", Locale.getDefault()).format(new Date(remind_time_second * 1000));
                timeText.setText(dateString);

            }
        });
        mSelectDateDialog.show();
    }

    /**
     * Sends the sign-up off the main thread through CommonAsyncTask: onDoInBackgroup returns the
     * parsed response, or null on any exception, and onAfterDoInBackgroup reports it on screen.
     */
    private class SignUpTask extends CommonAsyncTask<BaseRoot> {
        Map<String, String> params;
        private ConfirmDialogListener mListener = new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                finish();
            }

            @Override
            public void onNegative(DialogInterface dialog) {
            }
        };

        /**
         * The progress dialog is shown as soon as the task is built, before execute runs.
         */
        public SignUpTask(Context context, Map<String, String> params) {
            super(context, R.string.line_event_signup_loading);
            this.params = params;
            dialog.setResId(R.string.line_event_signup_loading);
            dialog.show();
        }

        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            try {
                HashMap<String, String> commonHeader;
                // The brand branch also sends roomnum and calls yuyueBrandOrder; the other branch
                // omits roomnum and calls yuyueOrder.
                if ("brand".equals(type)){
                    MyOrder.CommonParams commonParams = new MyOrder.CommonParams();
                    // The header signature is the MD5 of the common params' digest, and the body
                    // sign is the upper-cased MD5 of the body's digest, computed last after every
                    // field is set.
                    commonParams.setSignature(MD5Util.GetMD5Code(commonParams.getDigestParams()));
                    commonHeader = commonParams.toMap();
                    KanFangBaoMing kanFangBaoMing = new KanFangBaoMing();
                    kanFangBaoMing.setUserid(params.get("userid"));

                    kanFangBaoMing.setCity(params.get("city"));

                    kanFangBaoMing.setNum(params.get("num"));
                    kanFangBaoMing.setPhone(params.get("phone"));
                    kanFangBaoMing.setVisittime(params.get("visittime"));
                    //引用的楼盘id
                    kanFangBaoMing.setProject_id(Integer.parseInt(params.get("project_id")));
                    kanFangBaoMing.setRoomnum(Integer.parseInt(params.get("roomnum")));
                    kanFangBaoMing.setName(params.get("name"));
                    kanFangBaoMing.setSign(MD5Util.GetMD5Code(kanFangBaoMing.getDigestParams()).toUpperCase());

                    return RetrofitSingleton.create(OnlineBuyHouseUrlService.class).yuyueBrandOrder(kanFangBaoMing,commonHeader).execute(CacheControl.FORCE_NETWORK).body();
                }else {
                    MyOrder.CommonParams commonParams = new MyOrder.CommonParams();
                    commonParams.setSignature(MD5Util.GetMD5Code(commonParams.getDigestParams()));
                    commonHeader = commonParams.toMap();
                    KanFangBaoMing kanFangBaoMing = new KanFangBaoMing();
                    kanFangBaoMing.setUserid(params.get("userid"));

                    kanFangBaoMing.setCity(params.get("city"));

                    kanFangBaoMing.setNum(params.get("num"));
                    kanFangBaoMing.setPhone(params.get("phone"));
                    //引用的楼盘id
                    kanFangBaoMing.setProject_id(Integer.parseInt(params.get("project_id")));
                    kanFangBaoMing.setVisittime(params.get("visittime"));
                    kanFangBaoMing.setName(params.get("name"));
                    kanFangBaoMing.setSign(MD5Util.GetMD5Code(kanFangBaoMing.getDigestParams()).toUpperCase());
                    return RetrofitSingleton.create(OnlineBuyHouseUrlService.class).yuyueOrder(kanFangBaoMing,commonHeader).execute(CacheControl.FORCE_NETWORK).body();
                }
            } catch (Exception e) {
                // Any failure while building or sending the request ends here and yields null
                // instead of propagating.
                e.printStackTrace();
                if (dialog != null)
                    dialog.dismiss();
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot baseRoot) {
            if (dialog != null)
                dialog.dismiss();
            if (baseRoot != null) {
                // A result of 1 counts as success: the server message is shown and the screen
                // closes. Any other result shows the message and keeps the form open so the user
                // can retry.
                if (baseRoot.getResult() == 1) {
                    Toast.makeText(context, baseRoot.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, baseRoot.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Null means the request failed before a response was parsed, so a generic failure
                // message is shown.
                Toast.makeText(context, R.string.text_failue_work, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // Called by CommonAsyncTask when there is no network; the dialog shown by the
            // constructor is closed and a sign-up failure message is shown.
            if (dialog != null)
                dialog.dismiss();
            Toast.makeText(context, R.string.line_event_signup_fail, Toast.LENGTH_SHORT).show();
        }
    }
}

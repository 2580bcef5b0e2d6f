/*
 * Collects a sign-up for a house-viewing event and posts it to the enrollment service. A property
 * can arrive in the launching intent or be picked in a search screen whose result comes back
 * through onActivityResult, and the date comes from a date dialog. The number of people, the phone
 * and an optional SMS code come from the form, and onClick checks them in order before apply
 * builds the request map. SignUpTask sends the map off the main thread and shows a dialog or a
 * toast depending on the result code. One progress dialog field is shared by the SMS request and
 * the sign-up task, and each resets its text before use.
 */
package com.jalrarix.library.ui.lineevent;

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
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.user.SmsCodeTask;
import com.jalrarix.library.type.SmsCodeTaskType;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.news.NewsLPSearchActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.SelectDateDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.KanfangUrlService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;

public class LineEventDemandActivity extends BaseCommonActivity implements View.OnClickListener {

    private Context context;
    private String subLpName;
    private String subLpId;
    /**
     * Epoch milliseconds of the chosen viewing time as a decimal string, set only by selectDate;
     * while it is still null, submitting stops at the date check.
     */
    private String selectedDate;
    private TextView lpName;
    private TextView timeText;
    private EditText nubmerEdit;
    private EditText mobileEdit;
    private EditText verifyEdit;
    private TextView modifyText;
    private TextView verifyText;
    /**
     * number, mobile and verifyCode are read from the form on each submit click; mobile is also
     * loaded from the profile in initData and when a phone edit is cancelled.
     */
    private String number;
    private String mobile;
    private String verifyCode;
    /**
     * Shared progress dialog used by SmsCodeTask and by SignUpTask, created once in initData.
     */
    private CustomProgressDialog dialog;
    private LinearLayout verifyLayout;
    /**
     * Request code for the property search screen, matched in onActivityResult.
     */
    public static final int LPREQUEST = 100;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.line_event_demand);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        context = this;
        HeadNavigateViewNew headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(view -> LineEventDemandActivity.this.finish());

        lpName = (TextView) findViewById(R.id.demand_lp_name);
        timeText = (TextView) findViewById(R.id.demand_time);
        nubmerEdit = (EditText) findViewById(R.id.sign_up_number);
        mobileEdit = (EditText) findViewById(R.id.sign_up_mobile);
        verifyEdit = (EditText) findViewById(R.id.sign_up_verify);
        modifyText = (TextView) findViewById(R.id.modify_mobile);
        verifyText = (TextView) findViewById(R.id.get_verify);

        lpName.setOnClickListener(this);
        timeText.setOnClickListener(this);
        modifyText.setOnClickListener(this);
        verifyText.setOnClickListener(this);

        findViewById(R.id.btn_user_apply).setOnClickListener(this);

        verifyLayout = (LinearLayout) findViewById(R.id.verify_layout);
    }

    @Override
    protected void initData() {
        // These extras may be absent when launched without a property, in which case submit asks
        // the user to pick one first.
        subLpName = getIntent().getStringExtra("lpname");
        subLpId = getIntent().getStringExtra("lpid");
        lpName.setText(subLpName);
        // Defaults the head count to 1 and moves the cursor to the end of the text.
        nubmerEdit.setText("1");
        nubmerEdit.setSelection(nubmerEdit.getText().length());

        dialog = new CustomProgressDialog(context, R.style.dialog);
        dialog.setResId(R.string.text_getting_loading);

        // 判断用户是否登录
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {   //当前用户已登录
            mobile = UserProfile.instance().getMobile();
            if (mobile != null && !TextUtils.isEmpty(mobile)) {
                // 如果用户手机号不为空，显示手机号
                mobileEdit.setText(mobile);
                mobileEdit.setEnabled(false);
                verifyLayout.setVisibility(View.GONE);
            }
        } else {
            modifyText.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.VISIBLE);
            verifyEdit.setEnabled(false);
        }

        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int dindex = 0;
                int count = 0;
                int slen = 12;

                while (count <= slen && dindex < dest.length()) {
                    char c = dest.charAt(dindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }
                if (count > slen) {
                    return dest.subSequence(0, --dindex);
                }
                int sindex = 0;
                while (count <= slen && sindex < source.length()) {
                    char c = source.charAt(sindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }
                if (count > slen) {
                    --sindex;
                    showToast("已达到最大字数限制");
                }
                return source.subSequence(0, sindex);
            }
        };
    }

    /**
     * The "code" entry is added only when useCode is true, and viewtime carries the millisecond
     * string from selectDate. tfphone and userid come from the profile, so they are empty or null
     * for a user who is not logged in. The SignUpTask constructor shows the progress dialog before
     * execute runs.
     */
    private void apply(boolean useCode) {
        Map<String, String> params = new HashMap<>();
        params.put("newhouseid", subLpId);
        params.put("viewtime", selectedDate);
        if (useCode) {              //需要验证码
            params.put("code", verifyCode);
        }
        params.put("num", number);
        params.put("phone", mobile);
        params.put("tfphone", UserProfile.instance().getMobile());
        params.put("userid", UserProfile.instance().getUserId());
        params.put("username", mobile);     //用户姓名

        new SignUpTask(this, params).execute();
    }

    @Override
    public void onClick(View view) {
        // These are separate if blocks rather than else-if, but each view id matches at most one
        // of them.
        int id = view.getId();
        if (id == R.id.demand_lp_name) {
            // 楼盘
            Intent intent = new Intent();
            intent.setClass(context, NewsLPSearchActivity.class);
            intent.putExtra("lpname", lpName.getText().toString().trim());
            startActivityForResult(intent, LPREQUEST);
        }
        if (id == R.id.demand_time) {
            // 时间
            selectDate();
        }
        if (id == R.id.modify_mobile) {
            // 修改手机号
            if ("修改手机号".equals(modifyText.getText().toString().trim())) {
                AnalyticsAgent.onCustomClick(LineEventDemandActivity.class.getName(), "kfxq-xgsjhan", null);
                mobileEdit.setText("");
                mobileEdit.setEnabled(true);
                modifyText.setText("取消修改");
                modifyText.setBackgroundResource(R.drawable.bg_stroke_gray_solid_white);
                modifyText.setTextColor(context.getResources().getColor(R.color.text_gray_color));
                verifyLayout.setVisibility(View.VISIBLE);
                mobileEdit.requestFocus();
            } else {
                AnalyticsAgent.onCustomClick(LineEventDemandActivity.class.getName(), "kfxq-qxxgan", null);
                modifyText.setText("修改手机号");
                modifyText.setBackgroundResource(R.drawable.bg_stroke_org_solid_white);
                modifyText.setTextColor(context.getResources().getColor(R.color.OrangeNomal));
                mobile = UserProfile.instance().getMobile();
                if (mobile != null && !TextUtils.isEmpty(mobile)) {
                    // 如果用户手机号不为空，显示手机号
                    mobileEdit.setText(mobile);
                    mobileEdit.setEnabled(false);
                    verifyLayout.setVisibility(View.GONE);
                }
            }
        }

        if (id == R.id.get_verify) {
            // 发送验证码
            String phone = mobileEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast(R.string.text_housekeeper_input_telephone);
                return;
            }

            //判断是否手机号
            if (!RegexUtil.isMobileNumber(phone)) {
                showToast(R.string.text_validate_mobile);
                return;
            }
            // For analytics, the initial "get code" label counts as a first request and any other
            // label counts as a resend.
            if ("获取验证码".equals(verifyText.getText().toString().trim())) {
                AnalyticsAgent.onCustomClick(LineEventDemandActivity.class.getName(), "kfxq-yzman", null);
            } else {
                AnalyticsAgent.onCustomClick(LineEventDemandActivity.class.getName(), "kfxq-cxfsan", null);
            }
            // Enables the code box so a user who is not logged in can type the code once one has
            // been requested.
            verifyEdit.setEnabled(true);
            // Resets the text because SignUpTask may have replaced it with the sign-up loading
            // message.
            dialog.setResId(R.string.text_getting_loading);
            new SmsCodeTask(context, phone, dialog, verifyText, SmsCodeTaskType.LINEEVENTDEMAND).execute();
        }

        if (id == R.id.btn_user_apply) {
            // 报名
            number = nubmerEdit.getText().toString().trim();
            mobile = mobileEdit.getText().toString().trim();
            verifyCode = verifyEdit.getText().toString().trim();
            // Checks run in a fixed order: property, date, head count, phone, then code. The first
            // failure shows a toast and returns before any request is made.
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
            try {
                // The count must parse as an int and must not be 0 or above 99. For example "0"
                // and "100" are rejected and "12" passes, while "abc" throws a
                // NumberFormatException that the catch turns into a toast.
                int peopleNumber = Integer.valueOf(number);
                if (peopleNumber == 0) {
                    showToast(R.string.line_event_sign_up_number_0);
                    return;
                } else if (peopleNumber > 99) {
                    showToast(R.string.line_event_sign_up_number_99);
                    return;
                }
            } catch (Exception e) {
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
            // A visible modify button means the user is logged in, and a code is needed only while
            // the phone is being edited. A hidden button means the user is not logged in, and a
            // code is always needed.
            if (modifyText.getVisibility() == View.VISIBLE) {
                if ("取消修改".equals(modifyText.getText())) {
                    if (TextUtils.isEmpty(verifyCode)) {
                        showToast(R.string.text_captcha_hint);
                        verifyEdit.setText("");
                        verifyEdit.requestFocus();
                        return;
                    } else {
                        apply(true);
                    }
                } else {
                    apply(false);
                }
            } else {
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast(R.string.text_captcha_hint);
                    verifyEdit.setText("");
                    verifyEdit.requestFocus();
                    return;
                }
                apply(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the property search result is handled. On RESULT_OK the returned name and id
        // replace the current ones, so a later submit sends the new id.
        switch (requestCode) {
            case LPREQUEST:
                if (resultCode == RESULT_OK) {
                    subLpName = data.getStringExtra("lpname");
                    subLpId = data.getStringExtra("lpid");
                    lpName.setText(subLpName);
                }
                break;
        }
    }

    /**
     * Does nothing when there is no window token.
     */
    private void hideSoftInput(IBinder token) {
        if (null != token) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN, hides the keyboard when an EditText has focus and the touch falls
        // outside it. The event is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // The bounds test is strict. For a field at left 40 with width 200, a touch at x 40 or x
        // 240 counts as outside and hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    private void selectDate() {
        // This local dialog shadows the shared progress dialog field.
        SelectDateDialog dialog = new SelectDateDialog(this);
        dialog.setDateListener(new SelectDateDialog.SelectDateListener() {
            @Override
            public void selectedDate(String date, long milliseconds) {
                // Keeps the milliseconds for the request and shows the formatted date text to the
                // user.
                selectedDate = String.valueOf(milliseconds);
                timeText.setText(date);
            }
        });
        dialog.show();
    }


    /**
     * Runs the enrollment request through CommonAsyncTask and hands the parsed body to
     * onAfterDoInBackgroup.
     */
    private class SignUpTask extends CommonAsyncTask<BaseRoot> {
        Map<String, String> params;
        private ConfirmDialogListener mListener = new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface di) {
                LineEventDemandActivity.this.finish();
            }

            @Override
            public void onNegative(DialogInterface di) {

            }
        };

        public SignUpTask(Context context, Map<String, String> params) {
            super(context, R.string.line_event_signup_loading);
            this.params = params;
            // Sets the shared dialog text and shows the dialog as soon as the task is built.
            dialog.setResId(R.string.line_event_signup_loading);
            dialog.show();
        }


        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            try {
                // Forces a network fetch and bypasses the cache. Any exception is printed and the
                // method returns null, which the result handler reports as a general failure.
                return RetrofitSingleton.create(KanfangUrlService.class).getKanfangteamEnroll(this.params)
                        .execute(CacheControl.FORCE_NETWORK).body();
            } catch (Exception e) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot baseRoot) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (baseRoot != null) {
                if (1 == baseRoot.getResult()) {
                    CustomDialogUtil.showNoticeDialog(context, baseRoot.getMsg(), getString(R.string.dialog_button_ok),
                            new ConfirmDialogListener() {
                                @Override
                                public void onPositive(DialogInterface di) {
                                    LineEventDemandActivity.this.finish();
                                }

                                @Override
                                public void onNegative(DialogInterface di) {
                                }
                            });
                } else if (2 == baseRoot.getResult()) {
                    CustomDialogUtil.showNoticeDialog(context, baseRoot.getMsg(), getString(R.string.dialog_button_ok),
                            new ConfirmDialogListener() {
                                @Override
                                public void onPositive(DialogInterface di) {
                                    di.dismiss();
                                }

                                @Override
                                public void onNegative(DialogInterface di) {
                                }
                            });
                } else {
                    Toast.makeText(context, baseRoot.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, R.string.text_failue_work, Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onNetworkUnavailable() {
            if (dialog != null) {
                dialog.dismiss();
            }
            Toast.makeText(context, R.string.line_event_signup_fail, Toast.LENGTH_SHORT).show();
        }
    }
}

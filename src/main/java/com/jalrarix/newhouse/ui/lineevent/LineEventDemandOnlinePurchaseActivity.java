/*
 * Runs a sign-up form for a viewing: the user picks a listing on NewsLPSearchActivity, picks a
 * date in SelectDateDialog, and enters a head count, a name, a mobile number and, when needed, an
 * SMS code. Setup happens in initView and initData, which read the intent extras and the user
 * profile. The submit click copies the inputs into fields and validates them. It then either logs
 * in by code through UserLoginTask or calls loginListener directly. Both paths end in apply, which
 * builds the request map from those fields and runs SignUpTask; the task reports through Toasts
 * and closes the screen on success.
 */
package com.jalrarix.newhouse.ui.lineevent;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.user.SmsCodeTask;
import com.jalrarix.newhouse.task.user.UserLoginTask;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.news.NewsLPSearchActivity;
import com.jalrarix.newhouse.ui.views.SelectDateDialog;
import com.jalrarix.taofang.net.model.OnlineBuyRoot;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LineEventDemandOnlinePurchaseActivity extends BaseCommonActivity implements View.OnClickListener {
    /**
     * Request code for the listing search screen; onActivityResult accepts a result only when it
     * carries this code and RESULT_OK.
     */
    public static final int LPREQUEST = 100;
    private EditText nubmerEdit, mobileEdit, verifyEdit, nameEdit;
    private TextView modifyText, verifyText, lpName, timeText;
    /**
     * State shared between the click handler, the date and search callbacks, and apply. The submit
     * click must fill number, mobile and name, and the date dialog must fill selectedDate, before
     * apply reads them. subLpId comes from the intent or from the search result.
     */
    private String number, mobile, verifyCode, subLpName, name, subLpId, type, roomnum, selectedDate;
    private Context context;
    /**
     * One progress dialog shared by the SMS request and the sign-up task; each sets its own
     * message before it is shown.
     */
    private CustomProgressDialog dialog;
    private LinearLayout verifyLayout;
    private NewHouseApplication application;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.line_event_demand);
    }

    @Override
    protected void initView() {
        // Kept so that the anonymous listeners and the inner task can build Toasts and tasks
        // without qualifying the outer instance.
        context = this;
        application = (NewHouseApplication) getApplication();
        HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lpName = (TextView) findViewById(R.id.demand_lp_name);
        timeText = (TextView) findViewById(R.id.demand_time);
        nubmerEdit = (EditText) findViewById(R.id.sign_up_number);
        mobileEdit = (EditText) findViewById(R.id.sign_up_mobile);
        verifyEdit = (EditText) findViewById(R.id.sign_up_verify);
        nameEdit = (EditText) findViewById(R.id.sign_up_name);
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
        // The extras give the starting listing and the request kind. A later search result can
        // replace the listing name and id, while type only chooses the endpoint in SignUpTask.
        subLpName = getIntent().getStringExtra("lpname");
        subLpId = getIntent().getStringExtra("lpid");
        type = getIntent().getStringExtra("type");
        lpName.setText(subLpName);
        // The head count defaults to 1, and setSelection puts the cursor after it so typing
        // continues from the end.
        nubmerEdit.setText("1");
        nubmerEdit.setSelection(nubmerEdit.getText().length());  //设置光标
        dialog = new CustomProgressDialog(context, R.style.dialog);
        dialog.setResId(R.string.text_getting_loading);
        // A non-empty user id with a non-empty profile mobile locks the mobile field and hides the
        // code row, so submit can skip the login. A logged-in user with no mobile keeps the
        // layout's default visibility. A guest never sees the modify button, and the code field
        // stays disabled until a code is requested.
        if (!TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
            mobile = ((NewHouseApplication) mApplication).userProfile
                    .getMobile();
            if (mobile != null && !TextUtils.isEmpty(mobile)) {
                mobileEdit.setText(mobile);
                mobileEdit.setEnabled(false);
                verifyLayout.setVisibility(View.GONE);
            }
        } else {
            modifyText.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.VISIBLE);
            verifyEdit.setEnabled(false);
        }
        // Weighted length limit for the name: each char below 128 counts 1 and any other char
        // counts 2, with at most 12 units in total. The whole existing text, including any range
        // being replaced, is counted first, and then the incoming chars are added until the limit
        // is crossed.
        InputFilter filter = new InputFilter() {

                /* 限制插入或者修改之后输入框输入的字数不多于12个字母或者6个汉字 */
            @Override
            public CharSequence filter(CharSequence src, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                int dindex = 0;
                int count = 0;

                while (count <= 12 && dindex < dest.length()) {
                    char c = dest.charAt(dindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }

                if (count > 12) {
                    return dest.subSequence(0, dindex - 1);
                }

                int sindex = 0;
                // Trace: existing text worth 11 units plus an incoming two-unit char gives 13 and
                // sindex 1. The decrement below drops that char, so an empty string is returned
                // and the toast appears.
                while (count <= 12 && sindex < src.length()) {
                    char c = src.charAt(sindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }

                if (count > 12) {
                    sindex--;
                    showToast("已达到最大字数限制");
                }

                return src.subSequence(0, sindex);
            }
        };

        nameEdit.setFilters(new InputFilter[]{filter});
    }
    /**
     * Builds the sign-up request from the fields snapshotted by the submit click. userid is read
     * from the application profile when this runs, which on the login path is after UserLoginTask
     * has reported success.
     */
    private void apply(boolean needVerifyCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("project_id", subLpId);
        params.put("visittime", selectedDate);
        params.put("num", number);
        params.put("phone", mobile);
        params.put("userid", application.userProfile.getUserId());
        params.put("name", name);
        params.put("roomnum", subLpId);
        params.put("city", ((NewHouseApplication) mApplication).cityManager.getCityKey());
        // The task's constructor already shows the shared progress dialog, so the dialog is
        // visible before execute starts.
        SignUpTask task = new SignUpTask(this, params);
        task.execute();
    }

    @Override
    public void onClick(View v) {
        // The handler tests each id in turn; the ids differ, so a click runs at most one branch.
        int id = v.getId();
        if (id == R.id.demand_lp_name) {
            Intent intent = new Intent();
            intent.setClass(context, NewsLPSearchActivity.class);
            intent.putExtra("lpname", lpName.getText().toString().trim());
            // The current name is passed so the search screen can start from it. The chosen
            // listing returns through onActivityResult with LPREQUEST.
            startActivityForResult(intent, LPREQUEST);
        }
        if (id == R.id.demand_time) {
            selectDate();
        }
        if (id == R.id.modify_mobile) {
            // The button's label holds the state. While it reads 修改手机号, a click clears and unlocks
            // the mobile field and shows the code row. Otherwise the click restores the profile
            // mobile, but the field is locked and the code row hidden again only if that mobile is
            // non-empty.
            if ("修改手机号".equals(modifyText.getText().toString().trim())) {
                AnalyticsAgent.onCustomClick(LineEventDemandOnlinePurchaseActivity.class.getName(), "kfxq-xgsjhan", null);
                // 修改手机号
                mobileEdit.setText("");
                mobileEdit.setEnabled(true);
                modifyText.setText("取消修改");
                modifyText.setBackgroundResource(R.drawable.bg_stroke_gray_solid_white);
                modifyText.setTextColor(context.getResources().getColor(R.color.text_gray_color));
                verifyLayout.setVisibility(View.VISIBLE);
                mobileEdit.requestFocus();
            } else {
                AnalyticsAgent.onCustomClick(LineEventDemandOnlinePurchaseActivity.class.getName(), "kfxq-qxxgan", null);
                modifyText.setText("修改手机号");
                modifyText.setBackgroundResource(R.drawable.bg_stroke_org_solid_white);
                modifyText.setTextColor(context.getResources().getColor(R.color.OrangeNomal));
                mobile = ((NewHouseApplication) mApplication).userProfile
                        .getMobile();
                if (mobile != null && !TextUtils.isEmpty(mobile)) {
                    mobileEdit.setText(mobile);
                    mobileEdit.setEnabled(false);
                    verifyLayout.setVisibility(View.GONE);
                }
            }
        }

        if (id == R.id.get_verify) {
            // This local shadows the mobile field, so requesting a code never changes the value
            // apply sends. That value is copied only on submit.
            String mobile = mobileEdit.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                showToast(R.string.text_housekeeper_input_telephone);
                return;
            }
            if (!RegexUtil.isMobileNumber(mobile)) {
                showToast(R.string.text_validate_mobile);
                return;
            }
            // The label tells a first request from a resend, and only the analytics event differs
            // between them.
            if ("获取验证码".equals(verifyText.getText().toString().trim())) {
                AnalyticsAgent.onCustomClick(LineEventDemandOnlinePurchaseActivity.class.getName(), "kfxq-yzman", null);
            } else {
                AnalyticsAgent.onCustomClick(LineEventDemandOnlinePurchaseActivity.class.getName(), "kfxq-cxfsan", null);
            }
            // Unlocks the code field that initData disabled for guests.
            verifyEdit.setEnabled(true);
            dialog.setResId(R.string.text_getting_loading);
            new SmsCodeTask(context, mobile, dialog, verifyText).execute();
        }

        if (id == R.id.btn_user_apply) {
            AnalyticsAgent.onCustomClick(LineEventDemandOnlinePurchaseActivity.class.getName(), "zxgfyykf-tj", null);
            // Snapshots every input into fields before validation, because apply reads these
            // fields and not the views.
            number = nubmerEdit.getText().toString().trim();
            mobile = mobileEdit.getText().toString().trim();
            verifyCode = verifyEdit.getText().toString().trim();
            name = nameEdit.getText().toString().trim();
            // Checks run in a fixed order: listing, name, date, head count, count range, then
            // mobile. The first failure shows its message and stops the submit.
            if (TextUtils.isEmpty(subLpName)) {
                showToast("请选择楼盘");
                lpName.setText("");
            } else if (TextUtils.isEmpty(name)) {
                showToast("请输入姓名");
                nameEdit.setText("");
                nameEdit.requestFocus();
            } else if (TextUtils.isEmpty(selectedDate)) {
                showToast("请选择看房时间");
            } else if (TextUtils.isEmpty(number)) {
                showToast(R.string.line_event_sign_up_number);
                nubmerEdit.setText("");
                nubmerEdit.requestFocus();
            } else {
                // Integer.valueOf throws for text such as "abc" or a value outside int range, such
                // as "99999999999", and the catch turns that into a toast. Of the values that
                // parse, this block rejects exactly 0 and anything above 99.
                try {
                    if (Integer.valueOf(number) == 0) {
                        showToast(R.string.line_event_sign_up_number_0);
                        return;
                    } else if (Integer.valueOf(number) > 99) {
                        showToast(R.string.line_event_sign_up_number_99);
                        return;
                    }
                } catch (Exception e) {
                    showToast("请输入正确人数");
                    return;
                }
                if (!TextUtils.isEmpty(mobile)) {
                    if (!RegexUtil.isTelFormat(mobile)) {
                        showToast("您输入的手机号码有误");
                        mobileEdit.requestFocus();
                    } else {
                        // A visible modify button means the logged-in path from initData. With the
                        // label 取消修改 the user is entering a new number, so a code and a login are
                        // required. Otherwise the profile number is reused and loginSuccess is
                        // called directly, which goes straight to apply.
                        if (modifyText.getVisibility() == View.VISIBLE) {
                            if ("取消修改".equals(modifyText.getText())) {
                                if (TextUtils.isEmpty(verifyCode)) {
                                    showToast(R.string.text_captcha_hint);
                                    verifyEdit.setText("");
                                    verifyEdit.requestFocus();
                                    return;
                                } else {
                                    new UserLoginTask(context, mobile, verifyCode, "code", loginListener).execute();
                                }
                            } else {
                                loginListener.loginSuccess();
                            }
                        } else {
                            // Guest path: a code is always required, and a login with it has to
                            // succeed before apply runs.
                            if (TextUtils.isEmpty(verifyCode)) {
                                showToast(R.string.text_captcha_hint);
                                verifyEdit.setText("");
                                verifyEdit.requestFocus();
                            } else {
                                new UserLoginTask(context, mobile, verifyCode, "code", loginListener).execute();
                            }
                        }
                    }
                } else {
                    showToast(R.string.text_housekeeper_input_telephone);
                    mobileEdit.requestFocus();
                    return;
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LPREQUEST && resultCode == Activity.RESULT_OK) {
            // Replaces both the listing name and its id, so the next apply sends the listing
            // chosen on the search screen.
            subLpName = data.getStringExtra("lpname");
            subLpId = data.getStringExtra("lpid");
            lpName.setText(subLpName);
            // getCurrentFocus() can return null after returning from the search screen, so it is
            // checked before use.
            View focus = getCurrentFocus();
            if (focus != null) {
                hideSoftInput(focus.getWindowToken());
            }
        }
    }

    private void hideSoftInput(IBinder token) {

        // A null window token skips the call and the keyboard stays as it is.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only a touch-down is checked. The event is always passed on to super, so the hiding
        // never swallows the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds in window coordinates. The comparisons are strict, so with left 100 and width 200 a
     * touch at x 300 counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }
    private void selectDate() {
        SelectDateDialog dialog = new SelectDateDialog(this);
        // setDay(0) is passed to SelectDateDialog as it stands.
        dialog.setDay(0);
        dialog.setDateListener(new SelectDateDialog.SelectDateListener() {
            @Override
            public void selectedDate(String dateStr, long date) {
                // The listener's long is multiplied by 1000, so it is treated as seconds. The
                // value sent uses a two-digit month and a day without a leading zero, while the
                // label shows the dialog's own dateStr.
                selectedDate = new SimpleDateFormat("yyyy-MM-d", Locale.getDefault()).format(new Date(date * 1000));
                timeText.setText(dateStr);
            }
        });
        dialog.show();
    }
    /**
     * Shared end point for both the login task and the direct path. Success runs apply; failure
     * leaves the form as it is, and this listener shows no message.
     */
    UserLoginTask.LoginListener loginListener = new UserLoginTask.LoginListener() {

        @Override
        public void loginSuccess() {
            apply(true);
        }

        @Override
        public void loginFailure(String message) {
        }
    };

    /**
     * Posts the sign-up on the server through the application's OkHttp API and turns the reply
     * into a Toast. A reply with result "1" also closes the screen.
     */
    private class SignUpTask extends CommonAsyncTask<OnlineBuyRoot> {
        Map<String, String> params;

        public SignUpTask(Context context, Map<String, String> params) {
            super(context, R.string.line_event_signup_loading);
            this.params = params;
            LineEventDemandOnlinePurchaseActivity.this.dialog.setResId(R.string.line_event_signup_loading);
            LineEventDemandOnlinePurchaseActivity.this.dialog.show();
        }

        @Override
        public OnlineBuyRoot onDoInBackgroup() throws IOException {
            OnlineBuyRoot onlineBuyRoot = null;
            try {
                // A type extra of "brand" selects the brand endpoint, and any other value, null
                // included, selects the regular one.
                if ("brand".equals(type)) {
                    onlineBuyRoot = application.getOkHttpApi().yuyueBrandOrder(params);
                } else {
                    onlineBuyRoot = application.getOkHttpApi().yuyueOrder(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (LineEventDemandOnlinePurchaseActivity.this.dialog != null) {
                    LineEventDemandOnlinePurchaseActivity.this.dialog.dismiss();
                }
            }
            return onlineBuyRoot;
        }

        @Override
        public void onAfterDoInBackgroup(OnlineBuyRoot root) {
            if (LineEventDemandOnlinePurchaseActivity.this.dialog != null) {
                LineEventDemandOnlinePurchaseActivity.this.dialog.dismiss();
            }
            if (root != null) {
                // Only a result of "1" counts as success: its message is shown and the screen
                // closes. Any other result shows the server message and keeps the form open for
                // another try.
                if ("1".equals(root.getResult())) {
                    Toast.makeText(context, root.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, root.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, R.string.text_failue_work, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // The dialog opened in the constructor is dismissed here too, so it is not left
            // showing when there is no network.
            if (LineEventDemandOnlinePurchaseActivity.this.dialog != null) {
                LineEventDemandOnlinePurchaseActivity.this.dialog.dismiss();
            }
            Toast.makeText(context, R.string.line_event_signup_fail, Toast.LENGTH_SHORT).show();
        }

        private ConfirmDialogListener mListener = new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                finish();
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        };
    }
}

/*
 * Runs a sign-up form for a single line event, identified by the id and details passed in the
 * launching intent. initView finds the views, and initData fetches missing event details with
 * GetLineEventDetailTask. bindData, which needs the views from initView, then fills the title and
 * sets up the mobile and code rows based on login state. onClick validates the form and copies its
 * values into the number, mobile and verifyCode fields, which apply reads to build the parameters
 * for SignUpTask. SignUpTask and SmsCodeTask share one progress dialog, changing its text before
 * each use.
 */
package com.jalrarix.library.ui.lineevent;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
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
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetLineEventDetailTask;
import com.jalrarix.library.task.user.SmsCodeTask;
import com.jalrarix.library.type.HistoryType;
import com.jalrarix.library.type.SmsCodeTaskType;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.LoanCalUrlService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;

public class NewLineEventSignUpActivity extends BaseCommonActivity implements View.OnClickListener{
    /**
     * Intent extra keys. The event id is read as a string and parsed, the two dates are read as
     * longs holding seconds, and the house is read as a Serializable House only after a successful
     * sign-up.
     */
    public static final String INTENT_LINE_NAME = "line_name";
    public static final String INTENT_LINE_DEATLINE = "line_deadline";
    public static final String INTENT_LINE_DATE = "line_date";
    public static final String INTENT_EID = "e_id";
    public static final String INTENT_HOUSE = "house";
    private String kftLineName;
    /**
     * Both timestamps are in seconds and are 0 when the extra was absent, which initData treats as
     * missing.
     */
    private Long kftDeadLine;
    private Long kftLineDate;
    /**
     * Stays 0 when the id extra is missing or empty, which turns off the detail fetch.
     */
    private int e_id;
    private TextView lineDeadLine;

    private TextView lineName;
    private CustomProgressDialog dialog;
    private Context context;
    /**
     * A snapshot of the form taken when the apply button is tapped; apply reads these rather than
     * the views. bindData and the modify toggle also fill mobile from the user profile.
     */
    private String number,mobile,verifyCode;
    private EditText numberEdit,mobileEdit,verifyEdit;
    private TextView modifyText, signNotice,verifyText;
    private LinearLayout verifyLayout;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.new_line_event_sign_up);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        context = this;
        final NewLineEventSignUpActivity activity = this;
        HeadNavigateViewNew headNavigateView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        // The left header button closes the screen without submitting.
        headNavigateView.getBtn_left().setOnClickListener(v -> activity.finish());

        lineName = (TextView) findViewById(R.id.line_title);
        lineDeadLine = (TextView) findViewById(R.id.line_deadline);
        numberEdit = (EditText)findViewById(R.id.sign_up_number);
        mobileEdit = (EditText) findViewById(R.id.sign_up_mobile);
        verifyEdit = (EditText) findViewById(R.id.sign_up_verify);
        modifyText = (TextView) findViewById(R.id.modify_mobile);
        verifyText = (TextView)findViewById(R.id.get_verify);
        signNotice = (TextView) findViewById(R.id.sign_notice);
        // All three taps go to onClick, which branches on the view id.
        modifyText.setOnClickListener(this);
        verifyText.setOnClickListener(this);
        findViewById(R.id.btn_user_apply).setOnClickListener(this);
        verifyLayout = (LinearLayout)findViewById(R.id.verify_layout);

    }

    @Override
    protected void initData() {
        // The progress dialog that SignUpTask and SmsCodeTask use, made before the details are
        // fetched, so that signing up can come before bindData.
        dialog = new CustomProgressDialog(context,R.style.dialog);
        kftLineName = getIntent().getStringExtra(INTENT_LINE_NAME);
        kftDeadLine = getIntent().getLongExtra(INTENT_LINE_DEATLINE,0);
        kftLineDate = getIntent().getLongExtra(INTENT_LINE_DATE,0);
        // An empty or missing id skips parsing and leaves e_id at 0.
        String e_id_str = getIntent().getStringExtra(INTENT_EID);
        if (!TextUtils.isEmpty(e_id_str)) {
            e_id = Integer.parseInt(e_id_str);
        }
        // Fetches details only when there is an id and at least one of name, deadline or start
        // date is missing. For example, a name with a start date of 0 still triggers the fetch.
        if (e_id != 0 && (TextUtils.isEmpty(kftLineName) || kftDeadLine == 0 || kftLineDate == 0)) {
            GetLineEventDetailTask task = new GetLineEventDetailTask(this, e_id_str);
            task.setOnFinishListener(new GetLineEventDetailTask.OnFinishListener() {
                @Override
                public void onSuccess(LineEvent.Line data) {
                    // A null detail or no network closes the screen, since there is nothing to
                    // show.
                    if (data != null) {
                        kftLineName = data.getE_linename();
                        kftDeadLine = data.getE_endtime();
                        kftLineDate = data.getE_startoff_time();
                        bindData();
                    } else {
                        finish();
                    }
                }

                @Override
                public void onNetworkUnavailable() {
                    finish();
                }
            });
            task.execute();
        } else {
            bindData();
        }
    }

    private void bindData(){
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        // Seconds are converted to milliseconds for Date; for example, 1700000000 becomes
        // 1700000000000. The long arithmetic keeps this from overflowing.
        String lineDate = sdf.format(new Date(kftLineDate * 1000));
        lineName.setText(lineDate + " · " + kftLineName);
        lineDeadLine.setText("报名截止：" + sdf.format(new Date(kftDeadLine*1000)));
        lineDeadLine.setVisibility(View.GONE);

        // Sets the shared dialog's text for SmsCodeTask; SignUpTask sets its own text when it is
        // created.
        dialog.setResId(R.string.text_getting_loading);
        // A logged-in user with a stored mobile gets a locked, prefilled number and no code row,
        // so sign-up sends no code. Logged in with no stored mobile, the views keep their layout
        // defaults. Logged out, the modify button is hidden and the code field stays disabled
        // until a code is requested.
        if(!TextUtils.isEmpty(UserProfile.instance().getUserId())){
            mobile = UserProfile.instance().getMobile();
            if(mobile!=null && !TextUtils.isEmpty(mobile)){
                mobileEdit.setText(mobile);
                mobileEdit.setEnabled(false);
                verifyLayout.setVisibility(View.GONE);
                signNotice.setVisibility(View.GONE);
            }
        }else {
            modifyText.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.VISIBLE);
            signNotice.setVisibility(View.VISIBLE);
            verifyEdit.setEnabled(false);
        }

        // Length limit of 12 units: ASCII chars count 1, others count 2
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Counts the existing text (dest) first, stopping at the first character that
                // pushes the total past 12. For example, with seven non-ASCII characters the count
                // reaches 14 at the seventh, and the filter returns the first six characters of
                // dest instead of any of the new input.
                int dindex = 0;
                int count = 0;

                while (count <=12 && dindex < dest.length()) {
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

                // Keeps counting through the whole source from index 0, ignoring start, end,
                // dstart and dend. With an 11-unit dest and one non-ASCII character typed, the
                // count reaches 13, sindex steps back to 0, and the filter returns an empty
                // insertion and shows a toast.
                int sindex = 0;
                while (count <= 12 && sindex < source.length()) {
                    char c = source.charAt(sindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }

                if (count > 12) {
                    showToast("已达到最大字数限制");
                    sindex--;
                }

                return source.subSequence(0, sindex);
            }
        };
    }

    private void apply(boolean isModify){
        Map<String, String> params = new HashMap<>();
        // The phone number is sent as both name and mobile. The code goes in only on the verified
        // path; onClick has already checked the other values.
        params.put("e_id", String.valueOf(e_id));
        params.put("name", mobile);
        params.put("mobile", mobile);
        if (isModify) {
            params.put("e_code", verifyCode);
        }
        params.put("num", number);
        new SignUpTask(this, params).execute();
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.modify_mobile){
            // The button's own label holds the toggle state. While it reads 修改手机号, a tap clears
            // and unlocks the mobile field and shows the code row; otherwise it restores the
            // profile number.
            if("修改手机号".equals(modifyText.getText().toString().trim())){
                AnalyticsAgent.onCustomClick(NewLineEventSignUpActivity.class.getName(), "kftbm-xgsjhan", null);
                mobileEdit.setText("");
                mobileEdit.setEnabled(true);
                modifyText.setText("取消修改");
                modifyText.setBackgroundResource(R.drawable.bg_stroke_gray_solid_white);
                modifyText.setTextColor(context.getResources().getColor(R.color.text_gray_color));
                verifyLayout.setVisibility(View.VISIBLE);
                signNotice.setVisibility(View.VISIBLE);
            }else{
                AnalyticsAgent.onCustomClick(NewLineEventSignUpActivity.class.getName(), "kftbm-qxxgan", null);
                modifyText.setText("修改手机号");
                modifyText.setBackgroundResource(R.drawable.bg_stroke_org_solid_white);
                modifyText.setTextColor(context.getResources().getColor(R.color.OrangeNomal));
                mobile = UserProfile.instance().getMobile();
                // With no stored mobile, the field stays editable and the code row stays visible
                // after cancelling.
                if(mobile!=null && !TextUtils.isEmpty(mobile)){
                    mobileEdit.setText(mobile);
                    mobileEdit.setEnabled(false);
                    verifyLayout.setVisibility(View.GONE);
                    signNotice.setVisibility(View.GONE);
                }

            }
        }
        if(v.getId() == R.id.get_verify){
            // This local copy shadows the field, so requesting a code does not change the snapshot
            // apply uses.
            String mobile = mobileEdit.getText().toString().trim();
            if(TextUtils.isEmpty(mobile)){
                showToast(R.string.text_validate_mobile);
                return;
            }else{
                if(!RegexUtil.isMobileNumber(mobile)){
                    showToast(R.string.text_validate_mobile);
                    return;
                }
            }
            // Code entry is enabled only after a number passes the check here. The button label
            // decides whether analytics records a first request or a resend.
            verifyEdit.setEnabled(true);
            if("获取验证码".equals(verifyText.getText().toString().trim()))
                AnalyticsAgent.onCustomClick(NewLineEventSignUpActivity.class.getName(), "kftbm-yzman", null);
            else
                AnalyticsAgent.onCustomClick(NewLineEventSignUpActivity.class.getName(), "kftbm-cxfsan", null);

            // The shared dialog and the code button are passed into the task.
            SmsCodeTask smsCodeTask = new SmsCodeTask(context,mobile,dialog,verifyText, SmsCodeTaskType.NEWLINEEVENTSIGNUP);
            smsCodeTask.execute();
        }

        if(v.getId() == R.id.btn_user_apply){
            AnalyticsAgent.onCustomClick(NewLineEventSignUpActivity.class.getName(), "kftbm-ljbman", null);
            number = numberEdit.getText().toString().trim();
            mobile = mobileEdit.getText().toString().trim();
            verifyCode = verifyEdit.getText().toString().trim();
            if(TextUtils.isEmpty(number)){
                showToast(R.string.line_event_sign_up_number);
                numberEdit.setText("");
                numberEdit.requestFocus();
                return;
            }
            else{
                try {
                    // Rejects 0 and anything above 99. Text such as "abc" or "1.5" makes
                    // Integer.valueOf throw, which is caught and shown as a generic message.
                    if(Integer.valueOf(number) == 0){
                        showToast(R.string.line_event_sign_up_number_0);
                        return;
                    }else if (Integer.valueOf(number) > 99){
                        showToast(R.string.line_event_sign_up_number_99);
                        return;
                    }
                }catch (Exception e){
                    showToast("请输入正确人数");
                    return;
                }
            }
            if(TextUtils.isEmpty(mobile)){
                showToast(R.string.text_housekeeper_input_telephone);
                mobileEdit.requestFocus();
                return;
            }else{
                // Submit uses RegexUtil.isTelFormat, while the code request uses isMobileNumber.
                if(!RegexUtil.isTelFormat(mobile)){
                    showToast("请填写正确的手机号");
                    mobileEdit.requestFocus();
                    return;
                }
            }
            // Decides whether a code is required. If the modify button is visible with label 取消修改,
            // the user is changing the number and a code is required. If it is visible with the
            // default label, the stored number is sent without a code. If it is hidden (logged
            // out), a code is always required.
            if((modifyText.getVisibility())==View.VISIBLE){
                if("取消修改".equals(modifyText.getText())){
                    if(TextUtils.isEmpty(verifyCode)){
                        showToast(R.string.text_captcha_hint);
                        verifyEdit.setText("");
                        verifyEdit.requestFocus();
                        return;
                    }
                    apply(true);
                }else{
                    apply(false);
                }
            }else{
                if(TextUtils.isEmpty(verifyCode)){
                    showToast(R.string.text_captcha_hint);
                    verifyEdit.setText("");
                    verifyEdit.requestFocus();
                    return;
                }
                apply(true);
            }
        }
    }

    /**
     * Submits the sign-up in the background and reports the outcome, closing the screen only after
     * the user confirms a success dialog.
     */
    private class SignUpTask extends CommonAsyncTask<BaseRoot> {
        Map<String, String> params;
        /**
         * Only the positive button of the success dialog closes the screen; the negative button
         * leaves it open.
         */
        private ConfirmDialogListener mListener = new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                NewLineEventSignUpActivity.this.finish();
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        };

        public SignUpTask(Context context, Map<String, String> params) {
            super(context, R.string.line_event_signup_loading);
            this.params = params;
            // The outer dialog is re-labelled and shown as soon as the task is built, before
            // execute runs.
            NewLineEventSignUpActivity.this.dialog.setResId(R.string.line_event_signup_loading);
            NewLineEventSignUpActivity.this.dialog.show();
        }

        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            try {
                // Forces a network fetch so a cached enrol response cannot be returned.
                return RetrofitSingleton.create(LoanCalUrlService.class).getKanFangEnroll(params).execute(CacheControl.FORCE_NETWORK).body();
            } catch (Exception ex) {
                ex.printStackTrace();
                if (NewLineEventSignUpActivity.this.dialog != null) {
                    NewLineEventSignUpActivity.this.dialog.dismiss();
                }
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot result) {
            if (NewLineEventSignUpActivity.this.dialog != null) {
                NewLineEventSignUpActivity.this.dialog.dismiss();
            }
            if (result != null) {
                // A result of 1 means success: the outcome is reported, a sign-up broadcast is
                // sent, and the server message is shown. If a House came with the intent, it is
                // saved to history under KANFANGTUAN.
                if (1 == result.getResult()) {
                    AnalyticsAgent.onReportResult(NewLineEventSignUpActivity.class.getName(), String.valueOf(e_id), getString(R.string.text_new_house_line_sign_up), "成功");
                    Intent intent = new Intent("com.jalrarix.newhouse.intent.action.sign");
                    sendBroadcast(intent);
                    CustomDialogUtil.showNoticeDialog(context, result.getMsg(), getString(R.string.dialog_button_ok), mListener);
                    if (getIntent().getSerializableExtra(INTENT_HOUSE) != null) {
                        House house = (House) getIntent().getSerializableExtra(INTENT_HOUSE);
                        AppProfile.instance().saveHistory(new HouseInfo("house", house, HistoryType.KANFANGTUAN.getType()), HistoryType.KANFANGTUAN);
                    }
                } else {
                    // On any other result code the server message appears in a toast and the
                    // screen stays open.
                    AnalyticsAgent.onReportResult(NewLineEventSignUpActivity.class.getName(), String.valueOf(e_id), getString(R.string.text_new_house_line_sign_up), "失败");
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, R.string.text_failue_work, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // Dismisses the dialog and reports a failure, leaving the form filled in so the user
            // can submit again.
            if (NewLineEventSignUpActivity.this.dialog != null)
                NewLineEventSignUpActivity.this.dialog.dismiss();
            Toast.makeText(context, R.string.line_event_signup_fail, Toast.LENGTH_SHORT).show();
            AnalyticsAgent.onReportResult(NewLineEventSignUpActivity.class.getName(), String.valueOf(e_id), getString(R.string.text_new_house_line_sign_up), "失败");
        }
    }

}

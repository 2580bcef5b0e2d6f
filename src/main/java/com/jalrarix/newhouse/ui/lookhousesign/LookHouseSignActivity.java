/*
 * Form for booking a viewing of the House passed in the intent, with two modes chosen by its
 * h_bespeak flag. When the flag is 1, the form is in reserve mode: it asks for sex, a date and an
 * SMS verification code, and submitReserve sends a "reserve" request. Any other value gives a
 * plain appointment with a people count, sent by submitAppointment. Requesting a code starts a
 * 60-second VerifyCount on the code button together with GetCodeTask; any failure in that task
 * cancels the timer and restores the button. The text watcher and submitReserve both skip the code
 * when the phone number equals the profile's mobile. Success dialogs close the activity through
 * mListener.
 */
package com.jalrarix.newhouse.ui.lookhousesign;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.LookHouseAppointment;
import com.jalrarix.newhouse.task.AppointLookHouseTask;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.views.SelectDateDialog;
import com.jalrarix.newhouse.ui.views.TaofangAsyncTask;

import java.io.IOException;

public class LookHouseSignActivity extends BaseCommonActivity implements View.OnClickListener {

    private NewHouseApplication mApp;
    /**
     * Intent extra keys: a serializable House, an event type string and an int event id, the id
     * defaulting to 0.
     */
    public static final String APPOINT_HOUSE = "appoint_house";
    public static final String EVENT_TYPE = "event_type";
    public static final String EVENT_ID = "event_id";
    private House appointHouse;
    private String eventType;
    private int eventID;
    private HeadNavigateView headView;
    private TextView houseName;
    private EditText inputName;
    private EditText inputTel;
    private TextView peopleNum;
    private Button getVerifyCode;
    private EditText inputVerifyCode;
    private TextView inputDate;
    private Button submit;
    private RadioGroup sexRadioGroup;
    private String h_id;
    private String h_name;
    /**
     * Viewing date as a string of the long value from SelectDateDialog, not the displayed text;
     * null until a date is picked, and submitReserve refuses to send while it is empty.
     */
    private String selectDate;
    /**
     * 0 when the lady button is checked, 1 for any other choice. It stays at the int default 0
     * until the group fires a change.
     */
    private int sex;
    /**
     * Static, but rebuilt on every preparedCreate; the picker's choices are the strings "1" to
     * "9".
     */
    private static String[] people_nums;
    /**
     * Index preselected when the people picker reopens, so it shows the last choice.
     */
    private int selected_people_index = 0;
    /**
     * Set by getVerifyCode; GetCodeTask's failure callbacks cancel and reset this same timer.
     */
    private VerifyCount count;
    /**
     * Shown only in the non-reserve mode.
     */
    ImageView img_writing;

    // Hides the verify code input when the entered number is the logged-in user's own mobile
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Does nothing when the profile has no mobile, so the code fields keep the visibility
            // initData gave them.
            if (!TextUtils.isEmpty(mApp.userProfile.getMobile())) {
                // Only a full 11-character entry equal to the profile mobile hides the code
                // fields; any other text, including a partial number, shows them again.
                if (inputTel.length() == 11 ) {
                    String tel = inputTel.getText().toString();
                    if (tel.equals(mApp.userProfile.getMobile())) {
                        getVerifyCode.setVisibility(View.GONE);
                        findViewById(R.id.verifycode_layout).setVisibility(View.GONE);
                        return;
                    }
                }
                getVerifyCode.setVisibility(View.VISIBLE);
                findViewById(R.id.verifycode_layout).setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The OK button of both success dialogs closes the form; the negative button does nothing.
     */
    private ConfirmDialogListener mListener = new ConfirmDialogListener() {
        @Override
        public void onPositive(DialogInterface dialog) {
            finish();
        }

        @Override
        public void onNegative(DialogInterface dialog) {

        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.look_house_sign_edit);
        mApp = (NewHouseApplication) mApplication;
        // h_id and h_name stay null when no House extra was passed.
        appointHouse = (House) getIntent().getSerializableExtra(APPOINT_HOUSE);
        eventType = getIntent().getStringExtra(EVENT_TYPE);
        eventID = getIntent().getIntExtra(EVENT_ID, 0);

        if (appointHouse != null) {
            h_id = appointHouse.getH_id();
            h_name = appointHouse.getH_name();
        }

        people_nums = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
    }

    @Override
    protected void initView() {
        headView = (HeadNavigateView) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        houseName = (TextView) findViewById(R.id.house_name);
        houseName.setText(h_name);
        inputName = (EditText) findViewById(R.id.et_input_name);
        inputTel = (EditText) findViewById(R.id.et_input_tel);
        peopleNum = (TextView) findViewById(R.id.tv_input_people_num);
        getVerifyCode = (Button) findViewById(R.id.get_verifycode);
        inputVerifyCode = (EditText) findViewById(R.id.et_input_verifycode);
        inputDate = (TextView) findViewById(R.id.tv_input_date);
        submit = (Button) findViewById(R.id.btn_appoint_submit);
        img_writing = (ImageView) findViewById(R.id.img_writing);

        sexRadioGroup = (RadioGroup) findViewById(R.id.sex_group);

        submit.setOnClickListener(this);
        peopleNum.setOnClickListener(this);
        getVerifyCode.setOnClickListener(this);
        inputDate.setOnClickListener(this);
        // Keeps sex in sync with the radio group for submitReserve.
        sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.lady) {
                    sex = 0;
                } else {
                    sex = 1;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Reserve mode: shows sex, date and code fields and hides the people count.
        if (appointHouse.getH_bespeak() == 1) {
            headView.setTvTitleText("预约看房");
            getVerifyCode.setVisibility(View.VISIBLE);
            findViewById(R.id.sex_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.reserve_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.input_people_num_layout).setVisibility(View.GONE);
            img_writing.setVisibility(View.GONE);
            // This prefill runs before the watcher is attached, so it does not trigger it.
            inputTel.setText(mApp.userProfile.getMobile());

            inputTel.addTextChangedListener(watcher);

            if (!TextUtils.isEmpty(mApp.userProfile.getMobile())) {
                // Set again after the watcher is attached, so with a profile mobile present the
                // watcher fires and hides the code fields for the user's own number.
                inputTel.setText(mApp.userProfile.getMobile());
            }

        } else {
            findViewById(R.id.input_people_num_layout).setVisibility(View.VISIBLE);
            headView.setTvTitleText("预约看房");
            img_writing.setVisibility(View.VISIBLE);
            // Plain mode prefills the phone only when a user id is present, otherwise clears it.
            if (!TextUtils.isEmpty(mApp.userProfile.getUserId())) {
                inputTel.setText(mApp.userProfile.getMobile());
            } else {
                inputTel.setText("");
            }
            getVerifyCode.setVisibility(View.GONE);
            findViewById(R.id.reserve_layout).setVisibility(View.GONE);
            findViewById(R.id.sex_layout).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_input_name)).setText(R.string.text_appoint_name_label_new);
            ((EditText) findViewById(R.id.et_input_name)).setHint(R.string.hint_appoint_name_new);
            ((TextView) findViewById(R.id.tv_input_people_num_label)).setText(R.string.text_appoint_people_num_label_new);
            ((TextView) findViewById(R.id.tv_input_tel)).setText(R.string.text_appoint_tel_label_new);
            ((EditText) findViewById(R.id.et_input_tel)).setHint(R.string.hint_appoint_tel_new);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_appoint_submit) {
            // The same h_bespeak test as initData decides which submit path matches the visible
            // fields.
            if (appointHouse.getH_bespeak() == 1) {
                submitReserve();
            } else {
                submitAppointment();
            }

        } else if (i == R.id.tv_input_people_num) {
            selectPeopleNum();

        } else if (i == R.id.get_verifycode) {
            getVerifyCode();

        } else if (i == R.id.tv_input_date) {
            selectDate();
        }
    }

    /**
     * Checks name, phone and people count in that order and shows a toast only for the first empty
     * one. The count text comes from the picker, so it parses as 1 to 9.
     */
    private void submitAppointment() {
        String a_name = inputName.getText().toString();
        String a_tel = inputTel.getText().toString();
        String a_num = peopleNum.getText().toString();
        if (TextUtils.isEmpty(a_name)) {
            ActivityUtil.showToast(this, R.string.title_appointment_contact_name_validate_tip);
        } else if (TextUtils.isEmpty(a_tel)) {
            ActivityUtil.showToast(this, R.string.title_appointment_contact_tel_validate_tip);
        } else if (TextUtils.isEmpty(a_num)) {
            ActivityUtil.showToast(this, R.string.title_appointment_num_validate_tip);
        } else {
            LookHouseAppointment lhap = new LookHouseAppointment();
            lhap.setA_h_id(h_id);
            lhap.setA_name(a_name);
            lhap.setA_tel(a_tel);
            lhap.setA_num(Integer.valueOf(a_num));
            // Disabled so repeated taps cannot send duplicate requests; both callbacks enable it
            // again.
            submit.setEnabled(false);
            new AppointLookHouseTask(this, lhap, new AppointLookHouseTask.AppointCallback() {
                @Override
                public void onSuccess(CommonResultInfo r) {
                    // Reports the outcome with the event id and house id.
                    AnalyticsAgent.onReportResult(LookHouseSignActivity.class.getName(), String.valueOf(eventID), "预约看房", h_id, "成功");
                    submit.setEnabled(true);
                    // Shows the server's message; pressing OK finishes the activity through
                    // mListener.
                    CustomDialogUtil.showNoticeDialog(LookHouseSignActivity.this, r.getMsg(), getString(R.string.dialog_button_ok), mListener);
                }

                @Override
                public void onFail() {
                    AnalyticsAgent.onReportResult(LookHouseSignActivity.class.getName(), String.valueOf(eventID), "预约看房", h_id, "失败");
                    submit.setEnabled(true);
                }
            }).execute();
        }
    }

    /**
     * Name and phone must be filled. A code is then required unless the phone equals a non-empty
     * profile mobile: the user's own number passes with an empty code, while any other number with
     * no code gets the verify-code toast. A date must also be picked.
     */
    private void submitReserve() {
        String name = inputName.getText().toString();
        String tel = inputTel.getText().toString();
        String verifyCode = inputVerifyCode.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ActivityUtil.showToast(this, R.string.title_appointment_contact_name_validate_tip);
        } else if (TextUtils.isEmpty(tel)) {
            ActivityUtil.showToast(this, R.string.title_appointment_contact_tel_validate_tip);
        } else if ((!TextUtils.isEmpty(mApp.userProfile.getMobile()) && tel.equals(mApp.userProfile.getMobile())) || !TextUtils.isEmpty(verifyCode)) {
                if (TextUtils.isEmpty(selectDate)) {
                    ActivityUtil.showToast(this, R.string.title_appointment_date_tip);
                } else {

                    LookHouseAppointment lhap = new LookHouseAppointment();
                    lhap.setA_h_id(h_id);
                    lhap.setA_name(name);
                    lhap.setA_tel(tel);
                    // May be an empty string when the own-number exemption let the form through.
                    lhap.setCode(verifyCode);
                    lhap.setType("reserve");
                    lhap.setA_date(selectDate);
                    lhap.setSex(sex);
                    submit.setEnabled(false);
                    new AppointLookHouseTask(this, lhap, new AppointLookHouseTask.AppointCallback() {
                        @Override
                        public void onSuccess(CommonResultInfo r) {
                            AnalyticsAgent.onReportResult(LookHouseSignActivity.class.getName(), String.valueOf(eventID), "预约到场", h_id, "成功");
                            submit.setEnabled(true);
                            showReserveSucDialog();
                        }

                        @Override
                        public void onFail() {
                            AnalyticsAgent.onReportResult(LookHouseSignActivity.class.getName(), String.valueOf(eventID), "预约到场", h_id, "失败");
                            submit.setEnabled(true);
                        }
                    }).execute();
                }

            } else {
                ActivityUtil.showToast(this, R.string.title_appointment_verifycode_tip);
            }
    }

    /**
     * Single-choice dialog. The tapped index writes that string into the count field, is
     * remembered for next time and closes the dialog.
     */
    private void selectPeopleNum() {
        new AlertDialog.Builder(LookHouseSignActivity.this).setTitle("选择看房人数").setSingleChoiceItems(people_nums, selected_people_index, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                peopleNum.setText(people_nums[which]);
                selected_people_index = which;
                dialog.dismiss();
            }
        }).show();
    }

    private void selectDate() {
        SelectDateDialog dialog = new SelectDateDialog(LookHouseSignActivity.this);
        dialog.setDateListener(new SelectDateDialog.SelectDateListener() {
            @Override
            public void selectedDate(String dateStr, long date) {
                // Stores the numeric date for the request and shows the formatted string to the
                // user.
                selectDate = String.valueOf(date);
                inputDate.setText(dateStr);
            }
        });
        dialog.show();
    }

    private void getVerifyCode() {
        String tel = inputTel.getText().toString();
        // An empty phone gets the contact-phone toast, a number failing the mobile check gets its
        // own toast, and only a valid number starts the timer and the request.
        if (TextUtils.isEmpty(tel)) {
            ActivityUtil.showToast(this, R.string.title_appointment_contact_tel_validate_tip);
        } else {
            if (!RegexUtil.isMobileNumber(tel)) {
                showToast(R.string.text_validate_mobile);
            } else {
                // The timer starts before the request, so the button is disabled at once; 60000 ms
                // with 1000 ms ticks.
                count = new VerifyCount(60000, 1000, getVerifyCode);
                count.start();
                new GetCodeTask(this, tel).execute();
            }
        }
    }
    private class VerifyCount extends CountDownTimer {
        private TextView tv;

        public VerifyCount(long millisInFuture, long countDownInterval,
                           TextView tv) {
            super(millisInFuture, countDownInterval);
            this.tv = tv;
        }

        @Override
        public void onFinish() {
            // Also called directly by GetCodeTask after cancel, to reset the button early on
            // failure.
            tv.setText(R.string.text_more_login_security_code);
            tv.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv.setEnabled(false);
            // Shows whole seconds minus one; for example 59998 ms left gives 59998 / 1000 = 59,
            // then 59 - 1 = 58.
            tv.setText(tv.getResources().getString(R.string.text_send_code_count) + "(" + ((millisUntilFinished / 1000) - 1) + ")");
        }
    }

    class GetCodeTask extends TaofangAsyncTask<CommonResultInfo> {

        private String tel;

        public GetCodeTask(Context context, String tel) {
            super(context);
            this.tel = tel;
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo r) {

            if (r != null) {
                // Result 1 means the code was sent. Returning here skips the reset below, so the
                // countdown keeps running.
                if (r.getResult() == 1) {
                    ActivityUtil.showToastView(context, getResources().getString(R.string.text_get_code_success) + "\n" + tel + "!");

                    inputVerifyCode.setText("");
                    inputVerifyCode.isFocused();
                    return;
                } else {
                    showToast(r.getMsg());
                }
            } else {
                showToast(R.string.text_failue_work);
            }
            // Reached for a null result or any result other than 1: stops the countdown and
            // re-enables the button.
            count.cancel();
            count.onFinish();
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {
            // Asks the server for a reserve code for this phone and the current house id.
            return ((HttpApi) mApplication.getApi()).getReserveCode(tel, h_id);
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
            count.cancel();
            count.onFinish();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            count.cancel();
            count.onFinish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            showToast(R.string.text_validate_timeout);
            count.cancel();
            count.onFinish();
        }
    }

    private void showReserveSucDialog() {
        // Fixed success text for reserve mode; OK closes the form through mListener.
        String msg = "预约成功！凭短信至售楼处可领取精美礼品一份。";
        CustomDialogUtil.showCustomerDialog(this, null, msg, getString(R.string.dialog_button_ok), null, mListener);
    }

}

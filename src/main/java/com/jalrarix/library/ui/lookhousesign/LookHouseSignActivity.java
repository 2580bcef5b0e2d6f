/*
 * A booking form for a house visit that runs in one of two modes, picked by the House passed in
 * the intent: when its h_bespoke flag is 1 it is an on-site reservation with a phone verification
 * code, sex and date, and otherwise a plain appointment with a head count. preparedCreate reads
 * the intent extras before initView fills the house name from h_name, and initData then shows or
 * hides rows to fit the mode. The submit button goes to submitReserve or submitAppointment on the
 * same flag. Each validates the fields, builds a LookHouseAppointment and hands it to fetchData,
 * which posts it, reports the outcome to AnalyticsAgent and re-enables the button. getVerifyCode
 * pairs a 60 second VerifyCount on the code button with a request for the SMS code.
 */
package com.jalrarix.library.ui.lookhousesign;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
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

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.SelectDateDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.LookHouseAppointment;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.ReserveCodeUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class LookHouseSignActivity extends BaseCommonActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in preparedCreate: APPOINT_HOUSE holds a Serializable House,
     * EVENT_TYPE a string and EVENT_ID an int that falls back to 0 when absent.
     */
    public static final String APPOINT_HOUSE = "appoint_house";
    public static final String EVENT_TYPE = "event_type";
    public static final String EVENT_ID = "event_id";
    private HeadNavigateViewNew headView;
    private Button getVerifyCode;
    private EditText inputName, inputTel, inputVerifyCode;
    private TextView peopleNum, inputDate, houseName;
    private Button submit;
    /**
     * Copied from appointHouse in preparedCreate; both stay null when no house extra was passed.
     */
    private String h_id, h_name;
    /**
     * Sent as a string in every analytics report so results can be tied to the event that opened
     * this screen.
     */
    private int eventID;
    private String eventType;
    ImageView img_writing;


    /**
     * The labels "1" to "9" offered by selectPeopleNum; selected_people_index is the row the
     * dialog preselects, starting at 0 so "1" is highlighted the first time.
     */
    private static String[] people_nums;
    private int selected_people_index = 0;
    private RadioGroup sexRadioGroup;
    /**
     * The value of timelong from SelectDateDialog kept as text; it stays null until a date is
     * picked, and submitReserve refuses to continue while it is empty.
     */
    private String selectDate;
    /**
     * 0 when the lady button is checked, 1 for any other choice; it keeps its default 0 until the
     * group reports a change.
     */
    private int sex;
    private House appointHouse;
    /**
     * The countdown started by the latest code request; getVerifyCode replaces it on each tap and
     * cancels it when the request fails.
     */
    private VerifyCount count;
    /**
     * Registered only in reserve mode: it hides the code button and code row whenever the typed
     * number equals the logged-in user's mobile, because no code is then needed.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // With no stored mobile there is nothing to compare against, so the code row keeps the
            // visibility initData gave it.
            if (TextUtils.isEmpty(UserProfile.instance().getMobile())){
                return;
            }
            /*验证码校验根据手机号来*/
            if (inputTel.length() == 11 && inputTel.getText().toString().equals(UserProfile.instance().getMobile())) {
                getVerifyCode.setVisibility(View.GONE);
                findViewById(R.id.verifycode_layout).setVisibility(View.GONE);
            } else {
                getVerifyCode.setVisibility(View.VISIBLE);
                findViewById(R.id.verifycode_layout).setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.look_house_sign_edit);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // May be null when the caller passed no house; h_id and h_name then remain null.
        appointHouse = (House) getIntent().getSerializableExtra(APPOINT_HOUSE);
        eventType = getIntent().getStringExtra(EVENT_TYPE);
        eventID = getIntent().getIntExtra(EVENT_ID, 0);
        if (appointHouse != null) {
            h_id = appointHouse.getH_id();
            h_name = appointHouse.getH_name();
        }
        people_nums = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
    }

    @Override
    protected void initView() {
        headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        // The header's left button simply closes the screen.
        headView.getBtn_left().setOnClickListener(v -> finish());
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
        // Only fires on a change, which is why sex relies on its default when the user never
        // touches the group.
        sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.lady)
                    sex = 0;
                else
                    sex = 1;
            }
        });
    }

    @Override
    protected void initData() {
        // Reserve mode: shows the code button, sex and date rows, and hides the head-count row.
        if (appointHouse.getH_bespeak() == 1) {
            headView.setTvTitleText("预约看房");
            getVerifyCode.setVisibility(View.VISIBLE);
            findViewById(R.id.sex_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.reserve_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.input_people_num_layout).setVisibility(View.GONE);
            img_writing.setVisibility(View.GONE);

            // The first setText runs before the watcher is attached, so it does not toggle the
            // code row by itself.
            inputTel.setText(UserProfile.instance().getMobile());
            inputTel.addTextChangedListener(watcher);

            // Setting the text again after the watcher is attached makes the watcher compare the
            // prefilled number with the profile, hiding the code row from the start when they
            // match.
            if (!TextUtils.isEmpty(UserProfile.instance().getMobile()))
                inputTel.setText(UserProfile.instance().getMobile());
        } else {
            findViewById(R.id.input_people_num_layout).setVisibility(View.VISIBLE);
            headView.setTvTitleText("预约看房");
            img_writing.setVisibility(View.VISIBLE);
            // Appointment mode prefills the phone only for a logged-in user; otherwise the field
            // is cleared.
            if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                inputTel.setText(UserProfile.instance().getMobile());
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
        int id = v.getId();
        // Checks the same h_bespoke flag as initData, so the request type always matches the rows
        // the user saw.
        if (id == R.id.btn_appoint_submit) {
            if (appointHouse.getH_bespeak() == 1) {
                submitReserve();
            } else {
                submitAppointment();
            }
        } else if (id == R.id.tv_input_people_num) {
            selectPeopleNum();
        } else if (id == R.id.get_verifycode) {
            getVerifyCode();
        } else if (id == R.id.tv_input_date) {
            selectDate();
        }
    }



    /**
     * OK on a success notice closes the screen; the negative button does nothing.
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


    /**
     * 提交预约看房
     */
    private void submitAppointment() {
        String name = inputName.getText().toString();
        String tel = inputTel.getText().toString();
        String num = peopleNum.getText().toString();
        // Checks run in order and stop at the first empty field, showing its toast; submit stays
        // enabled, so the user can correct it and tap again.
        if (TextUtils.isEmpty(name)) {
            ActivityUtil.showToast(this, R.string.title_appointment_contact_name_validate_tip);
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            ActivityUtil.showToast(this, R.string.title_appointment_contact_tel_validate_tip);
            return;
        }
        if (TextUtils.isEmpty(num)) {
            ActivityUtil.showToast(this, R.string.title_appointment_num_validate_tip);
            return;
        }
        LookHouseAppointment lookHouseAppointment = new LookHouseAppointment();
        lookHouseAppointment.setA_h_id(h_id);
        lookHouseAppointment.setA_name(name);
        lookHouseAppointment.setA_tel(tel);
        // This code sets peopleNum only from people_nums, so a picked label such as "3" parses to
        // 3.
        lookHouseAppointment.setA_num(Integer.valueOf(num));
        // 请勿重复暗点
        submit.setEnabled(false);
        fetchData(lookHouseAppointment, "预约看房", null);
    }

    /**
     * The id, name, tel and count go into the request map; a typed request (submitReserve) also
     * sends its type, code, date and sex.
     */
    private void fetchData(LookHouseAppointment lookHouseAppointment, String analyticMsg, String succMsg) {
        // The id, name, tel and count go into every request; submitReserve never sets a count, so
        // a_num carries whatever the model returns when it is unset.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("a_id", lookHouseAppointment.getA_h_id());
        paramsMap.put("a_name", lookHouseAppointment.getA_name());
        paramsMap.put("a_tel", lookHouseAppointment.getA_tel());
        paramsMap.put("a_num", lookHouseAppointment.getA_num() + "");
        // Only submitReserve sets a type ("reserve"), so these four fields are sent only for
        // reservations.
        if (!TextUtils.isEmpty(lookHouseAppointment.getType())) {
            paramsMap.put("type", lookHouseAppointment.getType());
            paramsMap.put("code", lookHouseAppointment.getCode());
            paramsMap.put("a_date", lookHouseAppointment.getA_date());
            paramsMap.put("sex", lookHouseAppointment.getSex() + "");
        }
        // onError and every branch of onNext report a result and re-enable submit, so the button
        // never stays disabled after a reply or a failure.
        RetrofitSingleton.create(BaseUrlService.class).submitAppointLookHouse(paramsMap).compose(RxAndroidUtils.asyncAndDialog(this)).subscribe(new Subscriber<BaseRoot>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AnalyticsAgent.onReportResult(LookHouseSignActivity.class.getName(), String.valueOf(eventID), analyticMsg, h_id, "失败");
                submit.setEnabled(true);
            }

            @Override
            public void onNext(BaseRoot baseRoot) {
                // A result of 1 means success. The fixed succMsg (passed by reservations) wins
                // over the server message; if both are empty no dialog appears and the screen
                // stays open.
                if (baseRoot != null) {
                    if (baseRoot.getResult() == 1) {
                        AnalyticsAgent.onReportResult(LookHouseSignActivity.class.getName(), String.valueOf(eventID), analyticMsg, h_id, "成功");
                        submit.setEnabled(true);
                        if (!TextUtils.isEmpty(succMsg)) {
                            CustomDialogUtil.showNoticeDialog(LookHouseSignActivity.this, succMsg,
                                    getString(R.string.dialog_button_ok), mListener);
                        } else if (!TextUtils.isEmpty(baseRoot.getMsg())) {
                            CustomDialogUtil.showNoticeDialog(LookHouseSignActivity.this, baseRoot.getMsg(),
                                    getString(R.string.dialog_button_ok), mListener);
                        }
                        if (!TextUtils.isEmpty(lookHouseAppointment.getType())) {
                            return;
                        }
                    } else {
                        // A result other than 1 is a failure, and the server's message is shown as
                        // a toast.
                        AnalyticsAgent.onReportResult(LookHouseSignActivity.class.getName(), String.valueOf(eventID), analyticMsg, h_id, "失败");
                        submit.setEnabled(true);
                        ActivityUtil.showToast(getApplicationContext(), baseRoot.getMsg());
                    }
                } else {
                    // A null body is treated as a failed request and shows the generic error text.
                    AnalyticsAgent.onReportResult(LookHouseSignActivity.class.getName(), String.valueOf(eventID), analyticMsg, h_id, "失败");
                    submit.setEnabled(true);
                    ActivityUtil.showToast(getApplicationContext(), R.string.text_http_request_error);
                }
            }
        });
    }


    /**
     * 提交预约到场
     */
    private void submitReserve() {
        String name = inputName.getText().toString();
        String tel = inputTel.getText().toString();
        String verifyCode = inputVerifyCode.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ActivityUtil.showToast(this, R.string.title_appointment_contact_name_validate_tip);
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            ActivityUtil.showToast(this, R.string.title_appointment_contact_tel_validate_tip);
            return;
        }

        /*验证码校验根据手机号来*/
        if (!(!TextUtils.isEmpty(UserProfile.instance().getMobile()) && tel.equals(UserProfile.instance().getMobile()))) {
            if (TextUtils.isEmpty(verifyCode)) {
                ActivityUtil.showToast(this, R.string.title_appointment_verifycode_tip);
                return;
            }
        }

        if (TextUtils.isEmpty(selectDate)) {
            ActivityUtil.showToast(this, R.string.title_appointment_date_tip);
            return;
        }

        LookHouseAppointment lookHouseAppointment = new LookHouseAppointment();
        lookHouseAppointment.setA_h_id(h_id);
        lookHouseAppointment.setA_name(name);
        lookHouseAppointment.setA_tel(tel);
        // May be empty when no code was needed; it is still sent as the code parameter.
        lookHouseAppointment.setCode(verifyCode);
        lookHouseAppointment.setType("reserve");
        lookHouseAppointment.setA_date(selectDate);
        lookHouseAppointment.setSex(sex);
        submit.setEnabled(false);
        // Passes a fixed success text, so the notice shows it instead of the server message and OK
        // closes the screen.
        fetchData(lookHouseAppointment, "预约到场", "预约成功！凭短信至售楼处可领取精美礼品一份。");

    }

    private void selectPeopleNum() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("选择看房人数")
                .setSingleChoiceItems(people_nums, selected_people_index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        peopleNum.setText(people_nums[which]);
                        selected_people_index = which;
                        dialog.dismiss();
                    }
                });
        builder.show();
    }


    private void selectDate() {
        SelectDateDialog selectDateDialog = new SelectDateDialog(this);
        selectDateDialog.setDateListener(new SelectDateDialog.SelectDateListener() {
            @Override
            public void selectedDate(String date, long timelong) {
                // The request gets the numeric timelong as text, while the field shows the
                // formatted date string.
                LookHouseSignActivity.this.selectDate = String.valueOf(timelong);
                inputDate.setText(date);
            }
        });
        selectDateDialog.show();
    }

    /**
     * Validates the number, then starts the countdown before the request so the button is disabled
     * at once.
     */
    private void getVerifyCode() {
        String phone = inputTel.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ActivityUtil.showToast(this, R.string.title_appointment_contact_tel_validate_tip);
            return;
        }

        if (!RegexUtil.isMobileNumber(phone)) {
            showToast(R.string.text_validate_mobile);
            return;
        }

        // 60000 ms with 1000 ms ticks drives the label and enabled state of the code button.
        count = new VerifyCount(60 * 1000, 1000, getVerifyCode);
        count.start();

        // On result 1 the countdown keeps running and the code field is cleared. Any other outcome
        // shows a toast and falls through to stop the countdown.
        RetrofitSingleton.create(ReserveCodeUrlService.class).getReserveCode(phone, h_id).compose(RxAndroidUtils.asyncAndDialog(this)).subscribe(baseCodeRoot -> {
            if (baseCodeRoot != null) {
                if (baseCodeRoot.getResult() == 1) {
                    // 成功发送
                    ActivityUtil.showToastView(this, getResources().getString(R.string.text_get_code_success) + "\n" + phone + "!");
                    inputVerifyCode.setText("");
                    inputVerifyCode.isFocused();
                    return;
                } else {
                    // 发送失败
                    showToast(baseCodeRoot.getMsg());
                }
            } else {
                showToast(R.string.text_failue_work);
            }
            // CountDownTimer.cancel does not call onFinish, so onFinish is called directly to
            // restore the button text and enable it right away.
            count.cancel();
            count.onFinish();
        });
    }

    /**
     * Turns the given TextView into a resend countdown: each tick disables it and shows the
     * seconds left, and the finish restores its label and enables it.
     */
    private class VerifyCount extends CountDownTimer {

        private TextView tv;

        public VerifyCount(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            tv = textView;
        }

        @Override
        public void onFinish() {
            tv.setText(R.string.text_more_login_security_code);
            tv.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv.setEnabled(false);
            // Shows whole seconds minus one: about 60000 ms shows (59), and 1500 ms shows (0).
            tv.setText(tv.getResources().getString(R.string.text_send_code_count) + "(" + (millisUntilFinished / 1000 - 1) + ")");
        }
    }

    /**
     * Shows the same reservation success text as submitReserve, and its OK button closes the
     * screen through mListener.
     */
    private void showReserveSucDialog() {
        CustomDialogUtil.showCustomerDialog(this, null, "预约成功！凭短信至售楼处可领取精美礼品一份。", getString(R.string.dialog_button_ok), null, mListener);
    }
}

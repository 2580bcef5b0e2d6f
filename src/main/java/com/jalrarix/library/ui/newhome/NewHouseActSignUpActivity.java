/*
 * Collects a buyer's sign-up for one or more promotions attached to a new-house listing. The
 * promotions arrive as a serialized list in the launching intent; initData shows one section for
 * each promotion type present, and each section has a checkbox row. On submit, onClick checks the
 * head counts, the name, the mobile number and the verification code, then either logs in with the
 * code through UserLoginTask or goes straight to loginListener. loginListener then sends one
 * GroupRefectorTask for each ticked promotion, using the ids, counts and date that onClick and
 * initData left in fields.
 */
package com.jalrarix.library.ui.newhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GroupRefectorTask;
import com.jalrarix.library.task.user.SmsCodeTask;
import com.jalrarix.library.task.user.UserLoginTask;
import com.jalrarix.library.type.SmsCodeTaskType;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.lineevent.LineEventDetailActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.SelectDateDialog;
import com.jalrarix.newhouse.model.ActionList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The activity is the single click listener for the checkbox rows, the route and call buttons, the
 * visit-date field, the verification-code button and the submit button, and onClick routes each
 * tap by view id.
 */
public class NewHouseActSignUpActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Assigned in preparedCreate and used by initData, onClick and loginListener for resources,
     * dialogs, tasks and toasts, so it must be set before either of the latter runs.
     */
    private Activity context;

    /**
     * Intent extra key for the serialized List of ActionList that initData reads to decide which
     * promotion sections to show.
     */
    public static final String ACT_DATA = "act_data";

    /**
     * Each entry has a type string (group, taofanghui, yykf, bespeak or kft), and its getAdl()
     * list is read only at index 0.
     */
    private List<ActionList> activedata;
    /**
     * Target ids for each promotion type, filled in initData; yydcId and yykfId both take the
     * listing's houseId, while the others come from the promotion entry's e_id.
     */
    private String taofanghuiId;
    private String groupId;
    private String yydcId;
    private String yykfId;
    private String kftId;
    /**
     * Phone number of the viewing tour taken from the entry's e_tel; if it is empty, the call
     * button shows a toast instead of dialing.
     */
    private String kftCall;


    //头部控件
    private HeadNavigateViewNew   head_view;



    //打折信息控件
    private CheckBox TFHCheckBox;
    private CheckBox QZTCheckBox;
    private CheckBox KFTCheckBox;
    private CheckBox YYKFCheckBox;

    /**
     * These whole rows are the tap targets that toggle the matching checkbox, so the checkboxes
     * change state through onClick rather than on their own.
     */
    private RelativeLayout TFHCheckLayout;
    private RelativeLayout QZTCheckLayout;
    private RelativeLayout KFTCheckLayout;
    private RelativeLayout YYKFCheckLayout;

    private LinearLayout tfh_layout;
    // 淘房会的活动介绍
    private TextView TFHDiscountDetail;
    // 截至时间
    private TextView TFHDeadLine;
    // 淘房会已报名的人数
    private TextView TFHCountJoined;

    private LinearLayout qzt_layout;
    // 抢折团的活动介绍
    private TextView QZTDesc;

    private LinearLayout kft_layout;
    // 看房团的路线
    private TextView KFTLine;
    // 看房团的日期
    private TextView KFTTime;
    // 看房团的已报名人数
    private TextView KFTCountJoined;


    //我要报名控件
    private EditText KFTNumberSign;
    private Button KFTLineWatch;
    private Button KFTCall;


    private LinearLayout yykf_layout;
    // 活动描述
    private TextView YYKFDesc;
    // 活动日期
    private TextView YYKFDateSign;
    // 看房人数
    private EditText YYKFNumberSign;


    /**
     * Trimmed copies of the form fields taken at submit time; loginListener reads them after the
     * login round-trip instead of reading the views again.
     */
    private String subName;
    private String subMobile;
    private String subVerCode;

    /**
     * Shared loading dialog passed to SmsCodeTask; selectDate creates its own local dialog that
     * hides this field.
     */
    private CustomProgressDialog dialog;

    private EditText name;
    private EditText mobile;
    /**
     * Its text doubles as the mode switch: when it equals the change_mobile_number string, the
     * number counts as already verified, so login is skipped on submit and a tap on it reopens
     * number entry.
     */
    private TextView verifyTV;
    private EditText verifyCode;
    private LinearLayout verifyLayout;

    /**
     * Epoch milliseconds from the date dialog, kept as a decimal string; it stays null until a
     * date is picked, and the bespeak submit path refuses to go on while it is empty.
     */
    private String selectDate;
    /**
     * True when the last yykf or bespeak entry seen in initData was bespeak; it picks both the
     * request type and whether a visit date is required.
     */
    private boolean yydc = false;

    public static final String HOUSEID = "houseId";
    private String houseId;
    /**
     * Passed only to the analytics click event fired when the user switches to a different mobile
     * number.
     */
    private String contextId;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_house_act_sign_up);
		StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // Keeps the activity reference that the later lifecycle steps use as their Context.
        context = this;
    }

    @Override
    protected void initView() {

        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // The header's left button closes the screen without submitting.
        head_view.getBtn_left().setOnClickListener(backListener);
        TFHCheckBox = (CheckBox) findViewById(R.id.tfh_checkbox);
        QZTCheckBox = (CheckBox) findViewById(R.id.qzt_checkbox);
        KFTCheckBox = (CheckBox) findViewById(R.id.kft_checkbox);
        YYKFCheckBox = (CheckBox) findViewById(R.id.yykf_checkbox);

        TFHCheckLayout = (RelativeLayout) findViewById(R.id.tfh_check_layout);
        TFHCheckLayout.setOnClickListener(this);
        QZTCheckLayout = (RelativeLayout) findViewById(R.id.qzt_check_layout);
        QZTCheckLayout.setOnClickListener(this);
        KFTCheckLayout = (RelativeLayout) findViewById(R.id.kft_check_layout);
        KFTCheckLayout.setOnClickListener(this);
        YYKFCheckLayout = (RelativeLayout) findViewById(R.id.yykf_check_layout);
        YYKFCheckLayout.setOnClickListener(this);

        tfh_layout = (LinearLayout) findViewById(R.id.tfh_layout);
        TFHDiscountDetail = (TextView) findViewById(R.id.tfh_discount_detail);
        TFHDeadLine = (TextView) findViewById(R.id.tfh_discount_deadline);
        TFHCountJoined = (TextView) findViewById(R.id.tfh_discount_joined);

        qzt_layout = (LinearLayout) findViewById(R.id.qzt_layout);
        QZTDesc = (TextView) findViewById(R.id.qzt_desc);

        kft_layout = (LinearLayout) findViewById(R.id.kft_layout);
        KFTLine = (TextView) findViewById(R.id.kft_line);
        KFTTime = (TextView) findViewById(R.id.kft_time);
        KFTCountJoined = (TextView) findViewById(R.id.kft_count_joined);
        KFTNumberSign = (EditText) findViewById(R.id.kft_number_input);
        KFTLineWatch = (Button) findViewById(R.id.kft_line_watch);

        KFTLineWatch.setOnClickListener(this);
        KFTCall = (Button) findViewById(R.id.kft_call);
        KFTCall.setOnClickListener(this);

        yykf_layout = (LinearLayout) findViewById(R.id.yykf_layout);
        YYKFDesc = (TextView) findViewById(R.id.yykf_desc);
        YYKFDateSign = (TextView) findViewById(R.id.yykf_sign_date);
        // The visit-date field opens SelectDateDialog through onClick; it is shown only for
        // bespeak promotions.
        YYKFDateSign.setOnClickListener(this);
        YYKFNumberSign = (EditText) findViewById(R.id.yykf_sign_number);

        name = (EditText) findViewById(R.id.sign_up_name);
        mobile = (EditText) findViewById(R.id.sign_up_mobile);
        verifyTV = (TextView) findViewById(R.id.send_verify_code);
        verifyTV.setOnClickListener(this);
        verifyCode = (EditText) findViewById(R.id.sign_up_verify);

        verifyLayout = (LinearLayout) findViewById(R.id.verify_layout);

        // The submit button's click starts the validation and login chain in onClick.
        findViewById(R.id.sign_btn).setOnClickListener(this);

        // The whole text is compared with "0", so a lone zero typed into an empty field is wiped
        // at once, while values such as "10" are kept.
        KFTNumberSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("0".equals(s.toString())) {
                    KFTNumberSign.setText("");
                }
            }
        });

        YYKFNumberSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("0".equals(s.toString())) {
                    YYKFNumberSign.setText("");
                }
            }
        });

        // 限制姓名长度：ASCII 字符计 1，其他字符计 2，最多 16
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // First weighs the text already in the field, counting the whole of dest and not
                // only the part outside dstart..dend, and stops as soon as the weight goes past
                // 16.
                int dindex = 0;
                int count = 0;
                while (count <= 16 && dindex < dest.length()) {
                    char c = dest.charAt(dindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }
                // If the existing text alone already weighs more than 16, the result is the prefix
                // of dest up to just before the character that crossed the limit, and it stands in
                // place of the typed text.
                if (count > 16) {
                    return dest.subSequence(0, dindex - 1);
                }
                // Goes on weighing the typed characters on top of the existing weight. For
                // example, six Chinese characters weigh 12; typing "abcde" adds a=13, b=14, c=15,
                // d=16, e=17.
                int sindex = 0;
                while (count <= 16 && sindex < source.length()) {
                    char c = source.charAt(sindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }
                if (count > 16) {
                    // The loop has already moved past the character that crossed the limit, so
                    // stepping back one drops it. In the example above, sindex goes from 5 to 4
                    // and only "abcd" is accepted, with the toast shown.
                    sindex--;
                    showToast("已达到最大字数限制");
                }
                // When everything fits, sindex equals source.length() and the whole typed text is
                // accepted unchanged.
                return source.subSequence(0, sindex);
            }
        };
        // setFilters replaces the whole filter array, so this weighted limit is the only filter on
        // the name field.
        name.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void initData() {
        // Built here so that the later SmsCodeTask calls can show it; the loading text is set
        // once.
        dialog = new CustomProgressDialog(context, R.style.dialog);
        dialog.setResId(R.string.text_getting_loading);

        // The unchecked cast assumes the caller put a List<ActionList> under ACT_DATA; a missing
        // extra leaves activedata null, and no promotion sections are shown.
        activedata = (List<ActionList>) getIntent().getSerializableExtra(ACT_DATA);
        houseId = getIntent().getStringExtra(HOUSEID);
        contextId = getIntent().getStringExtra("contextId");

        // A logged-in user signs up with the stored mobile number, which cannot be edited, and the
        // verification row is hidden; otherwise the number must be typed and verified.
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            mobile.setText(UserProfile.instance().getMobile());
            mobile.setEnabled(false);
            verifyLayout.setVisibility(View.GONE);
        } else {
            verifyLayout.setVisibility(View.VISIBLE);
            verifyTV.setText(context.getResources().getString(R.string.bbs_register_getcode));
            mobile.setEnabled(true);
            mobile.setText("");
        }

        // Used for both the deadline and the tour date, which the data gives in seconds and which
        // are multiplied by 1000 to form a Date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        // Entries are handled in list order, and a later entry of the same type overwrites the ids
        // and texts set by an earlier one.
        if (activedata != null && activedata.size() > 0) {

            for (int i = 0; i < activedata.size(); i++) {


                // Each branch reads getAdl().get(0), so every listed promotion must carry at least
                // one detail entry.
                if ("group".equals(activedata.get(i).getE_type())) {
                    qzt_layout.setVisibility(View.VISIBLE);
                    QZTDesc.setText(String.format(context.getResources().getString(R.string.text_qzt_desc), activedata.get(i).getAdl().get(0).getE_join()));
                    groupId = String.valueOf(activedata.get(i).getAdl().get(0).getE_id());

                }

                if ("taofanghui".equals(activedata.get(i).getE_type())) {
                    taofanghuiId = String.valueOf(activedata.get(i).getAdl().get(0).getE_id());
                    tfh_layout.setVisibility(View.VISIBLE);
                    TFHDiscountDetail.setText(String.format(context.getResources().getString(R.string.text_tlf_desc), activedata.get(i).getAdl().get(0).getE_title()));
                    try {
                        // e_endtime is a seconds value; for example 1000 seconds becomes new
                        // Date(1000000 ms) and is shown as year, month and day only.
                        TFHDeadLine.setText(getResources().getString(R.string.tfh_sign_deadLine) + dateFormat.format(new Date(1000L * activedata.get(i).getAdl().get(0).getE_endtime())));
                    } catch (NumberFormatException e) {
                        TFHDeadLine.setText(getResources().getString(R.string.tfh_sign_deadLine) + "未知");
                    }
                    TFHCountJoined.setText(String.format(context.getResources().getString(R.string.text_tlf_count_signed), activedata.get(i).getAdl().get(0).getE_join()));
                }

                // yykf and bespeak share the same section. The last one of the two in the list
                // decides yydc and whether the date field is visible.
                if ("yykf".equals(activedata.get(i).getE_type())) {
                    yydc = false;
                    yykfId = houseId;
                    yykf_layout.setVisibility(View.VISIBLE);
                    YYKFDesc.setText(activedata.get(i).getAdl().get(0).getE_title());
                    YYKFDateSign.setVisibility(View.GONE);

                }

                if ("bespeak".equals(activedata.get(i).getE_type())) {
                    yydcId = houseId;
                    yydc = true;
                    yykf_layout.setVisibility(View.VISIBLE);
                    YYKFDateSign.setVisibility(View.VISIBLE);
                    YYKFDesc.setText(activedata.get(i).getAdl().get(0).getE_title());
                }

                // A kft entry hides the yykf section, so a yykf or bespeak entry is shown only if
                // it comes after the kft entry in the list.
                if ("kft".equals(activedata.get(i).getE_type())) {
                    kftId = String.valueOf(activedata.get(i).getAdl().get(0).getE_id());
                    kftCall = String.valueOf(activedata.get(i).getAdl().get(0).getE_tel());
                    yykf_layout.setVisibility(View.GONE);
                    kft_layout.setVisibility(View.VISIBLE);
                    KFTLine.setText(String.format(context.getResources().getString(R.string.text_kft_line), activedata.get(i).getAdl().get(0).getE_title()));
                    // One second is added before formatting, so an end time at 23:59:59 shows as
                    // the following calendar day; the clock time is always the fixed text 13:00.
                    KFTTime.setText(String.format(context.getResources().getString(R.string.text_kft_time), dateFormat.format(new Date(1000L * (activedata.get(i).getAdl().get(0).getE_endtime() + 1L)))) + "  13:00");
                    KFTCountJoined.setText(String.format(context.getResources().getString(R.string.text_kft_count_signed), activedata.get(i).getAdl().get(0).getE_join()));
                }
            }
        }
    }

    /**
     * Head counts sent with the yykf/bespeak request (signNo) and the kft request (kftSignNo);
     * both keep their value between submits.
     */
    int signNo = 0;
    int kftSignNo = 0;
    /**
     * Which promotions the current submit will send, rebuilt on every press of the submit button
     * and read by loginListener.
     */
    boolean tfhSign = false;
    boolean qztSign = false;
    boolean kftSign = false;
    boolean yykfSign = false;

    @Override
    public void onClick(View v) {
        // Each checkbox is toggled together with enabling or disabling its count field, and for
        // yykf also the date field, so an unticked promotion's inputs cannot be edited.
        int id = v.getId();
        if (id == R.id.yykf_sign_date) {
            selectDate();
        } else if (id == R.id.kft_line_watch) {
            if (!TextUtils.isEmpty(kftId)) {
                Intent intent = new Intent(NewHouseActSignUpActivity.this, LineEventDetailActivity.class);
                intent.putExtra("line_id", kftId);
                startActivity(intent);
            } else {
                showToast("暂无该看房团id");
            }
        } else if (id == R.id.kft_checkbox) {
            if (KFTCheckBox.isChecked()) {
                KFTCheckBox.setChecked(false);
                KFTNumberSign.setEnabled(false);
            } else {
                KFTCheckBox.setChecked(true);
                KFTNumberSign.setEnabled(true);
            }
        } else if (id == R.id.yykf_checkbox) {
            if (YYKFCheckBox.isChecked()) {
                YYKFCheckBox.setChecked(false);
                YYKFNumberSign.setEnabled(false);
                YYKFDateSign.setEnabled(false);
            } else {
                YYKFCheckBox.setChecked(true);
                YYKFNumberSign.setEnabled(true);
                YYKFDateSign.setEnabled(true);
            }
        } else if (id == R.id.tfh_check_layout) {
            if (TFHCheckBox.isChecked()) {
                TFHCheckBox.setChecked(false);
            } else {
                TFHCheckBox.setChecked(true);
            }
        } else if (id == R.id.qzt_check_layout) {
            if (QZTCheckBox.isChecked()) {
                QZTCheckBox.setChecked(false);
            } else {
                QZTCheckBox.setChecked(true);
            }
        } else if (id == R.id.kft_check_layout) {
            if (KFTCheckBox.isChecked()) {
                KFTCheckBox.setChecked(false);
                KFTNumberSign.setEnabled(false);
            } else {
                KFTCheckBox.setChecked(true);
                KFTNumberSign.setEnabled(true);
            }
        } else if (id == R.id.yykf_check_layout) {
            if (YYKFCheckBox.isChecked()) {
                YYKFCheckBox.setChecked(false);
                YYKFNumberSign.setEnabled(false);
                YYKFDateSign.setEnabled(false);
            } else {
                YYKFCheckBox.setChecked(true);
                YYKFNumberSign.setEnabled(true);
                YYKFDateSign.setEnabled(true);
            }
        } else if (id == R.id.send_verify_code) {
            // In the change-number state, a tap logs an analytics event, clears and unlocks the
            // mobile field and turns the button back into "get code".
            if (context.getResources().getString(R.string.change_mobile_number).equals(
                    verifyTV.getText())) {
                AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(),
                        "NewHouse-Detail-sell-01", null, contextId);
                verifyLayout.setVisibility(View.VISIBLE);
                verifyCode.setEnabled(false);
                verifyTV.setText(context.getResources().getString(R.string.bbs_register_getcode));
                mobile.setEnabled(true);
                mobile.setText("");
            } else {
                // The number must be non-empty and pass RegexUtil.isMobileNumber before any code
                // is requested.
                String tel = mobile.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    showToast(R.string.text_validate_mobile);
                    return;
                } else if (!RegexUtil.isMobileNumber(tel)) {
                    showToast(R.string.text_validate_mobile);
                    return;
                }
                verifyCode.setEnabled(true);
                // verifyTV is handed to the task together with the number, the shared dialog and
                // the DEFAULT type.
                new SmsCodeTask(context, tel, dialog, verifyTV, SmsCodeTaskType.DEFAULT).execute();
            }
        } else if (id == R.id.kft_call) {
            // Dials through TelUtil, tagged with "event" and the tour id, only when a tour phone
            // number was found in initData.
            if(!StringUtils.isEmpty(kftCall)){
               TelUtil.getCallIntent(kftCall,context,"event",kftId);
            }else{
                Toast.makeText(context,R.string.text_group_house_line_no_tel,Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.sign_btn) {
            // The values are captured before validation so that loginListener sees the same values
            // that passed the checks.
            subName = name.getText().toString().trim();
            subMobile = mobile.getText().toString().trim();
            subVerCode = verifyCode.getText().toString().trim();

            // 每次提交按当前勾选状态重新计算
            tfhSign = false;
            qztSign = false;
            kftSign = false;
            yykfSign = false;

            if (TFHCheckBox.isChecked()) {
                tfhSign = true;
            }
            if (QZTCheckBox.isChecked()) {
                qztSign = true;
            }
            // Head counts are checked before the name and the number, so a ticked promotion with
            // an empty count fails first.
            if (KFTCheckBox.isChecked()) {
                String KFtNumer = KFTNumberSign.getText().toString().trim();
                if (TextUtils.isEmpty(KFtNumer)) {
                    showToast("请输入人数");
                    return;
                }
                try {
                    // Only counts from 1 to 9 are stored. Any other number passes validation but
                    // leaves kftSignNo at its previous value, which starts at 0. The KFT count is
                    // kept apart from the YYKF count in signNo, so each request sends its own.
                    if (Integer.valueOf(KFtNumer) < 10 && Integer.valueOf(KFtNumer) > 0) {
                        kftSignNo = Integer.valueOf(KFtNumer);
                    }
                } catch (Exception e) {
                    signNo = 0;
                    showToast("人数要大于零");
                    return;
                }
                kftSign = true;
            }
            // As with the tour count, a value outside 1..9 keeps signNo's previous value; a
            // non-numeric value resets signNo to 0 and stops the submit.
            if (YYKFCheckBox.isChecked()) {
                final String YYKFNumer = YYKFNumberSign.getText().toString().trim();
                if (TextUtils.isEmpty(YYKFNumer)) {
                    showToast("请输入人数");
                    return;
                }
                try {
                    if (Integer.valueOf(YYKFNumer) < 10 && Integer.valueOf(YYKFNumer) > 0) {
                        signNo = Integer.valueOf(YYKFNumer);
                    }
                } catch (Exception e) {
                    signNo = 0;
                    showToast("人数要大于零");
                    return;
                }

                // Only a bespeak promotion needs a picked date; a plain yykf sign-up is marked
                // without one.
                if (yydc) {
                    if (TextUtils.isEmpty(selectDate)) {
                        showToast(R.string.title_appointment_date_tip);
                        return;
                    }
                    yykfSign = true;
                } else {
                    yykfSign = true;
                }
            }


            // Name and number are checked after the promotion inputs, and each failure moves focus
            // to the field at fault.
            if (TextUtils.isEmpty(subName)) {
                showToast(R.string.line_event_news_input_name);
                name.setText("");
                name.requestFocus();
                return;
            } else if (TextUtils.isEmpty(subMobile)) {
                showToast(R.string.text_housekeeper_input_telephone);
                mobile.requestFocus();
                return;
            }
            // The submit path uses RegexUtil.isTelFormat, which is not the isMobileNumber check
            // used before sending a code.
            if (!RegexUtil.isTelFormat(subMobile)) {
                showToast("请填写正确的手机号");
                mobile.requestFocus();
                return;
            }
            // A code is required only while the number is not yet verified, which is when the
            // button text is not change_mobile_number.
            if (!context.getResources().getString(R.string.change_mobile_number).equals(verifyTV.getText()) && TextUtils.isEmpty(subVerCode)) {
                showToast(R.string.text_captcha_hint);
                verifyCode.setText("");
                verifyCode.requestFocus();
                return;
            }

            // Login is skipped only when the change-number text is shown, and the activities are
            // submitted directly. Any other button text sends the number and code through
            // UserLoginTask first.
            if (context.getResources().getString(R.string.change_mobile_number).equals(verifyTV.getText())) {
                // Calls the success path straight away on this thread with the values captured
                // above.
                loginListener.loginSuccess();
            } else {
                new UserLoginTask(context, subMobile, subVerCode, "code", loginListener).execute();
            }
        }
    }


    /**
     * Runs after the login or directly from onClick, and turns the selection flags set in onClick
     * into requests.
     */
    UserLoginTask.LoginListener loginListener = new UserLoginTask.LoginListener() {
        @Override
        public void loginSuccess() {

            // The "at least one promotion" check happens only here, after a login has already been
            // attempted if one was needed.
            if (!tfhSign && !qztSign && !kftSign && !yykfSign) {
                showToast("请至少选择一项活动");
                return;
            }

            // Up to four independent requests go out, one for each ticked promotion; yykf and
            // bespeak send the listing id, the head count and, for bespeak only, the picked date.
            if (yykfSign) {
                if (yydc) {
                    new GroupRefectorTask(context, String.valueOf(yydcId), "bespeak", subName, subMobile, String.valueOf(signNo), selectDate).fetchData();
                } else {
                    new GroupRefectorTask(context, String.valueOf(yykfId), "yykf", subName, subMobile, String.valueOf(signNo), null).fetchData();
                }
            }
            if (tfhSign) {
                new GroupRefectorTask(context, String.valueOf(taofanghuiId), "taofanghui", subName, subMobile).fetchData();
            }
            if (qztSign) {
                new GroupRefectorTask(context, String.valueOf(groupId), "group", subName, subMobile).fetchData();
            }
            if (kftSign) {
                new GroupRefectorTask(context, String.valueOf(kftId), "kft", subName, subMobile, String.valueOf(kftSignNo), null).fetchData();
            }

            // The success toast and closing the screen depend only on DeviceUtil reporting a
            // network connection; if it reports none, the screen stays open and no message is
            // shown here.
            if (DeviceUtil.isNetConnect(context)) {
                showToast(R.string.user_sign_up_success);
                finish();
            }
        }

        @Override
        public void loginFailure(String str) {
            showToast(str);
        }
    };


    private void selectDate() {

        // A new dialog is made on every tap; the picked value replaces any earlier selection.
        SelectDateDialog dialog = new SelectDateDialog(this);
        dialog.setDateListener(new SelectDateDialog.SelectDateListener() {
            @Override
            public void selectedDate(String date, long milliTime) {

                // The raw milliseconds are kept for the bespeak request, while the dialog's
                // formatted date string is only shown in the field.
                selectDate = String.valueOf(milliTime);
                YYKFDateSign.setText(date);
            }
        });
        dialog.show();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, so a drag or a lift never hides the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                hideSoftInput(v.getWindowToken());
            }
        }
        // The event is always passed on, so the tapped view still gets its touch after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditView时没必要隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can cause hiding; a null focus or any other view returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. For example,
            // a field at left 40 with width 200 has right 240, and a tap at x 240 hides the
            // keyboard.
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

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideSoftInput(IBinder token) {
        // A null token means no window to act on, so the input method manager is not called.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}

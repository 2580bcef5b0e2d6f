/*
 * Shows a sign-up form for several kinds of house activity passed in through the intent, and sends
 * one request for each activity the user picks. initData reads the activity list, fills and shows
 * the matching panels, and keeps each activity's id in fields. onClick toggles the rows, checks
 * the input, and then either logs in with an SMS code through UserLoginTask or calls the shared
 * loginListener directly. loginListener starts a GroupTask for each activity whose flag the submit
 * step set, so the sign flags and counts written in onClick must be set before it runs. A touch
 * outside a focused text box hides the soft keyboard.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.ActionDetailList;
import com.jalrarix.newhouse.model.ActionList;
import com.jalrarix.newhouse.task.GroupTask;
import com.jalrarix.newhouse.task.user.SmsCodeTask;
import com.jalrarix.newhouse.task.user.UserLoginTask;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.lineevent.LineEventDetailActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.SelectDateDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 活动报名
 */
public class NewHouseActSignUpActivity extends BaseCommonActivity implements View.OnClickListener {
    /**
     * Intent extra keys: ACT_DATA carries a serializable List of ActionList, and HOUSEID carries
     * the house id that both reservation kinds send as their id.
     */
    public static final String ACT_DATA = "act_data";
    public static final String HOUSEID = "houseId";

    private NewHouseApplication application;
    private Context context;
    private List<ActionList> activedata;

    private EditText mobile;
    private EditText name;
    private EditText verifyCode;

    private TextView TFHDiscountDetail;
    private TextView TFHDeadLine;
    private TextView TFHCountJoined;

    private TextView QZTDesc;

    private TextView KFTLine;
    private TextView KFTTime;
    private TextView KFTCountJoined;
    private Button KFTLineWatch;
    private Button KFTCall;

    private TextView YYKFDesc;
    private TextView YYKFDateSign;

    private EditText KFTNumberSign;
    private EditText YYKFNumberSign;

    private CheckBox TFHCheckBox;
    private CheckBox QZTCheckBox;
    private CheckBox KFTCheckBox;
    private CheckBox YYKFCheckBox;

    private RelativeLayout TFHCheckLayout;
    private RelativeLayout QZTCheckLayout;
    private RelativeLayout KFTCheckLayout;
    private RelativeLayout YYKFCheckLayout;

    private LinearLayout tfh_layout;
    private LinearLayout qzt_layout;
    private LinearLayout kft_layout;
    private LinearLayout yykf_layout;

    private String subMobile;
    private String subName;
    private String subVerCode;

    private CustomProgressDialog dialog;

    private TextView verifyTV;
    private LinearLayout verifyLayout;

    private HeadNavigateView head_view;

    /**
     * Activity ids filled by initData from the first detail entry of each matching activity type,
     * then sent by loginListener.
     */
    private String taofanghuiId;
    private String groupId;
    private String kftId;
    private String yykfId, yydcId;
    private String houseId;
    private String kftCall;
    private String contextId;

    /**
     * The date picked in the dialog, kept as the picker's long value in text form; a bespeak
     * sign-up is refused while it is empty.
     */
    private String selectDate;
    /**
     * True when the reservation panel is in bespeak mode, which shows the date field and changes
     * the request type. Whichever yykf or bespeak entry comes last in the list decides its value.
     */
    private boolean yydc = false;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_house_act_sign_up);
        // The activity itself serves as the context for resources, dialogs, toasts and the
        // background tasks.
        context = this;
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        View.OnClickListener finish = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // The left button of the header closes the screen.
        head_view.getBtn_left().setOnClickListener(finish);
        //checkbox
        TFHCheckBox = (CheckBox) findViewById(R.id.tfh_checkbox);
        QZTCheckBox = (CheckBox) findViewById(R.id.qzt_checkbox);
        KFTCheckBox = (CheckBox) findViewById(R.id.kft_checkbox);
        YYKFCheckBox = (CheckBox) findViewById(R.id.yykf_checkbox);
        //checklayout
        TFHCheckLayout = (RelativeLayout) findViewById(R.id.tfh_check_layout);
        // The whole row is clickable, so tapping anywhere in it toggles its checkbox in onClick.
        TFHCheckLayout.setOnClickListener(this);
        QZTCheckLayout = (RelativeLayout) findViewById(R.id.qzt_check_layout);
        QZTCheckLayout.setOnClickListener(this);
        KFTCheckLayout = (RelativeLayout) findViewById(R.id.kft_check_layout);
        KFTCheckLayout.setOnClickListener(this);
        YYKFCheckLayout = (RelativeLayout) findViewById(R.id.yykf_check_layout);
        YYKFCheckLayout.setOnClickListener(this);
        //tfh
        tfh_layout = (LinearLayout) findViewById(R.id.tfh_layout);
        TFHDiscountDetail = (TextView) findViewById(R.id.tfh_discount_detail);
        TFHDeadLine = (TextView) findViewById(R.id.tfh_discount_deadline);
        TFHCountJoined = (TextView) findViewById(R.id.tfh_discount_joined);
        //qzt
        qzt_layout = (LinearLayout) findViewById(R.id.qzt_layout);
        QZTDesc = (TextView) findViewById(R.id.qzt_desc);
        //kft
        kft_layout = (LinearLayout) findViewById(R.id.kft_layout);
        KFTLine = (TextView) findViewById(R.id.kft_line);
        KFTTime = (TextView) findViewById(R.id.kft_time);
        KFTCountJoined = (TextView) findViewById(R.id.kft_count_joined);
        KFTNumberSign = (EditText) findViewById(R.id.kft_number_input);
        KFTLineWatch = (Button) findViewById(R.id.kft_line_watch);
        KFTLineWatch.setOnClickListener(this);
        KFTCall = (Button) findViewById(R.id.kft_call);
        KFTCall.setOnClickListener(this);
        //yykf
        yykf_layout = (LinearLayout) findViewById(R.id.yykf_layout);
        YYKFDesc = (TextView) findViewById(R.id.yykf_desc);
        YYKFDateSign = (TextView) findViewById(R.id.yykf_sign_date);
        YYKFDateSign.setOnClickListener(this);
        YYKFNumberSign = (EditText) findViewById(R.id.yykf_sign_number);
        //公共区域：姓名、手机号码、验证码
        name = (EditText) findViewById(R.id.sign_up_name);
        mobile = (EditText) findViewById(R.id.sign_up_mobile);
        verifyTV = (TextView) findViewById(R.id.send_verify_code);
        verifyTV.setOnClickListener(this);
        verifyCode = (EditText) findViewById(R.id.sign_up_verify);
        verifyLayout = (LinearLayout) findViewById(R.id.verify_layout);
        //提交按钮
        findViewById(R.id.sign_btn).setOnClickListener(this);
        KFTNumberSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "0" is cleared, so a count cannot start with zero. Typing "1" and then
                // "0" leaves "10", which the 1 to 9 check on submit does not store.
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
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Weighs the name as it is typed: ASCII characters count 1 and all other chars
                // count 2.
                int dindex = 0;
                int count = 0;
                // Counts the whole current text, including any characters this edit is about to
                // replace, and stops as soon as the weight passes 16.
                while (count <= 16 && dindex < dest.length()) {
                    char c = dest.charAt(dindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }
                if (count > 16) {
                    // When the existing text already weighs more than 16, the result is the
                    // existing text up to the character before the one that crossed the limit, and
                    // it is returned in place of the new input.
                    return dest.subSequence(0, dindex - 1);
                }
                int sindex = 0;
                // New characters are added one at a time. Example: with 14 ASCII characters
                // present, typing "中文" brings count to 16 after 中 and to 18 after 文, leaving
                // sindex at 2.
                while (count <= 16 && sindex < source.length()) {
                    char c = source.charAt(sindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }
                if (count > 16) {
                    // Going over drops the last counted character. In the example sindex becomes
                    // 1, so only "中" is inserted and the limit toast is shown.
                    sindex--;
                    showToast("已达到最大字数限制");
                }
                return source.subSequence(0, sindex);
            }
        };
        name.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    protected void initData() {
        dialog = new CustomProgressDialog(context, R.style.dialog);
        dialog.setResId(R.string.text_getting_loading);
        // Unchecked cast of the serialized list. When the list is null or empty, every panel keeps
        // its visibility from the layout.
        activedata = (List<ActionList>) getIntent().getSerializableExtra(ACT_DATA);
        houseId = getIntent().getStringExtra(HOUSEID);
        contextId = getIntent().getStringExtra("contextId");
        application = (NewHouseApplication) getApplication();
        //登陆过头设置电话号码
        if (!TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
            mobile.setText(((NewHouseApplication) mApplication).userProfile.getMobile());
            mobile.setEnabled(false);
            verifyLayout.setVisibility(View.GONE);
        } else {
            verifyLayout.setVisibility(View.VISIBLE);
            verifyTV.setText(context.getResources().getString(R.string.bbs_register_getcode));
            mobile.setEnabled(true);
            mobile.setText("");
        }
        // Formats dates as year, month and day with Chinese unit characters, for the deadline and
        // tour date texts.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        //活动数据
        if (activedata != null && activedata.size() > 0) {
            // Each entry is matched by its type string, and only the first item of its detail list
            // is read, so every matched entry needs at least one detail.
            for (int i = 0; i < activedata.size(); i++) {
                //群组团
                if ("group".equals(activedata.get(i).getE_type())) {
                    qzt_layout.setVisibility(View.VISIBLE);
                    QZTDesc.setText(String.format(context.getResources().getString(R.string.text_qzt_desc), activedata.get(i).getAdl().get(0).getE_join()));
                    groupId = String.valueOf(activedata.get(i).getAdl().get(0).getE_id());
                }
                //淘房惠
                if ("taofanghui".equals(activedata.get(i).getE_type())) {
                    taofanghuiId = String.valueOf(activedata.get(i).getAdl().get(0).getE_id());
                    tfh_layout.setVisibility(View.VISIBLE);
                    TFHDiscountDetail.setText(String.format(context.getResources().getString(R.string.text_tlf_desc), activedata.get(i).getAdl().get(0).getE_title()));
                    try {
                        TFHDeadLine.setText(getResources().getString(R.string.tfh_sign_deadLine)
                                + simpleDateFormat.format(new Date(activedata.get(i).getAdl().get(0).getE_endtime() * 1000L)));
                    } catch (NumberFormatException e) {
                        TFHDeadLine.setText(getResources().getString(R.string.tfh_sign_deadLine)
                                + "未知");
                    }
                    TFHCountJoined.setText(String.format(context.getResources().getString(R.string.text_tlf_count_signed), activedata.get(i).getAdl().get(0).getE_join()));
                }
                //预约开放
                if ("yykf".equals(activedata.get(i).getE_type())) {
                    // yykf and bespeak share one panel. Whichever of them comes later in the list
                    // sets yydc and whether the date field is visible.
                    yydc = false;
                    yykfId = houseId;
                    yykf_layout.setVisibility(View.VISIBLE);
                    YYKFDesc.setText(activedata.get(i).getAdl().get(0).getE_title());
                    YYKFDateSign.setVisibility(View.GONE);
                }
                //预约带看
                if ("bespeak".equals(activedata.get(i).getE_type())) {
                    yydcId = houseId;
                    yydc = true;
                    yykf_layout.setVisibility(View.VISIBLE);
                    YYKFDateSign.setVisibility(View.VISIBLE);
                    YYKFDesc.setText(activedata.get(i).getAdl().get(0).getE_title());
                }
                //看房团
                if ("kft".equals(activedata.get(i).getE_type())) {
                    kftId = String.valueOf(activedata.get(i).getAdl().get(0).getE_id());
                    kftCall = String.valueOf(activedata.get(i).getAdl().get(0).getE_tel());
                    // The kft entry hides the reservation panel. A yykf or bespeak entry before it
                    // in the list ends up hidden, while one after it shows the panel again.
                    yykf_layout.setVisibility(View.GONE);
                    kft_layout.setVisibility(View.VISIBLE);
                    KFTLine.setText(String.format(context.getResources().getString(R.string.text_kft_line), activedata.get(i).getAdl().get(0).getE_title()));
                    // One second is added before formatting, so an end time at 23:59:59 is shown
                    // as the next day. The fixed "  13:00" text is appended after the formatted
                    // date.
                    KFTTime.setText(String.format(context.getResources().getString(R.string.text_kft_time), simpleDateFormat.format(new Date((activedata.get(i).getAdl().get(0).getE_endtime() + 1) * 1000L))) + "  13:00");
                    KFTCountJoined.setText(String.format(context.getResources().getString(R.string.text_kft_count_signed), activedata.get(i).getAdl().get(0).getE_join()));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.yykf_sign_date) {
            selectDate();
        } else if (id == R.id.kft_line_watch) {
            //路线详情
            if (!TextUtils.isEmpty(kftId)) {
                Intent intentLine = new Intent(this, LineEventDetailActivity.class);
                intentLine.putExtra("line_id", kftId);
                startActivity(intentLine);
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
            // Tapping the row toggles the checkbox and enables the count input with it, so a count
            // can only be typed while the tour is selected.
            if (KFTCheckBox.isChecked()) {
                KFTCheckBox.setChecked(false);
                KFTNumberSign.setEnabled(false);
            } else {
                KFTCheckBox.setChecked(true);
                KFTNumberSign.setEnabled(true);
            }
        } else if (id == R.id.yykf_check_layout) {
            // Same toggle for the reservation row; the date field is enabled and disabled together
            // with the count.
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
            //获取验证码
            if (context.getResources().getString(R.string.change_mobile_number).equals(verifyTV.getText())) {
                AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(),
                        "NewHouse-Detail-sell-01", null, contextId);
                verifyLayout.setVisibility(View.VISIBLE);
                verifyCode.setEnabled(false);
                verifyTV.setText(context.getResources().getString(R.string.bbs_register_getcode));
                mobile.setEnabled(true);
                mobile.setText("");
            } else {
                // This local String shadows the field; this.mobile is still the EditText.
                String mobile = this.mobile.getText().toString().trim();
                if (mobile != null && !TextUtils.isEmpty(mobile)) {
                    //检验手机号
                    if (!RegexUtil.isMobileNumber(mobile)) {
                        showToast(R.string.text_validate_mobile);
                    } else {
                        // The code input is enabled before SmsCodeTask runs, and the task receives
                        // the progress dialog and the label view.
                        verifyCode.setEnabled(true);
                        SmsCodeTask smsCodeTask = new SmsCodeTask(context, mobile, dialog, verifyTV);
                        smsCodeTask.execute();
                    }
                } else {
                    showToast(R.string.text_validate_mobile);
                }
            }
        } else if (id == R.id.kft_call) {
            if (!StringUtils.isEmpty(kftCall)) {
                // TelUtil receives the number together with the "event" tag and the tour id.
                TelUtil.getCallIntent(kftCall, context, "event", kftId);
            } else {
                Toast.makeText(context, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.sign_btn) {
            subName = name.getText().toString().trim();
            subMobile = mobile.getText().toString().trim();
            subVerCode = verifyCode.getText().toString().trim();
            // The flags are reset on every submit, so a box unticked since the last try is not
            // sent again.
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
            // The counts are checked before the name and mobile, so a missing count is reported
            // first and stops the submit.
            if (KFTCheckBox.isChecked()) {
                String signNumber = KFTNumberSign.getText().toString().trim();
                if (TextUtils.isEmpty(signNumber)) {
                    showToast("请输入人数");
                    return;
                } else {
                    try {
                        // Only counts from 1 to 9 are stored. A number outside that range still
                        // counts as signed up, and kftSignNo keeps its last value. Text that is not a
                        // number stops the submit.
                        if (Integer.valueOf(signNumber) < 10 && Integer.valueOf(signNumber) > 0) {
                            kftSignNo = Integer.valueOf(signNumber);
                        }
                    } catch (Exception e) {
                        signNo = 0;
                        showToast("人数要大于零");
                        return;
                    }
                    kftSign = true;
                }
            }
            // The reservation count is kept in signNo, apart from the group tour count, so each
            // request sends its own number.
            if (YYKFCheckBox.isChecked()) {
                String signNumber = YYKFNumberSign.getText().toString().trim();
                if (TextUtils.isEmpty(signNumber)) {
                    showToast("请输入人数");
                    return;
                } else {
                    try {
                        if (Integer.valueOf(signNumber) < 10 && Integer.valueOf(signNumber) > 0) {
                            signNo = Integer.valueOf(signNumber);
                        }
                    } catch (Exception e) {
                        signNo = 0;
                        showToast("人数要大于零");
                        return;
                    }
                    // In bespeak mode a date must be chosen before the reservation counts as
                    // selected.
                    if (yydc) {
                        if (!TextUtils.isEmpty(selectDate)) {
                            yykfSign = true;
                        } else {
                            showToast(R.string.title_appointment_date_tip);
                            return;
                        }
                    } else {
                        yykfSign = true;
                    }
                }
            }
            //检验姓名
            if (TextUtils.isEmpty(subName)) {
                showToast(R.string.line_event_news_input_name);
                name.setText("");
                name.requestFocus();
            } else if (!TextUtils.isEmpty(subMobile)) {
                //检验手机号
                if (!RegexUtil.isTelFormat(subMobile)) {
                    showToast("请填写正确的手机号");
                    mobile.requestFocus();
                } else if (!context.getResources().getString(R.string.change_mobile_number).equals(verifyTV.getText()) && TextUtils.isEmpty(subVerCode)) {
                    //检验验证码
                    showToast(R.string.text_captcha_hint);
                    verifyCode.setText("");
                    verifyCode.requestFocus();
                } else if (context.getResources().getString(R.string.change_mobile_number).equals(verifyTV.getText())) {
                    // While the label shows the change-mobile text, the login is skipped and the
                    // sign-ups go straight to loginSuccess.
                    loginListener.loginSuccess();
                } else {
                    // Otherwise the task logs in with the number and the code. On success,
                    // loginListener sends the sign-ups using the values captured above.
                    new UserLoginTask(context, subMobile, subVerCode, "code", loginListener).execute();
                }
            } else {
                showToast(R.string.text_housekeeper_input_telephone);
                mobile.requestFocus();
            }
        }
    }

    /**
     * Written by the submit branch of onClick and read by loginListener. The flags say which
     * activities to send, signNo holds the reservation count and kftSignNo the group tour count.
     */
    boolean tfhSign = false;
    boolean qztSign = false;
    boolean kftSign = false;
    boolean yykfSign = false;
    int signNo = 0;
    int kftSignNo = 0;

    /**
     * Runs after a successful code login, or directly from submit when no login is needed.
     */
    UserLoginTask.LoginListener loginListener = new UserLoginTask.LoginListener() {
        @Override
        public void loginSuccess() {
            // The at-least-one check happens only here, after login, so a user with nothing
            // selected is still logged in first.
            if (!tfhSign && !qztSign && !kftSign && !yykfSign) {
                showToast("请至少选择一项活动");
            } else {
                // Each selected activity gets its own GroupTask on the thread pool, so the
                // requests run in parallel and none waits for another. The taofanghui and group
                // requests carry no count or date.
                if (yykfSign) {
                    if (yydc) {
                        GroupTask task = new GroupTask(context, application, String.valueOf(yydcId), "bespeak", subName, subMobile, String.valueOf(signNo), selectDate);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                    } else {
                        GroupTask task = new GroupTask(context, application, String.valueOf(yykfId), "yykf", subName, subMobile, String.valueOf(signNo), null);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                    }
                }
                if (tfhSign) {
                    GroupTask task = new GroupTask(context, application, String.valueOf(taofanghuiId), "taofanghui", subName, subMobile);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
                if (qztSign) {
                    GroupTask task = new GroupTask(context, application, String.valueOf(groupId), "group", subName, subMobile);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
                if (kftSign) {
                    GroupTask task = new GroupTask(context, application, String.valueOf(kftId), "kft", subName, subMobile, String.valueOf(kftSignNo), null);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
                // The success toast and finish depend only on the network being connected at this
                // moment, not on the tasks, which are still running. Offline, the screen stays
                // open and shows nothing here.
                if (DeviceUtil.isNetConnect(context)) {
                    showToast(R.string.user_sign_up_success);
                    finish();
                }
            }
        }

        @Override
        public void loginFailure(String msg) {
            showToast(msg);
        }
    };

    /**
     * 选择时间
     */
    private void selectDate() {
        // This local dialog is the date picker and shadows the progress dialog field.
        SelectDateDialog dialog = new SelectDateDialog(this);
        dialog.setDateListener(new SelectDateDialog.SelectDateListener() {
            @Override
            public void selectedDate(String dateStr, long date) {
                // The picker's long value is stored as text for the bespeak request, and its
                // formatted string is shown in the date field.
                selectDate = String.valueOf(date);
                YYKFDateSign.setText(dateStr);
            }
        });
        dialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a press is checked, and the focused view is tested before the event is passed on,
        // so the touch still reaches its target afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {

                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * rectangle in the window. The strict comparisons make a touch exactly on an edge count as
     * outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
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

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // The token is null when the focused view is not attached to a window, and then the
        // keyboard is left as it is.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

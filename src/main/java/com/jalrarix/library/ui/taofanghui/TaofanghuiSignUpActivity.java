/*
 * Shows a sign-up form for a TaoFangHui offer, which comes either as an intent extra or, when only
 * a house id is passed, from GetTaofanghuiTask, which stores the result and re-runs initData. The
 * send-code button checks the mobile number, builds a fresh 60-second TimeCount and calls getCode,
 * whose callbacks start the countdown on success or cancel it on failure. The sign button checks
 * name, mobile and code, logs an analytics click, then sends mobile and code to the server and
 * hands a successful result to GroupRefectorTask. The offer, the progress dialog, the countdown
 * timer and the last error message are fields shared by these callbacks. A touch outside the
 * focused EditText hides the soft keyboard.
 */
package com.jalrarix.library.ui.taofanghui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GroupRefectorTask;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.TaoFangHui;
import com.jalrarix.taofang.net.http.TaofanghuiUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;

public class TaofanghuiSignUpActivity extends BaseCommonActivity implements View.OnClickListener {

    public static final String TAG = "TaofanghuiSignUpActivity";


    /**
     * Progress dialog shown before the verification-code request; the result and error callbacks
     * of both request tasks dismiss it when it is non-null.
     */
    private CustomProgressDialog dialog;
    /**
     * Holds the most recent failure text: either "failure" or the server message from a rejected
     * request.
     */
    private String errorMsg = "ErrorMsg";
    /**
     * Stays null until initData finds it missing and GetTaofanghuiTask fills it in; onClick and
     * the button handlers dereference it, so they rely on it having been loaded.
     */
    TaoFangHui taofanghui = null;
    private HeadNavigateViewNew head_view;

    private TextView titleTv;
    private TextView titleTvNo;
    private TextView saleTv;
    private TextView houseTv;
    private TextView endLineTv;
    private TextView consultPhoneTV;

    private EditText name;//姓名
    private EditText mobile;//电话
    private EditText verifyCode;//验证码

    private TextView verifyTv;//请求验证码

    /**
     * Intent extra keys: the serialized offer, the house id used to fetch the offer when no offer
     * is passed, and whether the house title may be tapped.
     */
    public static final String DATAINFO = "TFHDetail";
    public static final String DATA_HOUSE_ID = "house_id";
    public static final String NEWHOUSE_CLICKABLE = "newhouse_clickable";
    private String houseId = "";
    /**
     * Read from the intent with a default of true, so the title is clickable unless the caller
     * passes false.
     */
    private boolean newhouseClick;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_taofanghui_sign_up);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        dialog = new CustomProgressDialog(this, R.style.dialog);
        dialog.setResId(R.string.text_getting_loading);

        // The offer extra takes priority; the house id is used only when the offer extra is
        // absent, as decided in initData.
        taofanghui = (TaoFangHui) getIntent().getSerializableExtra(DATAINFO);
        houseId = getIntent().getStringExtra(DATA_HOUSE_ID);
        newhouseClick = getIntent().getBooleanExtra(NEWHOUSE_CLICKABLE, true);

        head_view = (HeadNavigateViewNew) this.findViewById(R.id.head_view);
        head_view.setTvTitleText("申请报名");
        head_view.getBtn_left().setOnClickListener(v -> TaofanghuiSignUpActivity.this.finish());
        titleTv = (TextView) this.findViewById(R.id.sign_up_title);
        titleTvNo = (TextView) findViewById(R.id.sign_up_title_no);
        saleTv = (TextView) this.findViewById(R.id.sign_up_sale);
        houseTv = (TextView) this.findViewById(R.id.sign_up_house);
        endLineTv = (TextView) this.findViewById(R.id.sign_up_end_line);
        consultPhoneTV = (TextView) this.findViewById(R.id.sign_up_consult_phone);
        name = (EditText) this.findViewById(R.id.sign_up_name);
        mobile = (EditText) this.findViewById(R.id.sign_up_num);
        verifyCode = (EditText) this.findViewById(R.id.sign_up_verify);
        verifyTv = (TextView) this.findViewById(R.id.send_verify_code);

        // Two title views are laid out, and only one is visible at a time; only the clickable one
        // gets a listener, so the sign_up_title branch of onClick can fire only when newhouseClick
        // is true.
        if (newhouseClick) {
            titleTv.setVisibility(View.VISIBLE);
            titleTvNo.setVisibility(View.GONE);
            titleTv.setOnClickListener(this);
        } else {
            titleTv.setVisibility(View.GONE);
            titleTvNo.setVisibility(View.VISIBLE);
        }
        verifyTv.setOnClickListener(this);
        consultPhoneTV.setOnClickListener(this);
        this.findViewById(R.id.sign_btn).setOnClickListener(this);

        // Caps the name at 12 characters: the existing text outside the replaced range and the
        // incoming text are counted one unit per character, ASCII or not, and the incoming text is
        // cut to fit what is left.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            //当前条数
            int dindex = 0;
            int count = 0;

            // Counts existing characters left of and right of the replaced range dstart..dend;
            // dindex is incremented before the check, so the character at 0-based index dindex-1
            // is skipped when dstart <= index < dend. Counting stops as soon as the count passes
            // 12.
            while (count <= 12 && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                if (dindex > dstart && dindex <= dend) continue;
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 1;
                }
            }

            // Existing text alone already exceeds 12, so the first dindex-1 characters of the
            // current text are returned in place of the input.
            if (count > 12) {
                return dest.subSequence(0, dindex - 1);
            }

            int sindex = 0;
            while (count <= 12 && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 1;
                }
            }

            // The loop above stops on the character that pushed the count to 13, so stepping back
            // one drops it. Example: 10 kept characters and input "abcd" count 11, 12, 13 with
            // sindex 3; sindex becomes 2 and only "ab" is accepted. With 12 kept characters, any
            // input yields an empty string.
            if (count > 12) {
                showToast("您输入的名称过长，请重新输入");
                sindex--;
            }

            return source.subSequence(0, sindex);
        };
        name.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void initData() {

        // Without an offer, the activity either fetches it by house id (the task calls initData
        // again once it has it) or closes when there is nothing to fetch; the early return keeps
        // the view-filling code below from running on a null offer.
        if (taofanghui == null) {
            if (!TextUtils.isEmpty(houseId)) {
                new GetTaofanghuiTask(this).execute();
            } else {
                finish();
            }
            return;
        }


        // The mobile field is prefilled only for a signed-in user, judged by a non-empty user id;
        // otherwise it is cleared.
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            mobile.setText(UserProfile.instance().getMobile());
        } else {
            mobile.setText("");
        }


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        // Writes the house name into whichever title view initView made visible.
        if (newhouseClick) {
            titleTv.setText(taofanghui.getHousesName());
        } else {
            titleTvNo.setText(taofanghui.getHousesName());
        }
        saleTv.setText(getResources().getString(R.string.tfh_discount_detail) + taofanghui.getSubTitle());
        houseTv.setText(getResources().getString(R.string.tfh_discount_building) + taofanghui.getHousesRange());
        // If building the deadline text throws NumberFormatException, the deadline label shows an
        // "unknown" suffix instead of a date.
        try {
            endLineTv.setText(getResources().getString(R.string.tfh_sign_deadLine)
                    + simpleDateFormat.format(new Date(taofanghui.getEndTime())));
        } catch (NumberFormatException e) {
            endLineTv.setText(getResources().getString(R.string.tfh_sign_deadLine) + "未知");
        }

        // With no telephone, the label shows a "none" suffix and is disabled, so the consult-phone
        // branch of onClick is not reached with an empty number.
        if (!TextUtils.isEmpty(taofanghui.getTelephone())) {
            consultPhoneTV.setText(getResources().getString(R.string.tfh_query_tel) + taofanghui.getTelephone());
        } else {
            consultPhoneTV.setText(getResources().getString(R.string.tfh_query_tel) + "暂无");
            consultPhoneTV.setEnabled(false);
        }

    }

    /**
     * Recreated on every send-code tap before the request starts; getCode's callbacks call start
     * or cancel on it, so it must be assigned before getCode runs.
     */
    private TimeCount time;

    /**
     * Countdown that locks the send-code button while it runs and unlocks it with a "re-verify"
     * label when it finishes.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            verifyTv.setText("重新验证");
            verifyTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            verifyTv.setClickable(false);
            // Integer division floors the remaining time, so 59500 ms shows as "59秒".
            verifyTv.setText(millisUntilFinished / 1000 + "秒");
        }
    }


    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sign_btn) {
            final String subName = name.getText().toString().trim();
            final String subMobile = mobile.getText().toString().trim();
            final String subVerCode = verifyCode.getText().toString().trim();

            // Checks run in order name, mobile, code, and stop at the first failure, moving focus
            // to the faulty field.
            if (TextUtils.isEmpty(subName)) {
                showToast(R.string.line_event_news_input_name);
                // A name made only of whitespace trims to empty, so the field is cleared of that
                // whitespace.
                name.setText("");
                name.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(subMobile)) {
                showToast(R.string.text_housekeeper_input_telephone);
                mobile.requestFocus();
                return;
            } else {
                // Submission checks the number with isTelFormat, while the send-code branch below
                // uses isMobileNumber.
                if (!RegexUtil.isTelFormat(subMobile)) {
                    showToast("请填写正确的手机号");
                    mobile.requestFocus();
                    return;
                }
            }
            if (TextUtils.isEmpty(subVerCode)) {
                showToast(R.string.text_captcha_hint);
                verifyCode.setText("");
                verifyCode.requestFocus();
                return;
            }

            // Logs the click under NewHouseDetailActivity's class name, with the offer's channel
            // and id joined as the label.
            AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(),"NewHouse-Detail-18",null,taofanghui.getChannel()+taofanghui.getId());


            new CommonAsyncTask<BaseRoot<String>>(this) {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public void onAfterDoInBackgroup(BaseRoot<String> result) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // A null result means no response body was obtained, including when
                    // onDoInBackgroup caught an exception.
                    if (result == null) {
                        showToast(R.string.text_failue_work);
                        errorMsg = "failure";
                    } else {
                        // A result code of 1 means the code was accepted; GroupRefectorTask then
                        // takes over with the offer id, the "taofanghui" type and the mobile
                        // number. Any other code shows the server's message.
                        if (result.getResult() == 1) {
                            new GroupRefectorTask(TaofanghuiSignUpActivity.this, taofanghui.getId(), "taofanghui",
                                    null, subMobile).fetchData();
                        } else {
                            errorMsg = result.getMsg();

                            showToast(errorMsg);
                        }
                    }
                }

                @Override
                protected void onNetworkUnavailable() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(TaofanghuiSignUpActivity.this, R.string.text_no_network,
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onParseError() {
                    super.onParseError();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                protected void onHttpRequestError() {
                    super.onHttpRequestError();
                    showToast(R.string.text_validate_timeout);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public BaseRoot<String> onDoInBackgroup() {// 后台任务
                    BaseRoot<String> result = null;
                    // Every exception from building or running the call is caught and the method
                    // returns null instead of throwing.
                    try {
                        result = RetrofitSingleton.create(TaofanghuiUrlService.class).getTFHAuthCode(subMobile, subVerCode).execute().body();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }
            }.execute();

        } else if (id == R.id.send_verify_code) {
            String sendPhone = mobile.getText().toString().trim();

            if (TextUtils.isEmpty(sendPhone)) {
                showToast(R.string.text_validate_mobile);
                return;
            }

            // Empty and malformed numbers show the same message and start no request or countdown.
            if (!RegexUtil.isMobileNumber(sendPhone)) {
                showToast(R.string.text_validate_mobile);
                return;
            }
            // Sixty seconds, ticking every second; the timer is only created here and started by
            // getCode after the server confirms the code was sent.
            time = new TimeCount(60000, 1000);

            dialog.show();
            getCode(sendPhone);

        } else if (id == R.id.sign_up_consult_phone) {
            TelUtil.getCallIntentNewHouse(taofanghui.getTelephone(), "", this, "house", "");

        } else if (id == R.id.sign_up_title) {
            // This local houseId shadows the field and comes from the offer, not from the intent
            // extra.
            String houseId = taofanghui.getNewHouseId();
            if (!TextUtils.isEmpty(houseId)) {
                Intent intent = NewHouseRefectorActivity.getActivityIntent(this, null);
                intent.putExtra("h_id", houseId);
                intent.putExtra("infoType", "");
                intent.putExtra("channel", taofanghui.getChannel());
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing NewHouseRefectorActivity in the task
                // and removes the activities above it instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    public void getCode(String mobile) {
        new CommonAsyncTask<BaseRoot<String>>(this) {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onAfterDoInBackgroup(BaseRoot<String> result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (result != null) {
                    if (result.getResult() == 1) {
                        showToast(getResources().getString(R.string.text_code_success));
                        // The countdown starts only after a confirmed send, and any old code in
                        // the input is cleared.
                        time.start();
                        verifyCode.setText("");
                    } else {
                        errorMsg = result.getMsg();
                        showToast(errorMsg);
                    }
                } else {
                    showToast(R.string.text_failue_work);
                    errorMsg = "failure";
                    // On failure the timer is cancelled and onFinish is called directly, so the
                    // button is re-enabled right away with its "re-verify" label; the same pair is
                    // repeated in each error callback below.
                    time.cancel();
                    time.onFinish();
                }
            }

            @Override
            protected void onNetworkUnavailable() {
                Toast.makeText(TaofanghuiSignUpActivity.this, R.string.text_no_network,
                        Toast.LENGTH_SHORT).show();
                time.cancel();
                time.onFinish();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            protected void onParseError() {
                super.onParseError();
                time.cancel();
                time.onFinish();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            protected void onHttpRequestError() {
                super.onHttpRequestError();
                showToast(R.string.text_validate_timeout);
                time.cancel();
                time.onFinish();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public BaseRoot<String> onDoInBackgroup() throws HtppApiException, HttpParseException, NetworkUnavailableException {// 后台任务
                Call<BaseRoot<String>> call = RetrofitSingleton.create(TaofanghuiUrlService.class).getTFHVerCode(mobile);
                try {
                    return call.execute().body();
                } catch (IOException e) {
                    // I/O failures from the call are rethrown as the declared HttpParseException.
                    throw new HttpParseException(e.getMessage());
                }
            }

        }.execute();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined; the event is always passed on to super, so hiding the
        // keyboard does not consume the touch.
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
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window bounds. The comparisons are strict, so a touch exactly on an edge counts as
        // outside. Any other focused view returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // A null token, meaning the view is not attached to a window, skips the call.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Loads the offer by the houseId field, with a loading message. The activity finishes when no
     * offer comes back or when any error callback fires, so the form is never left without an
     * offer.
     */
    private class GetTaofanghuiTask extends CommonAsyncTask<TaoFangHui> {

        public GetTaofanghuiTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(TaoFangHui result) {
            if (result != null) {
                // Storing the offer before calling initData lets initData pass its null check and
                // fill the views this time.
                taofanghui = result;
                initData();
            } else {
                finish();
            }
        }

        @Override
        public TaoFangHui onDoInBackgroup() throws IOException {
            TaoFangHui result = null;
            BaseRoot<ResultData<TaoFangHui>> res = RetrofitSingleton.create(TaofanghuiUrlService.class)
                    .getTaofanghuiInfo(houseId).execute().body();
            // The offer sits in the response body's data entity; a missing body or missing data
            // gives a null result, which finishes the activity.
            if (res != null && res.getData() != null) {
                result = res.getData().getEntity();
            }
            return result;
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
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

}

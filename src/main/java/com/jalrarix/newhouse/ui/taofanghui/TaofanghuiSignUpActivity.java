/*
 * Runs the sign-up form for a discount event: it shows the event's details, collects a name, phone
 * number and SMS code, and submits them. The event comes as a serialized TaoFangHui in the
 * launching intent; if that is absent, GetTaofanghuiTask loads it by house id and then calls
 * initData again to fill the screen. Requesting a code starts a 60-second TimeCount only after the
 * server accepts the request, and submitting checks the code before GroupTask registers the mobile
 * number for the event. Taps outside the focused input field also close the soft keyboard.
 */
package com.jalrarix.newhouse.ui.taofanghui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.TaoFangHui;
import com.jalrarix.newhouse.model.TaoFangHuiInfo;
import com.jalrarix.newhouse.task.GroupTask;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 淘房惠申请报名
 */
public class TaofanghuiSignUpActivity extends BaseCommonActivity implements View.OnClickListener {
    public static final String TAG = "TaofanghuiSignUpActivity";
    /**
     * Intent extra key for the Serializable TaoFangHui; when present, no network load is needed.
     */
    public static final String DATAINFO = "TFHDetail";
    /**
     * Fallback intent extra, used only when DATAINFO is missing, to fetch the event by house id.
     */
    public static final String DATA_HOUSE_ID = "house_id";
    private HeadNavigateView head_view;
    /**
     * Holds the most recent failure text: a server message, or "failure" when no result came back.
     */
    private String errorMsg = "ErrorMsg";
    /**
     * Stays null until set from the intent or by GetTaofanghuiTask; initData branches on this.
     */
    TaoFangHui taofanghui = null;

    private EditText name, mobile, verifyCode;
    private TextView verifyTv, titleTv, saleTv, houseTv, endLineTv, consultPhoneTV;
    /**
     * Recreated on every code request, so each request gets a fresh 60-second countdown.
     */
    private TimeCount time;
    private CustomProgressDialog dialog;
    /**
     * getStringExtra can replace this default with null; initData checks it with
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String houseId = "";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_taofanghui_sign_up);
    }

    @Override
    protected void initView() {
        dialog = new CustomProgressDialog(this, R.style.dialog);
        dialog.setResId(R.string.text_getting_loading);
        // The intent extras must be read here, before initData, which decides between showing the
        // data and fetching it.
        taofanghui = (TaoFangHui) getIntent().getSerializableExtra(DATAINFO);
        houseId = getIntent().getStringExtra(DATA_HOUSE_ID);

        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.setTvTitleText("申请报名");
        View.OnClickListener finish = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        head_view.getBtn_left().setOnClickListener(finish);
        titleTv = (TextView) findViewById(R.id.sign_up_title);//活动详情
        saleTv = (TextView) findViewById(R.id.sign_up_sale);//优惠力度
        houseTv = (TextView) findViewById(R.id.sign_up_house);//优惠楼盘
        endLineTv = (TextView) findViewById(R.id.sign_up_end_line);//截止时间
        consultPhoneTV = (TextView) findViewById(R.id.sign_up_consult_phone);
        name = (EditText) findViewById(R.id.sign_up_name);//姓名
        mobile = (EditText) findViewById(R.id.sign_up_num);//手机号
        verifyCode = (EditText) findViewById(R.id.sign_up_verify);//验证码
        verifyTv = (TextView) findViewById(R.id.send_verify_code);//发送验证码
        titleTv.setOnClickListener(this);
        verifyTv.setOnClickListener(this);
        consultPhoneTV.setOnClickListener(this);
        findViewById(R.id.sign_btn).setOnClickListener(this);
        // Limits the name to 16 units, where an ASCII character counts 1 and any other character
        // counts 2, so at most 8 Chinese characters fit.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int limit_len = 16;
                int count = 0;
                int destIndex = 0;
                //已有内容计数，非ASCII字符按2计
                for (; count <= limit_len && destIndex < dest.length(); destIndex++) {
                    if (dest.charAt(destIndex) < 128) {
                        count += 1;
                    } else {
                        count += 2;
                    }

                }
                if (count > limit_len) {
                    return dest.subSequence(0, destIndex - 1);
                }
                // Then adds the typed characters one at a time until the budget is exceeded. With
                // 14 units already used, typing "abc" gives 15, 16 and then 17, so the loop stops
                // with sourceIndex 3.
                int sourceIndex = 0;
                for (; count <= limit_len && sourceIndex < source.length(); sourceIndex++) {
                    if (source.charAt(sourceIndex) < 128) {
                        count += 1;
                    } else {
                        count += 2;
                    }

                }

                // The last character counted pushed the total over the limit, so it is dropped. In
                // the example sourceIndex falls to 2 and only "ab" is inserted. A single Chinese
                // character typed at 15 units leaves sourceIndex 0, so nothing is inserted.
                if (count > limit_len) {
                    showToast("已达到最大字数限制");
                    sourceIndex--;
                }

                // The returned prefix replaces the typed text, so only the part that fits is
                // inserted.
                return source.subSequence(0, sourceIndex);

            }
        };
        name.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void initData() {
        // With no event data there are two cases: fetch it by house id, or close the screen if
        // there is no id either.
        if (taofanghui == null) {
            if (!TextUtils.isEmpty(houseId)) {
                new GetTaofanghuiTask(this).execute();
            } else {
                finish();
            }
        } else {
            // A non-empty user id marks a signed-in user, whose stored mobile is filled in ahead
            // of time.
            String user_id = ((NewHouseApplication) mApplication).userProfile.getUserId();
            //如果user_id不为空，就把本地手机号设置进去。
            if (!TextUtils.isEmpty(user_id)) {
                mobile.setText(((NewHouseApplication) mApplication).userProfile.getMobile());
            } else {
                mobile.setText("");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            titleTv.setText(taofanghui.getHousesName());
            saleTv.setText(getResources().getString(R.string.tfh_discount_detail) + taofanghui.getSubTitle());
            houseTv.setText(getResources().getString(R.string.tfh_discount_building) + taofanghui.getHousesRange());
            // The end time is read as epoch milliseconds. Long.valueOf throws
            // NumberFormatException on null or non-numeric text, and that case shows "未知" instead.
            try {
                endLineTv.setText(getResources().getString(R.string.tfh_sign_deadLine)
                        + sdf.format(new Date(Long.valueOf(taofanghui.getEndTime()))));
            } catch (NumberFormatException e) {
                endLineTv.setText(getResources().getString(R.string.tfh_sign_deadLine) + "未知");
            }
            if (!TextUtils.isEmpty(taofanghui.getTelephone())) {
                consultPhoneTV.setText(getResources().getString(R.string.tfh_query_tel) + taofanghui.getTelephone());
            } else {
                consultPhoneTV.setText("暂无");
                // Disabling the view stops it from receiving clicks, so the dial action in onClick
                // never runs with an empty number.
                consultPhoneTV.setEnabled(false);
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_btn://验证按钮
                // The checks run in form order: name, then mobile, then code. The first one that
                // fails shows a toast, moves focus to that field and stops the submit.
                final String sumName = name.getText().toString().trim();
                final String subMobile = mobile.getText().toString().trim();
                final String subVerCode = verifyCode.getText().toString().trim();
                if (TextUtils.isEmpty(sumName)) {
                    showToast(R.string.line_event_news_input_name);
                    name.setText("");
                    name.requestFocus();
                    return;
                }
                if (!TextUtils.isEmpty(subMobile)) {//判断是否为电话号码
                    // Submission validates with isTelFormat, while the code request uses
                    // isMobileNumber.
                    if (!RegexUtil.isTelFormat(subMobile)) {
                        showToast("请填写正确的手机号");
                        mobile.requestFocus();
                        return;
                    }
                } else {
                    showToast(R.string.text_housekeeper_input_telephone);
                    mobile.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(subVerCode)) {
                    showToast(R.string.text_captcha_hint);
                    verifyCode.setText("");
                    verifyCode.requestFocus();
                    return;
                }

                // Records the click against the detail page's class name, labelled with the
                // event's channel joined to its id.
                AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-18", null, taofanghui.getChannel() + taofanghui.getId());
                //提交验证码请求
                new CommonAsyncTask<CommonResultInfo>(TaofanghuiSignUpActivity.this) {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    public void onAfterDoInBackgroup(CommonResultInfo commonResultInfo) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Only a result of 1 counts as a verified code. GroupTask then signs up
                        // the checked mobile for this event under the type "taofanghui".
                        if (commonResultInfo != null && commonResultInfo.getResult() == 1) {
                            new GroupTask(TaofanghuiSignUpActivity.this, (NewHouseApplication) mApplication, taofanghui.getId(), "taofanghui", null, subMobile).execute();
                        } else {
                            // No result falls back to a generic failure toast. Otherwise the
                            // server's message is shown.
                            if (commonResultInfo == null) {
                                showToast(R.string.text_failue_work);
                                errorMsg = "failure";
                            } else {
                                errorMsg = commonResultInfo.getMsg();
                                showToast(errorMsg);
                            }
                        }
                    }

                    @Override
                    protected void onNetworkUnavailable() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Toast.makeText(TaofanghuiSignUpActivity.this, R.string.text_no_network, Toast.LENGTH_SHORT)
                                .show();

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
                    public CommonResultInfo onDoInBackgroup() {
                        CommonResultInfo commonResultInfo = null;
                        try {
                            // Any exception is printed and swallowed, so this returns null, and
                            // the null branch in onAfterDoInBackgroup treats that as failure.
                            commonResultInfo = ((HttpApi) mApplication.getApi()).getTFHAuthCode(subMobile, subVerCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return commonResultInfo;
                    }
                }.execute();
                break;
            case R.id.send_verify_code://验证码按钮
                // This local variable hides the mobile field, so the field is reached through
                // this.mobile.
                String mobile = this.mobile.getText().toString().trim();//获取框中的手机号
                if (mobile == null || TextUtils.isEmpty(mobile)) {
                    showToast(R.string.text_validate_mobile);
                } else {

                    if (RegexUtil.isMobileNumber(mobile)) {
                        // The timer has to exist before getCode runs, because every callback of
                        // that task starts or cancels it. The dialog shown here is dismissed by
                        // each of those callbacks.
                        time = new TimeCount(60000, 1000);
                        dialog.show();
                        getCode(mobile);
                    } else {
                        showToast(R.string.text_validate_mobile);
                    }
                }
                break;

            case R.id.sign_up_consult_phone://淘房惠咨询电话
                // The phone number is not checked here; initData disables this view when no number
                // is present.
                TelUtil.getCallIntentNewHouse(taofanghui.getTelephone(), "", this, "house", "");
                break;
            case R.id.sign_up_title:
                // The detail page opens only when the event has a linked new-house id.
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of that activity forward and
                // clears the activities above it.
                String h_id = taofanghui.getNewHouseId();
                if (!(TextUtils.isEmpty(h_id))) {
                    Intent intent = new Intent(this, NewHouseDetailActivity.class);
                    intent.putExtra("h_id", h_id);
                    intent.putExtra("infoType", "");
                    intent.putExtra("channel", taofanghui.getChannel());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
        }
    }

    /**
     * 点击获得验证码
     */
    public void getCode(final String mobile) {
        new CommonAsyncTask<CommonResultInfo>(TaofanghuiSignUpActivity.this) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onAfterDoInBackgroup(CommonResultInfo commonResultInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (commonResultInfo != null) {
                    // The countdown starts only after the server confirms the code was sent, and
                    // any earlier code entry is cleared.
                    if (commonResultInfo.getResult() == 1) {
                        showToast(getResources().getString(R.string.text_code_success));
                        time.start();
                        verifyCode.setText("");
                    } else {
                        errorMsg = commonResultInfo.getMsg();
                        showToast(errorMsg);
                    }
                } else {
                    // Inside this branch commonResultInfo is always null, so only the
                    // generic-failure path runs.
                    if (commonResultInfo == null) {
                        showToast(R.string.text_failue_work);
                        errorMsg = "failure";
                    } else {
                        errorMsg = commonResultInfo.getMsg();
                        showToast(errorMsg);
                    }
                    // cancel stops any running countdown, and the direct onFinish call puts the
                    // button back to "重新验证" and makes it clickable so the user can retry.
                    time.cancel();
                    time.onFinish();
                }
            }

            @Override
            protected void onNetworkUnavailable() {
                Toast.makeText(TaofanghuiSignUpActivity.this, R.string.text_no_network, Toast.LENGTH_SHORT)
                        .show();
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
            public CommonResultInfo onDoInBackgroup() {
                CommonResultInfo commonResultInfo = null;
                try {
                    commonResultInfo = ((HttpApi) mApplication.getApi()).getTFHVerCode(mobile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return commonResultInfo;
            }
        }.execute();
    }


    /**
     * Drives the resend button. Each tick shows the whole seconds left and blocks clicks, and
     * onFinish makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            verifyTv.setText("重新验证");
            verifyTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            verifyTv.setClickable(false);
            // Integer division drops the fraction, so 45800 ms left shows "45秒".
            verifyTv.setText(millisUntilFinished / 1000 + "秒");

        }
    }


    /**
     * Loads the event by houseId when no event came with the intent. Any failure, or a reply
     * missing data or entity, closes the screen.
     */
    private class GetTaofanghuiTask extends CommonAsyncTask<TaoFangHuiInfo> {

        public GetTaofanghuiTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(TaoFangHuiInfo result) {
            if (result == null || result.getData() == null || result.getData().getEntity() == null) {
                finish();
            } else {
                // Storing the entity before calling initData makes initData take its display
                // branch this time instead of fetching again.
                taofanghui = result.getData().getEntity();
                initData();
            }

        }

        @Override
        public TaoFangHuiInfo onDoInBackgroup() throws IOException {
            // IOException is not caught here; it goes to CommonAsyncTask, whose error callbacks
            // below close the screen.
            return NewHouseApplication.getInstance().getApi().getTaofanghuiInfo(houseId);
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This is checked only on ACTION_DOWN, so one tap closes the keyboard once. The event is
        // always passed on to super, so the tapped view still gets it.
        if ((ev.getAction() == MotionEvent.ACTION_DOWN)) {
            View v1 = getCurrentFocus();
            if (isShouldHideInput(v1, ev)) {
                hideSoftInput(v1.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window bounds. A null or non-EditText focus returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            // getLocationInWindow gives window coordinates, the same frame as the event's getX and
            // getY at activity dispatch level.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. With left 40
            // and width 600, x = 640 hides the keyboard.
            if ((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard open if it was forced open with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

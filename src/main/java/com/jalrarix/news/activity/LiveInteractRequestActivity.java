/*
 * Collects one question for a live session and submits it. The caller's extras supply the live id,
 * project id, address and call_doctor. The form adds a question type from the radio group, the
 * question text, a nickname held under a width limit, a mobile number and an order flag. A
 * successful submit sets RESULT_OK so the list screen restarts polling, while both back paths
 * finish without a result. A touch outside the focused text field hides the keyboard.
 */
package com.jalrarix.news.activity;

import android.app.Activity;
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
import android.widget.RadioGroup;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.news.R;
import com.jalrarix.taofang.net.http.BaseUrlService;

/**
 * 【我要提问】
 */
public class LiveInteractRequestActivity extends BaseCommonActivity {
    private static final String TAG = "LiveInteractRequestActivity";
    /*
     * 预约状态 1 预约（默认），0 不预约
     * */
    private int isOrder = 1;
    private String louPanId;
    /*
     * （1户型 2 均价 3 交通 4设施周边 5其他） 默认户型
     * */
    private int requestType = 1;
    private String live_id, address, call_doctor;

    private HeadNavigateViewNew head_view;
    private EditText etRequest, etNickName, etMobile;
    private Button btnCommit;
    private CheckBox btnIsNick, btnIsOrder;
    private LinearLayout isNickLayout, isOrderLayout;
    private RadioGroup mRequestTypeGroup;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.live_interact_request_activity);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        mRequestTypeGroup = findViewById(R.id.radiogroup_requset_type);
        // Any id not listed, including no selection, falls back to type 1.
        mRequestTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.btn_model) {
                requestType = 1;
            } else if (checkedId == R.id.btn_price) {
                requestType = 2;
            } else if (checkedId == R.id.btn_location) {
                requestType = 3;
            } else if (checkedId == R.id.btn_provide) {
                requestType = 4;
            } else if (checkedId == R.id.btn_other) {
                requestType = 5;
            } else {
                requestType = 1;
            }
        });

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN and always passes the event on, so the tap still reaches the
        // view under the finger.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View mCurrentFocus = getCurrentFocus();
            if (isShouldHideInput(mCurrentFocus, ev)) {
                hideSoftInput(mCurrentFocus.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside it. The
     * edges come from getLocationInWindow plus width and height, and the comparisons are strict,
     * so a touch exactly on an edge counts as outside. Any other focused view, or none, keeps the
     * keyboard.
     */
    private boolean isShouldHideInput(View view, MotionEvent ev) {
        if (view != null && (view instanceof EditText)) {
            int leftPosition[] = {0, 0};
            view.getLocationInWindow(leftPosition);
            int left = leftPosition[0];
            int top = leftPosition[1];
            int right = left + view.getWidth();
            int score = top + view.getHeight();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < score) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder iBinder) {
        // A view not attached to a window has a null token, and then nothing is hidden.
        if (iBinder != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void initView() {
        live_id = getIntent().getStringExtra("live_id");
        louPanId = getIntent().getStringExtra("loupanid");
        address = getIntent().getStringExtra("address");
        call_doctor = getIntent().getStringExtra("call_doctor");
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        // The header's back button goes through onBackPressed, so it logs the same cancel event.
        head_view.getBtn_left().setOnClickListener(v -> onBackPressed());
        etRequest = (EditText) findViewById(R.id.et_question);
        etNickName = (EditText) findViewById(R.id.et_nick);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        btnCommit = (Button) findViewById(R.id.request_commit);
        btnIsNick = (CheckBox) findViewById(R.id.ed_is_nick);
        btnIsOrder = (CheckBox) findViewById(R.id.is_order);
        isNickLayout = (LinearLayout) findViewById(R.id.is_nick);
        isOrderLayout = (LinearLayout) findViewById(R.id.is_order_layout);
        etRequest.requestFocus();
        // Tapping the row toggles the checkbox, whose change listener then sets the nickname text
        // and enabled state, so the fixed name 365网友 applies the same way from either control.
        isNickLayout.setOnClickListener(v -> {

            if (btnIsNick.isChecked()) {
                btnIsNick.setChecked(false);
                etNickName.setText("");
            } else {
                btnIsNick.setChecked(true);
                etNickName.setText("365网友");
            }

        });

        // Checked locks the field to the fixed name; unchecked empties it and gives it focus for
        // typing.
        btnIsNick.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etNickName.setText("365网友");
                etNickName.setEnabled(false);
            } else {
                etNickName.setText("");
                etNickName.setEnabled(true);
                etNickName.requestFocus();
            }
        });

        // Limits the nickname to 12 width units: a char below 128 counts 1 and any other char
        // counts 2. It first measures the whole existing text. If that already exceeds 12, the
        // insert is replaced by a prefix of the existing text; otherwise as much of the insert as
        // fits is kept.
        final InputFilter nickNameFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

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

                while (count <= 12 && sindex < source.length()) {
                    char c = source.charAt(sindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }

                // Example: the existing text "ab" counts 2, and six Chinese characters add 2 each.
                // The sixth brings the count to 14, so sindex drops back to 5, five characters are
                // kept for a total of 12, and the toast shows.
                if (count > 12) {
                    sindex--;
                    showToast("已达到最大字数限制");
                }
                return source.subSequence(0, sindex);
            }
        };

        etNickName.setFilters(new InputFilter[]{nickNameFilter});

        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field after each edit. Any value that fails
                // RegexUtil.isTelFormat unchecks the order box and sets isOrder to 0, and a valid
                // number does not check it again.
                if (!RegexUtil.isTelFormat(etMobile.getText().toString())) {
                    btnIsOrder.setChecked(false);
                    isOrder = 0;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Apart from the field's initial value, this checkbox is what sets isOrder back to 1.
        btnIsOrder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isOrder = 1;
            } else {
                isOrder = 0;
            }

        });

        btnCommit.setOnClickListener(v -> {
            String question = etRequest.getText().toString().trim();
            // A question of only spaces trims to empty, so it is rejected and the field is cleared
            // and refocused.
            if (TextUtils.isEmpty(question)) {
                showToast("请正确提交您的内容，谢谢关注！");
                etRequest.setText("");
                etRequest.requestFocus();
            } else {
                // The name and mobile sent come from the nickname and mobile fields; an empty
                // field sends the user profile's value.
                String nickName = etNickName.getText().toString().trim();
                String mobile = etMobile.getText().toString().trim();
                RetrofitSingleton.create(BaseUrlService.class)
                        .sendRequest(live_id, louPanId, call_doctor, address, requestType, question, TextUtils.isEmpty(nickName) ? UserProfile.instance().getUserName() : nickName, TextUtils.isEmpty(mobile) ? UserProfile.instance().getMobile() : mobile, isOrder)
                        .compose(RxAndroidUtils.asyncAndDialog(LiveInteractRequestActivity.this))
                        .subscribe(root -> {
                            // Success needs a non-null root whose getSuccess() is 1; RESULT_OK
                            // then makes LiveInteractActivity restart polling. A null root shows
                            // the generic failure text, any other root shows its own message, and
                            // the form stays open.
                            if (root != null && root.getSuccess() == 1) {
                                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.LiveInteractRequestActivity", "NewsDetail-FAQLive-question", null, "1");
                                showToast("提问成功");
                                setResult(Activity.RESULT_OK, new Intent());
                                finish();
                            } else {
                                if (root == null) {
                                    showToast(R.string.text_failue_work);
                                } else {
                                    showToast(root.getMsg());
                                }
                            }
                        });
            }

        });
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void pageResume() {
        // Page-start analytics event keyed by this instance's hash and the next shared page
        // counter value.
        AnalyticsAgent.onEventStart(new PageEvent(hashCode(), "com.jalrarix.newhouse.ui.news.LiveInteractRequestActivity", null, BaseApplicationLike.pageNation++));
    }

    @Override
    public void onBackPressed() {
        // Logs the same event as a successful submit with value 2 instead of 1, then finishes
        // without setResult, so the caller gets RESULT_CANCELED.
        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.LiveInteractRequestActivity", "NewsDetail-FAQLive-question", null, "2");
        finish();
    }

}

/*
 * Collects one question about a live broadcast and posts it to the server. A radio group sets a
 * type code, and a checkbox can fill the nickname field with a fixed default and lock it. The
 * optional mobile number gates a second checkbox, whose state becomes isOrder. On commit the
 * content must be non-empty and any mobile number well formed, then a CommonAsyncTask sends the
 * fields through the application's API, and a success code of 1 returns RESULT_OK to the calling
 * screen and closes this one. A press outside the focused text field hides the soft keyboard.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Context;
import android.content.Intent;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;

import java.io.IOException;

public class LiveInteractRequestActivity extends BaseCommonActivity {
    private static final String TAG = "LiveInteractRequestActivity";
    private EditText etRequest, etNickName, etMobile;
    private CheckBox btnIsNick, btnIsOrder;
    private LinearLayout isNickLayout, isOrderLayout;
    private String live_id, louPanId;
    private Button btnCommit;
    private HeadNavigateView head_view;

    /**
     * Set to 1 when the order box is ticked next to a valid mobile number, otherwise 0; sent
     * unchanged with the question.
     */
    private int isOrder;
    /**
     * Starts at 1, so an untouched radio group sends the same code as the first option.
     */
    private int requestType = 1;
    private RadioGroup mRequestTypeGroup;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.live_interact_request_activity);
        mRequestTypeGroup = (RadioGroup) findViewById(R.id.radiogroup_requset_type);
        mRequestTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                // Maps the five options to codes 1 through 5; any other id falls back to 1.
                if (id == R.id.btn_model) {
                    requestType = 1;
                } else if (id == R.id.btn_price) {
                    requestType = 2;
                } else if (id == R.id.btn_location) {
                    requestType = 3;
                } else if (id == R.id.btn_provide) {
                    requestType = 4;
                } else if (id == R.id.btn_other) {
                    requestType = 5;
                } else {
                    requestType = 1;
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, and the event always goes on to super, so the touched
        // view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean bl = false;
        // Returns true only when the focused view is an EditText and the press lands outside its
        // on-screen rectangle; with any other focused view, or none, the keyboard stays.
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // The bounds are strict: for a field at left 0 with width 300, a press at x 0 or at x
            // 300 counts as outside and hides the keyboard.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                bl = false;
            } else {
                bl = true;
            }
        }
        return bl;
    }

    private void hideSoftInput(IBinder token) {
        // A view that is not attached to a window has no token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void initView() {
        live_id = getIntent().getStringExtra("live_id");
        louPanId = getIntent().getStringExtra("loupanid");
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etRequest = (EditText) findViewById(R.id.et_question);
        etNickName = (EditText) findViewById(R.id.et_nick);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        btnCommit = (Button) findViewById(R.id.request_commit);
        btnIsNick = (CheckBox) findViewById(R.id.ed_is_nick);
        btnIsOrder = (CheckBox) findViewById(R.id.is_order);
        isNickLayout = (LinearLayout) findViewById(R.id.is_nick);
        isOrderLayout = (LinearLayout) findViewById(R.id.is_order_layout);
        etRequest.requestFocus();
        isNickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row toggles the checkbox; setChecked also fires the checkbox
                // listener below, which sets the same text and locks or unlocks the field.
                if (btnIsNick.isChecked()) {
                    btnIsNick.setChecked(false);
                    etNickName.setText("");
                } else {
                    btnIsNick.setChecked(true);
                    etNickName.setText("365网友");
                }
            }
        });
        btnIsNick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticked means posting under the fixed default nickname with the field locked;
                // unticked clears the field and moves focus there for a typed name.
                if (b) {
                    etNickName.setText("365网友");
                    etNickName.setEnabled(false);
                } else {
                    etNickName.setText("");
                    etNickName.setEnabled(true);
                    etNickName.requestFocus();
                }
            }
        });

        // Limits the nickname to 12 units, counting non-ASCII characters as two
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Counts the existing text first and then the incoming text, one unit for each
                // char below 128 and two for any other, and stops as soon as the total passes 12.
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

                // Keeps the incoming characters up to the first one that pushes the total past 12.
                // For example, with 10 ASCII chars already entered and two CJK chars pasted, the
                // first makes 12 and the second 14, so sindex is 2; the toast shows and sindex
                // drops to 1, keeping one character.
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
        // setFilters replaces any filters set on the field by the layout, so only this limit
        // applies.
        etNickName.setFilters(new InputFilter[] { filter });
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit that leaves the number invalid unticks the order box and resets
                // isOrder. Unticking a ticked box also runs its listener, which then shows the
                // empty or invalid number toast.
                if (!RegexUtil.isTelFormat(etMobile.getText().toString())) {
                    btnIsOrder.setChecked(false);
                    isOrder = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!RegexUtil.isTelFormat(etMobile.getText().toString())) {
                    btnIsOrder.setChecked(false);
                    isOrder = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnIsOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Runs on every change of the box, whether made by the user or by setChecked
                // elsewhere. An empty or malformed number forces the box back off with isOrder 0,
                // and only a valid number lets isOrder follow the box.
                if (TextUtils.isEmpty(etMobile.getText().toString())) {
                    showToast("请填写手机号码");
                    isOrder = 0;
                    btnIsOrder.setChecked(false);
                } else {
                    if (!RegexUtil.isTelFormat(etMobile.getText().toString())) {
                        showToast(R.string.text_validate_mobile);
                        isOrder = 0;
                        btnIsOrder.setChecked(false);
                    } else {
                        if (b) {
                            isOrder = 1;
                        } else {
                            isOrder = 0;
                        }
                    }
                }

            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String requestContent = etRequest.getText().toString().trim();
                final String nickName = etNickName.getText().toString().trim();
                final String mobile = etMobile.getText().toString().trim();
                // The content is trimmed first, so input of only whitespace counts as empty and is
                // cleared from the field.
                if (TextUtils.isEmpty(requestContent)) {
                    showToast("请正确提交您的内容，谢谢关注！");
                    etRequest.setText("");
                    etRequest.requestFocus();
                } else {
                    // The mobile is optional: an empty value passes, and only a non-empty value
                    // must pass isTelFormat. The nickname may be empty as well.
                    if (!TextUtils.isEmpty(mobile) && !RegexUtil.isTelFormat(mobile)) {
                        showToast(R.string.text_validate_mobile);
                        etMobile.requestFocus();
                    } else {
                        // requestContent, nickName and mobile are final locals captured at click
                        // time, while requestType and isOrder are read from the fields when the
                        // background method runs.
                        new CommonAsyncTask<CommonResultInfo>(LiveInteractRequestActivity.this) {
                            @Override
                            public void onAfterDoInBackgroup(CommonResultInfo resultInfo) {
                                // setResult(RESULT_OK) is what makes LiveInteractActivity restart
                                // its refresh timer after finish. A null result shows the generic
                                // failure text, and any other result without success 1 shows the
                                // server's message.
                                if (resultInfo != null && resultInfo.getSuccess() == 1) {
                                    showToast("提问成功");
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    if (resultInfo == null) {
                                        showToast(R.string.text_failue_work);
                                    } else {
                                        showToast(resultInfo.getMsg());
                                    }
                                }
                            }

                            @Override
                            public CommonResultInfo onDoInBackgroup() throws IOException {
                                // live_id and louPanId are the intent extras read in initView;
                                // they are sent together with two static values from
                                // LiveDoctorFangActivity.
                                return ((NewHouseApplication) mApplication).getApi().sendRequest(live_id, louPanId, LiveDoctorFangActivity.call_doctor, LiveDoctorFangActivity.address, requestType, requestContent, nickName, mobile, isOrder);
                            }

                            @Override
                            protected void onNetworkUnavailable() {
                                // On a network failure only a long toast appears, and the form
                                // keeps its input so it can be submitted again.
                                Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
                            }
                        }.execute();
                    }
                }
            }
        });
    }

    /**
     * Nothing is loaded up front; the only server call is the one made on commit.
     */
    @Override
    protected void initData() {
    }

}

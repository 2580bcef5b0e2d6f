/*
 * Collects a name and mobile number from the user and either returns them to the calling screen or
 * submits them as an application. initView reads the intent extras and wires the views, and
 * initData prefills the phone field from the stored profile. When the apply button is pressed with
 * a valid phone, a caller entering with FROM_TYPE_MORE_LOGIN_INTO gets one or two
 * GroupRefectorTask requests. Any other caller gets the values back as an activity result. Each
 * task reports to onFinish, which broadcasts on success and closes the screen.
 */
package com.jalrarix.library.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.interfaces.TaskFinishListener;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GroupRefectorTask;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.taofang.net.model.BaseRoot;

public class UserInfoActivity extends BaseCommonActivity implements TaskFinishListener<BaseRoot> {
    public static final String INTENT_FROM = "toApply";
    public static final String INTENT_HID  = "h_id";
    public static final String INTENT_CID  = "c_id";
    public static final String INTENT_COUPON_TYPE = "coupon_type";
    public static final int    FROM_TYPE_DETAIL_INTO = 1; // 楼盘详情页面，输入用户信息的入口
    public static final int    FROM_TYPE_MORE_LOGIN_INTO = 2; // more页面，输入用户信息的入口
    private Button btn_user_apply;
    private EditText et_username;
    private EditText et_input_phone;
    private HeadNavigateViewNew head_view;
    /**
     * Defaults to 0 when the extra is absent, and 0 takes the plain setResult path on apply.
     */
    private int fromtype;
    private String h_id;
    private String c_id;
    private String ctype;
    private ImageView ico_clear;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.user_input_info);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        fromtype = getIntent().getIntExtra(INTENT_FROM, 0);
        h_id = getIntent().getStringExtra(INTENT_HID);
        c_id = getIntent().getStringExtra(INTENT_CID);
        ctype = getIntent().getStringExtra(INTENT_COUPON_TYPE);
        head_view = findViewById(R.id.head_view);
        head_view.setTvTitleText(R.string.text_apply_personinfo_label);
        Button btncancel = findViewById(R.id.btn_user_cancle);
        View.OnClickListener cancelListener = v -> finish();
        head_view.getBtn_left().setOnClickListener(cancelListener);
        btncancel.setOnClickListener(cancelListener);
        et_username = findViewById(R.id.et_username);
        et_input_phone = findViewById(R.id.et_input_phone);
        btn_user_apply = findViewById(R.id.btn_user_apply);
        et_username.isFocused();
        // 清除输入按钮的控件
        ico_clear = findViewById(R.id.ico_clear);

        // A non-empty ctype other than the two event values changes neither the clear icon nor the
        // phone field's focusability, so the layout defaults stay. With an empty ctype the phone
        // field is made unfocusable, so a prefilled number cannot be edited.
        if (!TextUtils.isEmpty(ctype)){
            if (ctype.equals("event") || ctype.equals("event_secondhouse")){
                ico_clear.setVisibility(View.VISIBLE);
                et_input_phone.setFocusable(true);
            }
        }else {
            ico_clear.setVisibility(View.GONE);
            et_input_phone.setFocusable(false);
        }
        // 添加点击后清除当前文本输入框中的值
        ico_clear.setOnClickListener(v -> et_input_phone.setText(""));
        // Only the trimmed phone is validated; the name is passed on as typed, even when empty.
        btn_user_apply.setOnClickListener(v -> {
            String truename = et_username.getText().toString().trim();
            String mobile = et_input_phone.getText().toString().trim();
            if (RegexUtil.isMobileNumber(mobile)) {
                Intent intent = new Intent();
                intent.putExtra("truename", truename);
                intent.putExtra("mobile", mobile);


                // If both h_id and c_id with ctype are present, two requests run and each calls
                // onFinish. If neither is present, nothing is sent and the screen stays open.
                if (fromtype == FROM_TYPE_MORE_LOGIN_INTO) {
                    if (h_id != null && !TextUtils.isEmpty(h_id)) {
                        GroupRefectorTask task = new GroupRefectorTask(UserInfoActivity.this, h_id, "house", truename, mobile);
                        task.setOnFinish(UserInfoActivity.this);
                        task.fetchData();
                    }
                    if (c_id != null && !TextUtils.isEmpty(c_id) && ctype != null && !TextUtils.isEmpty(ctype)){
                        // Unlike the h_id request, which always uses the fixed type "house", this
                        // request passes ctype through as its type.
                        GroupRefectorTask task = new GroupRefectorTask(UserInfoActivity.this, c_id,ctype, truename, mobile);
                        task.setOnFinish(UserInfoActivity.this);
                        task.fetchData();
                    }
                } else {
                    // The caller reads the values under the keys "truename" and "mobile" from the
                    // returned intent.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                Toast.makeText(UserInfoActivity.this,
                        R.string.text_sign_phone_hint, Toast.LENGTH_SHORT).show();
            }
        });
        // Whenever the phone text changes, the clear icon is shown or hidden to match whether text
        // is present. This replaces the visibility set from ctype above, including when initData
        // calls setText.
        et_input_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    ico_clear.setVisibility(View.GONE);
                } else {
                    ico_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // A stored mobile is copied into the phone field and greyed. The setText fires the watcher
        // above, so the clear icon becomes visible.
        String mobile = UserProfile.instance().getMobile();
        if (mobile != null && !TextUtils.isEmpty(mobile)) {
            et_input_phone.setText(mobile);
            et_input_phone.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void onFinish(BaseRoot result) {
        // Only a result code of 1 sends the sign broadcast. The screen closes either way, so a
        // failed request ends silently.
        if (result.getResult() == 1) {
            sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.sign"));
        }
        finish();
    }

}

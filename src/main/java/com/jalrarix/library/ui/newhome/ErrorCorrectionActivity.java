/*
 * Lets a user type a correction report of up to 200 characters about one new-house listing and
 * submit it with the listing id and channel from the intent. The commit button is enabled only
 * while the text box is non-empty. Tapping it trims the text into other and either submits at once
 * or, when no user id is stored, opens the login route tagged with this class's simple name and
 * request code 1027. When onLogin later receives that tag and code, it submits. The submission
 * posts other, prj_id and p through BaseUrlService and closes the screen when result is 1.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ActivityErrorCorrectionBinding;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 纠错
 */
public class ErrorCorrectionActivity extends BaseCompatActivity implements View.OnClickListener {

    private ActivityErrorCorrectionBinding binding;
    /**
     * Request code sent with the login route and matched in onLogin, so only logins started from
     * this screen trigger a submit.
     */
    private final int REQUESTCODE_ERROR_CORRECTION = 1027;
    private static final String PARAMS_HOUSEID = "h_id";
    private static final String PARAMS_CHANNEL = "channel";
    private String prj_id;
    private String channel;
    /**
     * Trimmed report text, saved in onClick so it is still available when submission resumes after
     * login.
     */
    private String other;

    @Override
    protected void preparedCreate(Bundle bundle) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_error_correction);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        binding.headView.getBtn_left().setOnClickListener((view) -> finish());
        openKeyBoard(binding.etContent);
        // Caps the input at 200 characters; longer typed or pasted text is cut by the filter.
        InputFilter[] filters = {new InputFilter.LengthFilter(200)};
        binding.etContent.setFilters(filters);
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enabled state follows the untrimmed text, so whitespace-only input enables
                // the button; onClick trims the text and rejects that case.
                if (!TextUtils.isEmpty(s)) {
                    binding.btnCommit.setEnabled(true);
                } else {
                    binding.btnCommit.setEnabled(false);
                }
            }
        });
        // Starts disabled because the box is empty at launch.
        binding.btnCommit.setEnabled(false);
        binding.btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            prj_id = getIntent().getStringExtra(PARAMS_HOUSEID);
            channel = getIntent().getStringExtra(PARAMS_CHANNEL);
        }
    }

    public void openKeyBoard(final EditText mEditText) {
        if (mEditText == null) {
            return;
        }
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // The keyboard request runs 200 ms later on a Timer thread instead of right after focus is
        // requested.
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mEditText, 0);
                }
            }

        }, 200);
    }


    private void subscibeErrorCorrection() {
        Map<String, String> param = new HashMap<>();
        // Request fields: other is the report text, prj_id the house id and p the channel; prj_id
        // and p are null if the extras were missing.
        param.put("other", other);
        param.put("prj_id", prj_id);
        param.put("p", channel);
        RetrofitSingleton.create(BaseUrlService.class)
                .submitErrorCorrection(param)
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe((root -> {
                    // A non-empty server message replaces the local success or failure toast; the
                    // screen closes only when result is 1, whichever message was shown.
                    if (root != null) {
                        if (!TextUtils.isEmpty(root.getMsg())) {
                            ToastUtils.showShort(root.getMsg());
                        } else {
                            if (root.getResult() == 1) {
                                ToastUtils.showShort("提交成功");
                            } else {
                                ToastUtils.showShort("提交失败");
                            }
                        }
                        if (root.getResult() == 1) {
                            finish();
                        }
                    } else {
                        ToastUtils.showShort("提交失败");
                    }

                }));
    }


    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Every login event reaches here; only one tagged with this class's simple name and code
        // 1027 submits, reusing the text already saved in other.
        if (onLogin.pageId.equals(ErrorCorrectionActivity.class
                .getSimpleName()) && onLogin.flag == REQUESTCODE_ERROR_CORRECTION) {
            subscibeErrorCorrection();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.btn_commit == viewId) {// 提交
            other = binding.etContent.getText().toString().trim();

            if (TextUtils.isEmpty(other)) {
                ToastUtils.showShort("请输入内容");
                return;
            }

            // An empty user id means no one is logged in; the login page gets this screen's name
            // and request code so that onLogin can recognise the return.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId",ErrorCorrectionActivity.class.getSimpleName())
                        .withInt("flag",REQUESTCODE_ERROR_CORRECTION)
                        .navigation()
                ;
            } else {
                subscibeErrorCorrection();
            }
        }

    }

    /**
     * Uses the same extra keys that initData reads.
     */
    public static void start(Context context, String h_id, String channel) {
        Intent post = new Intent(context, ErrorCorrectionActivity.class);
        post.putExtra(PARAMS_HOUSEID, h_id);
        post.putExtra(PARAMS_CHANNEL, channel);
        context.startActivity(post);
    }
}

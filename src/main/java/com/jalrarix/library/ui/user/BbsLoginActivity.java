/*
 * Logs a user into the forum or binds a forum account, depending on the "from type" extra read in
 * preparedCreate, using the username and password checked by validateInput. initData depends on
 * that extra and on the views found in initView, so both must run before it. In "TF-LOGIN" mode
 * the button sends the username and the MD5 of the password to a login call. In "TF-BOUND" mode it
 * sends the plain password with the current profile's user id and mobile to a bind call. Either
 * mode can start a child screen with INTENT_BBS_BOUND_PHONE, and onActivityResult passes that
 * child's OK or CANCELED result on and finishes.
 */
package com.jalrarix.library.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.EncrptUtil;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.BBSUser;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;

public class BbsLoginActivity extends BaseCommonActivity {

    /**
     * Request code for both child launches: the phone-binding screen in login mode and the
     * relaunch of this activity in login mode. onActivityResult matches on this value alone.
     */
    public static final int INTENT_BBS_BOUND_PHONE = 1001;
    protected Context context;

    protected EditText vEtUserName;
    protected EditText vEtPassword;
    protected Button vBtnLogin;
    protected HeadNavigateViewNew vHeadNavigate;

    /**
     * Expected to be "TF-LOGIN" or "TF-BOUND"; with any other value, or no extra at all, initData
     * attaches no click listener and the login button does nothing.
     */
    private String fromType;

    /**
     * Both fields are filled by validateInput on each click, then read by the background request
     * and by the extras passed to BbsBoundActivity.
     */
    protected String userName;
    private String password;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.bbs_user_login);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        context = this;
        fromType = getIntent().getStringExtra(RegisterActivity.INTENT_FROMTYPE);
    }

    @Override
    protected void initView() {
        vHeadNavigate = (HeadNavigateViewNew) findViewById(R.id.head_view);
        // The title is replaced only when a city name is set, e.g. "X" gives "X业主社区"; otherwise
        // the layout's own title stays. Bind mode later overwrites it again.
        if (!TextUtils.isEmpty(HouseTinkerApplicationLike.getInstance().getCityName())) {
            vHeadNavigate.setTvTitleText(HouseTinkerApplicationLike.getInstance().getCityName() + "业主社区");
        }
        vEtUserName = (EditText) findViewById(R.id.bbs_username);
        vEtPassword = (EditText) findViewById(R.id.bbs_password);
        vBtnLogin = (Button) findViewById(R.id.bbs_user_login);
        // Finishes without calling setResult, so the caller receives Android's default
        // RESULT_CANCELED.
        vHeadNavigate.getBtn_left().setOnClickListener(v -> finish());
    }

    /**
     * Checks the username before reading the password, so an empty username returns early with the
     * previous password still in the field. TextUtils.isEmpty tests only length, so input made
     * only of spaces passes.
     */
    private boolean validateInput() {
        userName = vEtUserName.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(context, "请输入用户名或手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        password = vEtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        // Comparing on the literal keeps a null fromType from throwing.
        if ("TF-LOGIN".equals(fromType)) {
            vBtnLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!validateInput()) {
                        return;
                    }
                    CommonAsyncTask<BaseRoot<UserBean>> loginAsyncTask = new CommonAsyncTask<BaseRoot<UserBean>>(context, R.string.loading) {

                        @Override
                        public BaseRoot<UserBean> onDoInBackgroup()
                                throws IOException {
                            // Runs off the UI thread; execute() blocks until the response arrives.
                            // Retrofit's body() is null for a non-2xx response, which lands in the
                            // null branch below.
                            return RetrofitSingleton.create(BaseUrlService.class).clientLoginBybbsAndpass(userName, EncrptUtil.encryptMD5(password)).execute().body();
                        }

                        @Override
                        public void onAfterDoInBackgroup(
                                BaseRoot<UserBean> result) {
                            // A null result covers both a failed HTTP response and an empty body.
                            if (result == null) {
                                Toast.makeText(context, "茶坊登录失败", Toast.LENGTH_SHORT).show();
                            } else if (result.getResult() == 1) {
                                // Result 1 is success. The forum user id is copied into the
                                // profile only when the response carries data with a non-empty
                                // bbs_uid.
                                UserProfile.instance().setUserInfo(result);
                                if (result.getData() != null && !TextUtils.isEmpty(result.getData().getBbs_uid())) {
                                    UserProfile.instance().getBBSUser().setUserId(result.getData().getBbs_uid());
                                }
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else if (result.getResult() == -1) { // 未绑定手机，需要跳转至绑定手机界面
                                // Result -1 means no phone is bound. The raw username and
                                // password, not the MD5 hash, go to BbsBoundActivity, and its
                                // result comes back through onActivityResult.
                                Intent intent = new Intent(context, BbsBoundActivity.class);
                                intent.putExtra("bbsName", userName);
                                intent.putExtra("bbsPwd", password);
                                startActivityForResult(intent, INTENT_BBS_BOUND_PHONE);
                            } else {
                                // Any other code shows the server message when there is one,
                                // otherwise a generic failure text.
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "茶坊登录失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    };
                    loginAsyncTask.execute();
                }
            });
        } else if ("TF-BOUND".equals(fromType)) {
            // Bind mode overrides whatever title initView set.
            vHeadNavigate.setTvTitleText("绑定论坛账号");
            vBtnLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!validateInput()) {
                        return;
                    }
                    CommonAsyncTask<BaseRoot<BBSUser>> loginAsyncTask = new CommonAsyncTask<BaseRoot<BBSUser>>(
                            context, R.string.loading) {
                        @Override
                        public BaseRoot<BBSUser> onDoInBackgroup() throws IOException {
                            // Unlike the login path, the password is sent unhashed, together with
                            // the profile's user id and mobile.
                            return RetrofitSingleton.create(BaseUrlService.class).bindBBSUser(userName, password, UserProfile.instance().getUserId(), UserProfile.instance().getMobile()).execute().body();
                        }

                        @Override
                        public void onAfterDoInBackgroup(
                                BaseRoot<BBSUser> result) {
                            if (result == null) {
                                Toast.makeText(BbsLoginActivity.this,
                                        R.string.bbs_user_bind_commit_login_failed,
                                        Toast.LENGTH_SHORT).show();
                            } else if (result.getResult() == 0) {
                                // Result 0 is a failure; the server message is preferred over the
                                // generic text.
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    Toast.makeText(BbsLoginActivity.this,
                                            result.getMsg(),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BbsLoginActivity.this,
                                            R.string.bbs_user_bind_commit_login_failed,
                                            Toast.LENGTH_SHORT).show();
                                }

                            } else if (result.getResult() == -1) {
                                // 弹出对话框，可直接登录或更换论坛账号
                                CustomDialogUtil.showCustomerDialog(context,
                                        R.string.app_title,
                                        R.string.bbs_bound_phone,
                                        R.string.login_right_now,
                                        R.string.change_bbs_account,
                                        new ConfirmDialogListener() {

                                            @Override
                                            public void onPositive(DialogInterface dialog) {
                                                // Opens a new instance of this activity in login
                                                // mode with the shared request code, so a successful
                                                // login there also finishes this one with RESULT_OK.
                                                Intent intent = new Intent(BbsLoginActivity.this, BbsLoginActivity.class);
                                                intent.putExtra(RegisterActivity.INTENT_FROMTYPE, "TF-LOGIN");
                                                startActivityForResult(intent, INTENT_BBS_BOUND_PHONE);
                                            }

                                            @Override
                                            public void onNegative(DialogInterface dialog) {
                                                // Only closes the dialog, leaving the form open so
                                                // another forum account can be entered.
                                                dialog.dismiss();
                                            }

                                        });
                            } else {
                                // Every code other than null, 0 or -1 counts as a successful bind.
                                // The returned forum user is stored only when present.
                                if (result.getData() != null) {
                                    UserProfile.instance().getBBSUser().setUser(result.getData());
                                }
                                Toast.makeText(BbsLoginActivity.this,
                                        R.string.bbs_user_bind_commit_success,
                                        Toast.LENGTH_SHORT).show();
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }

                    };

                    loginAsyncTask.execute();
                }
            });
        }

    }

    /**
     * Only INTENT_BBS_BOUND_PHONE with OK or CANCELED finishes this screen, copying the same
     * result to its caller. Any other request or result code leaves it open.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_BBS_BOUND_PHONE
                && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == INTENT_BBS_BOUND_PHONE
                && resultCode == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

}

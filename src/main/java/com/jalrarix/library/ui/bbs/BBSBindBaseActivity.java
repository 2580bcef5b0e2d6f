/*
 * Makes sure the signed-in app user has a linked forum (BBS) account and loaded profile before a
 * subclass builds its screen in initUI. With no stored mobile number, it routes to the login page
 * and resumes in onLogin. Otherwise checkBBSUserId uses the cached forum id, or asks the server
 * whether one is bound, and loadBBSUserInfo then takes the profile from cache or fetches it. If
 * the server reports no binding, a dialog offers to create an account or to bind an existing one.
 * Either choice comes back through onActivityResult with REQUEST_CODE_USER_BIND. Most failures
 * show a toast and finish the activity.
 */
package com.jalrarix.library.ui.bbs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.BBSUserManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.user.BbsLoginActivity;
import com.jalrarix.library.ui.user.RegisterActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.BBSUser;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;

import retrofit2.Response;

public abstract class BBSBindBaseActivity extends MyBaseCommonActivity {
    /**
     * Sent as the "flag" to the login route and matched in onLogin, so this screen knows the login
     * event is its own.
     */
    public static final int REQUEST_CODE_LOGIN = 0x03E9;
    /**
     * Used for the register and bind screens; onActivityResult handles only this code itself.
     */
    public static final int REQUEST_CODE_USER_BIND = 0x03EA;
    protected Context mContext;
    /**
     * Cache of the forum user id and profiles, taken from the UserProfile singleton.
     */
    protected BBSUserManager mBBSUserManager;
    /**
     * Id of the forum account to load. It is set by checkBBSUserId, the check task,
     * auto-registration or a successful bind result.
     */
    protected String mBBSUserId;
    /**
     * Set before every initUI call, so subclasses can rely on it being non-null there.
     */
    protected BBSUser mBBSUser;
    private TextView vBBSxj;
    private TextView vBBSbd;
    private ImageButton vCloseBtn;
    /**
     * Built once here but shown only when the check task finds no bound account. Its content view
     * is set after show.
     */
    private Dialog vDialog;
    private RelativeLayout vDialogContent;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        mContext = BBSBindBaseActivity.this;
        mBBSUserManager = UserProfile.instance().getBBSUser();
        LayoutInflater inflater = LayoutInflater.from(BBSBindBaseActivity.this);
        // Inflated without a parent because it becomes the dialog window's content later.
        vDialogContent = (RelativeLayout) inflater.inflate(R.layout.bbs_bound_dialog, null);
        vDialog = new AlertDialog.Builder(BBSBindBaseActivity.this).create();
        vDialog.setCanceledOnTouchOutside(false);
        vBBSxj = (TextView) vDialogContent.findViewById(R.id.bbs_bound_xj);
        vBBSxj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every dialog button dismisses the dialog before acting.
                vDialog.dismiss();
                BaseRoot<UserBean> userInfo = UserProfile.instance().getUserInfo();
                // With no stored app user info, this choice does nothing more and the activity
                // stays open.
                if (userInfo == null)
                    return;
                UserBean userBean = userInfo.getData();
                // Without a passport username, the user picks a name in WshRegisterActivity.
                // Otherwise the account is created at once with that username as nickname, plus
                // the stored mobile and user id.
                if (userBean == null || TextUtils.isEmpty(userBean.getPassport_username())) {
                    //新建
                    final Intent intent = new Intent(mContext, WshRegisterActivity.class);
                    BBSBindBaseActivity.this.startActivityForResult(intent, REQUEST_CODE_USER_BIND);

                } else {
                    //使用通行证用户名注册
                    final String nickname = userBean.getPassport_username();
                    new CommonAsyncTask<BBSUser>(mContext, R.string.loading) {

                        @Override
                        public BBSUser onDoInBackgroup() throws IOException {
                            Response<BBSUser> response = RetrofitSingleton.create(BaseUrlService.class).wshRegister(UserProfile.instance().getMobile(), nickname, UserProfile.instance().getUserId()).execute();
                            BBSUser result = null;
                            if (response != null) {
                                result = response.body();
                                // Only a result of 1 with a non-empty uid triggers the extra
                                // saveBBSUser call. Its response is ignored, but an IOException
                                // from it still fails the whole task.
                                if (result != null && result.getResult() == 1 && !TextUtils.isEmpty(result.getUid())) {
                                    RetrofitSingleton.create(BaseUrlService.class).saveBBSUser(result.getUid()).execute();
                                }
                            }
                            return result;
                        }

                        @Override
                        public void onAfterDoInBackgroup(BBSUser result) {
                            // Null means no usable response, so the flow shows a toast and ends.
                            if (result == null) {
                                Toast.makeText(mContext, R.string.bbs_register_commit_failed, Toast.LENGTH_SHORT)
                                        .show();
                                finish();
                                return;
                            } else if (result.getResult() != 1) {
                                // The server's own message is shown when present, and a generic
                                // failure text otherwise.
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, R.string.bbs_register_commit_failed, Toast.LENGTH_SHORT)
                                            .show();
                                }
                                // Result codes 4 and 2 fall back to the manual registration
                                // screen. Every other failure code finishes the activity.
                                if (result.getResult() == 4 || result.getResult() == 2) {
                                    Intent intent = new Intent(mContext, WshRegisterActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_USER_BIND);
                                } else {
                                    finish();
                                }
                                return;
                            }
                            Toast.makeText(mContext, "账号创建成功", Toast.LENGTH_SHORT).show();
                            // 保存bbs user信息
                            mBBSUserManager.setUser(result);
                            mBBSUserId = result.getUid();
                            loadBBSUserInfo();
                        }

                        // Network, HTTP and parse errors each let the base task report the
                        // problem, then close this screen.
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
                    }.execute();
                }

            }
        });
        vBBSbd = (TextView) vDialogContent.findViewById(R.id.bbs_bound_yy);
        vBBSbd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vDialog.dismiss();
                Intent intent = new Intent(mContext, BbsLoginActivity.class);
                // Tags the login screen with "TF-BOUND" so it can tell this bind flow apart from
                // other launches.
                intent.putExtra(RegisterActivity.INTENT_FROMTYPE, "TF-BOUND");
                BBSBindBaseActivity.this.startActivityForResult(intent, REQUEST_CODE_USER_BIND);
            }
        });
        vCloseBtn = (ImageButton) vDialogContent.findViewById(R.id.dialog_pre_entry_close);
        vCloseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing the dialog abandons the flow and closes the activity.
                vDialog.dismiss();
                finish();
            }
        });
        // An empty mobile number is treated as not logged in. pageId and flag are sent along so
        // onLogin can recognise the reply, and the caller's intent_login_from_scene is forwarded
        // when present.
        if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
            //need login
            String loginFrom=null;
            if (getIntent()!= null) {
                loginFrom=getIntent().getStringExtra("intent_login_from_scene");
            }
            if (!TextUtils.isEmpty(loginFrom)) {
                ARouter.getInstance().build("/library/login").withString("pageId", "BBSBindBaseActivity").withString("intent_login_from_scene",loginFrom).withInt("flag", REQUEST_CODE_LOGIN).navigation();
            } else {
                ARouter.getInstance().build("/library/login").withString("pageId", "BBSBindBaseActivity").withInt("flag", REQUEST_CODE_LOGIN).navigation();
            }

        } else {
            checkBBSUserId();
        }

    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Ignores login events meant for other screens; only the matching pageId and flag resume
        // the check.
        if (onLogin.pageId.equals("BBSBindBaseActivity") && onLogin.flag == REQUEST_CODE_LOGIN) {
            checkBBSUserId();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than the bind code are left to the parent class.
        if (requestCode != REQUEST_CODE_USER_BIND) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        CorePreferences.DEBUG("Activity result: REQUEST_CODE_USER_BIND, " + resultCode);
        // On success, the id is read back from mBBSUserManager rather than from the returned
        // intent.
        if (resultCode == RESULT_OK) {
            // 账号绑定或注册成功
            mBBSUserId = mBBSUserManager.getUserId();
            loadBBSUserInfo();
        } else {
            // Any other result closes the activity after a 300 ms delay.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            }, 300);
        }
    }

    /**
     * A cached forum id goes straight to profile loading. Only an empty id triggers the server
     * binding check.
     */
    private void checkBBSUserId() {
        CorePreferences.DEBUG("Check bbs user id");
        mBBSUserId = mBBSUserManager.getUserId();

        if (TextUtils.isEmpty(mBBSUserId)) {
            new BBSUserCheckTask(mContext).execute();
        } else {
            loadBBSUserInfo();
        }
    }

    /**
     * A cached profile sets a white window background and calls initUI at once. A cache miss
     * fetches the profile, which ends the same way on success.
     */
    private void loadBBSUserInfo() {
        CorePreferences.DEBUG("Load bbs user info: " + mBBSUserId);

        mBBSUser = mBBSUserManager.getUser(mBBSUserId);

        if (mBBSUser == null) {
            // 加载
            new BBSUserInfoTask(mContext).execute();
        } else {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            initUI();
        }
    }

    /**
     * Left empty because the screen is built in initUI, once the forum user is ready.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Called on the UI thread after mBBSUser and the cache are set; subclasses build their content
     * here.
     */
    protected abstract void initUI();

    /**
     * Asks the server, by mobile number, which forum account is bound. A result of 1 with a
     * non-empty id caches that id and loads the profile. A result of 1 with an empty id is a
     * failure. Any other result opens the create-or-bind dialog.
     */
    private class BBSUserCheckTask extends CommonAsyncTask<BaseRoot<String>> {

        public BBSUserCheckTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public BaseRoot<String> onDoInBackgroup() throws IOException {
            return RetrofitSingleton.create(BaseUrlService.class).bbsCheckBindUser(UserProfile.instance().getMobile()).execute().body();
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<String> result) {
            if (result == null) {
                Toast.makeText(mContext, R.string.bbs_check_bind_user_failed, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                if (result.getResult() == 1) {
                    if (TextUtils.isEmpty(result.getData())) {
                        Toast.makeText(mContext, R.string.bbs_check_bind_user_failed, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        mBBSUserManager.setUserId(result.getData());
                        mBBSUserId = result.getData();
                        loadBBSUserInfo();
                    }
                } else {
                    vDialog.show();
                    // The content is set on the window after show; the window can be null, so it
                    // is checked first.
                    Window window = vDialog.getWindow();
                    if (window != null)
                        window.setContentView(vDialogContent);
                }

            }
        }

        /**
         * Each failure path, including a cancelled loading dialog or a cancelled task, finishes
         * the activity after the base handling.
         */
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

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            finish();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            finish();
        }

    }

    /**
     * Fetches the profile for the id held in mBBSUserManager, not mBBSUserId. A null result or an
     * empty username counts as failure; otherwise the profile is stored, cached and handed to
     * initUI.
     */
    private class BBSUserInfoTask extends CommonAsyncTask<BBSUser> {
        public BBSUserInfoTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public BBSUser onDoInBackgroup() throws IOException {
            return RetrofitSingleton.create(BaseUrlService.class).loadBBSUserInfo(mBBSUserManager.getUserId()).execute().body();
        }

        @Override
        public void onAfterDoInBackgroup(BBSUser result) {
            if (result == null || TextUtils.isEmpty(result.getUsername())) {
                Toast.makeText(mContext, R.string.bbs_check_bind_user_failed, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                mBBSUser = result;
                mBBSUserManager.setUser(result);
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                initUI();
            }
        }

        /**
         * As with the check task, every error or cancellation closes the activity.
         */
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

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            finish();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            finish();
        }

    }
}

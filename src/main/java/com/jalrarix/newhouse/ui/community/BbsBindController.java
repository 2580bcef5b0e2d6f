/*
 * Links the signed-in user to a forum account before the caller continues, and reports the outcome
 * only through a CheckCallback. startBindProcess needs a stored mobile number; without one it asks
 * the callback to open login or simply finishes. It then resolves the forum user id, from
 * BBSUserManager or from the bind-check request, and loads and caches the forum profile. On
 * success it broadcasts a refresh and calls onCheckFinish. When no binding exists and the callback
 * wants one, it opens a bind screen or shows a dialog to create a new account or link an existing
 * one. Screens are launched through the callback with REQUEST_CODE_LOGIN or
 * REQUEST_CODE_USER_BIND, so the host must pass its activity results to onActivityResult for the
 * flow to go on.
 */
package com.jalrarix.newhouse.ui.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BBSUser;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.model.UserInfo;
import com.jalrarix.newhouse.tool.BBSUserManager;
import com.jalrarix.newhouse.ui.bbs.BBSUserBindActivity;
import com.jalrarix.newhouse.ui.bbs.WshRegisterActivity;
import com.jalrarix.newhouse.ui.user.BbsLoginActivity;
import com.jalrarix.newhouse.ui.user.RegisterActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;

public class BbsBindController {


    /**
     * Used to inflate the dialog, build intents, show toasts and send the refresh broadcast, so it
     * must stay valid while tasks run.
     */
    protected Context mContext;
    /**
     * Request codes passed to CheckCallback.startActivityForResult; onActivityResult recognises
     * only these two and returns false for anything else.
     */
    public static final int REQUEST_CODE_LOGIN = 8001;
    public static final int REQUEST_CODE_USER_BIND = 8002;
    /**
     * The profile found by loadBBSUserInfo in the manager's cache, or the one fetched by
     * BBSUserInfoTask.
     */
    private BBSUser mBBSUser;
    /**
     * The forum id being resolved; it is set from the manager, the bind-check response or a fresh
     * registration, and loadBBSUserInfo reads it to look up the cache.
     */
    private String mBBSUserId;
    private NewHouseApplication mNewHouseApplication;
    /**
     * When false, the check and info tasks get no loading message resource; the account-creation
     * task always passes R.string.loading.
     */
    private boolean showDialog;
    private BBSUserManager mBBSUserManager;

    /**
     * The dialog views are built once per controller; the content layout is attached to the dialog
     * window only when BBSUserCheckTask shows it.
     */
    private RelativeLayout vDialogContent;
    private Dialog vDialog;
    private TextView vBBSxj;
    private TextView vBBSbd;
    private ImageButton vCloseBtn;
    private CheckCallback checkCallback = new CheckCallback() {
        @Override
        public void onCheckError(String type) {

        }

        @Override
        public void onCheckFinish() {

        }

        @Override
        public boolean needLogin() {
            return true;
        }

        @Override
        public boolean needBind() {
            return true;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
        }
    };

    public BbsBindController(Context context, CheckCallback checkCallback) {
        this(context, true, checkCallback);

    }

    /**
     * The choice dialog is built immediately from this context, so every controller carries its
     * own dialog even if binding is never needed.
     */
    public BbsBindController(Context context, boolean showDialog, CheckCallback checkCallback) {
        mContext = context;
        mNewHouseApplication = NewHouseApplication.getInstance();
        mBBSUserManager = mNewHouseApplication.getBBSUserManager();
        this.checkCallback = checkCallback;
        this.showDialog = showDialog;
        init();
    }

    private void init() {
        initBindView();
    }

    /**
     * Touches outside the dialog are ignored, so it can only be left by back (reported as
     * cancel_bbs through the cancel listener), the close button, or one of the two options.
     */
    private void initBindView() {
        vDialogContent = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.bbs_bound_dialog, null);
        vDialog = new AlertDialog.Builder(mContext).create();
        vDialog.setCanceledOnTouchOutside(false);
        vDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                checkCallback.onCheckError("cancel_bbs");
            }
        });
        vBBSxj = (TextView) vDialogContent.findViewById(R.id.bbs_bound_xj);
        vBBSxj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the OnCancelListener, so choosing this option never
                // reports cancel_bbs.
                vDialog.dismiss();
                UserInfo userInfo = mNewHouseApplication.userProfile.getUserInfo();
                if (userInfo != null) {
                    UserBean userBean = userInfo.getData();
                    // With a passport username, the forum account is registered directly using
                    // that name as the nickname; otherwise the registration screen is opened so
                    // the user can enter details. If getUserInfo() returns null, only the dismiss
                    // happens.
                    if (userBean != null && !TextUtils.isEmpty(userBean.getPassport_username())) {
                        final String nickname = userBean.getPassport_username();
                        CommonAsyncTask<BBSUser> task = new CommonAsyncTask<BBSUser>(mContext, R.string.loading) {
                            @Override
                            public BBSUser onDoInBackgroup() throws IOException {
                                NewHouseApplication app = (NewHouseApplication) mApplication;
                                BBSUser user = app.getApi().wshRegister(app.userProfile.getMobile(), nickname, app.userProfile.getUserId());
                                if (user.getResult() == 1 && !TextUtils.isEmpty(user.getUid())) {
                                    app.getApi().saveBBSUser(user.getUid());
                                }
                                return user;
                            }

                            @Override
                            public void onAfterDoInBackgroup(BBSUser user) {
                                // A null user gets the generic failure toast. A result other than
                                // 1 shows the server message if there is one, otherwise the
                                // generic toast. A result of 1 caches the user and continues with
                                // loadBBSUserInfo under the new uid.
                                if (user == null) {
                                    Toast.makeText(mContext, R.string.bbs_register_commit_failed, Toast.LENGTH_SHORT).show();
                                    checkCallback.onCheckError("");
                                } else if (user.getResult() != 1) {
                                    if (!TextUtils.isEmpty(user.getMsg())) {
                                        Toast.makeText(mContext, user.getMsg(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, R.string.bbs_register_commit_failed, Toast.LENGTH_SHORT).show();
                                    }
                                    // Result code 4 sends the user to the registration screen,
                                    // under the bind request code, instead of ending with an
                                    // error.
                                    if (user.getResult() == 4) {
                                        Intent intent = new Intent(mContext, WshRegisterActivity.class);
                                        checkCallback.startActivityForResult(intent, REQUEST_CODE_USER_BIND);
                                    } else {
                                        checkCallback.onCheckError("");
                                    }
                                } else {
                                    Toast.makeText(mContext, "账号创建成功", Toast.LENGTH_SHORT).show();
                                    mBBSUserManager.setUser(user);
                                    mBBSUserId = user.getUid();
                                    loadBBSUserInfo();
                                }
                            }

                            // Network, HTTP, parse and loading-dialog cancel failures each report
                            // their own type string after the base handling runs.
                            @Override
                            protected void onNetworkUnavailable() {
                                super.onNetworkUnavailable();
                                checkCallback.onCheckError("network_error");
                            }

                            @Override
                            protected void onHttpRequestError() {
                                super.onHttpRequestError();
                                checkCallback.onCheckError("request_error");
                            }

                            @Override
                            protected void onParseError() {
                                super.onParseError();
                                checkCallback.onCheckError("parse_error");
                            }

                            @Override
                            protected void onDialogCancel() {
                                super.onDialogCancel();
                                checkCallback.onCheckError("cancel");
                            }
                        };
                        task.execute();
                    } else {
                        Intent intent = new Intent(mContext, WshRegisterActivity.class);
                        checkCallback.startActivityForResult(intent, REQUEST_CODE_USER_BIND);
                    }

                }
            }
        });
        // The link-existing-account option opens the forum login with from-type TF-BOUND; its
        // result comes back under REQUEST_CODE_USER_BIND.
        vBBSbd = (TextView) vDialogContent.findViewById(R.id.bbs_bound_yy);
        vBBSbd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vDialog.dismiss();
                Intent intent = new Intent(mContext, BbsLoginActivity.class);
                intent.putExtra(RegisterActivity.INTENT_FROMTYPE, "TF-BOUND");
                checkCallback.startActivityForResult(intent, REQUEST_CODE_USER_BIND);
            }
        });
        vCloseBtn = (ImageButton) vDialogContent.findViewById(R.id.dialog_pre_entry_close);
        vCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses the dialog, which skips the cancel listener, so
                // cancel_bbs is reported here explicitly.
                vDialog.dismiss();
                checkCallback.onCheckError("cancel_bbs");

            }
        });
    }

    /**
     * Entry point. For example, with an empty mobile and needLogin() true, the login screen opens
     * under REQUEST_CODE_LOGIN and the flow resumes in onLoginActivityResult. With needLogin()
     * false, onCheckFinish is called without any binding.
     */
    public void startBindProcess() {
        if (!TextUtils.isEmpty(mNewHouseApplication.userProfile.getMobile())) {
            checkBBSUserId();
        } else {
            if (checkCallback.needLogin()) {
                Intent intentLogin = new Intent(mContext, UserLoginActivity.class);
                intentLogin.putExtra("tologin", 12);
                checkCallback.startActivityForResult(intentLogin, REQUEST_CODE_LOGIN);
            } else {
                checkCallback.onCheckFinish();
            }
        }
    }

    /**
     * Returns true whenever the code is REQUEST_CODE_LOGIN, whatever the result. A non-OK result
     * reports "login" 100 ms later through a Handler on the current thread's looper, not directly.
     */
    public boolean onLoginActivityResult(int requestCode, int result, Intent data) {
        if (REQUEST_CODE_LOGIN == requestCode) {
            if (result == Activity.RESULT_OK) {
                checkBBSUserId();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkCallback.onCheckError("login");
                    }
                }, 100L);
            }
            return true;
        }
        return false;
    }

    /**
     * On success the id is read back from BBSUserManager, so the returned data intent is ignored.
     * A non-OK result reports "bind" after the same 100 ms delay.
     */
    public boolean onBbsBindActivityResult(int requestCode, int result, Intent data) {
        if (REQUEST_CODE_USER_BIND == requestCode) {
            if (result == Activity.RESULT_OK) {
                mBBSUserId = mBBSUserManager.getUserId();
                loadBBSUserInfo();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkCallback.onCheckError("bind");
                    }
                }, 100L);
            }
            return true;
        }
        return false;
    }

    /**
     * Short-circuits, so the login handler is tried first. False means neither request code
     * matched, and the host can handle the result itself.
     */
    public boolean onActivityResult(int requestCode, int result, Intent data) {
        return onLoginActivityResult(requestCode, result, data) ||
                onBbsBindActivityResult(requestCode, result, data);
    }

    /**
     * A cached id skips the bind-check request and goes straight to loading the profile.
     */
    private void checkBBSUserId() {
        mBBSUserId = mBBSUserManager.getUserId();
        if (TextUtils.isEmpty(mBBSUserId)) {
            new BBSUserCheckTask(mContext).execute();
        } else {
            loadBBSUserInfo();
        }
    }

    /**
     * On a cache hit, the broadcast and onCheckFinish happen synchronously inside this call; on a
     * miss, the profile is fetched in the background.
     */
    private void loadBBSUserInfo() {
        CorePreferences.DEBUG("Load bbs user info: " + mBBSUserId);
        mBBSUser = mBBSUserManager.getUser(mBBSUserId);
        if (mBBSUser == null) {
            new BBSUserInfoTask(mContext).execute();
        } else {
            onLoginSuccess();
            checkCallback.onCheckFinish();
        }
    }

    private void onLoginSuccess() {
        Intent intent = new Intent("com.jalrarix.newhouse.intent.action.REFRESH_MOBILE");
        mContext.sendBroadcast(intent);
    }

    /**
     * Asks the server whether the stored mobile number is bound to a forum user; the response data
     * carries the id.
     */
    private class BBSUserCheckTask extends CommonAsyncTask<CommonResultInfo> {

        public BBSUserCheckTask(Context context) {
            super(context);
            if (showDialog) {
                setLoadingresid(R.string.loading);
            }
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {

            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            Call<CommonResultInfo> reslut =
                    service.bbsCheckBindUser(NewHouseApplication.getInstance().userProfile.getMobile());
            // Runs synchronously on the task's background thread; Retrofit's body() is null for an
            // unsuccessful HTTP response, which ends in the null branch below.
            return reslut.execute().body();
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo result) {
            if (result == null) {
                Toast.makeText(mContext, R.string.bbs_check_bind_user_failed, Toast.LENGTH_SHORT).show();
                checkCallback.onCheckError("");
                return;
            }
            // Any result other than 1 counts as not bound. If the callback does not need binding,
            // the check simply finishes.
            if (result.getResult() != 1) {
                if (!checkCallback.needBind()) {
                    checkCallback.onCheckFinish();
                } else {
                    if ("hefei".equals(mNewHouseApplication.cityManager.getCity())) {
                        //合肥站进入独立的分站绑定页面
                        Intent intent = new Intent(mContext, BBSUserBindActivity.class);
                        checkCallback.startActivityForResult(intent, REQUEST_CODE_USER_BIND);
                    } else {
                        vDialog.show();
                        // The content is set after show() because AlertDialog installs its own
                        // layout when first shown, which would replace content set earlier.
                        vDialog.getWindow().setContentView(vDialogContent);
                        vDialog.getWindow().setBackgroundDrawableResource(R.drawable.trans_img);
                    }

                }
            } else {
                // A result of 1 with empty data is an error. Otherwise the id is stored in the
                // manager, so later checks skip this request.
                if (TextUtils.isEmpty(result.getData())) {
                    Toast.makeText(mContext, R.string.bbs_check_bind_user_failed, Toast.LENGTH_SHORT).show();
                    checkCallback.onCheckError("error");
                } else {
                    mBBSUserManager.setUserId(result.getData());
                    mBBSUserId = result.getData();
                    loadBBSUserInfo();
                }
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            checkCallback.onCheckError("network_error");
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            checkCallback.onCheckError("request_error");
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            checkCallback.onCheckError("parse_error");
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            checkCallback.onCheckError("cancel");
        }
    }

    /**
     * Fetches the forum profile. Its request takes the id from BBSUserManager.getUserId(), not
     * from mBBSUserId.
     */
    private class BBSUserInfoTask extends CommonAsyncTask<BBSUser> {

        public BBSUserInfoTask(Context context) {
            super(context);
            if (showDialog) {
                setLoadingresid(R.string.loading);
            }
        }

        @Override
        public BBSUser onDoInBackgroup() throws IOException {
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            Call<BBSUser> reslut =
                    service.loadBBSUserInfo(mBBSUserManager.getUserId());

            return reslut.execute().body();

        }

        @Override
        public void onAfterDoInBackgroup(BBSUser user) {
            // A response without a username counts as failure, just like a null body.
            if (user == null || TextUtils.isEmpty(user.getUsername())) {
                Toast.makeText(mContext, R.string.bbs_check_bind_user_failed, Toast.LENGTH_SHORT).show();
                checkCallback.onCheckError("");
                return;
            }
            // The profile is kept in the field and cached in the manager before the broadcast and
            // onCheckFinish.
            mBBSUser = user;
            mBBSUserManager.setUser(user);
            onLoginSuccess();
            checkCallback.onCheckFinish();
        }

        /**
         * Unlike the other two tasks, every failure hook here, including onCancelled, reports an
         * empty type string.
         */
        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            checkCallback.onCheckError("");
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            checkCallback.onCheckError("");
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            checkCallback.onCheckError("");
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            checkCallback.onCheckError("");
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            checkCallback.onCheckError("");
        }
    }

    /**
     * A callback that asks for neither login nor binding. With it, a missing mobile ends at
     * onCheckFinish, and an unbound mobile finishes instead of opening the dialog. Every hook does
     * nothing.
     */
    public static class NoLoginCallback implements CheckCallback {

        @Override
        public void onCheckError(String type) {

        }

        @Override
        public void onCheckFinish() {

        }

        @Override
        public boolean needLogin() {
            return false;
        }

        @Override
        public boolean needBind() {
            return false;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {

        }
    }

    /**
     * The host's side of the flow: it receives the outcome, decides whether login and binding are
     * required, and launches screens. Results must then be fed back through onActivityResult.
     */
    public interface CheckCallback {

        /**
         * type is a short tag such as cancel_bbs, cancel, login, bind, network_error,
         * request_error, parse_error, error, or an empty string.
         */
        void onCheckError(String type);

        void onCheckFinish();

        boolean needLogin();

        boolean needBind();

        void startActivityForResult(Intent intent, int requestCode);

    }
}

/*
 * Checks that the signed-in app user has a linked community (BBS) account and reports the outcome
 * through a CheckCallback. startBindProcess sends a user with no stored mobile number to the login
 * route. Otherwise it looks up the BBS user id, first in BBSUserManager and then from the server
 * by mobile number, and finally loads and caches the BBS profile. When the server reports no
 * linked account, a dialog offers automatic creation, manual registration or linking an existing
 * account. The screens it opens report back through onBbsBindActivityResult, and the host calls
 * loginSuccess after a login started here. mBBSUserId and mBBSUser carry the state between these
 * steps.
 */
package com.jalrarix.library.ui.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.jalrarix.library.ui.bbs.WshRegisterActivity;
import com.jalrarix.library.ui.user.BbsLoginActivity;
import com.jalrarix.library.ui.user.RegisterActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.BBSUser;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.lanberen.nimlibrary.util.RxBus;

import java.io.IOException;

import retrofit2.Response;

public class BbsBindController {
    protected Context mContext;
    private Dialog vDialog;
    BBSUserManager mBBSUserManager;
    private RelativeLayout vDialogContent;
    private TextView vBBSxj;
    private TextView vBBSbd;
    private ImageButton vCloseBtn;
    String mBBSUserId;
    private BBSUser mBBSUser;
    /**
     * Only decides whether the id check and profile load show a loading indicator; the bind dialog
     * is shown either way.
     */
    private boolean showDialog;
    /**
     * Passed as the flag of the login route. onBbsBindActivityResult does not handle it, so the
     * host resumes the check by calling loginSuccess.
     */
    public static final int REQUEST_CODE_LOGIN = 8001;
    /**
     * Request code for every bind screen (manual registration and existing-account login);
     * onBbsBindActivityResult consumes results that carry it.
     */
    public static final int REQUEST_CODE_USER_BIND = 8002;
    /**
     * Optional scene tag, forwarded to the login route only when non-empty.
     */
    private String fromScene;

    public BbsBindController(Context context, CheckCallback callback) {
        this(context, true, callback);
    }

    public BbsBindController(Context context, String fromScene, CheckCallback callback) {
        this(context, true, fromScene, callback);
    }

    public BbsBindController(Context context, boolean showDialog, CheckCallback callback) {
        this(context, showDialog, "", callback);
    }

    /**
     * Field initializers run before the constructor body, so this assignment replaces the no-op
     * default in checkCallback. The dialog is built here but shown only when the server reports no
     * linked account.
     */
    public BbsBindController(Context context, boolean showDialog, String fromScene, CheckCallback callback) {
        this.mContext = context;
        mBBSUserManager = UserProfile.instance().getBBSUser();
        this.checkCallback = callback;
        this.showDialog = showDialog;
        this.fromScene = fromScene;
        init();
    }

    private void init() {
        initBindView();
    }

    private void initBindView() {
        // Inflated without a parent; it becomes the dialog window's content only after the dialog
        // is shown.
        vDialogContent = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.bbs_bound_dialog, null);
        vDialog = new AlertDialog.Builder(mContext).create();
        // Outside touches cannot dismiss the dialog, so the back key (through the cancel listener)
        // and the three buttons are the ways out.
        vDialog.setCanceledOnTouchOutside(false);
        vDialog.setOnCancelListener((d) -> checkCallback.onCheckError("cancel_bbs"));
        vBBSxj = (TextView) vDialogContent.findViewById(R.id.bbs_bound_xj);
        // Creates a BBS account from the app login. This needs stored user info with a passport
        // username; without that username it opens the manual registration screen instead.
        vBBSxj.setOnClickListener((v) -> {
            vDialog.dismiss();
            BaseRoot<UserBean> ub = UserProfile.instance().getUserInfo();
            if (ub != null) {
                UserBean loginuser = ub.getData();
                if (loginuser != null && !TextUtils.isEmpty(loginuser.getPassport_username())) {
                    final String bbsusername = loginuser.getPassport_username();
                    new CheckErrorTask<BBSUser>(mContext, R.string.loading) {

                        @Override
                        public BBSUser onDoInBackgroup() throws IOException {

                            // Runs on the worker thread with blocking calls; registration sends
                            // the mobile number, passport username and app user id.
                            Response<BBSUser> response = RetrofitSingleton.create(BaseUrlService.class).wshRegister(UserProfile.instance().getMobile(), bbsusername, UserProfile.instance().getUserId()).execute();
                            BBSUser user = null;
                            if (response != null) {
                                user = response.body();
                                if (user != null) {
                                    // Only a result of 1 with a uid is saved on the server; the
                                    // response of this second blocking call is not inspected.
                                    if (user.getResult() == 1
                                            && !TextUtils.isEmpty(user.getUid())) {
                                        RetrofitSingleton.create(BaseUrlService.class).saveBBSUser(user.getUid()).execute();
                                    }
                                }
                            }
                            return user;
                        }

                        @Override
                        public void onAfterDoInBackgroup(BBSUser result) {
                            // A null result covers both a missing response and a missing body;
                            // non-1 results show the server message when there is one.
                            if (result == null) {
                                Toast.makeText(mContext, R.string.bbs_register_commit_failed, Toast.LENGTH_SHORT).show();
                                checkCallback.onCheckError("");
                            } else if (result.getResult() != 1) {
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, R.string.bbs_register_commit_failed, Toast.LENGTH_SHORT).show();
                                }

                                // Result 4 sends the user to manual registration after the message
                                // toast; other non-1 results report onCheckError.
                                if (result.getResult() == 4) {
                                    Intent intent = new Intent(mContext, WshRegisterActivity.class);
                                    checkCallback.startActivityForResult(intent, REQUEST_CODE_USER_BIND);
                                } else {
                                    checkCallback.onCheckError("");
                                }
                            } else {
                                // On success the new user is cached and loadBBSUserInfo runs. It
                                // finishes at once if getUser returns a user for this uid, and
                                // fetches the profile otherwise.
                                Toast.makeText(mContext, "账号创建成功", Toast.LENGTH_SHORT).show();
                                mBBSUserManager.setUser(result);
                                mBBSUserId = result.getUid();
                                loadBBSUserInfo();
                            }
                        }

                    }.execute();
                } else {
                    Intent intent = new Intent(mContext, WshRegisterActivity.class);
                    checkCallback.startActivityForResult(intent, REQUEST_CODE_USER_BIND);
                }
            }
        });
        vBBSbd = (TextView) vDialogContent.findViewById(R.id.bbs_bound_yy);
        // Links an existing BBS account; BbsLoginActivity gets the TF-BOUND from-type, and its
        // result returns under REQUEST_CODE_USER_BIND.
        vBBSbd.setOnClickListener((v) -> {
            vDialog.dismiss();
            Intent intent = new Intent(mContext, BbsLoginActivity.class);
            intent.putExtra(RegisterActivity.INTENT_FROMTYPE, "TF-BOUND");
            checkCallback.startActivityForResult(intent, REQUEST_CODE_USER_BIND);
        });
        vCloseBtn = (ImageButton) vDialogContent.findViewById(R.id.dialog_pre_entry_close);
        vCloseBtn.setOnClickListener((v) -> {
            vDialog.dismiss();
            // The close button and the back key are the only dialog paths that report "cancel_bbs".
            checkCallback.onCheckError("cancel_bbs");
        });
    }

    /**
     * Entry point. A non-empty stored mobile number counts as logged in and moves on to the id
     * check. Otherwise, when needLogin is true, the login route opens with this context's simple
     * class name as pageId and the check waits for loginSuccess. When needLogin is false, the
     * check ends with onCheckFinish and no BBS data.
     */
    public void startBindProcess() {

        if (!TextUtils.isEmpty(UserProfile.instance().getMobile())) {
            checkBBSUserId();
        } else {
            if (checkCallback.needLogin()) {
                if (!TextUtils.isEmpty(fromScene)) {
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", mContext.getClass().getSimpleName())
                            .withString("intent_login_from_scene", fromScene)
                            .withInt("flag", REQUEST_CODE_LOGIN).navigation();
                } else {
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", mContext.getClass().getSimpleName())
                            .withInt("flag", REQUEST_CODE_LOGIN).navigation();
                }
            } else {
                checkCallback.onCheckFinish();
            }
        }
    }

    /**
     * Consumes only REQUEST_CODE_USER_BIND, returning true so the host can skip its own handling.
     * RESULT_OK rereads the id the bind screen stored in BBSUserManager and loads the profile. Any
     * other result reports "bind" 100 ms later through a Handler on the calling thread's looper.
     */
    public boolean onBbsBindActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_USER_BIND == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                mBBSUserId = mBBSUserManager.getUserId();
                loadBBSUserInfo();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkCallback.onCheckError("bind");
                    }
                }, 100);
            }
            return true;
        }
        return false;
    }

    /**
     * Same behaviour and return value as onBbsBindActivityResult.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return onBbsBindActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by the host after the login opened by startBindProcess succeeds, to resume at the id
     * check.
     */
    public void loginSuccess() {
        checkBBSUserId();
    }


    /**
     * Uses the cached id when present; otherwise asks the server which BBS id belongs to the
     * stored mobile number.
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
     * Finishes from the BBSUserManager cache when it holds a user for mBBSUserId, and fetches the
     * profile otherwise. Both success paths post OnLogin before calling onCheckFinish.
     */
    final void loadBBSUserInfo() {
        CorePreferences.DEBUG("Load bbs user info: " + mBBSUserId);
        mBBSUser = mBBSUserManager.getUser(mBBSUserId);
        if (mBBSUser == null) {
            new BBSUserInfoTask(mContext).execute();
        } else {
            onLoginSuccess();
            checkCallback.onCheckFinish();
        }
    }

    /**
     * A task of the bind check whose failures end the check through onCheckError, naming the
     * kind of failure.
     */
    private abstract class CheckErrorTask<RESULT> extends CommonAsyncTask<RESULT> {

        CheckErrorTask(Context context) {
            super(context);
        }

        CheckErrorTask(Context context, int loadingresid) {
            super(context, loadingresid);
        }

        /**
         * Each override keeps the base handling by calling super first, then ends the check with
         * its own code: network_error, request_error, parse_error or cancel.
         */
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
     * Looks up the BBS id linked to the stored mobile number. Result 1 with data means a linked
     * account; any other non-null result is treated as not linked.
     */
    private class BBSUserCheckTask extends CheckErrorTask<BaseRoot<String>> {

        public BBSUserCheckTask(Context context) {
            super(context);
            if (showDialog) {
                setLoadingresid(R.string.loading);
            }
        }

        @Override
        public BaseRoot<String> onDoInBackgroup() throws IOException {
            Response<BaseRoot<String>> response = RetrofitSingleton.create(BaseUrlService.class).bbsCheckBindUser(UserProfile.instance().getMobile()).execute();
            return response != null ? response.body() : null;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<String> result) {
            if (result == null) {
                Toast.makeText(mContext, R.string.bbs_check_bind_user_failed, Toast.LENGTH_SHORT).show();
                checkCallback.onCheckError("");
            } else {
                if (result.getResult() == 1) {
                    // Result 1 with an empty id is reported as "error", not treated as an unlinked
                    // account.
                    if (TextUtils.isEmpty(result.getData())) {
                        Toast.makeText(mContext, R.string.bbs_check_bind_user_failed, Toast.LENGTH_SHORT).show();
                        checkCallback.onCheckError("error");
                    } else {
                        // Caching the id lets later checks skip this request.
                        mBBSUserManager.setUserId(result.getData());
                        mBBSUserId = result.getData();
                        loadBBSUserInfo();
                    }
                } else {
                    //账户未绑定
                    if (!checkCallback.needBind()) {
                        // With needBind false, as in NoLoginCallback, an unlinked account still
                        // ends in onCheckFinish and no dialog appears.
                        checkCallback.onCheckFinish();
                        return;
                    }
                    // show() comes first, and the content view is set on the window afterwards, so
                    // it replaces the layout the AlertDialog builds when shown.
                    vDialog.show();
                    Window window = vDialog.getWindow();
                    if (window != null) {
                        window.setContentView(vDialogContent);
                        window.setBackgroundDrawableResource(R.drawable.trans_img);
                    }
                }
            }
        }
    }

    /**
     * Fetches the profile for the id currently held in BBSUserManager. Unlike CheckErrorTask,
     * every failure here, cancellation included, reports an empty error code.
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
            Response<BBSUser> response = RetrofitSingleton.create(BaseUrlService.class).loadBBSUserInfo(mBBSUserManager.getUserId()).execute();
            return response != null ? response.body() : null;
        }

        @Override
        public void onAfterDoInBackgroup(BBSUser user) {
            // A profile counts only when its username is non-empty; it is cached before OnLogin is
            // posted and the check finishes.
            if (user != null && !TextUtils.isEmpty(user.getUsername())) {
                mBBSUser = user;
                mBBSUserManager.setUser(mBBSUser);
                onLoginSuccess();
                checkCallback.onCheckFinish();
            } else {
                Toast.makeText(mContext, R.string.bbs_check_bind_user_failed, Toast.LENGTH_SHORT).show();
                checkCallback.onCheckError("");
            }
        }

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
     * Posts OnLogin(0, "") on the default RxBus, so subscribers are notified after each successful
     * check.
     */
    private void onLoginSuccess() {
        RxBus.getDefault().post(new OnLogin(0, ""));
    }

    /**
     * Host hooks. needLogin and needBind decide whether a missing login or an unlinked account
     * interrupts the check. startActivityForResult must route its results back into
     * onBbsBindActivityResult.
     */
    public interface CheckCallback {
        boolean needBind();

        boolean needLogin();

        void onCheckFinish();

        //cancel 取消
        void onCheckError(String errorCode);

        void startActivityForResult(Intent intent, int requestCode);
    }

    /**
     * No-op default; the constructor always replaces it with its callback argument.
     */
    CheckCallback checkCallback = new CheckCallback() {
        @Override
        public boolean needBind() {
            return true;
        }

        @Override
        public boolean needLogin() {
            return true;
        }

        @Override
        public void onCheckFinish() {
        }

        @Override
        public void onCheckError(String errorCode) {
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
        }
    };

    /**
     * For callers that only want BBS data that already exists. With both needs false, a user
     * without a mobile number or a linked account ends in onCheckFinish without any screen, and
     * the other hooks do nothing.
     */
    public static class NoLoginCallback implements CheckCallback {

        @Override
        public boolean needBind() {
            return false;
        }

        @Override
        public boolean needLogin() {
            return false;
        }

        @Override
        public void onCheckFinish() {
        }

        @Override
        public void onCheckError(String errorCode) {
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
        }
    }
}

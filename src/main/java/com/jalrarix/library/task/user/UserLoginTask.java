/*
 * Logs a user in with a mobile number plus either a password or an SMS code, and reports the
 * outcome through LoginListener. The type string picks the endpoint: "password" calls userLogin,
 * and any other value, including null, calls userLoginByCode. Both calls send "android" and the
 * caller's fromScene. A result of 1 stores the user profile, posts an OnLogin event on RxBus and
 * sets two AppProfile flags before calling loginSuccess. Any other result, a null body, or an
 * exception while storing leads to loginFailure.
 */
package com.jalrarix.library.task.user;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.lanberen.nimlibrary.util.RxBus;

import java.io.IOException;

public class UserLoginTask extends CommonAsyncTask<BaseRoot<UserBean>> {
    LoginListener loginListener;
    private String mobile;
    private String code;
    private String type;
    private String fromScene;

    /**
     * Progress dialog handed to the base class through setLoadingDialog when a loading text id is
     * set.
     */
    private CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

    public UserLoginTask(Context context, String username, String password, String type, LoginListener loginListener) {
        // Delegates with an empty fromScene.
        this(context, username, password, type, "", loginListener);
    }

    public UserLoginTask(Context context, String username, String password, String type, String fromScene, LoginListener loginListener) {
        super(context);
        // username and password are stored as mobile and code; for code login, the password
        // argument carries the SMS code.
        this.mobile = username;
        this.code = password;
        this.loadingresid = R.string.text_login;
        this.context = context;
        this.type = type;
        this.fromScene = fromScene;
        this.loginListener = loginListener;
        initLoadDialog(loadingresid);
    }

    private void initLoadDialog(int loadingresid) {
        if (context instanceof Activity) {
            // A finishing Activity clears the loadingresid field.
            if (((Activity) context).isFinishing())
                this.loadingresid = 0;
        }
        if (loadingresid != 0) {
            dialog.setResId(loadingresid);
            setLoadingDialog(dialog);
        }
    }

    @Override
    public void onAfterDoInBackgroup(BaseRoot<UserBean> info) {
        if (info != null) {
            if (info.getResult() == 1) {
                try {
                    // If storing the user info throws, the event, the flags and loginSuccess are
                    // skipped, and the login is reported as failed with the server message.
                    UserProfile.instance().setUserInfo(info);
                    RxBus.getDefault().post(new OnLogin(0, ""));
                    AppProfile.hasRequestBrokersTkb = true;
                    AppProfile.hasNimObserveLoginSyncDataStatusOK = false;
                    // loginListener is called without a null check on every path, so the
                    // constructors need a non-null listener.
                    loginListener.loginSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "登录失败，请重新登录", Toast.LENGTH_SHORT).show();
                    loginListener.loginFailure(info.getMsg());
                }
            } else {
                loginListener.loginFailure(info.getMsg());
            }
        } else {
            loginListener.loginFailure("登录失败");
        }

    }

    @Override
    public BaseRoot<UserBean> onDoInBackgroup() throws IOException {
        BaseUrlService baseUrlService = RetrofitSingleton.create(BaseUrlService.class);
        if ("password".equals(type)) {
            return baseUrlService
                    .userLogin(mobile, code, fromScene, "android")
                    .execute().body();
        } else {
            return baseUrlService
                    .userLoginByCode(mobile, code, fromScene, "android")
                    .execute().body();
        }

    }

    public interface LoginListener {
        void loginFailure(String msg);

        void loginSuccess();
    }
}

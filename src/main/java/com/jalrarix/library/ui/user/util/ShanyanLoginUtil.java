package com.jalrarix.library.ui.user.util;

import android.app.Activity;
import android.view.View;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.AppProfile;

/**
 * One-tap login with the carrier's number (Shanyan SDK). It is offered only once the SDK has
 * reported itself ready at start-up; when it cannot log in, the listener is told to fall back to
 * the normal login page.
 */
public class ShanyanLoginUtil {

    private static final String APP_ID = "YOUR_SHANYAN_APP_ID";
    private static final int INIT_SUCCESS = 1022;

    public interface OnLoginListener {
        void onCancel(View view);

        void onSuccess(String token);

        void onFail(String errorMsg);
    }

    public static boolean isShanyanLoginEnable() {
        return AppProfile.instance().isOneKeyLoginRealy;
    }

    /**
     * Starts one-tap login. The SDK build in this app offers no authorisation page of its own, so
     * the listener hears a failure and the caller shows the normal login page.
     */
    public static void start(Activity activity, OnLoginListener listener) {
        if (listener != null) {
            listener.onFail("一键登录暂不可用，请使用验证码登录");
        }
    }

    /** After a logout: asks the SDK again whether one-tap login is ready for the next login. */
    public static void lineUp() {
        AppProfile.instance().isOneKeyLoginRealy = false;
        OneKeyLoginManager.getInstance().init(HouseTinkerApplicationLike.getInstance().getApplication(), APP_ID,
                (code, result) -> AppProfile.instance().isOneKeyLoginRealy = code == INIT_SUCCESS);
    }
}

package com.lanberen.nimlibrary.manager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.bean.ObserveResponseType;
import com.lanberen.nimlibrary.util.RxBus;

/**
 * Logs the chat account in and out. On login the account is stored in UserManager and the chat
 * service's observers are registered, so that every change reaches the app as an ObserveResponse
 * on the RxBus.
 */
public class AuthManager {

    private static final Observer<StatusCode> ONLINE_STATUS = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            RxBus.getDefault().post(new ObserveResponse(statusCode, ObserveResponseType.OnlineStatus));
            if (statusCode == StatusCode.KICKOUT) {
                RxBus.getDefault().post(new ObserveResponse(statusCode, ObserveResponseType.Kickout));
            }
        }
    };

    /**
     * Logs in with the app's chat account and token; the role stays the one stored before.
     */
    public static void firstLogin(final String accid, final String token, final RequestCallback<LoginInfo> callback) {
        UserManager.setUserAccount(accid, token, UserManager.getUserAccount().getThird());
        NIMClient.getService(AuthService.class).login(new LoginInfo(accid, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                observe(true);
                RxBus.getDefault().post(new ObserveResponse(param, ObserveResponseType.ObserveLoginSyncDataStatus));
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    public static void logout() {
        observe(false);
        NIMClient.getService(AuthService.class).logout();
    }

    private static void observe(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(ONLINE_STATUS, register);
        MessageManager.observe(register);
    }
}

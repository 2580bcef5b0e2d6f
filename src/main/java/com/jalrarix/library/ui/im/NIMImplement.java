package com.jalrarix.library.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.lanberen.nimlibrary.manager.AuthManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The chat service on the NetEase IM SDK: a chat opens once the app user is logged in (else the
 * login screen opens first and then the chat), and the chat account comes from the app user's
 * info (fetched from the server when the user has none yet).
 */
public class NIMImplement implements IMAdapter {

    @Override
    public int getNIMUnreadCount() {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            return 0;
        }
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    /**
     * Fetches the chat account and token of the app user (passport_getaccid.getaccid), keeps them
     * with the user's info and hands the answer back.
     */
    @Override
    public void login(String userId, final NIMLoginCallBack callBack) {
        if (TextUtils.isEmpty(userId) || !UserProfile.instance().isLogin()) {
            fail(callBack, new IllegalStateException("not logged in"));
            return;
        }
        RetrofitSingleton.create(BaseUrlService.class).getUserNIMAccidAndToken(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(root -> {
                    UserBean account = root == null || root.getResult() != 1 ? null : root.getData();
                    if (account == null || TextUtils.isEmpty(account.getYunxin_accid()) || TextUtils.isEmpty(account.getYunxin_token())) {
                        fail(callBack, new IllegalStateException("no chat account for user " + userId));
                        return;
                    }
                    BaseRoot<UserBean> userInfo = UserProfile.instance().getUserInfo();
                    if (userInfo != null && userInfo.getData() != null) {
                        userInfo.getData().setYunxin_accid(account.getYunxin_accid());
                        userInfo.getData().setYunxin_token(account.getYunxin_token());
                        UserProfile.instance().setUserInfo(userInfo);
                    }
                    if (callBack != null) {
                        callBack.onSuccess(root);
                    }
                }, e -> fail(callBack, e));
    }

    private static void fail(NIMLoginCallBack callBack, Throwable e) {
        if (callBack != null) {
            callBack.onFail(e);
        }
    }

    @Override
    public void logout() {
        AuthManager.logout();
    }

    @Override
    public Intent prepareIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return null;
        }
        if (!UserProfile.instance().isLogin()) {
            Intent login = new Intent(context, UserLoginActivity.class);
            login.putExtra(UserLoginActivity.INTENT_TO_LOGIN, UserLoginActivity.FROM_TYPE_NIMCONVERSATION);
            login.putExtra("next", intent);
            if (!TextUtils.isEmpty(intent.getStringExtra("intent_login_from_scene"))) {
                login.putExtra("intent_login_from_scene", intent.getStringExtra("intent_login_from_scene"));
            }
            return login;
        }
        if (!UserProfile.instance().hasNIMAccidAndToken()) {
            Intent dispatch = new Intent(context, NIMDispatchActivity.class);
            dispatch.putExtra("next", intent);
            return dispatch;
        }
        return NIMUtils.getDirectActivityIntent(context, intent, false);
    }

    @Override
    public boolean startConversationActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (intent.getComponent() == null && intent.getAction() == null) {
            // the VR guided-viewing intents come without an action: the dispatch screen logs the
            // chat in and hands both parties to the screen that asked (OnReceiverNIMLogined)
            intent.setClass(context, NIMDispatchActivity.class);
        }
        Intent target = prepareIntent(context, intent);
        if (target == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(target);
        return true;
    }
}

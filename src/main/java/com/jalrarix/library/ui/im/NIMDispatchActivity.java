/*
 * Makes sure the chat SDK is logged in, then routes the starting intent. When the SDK already
 * reports LOGINED it goes straight to dispatch. Otherwise the app server is asked for the chat
 * account, which is stored in UserManager as a customer and logged in with AuthManager.firstLogin;
 * only that login's success reaches dispatch. Any failure along the way, including the profile
 * fetch for a VR intent, ends in fail, which shows a toast and closes the screen.
 */
package com.jalrarix.library.ui.im;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnReceiverNIMLogined;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.lanberen.nimlibrary.bean.VRItem;
import com.lanberen.nimlibrary.manager.AuthManager;
import com.lanberen.nimlibrary.manager.UserManager;
import com.lanberen.nimlibrary.util.RxBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Shown between the app login and a chat: logs the user's chat account in, then opens the "next"
 * intent (unless only the chat login was asked for) and closes. Started with a VR guided-viewing
 * intent ("extra_im_vrdk_new_key"), it instead fetches both parties' chat profiles and posts
 * OnReceiverNIMLogined for the screen that asked (its simple name is the event's content).
 */
public class NIMDispatchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            dispatch();
            return;
        }
        // With the IMStub adapter the callback fails at once; NIMImplement calls onSuccess only
        // after a result of 1 with a non-empty account and token, so getData is filled here.
        IMUtils.getInstance().login(UserProfile.instance().getUserId(), new NIMLoginCallBack() {
            @Override
            public void onSuccess(BaseRoot<UserBean> userBeanBaseRoot) {
                UserBean user = userBeanBaseRoot.getData();
                // The account is recorded with UserManager before the SDK login; postVRDK later
                // reads it back through getUserAccount.
                UserManager.setUserAccount(user.getYunxin_accid(), user.getYunxin_token(), UserManager.UserRole.CUSTOMER);
                AuthManager.firstLogin(user.getYunxin_accid(), user.getYunxin_token(), new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        dispatch();
                    }

                    @Override
                    public void onFailed(int code) {
                        fail();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        fail();
                    }
                });
            }

            @Override
            public void onFail(Throwable exception) {
                fail();
            }
        });
    }

    private void dispatch() {
        Intent intent = getIntent();
        // The VR flag is checked first, so such an intent never opens "next" even when one is
        // given.
        if (intent.getBooleanExtra("extra_im_vrdk_new_key", false)) {
            postVRDK(intent);
            return;
        }
        Intent next = intent.getParcelableExtra("next");
        // A missing "next" or a login-only request just closes the screen; in every case finish
        // runs after any startActivity.
        if (!intent.getBooleanExtra("extra_aboolean_perform_yunxin_login_only", false) && next != null) {
            startActivity(next);
        }
        finish();
    }

    private void postVRDK(final Intent intent) {
        final String account = intent.getStringExtra("account");
        final String mine = UserManager.getUserAccount().getFirst();
        List<String> accounts = Arrays.asList(account, mine);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                // After the fetch succeeds, the event is built from UserManager.getUserInfo for
                // both accounts rather than from the returned list, together with the VR item,
                // action, content and both role strings from the intent; the screen closes only
                // after posting.
                RxBus.getDefault().post(new OnReceiverNIMLogined(
                        UserManager.getUserInfo(account),
                        UserManager.getUserInfo(mine),
                        (VRItem) intent.getSerializableExtra("extra_im_vrdk_vritem_key"),
                        (VRDKActionType) intent.getSerializableExtra("extra_im_vrdk_new_action_key"),
                        intent.getStringExtra("extra_im_vrdk_new_content_key"),
                        intent.getStringExtra("extra_im_bussinessrole_key"),
                        intent.getStringExtra("extra_im_customerrole_key")));
                finish();
            }

            @Override
            public void onFailed(int code) {
                fail();
            }

            @Override
            public void onException(Throwable exception) {
                fail();
            }
        });
    }

    /**
     * One handler covers both app-server and SDK failures, so the user sees the same
     * chat-login-failed toast whichever step broke.
     */
    private void fail() {
        ToastUtils.showShort(R.string.chat_login_failed);
        finish();
    }
}

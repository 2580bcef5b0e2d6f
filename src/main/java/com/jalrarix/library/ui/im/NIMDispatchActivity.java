package com.jalrarix.library.ui.im;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.lanberen.nimlibrary.manager.AuthManager;
import com.lanberen.nimlibrary.manager.UserManager;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Shown between the app login and a chat: gets the user's chat account, logs it in, then opens the
 * "next" intent (unless only the chat login was asked for) and closes.
 */
public class NIMDispatchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent next = getIntent().getParcelableExtra("next");
        final boolean loginOnly = getIntent().getBooleanExtra("extra_aboolean_perform_yunxin_login_only", false);
        IMUtils.getInstance().login(UserProfile.instance().getUserId(), new NIMLoginCallBack() {
            @Override
            public void onSuccess(BaseRoot<UserBean> userBeanBaseRoot) {
                UserBean user = userBeanBaseRoot.getData();
                UserManager.setUserAccount(user.getYunxin_accid(), user.getYunxin_token(), UserManager.UserRole.CUSTOMER);
                AuthManager.firstLogin(user.getYunxin_accid(), user.getYunxin_token(), new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        if (!loginOnly && next != null) {
                            startActivity(next);
                        }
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

            @Override
            public void onFail(Throwable exception) {
                fail();
            }
        });
    }

    private void fail() {
        ToastUtils.showShort(R.string.chat_login_failed);
        finish();
    }
}

/*
 * Lets the user set a username. The save button checks the typed text locally and sends it to the
 * server with the current user id. On success it copies the name into the cached profile and
 * closes with RESULT_OK. UserProfileActivity opens this screen for a result and re-reads the
 * cached name when it gets RESULT_OK, so the cache update has to happen before setResult and
 * finish.
 */
package com.jalrarix.library.ui.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.functions.Action1;

/**
 * 填写用户名
 */
public class UserNameActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Holds this activity, set in preparedCreate, so the Rx callback below can pass it to the
     * toasts.
     */
    private Context context;
    private HeadNavigateViewNew head_view;
    private EditText userName;
    private Button save;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_name);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        context = this;
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.setTvTitleText("填写用户名");
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userName = (EditText) findViewById(R.id.user_name);
        save = (Button) findViewById(R.id.save);

        // Only the save button uses this listener; the back button in the header has its own
        // listener that just finishes.
        save.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            final String name = userName.getText().toString();
            // A rejected name never reaches the server; the user only sees the toast from the
            // string resource.
            if (!validUserName(name)) {
                ActivityUtil.showToast(this, getString(R.string.text_user_name_toast));
                return;
            }
            // The request sends the user id from UserProfile and the raw, untrimmed text, with
            // RxAndroidUtils.asyncAndDialog applied before subscribing.
            RetrofitSingleton.create(BaseUrlService.class)
                    .modifyUserName(UserProfile.instance(UserNameActivity.this).getUserId(), name)
                    .compose(RxAndroidUtils.asyncAndDialog(UserNameActivity.this))
                    .subscribe(new Action1<BaseRoot>() {
                        @Override
                        public void call(BaseRoot baseRoot) {
                            // Only a result code of 1 counts as success. A null body or any other
                            // code goes to the failure branch, which shows the server message when
                            // there is one and the fixed text otherwise.
                            if (baseRoot != null && baseRoot.getResult() == 1) {
                                if (TextUtils.isEmpty(baseRoot.getMsg())) {
                                    ActivityUtil.showToast(context,"保存成功");
                                } else {
                                    ActivityUtil.showToast(context, baseRoot.getMsg());
                                }
                                // 保存成功
                                BaseRoot<UserBean> userInfoBase = UserProfile.instance().getUserInfo();
                                // The cached profile is patched only when both the wrapper and its
                                // data exist, so a missing cache still lets the screen finish with
                                // success.
                                if (null != userInfoBase && null != userInfoBase.getData()) {
                                    userInfoBase.getData().setPassport_username(name);
                                    UserProfile.instance().setUserInfo(userInfoBase);
                                }

                                // RESULT_OK is what makes UserProfileActivity refresh its name
                                // label from the cache patched just above.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                if (baseRoot != null && !TextUtils.isEmpty(baseRoot.getMsg())) {
                                    ActivityUtil.showToast(context, baseRoot.getMsg());
                                } else {
                                    ActivityUtil.showToast(context, "保存失败");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 验证用户名的合法性
     */
    private boolean validUserName(String name) {
        // The pattern accepts 3 to 16 characters, each either a CJK ideograph in U+4E00 to U+9FA5,
        // an ASCII letter or a digit. For example "ab1" passes, "ab" is too short and "a b c"
        // fails on its spaces. An empty message from isAccount is read as a match.
        String message = StringUtils.isAccount(name, "^[\u4e00-\u9fa5A-Za-z0-9]{3,16}$");
        if (TextUtils.isEmpty(message)) {
            return true;
        }
        return false;
    }
}

/*
 * Routes the user to one of two invite screens based on server configuration, drawing only a blank
 * view itself. initData fetches the invite config for the profile's mobile. A signed-in user is
 * sent straight on, and this activity finishes. A guest is sent to login, and the stored config is
 * used again when the matching login event arrives in onLogin.
 */
package com.jalrarix.library.ui.invite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.NewInviteResult;

import java.io.IOException;

import retrofit2.Response;

public class InviteFriendsDispatchActivity extends MyBaseCommonActivity {

    /**
     * Stored before the login redirect so onLogin can pick the target screen once the user signs
     * in.
     */
    private NewInviteResult mInviteDta;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        View view = new View(this);
        setContentView(view);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        new GetActivityInfoTask(this, R.string.loading).execute();
    }

    /**
     * A null result or invite_conf "1" gives InviteFriendsActivity, and "2" gives
     * InvertNewActivity. Any other value, such as "3", gives null, and callers then just finish.
     */
    private Intent getInviteFriendsIntent(Context context, NewInviteResult result) {
        Intent intent = null;
        if (result != null && !"1".equals(result.getInvite_conf())) {
            if ("2".equals(result.getInvite_conf())) {
                intent = new Intent(context, InvertNewActivity.class);
            }
        } else {
            intent = new Intent(context, InviteFriendsActivity.class);
        }
        return intent;
    }

    public class GetActivityInfoTask extends CommonAsyncTask<BaseRoot<NewInviteResult>> {
        /**
         * A custom progress dialog showing the passed message replaces the task's default loading
         * dialog.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
        private Context mContext;

        public GetActivityInfoTask(Context context, int msg) {
            super(context, msg);
            mContext = context;
            dialog.setResId(msg);
            setLoadingDialog(dialog);
        }

        @Override
        public BaseRoot<NewInviteResult> onDoInBackgroup() throws IOException {
            Response<BaseRoot<NewInviteResult>> response = RetrofitSingleton.create(BaseUrlService.class)
                    .getCash(UserProfile.instance(mContext).getMobile())
                    .execute();
            return response.body();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            // Does not call super; it shows its own long no-network toast before closing.
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            finish();
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<NewInviteResult> result) {
            if (result != null && result.getResult() == 1) {
                mInviteDta = result.getData();
                // The pageId and flag extras let onLogin recognize the login it started.
                if (TextUtils.isEmpty(UserProfile.instance().getUserId()))
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", "InviteFriendsDispatchActivity")
                            .withInt("flag", 100)
                            .navigation();
                else {
                    NewInviteResult data = result.getData();
                    Intent intent = getInviteFriendsIntent(mContext, data);
                    if (intent != null) {
                        // Both launch paths set the same flag and is_apn extra.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("is_apn", true);
                        startActivity(intent);
                    }
                    finish();
                }

            } else {
                showToast(R.string.net_error);
                finish();
            }
        }

    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Reacts only to a login started from this activity with flag 100; other login events are
        // ignored.
        if (onLogin.pageId.equals("InviteFriendsDispatchActivity") && onLogin.flag == 100) {
            Intent intent = getInviteFriendsIntent(InviteFriendsDispatchActivity.this, mInviteDta);

            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("is_apn", true);
                startActivity(intent);
            }
            finish();
        }
    }

}

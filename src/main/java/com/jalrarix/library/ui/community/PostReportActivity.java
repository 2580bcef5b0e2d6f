/*
 * Lets a user report a thread, and optionally one of its posts, with a short text. Callers build
 * the intent with getActivityIntent. initData reads the thread and post id, closes the screen if
 * the thread is missing, and otherwise starts a BbsBindController check that requires both login
 * and binding. The header's right button validates the text and runs ReportThreadTask, which sends
 * the report and closes the screen only when the result is 1. Login events and activity results
 * are forwarded to the controller.
 */
package com.jalrarix.library.ui.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrarix.library.R;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.service.CommunityUrlService;

import okhttp3.CacheControl;

public class PostReportActivity extends BaseCompatActivity {

    private CommunityThread communityThread;
    private String postId;
    private BbsBindController bbsBindController;
    private EditText reportContent;

    /**
     * The extra keys "CommunityThread" and "postId" must match the ones initData reads. postId may
     * be null and is sent as is.
     */
    public static Intent getActivityIntent(Context context, CommunityThread CommunityThread, String postId) {
        Intent intent = new Intent(context, PostReportActivity.class);
        intent.putExtra("CommunityThread", CommunityThread);
        intent.putExtra("postId", postId);
        return intent;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.community_post_reportl);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew hnvn = (HeadNavigateViewNew) findViewById(R.id.head_view);
        hnvn.getBtn_left().setOnClickListener((v) -> finish());
        hnvn.getBtn_right().setOnClickListener((v) -> reportThread());
        reportContent = findViewById(R.id.report_content);
    }

    private void reportThread() {
        // The first check catches an empty field and the second rejects whitespace-only input. For
        // example, "   " shows the prompt. Text that passes is sent untrimmed.
        if (TextUtils.isEmpty(reportContent.getText()) || TextUtils.isEmpty(reportContent.getText().toString().trim())) {
            Toast.makeText(this, "请输入举报内容", Toast.LENGTH_SHORT).show();
            return;
        }
        ReportThreadTask task = new ReportThreadTask(this, reportContent.getText().toString());
        task.execute();
    }

    @Override
    protected void initData() {
        communityThread = (CommunityThread) getIntent().getSerializableExtra("CommunityThread");
        postId = getIntent().getStringExtra("postId");
        // Without a thread the screen closes before the controller is created, so
        // bbsBindController stays null.
        if (communityThread == null) {
            finish();
            return;
        }
        bbsBindController = new BbsBindController(this, new BbsBindController.CheckCallback() {
            @Override
            public void onCheckError(String msg) {
                // If the login or bind check fails, the screen closes.
                finish();
            }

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
            public void startActivityForResult(Intent intent, int requestCode) {

            }
        });
        bbsBindController.startBindProcess();
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Only login events whose pageId matches this class's simple name are handled, and only
        // flag 8001 is forwarded to the controller.
        if (onLogin.pageId.equals(getClass().getSimpleName())) {
            switch (onLogin.flag) {
                case 8001:
                    bbsBindController.loginSuccess();
                    break;
            }
        }
    }

    class ReportThreadTask extends BaseAsyncTask<BaseRoot<Object>> {
        String content = "";

        ReportThreadTask(Context context, String content) {
            super(context, R.string.loading);
            this.content = content;
        }

        @Override
        public BaseRoot<Object> onDoInBackground() throws Exception {
            // When no BBS user is logged in, the key stays empty and the request is still sent.
            String sessionKey = "";
            if (UserProfile.instance().getBBSUser().getUser() != null) {
                sessionKey = UserProfile.instance().getBBSUser().getUser().getSession_key();
            }
            BaseRoot<Object> body = RetrofitSingleton.create(CommunityUrlService.class)
                    .reportThread(sessionKey, communityThread.getThreadid(), postId, content)
                    .execute(CacheControl.FORCE_NETWORK).body();
            return body;
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<Object> result) {
            // An exception or a null body ends here with no message shown.
            if (exception != null) return;
            if (result == null) return;
            // Result 1 shows the server message and closes the screen. Any other code shows the
            // message and keeps the text, so the user can send again.
            if (1 == result.getResult()) {
                Toast.makeText(PostReportActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(PostReportActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The controller gets first claim on the result. It is skipped while null, for example
        // when initData closed the screen for a missing thread.
        if (bbsBindController != null && bbsBindController.onActivityResult(requestCode, resultCode, data))
            return;

        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Lets the user submit a text report against a thread, and against one post in it when a post id
 * is given. getActivityIntent packs the thread and post id. initData unpacks them, closes the
 * screen if the thread is missing, and otherwise runs a BbsBindController check that requires
 * login and account binding. The right header button validates the text and runs ReportThreadTask.
 * A result code of 1 shows the server message and closes the screen; any other code shows the
 * message and keeps the screen open.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.BaseAsyncTask;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityThread;

/**
 * 举报页面
 */

public class PostReportActivity extends BaseCompatActivity {

    private CommunityThread communityThread;
    private String postId;
    private BbsBindController bbsBindController;
    private EditText reportContent;

    /**
     * The extra keys must match the ones initData reads; postId may be null and is forwarded
     * unchanged to the report request.
     */
    public static Intent getActivityIntent(Context context, CommunityThread communityThread, String postId) {
        Intent intent = new Intent(context, PostReportActivity.class);
        intent.putExtra("CommunityThread", communityThread);
        intent.putExtra("postId", postId);
        return intent;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.community_post_reportl);
    }

    @Override
    protected void initView() {
        final HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostReportActivity.this.finish();
            }
        });
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               reportThread();
            }
        });
        reportContent = (EditText) findViewById(R.id.report_content);
    }

    private void reportThread() {
        // The first test catches an empty field and the second catches whitespace only, such as "
        // ", which trims to "". The text that is sent is the untrimmed original.
        if(TextUtils.isEmpty(reportContent.getText())|| TextUtils.isEmpty(reportContent.getText().toString().trim())){
            Toast.makeText(PostReportActivity.this, "请输入举报内容", Toast.LENGTH_SHORT).show();
        }else{
            new ReportThreadTask(PostReportActivity.this, reportContent.getText().toString()).execute();
        }
    }

    @Override
    protected void initData() {
        communityThread = (CommunityThread) getIntent().getSerializableExtra("CommunityThread");
        postId = getIntent().getStringExtra("postId");
        // Returning here keeps the bind check from starting when the intent had no thread.
        if (communityThread == null) {
            finish();
            return;
        }

        // Both needLogin and needBind return true, so the controller checks login and binding. The
        // forwarded startActivityForResult hook is left empty, and a failed check closes the
        // screen.
        bbsBindController = new BbsBindController(PostReportActivity.this, new BbsBindController.CheckCallback() {
            @Override
            public void onCheckFinish() {
            }

            @Override
            public boolean needLogin() {
                return true;
            }

            @Override
            public boolean needBind() {
                return true;
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {

            }

            @Override
            public void onCheckError(String error) {
                PostReportActivity.this.finish();
            }
        });
        bbsBindController.startBindProcess();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The controller gets the result first; super sees it only when no controller exists or it
        // reports the result as not handled.
        if (bbsBindController == null || !bbsBindController.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * R.string.loading is passed to BaseAsyncTask as the loading text shown while the request
     * runs.
     */
    class ReportThreadTask extends BaseAsyncTask<BaseRoot<Object>> {
        String content="";
        ReportThreadTask(Context context, String content) {
            super(context, R.string.loading);
            this.content = content;
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<Object> result) {
            // When the request threw or returned null, nothing is shown here and the screen stays
            // open.
            if (exception == null && result != null) {
                if (1 == result.getResult()) {
                    Toast.makeText(PostReportActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    PostReportActivity.this.finish();
                } else {
                    Toast.makeText(PostReportActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public BaseRoot<Object> onDoInBackground() throws Exception {
            // Sends the thread's id, the optional postId and the report text in one request.
            return NewHouseApplication.getInstance().getOkHttpApi().reportThread(communityThread.getThreadid(),postId,content);
        }
    }

}

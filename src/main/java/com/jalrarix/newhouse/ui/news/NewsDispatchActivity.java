/*
 * Opens a single news item from an id passed in the intent, then forwards to the screen that
 * NewsUtils picks for it and closes itself. initData either finishes at once or starts
 * GetNewsTask. The task's result and error callbacks each finish the activity, except the parse,
 * HTTP and no-network callbacks that are handled by CommonAsyncTask itself.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.ui.CustomProgressDialog;

import java.io.IOException;

public class NewsDispatchActivity extends BaseCommonActivity {

    public static final String INTENT_ID = "id";
    private String id;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // A bare View is enough because nothing is drawn here apart from the task's loading
        // dialog.
        setContentView(new View(this));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {


        id = getIntent().getStringExtra(INTENT_ID);
        // A missing or empty id is logged and the activity closes without making any request.
        if (TextUtils.isEmpty(id)) {
            CorePreferences.DEBUG("Invalid news id:　" + id);
            finish();
        } else {
            new GetNewsTask(this, R.string.loading).execute();
        }
    }

    class GetNewsTask extends CommonAsyncTask<News> {

        CustomProgressDialog dialog;

        public GetNewsTask(Context context, int resid) {
            super(context, resid);
            dialog = new CustomProgressDialog(context, R.style.dialog);
            dialog.setResId(resid);
            setLoadingDialog(dialog);
        }

        @Override
        public News onDoInBackgroup() throws IOException {
            int screenWidth = mApplication.getScreenWidth();
            // Requests images at four fifths of the screen width in density-independent units;
            // e.g. 1080 px at density 3 gives (1080 - 216) / 3 = 288.
            int imgWidth = (int) ((screenWidth - screenWidth / 5) / mApplication.getDensity());

            return ((NewHouseApplication) mApplication).getApi().getNewsById(id.trim(), imgWidth);
        }

        @Override
        public void onAfterDoInBackgroup(News news) {
            if (null == news) { //无效的news
                showToast(R.string.net_error);
                finish();
                return;
            }

            Intent intent = NewsUtils.getActivityIntent(NewsDispatchActivity.this, news, -1);
            // If NewsUtils returns no intent for this news, nothing is opened, but the activity
            // still finishes below.
            if (null != intent) {
                // SINGLE_TOP reuses the target activity when it already sits on top of the task
                // stack, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("is_apn", true);
                startActivity(intent);
            }
            finish();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            NewsDispatchActivity.this.finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            NewsDispatchActivity.this.finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            NewsDispatchActivity.this.finish();
        }
    }
}

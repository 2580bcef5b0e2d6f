/*
 * Resolves a news item by its id and opens whichever news screen suits it, with no UI of its own.
 * initData reads the id, push flag and optional error text from the launching intent, then starts
 * GetNewsTask only if the id is non-empty. The task fetches the News on a background thread and
 * passes it to NewsUtils.getActivityIntent for the target screen. Every result callback shown here
 * ends with finish(), so the activity closes after forwarding or after reporting a failure.
 */
package com.jalrarix.library.ui.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 通过id获取新闻类型并跳转到相应新闻页面
 */
public class NewsDispatchActivity extends BaseCommonActivity {

    public static final String INTENT_PARSE_ERROR_TOAST = "intent_error_toast";
    public static final String INTENT_ID = "id";

    private String id;
    private boolean isFromPush;
    private String errorToast;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The theme is switched before setContentView because a theme set after the content is
        // inflated is not applied to it.
        if (getIntent().getBooleanExtra("root_activity", false)) {
            setTheme(R.style.Theme_White);
        }
        // A bare View is the content, since the screen only waits for the lookup and then closes.
        setContentView(new View(this));
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        isFromPush = getIntent().getBooleanExtra("is_apn", false);
        id = getIntent().getStringExtra(INTENT_ID);
        errorToast = getIntent().getStringExtra(INTENT_PARSE_ERROR_TOAST);
        // With no id there is nothing to fetch, so the activity logs the id and closes at once.
        if (!TextUtils.isEmpty(id)) {
            new GetNewsTask(this, R.string.loading).execute();
        } else {
            CorePreferences.DEBUG("Invalid news id:　" + id);
            finish();
        }
    }

    class GetNewsTask extends CommonAsyncTask<News> {
        CustomProgressDialog dialog;

        public GetNewsTask(Context context, int resLoading) {
            super(context, resLoading);
            // 将LoadingLayout布局包裹在一个Diaolog中作为mLoadingDialog使用
            dialog = new CustomProgressDialog(context, R.style.dialog);
            // 设置LoadingLayout
            dialog.setResId(resLoading);
            setLoadingDialog(dialog);
        }

        @Override
        public News onDoInBackgroup() throws IOException {
            int screenWidth = HouseTinkerApplicationLike.getInstance().getScreenWidth();
            // The requested width is four fifths of the screen, in dp: for example 1080 px minus
            // 1080/5 = 216 gives 864, and at density 3.0 that is 288.
            int width = (int) ((screenWidth - (screenWidth / 5)) / HouseTinkerApplicationLike.getInstance().getDensity());
            // The id is trimmed here, so surrounding spaces from the intent do not reach the
            // request.
            Call<News> newsByIdCall = RetrofitSingleton.create(BaseUrlService.class).getNewsById(id.trim(), width);
            Response<News> execute = newsByIdCall.execute();
            return execute.body();
        }

        @Override
        public void onAfterDoInBackgroup(News result) {
            // A null body, such as an empty response, is reported as a network error.
            if (result == null) {
                showToast(R.string.net_error);
                finish();
                return;
            }

            Intent intent = NewsUtils.getActivityIntent(NewsDispatchActivity.this, result, -1);
            if (intent != null) {
                // setFlags replaces any flags already on the intent with SINGLE_TOP alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The push flag is passed on so the target screen knows it was opened from a
                // notification.
                intent.putExtra("is_apn", isFromPush);
                startActivity(intent);
            }
            finish();
        }

        @Override
        protected void onParseError() {
            // A caller-supplied errorToast replaces the default parse-error handling and message.
            if (TextUtils.isEmpty(errorToast)) {
                super.onParseError();
                Toast.makeText(context, "数据解析错误，请稍后重试~", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), errorToast, Toast.LENGTH_SHORT)
                        .show();
            }
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network,
                    Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            Toast.makeText(context, "服务器开小差，请稍后重试~", Toast.LENGTH_LONG)
                    .show();
            finish();
        }
    }
}

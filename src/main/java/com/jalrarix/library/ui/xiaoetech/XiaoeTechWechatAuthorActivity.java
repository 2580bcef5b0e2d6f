/*
 * Shows a WeChat authorization prompt. The authorize button starts a WeChat login through
 * WXEntryActivity and passes along the resource id, type and the go-to-WeChat-Pay flag read from
 * the launch intent. A broadcast receiver registered in onCreate and unregistered in onDestroy
 * closes this page when the authorization-success action is broadcast. A second link opens the
 * authorization explanation page; when the global config lacks that page's URL, it first fetches
 * the config and then retries.
 */
package com.jalrarix.library.ui.xiaoetech;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.task.GetGlobalConfigTask;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.newhouse.wxapi.WXEntryActivity;

/**
 * 小鹅通微信授权页
 */
public class XiaoeTechWechatAuthorActivity extends BaseCompatActivity {

    private TextView tv_wechat_author_now;

    private TextView tv_wechat_author_reason;

    /**
     * 是否需要返回微信支付页
     */
    private boolean isNeedGotoWechatPay = false;

    /**
     * 联动原页面的内容
     */
    private String type, resId;

    /**
     * Cleared just before launching the WeChat login and set in onStop, so it records whether the
     * page has stopped since the last authorize tap.
     */
    private boolean hasStop;

    /**
     * Finishes on any broadcast matching the filter registered in onCreate, whatever extras it
     * carries.
     */
    private BroadcastReceiver complete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public static Intent getXiaoeTechWechatAuthorIntent(Context context) {
        return new Intent(context, XiaoeTechWechatAuthorActivity.class);
    }

    /**
     * The extra keys "tag", "resId" and "type" must match the names read back in onCreate.
     */
    public static Intent getXiaoeTechWechatAuthorIntent(Context context, boolean isNeedGotoWechatPay, String resId, String type) {
        Intent intent = new Intent(context, XiaoeTechWechatAuthorActivity.class);
        intent.putExtra("tag", isNeedGotoWechatPay);
        intent.putExtra("resId", resId);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xiaoetech_wechat_author);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The authorize handler reads these fields when tapped, so it sees the values set here
        // even though its listener may be attached earlier.
        if (getIntent() != null) {
            isNeedGotoWechatPay = getIntent().getBooleanExtra("tag", false);
            type = getIntent().getStringExtra("type");
            resId = getIntent().getStringExtra("resId");
        }

        // Registered in onCreate and unregistered in onDestroy, so each instance registers once
        // and unregisters once.
        registerReceiver(complete, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_AUTHOR_SUCCESS"));
    }

    @Override
    protected void initView() {
        XiaoeTechWechatAuthorActivity view = XiaoeTechWechatAuthorActivity.this;
        HeadNavigateViewNew head_view = findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(view2 -> view.finish());
        initLoginNoWechatView();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void clean() {
    }

    /**
     * 初始化微信授权按钮与授权说明入口
     */
    private void initLoginNoWechatView() {
        tv_wechat_author_now = findViewById(R.id.tv_wechat_author_now);
        // Uses the default 1000 ms throttle, so several taps within a second start only one login.
        tv_wechat_author_now.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Inside the anonymous listener, this.getClass() is the listener's own class, and
                // that class name is reported.
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "WechatAuthorize-click", null);
                hasStop = false;
                WXEntryActivity.loginWeixin(XiaoeTechWechatAuthorActivity.this, "xiaoe_tech_wechat_author_wechatpay", resId, type, isNeedGotoWechatPay);
            }
        });

        tv_wechat_author_reason = findViewById(R.id.tv_wechat_author_reason);
        tv_wechat_author_reason.setOnClickListener(view -> {
            // If the config, its tfkt section or the assignment URL is missing, the config is
            // fetched on the thread pool. On success, enterRules runs only if the config and tfkt
            // now exist; OnError does nothing, so the tap has no visible effect on failure.
            if (AppProfile.instance().getGlobalConfig() == null || AppProfile.instance().getGlobalConfig().getTfkt() == null || TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().getTfkt().getAssignment())) {
                GetGlobalConfigTask getGlobalConfigTask = new GetGlobalConfigTask(XiaoeTechWechatAuthorActivity.this);
                getGlobalConfigTask.setListener(new GetGlobalConfigTask.onSuccessListener() {
                    @Override
                    public void OnSuccess(GlobalConfig result) {
                        if (AppProfile.instance().getGlobalConfig() != null && AppProfile.instance().getGlobalConfig().getTfkt() != null) {
                            // The URL is not rechecked here, because enterRules does nothing when
                            // it is empty.
                            enterRules();
                        }
                    }

                    @Override
                    public void OnError(GlobalConfig result) {
                    }
                });
                getGlobalConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            } else {
                enterRules();
            }
        });
    }

    /**
     * 查看微信授权说明
     */
    final void enterRules() {
        // Requires a non-null global config and tfkt. Both callers check these before calling.
        String urlAssignment = AppProfile.instance().getGlobalConfig().getTfkt().getAssignment();
        if (!TextUtils.isEmpty(urlAssignment)) {
            Intent intent = new Intent(XiaoeTechWechatAuthorActivity.this, UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_TITLE, "关于微信授权");
            // Opens the URL under the fixed title "关于微信授权", with sharing and the toolbar turned
            // off.
            intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
            intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
            intent.putExtra(UrlGetActivity.INTENT_URL, urlAssignment);
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set whenever the page leaves view, including while the WeChat app is in front during
        // authorization.
        hasStop = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(complete);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key closes the page. super.onKeyDown is never
        // called, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

}

/*
 * Shows the reward amount carried in a NewInviteResult extra and lets the user start a WeChat
 * login to collect it once the disclaimer box is ticked. A click calls
 * WXEntryActivity.loginWeixin, and then a Handler runs a timed fallback. After 3 seconds, if
 * onStop has not set hasStop, it opens the WeChat app, and 5 seconds after that it calls
 * loginWeixin again. A broadcast receiver registered in onCreate and removed in onDestroy closes
 * the screen when the get-cash action is sent. The disclaimer link opens DisclaimerFragment inside
 * MockActivity with the disclaimer text.
 */
package com.jalrarix.library.ui.invite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.wxapi.WXEntryActivity;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.NewInviteResult;

import java.io.IOException;

public class InvertGetCrashActivity extends BaseCompatActivity {

    private TextView get_crash, get_crash2, explain,agree_tv;
    private CheckBox agree;
    private NewInviteResult data;
    /**
     * Cleared on each button click and set by onStop, so a screen that is no longer visible
     * cancels the 3-second fallback.
     */
    private boolean hasStop;
    /**
     * Finishes this screen whenever the get-cash action broadcast arrives. It is registered in
     * onCreate and unregistered in onDestroy, and those two calls must stay paired.
     */
    private BroadcastReceiver complete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            InvertGetCrashActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The amount views filled at the end of onCreate and the disclaimer link all read this
        // extra.
        data = (NewInviteResult) getIntent().getSerializableExtra("data");
        registerReceiver(complete, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_GET_CRASH"));
        setContentView(R.layout.invert_get_crash);
        StatusBarUtil.setStatusBarColorWithPaddingTop(InvertGetCrashActivity.this, Color.WHITE);

        HeadNavigateViewNew head = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head.getBtn_left().setOnClickListener(v -> finish());
        findViewById(R.id.bt_wx_crash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the login until the disclaimer box is checked and shows a toast asking the
                // user to tick it.
                if(!agree.isChecked()){
                    Toast.makeText(InvertGetCrashActivity.this,"请先勾选“已阅读相关免责声明”", Toast.LENGTH_SHORT).show();
                    return;
                }
                hasStop = false;
                WXEntryActivity.loginWeixin(InvertGetCrashActivity.this);
                // Schedules message 101, which the handler below acts on after 3 seconds.
                handler.sendEmptyMessageDelayed(101, 3000);
                AnalyticsAgent.onCustomClick(getClass().getName(), "yqshb-tx-wxtx", null);
            }
        });
        get_crash = (TextView) findViewById(R.id.get_crash);
        get_crash2 = (TextView) findViewById(R.id.get_crash2);
        agree_tv = (TextView) findViewById(R.id.agree_tv);
        explain = (TextView) findViewById(R.id.explain);
        agree = (CheckBox) findViewById(R.id.agree);
        agree_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agree_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "yqshb-tx-mzsm", null);
                Intent intent = MockActivity.genIntent(DisclaimerFragment.class,null);
                // These keys match DisclaimerFragment.RULE and TITLE, which that fragment reads
                // back from this intent.
                intent.putExtra("rule", data.getDisclaimer());
                intent.putExtra("title", "免责声明");
                startActivity(intent);
            }
        });

        get_crash.setText("¥ " + data.getReward_money());
        // A one-character amount such as "5" keeps the size set in the layout; anything longer,
        // such as "20", drops to 16sp.
        if (data.getReward_money().length() > 1)
            get_crash.setTextSize(16);
        get_crash2.setText(getResources().getString(R.string.get_crash, data.getReward_money()));
        explain.setText("说明：" + data.getCash_word());
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        hasStop = true;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(complete);
        super.onDestroy();
    }

    /**
     * Message 101 opens the WeChat app unless the screen has stopped. Message 102 repeats the
     * login without a stop check, but openWx still returns early once the activity is finishing or
     * destroyed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 101:
                    if(!hasStop)
                    InvertGetCrashActivity.this.openWx(false);
                    break;
                case 102:
                    InvertGetCrashActivity.this.openWx(true);
                    break;
            }
        }
    };

    @Override
    protected void initData() {

    }

    /**
     * Calls loginWeixin in CommonAsyncTask's background step and returns null, so
     * onAfterDoInBackgroup receives null and does nothing.
     */
    public class SendAuthTask extends CommonAsyncTask<BaseRoot> {
        private Context mContext;

        public SendAuthTask(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            WXEntryActivity.loginWeixin(InvertGetCrashActivity.this);
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot root) {

        }
    }


    /**
     * With withoutAuth false it opens the WeChat app and schedules message 102 five seconds later.
     * With true it only repeats the login, which ends the chain.
     */
    public void openWx(boolean withoutAuth) {
        if (isFinishing()) {
            return;
        }

        // isDestroyed sits behind the SDK check because older releases lack it; on those devices
        // only isFinishing stops a late message.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                // Activity already destroyed
                return;
            }
        }

        if (withoutAuth) {
            WXEntryActivity.loginWeixin(this);
        } else {
            WXEntryActivity.getWXAPI(this).openWXApp();
            handler.sendEmptyMessageDelayed(102, 5000);
        }
    }
}

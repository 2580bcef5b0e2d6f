/*
 * Shows a screen that closes itself after a short countdown, calling jumpToWechatPay just before
 * it finishes. initData builds a CountDownTimer through intentPage, and the lifecycle methods
 * start it on resume and cancel it on pause and destroy. isResume records whether the activity is
 * in the foreground, so intentPage starts the new timer at once only when the screen is already
 * visible. The header's back button and the hardware back key both cancel the timer before
 * finishing, so onFinish cannot fire after the user has left.
 */
package com.jalrarix.library.ui.xiaoetech;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;

public class XiaoeTechWechatAuthorSuccessActivity extends BaseCompatActivity{
    /**
     * Countdown length in milliseconds, rewritten by intentPage each time before a timer is built.
     */
    private int loadtime = 3000;
    private static final int TIME_INTERVAL = 3000;
    private CountDownTimer countDown;
    private boolean isResume = false;

    public static Intent getXiaoeTechWechatAuthorSuccessIntent(Context context) {
        return new Intent(context, XiaoeTechWechatAuthorSuccessActivity.class);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xiaoetech_wechat_author_success);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void clean() {

    }
    @Override
    protected void initView() {
        HeadNavigateViewNew headView = findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(v -> {
            if (countDown!=null){
                countDown.cancel();
            }
            finish();
        });
    }

    @Override
    protected void initData() {
        intentPage(true);
    }

    /**
     * Cancels any earlier timer before replacing the field, so two timers never run at once. A
     * first call waits TIME_INTERVAL, so the timer runs 3000 + 100 = 3100 ms; any other call runs
     * 100 + 100 = 200 ms. The tick interval is 1000 ms, but onTick does nothing, so only onFinish
     * matters.
     */
    private void intentPage(boolean isFirst) {
        if (countDown!=null){
            countDown.cancel();
        }
        if(isFirst) {
            loadtime = TIME_INTERVAL;
        } else {
            loadtime = 100;
        }
        countDown = new CountDownTimer(loadtime+100,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                jumpToWechatPay();
                finish();
            }
        };
        if (isResume){
            countDown.start();
        }
    }

    private void jumpToWechatPay() {
        requestPay();
    }

    private void requestPay() {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CountDownTimer.start restarts from the full duration, so coming back from the background
        // runs the whole countdown again rather than continuing where onPause stopped it.
        if (countDown != null) {
            countDown.start();
        }
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countDown != null) {
            countDown.cancel();
        }
        isResume = false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with a repeat count of 0, cancels the timer and finishes;
        // held-key repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (countDown!=null){
                countDown.cancel();
            }
            finish();
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }
}

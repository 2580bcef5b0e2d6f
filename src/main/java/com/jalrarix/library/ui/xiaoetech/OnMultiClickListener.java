/*
 * Throttles clicks so that onMultiClick runs only when at least the configured delay has passed
 * since the last accepted click.
 */
package com.jalrarix.library.ui.xiaoetech;

import android.view.View;

/**
 * 控制视图被频繁点击
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    // 两次点击按钮之间的点击间隔不能少于该毫秒数，默认1000毫秒
    private final int mClickDelayTime;
    private long lastClickTime;

    public OnMultiClickListener() {
        this(1000);
    }

    public OnMultiClickListener(int mClickDelayTime) {
        this.mClickDelayTime = mClickDelayTime;
    }

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime. With 1000 ms, clicks at t, t+600 and t+1000
        // run, are skipped, then run.
        if (currentTime - lastClickTime >= mClickDelayTime) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }
}

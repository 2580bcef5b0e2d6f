/*
 * Screen shown after a successful rent-want publish. The button and the back key both leave
 * through backToUserCenter, which routes to "/main/main" with the user tab and then finishes this
 * screen; onBackPressed is left empty.
 */
package com.jalrarix.publish.rentwantnew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.type.HomeTab;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityRentWantPublishSuccessBinding;

/**
 * 发布成功页
 */
public class RentWantPublishSuccessActivity extends BaseCommonActivity {

    private ActivityRentWantPublishSuccessBinding binding;

    /**
     * Starts the activity with a plain intent and no flags, so it opens on top of the current
     * task.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RentWantPublishSuccessActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_want_publish_success);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

    }

    @Override
    protected void initView() {
        binding.tvBackRentWant.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.publish.rentwantnew.RentWantPublishSuccessActivity", "fbcg-glqz", null);
            backToUserCenter();
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Empty so that the default back handling never pops this screen; back is handled in onKeyDown
     * instead.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The back key navigates away and returns false; every other key falls through to the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            backToUserCenter();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Navigation is issued before finish, so the main screen opens with the user tab while this
     * screen closes.
     */
    private void backToUserCenter() {
        ARouter.getInstance()
                .build("/main/main")
                .withString("tab", HomeTab.USER.toString())
                .navigation();
        finish();
    }
}

/*
 * Shows the screen reached after a rent listing is published, offering credential verification and
 * a deposit guarantee for that listing plus an optional promotional banner. preparedCreate injects
 * the routed fields first, because the button states and the visibility of the no-verify layout
 * set further down read isHouse, isDeposit and isCredentials. initData loads the deposit amount
 * and asks the server whether to show the banner, storing its link in adH5Url for the two ad click
 * handlers. Leaving by the skip button or the back key routes on to either the rent home tab or
 * the main screen's user tab.
 */
package com.jalrarix.publish.rentoffernew.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.type.HomeTab;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityRentPublishSuccessBinding;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.List;

@Route(path = "/publish/rentPublishSuccess", extras = 1)
public class RentPublishSuccessActivity extends BaseCompatActivity {

    @Autowired
    String houseId;
    @Autowired
    boolean isHouse;
    @Autowired
    boolean isDeposit;
    @Autowired
    boolean isCredentials;
    ActivityRentPublishSuccessBinding binding;

    /**
     * Stays empty until checkHelpActivity gets a reply that turns the ad on; while it is empty
     * both ad click handlers do nothing.
     */
    private String adH5Url = "";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        //注入路由参数
        ARouter.getInstance().inject(this);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_publish_success);
        // Walks the activity stack from the top down; if an open activity's class name contains
        // "RentHomeActivity", it routes to /rent/rentHome with tab "2" and returns without
        // finishing this screen, otherwise it opens the main screen on the user tab and finishes.
        binding.mSkip.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbcg-xbrz", null);
            List<Activity> activityList = ActivityUtils.getActivityList();
            for (int i = activityList.size() - 1; i >= 0; i--) {
                // A substring match, so any class whose name includes that text counts.
                if (activityList.get(i).getComponentName().getClassName()
                        .contains("RentHomeActivity")) {
                    ARouter.getInstance()
                            .build("/rent/rentHome")
                            .withString("tab", "2")
                            .navigation();
                    return;
                }
            }
            ARouter.getInstance()
                    .build("/main/main")
                    .withString("tab", HomeTab.USER.toString())
                    .navigation();
            finish();
        });
        //点击同跳过按钮
        binding.mNoVerifyLayout.mToMy.setOnClickListener(v -> binding.mSkip.callOnClick());
        //证件认证
        binding.mVerifyCerdentials.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbcg-fbrz", null);
            // Forwards the injected houseId, which is null if the caller did not pass it.
            ARouter.getInstance()
                    .build("/publish/verifyCredentials")
                    .withString("houseId", houseId)
                    .navigation();
        });

        //保证金担保
        binding.mVerifyMoney.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbcg-bzjrz", null);
            ARouter.getInstance()
                    .build("/publish/verifyDeposit")
                    .withString("houseId", houseId)
                    .navigation();
        });

        // The layout holding the "to my" button and the floating ad is shown only for routes where
        // isHouse is false.
        binding.mNoVerifyLayout.getRoot().setVisibility(isHouse ? View.GONE : View.VISIBLE);

        // A step already done is disabled and relabelled, so each button can only start a step not
        // yet completed; the credentials button below follows the same rule.
        binding.mVerifyMoney.setEnabled(!isDeposit);
        binding.mVerifyMoney.setText(isDeposit ? "已担保" : "立即担保");

        binding.mVerifyCerdentials.setEnabled(!isCredentials);
        binding.mVerifyCerdentials.setText(isCredentials ? "已认证" : "免费认证");

        //浮窗广告，点击回调
        binding.mNoVerifyLayout.ivAdNoVerify.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(adH5Url)) {
                RouteUtils.routeTo(this, adH5Url, true);
            }
        });
        //租金托管广告，点击回调
        binding.ivAd.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(adH5Url)) {
                RouteUtils.routeTo(this, adH5Url, true);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tests the event's own key code; back always opens the main screen on the user tab and
        // finishes, whichever screen launched this one.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ARouter.getInstance()
                    .build("/main/main")
                    .withString("tab", HomeTab.USER.toString())
                    .navigation();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // A null config leaves the deposit label as the layout set it; otherwise the amount is
        // followed by the deposit suffix, e.g. moneyPrice 500 gives "500元保证金".
        RentConfigUtil.getRentHomeConfig(this,true)
                .subscribe(bean -> {
                    if (bean == null) {
                        return;
                    }
                    binding.mDeposit.setText(bean.moneyPrice + "元保证金");
                });
        checkHelpActivity();
    }

    private void checkHelpActivity() {
        // The banner appears only when the call succeeds and is_show equals "1"; isHouse then
        // picks the placement, swapping vSpace for ivAd on listings or showing the floating ad in
        // the no-verify layout otherwise, both with the same banner_url and adH5Url.
        RetrofitSingleton.create(NewRentUrlService.class).getValidDate()
                .compose(RxAndroidUtils.asyncAndError(thisInstance))
                .subscribe(root -> {
                    if (ApiUtils.isSuccess(root)) {
                        if ("1".equals(root.getData().getIs_show())) {
                            adH5Url = root.getData().getH5_url();
                            if (isHouse){//租房托管广告
                                binding.vSpace.setVisibility(View.GONE);
                                binding.ivAd.setVisibility(View.VISIBLE);
                                binding.ivAd.setImageUrl(root.getData().getBanner_url());
                            } else {//悬浮窗广告
                                binding.mNoVerifyLayout.ivAdNoVerify.setVisibility(View.VISIBLE);
                                binding.mNoVerifyLayout.ivAdNoVerify.setImageUrl(root.getData().getBanner_url());
                            }
                        }
                    }
                });
    }
}

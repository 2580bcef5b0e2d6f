/*
 * Shows the publishing agreement for one house type and requires acceptance before publishing.
 * Tapping publish with the box checked stores acceptance under the per-user key shared with
 * RentPublishHomeActivity, opens the content screen with the same houseType, and closes this
 * screen. Tapping it unchecked only shows a toast.
 */
package com.jalrarix.publish.rentoffernew.ui;

import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityRentPublishPromiseBinding;

@Route(path = "/publish/promise", extras = 1)
public class RentPublishPromiseActivity extends BaseCommonActivity {

    private ActivityRentPublishPromiseBinding binding;
    @Autowired
    int houseType;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_publish_promise);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());

        binding.tvPublish.setOnClickListener(v -> {
            if (binding.cbAgreement.isChecked()) {
                // Once this is stored, RentPublishHomeActivity sends this user directly to the
                // content screen on later taps.
                SPUtils.getInstance().put(RentPublishHomeActivity.SP_PUBLISH_PROMISE_ACCEPT + UserProfile.instance().getUserId(), true);
                ARouter.getInstance().build("/publish/rentNew")
                        .withInt("houseType", houseType)
                        .navigation();
                // Finishing after navigating removes this screen from the back stack, so back from
                // the content screen skips it.
                finish();
            } else {
                ToastUtils.showShort("请勾选同意发布协议");
            }
        });

        binding.tvProtocol.setOnClickListener(v -> {
            RouteUtils.routeTo(thisInstance, "http://rent.example/api/zu-fang/pulish-agreement", true);
        });
    }
}

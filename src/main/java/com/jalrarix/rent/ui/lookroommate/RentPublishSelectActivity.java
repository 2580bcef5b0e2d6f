package com.jalrarix.rent.ui.lookroommate;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityRentPublishSelectBinding;

/**
 * Choice page for a roommate post (/rent/rentPublishSelect): post a room looking for a roommate,
 * or post a request looking for a room; the close button and a tap outside the card leave.
 */
@Route(path = "/rent/rentPublishSelect")
public class RentPublishSelectActivity extends BaseFragmentActivity {

    private ActivityRentPublishSelectBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_publish_select);
        binding.llPublishLookRoommate.setOnClickListener(v -> {
            ARouter.getInstance().build("/publish/lookRoommate").withString("intent_login_from_scene", "rentHouseUserLookRoommate").navigation();
            AnalyticsAgent.onCustomClick(RentPublishSelectActivity.class.getName(), "zsy-lb-fbfy", null);
            finish();
        });
        binding.llPublishRentWant.setOnClickListener(v -> {
            ARouter.getInstance().build("/rent/rentFindHouse").navigation();
            AnalyticsAgent.onCustomClick(RentPublishSelectActivity.class.getName(), "zsy-lb-fbqz", null);
            finish();
        });
        binding.ivClose.setOnClickListener(v -> finish());
        binding.rootView.setOnClickListener(v -> finish());
    }
}

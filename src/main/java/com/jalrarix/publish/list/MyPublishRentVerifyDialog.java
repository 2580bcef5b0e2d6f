/*
 * Shows the verification steps a rent listing still lacks and routes each step to its screen with
 * the listing id. The adapter opens it from a row's verify button.
 */
package com.jalrarix.publish.list;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.ui.popup.dialog.CommonDialog;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.publish.databinding.DialogRentVerifyBinding;

class MyPublishRentVerifyDialog extends CommonDialog<DialogRentVerifyBinding> {
    final MyPublishAdapter adapter;
    final PublishHouse house;

    MyPublishRentVerifyDialog(MyPublishAdapter adapter, Context context, int layoutId, PublishHouse house) {
        super(context, layoutId);
        this.adapter = adapter;
        this.house = house;
    }

    @Override
    public void convert(DialogRentVerifyBinding binding) {
        // A step whose flag is already 1 is hidden, and any other value shows it.
        binding.mHouseVerify.setVisibility(house.owner_real == 1 ? View.GONE : View.VISIBLE);
        binding.mMoneyVerify.setVisibility(house.is_money_house == 1 ? View.GONE : View.VISIBLE);
        // Each step logs its analytics event, navigates with the listing id and then closes the
        // dialog.
        binding.mMoneyVerify.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", "zffylby-wyrz-bzjrz", null);
            ARouter.getInstance().build("/publish/verifyDeposit").withString("houseId", house.getId()).navigation();
            dismiss();
        });
        binding.mHouseVerify.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", "zffylby-wyrz-fbrz", null);
            ARouter.getInstance().build("/publish/verifyCredentials").withString("houseId", house.getId()).navigation();
            dismiss();
        });

    }

}

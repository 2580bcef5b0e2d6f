/*
 * Displays a paid order from the CommonBean handed to start. preparedCreate sets a white status
 * bar, inflates the layout through data binding and wires the back button. initData then reads the
 * extra, fills the order number and amount, and wires the link back to the user's listings.
 * initData uses the binding made in preparedCreate, so it relies on that call coming first.
 */
package com.jalrarix.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.CommonBean;
import com.jalrarix.publish.databinding.ActivityNewPaySuccessBinding;

/**
 * Payment success page after a refresh or promotion order was confirmed paid: shows the order
 * number and amount, and leads back to the user's listings.
 */
public class NewPaySuccessActivity extends BaseCompatActivity {
    private static final String KEY_PAY = "pay";
    private ActivityNewPaySuccessBinding binding;

    public static void start(Activity context, CommonBean pay) {
        Intent intent = new Intent(context, NewPaySuccessActivity.class);
        // The bean is read back with getSerializableExtra, so it has to travel as a serializable
        // extra.
        intent.putExtra(KEY_PAY, pay);
        context.startActivity(intent);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_pay_success);
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        CommonBean pay = (CommonBean) getIntent().getSerializableExtra(KEY_PAY);
        // Without the extra both texts keep their layout defaults. A null order id prints as empty
        // and an empty price as 0, so a price of "12.5" reads 支付金额：12.5元.
        if (pay != null) {
            binding.tvOrderId.setText("订单编号：" + (pay.getOrder_id() == null ? "" : pay.getOrder_id()));
            binding.tvOrderPrice.setText("支付金额：" + (TextUtils.isEmpty(pay.getOrder_price()) ? "0" : pay.getOrder_price()) + "元");
        }
        binding.tvToList.setOnClickListener(v -> {
            ARouter.getInstance().build("/publish/mypublish").navigation();
            finish();
        });
    }
}

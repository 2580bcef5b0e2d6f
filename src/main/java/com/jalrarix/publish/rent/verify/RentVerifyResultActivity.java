/*
 * Shows the outcome after a listing's deposit or credentials verification and offers to continue
 * with the other one. preparedCreate reads houseId, isDeposit and isOtherDone from the launch
 * intent and then fills the views. isDeposit picks the result message and the follow-up route, and
 * isOtherDone hides the follow-up button. The follow-up opens the other verification for the same
 * houseId and closes this screen; the done button only closes it.
 */
package com.jalrarix.publish.rent.verify;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityRentVerifyResultBinding;

/**
 * Result of a rent listing verification (/publish/rentVerifyResult): says which verification was
 * submitted (deposit or credentials) and, while the other one is not done, offers it.
 */
@Route(path = "/publish/rentVerifyResult")
public class RentVerifyResultActivity extends BaseCompatActivity {
    @Autowired
    String houseId;
    @Autowired
    boolean isDeposit;
    @Autowired
    boolean isOtherDone;
    ActivityRentVerifyResultBinding binding;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // The fields are read again straight from the intent here; a missing boolean extra becomes
        // false.
        houseId = getIntent().getStringExtra("houseId");
        isDeposit = getIntent().getBooleanExtra("isDeposit", false);
        isOtherDone = getIntent().getBooleanExtra("isOtherDone", false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_verify_result);
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        binding.tvResult.setText(isDeposit ? "保证金担保已支付，房源已获得担保标识" : "实名认证资料已提交，请等待审核");
        // For example, isDeposit true and isOtherDone false shows the continue-credentials text,
        // and a tap then goes to /publish/verifyCredentials.
        binding.tvOther.setVisibility(isOtherDone ? View.GONE : View.VISIBLE);
        binding.tvOther.setText(isDeposit ? "继续实名认证" : "继续保证金担保");
        binding.tvOther.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build(isDeposit ? "/publish/verifyCredentials" : "/publish/verifyDeposit")
                    .withString("houseId", houseId)
                    .navigation();
            // Finishing after navigation takes this screen off the back stack, so backing out of
            // the next verification does not land here.
            finish();
        });
        binding.tvDone.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}

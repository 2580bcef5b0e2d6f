/*
 * Hosts PurchaseRequirementFragment in R.id.container and passes the launching intent's extras on
 * as fragment arguments, adding a fixed routeFrom value.
 */
package com.jalrarix.library.ui.newsecond;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ActivitySecondHandPurchaseRequirementBinding;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;

public class PurchaseRequirementActivity extends BaseFragmentActivity {

    private ActivitySecondHandPurchaseRequirementBinding binding;

    private boolean isEditable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_second_hand_purchase_requirement);

        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        binding.headView.setDividerShow(false);

        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        Intent intent = getIntent();
        // Defaults to editable when the extra is absent.
        isEditable = intent.getBooleanExtra("isEditable", true);
        String houseBuyId = intent.getStringExtra("id");
        String activeFrom = intent.getStringExtra("active_from");
        String activeName = intent.getStringExtra("activename");

        Bundle bundle = new Bundle();
        bundle.putBoolean("isEditable", isEditable);
        bundle.putString("routeFrom", "i_want_buy_house");
        bundle.putString("houseBuyId", houseBuyId);
        bundle.putString("active_from", activeFrom);
        bundle.putString("activename", activeName);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, PurchaseRequirementFragment.newInstance(bundle))
                .commit();

    }


}

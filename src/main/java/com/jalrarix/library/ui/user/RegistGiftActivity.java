/*
 * Shows a registration gift screen with two tappable images: one opens the credit-mall web page in
 * UrlGetActivity, the other just closes the screen.
 */
package com.jalrarix.library.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;

public class RegistGiftActivity extends BaseCompatActivity {

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.lay_regist_gift);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Finishing after launching the web page removes the gift screen from the back stack, so
        // Back from the page does not return here.
        findViewById(R.id.iv_regist_gift).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra(UrlGetActivity.INTENT_URL,
                    MenuUtil.CREDIT_MALL_URL);
            intent.setClass(RegistGiftActivity.this, UrlGetActivity.class);
            startActivity(intent);
            finish();
        });
        // The cancel image only closes the screen and opens nothing.
        findViewById(R.id.iv_regist_gift_cancel).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows the success layout when the verifyResult extra is 1 and the failure layout otherwise, then
 * passes that value back. The top-left control, the bottom button and the system back key all run
 * onBackPressed. It puts the value into the reused start intent and sets result code 2, which
 * ZMVerifyActivity's onActivityResult checks.
 */
package com.jalrarix.library.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;

public class ZMVerifyResultActivity extends BaseCompatActivity {

    private LinearLayout failed_ly;
    private LinearLayout succuss_ly;
    private Button back_btn;
    private Intent intent;
    private int result;
    private TextView tv_center;
    private TextView tv_left;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zm_verify_result);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        intent = getIntent();
        // A missing extra defaults to 0, which shows the failure layout.
        result = intent.getIntExtra("verifyResult", 0);
    }

    @Override
    protected void initView() {
        tv_left =findViewById(R.id.tv_left);
        tv_left.setOnClickListener(v -> onBackPressed());
        tv_center=findViewById(R.id.tv_center);
        tv_center.setText("芝麻实名认证");
        failed_ly = findViewById(R.id.failed_ly);
        succuss_ly = findViewById(R.id.succuss_ly);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initData() {
        if (result == 1) {
            succuss_ly.setVisibility(View.VISIBLE);
            failed_ly.setVisibility(View.GONE);
            back_btn.setText("完成");
        } else {
            succuss_ly.setVisibility(View.GONE);
            failed_ly.setVisibility(View.VISIBLE);
            back_btn.setText("返回");
        }
    }

    @Override
    public void onBackPressed() {
        // The start intent is reused as the reply, so its other extras go back too.
        intent.putExtra("verifyResult",result);
        setResult(2,intent);
        finish();
    }

}

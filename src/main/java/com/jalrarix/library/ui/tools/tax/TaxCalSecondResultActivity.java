/*
 * Shows a second kind of tax result from the Intent extras. initView binds the rows and the city
 * note, and initData reads a TaxSecondResult and an intro string, then fills three tax rows and a
 * total. Every amount goes through setText, which rounds positive values to one decimal and
 * divides the total by 10000 first. A zero or negative tax is replaced by a fixed label, and that
 * row's separate unit view is hidden so no unit follows the label.
 */
package com.jalrarix.library.ui.tools.tax;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.taofang.net.model.TaxSecondResult;

import java.text.DecimalFormat;

public class TaxCalSecondResultActivity extends BaseCommonActivity {
    public static final String INTENT_DATA = "com.jalrarix.library.ui.tools.tax.TaxCalSecondResultActivity.data";
    public static final String INTENT_INTRO = "com.jalrarix.library.ui.tools.tax.TaxCalSecondResultActivity.intro";
    private TextView zen_zhi_shui;
    private TextView ge_shui;
    private TextView qi_shui;
    private TextView total_price;
    private TextView introduction1;
    private TextView introduction2;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.tax_cal_second_result_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew headView = findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(view -> finish());

        zen_zhi_shui = findViewById(R.id.zen_zhi_shui);
        ge_shui = findViewById(R.id.ge_shui);
        qi_shui = findViewById(R.id.qi_shui);
        total_price = findViewById(R.id.total_price);
        introduction1 = findViewById(R.id.introduction1);
        introduction2 = findViewById(R.id.introduction2);
        introduction1.setText("*本计算结果适用于" + CityManager.getInstance().getCityName() + "。");
    }

    @Override
    protected void initData() {
        String intro = getIntent().getStringExtra(INTENT_INTRO);
        introduction2.setText(intro);

        // The caller must supply a TaxSecondResult under INTENT_DATA, because it is used below
        // without a null check.
        TaxSecondResult result = (TaxSecondResult) getIntent().getSerializableExtra(INTENT_DATA);
        // Each tax row passes its own unit view so setText can hide that unit when it shows the
        // label instead of an amount.
        setText(zen_zhi_shui, result.getTdzzs(), "0", findViewById(R.id.zen_zhi_shui_unit));
        setText(ge_shui, result.getGs(), "0", findViewById(R.id.ge_shui_unit));
        setText(qi_shui, result.getQs(), "0", findViewById(R.id.qi_shui_unit));
        // The total passes null for the unit view, so its unit stays visible even when the total
        // is zero or negative.
        setText(total_price, result.getFwzj(), "0", true, null);
    }

    private void setText(TextView textView, String value, String defaultValue, View view) {
        setText(textView, value, defaultValue, false, view);
    }

    /**
     * An empty value shows defaultValue and keeps the unit visible, and text that fails to parse
     * is shown as it is.
     */
    private void setText(TextView textView, String value, String defaultValue, boolean isYuanToWan, View view) {
        if (TextUtils.isEmpty(value)) {
            textView.setText(defaultValue);
        } else {
            try {
                double tmp = Double.valueOf(value);
                // Unlike the other result screen, zero or negative amounts get a fixed label
                // instead of defaultValue, and the unit is hidden when one was given.
                if (tmp <= 0) {
                    if (null != view) {
                        view.setVisibility(View.GONE);
                    }
                    textView.setText("免征收");
                } else {
                    if (isYuanToWan) {
                        tmp = tmp / 10000;
                    }
                    // 1500.25 becomes "1500.2" under half-even rounding, and 800 becomes "800.0",
                    // which the next line trims to "800".
                    DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                    String a = decimalFormat.format(tmp);
                    if (a.endsWith(".0")) a = a.substring(0, a.length() - 2);
                    textView.setText(a);
                }
            } catch (Exception e) {
                textView.setText(value);
            }
        }
    }
}

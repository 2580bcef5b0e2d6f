/*
 * Shows the second-hand home tax result from TaxCalActivity: the city note, the optional remarks,
 * three tax amounts and the total price from TaxSecondResult. Unlike the new-home screen, a tax at
 * or below zero is shown as a fixed label with its unit hidden, and no row is removed.
 */
package com.jalrarix.newhouse.ui.tools.tax;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.taofang.net.model.TaxSecondResult;

import java.text.DecimalFormat;

public class TaxCalSecondResultActivity extends BaseCommonActivity {
    /**
     * Keys the sender must match: a Serializable TaxSecondResult under INTENT_DATA, and an
     * optional remarks string under INTENT_INTRO.
     */
    public static final String INTENT_DATA = "com.jalrarix.newhouse.ui.tools.tax.TaxCalSecondResultActivity.data";
    public static final String INTENT_INTRO = "com.jalrarix.newhouse.ui.tools.tax.TaxCalSecondResultActivity.intro";
    private TextView zen_zhi_shui;
    private TextView ge_shui;
    private TextView qi_shui;
    private TextView total_price;
    private TextView introduction1;
    private TextView introduction2;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.tax_cal_second_result_layout);
    }

    @Override
    protected void initView() {
        HeadNavigateView head_view = (HeadNavigateView)findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zen_zhi_shui = (TextView) findViewById(R.id.zen_zhi_shui);
        ge_shui = (TextView) findViewById(R.id.ge_shui);
        qi_shui = (TextView) findViewById(R.id.qi_shui);
        total_price = (TextView) findViewById(R.id.total_price);
        introduction1 = (TextView) findViewById(R.id.introduction1);
        introduction2 = (TextView) findViewById(R.id.introduction2);
        introduction1.setText("*本计算结果适用于" + CityManager.getInstance().getCityName() + "。");
    }

    @Override
    protected void initData() {
        String stringExtra = getIntent().getStringExtra(INTENT_INTRO);
        introduction2.setText(stringExtra);
        // If the result extra is missing, this is null and the getter calls below then throw.
        TaxSecondResult result = (TaxSecondResult) getIntent().getSerializableExtra(INTENT_DATA);

        // Each tax passes its unit view, so setText can hide the unit when the amount is not
        // positive.
        setText(zen_zhi_shui, result.getTdzzs(), "0", findViewById(R.id.zen_zhi_shui_unit));
        setText(ge_shui, result.getGs(), "0", findViewById(R.id.ge_shui_unit));
        setText(qi_shui, result.getQs(), "0", findViewById(R.id.qi_shui_unit));

        // The total passes isWan and no unit view. It is divided by 10000, and a non-positive
        // total changes only the text.
        setText(total_price, result.getFwzj(), "0", true, null);
    }

    private void setText(TextView view, String str, String defaultValue, View unit) {
        setText(view, str, defaultValue, false, unit);
    }

    /**
     * Empty text shows defaultValue and leaves the unit visible. A value at or below zero, such as
     * "0" or "-5", hides the unit and shows the fixed label. A positive value is scaled if isWan
     * is set, rounded to one decimal and stripped of a trailing ".0", so "3000" shows "3000" and
     * "1500.46" shows "1500.5". Text that cannot be parsed appears as is.
     */
    private void setText(TextView view, String str, String defaultValue, boolean isWan, View unit) {
        if (TextUtils.isEmpty(str)) {
            view.setText(defaultValue);
        } else {
            try {
                double v = Double.valueOf(str);
                if (v<=0){
                    if (unit != null) unit.setVisibility(View.GONE);
                    view.setText("免征收");
                }else {
                    if (isWan) v = v / 10000;
                    String format = new DecimalFormat("#0.0").format(v);
                    if (format.endsWith(".0")) {
                        format = format.substring(0, format.length() - 2);
                    }
                    view.setText(format);
                }
            } catch (Exception e) {
                view.setText(str);
            }
        }
    }
}

/*
 * Shows the result of a tax calculation passed in through the Intent. initView binds the header
 * and text views, then initData reads a TaxNewResult and an intro string from the extras and fills
 * the rows. Each amount goes through setText. It turns empty, zero or negative values into a
 * default and rounds positive ones to one decimal; for the total it first divides by 10000.
 * initData uses fields assigned in initView, so initView must run first.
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
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.taofang.net.model.TaxNewResult;

import java.text.DecimalFormat;

public class TaxCalNewResultActivity extends BaseCommonActivity {
    public static final String INTENT_DATA = "com.jalrarix.library.ui.tools.tax.TaxCalNewResultActivity.data";
    public static final String INTENT_INTRO = "com.jalrarix.library.ui.tools.tax.TaxCalNewResultActivity.intro";
    private TextView wu_ye_wei_xiu;
    private TextView qi_shui;
    private TextView total_price;
    private TextView introduction1;
    private TextView introduction2;
    private View layout_wu_ye_wei_xiu;
    private View divider;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.tax_cal_new_result_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew headView = findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(view -> finish());

        wu_ye_wei_xiu = findViewById(R.id.wu_ye_wei_xiu);
        qi_shui = findViewById(R.id.qi_shui);
        total_price = findViewById(R.id.total_price);
        introduction1 = findViewById(R.id.introduction1);
        introduction2 = findViewById(R.id.introduction2);
        layout_wu_ye_wei_xiu = findViewById(R.id.layout_wu_ye_wei_xiu);
        divider = findViewById(R.id.divider);
        // The city name is read once here and is not refreshed if the city changes while the
        // screen is open.
        introduction1.setText("*本计算结果适用于" + CityManager.getInstance().getCityName() + "。");
    }

    @Override
    protected void initData() {
        String intro = getIntent().getStringExtra(INTENT_INTRO);
        introduction2.setText(intro);

        // The caller must put a TaxNewResult under INTENT_DATA, because the calls below use it
        // without a null check.
        TaxNewResult result = (TaxNewResult) getIntent().getSerializableExtra(INTENT_DATA);
        // A value of "-1" means the fee does not apply, so its row and divider are hidden. A null
        // value shows the default instead.
        if ("-1".equals(result.getWywxjj())) {
            layout_wu_ye_wei_xiu.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            setText(wu_ye_wei_xiu, result.getWywxjj(), "0");
        }
        setText(qi_shui, result.getQs(), "0");
        // Only the total is divided: a raw 1234567 becomes 123.4567, which is shown as "123.5".
        setText(total_price, result.getFwzj(), "0", true);
    }

    /**
     * Shorthand for amounts that are shown without the division by 10000.
     */
    private void setText(TextView textView, String value, String defaultValue) {
        setText(textView, value, defaultValue, false);
    }

    private void setText(TextView textView, String value, String defaultValue, boolean isYuanToWan) {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing field falls back to
        // defaultValue.
        if (TextUtils.isEmpty(value)) {
            textView.setText(defaultValue);
        } else {
            try {
                // A non-numeric value such as "abc" throws here and lands in the catch, which
                // shows the raw string unchanged.
                double tmp = Double.valueOf(value);
                // Zero and negative amounts are shown as defaultValue rather than formatted.
                if (tmp <= 0) {
                    textView.setText(defaultValue);
                } else {
                    if (isYuanToWan) {
                        tmp = tmp / 10000;
                    }
                    // "#0.0" keeps at least one integer digit and exactly one decimal with
                    // half-even rounding, so 0.25 becomes "0.2" and 3 becomes "3.0".
                    DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                    String a = decimalFormat.format(tmp);
                    // Drops a trailing ".0" so whole numbers show without decimals; for example, a
                    // total of 20000 divides to 2, formats as "2.0" and ends up as "2".
                    if (a.endsWith(".0")) a = a.substring(0, a.length() - 2);
                    textView.setText(a);
                }
            } catch (Exception e) {
                textView.setText(value);
            }
        }
    }

    /**
     * Passes a fixed dial string to TelUtil, and any exception it throws is only printed, so a
     * failure does not end the screen.
     */
    private void call() {
        try {
            TelUtil.getCallIntent("4000000000转501", this, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows the new-home tax result passed in by TaxCalActivity: a city note, the optional remarks and
 * three amounts from TaxNewResult. Each amount goes through setText, which turns the server string
 * into a short number or a fallback. The total is shown divided by ten thousand.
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
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.taofang.net.model.TaxNewResult;

import java.text.DecimalFormat;

public class TaxCalNewResultActivity extends BaseCommonActivity {
    /**
     * Extra keys. The sender must put a Serializable TaxNewResult under INTENT_DATA and may put a
     * remarks string under INTENT_INTRO.
     */
    public static final String INTENT_DATA = "com.jalrarix.newhouse.ui.tools.tax.TaxCalNewResultActivity.data";
    public static final String INTENT_INTRO = "com.jalrarix.newhouse.ui.tools.tax.TaxCalNewResultActivity.intro";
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
        wu_ye_wei_xiu = (TextView) findViewById(R.id.wu_ye_wei_xiu);
        qi_shui = (TextView) findViewById(R.id.qi_shui);
        total_price = (TextView) findViewById(R.id.total_price);
        introduction1 = (TextView) findViewById(R.id.introduction1);
        introduction2 = (TextView) findViewById(R.id.introduction2);
        layout_wu_ye_wei_xiu = findViewById(R.id.layout_wu_ye_wei_xiu);
        divider = findViewById(R.id.divider);

        // The first note is built from the current city name held by CityManager.
        introduction1.setText("*本计算结果适用于" + CityManager.getInstance().getCityName() + "。");
    }

    @Override
    protected void initData() {
        String stringExtra = getIntent().getStringExtra(INTENT_INTRO);
        // Without remarks the extra is null and this text view stays empty.
        introduction2.setText(stringExtra);
        TaxNewResult result = (TaxNewResult) getIntent().getSerializableExtra(INTENT_DATA);
        // "-1" hides the row and its divider. A null value shows the default; a missing result
        // extra throws here.
        if ("-1".equals(result.getWywxjj())) {
            layout_wu_ye_wei_xiu.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            setText(wu_ye_wei_xiu, result.getWywxjj(), "0");
        }
        setText(qi_shui, result.getQs(), "0");
        setText(total_price, result.getFwzj(), "0", true);
    }

    /**
     * Shortcut for amounts that are shown without the ten-thousand division.
     */
    private void setText(TextView view, String str, String defaultValue) {
        setText(view, str, defaultValue, false);
    }

    /**
     * Empty text, or a value at or below zero, shows defaultValue. A number above zero is divided
     * by 10000 when isWan is set, formatted to one decimal, and stripped of a trailing ".0". For
     * instance, "1234567" with isWan gives 123.4567, shown as "123.5"; "250000" gives 25.0, shown
     * as "25". Text that Double cannot parse is shown unchanged.
     */
    private void setText(TextView view, String str, String defaultValue, boolean isWan) {
        if (TextUtils.isEmpty(str)) {
            view.setText(defaultValue);
        } else {
            try {
                double v = Double.valueOf(str);
                if (v<=0){
                    view.setText(defaultValue);
                }else {
                    if (isWan) v = v / 10000;
                    // DecimalFormat rounds half-even by default, so 0.25 becomes "0.2".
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

    private void call() {
        try {
            TelUtil.getCallIntent("4000000000转100", TaxCalNewResultActivity.this, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

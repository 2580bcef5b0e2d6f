/*
 * Runs a property tax calculator screen with a new-house form and a second-hand-house form, both
 * built from a configuration fetched from the server. initData starts a task that loads the
 * configuration, and its result goes to bindConfigData. That method closes the screen when either
 * section is missing and otherwise builds the new-house form. The radio group switches between
 * forms, building each on first use and reusing it afterwards so entered values are kept. Submit
 * validates the shown form, gathers its values into a query map, and runs a calculation task whose
 * result opens a result screen.
 */
package com.jalrarix.library.ui.tools.tax;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.type.FoundTools;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.tools.LoanCalActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.TaxConfig;
import com.jalrarix.taofang.net.model.TaxItem;
import com.jalrarix.taofang.net.model.TaxNewResult;
import com.jalrarix.taofang.net.model.TaxSecondResult;
import com.jalrarix.taofang.net.service.CalculatorUrlService;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.CacheControl;

/**
 * 房产购买税费计算器
 */
public class TaxCalActivity extends BaseCompatActivity {

    /**
     * Checked id of the house-type radio group. It starts on the new-house option, which matches
     * the form bindConfigData builds first, and submit uses it to choose the form and the request.
     */
    private int typeId = R.id.radio_new_house;
    private FrameLayout contentLayout;
    /**
     * Set only by bindConfigData, with both sections present. The result tasks read its remarks; a
     * form, and so a submit, can exist only once this is set.
     */
    private TaxConfig taxConfig;
    /**
     * Cached forms, null until built. A null form makes submit return without sending a request.
     */
    private LinearLayout newFormLayout;
    private LinearLayout secondFormLayout;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.tax_cal_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        FoundTools tool = FoundTools.TAX_CALCULATOR;
        tool.updateTime();
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew headNavigateViewNew = findViewById(R.id.head_view);

        headNavigateViewNew.getBtn_left().setOnClickListener(v -> finish());

        headNavigateViewNew.getBtn_right().setTextSize(12);
        // The right header button logs a click and opens the loan calculator screen.
        headNavigateViewNew.getBtn_right().setOnClickListener(v -> {

            AnalyticsAgent.onCustomClick(TaxCalActivity.class.getName(), "sfjsq-fdrk", null);

            Intent intent = new Intent(TaxCalActivity.this, LoanCalActivity.class);
            startActivity(intent);
        });

        contentLayout = (FrameLayout) findViewById(R.id.content_layout);
        findViewById(R.id.submit).setOnClickListener(view -> TaxCalActivity.this.submit());

        ((RadioGroup) findViewById(R.id.radio_group)).setOnCheckedChangeListener((group, checkedId) -> {
            // The chosen type is stored first, so a later submit targets this form.
            typeId = checkedId;
            if (R.id.radio_new_house == typeId) {
                AnalyticsAgent.onCustomClick(TaxCalActivity.class.getName(), "sfjsq-xf", null);
                if (newFormLayout != null) {
                    // The other form is detached so only one shows; the cached form keeps its
                    // entered values when it is added again.
                    contentLayout.removeAllViews();
                    contentLayout.addView(newFormLayout);
                } else if (taxConfig != null && taxConfig.getNewHouse() != null) {
                    LinkedHashMap<String, TaxItem> formSetting = taxConfig.getNewHouse().getData();
                    TaxCalActivity.this.buildNewView(formSetting);
                }
            } else if (R.id.radio_second_house == typeId) {
                AnalyticsAgent.onCustomClick(TaxCalActivity.class.getName(), "sfjsq-esf", null);
                if (secondFormLayout != null) {
                    contentLayout.removeAllViews();
                    contentLayout.addView(secondFormLayout);
                } else if (taxConfig != null && taxConfig.getSecond() != null) {
                    LinkedHashMap<String, TaxItem> formSetting = taxConfig.getSecond().getData();
                    TaxCalActivity.this.buildSecondView(formSetting);
                }
            }
        });
    }


    private void submit() {
        if (R.id.radio_new_house == typeId) {
            AnalyticsAgent.onCustomClick(TaxCalActivity.class.getName(), "sfjsq-xf-jg", null);
            if (newFormLayout == null)
                return;
            // A null map means a field failed validation, and that field has already shown its own
            // toast.
            HashMap<String, String> queryMap = getParamMap(newFormLayout);
            if (queryMap == null)
                return;
            new GetNewResult(this, queryMap).execute();
        } else if (R.id.radio_second_house == typeId) {
            AnalyticsAgent.onCustomClick(TaxCalActivity.class.getName(), "sfjsq-esf-jg", null);
            if (secondFormLayout == null)
                return;

            HashMap<String, String> queryMap = getParamMap(secondFormLayout);
            if (queryMap == null)
                return;
            new GetSecondResult(this, queryMap).execute();
        }
    }

    /**
     * 获取所有有效的输入值，有无效输入时返回null
     */
    private HashMap<String, String> getParamMap(LinearLayout layout) {
        // Children are checked in order and the first invalid one stops the scan, so later fields
        // show no toast. Divider views are not GetTaxValue and are skipped. Each valid view adds
        // its key, and a later view with the same key overwrites the earlier value.
        int childCount = layout.getChildCount();

        HashMap<String, String> queryMap = new HashMap<>(10);
        for (int i = 0; i < childCount; i++) {
            View view = layout.getChildAt(i);
            if (view instanceof GetTaxValue) {
                GetTaxValue getTaxValue = (GetTaxValue) view;
                if (!getTaxValue.isValid()) {
                    return null;
                }
                getTaxValue.getValue(queryMap);
            }
        }

        return queryMap;
    }

    @Override
    protected void initData() {
        // The configuration is fetched once per activity creation, and both forms depend on it.
        new GetTaxConfig(this).execute();
    }

    private void bindConfigData(TaxConfig result) {
        // Both sections are required. A failed fetch arrives here as null and closes the screen.
        if (result == null || result.getNewHouse() == null || result.getSecond() == null) {
            finish();
            return;
        }

        taxConfig = result;

        //初始化新房税费view
        LinkedHashMap<String, TaxItem> formSetting = taxConfig.getNewHouse().getData();
        // Only the new-house form is built now; the second-hand form waits until that option is
        // picked.
        buildNewView(formSetting);
    }


    /**
     * 构建新房税费输入页面
     */
    private LinearLayout buildNewView(LinkedHashMap<String, TaxItem> formSetting) {
        // A null setting builds nothing and leaves newFormLayout null, so the new-house submit
        // returns early.
        if (formSetting == null)
            return null;
        LinearLayout newForm = new LinearLayout(this);
        newForm.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newForm.setLayoutParams(layoutParams);

        // Rows follow the map's insertion order, each followed by a divider. Item types other than
        // "input" and "radio" add nothing.
        for (Map.Entry<String, TaxItem> entry : formSetting.entrySet()) {
            TaxItem item = entry.getValue();
            if ("input".equals(item.getType())) {
                // The map key becomes the query parameter name, the configured default becomes the
                // hint, and getCompany supplies the unit text.
                InputView view = new InputView(this, entry.getKey(), item.getDefaultValue(), item.getName(), item.getCompany());
                newForm.addView(view);
                addDivider(newForm);
            } else if ("radio".equals(item.getType())) {
                // For radio items, the default value is the key of the option checked at the
                // start.
                SingleChooseView view = new SingleChooseView(this, entry.getKey(), item.getName(), item.getValue(), item.getDefaultValue());
                newForm.addView(view);
                addDivider(newForm);
            }
        }
        // The new form replaces whatever the container showed and is cached for later switches.
        contentLayout.removeAllViews();
        contentLayout.addView(newForm);
        newFormLayout = newForm;
        return newForm;
    }

    /**
     * 构建二手房税费输入页面
     */
    private LinearLayout buildSecondView(LinkedHashMap<String, TaxItem> formSetting) {
        // A null setting yields no form, and secondFormLayout stays null, so submit does nothing.
        if (formSetting == null)
            return null;
        LinearLayout secondForm = new LinearLayout(this);
        secondForm.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        secondForm.setLayoutParams(layoutParams);

        // Rows are built under the same rules as the new-house form, from the second-hand
        // section's settings.
        for (Map.Entry<String, TaxItem> entry : formSetting.entrySet()) {
            TaxItem item = entry.getValue();
            if ("input".equals(item.getType())) {
                InputView view = new InputView(this, entry.getKey(), item.getDefaultValue(), item.getName(), item.getCompany());
                secondForm.addView(view);
                addDivider(secondForm);
            } else if ("radio".equals(item.getType())) {
                SingleChooseView view = new SingleChooseView(this, entry.getKey(), item.getName(), item.getValue(), item.getDefaultValue());
                secondForm.addView(view);
                addDivider(secondForm);
            }
        }
        contentLayout.removeAllViews();
        contentLayout.addView(secondForm);
        secondFormLayout = secondForm;
        return secondForm;
    }

    /**
     * Adds a full-width line one pixel high after a form row; the height set below replaces the
     * MATCH_PARENT given in the constructor.
     */
    private void addDivider(ViewGroup parent) {
        View line = new View(this);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lineParams.height = 1;

        line.setBackgroundColor(getResources().getColor(R.color.gray1_common));
        line.setLayoutParams(lineParams);
        parent.addView(line);
    }

    /**
     * Fetches the tax configuration and passes it to bindConfigData, giving the loading string to
     * the base task.
     */
    private class GetTaxConfig extends CommonAsyncTask<TaxConfig> {

        public GetTaxConfig(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public TaxConfig onDoInBackgroup() throws IOException {
            try {
                CalculatorUrlService loanService = RetrofitSingleton.create(CalculatorUrlService.class);
                // FORCE_NETWORK bypasses the HTTP cache. Retrofit's body() is null for an
                // unsuccessful response, and bindConfigData treats that like a failure.
                return loanService.getTaxConfig().execute(CacheControl.FORCE_NETWORK).body();
            } catch (IOException e) {
                // An IOException is printed and turned into a null result.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(TaxConfig taxConfig) {
            bindConfigData(taxConfig);
        }
    }

    /**
     * Sends the new-house query map for calculation and opens the new-house result screen with the
     * answer.
     */
    private class GetNewResult extends CommonAsyncTask<TaxNewResult> {

        Map<String, String> queryMap;

        public GetNewResult(Context context, Map<String, String> queryMap) {
            super(context, R.string.calculating);
            this.queryMap = queryMap;
        }

        @Override
        public TaxNewResult onDoInBackgroup() throws IOException {

            try {
                CalculatorUrlService loanService = RetrofitSingleton.create(CalculatorUrlService.class);
                return loanService.getNewCalcResult(queryMap).execute(CacheControl.FORCE_NETWORK).body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(TaxNewResult result) {
            // A null result, whether from a network error or an unsuccessful response, shows the
            // no-network toast and leaves the user on the form.
            if (result == null) {
                Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(context, TaxCalNewResultActivity.class);
            intent.putExtra("com.jalrarix.library.ui.tools.tax.TaxCalNewResultActivity.data", result);
            // The intro extra is added only when the section has remarks text, so the result
            // screen may receive no intro.
            if (!TextUtils.isEmpty(taxConfig.getNewHouse().getRemarks()))
                intent.putExtra("com.jalrarix.library.ui.tools.tax.TaxCalNewResultActivity.intro", taxConfig.getNewHouse().getRemarks());
            TaxCalActivity.this.startActivity(intent);
        }
    }

    /**
     * Follows the same flow as GetNewResult for the second-hand form, calling the second-hand
     * endpoint and reading that section's remarks.
     */
    private class GetSecondResult extends CommonAsyncTask<TaxSecondResult> {

        Map<String, String> queryMap;

        public GetSecondResult(Context context, Map<String, String> queryMap) {
            super(context, R.string.calculating);
            this.queryMap = queryMap;
        }

        @Override
        public TaxSecondResult onDoInBackgroup() throws IOException {

            try {
                CalculatorUrlService loanService = RetrofitSingleton.create(CalculatorUrlService.class);
                return loanService.getSecondCalcResult(queryMap).execute(CacheControl.FORCE_NETWORK).body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(TaxSecondResult result) {
            if (result == null) {
                Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(context, TaxCalSecondResultActivity.class);
            intent.putExtra("com.jalrarix.library.ui.tools.tax.TaxCalSecondResultActivity.data", result);
            if (!TextUtils.isEmpty(taxConfig.getSecond().getRemarks()))
                intent.putExtra("com.jalrarix.library.ui.tools.tax.TaxCalSecondResultActivity.intro", taxConfig.getSecond().getRemarks());
            TaxCalActivity.this.startActivity(intent);
        }
    }

}

/*
 * A tax calculator screen that loads a form configuration from the server, builds a form for new
 * or second-hand homes from it, and sends the filled-in values back for a result. initData starts
 * GetTaxConfig, whose result goes to bindConfigData; that stores taxConfig and builds the new-home
 * form. The top radio group builds or reuses the second form on demand. Both forms are vertical
 * LinearLayouts of GetTaxValue fields with dividers between them, cached in newFormLayout and
 * secondFormLayout and swapped into contentLayout. submit picks the form by typeId, collects its
 * parameters with getParamMap, and runs GetNewResult or GetSecondResult, which open the matching
 * result activity.
 */
package com.jalrarix.newhouse.ui.tools.tax;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.tools.LoanCalActivity;
import com.jalrarix.taofang.net.model.TaxConfig;
import com.jalrarix.taofang.net.model.TaxItem;
import com.jalrarix.taofang.net.model.TaxNewResult;
import com.jalrarix.taofang.net.model.TaxSecondResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class TaxCalActivity extends BaseCommonActivity {
    private FrameLayout contentLayout;
    /**
     * Set only by bindConfigData, once the config has both sections. The tab listener and the
     * result tasks read it without a null check, so they rely on the config having loaded first.
     */
    private TaxConfig taxConfig;
    private LinearLayout newFormLayout;
    private LinearLayout secondFormLayout;
    /**
     * Id of the selected tab. It starts on the new-home tab, the same form bindConfigData builds
     * first, and it decides which form submit reads.
     */
    private int typeId = R.id.radio_new_house;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.tax_cal_layout);
    }

    @Override
    protected void initView() {
        HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_view.getBtn_right().setTextSize(12);
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(TaxCalActivity.class.getName(), "sfjsq-fdrk", null);
                Intent intent = new Intent(TaxCalActivity.this, LoanCalActivity.class);
                // If LoanCalActivity is already in this task, CLEAR_TOP closes the activities
                // above it, this one included, and brings it to the front instead of stacking a
                // new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        contentLayout = (FrameLayout) findViewById(R.id.content_layout);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // typeId is updated before the form is shown, so submit follows the chosen tab
                // even while that tab's form is still null.
                typeId = i;
                if (R.id.radio_new_house == i) {
                    AnalyticsAgent.onCustomClick(TaxCalActivity.class.getName(), "sfjsq-xf", null);
                    // A cached form is reattached as is and keeps whatever the user typed; only
                    // the first visit builds it from taxConfig.
                    if (newFormLayout != null) {
                        contentLayout.removeAllViews();
                        contentLayout.addView(newFormLayout);
                    } else {
                        buildNewView(taxConfig.getNewHouse().getData());
                    }
                } else if (R.id.radio_second_house == i) {
                    AnalyticsAgent.onCustomClick(TaxCalActivity.class.getName(), "sfjsq-esf", null);
                    if (secondFormLayout != null) {
                        contentLayout.removeAllViews();
                        contentLayout.addView(secondFormLayout);
                    } else {
                        buildSecondView(taxConfig.getSecond().getData());
                    }
                }
            }
        });
    }

    private void submit() {
        // Each branch returns early while its form has not been built. It also sends nothing when
        // getParamMap returns null because a field is empty.
        if (R.id.radio_new_house == typeId) {
            AnalyticsAgent.onCustomClick(TaxCalActivity.class.getName(), "sfjsq-xf-jg", null);
            if (newFormLayout == null) return;
            HashMap<String, String> paramMap = getParamMap(newFormLayout);
            if (paramMap != null) {
                GetNewResult getNewResult = new GetNewResult(this, paramMap);
                getNewResult.execute();
            }
        } else if (R.id.radio_second_house == typeId) {
            AnalyticsAgent.onCustomClick(TaxCalActivity.class.getName(), "sfjsq-esf-jg", null);
            if (secondFormLayout == null) return;
            HashMap<String, String> paramMap = getParamMap(secondFormLayout);
            if (paramMap != null) {
                GetSecondResult getSecondResult = new GetSecondResult(this, paramMap);
                getSecondResult.execute();
            }
        }
    }

    /**
     * Walks the form's children in order and skips the dividers. Each field checks itself and then
     * adds its entry to one shared map. The first empty field stops the walk and yields null,
     * after that field has already shown its toast. For example, an input keyed "a" holding "90",
     * a divider, and a radio keyed "b" on option "1" give {a=90, b=1}. A later field with the same
     * key would overwrite the earlier entry.
     */
    private HashMap<String, String> getParamMap(LinearLayout linearLayout) {
        int childCount = linearLayout.getChildCount();
        HashMap<String, String> paramMap = new HashMap<String, String>(10);

        for (int i = 0; i < childCount; i++) {
            View childAt = linearLayout.getChildAt(i);
            if (childAt instanceof GetTaxValue) {
                GetTaxValue getTaxValue = (GetTaxValue) childAt;
                if (!getTaxValue.isValid()) {
                    return null;
                }
                getTaxValue.getValue(paramMap);
            }
        }
        return paramMap;
    }

    @Override
    protected void initData() {
        // Fetches the config off the UI thread; the form appears only when GetTaxConfig hands its
        // result to bindConfigData.
        new GetTaxConfig(this).execute();
    }

    private void bindConfigData(TaxConfig taxConfig) {
        // A failed fetch comes back as null. Because of that, a missing config or a missing
        // section closes the screen instead of showing an empty form.
        if (taxConfig == null || taxConfig.getNewHouse() == null
                || taxConfig.getSecond() == null) {
            finish();
            return;
        }
        this.taxConfig = taxConfig;
        // Only the new-home form is built here; the second-hand form waits until its tab is
        // chosen.
        buildNewView(taxConfig.getNewHouse().getData());
    }

    /**
     * Turns the config items into fields in map order, and each item's key becomes that field's
     * request key. An "input" item becomes an InputView, with its default value used as the hint
     * and its company value as the unit. A "radio" item becomes a SingleChooseView, and any other
     * type is skipped. Each field gets a divider below it. A null map returns null and leaves both
     * the current content and newFormLayout unchanged.
     */
    private LinearLayout buildNewView(LinkedHashMap<String, TaxItem> items) {
        if (items == null) return null;
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Set<Map.Entry<String, TaxItem>> entrySet = items.entrySet();
        for (Map.Entry<String, TaxItem> entry : entrySet) {
            TaxItem value = entry.getValue();
            if ("input".equals(value.getType())) {
                linearLayout.addView(new InputView(this, entry.getKey(),
                        value.getDefaultValue(), value.getName(), value.getCompany()));
                addDivider(linearLayout);
            } else if ("radio".equals(value.getType())) {
                linearLayout.addView(new SingleChooseView(this, entry.getKey(),
                        value.getName(), value.getValue(), value.getDefaultValue()));
                addDivider(linearLayout);
            }
        }
        // Replaces whatever form was shown and caches the new one, so the tab listener can reuse
        // it next time.
        contentLayout.removeAllViews();
        contentLayout.addView(linearLayout);
        newFormLayout = linearLayout;
        return linearLayout;
    }

    /**
     * Like buildNewView, null items show nothing and leave secondFormLayout null.
     */
    private LinearLayout buildSecondView(LinkedHashMap<String, TaxItem> items) {
        if (items == null) return null;
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Set<Map.Entry<String, TaxItem>> entrySet = items.entrySet();
        for (Map.Entry<String, TaxItem> entry : entrySet) {
            TaxItem value = entry.getValue();
            if ("input".equals(value.getType())) {
                linearLayout.addView(new InputView(this, entry.getKey(),
                        value.getDefaultValue(), value.getName(), value.getCompany()));
                addDivider(linearLayout);
            } else if ("radio".equals(value.getType())) {
                linearLayout.addView(new SingleChooseView(this, entry.getKey(),
                        value.getName(), value.getValue(), value.getDefaultValue()));
                addDivider(linearLayout);
            }
        }
        contentLayout.removeAllViews();
        contentLayout.addView(linearLayout);
        // Caching the layout here is what lets the tab listener and submit find the second-hand
        // form.
        secondFormLayout = linearLayout;
        return linearLayout;
    }

    private void addDivider(ViewGroup parent) {
        // A one-pixel, full-width line in the common gray colour. One goes after every field,
        // which is why getParamMap skips children that are not GetTaxValue.
        View line = new View(TaxCalActivity.this);
        line.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
        line.setBackgroundColor(getResources().getColor(R.color.gray1_common));
        parent.addView(line);
    }

    /**
     * Loads TaxConfig in the background with the loading message. An IOException is printed and
     * turned into null, which bindConfigData treats as a failure by finishing the activity.
     */
    private class GetTaxConfig extends CommonAsyncTask<TaxConfig> {

        public GetTaxConfig(Context ctx) {
            super(ctx, R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(TaxConfig result) {
            bindConfigData(result);
        }

        @Override
        public TaxConfig onDoInBackgroup() throws IOException {
            try {
                return NewHouseApplication.getInstance().getOkHttpApi().getTaxConfig();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private class GetNewResult extends CommonAsyncTask<TaxNewResult> {

        /**
         * The parameters collected by getParamMap, passed as is to getTaxNewResult.
         */
        Map<String, String> queryMap;

        public GetNewResult(Context ctx, Map<String, String> map) {
            super(ctx, R.string.calculating);
            queryMap = map;
        }

        @Override
        public void onAfterDoInBackgroup(TaxNewResult result) {
            // Null means the request threw an IOException, caught below, and it is reported to the
            // user as no network.
            if (result == null) {
                Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
            } else {
                // The whole result is passed as a Serializable extra. Remarks are added only when
                // non-empty; without them the result screen reads null and shows no intro.
                Intent intent = new Intent(context, TaxCalNewResultActivity.class);
                intent.putExtra(TaxCalNewResultActivity.INTENT_DATA, result);
                if (!TextUtils.isEmpty(taxConfig.getNewHouse().getRemarks())) {
                    intent.putExtra(TaxCalNewResultActivity.INTENT_INTRO, taxConfig.getNewHouse().getRemarks());
                }
                startActivity(intent);
            }
        }

        @Override
        public TaxNewResult onDoInBackgroup() throws IOException {
            try {
                return NewHouseApplication.getInstance().getOkHttpApi().getTaxNewResult(queryMap);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Same flow as GetNewResult for the second-hand form. It fetches TaxSecondResult with the
     * collected map, toasts on null, and otherwise opens TaxCalSecondResultActivity with the
     * second section's remarks.
     */
    private class GetSecondResult extends CommonAsyncTask<TaxSecondResult> {

        Map<String, String> queryMap;

        public GetSecondResult(Context ctx, Map<String, String> map) {
            super(ctx, R.string.calculating);
            queryMap = map;
        }

        @Override
        public void onAfterDoInBackgroup(TaxSecondResult result) {
            if (result == null) {
                Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(context, TaxCalSecondResultActivity.class);
                intent.putExtra(TaxCalSecondResultActivity.INTENT_DATA, result);
                if (!TextUtils.isEmpty(taxConfig.getSecond().getRemarks())) {
                    intent.putExtra(TaxCalSecondResultActivity.INTENT_INTRO, taxConfig.getSecond().getRemarks());
                }
                startActivity(intent);
            }
        }

        @Override
        public TaxSecondResult onDoInBackgroup() throws IOException {
            try {
                return NewHouseApplication.getInstance().getOkHttpApi().getTaxSecondResult(queryMap);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}

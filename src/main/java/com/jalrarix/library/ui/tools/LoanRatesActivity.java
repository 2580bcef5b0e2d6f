/*
 * Lets the user pick or type a loan interest rate and hands it back to the calling screen through
 * setResult. initView reads the extras and shows the current rate, the multiplier and their
 * product. It also fills a list of preset rates from ConfigProfile, chosen by rate_key, rate_type
 * and loan_type. Edits to either field go through calculateResult, which updates curRate, curMulti
 * and the shown product. Tapping a preset or the custom button ends in actResult, which returns
 * curRate, curMulti and loan_type and closes the screen.
 */
package com.jalrarix.library.ui.tools;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ActivityLoanRatesBinding;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.tools.adapter.LoanRateAdapter;
import com.jalrarix.library.ui.tools.util.ConfigProfile;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.taofang.net.model.AtomicConfig;

import org.apache.commons.lang3.math.NumberUtils;

public class LoanRatesActivity extends BaseCompatActivity {

    /**
     * Values for FROM_TYPE. Only RATES_FROM_PRE changes behaviour here, by also allowing the
     * yearthree list; the default is RATES_FROM_BASE.
     */
    public static final int RATES_FROM_BASE=10001;
    public static final int RATES_FROM_GROUP=10002;
    public static final int RATES_FROM_PRE=10003;

    /**
     * Selects the preset list: yearone, yearfive (the default) or yearoverfive, plus yearthree
     * under RATES_FROM_PRE. Any other key leaves the list empty.
     */
    public static final String RATE_KEY="rate_key";
    public static final String RATE_TYPE="rate_type";
    public static final String FROM_TYPE="from_type";
    /**
     * These keys are used both for the incoming extras and for the result Intent built in
     * actResult.
     */
    public static final String CUR_RATE="cur_rate";
    public static final String CUR_MULTI="cur_multi";
    
    /**
     * Last accepted base rate. It changes on valid field edits and when a preset is tapped.
     */
    private float curRate;
    /**
     * Multiplier applied to curRate. It defaults to 1 and is reset to 1 when a preset is chosen.
     */
    private float curMulti;
    /**
     * curRate times curMulti, rounded to two decimals and shown followed by a percent sign.
     */
    private float rateResult;
    private int rateType;
    private int loanType;
    private ActivityLoanRatesBinding binding;

    @Override
    protected void preparedCreate(@Nullable Bundle savedInstanceState) {
       binding=DataBindingUtil.setContentView(this,R.layout.activity_loan_rates);
       StatusBarUtil.setStatusBarColorWithPaddingTop(this,Color.WHITE);
    }

    @Override
    protected void initView() {
        binding.headView.getBtn_left().setOnClickListener(v -> {finish();});
        Intent intent = getIntent();
        if (intent == null) return;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            LoanRateAdapter adapter=new LoanRateAdapter();
            String rateString = bundle.getString(RATE_KEY,"yearfive");
            rateType = bundle.getInt(RATE_TYPE,1);
            loanType = bundle.getInt("loan_type",1);
            curRate = bundle.getFloat(CUR_RATE,0f);
            curMulti = bundle.getFloat(CUR_MULTI,1);
            // Rounds to two decimals, e.g. 4.9 * 1.1 = 5.39, times 100 gives 539.0, Math.round
            // gives 539, and dividing by 100f gives 5.39.
            rateResult = Math.round(curRate * curMulti * 100) / 100f;
            int fromType = bundle.getInt(FROM_TYPE,RATES_FROM_BASE);
            // This runs before the watchers and filters are attached, so the initial text is not
            // filtered and does not call calculateResult.
            binding.rateCustom.etRate.setText(""+curRate);
            binding.rateCustom.etMultiple.setText(""+curMulti);
            binding.rateCustom.tvRateCustom.setText(rateResult+"%");
            binding.rateCustom.tvCustomRate.setOnClickListener(v -> {
                AnalyticsAgent.onCustomClick(LoanRatesActivity.this.getClass().getName(),"fdjsq_lvzdy",null);
                // The check runs on the stored floats, not on the field text. After an edit that
                // calculateResult could not parse, the last parsed values are returned.
                if (NumberUtils.isNumber(""+curRate) && NumberUtils.isNumber(""+curMulti)) {
                    actResult();
                } else {
                    showToast("输入格式不规范");
                }
            });
            binding.rateCustom.etRate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // A change to either field recomputes from the current text of both fields.
                    calculateResult();
                }
            });
            binding.rateCustom.etMultiple.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    calculateResult();
                }
            });
            // Accepts only input that is a substring of the digits-and-dot string, in practice one
            // typed digit or dot. If the text already has a dot, input is refused once two
            // characters follow it, e.g. "5.25" blocks another digit. Without a dot, a dot is
            // always let in, but a digit only while the text is shorter than two characters, so
            // "12" plus "3" is refused. The rules look at the whole existing text, not at the
            // cursor position.
            binding.rateCustom.etRate.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
                if ("1234567890.".contains(source)) {
                    if (dest.toString().indexOf(".")>-1){
                        String strings[]=dest.toString().split("\\.");
                        if (strings.length==2&&strings[1].length()==2){
                            return "";
                        }else if (strings.length>0){
                            return source;
                        }
                    }else if (".".equals(source)||dest.length()<2){
                        return source;
                    }
                }
                return "";
            }});
            // Same acceptance rules as the rate field's filter.
            binding.rateCustom.etMultiple.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
                if ("1234567890.".contains(source)) {
                    if (dest.toString().indexOf(".")>-1){
                        String strings[]=dest.toString().split("\\.");
                        if (strings.length==2&&strings[1].length()==2){
                            return "";
                        }else if (strings.length>0){
                            return source;
                        }
                    }else if (".".equals(source)||dest.length()<2){
                        return source;
                    }
                }
                return "";
            }});
            // Both branches load the preset list for rateType and loanType from ConfigProfile;
            // RATES_FROM_PRE also accepts the yearthree key.
            if (fromType == RATES_FROM_PRE) {
                if ("yearone".equals(rateString)) {
                    adapter.set(ConfigProfile.getInstance(this).getLoanRate(rateType, loanType).getYearone());
                } else if ("yearfive".equals(rateString)) {
                    adapter.set(ConfigProfile.getInstance(this).getLoanRate(rateType, loanType).getYearfive());
                } else if ("yearoverfive".equals(rateString)) {
                    adapter.set(ConfigProfile.getInstance(this).getLoanRate(rateType, loanType).getYearoverfive());
                } else if ("yearthree".equals(rateString)) {
                    adapter.set(ConfigProfile.getInstance(this).getLoanRate(rateType, loanType).getYearthree());
                }
            } else {
                if ("yearone".equals(rateString)) {
                    adapter.set(ConfigProfile.getInstance(this).getLoanRate(rateType, loanType).getYearone());
                } else if ("yearfive".equals(rateString)) {
                    adapter.set(ConfigProfile.getInstance(this).getLoanRate(rateType, loanType).getYearfive());
                } else if ("yearoverfive".equals(rateString)) {
                    adapter.set(ConfigProfile.getInstance(this).getLoanRate(rateType, loanType).getYearoverfive());
                }
            }
            // The adapter receives only the initial product. Later edits in the custom fields do
            // not update it.
            adapter.setCurRate(rateResult);
            // Each preset row carries its Config_1 as the view tag. Tapping one returns that rate
            // with the multiplier reset to 1, whatever is typed in the custom fields.
            adapter.setmListener(view -> {
                Object object=view.getTag();
                if (object!=null){
                    curRate=((AtomicConfig.Config_1) object).getData();
                    curMulti=1;
                    actResult();
                }
            });
            binding.rvRates.setLayoutManager(new LinearLayoutManager(this));
            binding.rvRates.setAdapter(adapter);
            binding.rvRates.addItemDecoration(new RecyclerDividerDecoration(Color.parseColor("#eeeeee"), ScreenUtil.dip2px(getApplicationContext(),1)));
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Parses only when both texts pass NumberUtils.isNumber. Otherwise, e.g. while a field is
     * empty, the stored values and the shown product stay as they were.
     */
    private void calculateResult() {
        String rateString = binding.rateCustom.etRate.getText().toString();
        String multiString = binding.rateCustom.etMultiple.getText().toString();
        if (NumberUtils.isNumber(rateString) && NumberUtils.isNumber(multiString)) {
            curRate = Float.parseFloat(rateString);
            curMulti = Float.parseFloat(multiString) ;
            rateResult = Math.round(curRate * curMulti * 100)/ 100f;
            binding.rateCustom.tvRateCustom.setText(rateResult+"%");
        }
    }

    /**
     * Returns the base rate and the multiplier separately, not their product, together with the
     * loan_type received, then closes with RESULT_OK.
     */
    public void actResult() {
        Intent intent = new Intent();
        intent.putExtra(CUR_RATE, curRate);
        intent.putExtra(CUR_MULTI, curMulti);
        intent.putExtra("loan_type",loanType);
        setResult(RESULT_OK,intent);
         finish();
    }
}

/*
 * Lets the user pick one entry from a list of strings passed in the intent, or, for types 1 and 2,
 * enter a custom rate as a base rate times a multiple. Text watchers on both edit fields recompute
 * rate_result_num as multiple × base and store the multiple in AppProfile, under a separate key
 * for type 2. Either choice ends the activity with RESULT_OK. A list tap returns the tapped index
 * under INTENT_RESULT_IDX. The confirm button returns -1 there, plus the computed rate under
 * INTENT_CUSTOM_LOAN. Two input filters limit what can be typed in the base and multiple fields.
 */
package com.jalrarix.library.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;

import java.util.Arrays;

public class LoanCalSelProActivity extends BaseCommonActivity {
    /**
     * Extra keys shared with the calling activity. INTENT_CUSTOM_LOAN is read as the starting rate
     * and written back as the custom result.
     */
    public static final String INTENT_PROS   = "pros";
    public static final String INTENT_IDX    = "idx";
    public static final String INTENT_TYPE   = "type";
    public static final String INTENT_TITLE  = "title";
    public static final String INTENT_RESULT_IDX  = "result_idx";
    public static final String INTENT_CUSTOM_LOAN  = "custom_loan";
    public static final String INTENT_STANDARD_RATE  = "standard_rate";
    private String[]           pros;
    private HeadNavigateViewNew head_view;
    private int                idx;
    /**
     * Mode taken from the intent. Types 1 and 2 show the custom-rate section, and type 2 also
     * switches the saved multiple to the found key; any other value shows only the list.
     */
    private int                type;
    /**
     * Starting value only; initData overwrites it with the INTENT_CUSTOM_LOAN extra, which
     * defaults to 0.
     */
    private double             rate_result_num     = 3.25;
    private Button             btn_custom_ok;
    private TextView rate_result;
    /**
     * Base rate as a fraction; edit_custom_loan shows it multiplied by 100.
     */
    private double             standardRate        = 0;
    private EditText           edit_custom_loan;
    private EditText           edit_custom_loan_multiple;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.loan_cal_sel_pro_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        btn_custom_ok = (Button) findViewById(R.id.btn_custom_ok);
        rate_result = (TextView) findViewById(R.id.rate_result);
        edit_custom_loan = (EditText) findViewById(R.id.edit_custom_loan);
        edit_custom_loan_multiple = (EditText) findViewById(R.id.edit_custom_loan_multiple);
        final LoanCalSelProActivity me = this;
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                me.finish();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void initData() {
        // pros must be present, because Arrays.asList below fails on a null array.
        pros = getIntent().getStringArrayExtra(INTENT_PROS);
        // idx is the row that PropertyAdapter draws as selected.
        idx = getIntent().getIntExtra(INTENT_IDX, 0);
        type = getIntent().getIntExtra(INTENT_TYPE, 0);
        rate_result_num = getIntent().getDoubleExtra(INTENT_CUSTOM_LOAN, 0);
        standardRate = getIntent().getDoubleExtra(INTENT_STANDARD_RATE, 0);


        // standardRate defaults to 0, so this block runs even without the extra. The fields are
        // filled before the watchers and filters are attached further down, so this text neither
        // recomputes the result nor is checked against the digit limits. For example, a standard
        // rate of 0.049 puts 4.9 in the base field, and the result shows the passed-in rate rather
        // than a fresh product.
        if(standardRate >=0){
            double beishu = getBeishu();
            edit_custom_loan_multiple.setText(beishu+ "");
            edit_custom_loan.setText(MathUtil.d2StrWith2Dec(standardRate *100));
            rate_result.setText(MathUtil.d2StrWith2Dec(rate_result_num) + "%");
        }
        if(type == 1 || type == 2){
            findViewById(R.id.layout_cal_custom).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_cal_custom2).setVisibility(View.VISIBLE);
            findViewById(R.id.item_cal_custom_loan).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.layout_cal_custom).setVisibility(View.GONE);
            findViewById(R.id.layout_cal_custom2).setVisibility(View.GONE);
            findViewById(R.id.item_cal_custom_loan).setVisibility(View.GONE);
        }

        edit_custom_loan_multiple.addTextChangedListener(watcher);
        edit_custom_loan.addTextChangedListener(watcherLoan);
        edit_custom_loan.setFilters(new InputFilter[] {lengthfilter});
        edit_custom_loan_multiple.setFilters(new InputFilter[] {lengthfilter_3});
        head_view.setTvTitleText(getIntent().getStringExtra(INTENT_TITLE));
        PropertyAdapter citiesAdapter = new PropertyAdapter(this);
        citiesAdapter.addAll(Arrays.asList(pros));
        listView.setAdapter(citiesAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position matches the index in pros, because the adapter holds that
                // array in order.
                Intent result = new Intent();
                result.putExtra(INTENT_RESULT_IDX, i);
                setResult(RESULT_OK, result);
                finish();
            }
        });

        btn_custom_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent result = new Intent();
                // -1 marks a custom rate rather than a list pick; the caller then reads the rate
                // from INTENT_CUSTOM_LOAN.
                result.putExtra(INTENT_RESULT_IDX, -1);
                result.putExtra(INTENT_CUSTOM_LOAN, rate_result_num);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Defers to the default handling, so no result is set and the caller receives
        // RESULT_CANCELED.
        super.onBackPressed();
    }

    /**
     * Type 2 reads the found multiple; every other type, 0 included, reads the general one.
     */
    private double getBeishu(){
        if(type == 2) {
           return  AppProfile.instance().getBeiShuFound();
        }else{
           return  AppProfile.instance().getBeiShu();
        }
    }

    /**
     * Type 1 writes the general multiple and type 2 the found one. Other types store nothing, so
     * their edits change only the displayed result.
     */
    private void setBeishu(double d){
        if(type == 1) {
            AppProfile.instance().setBeiShu(d);
        }if(type == 2){
            AppProfile.instance().setBeiShuFound(d);
        }
    }


    /**
     * Recomputes the result when the multiple field changes.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String edit_multiple = editable.toString();
            String edit_loan = edit_custom_loan.getText().toString();
            edit_custom_loan.selectAll();
            // Both fields must be non-empty. For example, a multiple of 1.1 and a base of 4.9 give
            // about 5.39. If either parse fails, the previous rate_result_num is kept but still
            // redrawn, and the multiple is saved only after the product succeeds.
            if (!TextUtils.isEmpty(edit_multiple) && !TextUtils.isEmpty(edit_loan)) {
                try {
                    double multiple = Double.valueOf(edit_multiple);
                    rate_result_num = multiple * Double.valueOf(edit_loan);
                    setBeishu(Double.valueOf(edit_multiple));
                } catch (NumberFormatException ne){
                    ne.printStackTrace();
                }
                rate_result.setText(MathUtil.d2StrWith2Dec(rate_result_num) + "%");
            }
        }
    };
    /**
     * Recomputes the result when the base-rate field changes.
     */
    private TextWatcher watcherLoan = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the multiple field; the saved multiple is used only while the field is empty.
            double multiple = getBeishu(); /** 倍数*/
            String edit_multiple = edit_custom_loan_multiple.getText().toString();
            if (!TextUtils.isEmpty(edit_multiple)) {
                try {
                    multiple = Double.valueOf(edit_multiple);
                } catch (NumberFormatException ne){
                    ne.printStackTrace();
                }
            }
            // If the base does not parse, the previous result is redrawn and the saved multiple
            // stays unchanged.
            String edit_loan = editable.toString();
            // A multiple of 0 or less leaves the result unchanged.
            if (multiple > 0 && !TextUtils.isEmpty(edit_loan)) {
                try {
                    rate_result_num = multiple * Double.valueOf(edit_loan);
                    setBeishu(multiple);
                } catch (NumberFormatException ne){
                    ne.printStackTrace();
                }
                rate_result.setText(MathUtil.d2StrWith2Dec(rate_result_num) + "%");
            }
        }
    };
    /**
     * Draws each passed string as a row, marking the row at idx.
     */
    class PropertyAdapter extends BaseListAdapter<String> {

        public PropertyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            PropertyAdapter.ViewHolder viewHolder;
            // A newly inflated row caches its child views in a ViewHolder tag, so recycled rows
            // skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(LoanCalSelProActivity.this).inflate(R.layout.item_list_loan_pro, null);

                viewHolder = new PropertyAdapter.ViewHolder();
                viewHolder.tvPro = (TextView) convertView.findViewById(R.id.tvPro);
                viewHolder.inc_cal_pro = (ImageView) convertView.findViewById(R.id.inc_cal_pro);
                viewHolder.divider_cal_pro = convertView.findViewById(R.id.divider_cal_pro);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PropertyAdapter.ViewHolder) convertView.getTag();
            }
            String obj = getItem(i);
            viewHolder.tvPro.setText(obj);
            // Both branches set text colour and icon visibility, because a recycled row keeps
            // whatever state it last had.
            if (i == idx) {
                viewHolder.tvPro.setTextColor(getResources().getColor(R.color.text_black_color));
                viewHolder.inc_cal_pro.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvPro.setTextColor(getResources().getColor(R.color.text_gray_color));
                viewHolder.inc_cal_pro.setVisibility(View.GONE);
            }

            // The last row hides its divider; every other row shows one.
            if (i == getCount() - 1) {
                viewHolder.divider_cal_pro.setVisibility(View.GONE);
            } else {
                viewHolder.divider_cal_pro.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView  tvPro;
            ImageView inc_cal_pro;
            View      divider_cal_pro;
        }
    }

    /**
     * Assigned in initView and filled in initData.
     */
    ListView listView;

    /**
     * Filter for the multiple field. Once the text holds a dot, input is rejected only when the
     * part after the first dot already has two characters, so "1.25" takes nothing more. Without a
     * dot, only a dot or a first character into an empty field passes: typing "1" then "2" rejects
     * the "2", while "1" then "." gives "1.".
     */
    InputFilter lengthfilter_3 = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // allow at most two decimal places and a single integer digit
            if("1234567890.".contains(source)){
                if(dest.toString().contains(".")){
                    String[] a = dest.toString().split("\\.");
                    if(a.length == 2 && a[1].length() == 2){
                        return "";
                    }else if(a.length > 0){
                        return source;
                    }
                }else{
                    if(".".equals(source) || dest.length() < 1){
                        return source;
                    }
                }
            }
            return "";
        }
    };

    /**
     * Filter for the base field. Without a dot, the field takes up to two characters and then only
     * a dot: "4" and "49" are accepted, "49." is accepted, and a third digit is rejected. With two
     * decimals present, the only edit kept is an insert at position 0 in front of a one-digit
     * integer part, so "3.25" can become "13.25".
     */
    InputFilter lengthfilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // allow at most two decimal places and two integer digits
            if("1234567890.".contains(source)){
                if(dest.toString().indexOf(".") >-1){
                    String[] a = dest.toString().split("\\.");
                    if(a.length == 2 && a[1].length() == 2 && a[0].length() > 0){
                        if(dstart == 0 && a[0].length() < 2){
                            return source;
                        }else{
                            return "";
                        }
                    }else if(a.length > 0){
                        return source;
                    }
                }else{
                    if(".".equals(source) || dest.length() < 2){
                        return source;
                    }
                }
            }
            return "";
        }
    };
}

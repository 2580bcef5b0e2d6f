/*
 * Lets the user pick a rate option from a list passed in the Intent, or build a custom rate as
 * multiple × base rate, and returns the choice to the calling screen through setResult. A list tap
 * returns the row position under result_idx. The confirm button returns -1 there, together with
 * the computed rate under custom_loan. The multiple is also kept in the application profile,
 * separately for type 1 and type 2: both text watchers write it back as the user types, and
 * leaving without confirming resets or restores it. initData works on views looked up in initView,
 * so initView must have run first.
 */
package com.jalrarix.newhouse.ui.tools;

import android.content.Context;
import android.content.Intent;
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
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.util.MathUtil;

import java.util.Arrays;

/**
 * 贷款计算器 公积金利率等 选择页面
 */
public class LoanCalSelProActivity extends BaseCommonActivity {

    /**
     * Extras read on entry are idx, pros (row labels), type, title and custom_loan (current rate).
     * Results go back under result_idx and custom_loan.
     */
    public static final String INTENT_IDX = "idx";
    public static final String INTENT_RESULT_IDX = "result_idx";
    public static final String INTENT_PROS = "pros";
    public static final String INTENT_TYPE = "type";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_CUSTOM_LOAN = "custom_loan";

    private HeadNavigateView head_view;
    /**
     * Index of the option highlighted in the list; -1 means the current rate is a custom one. It
     * is 0 when the extra is missing.
     */
    private int idx;
    private String[] pros;
    ListView listView;
    /**
     * Only 1 and 2 show the custom-rate panel and let setBeishu write a stored multiple. Other
     * values hide the panel and leave the profile untouched.
     */
    private int type;


    private Button btn_custom_ok;
    private TextView rate_result;
    private EditText edit_custom_loan;
    private EditText edit_custom_loan_multiple;


    //结果数值
    private double rate_result_num = 3.25;

    //进入页面时保存的倍率
    private double origin_beishu = 1;

    /**
     * Application cast once in preparedCreate; its appProfile holds the multiples read and written
     * below.
     */
    private NewHouseApplication mApp;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.loan_cal_sel_pro_layout);
        mApp = (NewHouseApplication) mApplication;
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        btn_custom_ok = (Button) findViewById(R.id.btn_custom_ok);
        rate_result = (TextView) findViewById(R.id.rate_result);
        edit_custom_loan = (EditText) findViewById(R.id.edit_custom_loan);
        edit_custom_loan_multiple = (EditText) findViewById(R.id.edit_custom_loan_multiple);

        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An idx of -1 means the caller's current rate is a custom one. Only in that case
                // is the stored multiple kept as it was on entry; otherwise it is reset to 1.
                if (idx != -1) {
                    setBeishu(1);
                } else {
                    setBeishu(origin_beishu);
                }
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void initData() {
        pros = getIntent().getStringArrayExtra(INTENT_PROS);
        idx = getIntent().getIntExtra(INTENT_IDX, 0);
        type = getIntent().getIntExtra(INTENT_TYPE, 0);

        // Replaces the field's initial 3.25 with the rate currently in use. A missing extra reads
        // as 0, which still passes the >= 0 check below and fills the panel.
        rate_result_num = getIntent().getDoubleExtra(INTENT_CUSTOM_LOAN, 0);
        // Captured before any reset so that both back paths can restore it.
        origin_beishu = getBeishu();

        //如果是自定义的值 需要处理
        if (rate_result_num >= 0) {
            // Example: a custom rate of 4.9 (idx -1) with a stored multiple of 1.1 shows 1.1 as
            // the multiple and 4.9 / 1.1 ≈ 4.4545 as the base. With idx >= 0 the rate itself is
            // shown as the base and the stored multiple drops to 1, though the multiple box still
            // shows the old value.
            double beishu = getBeishu();
            edit_custom_loan_multiple.setText(beishu + "");
            if (idx >= 0) {
                //恢复为利率
                setBeishu(1);
                edit_custom_loan.setText(MathUtil.d2StrWith2Dec(rate_result_num));
            } else {
                edit_custom_loan.setText(MathUtil.d2StrWith2Dec(rate_result_num / beishu));
            }
            rate_result.setText(MathUtil.d2StrWith2Dec(rate_result_num)+"%");
        }



        //如果是利率选择的话 显示计算页面
        if (type == 1 || type == 2) {
            findViewById(R.id.layout_cal_custom).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_cal_custom2).setVisibility(View.VISIBLE);
            findViewById(R.id.item_cal_custom_loan).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.layout_cal_custom).setVisibility(View.GONE);
            findViewById(R.id.layout_cal_custom2).setVisibility(View.GONE);
            findViewById(R.id.item_cal_custom_loan).setVisibility(View.GONE);
        }

        // Watchers and filters are attached only after the initial texts are set above, so those
        // texts neither trigger a recalculation nor pass through the filters.
        edit_custom_loan_multiple.addTextChangedListener(watcher);
        edit_custom_loan.addTextChangedListener(watcherLoan);
        edit_custom_loan.setFilters(new InputFilter[]{lengthfilter});
        edit_custom_loan_multiple.setFilters(new InputFilter[]{lengthfilter_3});

        head_view.setTvTitleText(getIntent().getStringExtra(INTENT_TITLE));
        PropertyAdapter adapter = new PropertyAdapter(this);
        adapter.addAll(Arrays.asList(pros));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(INTENT_RESULT_IDX, position);
                setResult(RESULT_OK, data);
                // A list choice always resets the stored multiple to 1.
                setBeishu(1);
                finish();
            }
        });

        btn_custom_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent data = new Intent();
                data.putExtra(INTENT_RESULT_IDX, -1);
                // Returns the last value computed by a watcher, or the entry value if nothing was
                // typed. The stored multiple stays as the watchers last wrote it.
                data.putExtra(INTENT_CUSTOM_LOAN, rate_result_num);
                setResult(RESULT_OK, data);

                finish();
            }
        });
    }

    // type 2 为公积金贷款, 其余为商业贷款
    private double getBeishu() {
        return type == 2 ? mApp.appProfile.getBeiShuFound() : mApp.appProfile.getBeiShu();
    }

    private void setBeishu(double beishu) {
        // Any type other than 1 or 2 writes nothing, while getBeishu still reads the business
        // multiple for it.
        if (type == 1) {
            mApp.appProfile.setBeiShu(beishu);
        }
        if (type == 2) {
            mApp.appProfile.setBeiShuFound(beishu);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same rule as the title-bar back button, applied after super.onBackPressed has run.
        if (idx != -1)
            setBeishu(1);
        else
            setBeishu(origin_beishu);
    }

    class PropertyAdapter extends BaseListAdapter<String> {
        public PropertyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered and caches its child views in a
            // ViewHolder tag; recycled rows reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(LoanCalSelProActivity.this).inflate(
                        R.layout.item_list_loan_pro, null);
                holder = new ViewHolder();
                holder.tvPro = (TextView) convertView.findViewById(R.id.tvPro);
                holder.inc_cal_pro = (ImageView) convertView.findViewById(R.id.inc_cal_pro);
                holder.divider_cal_pro = convertView.findViewById(R.id.divider_cal_pro);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String data = getItem(position);
            holder.tvPro.setText(data);

            // Each branch sets both colour and visibility, so a recycled row does not keep the
            // highlight of its previous position.
            if (position == idx) {
                holder.tvPro.setTextColor(getResources().getColor(R.color.text_black_color));
                holder.inc_cal_pro.setVisibility(View.VISIBLE);
            } else {
                holder.tvPro.setTextColor(getResources().getColor(R.color.text_gray_color));
                holder.inc_cal_pro.setVisibility(View.GONE);
            }

            // The divider is hidden only under the last row.
            if (position == getCount() - 1) {
                holder.divider_cal_pro.setVisibility(View.GONE);
            } else {
                holder.divider_cal_pro.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        private class ViewHolder {
            TextView tvPro;
            ImageView inc_cal_pro;
            View divider_cal_pro;
        }
    }


    /**
     * InputFilter lengthfilter_3 编辑框输入限制 3位小数 (倍率)
     */
    InputFilter lengthfilter_3 = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // String.contains tests for a substring, so a single digit or dot passes, as does the
            // empty source of a deletion; anything else is replaced by empty text. When the text
            // holds a dot and splits into two parts, input is refused once the fractional part has
            // three digits, wherever the cursor is. Without a dot, a dot is accepted, but a digit
            // only into empty text. For example, typing 1 then 2 keeps 1, while 1 . 2 3 5 ends at
            // 1.235.
            if ("1234567890.".contains(source)) {

                //如果已经有.
                if (dest.toString().indexOf(".") > -1) {
                    String ss[] = dest.toString().split("\\.");
                    // Text ending in a dot, such as 1., splits into one part and is accepted by
                    // the next check.
                    if (ss.length == 2) {
                        if (ss[1].length() == 3) {
                            return "";
                        }else{
                            return source;
                        }
                    }

                    if (ss.length > 0) {
                        return source;
                    }
                } else {
                    if (".".equals(source)){
                        return source;
                    }
                    if (dest.length() < 1) {
                        return source;
                    }

                }
            }
            return "";

        }
    };

    /**
     * InputFilter lengthfilter 编辑框输入限制2位小数
     */
    InputFilter lengthfilter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Same character test. Without a dot, up to two integer digits are accepted. With a
            // dot and two fraction digits, further input is refused except at the very start while
            // the integer part has fewer than two digits. For 4.90, a 1 typed in front gives
            // 14.90, while a digit typed at the end is dropped.
            if ("1234567890.".contains(source)) {

                //如果已经有.
                if (dest.toString().indexOf(".") > -1) {
                    String ss[] = dest.toString().split("\\.");
                    if (ss.length == 2 && ss[1].length() == 2 && ss[0].length() > 0) {
                        if (dstart == 0 && ss[0].length() < 2) {
                            // 整数部分仍可在开头补一位
                        } else {
                            return "";
                        }
                    }
                    if (ss.length > 0) {
                        return source;
                    }
                } else {
                    if (".".equals(source)) {
                        return source;
                    }
                    if (dest.length() < 2) {
                        return source;
                    }

                }
            }
            return "";

        }
    };


    private TextWatcher watcher = new TextWatcher() {
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }

        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        public void afterTextChanged(Editable s) {
            String beiShu = s.toString();
            String loan = edit_custom_loan.getText().toString();
            edit_custom_loan.selectAll();
            // Both fields must be filled. For example, multiple 1.1 and base 4.90 give about 5.39,
            // which is shown, and 1.1 is stored through setBeishu. If either text fails to parse,
            // such as a lone dot, Double.valueOf throws; the result and the stored multiple stay
            // unchanged and the previous result is shown again.
            if (!TextUtils.isEmpty(beiShu) && !TextUtils.isEmpty(loan)) {
                //上边框的倍率 * 下边框的利率
                try {
                    rate_result_num = Double.valueOf(beiShu) * Double.valueOf(loan);
                    setBeishu(Double.valueOf(beiShu));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                rate_result.setText(MathUtil.d2StrWith2Dec(rate_result_num)+"%");
            }

        }
    };

    private TextWatcher watcherLoan = new TextWatcher() {
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }

        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        public void afterTextChanged(Editable s) {
            // Falls back to the stored multiple when the box is empty or cannot be parsed. A
            // multiple of 0 or less leaves the result untouched.
            double beiShu = getBeishu();
            String multiple = edit_custom_loan_multiple.getText().toString();
            if (!TextUtils.isEmpty(multiple)) {
                try {
                    beiShu = Double.valueOf(multiple);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            String loan = s.toString();
            if (beiShu > 0 && !TextUtils.isEmpty(loan)) {
                //上边框的倍率 * 下边框的利率
                try {
                    // If the base text cannot be parsed, the exception is raised before setBeishu,
                    // so neither the result nor the stored multiple changes.
                    rate_result_num = Double.valueOf(loan) * beiShu;
                    setBeishu(beiShu);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                rate_result.setText(MathUtil.d2StrWith2Dec(rate_result_num)+"%");
            }

        }
    };
}

/*
 * Runs a mortgage calculator screen for business loans, fund loans, or a mix of both, and computes
 * equal-installment or equal-principal repayment schedules. initData starts GetLoanRateTask. Its
 * success callback, initRate, builds the rate tiers and the thirty term choices and picks the
 * defaults, while a failure or an empty result closes the screen. Terms and rates are picked in
 * LoanCalSelProActivity, and onActivityResult writes the returned index or custom percent back
 * into the shared selection fields. The business rate comes either from the typed LPR plus basis
 * points, shown by setRate, or from a picked tier. The calculate button validates the input and
 * builds the result with calPayMethodOne or calPayMethodTwo for LoanCalMethodTwoResultActivity.
 */
package com.jalrarix.library.ui.tools;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetLoanRateTask;
import com.jalrarix.library.type.FoundTools;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.newsecond.BridgeActivity;
import com.jalrarix.library.ui.popup.popupwindow.SelectDataPopupWindow;
import com.jalrarix.library.ui.tools.tax.TaxCalActivity;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.taofang.net.model.LoanBussinessRate;
import com.jalrarix.taofang.net.model.LoanFoundRate;
import com.jalrarix.taofang.net.model.LoanRate;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 计算器
 *
 */
public class LoanCalActivity extends BaseCompatActivity {

    /**
     * Image button whose visibility follows FunctionConf and whose click routes into a buy-house
     * flow.
     */
    private ImageView mFindHouse;
    private RelativeLayout rlRateType;//选择利率类型
    private TextView tvRateType;//利率类型
    private LinearLayout llNewestRate;//最新利率
    private LinearLayout llOldRate;//旧版基准
    private EditText etLpr;//lpr利率
    private EditText etBasepoint;//基点
    private TextView tvFinalRate;//最终利率
    private TextView tvRateCalculate;//利率计算的公式
    private TextView tvTitleLpr;//帮助提醒
    private TextView lrpDesc;//描述
    /**
     * Set in initRate from the loaded result and may stay null; while it is null, picking a
     * business term leaves the LPR field untouched.
     */
    private LoanRate.LrpinfoBean lrpinfo;//LPR实体类
    /**
     * Created only when the loaded LPR info carries a nonempty URL; until then, tapping the LPR
     * help title does nothing.
     */
    private Dialog builder;//对话框

    /**
     * Handles the answers from the pickers launched in initView. Each request code pairs with one
     * launcher, and "result_idx" indexes the array that was sent as "pros". Results other than
     * RESULT_OK are ignored, so the current selections stay.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == ACTION_CODE_YEAR_BUSINESS) { //选择商业贷款时间
                // Index 0 of allLoanYear is the one-year term (the list runs from 1 to 30 years),
                // so only that choice loads the one-year LPR; every longer term loads the general
                // LPR value.
                int idx = data.getIntExtra("result_idx", -1);
                if (lrpinfo != null && idx == 0) {
                    etLpr.setText(lrpinfo.getLpr_value_oneyear());
                } else if (lrpinfo != null) {
                    etLpr.setText(lrpinfo.getLpr_value());
                }
                // A null entry keeps the previous term instead of clearing it.
                LoanYears loanYears = allLoanYear.get(idx);
                if (loanYears != null) {
                    userBusinessLoanYear = loanYears;
                }
                tvUserBusinessLoanYear.setText(userBusinessLoanYear.getKey());
                // Table rates depend on the term through getRateByYear, so the rate labels must be
                // refreshed after the term changes.
                setShowRate();
            } else if (requestCode == ACTION_CODE_YEAR_FOUND) { //选择公积金贷款时间
                int idx = data.getIntExtra("result_idx", -1);
                userFoundLoanYear = allLoanYear.get(idx);
                tvUserFoundLoanYear.setText(userFoundLoanYear.getKey());
                setShowRate();
            } else if (requestCode == ACTION_CODE_RATE_BUSINESS) { //选择商业贷款的利率
                // An index of -1 means the user typed a custom rate in the picker. It comes back
                // as a percent in "custom_loan" and is kept for the calculations and for reopening
                // the picker.
                idxBusiness = data.getIntExtra("result_idx", -1);
                custom_loan_business = data.getDoubleExtra("custom_loan", 0);
                if (idxBusiness == -1) {
                    // The custom value is already a percent, so unlike the table rates it is not
                    // multiplied by 100.
                    String showRate = MathUtil.d2StrWith2Dec(custom_loan_business);
                    showRate += "%";
                    tvUserBusinessLoanRate.setText(showRate);
                } else {
                    BusinessRate businessRate = null;
                    // The bounds check keeps the previous tier when the returned index is past the
                    // end of the list.
                    if (idxBusiness < allBusinessRate.size()) {
                        businessRate = allBusinessRate.get(idxBusiness);
                    }
                    if (businessRate != null) {
                        userBusinessRate = businessRate;
                    }
                    String showRate = MathUtil.d2StrWith2Dec(userBusinessRate.getRateByYear(userBusinessLoanYear) * 100);
                    showRate += "%";
                    tvUserBusinessLoanRate.setText(showRate);
                    // Stores the chosen tier's 360-month rate divided by the first tier's, for
                    // example 0.0539 / 0.049 = 1.1. onDestroy resets it to 1.0.
                    AppProfile.instance().setBeiShu(userBusinessRate.getRate360() / allBusinessRate.get(0).getRate360());
                }
                setShowRate();
            } else if (requestCode == ACTION_CODE_RATE_FOUND) { //选择公积金贷款利率
                idxFound = data.getIntExtra("result_idx", -1);
                custom_loan_found = data.getDoubleExtra("custom_loan", 0);
                if (idxFound == -1) {
                    String showRate = MathUtil.d2StrWith2Dec(custom_loan_found);
                    showRate += "%";
                    tvUserFoundLoanRate.setText(showRate);
                } else {
                    userFoundRate = allFoundRate.get(idxFound);
                    // This label is built by plain double concatenation, without two-decimal
                    // formatting. setShowRate, called next, rewrites it with two decimals in fund
                    // and mixed modes.
                    String showRate = userFoundRate.getRateByYear(userFoundLoanYear) * 100 + "%";
                    tvUserFoundLoanRate.setText(showRate);
                    AppProfile.instance().setBeiShuFound(userFoundRate.getRate360() / allFoundRate.get(0).getRate360());
                }
                setShowRate();
            } else if (requestCode == ACTION_CODE_PAYMETHOD) {
                // The index follows payMethodStr: 0 is equal installment and 1 is equal principal,
                // the same values the radio group sets.
                payMethod = data.getIntExtra("result_idx", -1);
                tvPayMethod.setText(payMethodStr[payMethod]);
            }
        }
    }

    @Override
    protected void initView() {
        // Captured so the anonymous listeners below can refer to the activity, because inside them
        // "this" is the listener.
        final LoanCalActivity thisInstance = this;
        // 顶部导航条
        HeadNavigateViewNew head = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head.getBtn_left().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The right header button logs an analytics event and opens the tax calculator.
        head.getBtn_right().setTextSize(12);
        head.getBtn_right().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(LoanCalActivity.class.getName(),"fdjsq-sfrk",null);
                Intent intent = new Intent(thisInstance, TaxCalActivity.class);
                startActivity(intent);
            }
        });

        // The business and fund blocks reuse the same child ids (tlt_anjienianshu,
        // txt_choose_loan_rate), so their tags are looked up inside each block rather than from
        // the activity root.
        loan_cal_layout_business = findViewById(R.id.loan_cal_layout_business);
        loan_cal_layout_fund = findViewById(R.id.loan_cal_layout_fund);

        bt_loan_type_group = (RadioGroup) findViewById(R.id.bt_loan_type_group);
        tvPayMethod = (TextView) findViewById(R.id.tvPayMethod);
        userBusinessLoanRateLayout = (ViewGroup) findViewById(R.id.userBusinessLoanRateLayout);
        tvUserBusinessLoanRate = (TextView) findViewById(R.id.tvUserBusinessLoanRate);
        tvUserBusinessLoanYearTag = (TextView) loan_cal_layout_business.findViewById(R.id.tlt_anjienianshu);
        tvUserBusinessLoanRateTag = (TextView) loan_cal_layout_business.findViewById(R.id.txt_choose_loan_rate);

        tvUserFoundLoanYearTag = (TextView) loan_cal_layout_fund.findViewById(R.id.tlt_anjienianshu);
        tvUserFoundLoanRateTag = (TextView) loan_cal_layout_fund.findViewById(R.id.txt_choose_loan_rate);
        userFoundLoanRateLayout = (ViewGroup) findViewById(R.id.userFoundLoanRateLayout);
        lableUserFoundLoanRate = (TextView) findViewById(R.id.lableUserFoundLoanRate);
        tvUserFoundLoanRate = (TextView) findViewById(R.id.tvUserFoundLoanRate);

        lableUserBusinessLoanYear = (TextView) findViewById(R.id.lableUserBusinessLoanYear);
        tvUserBusinessLoanYear = (TextView) findViewById(R.id.tvUserBusinessLoanYear);
        tvShowUserBusinessRate = (TextView) findViewById(R.id.tvShowUserBusinessRate);
        lableUserBusinessMoney = (TextView) findViewById(R.id.lableUserBusinessMoney);
        etUserBusinessMoney = (EditText) findViewById(R.id.etUserBusinessMoney);
        rlRateType = findViewById(R.id.rl_rate_type);
        tvRateType = findViewById(R.id.tv_rate_type);
        llNewestRate = findViewById(R.id.ll_newest_rate);
        llOldRate = findViewById(R.id.ll_old_rate);
        etLpr = findViewById(R.id.tv_lpr);
        etBasepoint = findViewById(R.id.et_basepoint);
        tvFinalRate = findViewById(R.id.tv_final_rate);
        tvRateCalculate = findViewById(R.id.tv_rate_calculate);
        tvTitleLpr = findViewById(R.id.tv_title_lpr);
        lrpDesc = findViewById(R.id.lrp_desc);
        // The help dialog exists only after initRate has found an LPR URL.
        tvTitleLpr.setOnClickListener(view -> {
            if (builder != null) {
                builder.show();
            }
        });

        // The popup sets businessRateType and switches between the LPR input panel and the
        // old-rate panel. Position 0 selects LPR. showView, the calculate validation and both calc
        // methods read the resulting type.
        final SelectDataPopupWindow rateSelectDialog = new SelectDataPopupWindow(this);
        rateSelectDialog.setData(Arrays.asList(rates));
        rateSelectDialog.setOnDataSelectListener((position, item) -> {
            if (position == 0) {//按最新LPR
                tvRateType.setText("按最新LPR");
                businessRateType = 0;
                llNewestRate.setVisibility(View.VISIBLE);
                llOldRate.setVisibility(View.GONE);
            } else {//按旧版基准利率
                tvRateType.setText("按旧版基准利率");
                businessRateType = 1;
                llNewestRate.setVisibility(View.GONE);
                llOldRate.setVisibility(View.VISIBLE);
            }
        });
        rlRateType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateSelectDialog.showAtBottom(LoanCalActivity.this.thisInstance);
            }
        });

        // Changing the Editable inside afterTextChanged fires this watcher again, so the text is
        // cleaned one step per pass until it is stable, with setRate called each time. For
        // example, "007" becomes "07" and then "7".
        etLpr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // An empty field still triggers a recompute, so the final rate falls back to an
                // LPR of "0".
                if (TextUtils.isEmpty(str)) {
                    setRate();
                    return;
                }
                str = str.trim();
                if (str.startsWith(".")) { //以.开头
                    editable.insert(0, "0");
                } else if (str.startsWith("00")) {//以00开头
                    editable.delete(0, 1);
                } else if (str.matches("^0\\d+")) {// 以0开头
                    editable.delete(0, 1);
                }
                setRate();
            }
        });
        // The basis-point field may be signed. A lone "+" is removed, and a lone "-" passes
        // through to setRate, which treats it as no basis points.
        etBasepoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // Deleting the "+" re-fires the watcher with empty text, which then recomputes the
                // rate through the empty branch.
                if ("+".equals(str)) {
                    editable.delete(0, 1);
                    return;
                }
                if (TextUtils.isEmpty(str)) {
                    setRate();
                    return;
                }
                str = str.trim();
                if (str.startsWith(".")) { //以.开头
                    editable.insert(0, "0");
                } else if (str.startsWith("00")) {//以00开头
                    editable.delete(0, 1);
                } else if (str.matches("^0\\d+")) {// 以0开头
                    editable.delete(0, 1);
                } else {
                    // For a negative value, the same cleanup is applied after the sign at offset
                    // 1. For example, "-.5" becomes "-0.5" and "-05" becomes "-5".
                    if (str.startsWith("-")) {
                        String temp = str.substring(1);
                        if (temp.startsWith(".")) { //以.开头
                            editable.insert(1, "0");
                        } else if (temp.startsWith("00")) {//以00开头
                            editable.delete(1, 2);
                        } else if (temp.matches("^0\\d+")) {// 以0开头
                            editable.delete(1, 2);
                        } else if (temp.contains(".") && temp.startsWith("0") && !temp.startsWith("0.") && temp.length() > 1) {
                            //含小数点且以0开头（非0.）时，去掉开头的0
                            editable.delete(1, 2);
                        }
                    } else if (str.contains(".") && str.startsWith("0") && !str.startsWith("0.") && str.length() > 1) {
                        // Covers a positive value with a leading zero and a fraction that the
                        // earlier checks miss. For example, "05.5" is not digits only, so it
                        // reaches here and becomes "5.5".
                        editable.delete(0, 1);
                    }
                }
                setRate();
            }
        });

        // Shared by both amount fields. It does the same leading-character cleanup but no
        // recompute, because the amounts are only parsed when Calculate is pressed.
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                str = str.trim();
                if (str.startsWith(".")) { //以.开头
                    s.insert(0, "0");
                } else if (str.startsWith("00")) {//以00开头
                    s.delete(0, 1);
                } else if (str.matches("^0\\d+")) {// 以0开头
                    s.delete(0, 1);
                }
            }
        };

        etUserBusinessMoney.addTextChangedListener(watcher);

        userBusinessMoneyLayout = (ViewGroup) findViewById(R.id.userBusinessMoneyLayout);
        userBusinessLoanYearLayout = (ViewGroup) findViewById(R.id.userBusinessLoanYearLayout);
        lableUserFoundLoanYear = (TextView) findViewById(R.id.lableUserFoundLoanYear);
        tvUserFoundLoanYear = (TextView) findViewById(R.id.tvUserFoundLoanYear);
        tvShowUserFoundRate = (TextView) findViewById(R.id.tvShowUserFoundRate);
        lableUserFoundMoney = (TextView) findViewById(R.id.lableUserFoundMoney);
        etUserFoundMoney = (EditText) findViewById(R.id.etUserFoundMoney);
        etUserFoundMoney.addTextChangedListener(watcher);
        userFoundMoneyLayout = (ViewGroup) findViewById(R.id.userFoundMoneyLayout);
        userFoundLoanYearLayout = (ViewGroup) findViewById(R.id.userFoundLoanYearLayout);
        btCal = (Button) findViewById(R.id.btCal);

        mHuanKuanFangShiRadioGroup = findViewById(R.id.radio_group_huankuanfangshi);
        // Equal principal maps to 1 and equal installment to 0. The calculate button sends 0 to
        // calPayMethodOne and anything else to calPayMethodTwo.
        mHuanKuanFangShiRadioGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == R.id.radio_benjin) {//等额本金
                payMethod = 1;
            } else if (id == R.id.radio_benxi) {//等额本息
                payMethod = 0;
            }
        });

        // Switching the loan type logs a tab-specific event, resets which input blocks are
        // visible, and refreshes the rate labels.
        bt_loan_type_group
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.bt_business) {
                            userLoanType = LoanType.BUSINESS;
                            AnalyticsAgent.onCustomClick(getClass().getName(),"fdjsq-sdtab",null);
                        } else if (checkedId == R.id.bt_found) {
                            userLoanType = LoanType.FOUND;
                            AnalyticsAgent.onCustomClick(getClass().getName(),"fdjsq-gdtab",null);
                        } else {
                            userLoanType = LoanType.MIX;
                            AnalyticsAgent.onCustomClick(getClass().getName(),"fdjsq-zhhdtab",null);
                        }
                        showView();
                        setShowRate();
                    }
                });

        // Opens the term picker with all thirty term labels and the index of the current business
        // term. The answer returns under ACTION_CODE_YEAR_BUSINESS, and the label, the value and
        // the included row all share this listener.
        View.OnClickListener loanYearBusiness = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoanCalActivity.this,
                        LoanCalSelProActivity.class);
                String[] pros = getClaBeanKeys(allLoanYear).toArray(new String[0]);
                intent.putExtra("pros", pros);
                intent.putExtra("idx", allLoanYear.indexOf(userBusinessLoanYear));
                intent.putExtra("title", "贷款期限");
                startActivityForResult(intent, ACTION_CODE_YEAR_BUSINESS);
            }
        };
        lableUserBusinessLoanYear.setOnClickListener(loanYearBusiness);
        tvUserBusinessLoanYear.setOnClickListener(loanYearBusiness);
        findViewById(R.id.inc_loan_year_business).setOnClickListener(
                loanYearBusiness);

        // Same as the business term picker, but it preselects the fund term and answers under
        // ACTION_CODE_YEAR_FOUND.
        View.OnClickListener loanYearFound = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoanCalActivity.this,
                        LoanCalSelProActivity.class);
                String[] pros = getClaBeanKeys(allLoanYear).toArray(new String[0]);
                intent.putExtra("pros", pros);
                intent.putExtra("idx", allLoanYear.indexOf(userFoundLoanYear));
                intent.putExtra("title", "贷款期限");
                startActivityForResult(intent, ACTION_CODE_YEAR_FOUND);
            }
        };
        tvUserFoundLoanYear.setOnClickListener(loanYearFound);
        lableUserFoundLoanYear.setOnClickListener(loanYearFound);
        findViewById(R.id.inc_loan_year_found)
                .setOnClickListener(loanYearFound);

        // Routes this tag tap to whichever term picker matches the current loan type. In mixed
        // mode neither branch runs, so the tap does nothing.
        findViewById(R.id.tlt_anjienianshu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userLoanType == LoanType.BUSINESS) {
                    Intent intent = new Intent(LoanCalActivity.this,
                            LoanCalSelProActivity.class);
                    String[] pros = getClaBeanKeys(allLoanYear).toArray(new String[0]);
                    intent.putExtra("pros", pros);
                    intent.putExtra("idx", allLoanYear.indexOf(userBusinessLoanYear));
                    intent.putExtra("title", "贷款期限");
                    startActivityForResult(intent, ACTION_CODE_YEAR_BUSINESS);
                } else if (userLoanType == LoanType.FOUND) {
                    Intent intent = new Intent(LoanCalActivity.this,
                            LoanCalSelProActivity.class);
                    String[] pros = getClaBeanKeys(allLoanYear).toArray(new String[0]);
                    intent.putExtra("pros", pros);
                    intent.putExtra("idx", allLoanYear.indexOf(userFoundLoanYear));
                    intent.putExtra("title", "贷款期限");
                    startActivityForResult(intent, ACTION_CODE_YEAR_FOUND);
                }
            }
        });

        // Builds one label per business tier: its key, then its rate for the current term
        // formatted by the cal_result_loan_rate resource, then "%)". It sends index -1 with the
        // stored custom percent when a custom rate is active; otherwise it sends the tier index
        // and that tier's percent.
        userBusinessLoanRateLayout
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<String> nameRate = new ArrayList<String>();
                        for (int i = 0; i < allBusinessRate.size(); i++) {
                            double rat = allBusinessRate.get(i).getRateByYear(userBusinessLoanYear) * 100;
                            String rateFormat = getResources().getString(R.string.cal_result_loan_rate, MathUtil.d2StrWith2Dec(rat)) + "%)";
                            String key = getClaBeanKeys(allBusinessRate).get(i);
                            nameRate.add(key + rateFormat);
                        }
                        Intent intent = new Intent(LoanCalActivity.this, LoanCalSelProActivity.class);
                        String[] pros = nameRate.toArray(new String[0]);
                        intent.putExtra("pros", pros);
                        if (idxBusiness == -1) {
                            intent.putExtra("idx", -1);
                            intent.putExtra("custom_loan", custom_loan_business);
                        } else {
                            double rat = userBusinessRate.getRateByYear(userBusinessLoanYear) * 100;
                            intent.putExtra("idx", allBusinessRate.indexOf(userBusinessRate));
                            intent.putExtra("custom_loan", rat);
                        }
                        intent.putExtra("type", 1);
                        intent.putExtra("title", "按揭利率");
                        // Unlike "custom_loan", "standard_rate" is passed as a fraction and not a
                        // percent; it is the first tier's rate for the current term.
                        intent.putExtra("standard_rate", allBusinessRate.get(0).getRateByYear(userBusinessLoanYear));
                        startActivityForResult(intent, ACTION_CODE_RATE_BUSINESS);
                    }
                });

        // Fund counterpart of the business rate picker, marked with type 2 and answered under
        // ACTION_CODE_RATE_FOUND.
        userFoundLoanRateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<String> nameRate = new ArrayList<String>();
                for (int i = 0; i < allFoundRate.size(); i++) {
                    double rat = allFoundRate.get(i).getRateByYear(userFoundLoanYear) * 100;
                    String rateFormat = getResources().getString(R.string.cal_result_loan_rate, MathUtil.d2StrWith2Dec(rat)) + "%)";
                    String key = getClaBeanKeys(allFoundRate).get(i);
                    nameRate.add(key + rateFormat);
                }
                Intent intent = new Intent(LoanCalActivity.this, LoanCalSelProActivity.class);
                String[] pros = nameRate.toArray(new String[0]);
                intent.putExtra("pros", pros);
                if (idxFound == -1) {
                    intent.putExtra("idx", -1);
                    intent.putExtra("custom_loan", custom_loan_found);
                } else {
                    double rat = userFoundRate.getRateByYear(userFoundLoanYear) * 100;
                    intent.putExtra("idx", allFoundRate.indexOf(userFoundRate));
                    intent.putExtra("custom_loan", rat);
                }
                intent.putExtra("type", 2);
                intent.putExtra("title", "按揭利率");
                intent.putExtra("standard_rate", allFoundRate.get(0).getRateByYear(userFoundLoanYear));
                startActivityForResult(intent, ACTION_CODE_RATE_FOUND);
            }
        });

        // Validates the inputs for the current loan type, logs a type-specific event, then builds
        // the schedule for the selected repayment method.
        btCal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userLoanType == LoanType.BUSINESS) {
                    if (TextUtils.isEmpty(etUserBusinessMoney.getText().toString())) {
                        ActivityUtil
                                .showToast(LoanCalActivity.this,
                                        R.string.msg_empty_business_money);
                        return;
                    }
                    // The LPR is checked only in LPR mode, because the old-rate mode takes its
                    // rate from the picked tier or custom value.
                    if (businessRateType == 0) {
                        String inputLpr = etLpr.getText().toString().trim();
                        if (TextUtils.isEmpty(inputLpr)) {
                            ToastUtils.showShort("请正确填写LPR值");
                            return;
                        }
                        // Rejects a zero LPR. With a dot, the value is parsed and compared against
                        // a tiny window around zero, so "0.00" is rejected; without a dot, only
                        // the literal "0" is rejected.
                        if (inputLpr.contains(".")) {
                            Double d = Double.valueOf(inputLpr);
                            if (d > -0.0000001 && d < 0.00000001) {
                                ToastUtils.showShort("请正确填写LPR值");
                                return;
                            }
                        } else {
                            if ("0".equals(inputLpr)) {
                                ToastUtils.showShort("请正确填写LPR值");
                                return;
                            }
                        }
                    }
                    AnalyticsAgent.onCustomClick(getClass().getName(),"fdjsq-sydk-jg",null);
                } else if (userLoanType == LoanType.FOUND) {
                    if (TextUtils.isEmpty(etUserFoundMoney.getText().toString())) {
                        ActivityUtil.showToast(LoanCalActivity.this,
                                R.string.msg_empty_found_money);
                        return;
                    }
                    AnalyticsAgent.onCustomClick(getClass().getName(),"fdjsq-gjjdk-jg",null);
                } else {
                    if (TextUtils.isEmpty(etUserBusinessMoney.getText().toString())) {
                        ActivityUtil
                                .showToast(LoanCalActivity.this,
                                        R.string.msg_empty_business_money);
                        return;
                    }
                    if (TextUtils.isEmpty(etUserFoundMoney.getText().toString())) {
                        ActivityUtil.showToast(LoanCalActivity.this,
                                R.string.msg_empty_found_money);
                        return;
                    }
                    if (businessRateType == 0) {
                        String inputLpr = etLpr.getText().toString().trim();
                        if (TextUtils.isEmpty(inputLpr)) {
                            ToastUtils.showShort("请正确填写LPR值");
                            return;
                        }
                        if (inputLpr.contains(".")) {
                            Double d = Double.valueOf(inputLpr);
                            if (d > -0.00000001 && d < 0.00000001) {
                                ToastUtils.showShort("请正确填写LPR值");
                                return;
                            }
                        } else {
                            if ("0".equals(inputLpr)) {
                                ToastUtils.showShort("请正确填写LPR值");
                                return;
                            }
                        }
                    }
                    AnalyticsAgent.onCustomClick(getClass().getName(),"fdjsq-zhdk-jg",null);
                }
                // Both methods go to the same result screen under the same extra key. The pay type
                // set on each result (BENXI or BENJIN) tells them apart.
                if (payMethod == 0) {
                    LoanCalResultMethodOne methodOne = calPayMethodOne();
                    methodOne.setPayType(LoanCalResultMethodTwo.PayType.BENXI);
                    Intent intent = new Intent(LoanCalActivity.this,
                            LoanCalMethodTwoResultActivity.class);

                    intent.putExtra("LoanCalResultMethodTwo", methodOne);
                    startActivity(intent);
                } else {
                    LoanCalResultMethodTwo methodTwo = calPayMethodTwo();
                    methodTwo.setPayType(LoanCalResultMethodTwo.PayType.BENJIN);
                    Intent intent = new Intent(LoanCalActivity.this, LoanCalMethodTwoResultActivity.class);

                    intent.putExtra("LoanCalResultMethodTwo", methodTwo);
                    startActivity(intent);
                }
            }
        });

        //我要购房
        mFindHouse = (ImageView) findViewById(R.id.m_find_house);
        // INVISIBLE rather than GONE keeps the button's space in the layout when the feature flag
        // is off.
        mFindHouse.setVisibility(FunctionConf.isShowHelpFindHouse() ? View.VISIBLE : View.INVISIBLE);
        mFindHouse.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(
                    LoanCalActivity.this.getClass().getName(),
                    "fdjsq-bwzf", "");
            // When isNJ holds, a logged-in user goes straight to BridgeActivity. Otherwise the
            // same intent is wrapped in a PendingIntent and handed to the login route as
            // "pending_intent". Any other configuration opens the publish route instead.
            if(FunctionConf.isNJ()){
                Intent intent  = new Intent(LoanCalActivity.this.thisInstance, BridgeActivity.class);
                intent.putExtra("routeFrom", "i_want_buy_house");
                intent.putExtra("type", 1);
                if (UserProfile.instance().isLogin()) {
                    startActivity(intent);
                }else{
                    // FLAG_CANCEL_CURRENT cancels any existing PendingIntent matching this one
                    // with request code 0 before creating a new one.
                    PendingIntent pendingIntent = PendingIntent.getActivity(LoanCalActivity.this.thisInstance, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    ARouter.getInstance().build("/library/login").withParcelable("pending_intent",pendingIntent).withInt("tologin",12).navigation();
                }
            }else {
                ARouter.getInstance().build("/publish/publish_sellwant").withString("intent_login_from_scene", "sellHouseUserWantBuy").navigation();
            }
        });
    }

    /**
     * Shows the final business rate from the LPR and basis-point texts. The calc methods parse
     * tvFinalRate back by dropping its last character, so this text must stay a number followed by
     * one "%".
     */
    private void setRate() {
        String inputLpr = etLpr.getText().toString().trim();
        String inputBasepoint = etBasepoint.getText().toString().trim();
        // A lone "-" counts as no basis points; otherwise new BigDecimal("-") would throw.
        if (TextUtils.isEmpty(inputBasepoint) || "-".equals(inputBasepoint)) { //无基点
            if (TextUtils.isEmpty(inputLpr)) {
                inputLpr = "0";
            }
            // Without basis points, the LPR text is shown exactly as typed, neither rounded nor
            // trimmed.
            tvFinalRate.setText(inputLpr + "%");
            tvRateCalculate.setText(inputLpr + "% + (0‱) = ");
        } else {//有基点的情况下
            if (TextUtils.isEmpty(inputLpr)) {//lpr无值
                inputLpr = "0";
            }
            BigDecimal lpr = new BigDecimal(inputLpr);
            BigDecimal basePoint = new BigDecimal(inputBasepoint);
            // One basis point is 0.01 percentage points, so the point count is divided by 100 and
            // added to the LPR percent. Example: LPR 4.2 with -20 points gives 4.2 + (-0.2) =
            // 4.0000 at scale 4, and remove0 turns it into "4".
            BigDecimal finalRate = lpr.add(basePoint.divide(new BigDecimal(100))).setScale(4, BigDecimal.ROUND_HALF_UP);
            tvFinalRate.setText(remove0(finalRate.toString()) + "%");
            // The formula shows both inputs as typed, because BigDecimal.toString keeps their
            // scale, for example "4.20% + (-20‱) = ".
            tvRateCalculate.setText(lpr.toString() + "% + (" + basePoint.toString() + "‱) = ");
        }
    }

    /**
     * 去小数点后的0，需要多次去除，即去小数点后面的一个0
     */
    public String remove0(String pString) {
        if (TextUtils.isEmpty(pString)) {
            return "";
        }
        // Only text with a dot is trimmed. Trailing zeros are removed one per recursive call and
        // then the dot, so "4.2000" becomes "4.2" and "4.0000" becomes "4", while "400" is
        // returned unchanged.
        if (pString.contains(".")) {
            if (pString.endsWith(".")) {
                return pString.substring(0, pString.length() - 1);
            }
            if (pString.endsWith("0")) {
                return remove0(pString.substring(0, pString.length() - 1));
            }
        }

        return pString;
    }

    /**
     * 计算器类型
     *
     */
    public enum LoanType {
        /**
         * 商业贷
         */
        BUSINESS,

        /**
         * 公积金贷
         */
        FOUND,

        /**
         * 组合贷
         */
        MIX;
    }

    /**
     * Request codes that pair each startActivityForResult call with its branch in
     * onActivityResult; their values must stay distinct.
     */
    public int ACTION_CODE_YEAR_BUSINESS = 1, ACTION_CODE_YEAR_FOUND = 2,
            ACTION_CODE_RATE_BUSINESS = 301, ACTION_CODE_RATE_FOUND = 302,
            ACTION_CODE_PAYMETHOD = 4;
    /**
     * Null until initRate sets BUSINESS; after that, only the loan-type radio group changes it.
     */
    private LoanType userLoanType;
    private ViewGroup userBusinessMoneyLayout, userBusinessLoanYearLayout,
            userFoundMoneyLayout, userFoundLoanYearLayout, userBusinessLoanRateLayout,
            userFoundLoanRateLayout;
    private TextView lableUserBusinessMoney, lableUserBusinessLoanYear,
            lableUserFoundMoney, lableUserFoundLoanYear, lableUserFoundLoanRate,
            tvUserBusinessLoanRate, tvUserFoundLoanRate, tvUserBusinessLoanYear,
            tvUserFoundLoanYear, tvUserBusinessLoanYearTag, tvUserBusinessLoanRateTag, tvUserFoundLoanYearTag, tvUserFoundLoanRateTag, tvShowUserBusinessRate,
            tvShowUserFoundRate, tvPayMethod;
    private EditText etUserBusinessMoney, etUserFoundMoney;
    private RadioGroup bt_loan_type_group;
    private RadioGroup mHuanKuanFangShiRadioGroup;
    private Button btCal;

    /**
     * The selected terms and tiers. initRate sets them, and the picker results in onActivityResult
     * replace them.
     */
    private LoanYears userBusinessLoanYear, userFoundLoanYear;
    private BusinessRate userBusinessRate;
    private FoundRate userFoundRate;
    private double userBusinessMoney, userFoundMoney;
    /**
     * Filled by initRate with thirty entries of 12 to 360 months, so the index equals the number
     * of years minus one.
     */
    private List<LoanYears> allLoanYear = new ArrayList<LoanYears>();
    /**
     * Rebuilt in initRate. Index 0 serves as the reference for the stored multipliers,
     * "standard_rate" and the base-rate labels, so the list must hold at least one tier once
     * loaded.
     */
    private List<BusinessRate> allBusinessRate = new ArrayList<BusinessRate>();
    private List<FoundRate> allFoundRate = new ArrayList<FoundRate>();
    private View loan_cal_layout_business, loan_cal_layout_fund;
    /**
     * Indexed by payMethod.
     */
    private String[] payMethodStr = new String[]{"等额本息", "等额本金"};
    private int payMethod = 0;
    /**
     * Custom percents returned by the rate pickers. A value above zero replaces the table rate in
     * the calculations; for business loans, only in old-rate mode.
     */
    double custom_loan_business = 0;
    double custom_loan_found = 0;
    /**
     * -1 marks a custom rate; any other value is the picked tier's index. setShowRate skips
     * overwriting the rate label while the value is -1.
     */
    private int idxBusiness = 0;
    private int idxFound = 0;

    /**
     * 商贷利率可以按照最新LPR或者旧版基准利率计算
     * 1.最新LPR：用户填写LPR和基点，基点可以为正负值
     * 2.旧版基准利率：选择对应的利率
     */
    private int businessRateType = 0;//商贷利率类型，0：最新LPR，1：旧版基准利率
    /**
     * Popup entries; position 0 maps to businessRateType 0.
     */
    private String[] rates = new String[]{"按最新LPR", "按旧版基准利率"};
    //加载利率回调
    private GetLoanRateTask.OnFinishListener loadRateListener = new GetLoanRateTask.OnFinishListener() {

        @Override
        public void OnSuccess(LoanRate result) {
            initRate(result);

        }

        @Override
        public void OnError(LoanRate result) {
            finish();
        }
    };
    /**
     * Intent extra with a preset business amount. When present, initData fills it in and puts the
     * cursor at the end.
     */
    public static final String LOANPRICE = "loanprice";

    @Override
    protected void initData() {
        // The rates arrive asynchronously through loadRateListener. Until they do, the rate lists
        // are empty and setShowRate returns early. The edit-text use below requires initView to
        // have bound the fields already.
        GetLoanRateTask getGP = new GetLoanRateTask(this, R.string.text_load_loan_rate, false);
        getGP.setOnFinishListener(loadRateListener);
        getGP.execute();
        String loanprice = getIntent().getStringExtra(LOANPRICE);
        if (!TextUtils.isEmpty(loanprice)) {
            etUserBusinessMoney.setText(loanprice);
            etUserBusinessMoney.setSelection(loanprice.length());
        }
    }

    //初始化利率
    private void initRate(LoanRate result) {
        // A null result, or one without both rate lists, closes the screen, because everything
        // below needs at least one tier of each kind.
        if (result == null) {
            finish();
            return;
        }
        lrpinfo = result.getLrpinfo();
        if (lrpinfo != null) {
            // Starts with the general LPR and zero basis points in both the final rate and the
            // formula; picking a one-year term later switches to the one-year value.
            etLpr.setText(lrpinfo.getLpr_value());
            lrpDesc.setText(lrpinfo.getLpr_desc());
            tvFinalRate.setText(lrpinfo.getLpr_value() + "%");
            tvRateCalculate.setText(lrpinfo.getLpr_value() + "% + (0‱) = ");
            if (!TextUtils.isEmpty(lrpinfo.getLpr_url())) {
                builder = new Dialog(this, R.style.LoadingDialog);
                View view = getLayoutInflater().inflate(R.layout.view_lpr_explain, null);
                WebView wv_content = (WebView) view.findViewById(R.id.webview);
                // JavaScript is enabled for the help page; taps on its links are handled by
                // shouldOverrideUrlLoading below.
                wv_content.getSettings().setJavaScriptEnabled(true);
                view.findViewById(R.id.bt_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                wv_content.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        //关闭弹窗，交给外部打开链接
                        builder.dismiss();
                        // Closes the dialog and hands the link to ACTION_VIEW. Returning true
                        // stops the WebView from loading it; if starting the activity throws,
                        // false lets the WebView load the link itself.
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                });
                wv_content.loadUrl(lrpinfo.getLpr_url());
                builder.setContentView(view);
            }
        }

        ArrayList<LoanBussinessRate> bussRate = result.getBussiness();
        ArrayList<LoanFoundRate> foundRate = result.getFound();
        if (bussRate == null || foundRate == null || foundRate.isEmpty() || bussRate.isEmpty()) {
            finish();
            return;
        }

        allBusinessRate = new ArrayList<>();
        for (LoanBussinessRate bean : bussRate) {
            // The ratios arrive as strings and are parsed to fractions, which are multiplied by
            // 100 for display; Double.parseDouble throws on a malformed value.
            double ratio12 = Double.parseDouble(bean.getRatio12());
            double ratio60 = Double.parseDouble(bean.getRatio60());
            double ratio360 = Double.parseDouble(bean.getRatio360());

            allBusinessRate.add(new BusinessRate(bean.getDescription(),
                    ratio12, ratio60, ratio60, ratio360));
        }
        allFoundRate = new ArrayList<>();
        for (LoanFoundRate bean : foundRate) {
            double ratio60 = Double.parseDouble(bean.getRatio60());
            double ratio360 = Double.parseDouble(bean.getRatio360());

            allFoundRate.add(new FoundRate(bean.getDescription(),
                    ratio60, ratio360));
        }
        // Adds terms of 1 to 30 years, each labeled with its year and month counts, for example
        // "20年(240期)", and each carrying its month count as times.
        for (int i = 1; i <= 30; i++) {
            String name = String.valueOf(i) + "年" + "(" + i * 12 + "期)";
            allLoanYear.add(new LoanYears(name, i * 12));
        }
        userLoanType = LoanType.BUSINESS;
        // Index 19 is the 20-year, 240-month term, used as the default for both loans.
        userBusinessLoanYear = allLoanYear.get(19);
        userFoundLoanYear = allLoanYear.get(19);
        userBusinessRate = null;
        int businessSize = bussRate.size();
        // The last tier whose selected field is "1" becomes the default; if none is marked, the
        // first tier is used.
        for (int i = 0; i < businessSize; i++) {
            LoanBussinessRate rate = bussRate.get(i);
            if ("1".equals(rate.getSelected())) {
                userBusinessRate = allBusinessRate.get(i);
            }
        }
        if (userBusinessRate == null && allBusinessRate.size() > 0) {
            userBusinessRate = allBusinessRate.get(0);
        }
        userFoundRate = null;
        int foundSize = foundRate.size();
        for (int i = 0; i < foundSize; i++) {
            LoanFoundRate rate = foundRate.get(i);
            if ("1".equals(rate.getSelected())) {
                userFoundRate = allFoundRate.get(i);
            }
        }
        if (userFoundRate == null && allFoundRate.size() > 0) {
            userFoundRate = allFoundRate.get(0);
        }
        userBusinessMoney = 0;
        userFoundMoney = 0;

        tvUserBusinessLoanYear.setText(userBusinessLoanYear.getKey());
        tvUserFoundLoanYear.setText(userFoundLoanYear.getKey());
        // The business rate is shown with two decimals and the fund rate as a raw double;
        // setShowRate at the end reformats whichever labels the current type uses.
        String businessRateStr = MathUtil.d2StrWith2Dec(userBusinessRate.getRateByYear(userBusinessLoanYear) * 100) + "%";
        tvUserBusinessLoanRate.setText(businessRateStr);
        String found = userFoundRate.getRateByYear(userFoundLoanYear) * 100 + "%";
        tvUserFoundLoanRate.setText(found);
        // Writes the combined base-rate line first. For the business or fund type, setShowRate
        // below replaces it with a single-rate line.
        updateBaseRateView();
        tvPayMethod.setText(payMethodStr[payMethod]);
        showView();
        setShowRate();
    }

    /**
     * 更新商贷和公积金的基准利率显示
     */
    private void updateBaseRateView() {
        // Takes the base rates from the first tier of each list for the selected terms.
        // rateToString turns these fractions into percent text.
        double businessRate = allBusinessRate.get(0).getRateByYear(userBusinessLoanYear);
        double foundRated = allFoundRate.get(0).getRateByYear(userFoundLoanYear);
        tvShowUserBusinessRate.setText(getResources().getString(R.string.mix_rate, rateToString(businessRate), rateToString(foundRated)));
    }

    /**
     * Shows the blocks for the current type. Business and mixed types also show the LPR or
     * old-rate panel chosen by businessRateType, and the fund type hides the LPR description.
     */
    private void showView() {
        if (userLoanType == LoanType.BUSINESS) {//商业贷款
            lableUserBusinessMoney.setVisibility(View.GONE);
            userFoundMoneyLayout.setVisibility(View.GONE);

            userBusinessMoneyLayout.setVisibility(View.VISIBLE);
            lableUserBusinessLoanYear.setVisibility(View.GONE);
            userFoundLoanYearLayout.setVisibility(View.GONE);
            userBusinessLoanYearLayout.setVisibility(View.VISIBLE);
            userBusinessLoanRateLayout.setVisibility(View.VISIBLE);
            userFoundLoanRateLayout.setVisibility(View.GONE);
            loan_cal_layout_fund.setVisibility(View.GONE);
            loan_cal_layout_business.setVisibility(View.VISIBLE);
            tvUserBusinessLoanYearTag.setText("按揭年数:");
            lrpDesc.setVisibility(View.VISIBLE);
            if (businessRateType == 0) {
                llNewestRate.setVisibility(View.VISIBLE);
                llOldRate.setVisibility(View.GONE);
            } else {
                llNewestRate.setVisibility(View.GONE);
                llOldRate.setVisibility(View.VISIBLE);
            }

        } else if (userLoanType == LoanType.FOUND) {//公积金贷款
            lableUserFoundMoney.setVisibility(View.GONE);
            userFoundMoneyLayout.setVisibility(View.VISIBLE);
            userBusinessMoneyLayout.setVisibility(View.GONE);

            lableUserFoundLoanYear.setVisibility(View.GONE);
            userFoundLoanYearLayout.setVisibility(View.VISIBLE);
            userBusinessLoanYearLayout.setVisibility(View.GONE);
            userFoundLoanRateLayout.setVisibility(View.VISIBLE);
            userBusinessLoanRateLayout.setVisibility(View.GONE);
            lableUserFoundLoanRate.setVisibility(View.GONE);
            loan_cal_layout_business.setVisibility(View.GONE);
            loan_cal_layout_fund.setVisibility(View.VISIBLE);
            tvUserFoundLoanYearTag.setText("按揭年数:");
            tvUserFoundLoanRateTag.setText("按揭利率:");
            lrpDesc.setVisibility(View.GONE);
        } else {//组合贷款
            lableUserBusinessMoney.setVisibility(View.VISIBLE);
            lableUserFoundMoney.setVisibility(View.VISIBLE);
            userFoundMoneyLayout.setVisibility(View.VISIBLE);
            userBusinessMoneyLayout.setVisibility(View.VISIBLE);
            lableUserFoundLoanYear.setVisibility(View.VISIBLE);
            lableUserBusinessLoanYear.setVisibility(View.VISIBLE);
            userFoundLoanYearLayout.setVisibility(View.VISIBLE);
            userBusinessLoanYearLayout.setVisibility(View.VISIBLE);
            userBusinessLoanRateLayout.setVisibility(View.VISIBLE);
            userFoundLoanRateLayout.setVisibility(View.VISIBLE);
            lableUserFoundLoanRate.setVisibility(View.VISIBLE);
            loan_cal_layout_fund.setVisibility(View.VISIBLE);
            loan_cal_layout_business.setVisibility(View.VISIBLE);
            tvUserBusinessLoanYearTag.setText("贷款按揭年数:");
            tvUserFoundLoanYearTag.setText("贷款按揭年数:");
            tvUserFoundLoanRateTag.setText("贷款利率:");
            lrpDesc.setVisibility(View.VISIBLE);
            if (businessRateType == 0) {
                llNewestRate.setVisibility(View.VISIBLE);
                llOldRate.setVisibility(View.GONE);
            } else {
                llNewestRate.setVisibility(View.GONE);
                llOldRate.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Inflates the calculator layout, sets a white status bar with top padding, and calls
        // updateTime on the LOAN_CALCULATOR entry.
        setContentView(R.layout.loan_cal_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        FoundTools.LOAN_CALCULATOR.updateTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the multipliers set in onActivityResult to 1.0, so they do not outlive this
        // screen.
        AppProfile.instance().setBeiShu(1.0);
        AppProfile.instance().setBeiShuFound(1.0);
    }

    /**
     * Refreshes the picked-rate labels and the base-rate line for the current type. The guard
     * covers calls made before initRate has filled the lists, such as a tab change while loading.
     */
    private void setShowRate() {
        if (allBusinessRate == null || allBusinessRate.isEmpty()
                || allFoundRate == null || allFoundRate.isEmpty()) {
            return;
        }

        if (userLoanType == LoanType.BUSINESS) {//商业贷款
            // An index of -1 leaves the label showing the custom rate the user typed.
            if (userBusinessRate != null && userBusinessLoanYear != null && idxBusiness != -1) {
                String businessRateStr = MathUtil.d2StrWith2Dec(userBusinessRate.getRateByYear(userBusinessLoanYear) * 100)
                        + "%";
                tvUserBusinessLoanRate.setText(businessRateStr);
            }

            double businessRated = allBusinessRate.get(0).getRateByYear(userBusinessLoanYear);
            tvShowUserBusinessRate.setText(getResources().getString(R.string.business_rate, rateToString(businessRated)));

        } else if (userLoanType == LoanType.FOUND) {//公积金贷款
            if (userFoundRate != null && userFoundLoanYear != null && idxFound != -1) {
                String foundRateStr = MathUtil.d2StrWith2Dec(userFoundRate.getRateByYear(userFoundLoanYear) * 100)
                        + "%";
                tvUserFoundLoanRate.setText(foundRateStr);
            }

            double foundRated = allFoundRate.get(0).getRateByYear(userFoundLoanYear);
            // The fund base rate reuses the same base-rate text view as the business type, with a
            // different format string.
            tvShowUserBusinessRate.setText(getResources().getString(R.string.found_rate, rateToString(foundRated)));

        } else {//组合贷款
            if (userBusinessRate != null && userBusinessLoanYear != null && idxBusiness != -1) {
                String businessRateStr = MathUtil.d2StrWith2Dec(userBusinessRate.getRateByYear(userBusinessLoanYear) * 100)
                        + "%";
                tvUserBusinessLoanRate.setText(businessRateStr);
            }
            if (userFoundRate != null && userFoundLoanYear != null && idxFound != -1) {
                String foundRateStr = MathUtil.d2StrWith2Dec(userFoundRate.getRateByYear(userFoundLoanYear) * 100)
                        + "%";
                tvUserFoundLoanRate.setText(foundRateStr);
            }
            updateBaseRateView();
        }
    }

    /**
     * Keeps list order, so an index returned by a picker built from these keys is also an index
     * into the source list.
     */
    private List<String> getClaBeanKeys(List<? extends CalBean> cals) {
        List<String> list = new ArrayList<String>();
        for (CalBean bean : cals) {
            list.add(bean.getKey());
        }
        return list;
    }

    /**
     * 等额本息计算
     */
    private LoanCalResultMethodOne calPayMethodOne() {
        // Equal installment. The amount is entered in units of 10,000, so 100 becomes 1,000,000.
        // With an annual rate of 4.2%, the monthly rate is 0.0035; with 240 months, the payment is
        // about 6,166, the total about 1,479,700, and the interest about 479,700.
        LoanCalResultMethodOne result = new LoanCalResultMethodOne();
        result.setLoanType(userLoanType);

        if (userLoanType == LoanType.BUSINESS || userLoanType == LoanType.MIX) {//商贷和组合都需要计算商贷数据
            List<Double> monthRepayBusinesses = new ArrayList<Double>();
            List<Double> monthRepaysAccrual = new ArrayList<Double>();
            List<Double> monthRepayBusinessesRest = new ArrayList<Double>();
            List<Double> monthRepayBusinessesBenJin = new ArrayList<Double>();


            // 1.等额本息公式：每个月的月供相等，每月利息递减，每个月偿还本金递增，
            // 月供=[贷款本金×月利率×（1+月利率）^还款月数]÷[（（1+月利率）^还款月数）-1]

            double userBusinessMoneyRuo = Double.parseDouble(etUserBusinessMoney.getText().toString());
            double businessMoney = userBusinessMoneyRuo * 10000;
            int businessTimes = userBusinessLoanYear.getTimes();
            double businessMonthRate;
            if (businessRateType == 0) {//最新LPR
                // Parses the displayed final rate, dropping the trailing "%". For example, "3.95%"
                // gives 3.95, then 0.0395 after dividing by 100, then the monthly rate after
                // dividing by 12.
                String lprStr = tvFinalRate.getText().toString().trim();
                lprStr = lprStr.substring(0, lprStr.length() - 1);
                businessMonthRate = new BigDecimal(lprStr).divide(new BigDecimal(100)).doubleValue() / 12;
            } else {
                businessMonthRate = userBusinessRate.getRateByYear(userBusinessLoanYear) / 12;
            }
            // A custom business percent only counts in old-rate mode; in LPR mode the typed LPR
            // always wins.
            if (custom_loan_business > 0 && businessRateType != 0) {//旧版基准利率自选情况
                businessMonthRate = custom_loan_business / 100 / 12;
            }
            // The bracketed part is the standard installment P·r·(1+r)^n / ((1+r)^n − 1) times n.
            // Subtracting the principal leaves the total interest.
            double zhenshu = (businessMoney * businessTimes * businessMonthRate
                    * Math.pow((1 + businessMonthRate), businessTimes)
                    / (Math.pow((1 + businessMonthRate), businessTimes) - 1) - businessMoney);
            // 总利息 = 月供*总期数 - 本金
            zhenshu = MathUtil.convertDouble(zhenshu, 2);
            double totalRepayBusiness = MathUtil.convertDouble(zhenshu + businessMoney, 2);
            // The monthly figure comes from the total rounded to two decimals divided by n, so
            // every month in the list holds the same value.
            double monthRepayBusinessRavg = totalRepayBusiness / businessTimes;


            double totalRepayBusinessRest = totalRepayBusiness;
            for (int i = 1; i <= businessTimes; i++) {
                monthRepayBusinesses.add(monthRepayBusinessRavg);// 每月还款
                // Month i's principal share is P·r·(1+r)^(i−1) / ((1+r)^n − 1), which grows each
                // month; the interest share is the payment minus that.
                double monthRepayRestZhenbenjin = businessMoney * businessMonthRate
                        * Math.pow(1 + businessMonthRate, i - 1)
                        / (Math.pow(1 + businessMonthRate, businessTimes) - 1);// 每月偿还本金
                // The remaining balance is the rounded total minus the payments made so far, so
                // the last entry ends near zero, up to floating-point error.
                totalRepayBusinessRest -= monthRepayBusinessRavg;
                monthRepayBusinessesRest.add(totalRepayBusinessRest);// 剩余未还款
                monthRepayBusinessesBenJin.add(monthRepayRestZhenbenjin);// 每月本金
                monthRepaysAccrual.add(monthRepayBusinessRavg - monthRepayRestZhenbenjin);// 每月利息
            }

            result.setMonthRepaysAccrual(monthRepaysAccrual);
            result.setMonthRepayBusinessesBenJin(monthRepayBusinessesBenJin);
            result.setMonthRepayBusinessesRest(monthRepayBusinessesRest);
            result.setLoantimesBusiness(businessTimes);
            result.setMonthRepayBusinesses(monthRepayBusinesses);
            result.setTotalRateBusiness(zhenshu);
            result.setTotalRepayBusiness(totalRepayBusiness);
            result.setUserLoanMoneyBusiness(businessMoney);

        }
        if (userLoanType == LoanType.FOUND || userLoanType == LoanType.MIX) {//公积金和组合模式需要计算公积金数据
            List<Double> monthRepayFounds = new ArrayList<Double>();
            List<Double> monthRepaysFoundsAccrual = new ArrayList<Double>();
            List<Double> monthRepayFoundsRest = new ArrayList<Double>();
            List<Double> monthRepayFoundsBenJin = new ArrayList<Double>();


            // 1.等额本息公式：每个月的月供相等，每月利息递减，每个月偿还本金递增，
            // 月供=[贷款本金×月利率×（1+月利率）^还款月数]÷[（（1+月利率）^还款月数）-1]

            double userFoundMoneyRuo = Double.parseDouble(etUserFoundMoney.getText().toString());
            double foundMoney = userFoundMoneyRuo * 10000;
            int foundTimes = userFoundLoanYear.getTimes();
            // Fund loans take their rate from the picked tier; a custom fund percent above zero
            // overrides it in either business-rate mode.
            double foundMonthRate = userFoundRate.getRateByYear(userFoundLoanYear) / 12;
            if (custom_loan_found > 0) {//公积金由自定义利率
                foundMonthRate = custom_loan_found / 100 / 12;
            }
            // Same installment formula as the business branch, applied to the fund amount, term
            // and monthly rate.
            double zhenshu = (foundMoney * foundTimes * foundMonthRate
                    * Math.pow((1 + foundMonthRate), foundTimes)
                    / (Math.pow((1 + foundMonthRate), foundTimes) - 1) - foundMoney);
            // 总利息 = 月供*总期数 - 本金
            zhenshu = MathUtil.convertDouble(zhenshu, 2);
            double totalRepayFound = MathUtil.convertDouble(zhenshu + foundMoney, 2);
            double monthRepayFoundsAvg = totalRepayFound / foundTimes;


            double totalRepayComfoundRest = totalRepayFound;
            for (int i = 1; i <= foundTimes; i++) {
                monthRepayFounds.add(monthRepayFoundsAvg);// 每月还款
                double monthRepayRestZhenFound = foundMoney * foundMonthRate
                        * Math.pow(1 + foundMonthRate, i - 1)
                        / (Math.pow(1 + foundMonthRate, foundTimes) - 1);// 每月偿还本金
                totalRepayComfoundRest -= monthRepayFoundsAvg;
                monthRepayFoundsRest.add(totalRepayComfoundRest);// 剩余未还款
                monthRepayFoundsBenJin.add(monthRepayRestZhenFound);// 每月本金
                monthRepaysFoundsAccrual.add(monthRepayFoundsAvg - monthRepayRestZhenFound);// 每月利息
            }
            result.setMonthRepaysFoundsAccrual(monthRepaysFoundsAccrual);
            result.setMonthRepayFoundsBenJin(monthRepayFoundsBenJin);
            result.setMonthRepayFoundsRest(monthRepayFoundsRest);
            result.setLoantimesFound(foundTimes);
            result.setMonthRepayFounds(monthRepayFounds);
            result.setTotalRateFound(zhenshu);
            result.setTotalRepayFound(totalRepayFound);
            result.setUserLoanMoneyFound(foundMoney);

        }

        return result;
    }


    /**
     * 等额本金计算
     */
    private LoanCalResultMethodTwo calPayMethodTwo() {
        LoanCalResultMethodTwo result = new LoanCalResultMethodTwo();
        result.setLoanType(userLoanType);

        if (userLoanType == LoanType.BUSINESS || userLoanType == LoanType.MIX) {//商贷和组合都需要计算商贷数据
            List<Double> monthRepayBusinesses = new ArrayList<Double>();
            List<Double> monthRepaysAccrual = new ArrayList<Double>();
            List<Double> monthRepayBusinessesRest = new ArrayList<Double>();
            List<Double> monthRepayBusinessesBenJin = new ArrayList<Double>();

            double userBusinessMoneyRuo = Double.parseDouble(etUserBusinessMoney.getText().toString());
            double businessMoney = userBusinessMoneyRuo * 10000;
            int businessTimes = userBusinessLoanYear.getTimes();

            // 每月还款利息＝剩余本金 × 贷款月利率
            // 每月利息=剩余本金×贷款月利率=（本金-已归还本金累计额）×贷款月利率。
            double businessMonthRate;
            if (businessRateType == 0) {//最新LPR
                String lprStr = tvFinalRate.getText().toString().trim();
                lprStr = lprStr.substring(0, lprStr.length() - 1);
                businessMonthRate = new BigDecimal(lprStr).divide(new BigDecimal(100)).doubleValue() / 12;
            } else {
                businessMonthRate = userBusinessRate.getRateByYear(userBusinessLoanYear) / 12;
            }
            if (custom_loan_business > 0 && businessRateType != 0) {//旧版基准利率自选情况
                businessMonthRate = custom_loan_business / 100 / 12;
            }
            // Equal principal. The first month's interest is P·r. Each month repays P/n of
            // principal, and the interest falls linearly. For P = 1,000,000, r = 0.0035 and n =
            // 240, the first payment is 4,166.67 + 3,500 = 7,666.67.
            double monthRepayRestBusiness = businessMonthRate * businessMoney;
            // 首先需要还本金/总期数,每期还的本金数额固定
            double monthRepayBusinessRest = businessMoney / businessTimes;
            // 总利息
            double zhenshu = ((businessTimes + 1) * monthRepayRestBusiness / 2);
            // 总本息和 = 总本金+总利息
            double totalRepayBusiness = zhenshu + businessMoney;

            double totalRepayBusinessRest = totalRepayBusiness;
            for (int i = 1; i <= businessTimes; i++) {
                // 每月后一期的利息较前一期的利息减少
                double accrual = (businessTimes - i + 1) * monthRepayRestBusiness / businessTimes;
                monthRepaysAccrual.add(accrual);//利息

                double monthRepayBusinesstemp = accrual + monthRepayBusinessRest;
                // 剩余还款
                totalRepayBusinessRest -= monthRepayBusinesstemp;
                double monthRepayBusinessesRavg = MathUtil.convertDouble(monthRepayBusinesstemp, 2);
                monthRepayBusinessesRest.add(totalRepayBusinessRest);// 剩余未还款
                monthRepayBusinesses.add(monthRepayBusinessesRavg);// 每月还款(本息)
                monthRepayBusinessesBenJin.add(monthRepayBusinessRest);// 每月本金

            }
            result.setLoantimesBusiness(businessTimes);
            result.setMonthRepaysAccrual(monthRepaysAccrual);
            result.setMonthRepayBusinesses(monthRepayBusinesses);
            result.setMonthRepayBusinessesBenJin(monthRepayBusinessesBenJin);
            result.setMonthRepayBusinessesRest(monthRepayBusinessesRest);
            result.setTotalRateBusiness(MathUtil.convertDouble(zhenshu, 2));
            result.setTotalRepayBusiness(MathUtil.convertDouble(totalRepayBusiness, 2));
            result.setUserLoanMoneyBusiness(MathUtil.convertDouble(businessMoney, 2));
        }
        if (userLoanType == LoanType.FOUND || userLoanType == LoanType.MIX) {//公积金和组合模式需要计算公积金数据
            List<Double> monthRepayFounds = new ArrayList<Double>();
            List<Double> monthRepaysFoundsAccrual = new ArrayList<Double>();
            List<Double> monthRepayFoundsRest = new ArrayList<Double>();
            List<Double> monthRepayFoundsBenJin = new ArrayList<Double>();

            double userFoundMoneyRuo = Double.parseDouble(etUserFoundMoney.getText().toString());
            double foundMoney = userFoundMoneyRuo * 10000;
            int foundTimes = userFoundLoanYear.getTimes();

            double foundMonthRate = userFoundRate.getRateByYear(userFoundLoanYear) / 12;
            if (custom_loan_found > 0) {//公积金由自定义利率
                foundMonthRate = custom_loan_found / 100 / 12;
            }
            // The fund branch uses the same equal-principal arithmetic, with the fund amount, term
            // and monthly rate.
            double monthRepayRestFound = foundMonthRate * foundMoney;
            // 首先需要还本金/总期数,每期还的本金数额固定
            double monthRepayFoundRest = foundMoney / foundTimes;
            // 总利息
            double zhenshu = ((foundTimes + 1) * monthRepayRestFound / 2);
            // 总本息和 = 总本金+总利息
            double totalRepayFound = zhenshu + foundMoney;

            double comtotalRepayFound = totalRepayFound;
            for (int i = 1; i <= foundTimes; i++) {
                // 每月后一期的利息较前一期的利息减少
                double accrual = (foundTimes - i + 1) * monthRepayRestFound / foundTimes;
                monthRepaysFoundsAccrual.add(accrual);//利息

                double monthRepayFoundsTemp = accrual + monthRepayFoundRest;
                comtotalRepayFound -= monthRepayFoundsTemp;// 剩余未还款
                double everyMonthRepay = MathUtil.convertDouble(monthRepayFoundsTemp, 2);

                monthRepayFounds.add(everyMonthRepay);//每月还(本息)

                monthRepayFoundsBenJin.add(monthRepayFoundRest);//每月本金

                monthRepayFoundsRest.add(comtotalRepayFound);// 剩余未还款
            }

            result.setLoantimesFound(foundTimes);
            result.setMonthRepayFounds(monthRepayFounds);
            result.setMonthRepayFoundsBenJin(monthRepayFoundsBenJin);
            result.setMonthRepayFoundsRest(monthRepayFoundsRest);
            result.setMonthRepaysFoundsAccrual(monthRepaysFoundsAccrual);
            result.setTotalRateFound(MathUtil.convertDouble(zhenshu, 2));
            result.setTotalRepayFound(MathUtil.convertDouble(totalRepayFound, 2));
            result.setUserLoanMoneyFound(MathUtil.convertDouble(foundMoney, 2));
        }
        return result;
    }

    /**
     * Turns a fraction into percent text: rate·10000/100 is rate·100, so 0.049 becomes "4.90%".
     */
    private String rateToString(double rate) {
        return decimalFormat.format(rate * 10000 / 100) + "%";
    }

    /**
     * "#0.00" always prints two decimals and at least one integer digit, for example 0.5 becomes
     * "0.50". DecimalFormat rounds half-even by default.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("#0.00");
}

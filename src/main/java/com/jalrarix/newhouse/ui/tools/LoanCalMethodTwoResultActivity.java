/*
 * Shows the summary of one repayment calculation received as a serialized LoanCalResultMethodTwo
 * intent extra. initView binds every widget to a field, and initData relies on those fields when
 * it fills them. initData first hides rows according to the pay type. It then fills the totals
 * according to the loan type: business, provident fund (FOUND), or any other type treated as
 * combined. Only the combined case shows the two per-loan detail panels. Tapping the detail area
 * passes the same result object on to LoanCalResultDetalListActivity.
 */
package com.jalrarix.newhouse.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.selloffer.image.Density;
import com.jalrarix.newhouse.ui.util.MathUtil;

import java.util.List;

/**
 * 等额本息法/等额本金结果界面
 */
public class LoanCalMethodTwoResultActivity extends BaseCommonActivity {
    /**
     * Filled in initData; which of them are visible depends on both the pay type and the loan type
     * of the result.
     */
    private TextView tvUserLoanMoneyAll, tvTotalRepayAll, tvTotalRateAll,
            tvTotalNums, tvTagTotalNums,
            tvRepayFirst, tvRepayEnd, tvRepayEva,//商业首月，商业尾月，商业每月
            tvRepayEvaFound,//公积金每月
            tvTotalRepayAllBusiness,//商业贷款详情总额
            tvTotalNumsBusiness,//商业详情总月数
            tvTotalRateAllBusiness,//商业详情总利息
            tvTotalRepayAllFound,//公积金详情总额
            tvTotalNumsFound,//公积金详情总月数
            tvTotalRateAllFound,//公积金详情总利息
            tvRepayFirstFound, //公积金首月
            tvRepayEndFound//公积金尾月
            ;
    /**
     * Containers whose visibility initData toggles: the two combined panels are shown only for
     * combined loans, and the first, last and even-payment rows, with their separator lines, are
     * shown or hidden by pay type.
     */
    private View inc_loan_rate_detail, layout_comb_business, layout_comb_found//组合贷款详细
            ,layoutRepayEndBussiness,layoutRepayFirstBussiness,layoutRepayEvaBussiness//商业贷款的首月，尾月，均摊
            ,layoutRepayEvaFound//公积金贷款的均摊
            ,layoutRepayFirstFound,layoutRepayEndFound//公积金首月尾月
            ,endBussinessline,firstBussinessline,firstFoundline,endFoundline//首月尾月的线
            ;
    private ListView mothRepays;

    /**
     * Sets the layout so that the findViewById lookups in initView can resolve; without it every
     * lookup returns null.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.loan_cal_method_two_result_layout);
    }

    @Override
    protected void initView() {
        // The header's left button closes this screen and returns to the calculator.
        HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each cast assumes the layout holds a TextView under that id; a different view type there
        // would throw ClassCastException.
        tvUserLoanMoneyAll = (TextView) findViewById(R.id.tvUserLoanMoneyAll);
        tvTotalRepayAll = (TextView) findViewById(R.id.tvTotalRepayAll);
        tvTotalRateAll = (TextView) findViewById(R.id.tvTotalRateAll);
        tvTotalNums = (TextView) findViewById(R.id.tvTotalNums);
        tvTagTotalNums = (TextView) findViewById(R.id.tvTagTotalNums);
        tvRepayFirst = (TextView) findViewById(R.id.tvRepayFirst);
        tvRepayEnd = (TextView) findViewById(R.id.tvRepayEnd);
        tvRepayEva = (TextView) findViewById(R.id.tvRepayEva);
        tvRepayEvaFound = (TextView) findViewById(R.id.tvRepayEvaFound);
        tvTotalRepayAllBusiness = (TextView) findViewById(R.id.tvTotalRepayAllBusiness);
        tvTotalNumsBusiness = (TextView) findViewById(R.id.tvTotalNumsBusiness);
        tvTotalRateAllBusiness = (TextView) findViewById(R.id.tvTotalRateAllBusiness);
        tvTotalRepayAllFound = (TextView) findViewById(R.id.tvTotalRepayAllFound);
        tvTotalNumsFound = (TextView) findViewById(R.id.tvTotalNumsFound);
        tvTotalRateAllFound = (TextView) findViewById(R.id.tvTotalRateAllFound);
        tvRepayFirstFound = (TextView) findViewById(R.id.tvRepayFirstFound);
        tvRepayEndFound = (TextView) findViewById(R.id.tvRepayEndFound);

        // Made clickable at the end of initData, once the result object it forwards is known.
        inc_loan_rate_detail = findViewById(R.id.inc_loan_rate_detail);

        // Business and provident fund detail panels, switched to VISIBLE only in the combined
        // branch.
        layout_comb_business = findViewById(R.id.layout_comb_business);
        layout_comb_found = findViewById(R.id.layout_comb_found);

        //首月尾月均摊
        layoutRepayEndBussiness = findViewById(R.id.layoutRepayEndBussiness);
        layoutRepayFirstBussiness = findViewById(R.id.layoutRepayFirstBussiness);
        layoutRepayEvaBussiness = findViewById(R.id.layoutRepayEvaBussiness);

        layoutRepayEvaFound = findViewById(R.id.layoutRepayEvaFound);
        layoutRepayFirstFound = findViewById(R.id.layoutRepayFirstFound);
        layoutRepayEndFound = findViewById(R.id.layoutRepayEndFound);

        //首月尾月的线
        endBussinessline = findViewById(R.id.endBussinessline);
        firstBussinessline = findViewById(R.id.endBussinessline);
        firstFoundline = findViewById(R.id.endBussinessline);
        endFoundline = findViewById(R.id.endBussinessline);

    }

    @Override
    protected void initData() {
        // The launcher must put the result under this exact key. The following getPayType call
        // dereferences it without a null check, so a missing extra ends this method with a
        // NullPointerException.
        final LoanCalResultMethodTwo loanCalResult = (LoanCalResultMethodTwo) getIntent().getSerializableExtra("LoanCalResultMethodTwo");
        //根据算法不同显示不同界面
        if (loanCalResult.getPayType()== LoanCalResultMethodTwo.PayType.BENXI){
            //等额本息本息总额一致
            layoutRepayEndBussiness.setVisibility(View.GONE);
            // For PayType.BENXI the first-month and last-month rows and their separators are
            // hidden, so only the even-payment rows remain for both loans.
            endBussinessline.setVisibility(View.GONE);
            firstBussinessline.setVisibility(View.GONE);
            endFoundline.setVisibility(View.GONE);
            firstFoundline.setVisibility(View.GONE);
            layoutRepayFirstBussiness.setVisibility(View.GONE);
            layoutRepayFirstFound.setVisibility(View.GONE);
            layoutRepayEndFound.setVisibility(View.GONE);
        } else {
            // For any other pay type, monthly payments are shown through the first and last rows,
            // so the even-payment rows are hidden instead.
            layoutRepayEvaBussiness.setVisibility(View.GONE);
            layoutRepayEvaFound.setVisibility(View.GONE);
        };//等额本金



        //设置基本数据
        if (loanCalResult.getLoanType() == LoanCalActivity.LoanType.BUSINESS) {//商业贷款
            // Business branch: every figure comes from the business getters, and the combined
            // panels are hidden at the end of the branch.
            tvUserLoanMoneyAll.setText(getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(loanCalResult.getUserLoanMoneyBusiness())));
            String totalRepayBusiness = getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRepayBusiness()));
            SpannableStringBuilder styleRepayBusiness = new SpannableStringBuilder(totalRepayBusiness);
            // The span covers index 0 up to 1, so only the first character of the formatted
            // cal_result_money text is drawn at 20sp. SPAN_EXCLUSIVE_EXCLUSIVE keeps any text
            // later inserted at either edge out of the span.
            styleRepayBusiness.setSpan(new AbsoluteSizeSpan(Density.sp2px(this, 20)), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalRepayAll.setText(styleRepayBusiness);
            String strTotalRateAll = getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(loanCalResult.getTotalRateBusiness()));
            SpannableStringBuilder styleTotalRateAll = new SpannableStringBuilder(strTotalRateAll);
            styleTotalRateAll.setSpan(new AbsoluteSizeSpan(Density.sp2px(this, 17)), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalRateAll.setText(styleTotalRateAll);
            // Per-month rows: index 0 is the first month and size minus 1 the last. An empty list
            // makes the ls.get(0) below throw IndexOutOfBoundsException.
            final List<AdapterDataList> ls = loanCalResult.getAdapterDataList();
            // A term of 240 gives "240月"; the span runs from length minus 1 to length, so only the
            // trailing "月" is enlarged to 17sp and the digits keep the view's own size.
            String loanTimes = loanCalResult.getLoantimesBusiness() + "月";
            SpannableStringBuilder style = new SpannableStringBuilder(loanTimes);
            style.setSpan(new AbsoluteSizeSpan(Density.sp2px(LoanCalMethodTwoResultActivity.this, 17)), loanTimes.length()
                            - 1, loanTimes.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalNums.setText(style);

            tvRepayFirst.setText(getResources().getString(R.string.cal_result_every_moth_money,
                    MathUtil.d2StrWith2Dec(ls.get(0).getMonthRepayBusiness())));
            tvRepayEnd.setText(getResources()
                    .getString(
                            R.string.cal_result_every_moth_money,
                            MathUtil.d2StrWith2Dec(ls.get(ls.size() - 1).getMonthRepayBusiness())));
            // The even payment is read from the first element of the separate
            // getMonthRepayBusinesses list, not from the per-month rows.
            tvRepayEva.setText(getResources().getString(R.string.cal_result_every_moth_money,
                    MathUtil.d2StrWith2Dec(loanCalResult.getMonthRepayBusinesses().get(0))));
            // A single-loan result has no second loan to break down, so both combined panels are
            // hidden.
            layout_comb_business.setVisibility(View.GONE);
            layout_comb_found.setVisibility(View.GONE);

        } else if (loanCalResult.getLoanType() == LoanCalActivity.LoanType.FOUND) {//公积金
            // Provident fund branch: same layout and spans as the business branch, but fed from
            // the Found getters.
            tvUserLoanMoneyAll.setText(getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(loanCalResult.getUserLoanMoneyFound())));

            String totalRepayFound = getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRepayFound()));
            SpannableStringBuilder styleRepayBusiness = new SpannableStringBuilder(totalRepayFound);
            styleRepayBusiness.setSpan(new AbsoluteSizeSpan(Density.sp2px(this, 20)), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalRepayAll.setText(styleRepayBusiness);

            final List<AdapterDataList> ls = loanCalResult.getAdapterDataList();
            String totalRateAll = getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(loanCalResult.getTotalRateFound()));
            SpannableStringBuilder styleRateAll = new SpannableStringBuilder(totalRateAll);
            styleRateAll.setSpan(new AbsoluteSizeSpan(Density.sp2px(this, 17)), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalRateAll.setText(styleRateAll);

            String loanTimes = loanCalResult.getLoantimesFound() + "月";
            SpannableStringBuilder style = new SpannableStringBuilder(loanTimes);
            style.setSpan(new AbsoluteSizeSpan(Density.sp2px(LoanCalMethodTwoResultActivity.this, 17)), loanTimes.length() - 1, loanTimes.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalNums.setText(style);

            tvRepayFirst.setText(getResources().getString(R.string.cal_result_every_moth_money,
                    MathUtil.d2StrWith2Dec(ls.get(0).getMonthRepayFound())));
            tvRepayEnd.setText(
                    getResources().getString(R.string.cal_result_every_moth_money,
                            MathUtil.d2StrWith2Dec(ls.get(ls.size() - 1).getMonthRepayFound())));
            // Both even-payment views show the first row's fund payment, whichever of the two
            // pay-type layouts is visible.
            tvRepayEva.setText(getResources().getString(R.string.cal_result_every_moth_money,
                    MathUtil.d2StrWith2Dec(ls.get(0).getMonthRepayFound())));
            tvRepayEvaFound.setText(getResources().getString(R.string.cal_result_every_moth_money,
                    MathUtil.d2StrWith2Dec(ls.get(0).getMonthRepayFound())));
            layout_comb_business.setVisibility(View.GONE);
            layout_comb_found.setVisibility(View.GONE);
        } else {//组合贷款
            // Combined branch: the two principals are added and passed through convertDouble with
            // 2 before formatting, e.g. 300000.0 + 200000.0 gives 500000.0.
            tvUserLoanMoneyAll.setText(getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(MathUtil.convertDouble((loanCalResult.getUserLoanMoneyBusiness() + loanCalResult
                            .getUserLoanMoneyFound()), 2))
            ));

            String totalRepayAll = getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(MathUtil.convertDouble(
                    loanCalResult.getTotalRepayBusiness() + loanCalResult.getTotalRepayFound(), 2)
            ));
            SpannableStringBuilder styleRepayAll = new SpannableStringBuilder(totalRepayAll);
            styleRepayAll.setSpan(new AbsoluteSizeSpan(Density.sp2px(this, 20)), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvTotalRepayAll.setText(styleRepayAll);
            String totalRateAll = getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(
                            MathUtil.convertDouble(loanCalResult.getTotalRateBusiness() + loanCalResult.getTotalRateFound(), 2))
            );
            SpannableStringBuilder styleRateAll = new SpannableStringBuilder(totalRateAll);
            styleRateAll.setSpan(new AbsoluteSizeSpan(Density.sp2px(this, 17)), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalRateAll.setText(styleRateAll);


            //商业详细数据
            tvTotalRepayAllBusiness.setText(getResources().getString(R.string.cal_result_all_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRepayBusiness() / 10000)));
            // In the detail panels money totals are divided by 10000 before formatting, so a total
            // of 1234567.0 enters cal_result_all_money as 123.4567. Month counts stay raw, as in
            // "360月".
            tvTotalNumsBusiness.setText(loanCalResult.getLoantimesBusiness() + "月");
            tvTotalRateAllBusiness.setText(getResources().getString(R.string.cal_result_all_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRateBusiness() / 10000)));

            //公积金详细数据
            tvTotalNumsFound.setText(loanCalResult.getLoantimesFound() + "月");
            tvTotalRateAllFound.setText(getResources().getString(R.string.cal_result_all_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRateFound() / 10000)));
            tvTotalRepayAllFound.setText(getResources().getString(R.string.cal_result_all_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRepayFound() / 10000)));


            // The last business month is looked up at index getLoantimesBusiness() minus 1, not at
            // the list end, so with unequal terms it can come from an earlier row than the fund's
            // last month. The term must be at least 1 and no larger than the list size.
            final List<AdapterDataList> ls = loanCalResult.getAdapterDataList();
            tvRepayFirst.setText(getResources().getString(R.string.cal_result_every_moth_money,
                    MathUtil.d2StrWith2Dec(ls.get(0).getMonthRepayBusiness())));
            tvRepayEnd.setText(getResources()
                    .getString(
                            R.string.cal_result_every_moth_money,
                            MathUtil.d2StrWith2Dec(ls.get(loanCalResult.getLoantimesBusiness() - 1).getMonthRepayBusiness())));
            tvRepayEva.setText(getResources().getString(R.string.cal_result_every_moth_money,
                    MathUtil.d2StrWith2Dec(loanCalResult.getMonthRepayBusinesses().get(0))));

            final List<AdapterDataList> lsFound = loanCalResult.getAdapterDataList();
            // In the combined case the slot used elsewhere for the term is relabelled and shows
            // the total principal instead. Only its first character is enlarged to 17sp.
            tvTagTotalNums.setText("贷款总额");
            String loanTimes = getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getUserLoanMoneyBusiness()
                    + loanCalResult.getUserLoanMoneyFound()));
            SpannableStringBuilder style = new SpannableStringBuilder(loanTimes);
            style.setSpan(new AbsoluteSizeSpan(Density.sp2px(LoanCalMethodTwoResultActivity.this, 17)), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalNums.setText(style);

            // The fund's first month is row 0 and its last month is row getLoantimesFound() minus
            // 1 of the same shared list.
            tvRepayFirstFound.setText(getResources().getString(R.string.cal_result_every_moth_money,
                    MathUtil.d2StrWith2Dec(lsFound.get(0).getMonthRepayFound())));
            tvRepayEndFound.setText(getResources()
                    .getString(R.string.cal_result_every_moth_money,
                            MathUtil.d2StrWith2Dec(lsFound.get(loanCalResult.getLoantimesFound() - 1).getMonthRepayFound())));
            tvRepayEvaFound.setText(getResources().getString(R.string.cal_result_every_moth_money,
                    MathUtil.d2StrWith2Dec(ls.get(0).getMonthRepayFound())));

            // Only the combined branch shows both per-loan panels.
            layout_comb_business.setVisibility(View.VISIBLE);
            layout_comb_found.setVisibility(View.VISIBLE);
        }

        //点击查看详细
        inc_loan_rate_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen reads the result back under INTENT_NAME_TO_LIST, so that key
                // must match on both sides.
                Intent intent = new Intent(LoanCalMethodTwoResultActivity.this, LoanCalResultDetalListActivity.class);
                intent.putExtra(LoanCalResultDetalListActivity.INTENT_NAME_TO_LIST, loanCalResult);
                startActivity(intent);
            }
        });
    }

}

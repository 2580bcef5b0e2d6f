/*
 * Shows the result of a loan repayment calculation. In initData it reads a LoanCalResultMethodTwo
 * from the launching intent, switches rows on or off by pay type, and fills totals, term and
 * monthly figures in one of three ways by loan type: business, found or combined. preparedCreate
 * sets the layout, and initView looks up every view into fields. initData reads those fields, so
 * it needs initView to have run first. The detail entry passes the same result object on to
 * LoanCalResultDetalListActivity.
 */
package com.jalrarix.library.ui.tools;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.image.Density;

import java.util.List;

/**
 * 计算结果页
 */
public class LoanCalMethodTwoResultActivity extends BaseCommonActivity {


    /**
     * The plain-named text views hold the figures for whichever loan type is shown.
     * tvTotalRepayAllBusiness, tvTotalRateAllBusiness, tvTotalNumsBusiness and their Found
     * counterparts are written only in the combined branch of initData.
     */
    private TextView tvUserLoanMoneyAll;
    private TextView tvTotalRepayAll;
    private TextView tvTotalRateAll;
    private TextView tvTotalRepayAllBusiness;
    private TextView tvTotalRateAllBusiness;
    private TextView tvTotalRepayAllFound;
    private TextView tvTotalRateAllFound;
    private ListView mothRepays;
    private TextView tvTotalNums;
    private TextView tvTotalNumsBusiness;
    private TextView tvTotalNumsFound;
    private TextView tvRepayFirst;
    private TextView tvRepayEnd;
    private TextView tvRepayEva;
    private TextView tvRepayFirstFound;
    private TextView tvRepayEndFound;
    private TextView tvRepayEvaFound;
    /**
     * These two panels hold the business and found breakdown. They are made visible only for a
     * combined loan and hidden for the other two types.
     */
    private View layout_comb_business;
    private View layout_comb_found;
    /**
     * The first, end and "Eva" payment rows, with their divider lines, are hidden or kept
     * according to the pay type read in initData.
     */
    private View layoutRepayEndBussiness;
    private View endBussinessline;
    private View firstBussinessline;
    private View firstFoundline;
    private View endFoundline;
    private View layoutRepayEvaBussiness;
    private View layoutRepayFirstBussiness;
    private View layoutRepayFirstFound;
    private View layoutRepayEndFound;
    private View layoutRepayEvaFound;
    private View inc_loan_rate_detail;
    /**
     * This label usually heads the term count. The combined branch retitles it, because that
     * branch puts the loan total in tvTotalNums.
     */
    private TextView tvTagTotalNums;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The layout must be inflated here, before initView runs findViewById against it.
        setContentView(R.layout.loan_cal_method_two_result_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew headNavigateView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        // The header's left button simply closes this screen.
        headNavigateView.getBtn_left().setOnClickListener(v -> finish());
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
        // This is the tappable entry that opens the detailed list; its listener is attached at the
        // end of initData.
        inc_loan_rate_detail = findViewById(R.id.inc_loan_rate_detail);

        layout_comb_business = findViewById(R.id.layout_comb_business);
        layout_comb_found = findViewById(R.id.layout_comb_found);
        layoutRepayEndBussiness = findViewById(R.id.layoutRepayEndBussiness);
        layoutRepayFirstBussiness = findViewById(R.id.layoutRepayFirstBussiness);
        layoutRepayEvaBussiness = findViewById(R.id.layoutRepayEvaBussiness);

        layoutRepayEvaFound = findViewById(R.id.layoutRepayEvaFound);
        layoutRepayFirstFound = findViewById(R.id.layoutRepayFirstFound);
        layoutRepayEndFound = findViewById(R.id.layoutRepayEndFound);
        endBussinessline = findViewById(R.id.endBussinessline);
        firstBussinessline = findViewById(R.id.endBussinessline);

        firstFoundline = findViewById(R.id.endBussinessline);
        endFoundline = findViewById(R.id.endBussinessline);


    }

    @Override
    protected void initData() {
        // The extra must be present under this key and be a LoanCalResultMethodTwo. If it is
        // missing, loanCalResult is null and the next line throws. The variable is never
        // reassigned, which lets the click listener below capture it.
        LoanCalResultMethodTwo loanCalResult = (LoanCalResultMethodTwo) getIntent().getSerializableExtra("LoanCalResultMethodTwo");
        // For BENXI, only the "Eva" rows stay and the first and end rows are hidden. For any other
        // pay type it is the reverse: the Eva rows go and the first and end rows remain.
        if (loanCalResult.getPayType() == LoanCalResultMethodTwo.PayType.BENXI) {
            layoutRepayEndBussiness.setVisibility(View.GONE);
            endBussinessline.setVisibility(View.GONE);
            firstBussinessline.setVisibility(View.GONE);
            endFoundline.setVisibility(View.GONE);
            firstFoundline.setVisibility(View.GONE);

            layoutRepayFirstBussiness.setVisibility(View.GONE);
            layoutRepayFirstFound.setVisibility(View.GONE);
            layoutRepayEndFound.setVisibility(View.GONE);


        } else {
            layoutRepayEvaBussiness.setVisibility(View.GONE);
            layoutRepayEvaFound.setVisibility(View.GONE);
        }

        // Any loan type other than BUSINESS or FOUND falls through to the final branch, which
        // treats the loan as combined and adds the two parts together.
        if (loanCalResult.getLoanType() == LoanCalActivity.LoanType.BUSINESS) {
            tvUserLoanMoneyAll.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getUserLoanMoneyBusiness())));
            String total_repayAll = getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRepayBusiness()));
            SpannableStringBuilder builder1 = new SpannableStringBuilder(total_repayAll);
            // The span covers only index 0 to 1, so just the first character of the formatted
            // amount is drawn at 20sp. The rest keeps the TextView's own size.
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(Density.sp2px(this, 20));
            builder1.setSpan(absoluteSizeSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalRepayAll.setText(builder1);

            String total_rate = getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRateBusiness()));
            SpannableStringBuilder builder2 = new SpannableStringBuilder(total_rate);
            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(Density.sp2px(this, 17));
            builder2.setSpan(absoluteSizeSpan2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalRateAll.setText(builder2);
            // The schedule list must hold at least one entry, since both its first and last
            // elements are read below.
            final List<AdapterDataList> adapterDataList = loanCalResult.getAdapterDataList();

            // The term gets the unit "月" appended, and the span covers only that final character.
            // For example, 240 becomes "240月", and the span covers index 3 to 4.
            String monthsum = loanCalResult.getLoantimesBusiness() + "月";
            SpannableStringBuilder builder3 = new SpannableStringBuilder(monthsum);
            AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(Density.sp2px(this, 17));
            builder3.setSpan(absoluteSizeSpan3, monthsum.length() - 1, monthsum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvTotalNums.setText(builder3);
            tvRepayFirst.setText(getResources().getString(R.string.cal_result_every_moth_money, MathUtil.d2StrWith2Dec(adapterDataList.get(0).getMonthRepayBusiness())));
            // The last payment is taken from the final list entry. The first payment comes from
            // entry 0.
            tvRepayEnd.setText(getResources().getString(R.string.cal_result_every_moth_money, MathUtil.d2StrWith2Dec(adapterDataList.get(adapterDataList.size() - 1).getMonthRepayBusiness())));
            // In the business branch, the "Eva" payment comes from the first value of
            // getMonthRepayBusinesses(), not from the schedule list.
            tvRepayEva.setText(getResources().getString(R.string.cal_result_every_moth_money, MathUtil.d2StrWith2Dec(loanCalResult.getMonthRepayBusinesses().get(0))));

            // A single-type loan hides both breakdown panels, so only the summary rows above are
            // seen.
            layout_comb_business.setVisibility(View.GONE);
            layout_comb_found.setVisibility(View.GONE);

        } else if (loanCalResult.getLoanType() == LoanCalActivity.LoanType.FOUND) {
            tvUserLoanMoneyAll.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getUserLoanMoneyFound())));

            // Same layout as the business branch, but every figure comes from the Found getters.
            String total_repayAll = getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRepayFound()));
            SpannableStringBuilder builder1 = new SpannableStringBuilder(total_repayAll);
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(Density.sp2px(this, 20));
            builder1.setSpan(absoluteSizeSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalRepayAll.setText(builder1);


            final List<AdapterDataList> adapterDataList = loanCalResult.getAdapterDataList();
            String total_rate = getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRateFound()));
            SpannableStringBuilder builder2 = new SpannableStringBuilder(total_rate);
            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(Density.sp2px(this, 17));
            builder2.setSpan(absoluteSizeSpan2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvTotalRateAll.setText(builder2);

            String monthsum = loanCalResult.getLoantimesFound() + "月";
            SpannableStringBuilder builder3 = new SpannableStringBuilder(monthsum);
            AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(Density.sp2px(this, 17));
            builder3.setSpan(absoluteSizeSpan3, monthsum.length() - 1, monthsum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvTotalNums.setText(builder3);

            tvRepayFirst.setText(getResources().getString(R.string.cal_result_every_moth_money, MathUtil.d2StrWith2Dec(adapterDataList.get(0).getMonthRepayFound())));
            tvRepayEnd.setText(getResources().getString(R.string.cal_result_every_moth_money, MathUtil.d2StrWith2Dec(adapterDataList.get(adapterDataList.size() - 1).getMonthRepayFound())));

            // In the found branch, both the general and the found-specific "Eva" rows show the
            // first schedule entry's found payment.
            tvRepayEva.setText(getResources().getString(R.string.cal_result_every_moth_money, MathUtil.d2StrWith2Dec(adapterDataList.get(0).getMonthRepayFound())));
            tvRepayEvaFound.setText(getResources().getString(R.string.cal_result_every_moth_money, MathUtil.d2StrWith2Dec(adapterDataList.get(0).getMonthRepayFound())));

            layout_comb_business.setVisibility(View.GONE);
            layout_comb_found.setVisibility(View.GONE);

        } else {
            // The business and found principals are added, passed through MathUtil.convertDouble
            // with argument 2, and then formatted.
            tvUserLoanMoneyAll.setText(getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(MathUtil.convertDouble
                            (loanCalResult.getUserLoanMoneyBusiness() + loanCalResult.getUserLoanMoneyFound(), 2))));

            String total_repayAll = getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(MathUtil.convertDouble
                            (loanCalResult.getTotalRepayBusiness() + loanCalResult.getTotalRepayFound(), 2)));
            SpannableStringBuilder builder1 = new SpannableStringBuilder(total_repayAll);
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(Density.sp2px(this, 20));
            builder1.setSpan(absoluteSizeSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalRepayAll.setText(builder1);

            String total_rate = getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(MathUtil.convertDouble
                            (loanCalResult.getTotalRateBusiness() + loanCalResult.getTotalRateFound(), 2)));
            SpannableStringBuilder builder2 = new SpannableStringBuilder(total_rate);
            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(Density.sp2px(this, 17));
            builder2.setSpan(absoluteSizeSpan2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalRateAll.setText(builder2);

            // Amounts are divided by 10000.0 for the cal_result_all_money format. For example, a
            // business repayment of 1234567.0 becomes 123.4567 before two-decimal formatting.
            tvTotalRepayAllBusiness.setText(getResources().getString(R.string.cal_result_all_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRepayBusiness() / 10000.0)));
            tvTotalNumsBusiness.setText(loanCalResult.getLoantimesBusiness() + "月");
            tvTotalRateAllBusiness.setText(getResources().getString(R.string.cal_result_all_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRateBusiness() / 10000.0)));

            tvTotalNumsFound.setText(loanCalResult.getLoantimesFound() + "月");
            tvTotalRateAllFound.setText(getResources().getString(R.string.cal_result_all_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRateFound() / 10000.0)));
            tvTotalRepayAllFound.setText(getResources().getString(R.string.cal_result_all_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRepayFound() / 10000.0)));
            final List<AdapterDataList> adapterDataList = loanCalResult.getAdapterDataList();
            tvRepayFirst.setText(getResources().getString(R.string.cal_result_every_moth_money, MathUtil.d2StrWith2Dec(adapterDataList.get(0).getMonthRepayBusiness())));
            // The last business payment is read at index getLoantimesBusiness() - 1, not at the
            // list's end. The list therefore needs at least that many entries.
            tvRepayEnd.setText(getResources().getString(R.string.cal_result_every_moth_money, MathUtil.d2StrWith2Dec(adapterDataList.get(loanCalResult.getLoantimesBusiness() - 1).getMonthRepayBusiness())));
            tvRepayEva.setText(getResources().getString(R.string.cal_result_every_moth_money, MathUtil.d2StrWith2Dec(loanCalResult.getMonthRepayBusinesses().get(0))));

            // This reads the same list through the same getter as adapterDataList. The found rows
            // below index it by the found term instead.
            final List<AdapterDataList> adapterDataList_found = loanCalResult.getAdapterDataList();
            // Here tvTotalNums shows the combined principal instead of a month count, with its
            // first character enlarged to 17sp.
            tvTagTotalNums.setText("贷款总额");
            String monthsum = getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getUserLoanMoneyBusiness() + loanCalResult.getUserLoanMoneyFound()));
            SpannableStringBuilder builder3 = new SpannableStringBuilder(monthsum);
            AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(Density.sp2px(this, 17));
            builder3.setSpan(absoluteSizeSpan3, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalNums.setText(builder3);

            tvRepayFirstFound.setText(getResources().getString(R.string.cal_result_every_moth_money, MathUtil.d2StrWith2Dec(adapterDataList_found.get(0).getMonthRepayFound())));
            // The last found payment is taken at the found term's final month, getLoantimesFound()
            // - 1. This requires the list to hold at least that many entries.
            tvRepayEndFound.setText(getResources().getString(R.string.cal_result_every_moth_money, MathUtil.d2StrWith2Dec(adapterDataList_found.get(loanCalResult.getLoantimesFound() - 1).getMonthRepayFound())));
            tvRepayEvaFound.setText(getResources().getString(R.string.cal_result_every_moth_money, MathUtil.d2StrWith2Dec(adapterDataList.get(0).getMonthRepayFound())));

            // Only the combined branch shows the per-part panels that were filled above.
            layout_comb_business.setVisibility(View.VISIBLE);
            layout_comb_found.setVisibility(View.VISIBLE);

        }
        inc_loan_rate_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoanCalMethodTwoResultActivity.this, LoanCalResultDetalListActivity.class);
                // The result is forwarded unchanged under the key "LoanCalResult", which differs
                // from the key this screen reads.
                intent.putExtra("LoanCalResult", loanCalResult);
                startActivity(intent);
            }
        });
    }
}

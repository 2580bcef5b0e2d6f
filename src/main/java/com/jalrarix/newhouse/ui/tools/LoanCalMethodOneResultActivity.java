/*
 * Shows the result of a loan calculation passed in by the calling screen, in one of three layouts:
 * business loan only, housing-fund loan only, or both with combined totals. preparedCreate
 * inflates the layout, initView binds the header back button and every result view into fields,
 * and initData reads the serialized LoanCalResultMethodOne extra, picks a branch by its loan type
 * and fills the matching views. initData relies on the fields assigned in initView, so initView
 * must already have run. A click on the rate-detail view forwards the same result object to
 * LoanCalResultDetalListActivity.
 */
package com.jalrarix.newhouse.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.util.MathUtil;

public class LoanCalMethodOneResultActivity extends BaseCommonActivity {
    /**
     * The three section containers; initData hides the section that does not apply to the loan
     * type and leaves the others as the layout declares them.
     */
    private LinearLayout userLoanResultLayout;
    private LinearLayout userLoanBusinessResultLayout;
    private LinearLayout userLoanFoundResultLayout;
    private TextView tvUserLoanMoneyAll;
    private TextView tvTotalRepayAll;
    private TextView tvTotalRateAll;
    private TextView tvUserLoanMoneyBusiness;
    private TextView tvTotalRepayBusiness;
    private TextView tvTotalRateBusiness;
    private TextView tvLoanTimesBusiness;
    private TextView tvMonthRepayBusiness;
    private TextView tvUserLoanMoneyFound;
    private TextView tvTotalRepayFound;
    private TextView tvTotalRateFound;
    private TextView tvLoanTimesFound;
    private TextView tvMonthRepayFound;

    /**
     * Clickable area whose listener, set in initData, opens the per-period detail list for the
     * current result.
     */
    private View inc_loan_rate_detail;
    /**
     * Filled with the first monthly repayment and the period count in the two single-loan branches
     * only; the combined branch leaves them unset.
     */
    private TextView tvRepayEva;
    private TextView tvTotalNums;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.loan_cal_method_one_result_layout);
    }

    @Override
    protected void initView() {
        // The header's left button only closes this screen, returning to whatever screen launched
        // it.
        HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        userLoanResultLayout = (LinearLayout) findViewById(R.id.userLoanResultLayout);

        tvUserLoanMoneyAll = (TextView) findViewById(R.id.tvUserLoanMoneyAll);
        tvTotalRepayAll = (TextView) findViewById(R.id.tvTotalRepayAll);
        tvTotalRateAll = (TextView) findViewById(R.id.tvTotalRateAll);


        userLoanBusinessResultLayout = (LinearLayout) findViewById(R.id.userLoanBusinessResultLayout);
        tvUserLoanMoneyBusiness = (TextView) findViewById(R.id.tvUserLoanMoneyBusiness);
        tvTotalRepayBusiness = (TextView) findViewById(R.id.tvTotalRepayBusiness);
        tvTotalRateBusiness = (TextView) findViewById(R.id.tvTotalRateBusiness);
        tvLoanTimesBusiness = (TextView) findViewById(R.id.tvLoanTimesBusiness);
        tvMonthRepayBusiness = (TextView) findViewById(R.id.tvMonthRepayBusiness);

        userLoanFoundResultLayout = (LinearLayout) findViewById(R.id.userLoanFoundResultLayout);
        tvUserLoanMoneyFound = (TextView) findViewById(R.id.tvUserLoanMoneyFound);
        tvTotalRepayFound = (TextView) findViewById(R.id.tvTotalRepayFound);
        tvTotalRateFound = (TextView) findViewById(R.id.tvTotalRateFound);
        tvLoanTimesFound = (TextView) findViewById(R.id.tvLoanTimesFound);
        tvMonthRepayFound = (TextView) findViewById(R.id.tvMonthRepayFound);

        tvRepayEva = (TextView) findViewById(R.id.tvRepayEva);
        tvTotalNums = (TextView) findViewById(R.id.tvTotalNums);

        inc_loan_rate_detail = findViewById(R.id.inc_loan_rate_detail);
    }


    @Override
    protected void initData() {
        // The extra must be present and hold a LoanCalResultMethodOne; if it is absent the cast
        // yields null and the first getLoanType call throws a NullPointerException.
        final LoanCalResultMethodOne loanCalResult = (LoanCalResultMethodOne) getIntent().getSerializableExtra("LoanCalResultMethodOne");


        // Loan types are compared by reference, so any type other than BUSINESS or FOUND,
        // including a null type, falls through to the combined branch.
        if (loanCalResult.getLoanType() == LoanCalActivity.LoanType.BUSINESS) {
            //设置商业贷款结果显示与否
            userLoanFoundResultLayout.setVisibility(View.GONE);

            // Money values go through MathUtil.d2StrWith2Dec and are then inserted into the
            // cal_result_money string resource as its format argument.
            tvUserLoanMoneyBusiness.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getUserLoanMoneyBusiness())));
            tvTotalRepayBusiness.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRepayBusiness())));
            tvTotalRateBusiness.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRateBusiness())));
            tvLoanTimesBusiness.setText(getResources().getString(R.string.cal_result_times, loanCalResult.getLoantimesBusiness()));
            // Only the first entry of the monthly repayment list is shown, so the list must hold
            // at least one value or get(0) throws IndexOutOfBoundsException.
            tvMonthRepayBusiness.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getMonthRepayBusinesses().get(0))));

            // Unlike the fields above, this uses the raw Double string, so a value such as
            // 5307.2666 appears with all its digits instead of two decimals.
            tvRepayEva.setText("" + String.valueOf(loanCalResult.getMonthRepayBusinesses().get(0)));
            tvTotalNums.setText("" + loanCalResult.getLoantimesBusiness());

            // With a single loan, the overall totals are that loan's own totals;
            // tvUserLoanMoneyAll is not written in this branch.
            tvTotalRepayAll.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRepayBusiness())));
            tvTotalRateAll.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRateBusiness())));


        } else if (loanCalResult.getLoanType() == LoanCalActivity.LoanType.FOUND) {
            //设置公积金结果显示与否
            userLoanBusinessResultLayout.setVisibility(View.GONE);

            tvUserLoanMoneyFound.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getUserLoanMoneyFound())));
            tvTotalRepayFound.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRepayFound())));
            tvTotalRateFound.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRateFound())));
            tvLoanTimesFound.setText(getResources().getString(R.string.cal_result_times, loanCalResult.getLoantimesFound()));
            tvMonthRepayFound.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getMonthRepayFounds().get(0))));

            // Same unformatted first-month value and period count as in the business branch, taken
            // from the fund lists instead.
            tvRepayEva.setText("" + String.valueOf(loanCalResult.getMonthRepayFounds().get(0)));
            tvTotalNums.setText("" + loanCalResult.getLoantimesFound());

            tvTotalRateAll.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRateFound())));
            tvTotalRepayAll.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRepayFound())));

        } else {
            //设置结果显示与否
            userLoanResultLayout.setVisibility(View.VISIBLE);
            userLoanBusinessResultLayout.setVisibility(View.VISIBLE);
            userLoanFoundResultLayout.setVisibility(View.VISIBLE);

            // Each overall figure is the sum of the business and fund amounts, for example 700000
            // plus 300000 giving 1000000, passed through MathUtil.convertDouble with 2 before the
            // usual two-decimal formatting.
            tvUserLoanMoneyAll.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(MathUtil.convertDouble((loanCalResult.getUserLoanMoneyBusiness() + loanCalResult.getUserLoanMoneyFound()), 2))));
            tvTotalRepayAll.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(MathUtil.convertDouble((loanCalResult.getTotalRepayBusiness() + loanCalResult.getTotalRepayFound()), 2))));
            tvTotalRateAll.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(MathUtil.convertDouble((loanCalResult.getTotalRateBusiness() + loanCalResult.getTotalRateFound()), 2))));


            // The per-loan sections repeat the same formatting as the single-loan branches, so
            // both monthly repayment lists must be non-empty here.
            tvUserLoanMoneyBusiness.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getUserLoanMoneyBusiness())));
            tvTotalRepayBusiness.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRepayBusiness())));
            tvTotalRateBusiness.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRateBusiness())));
            tvLoanTimesBusiness.setText(getResources().getString(R.string.cal_result_times, loanCalResult.getLoantimesBusiness()));
            tvMonthRepayBusiness.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getMonthRepayBusinesses().get(0))));

            tvUserLoanMoneyFound.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getUserLoanMoneyFound())));
            tvTotalRepayFound.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRepayFound())));
            tvTotalRateFound.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getTotalRateFound())));
            tvLoanTimesFound.setText(getResources().getString(R.string.cal_result_times, loanCalResult.getLoantimesFound()));
            tvMonthRepayFound.setText(getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(loanCalResult.getMonthRepayFounds().get(0))));

        }

        // The listener captures the final loanCalResult, so the detail screen receives exactly the
        // object shown here.
        inc_loan_rate_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoanCalMethodOneResultActivity.this, LoanCalResultDetalListActivity.class);
                // The detail screen reads the result under the key LoanCalResult, which differs
                // from the LoanCalResultMethodOne key this screen reads, so the two keys must not
                // be interchanged.
                intent.putExtra("LoanCalResult", loanCalResult);
                startActivity(intent);
            }
        });
    }
}

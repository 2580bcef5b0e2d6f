/*
 * Lists the month-by-month repayments of the result received from the summary screen. initData
 * reads the result, shows the loan-type radio group only for MIX results, and fills the list. Each
 * radio change writes the chosen loan type into that same result object and installs a freshly
 * filled adapter, which reads the new type when drawing its rows.
 */
package com.jalrarix.newhouse.ui.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;

import java.util.List;

/**
 * 等额本息法/等额本金详细结果
 */
public class LoanCalResultDetalListActivity extends BaseCommonActivity {
    /**
     * Key under which the summary screen puts the result and initData reads it back.
     */
    public static final String INTENT_NAME_TO_LIST = "LoanCalResult";
    private RadioGroup bt_loan_type_group;

    private ListView mothRepays;

    /**
     * Assigned in initData and mutated by the radio listener, which dereferences it, so no radio
     * change may fire before initData has run.
     */
    private LoanCalResultMethodTwo loanCalResult;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.loan_cal_detail_list_result_layout);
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

        bt_loan_type_group = (RadioGroup) findViewById(R.id.bt_loan_type_group);
        mothRepays = (ListView) findViewById(R.id.mothRepays);

        bt_loan_type_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to a loan type; any other id, including -1 when the
                // group is cleared, falls through to MIX.
                if (checkedId == R.id.bt_business) {
                    loanCalResult.setLoanType(LoanCalActivity.LoanType.BUSINESS);
                } else if (checkedId == R.id.bt_found) {
                    loanCalResult.setLoanType(LoanCalActivity.LoanType.FOUND);
                } else {
                    loanCalResult.setLoanType(LoanCalActivity.LoanType.MIX);
                }
                // A new adapter is built on every change; clear then addAll refill it with the
                // full row list before the redraw.
                final LoanCalMonthRepayAdapter adapter = new LoanCalMonthRepayAdapter(LoanCalResultDetalListActivity.this, loanCalResult);
                mothRepays.setAdapter(adapter);
                final List<AdapterDataList> ls = loanCalResult.getAdapterDataList();
                adapter.clear();
                adapter.addAll(ls);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        loanCalResult = (LoanCalResultMethodTwo) getIntent().getSerializableExtra(INTENT_NAME_TO_LIST);
        // The group is switched to VISIBLE only for MIX results; otherwise it keeps whatever
        // visibility the layout gives it.
        if (loanCalResult.getLoanType() == LoanCalActivity.LoanType.MIX) {
            bt_loan_type_group.setVisibility(View.VISIBLE);
        }
        final LoanCalMonthRepayAdapter adapter = new LoanCalMonthRepayAdapter(this, loanCalResult);
        mothRepays.setAdapter(adapter);
        final List<AdapterDataList> ls = loanCalResult.getAdapterDataList();
        // Logs the row count through the core debug helper.
        CorePreferences.DEBUG("ls.size:" + ls.size());
        adapter.addAll(ls);
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows a month-by-month repayment table for a loan result passed in through the intent. initData
 * reads that result and fills the list through a LoanCalMonthRepayAdapter built from
 * getAdapterDataList. For a MIX loan it also shows a radio group. Each selection changes the loan
 * type on the same result object and rebuilds the list, so the table switches between business,
 * found and combined rows. initData uses the views found in initView, so initView must run first.
 */
package com.jalrarix.library.ui.tools;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;

import java.util.List;

public class LoanCalResultDetalListActivity extends BaseCommonActivity {
    /**
     * Intent extra key. The value must be a serialized LoanCalResultMethodTwo or a subclass,
     * because initData casts it to that type.
     */
    public static final String INTENT_NAME_TO_LIST      = "LoanCalResult";
    private LoanCalResultMethodTwo loanCalResult;
    private ListView               mothRepays;
    private RadioGroup bt_loan_type_group;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.loan_cal_detail_list_result_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        final LoanCalResultDetalListActivity me = this;
        HeadNavigateViewNew head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                me.finish();
            }
        });
        bt_loan_type_group = (RadioGroup) findViewById(R.id.bt_loan_type_group);
        ((RadioButton) bt_loan_type_group.getChildAt(0)).setChecked(true);
        mothRepays = (ListView) findViewById(R.id.mothRepays);
        bt_loan_type_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Ids map to loan types: bt_business to BUSINESS, bt_found to FOUND, and any other
                // id to MIX. The change is made on the shared result, so getAdapterDataList below
                // reads the chosen set of lists.
                if (i == R.id.bt_business) {
                    loanCalResult.setLoanType(LoanCalActivity.LoanType.BUSINESS);
                } else if (i == R.id.bt_found) {
                    loanCalResult.setLoanType(LoanCalActivity.LoanType.FOUND);
                } else {
                    loanCalResult.setLoanType(LoanCalActivity.LoanType.MIX);
                }
                // Each selection builds a new adapter that replaces the one already on the list.
                LoanCalMonthRepayAdapter loanCalMonthRepayAdapter = new LoanCalMonthRepayAdapter(LoanCalResultDetalListActivity.this, loanCalResult);
                mothRepays.setAdapter(loanCalMonthRepayAdapter);
                List<AdapterDataList> ls = loanCalResult.getAdapterDataList();

                loanCalMonthRepayAdapter.clear();
                loanCalMonthRepayAdapter.addAll(ls);
                loanCalMonthRepayAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        // If the extra is missing, loanCalResult is null and the getLoanType call below fails.
        loanCalResult = (LoanCalResultMethodTwo) getIntent().getSerializableExtra(INTENT_NAME_TO_LIST);
        // Only a MIX result makes the radio group visible; for other types the group keeps the
        // visibility set by the layout.
        if (loanCalResult.getLoanType() == LoanCalActivity.LoanType.MIX) {
            bt_loan_type_group.setVisibility(View.VISIBLE);
        }
        LoanCalMonthRepayAdapter loanCalMonthRepayAdapter = new LoanCalMonthRepayAdapter(this, loanCalResult);
        mothRepays.setAdapter(loanCalMonthRepayAdapter);
        List<AdapterDataList> ls = loanCalResult.getAdapterDataList();
        CorePreferences.DEBUG("ls.size:" + ls.size());
        loanCalMonthRepayAdapter.addAll(ls);
        loanCalMonthRepayAdapter.notifyDataSetChanged();
    }

    
}

/*
 * Binds one row of the repayment schedule per AdapterDataList entry: period, principal, interest,
 * total payment and remaining balance. The total column depends on the loan type read from the
 * LoanCalResultMethodTwo given at construction. A business loan shows the business payment, a
 * found loan shows the found payment, and any other type shows their sum. Each row's views are
 * cached in a ViewHolder on the row's tag, so recycled rows skip the lookups.
 */
package com.jalrarix.library.ui.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.util.MathUtil;

/**
 * 贷款计算结果页还款计划表的信息
 */
public class LoanCalMonthRepayAdapter extends BaseListAdapter<AdapterDataList> {

    private Context context;
    /**
     * The result is only consulted for its loan type, once per bound row.
     */
    private LoanCalResultMethodTwo result;

    public LoanCalMonthRepayAdapter(Context context, LoanCalResultMethodTwo result) {
        super(context);
        this.context = context;
        this.result = result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        // A new row is inflated and its views are looked up only when there is no row to recycle.
        // Recycled rows get their holder back from the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_loan_cal_method_two_result, null);
            h = new ViewHolder();
            h.tvMonth = (TextView) convertView.findViewById(R.id.tvMonth);
            h.tvMonthRepayPupil = (TextView) convertView.findViewById(R.id.tvMonthRepayPupil);
            h.tvMonthRepayAccrual = (TextView) convertView.findViewById(R.id.tvMonthRepayAccrual);
            h.tvMonthRepayAll = (TextView) convertView.findViewById(R.id.tvMonthRepayAll);
            h.tvMonthRepayRest = (TextView) convertView.findViewById(R.id.tvMonthRepayRest);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        AdapterDataList adapterDataList = getItem(position);

        // The period column is filled from the entry's loan time through the cal_result_times
        // format.
        h.tvMonth.setText(context.getResources().getString(R.string.cal_result_times, adapterDataList.getLoantime()));
        // Principal, interest and remaining balance are read the same way in all three branches.
        // Only the total column changes with the loan type.
        if (result.getLoanType() == LoanCalActivity.LoanType.BUSINESS) {
            h.tvMonthRepayAll.setText(context.getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(adapterDataList.getMonthRepayBusiness())));
            h.tvMonthRepayPupil.setText(context.getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(adapterDataList.getMonthRepayBenJin())));
            h.tvMonthRepayAccrual.setText(context.getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(adapterDataList.getMonthRepaysAccrual())));
            // Math.abs drops any minus sign on the remaining balance, so a remainder of -0.01
            // shows as 0.01.
            h.tvMonthRepayRest.setText(context.getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(Math.abs(adapterDataList.getMonthRepayRest()))));

        } else if (result.getLoanType() == LoanCalActivity.LoanType.FOUND) {
            h.tvMonthRepayAll.setText(context.getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(adapterDataList.getMonthRepayFound())));
            h.tvMonthRepayPupil.setText(context.getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(adapterDataList.getMonthRepayBenJin())));
            h.tvMonthRepayAccrual.setText(context.getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(adapterDataList.getMonthRepaysAccrual())));
            h.tvMonthRepayRest.setText(context.getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(Math.abs(adapterDataList.getMonthRepayRest()))));

        } else {
            // For a combined loan, the total is the business and found payments added before
            // formatting.
            h.tvMonthRepayAll.setText(context.getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(adapterDataList.getMonthRepayBusiness() + adapterDataList.getMonthRepayFound())));
            h.tvMonthRepayPupil.setText(context.getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(adapterDataList.getMonthRepayBenJin())));
            h.tvMonthRepayAccrual.setText(context.getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(adapterDataList.getMonthRepaysAccrual())));
            h.tvMonthRepayRest.setText(context.getResources().getString(R.string.cal_result_money, MathUtil.d2StrWith2Dec(Math.abs(adapterDataList.getMonthRepayRest()))));
        }
        return convertView;
    }


    /**
     * Holds the five text views of one row, so that rebinding a recycled row needs no findViewById
     * calls.
     */
    private class ViewHolder {
        TextView tvMonth;
        TextView tvMonthRepayPupil;
        TextView tvMonthRepayAccrual;
        TextView tvMonthRepayAll;
        TextView tvMonthRepayRest;
    }

}

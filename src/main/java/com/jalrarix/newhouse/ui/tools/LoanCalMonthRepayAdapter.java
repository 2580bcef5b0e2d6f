/*
 * Turns each AdapterDataList row into one list item showing the month label, total payment,
 * principal, interest and remaining balance. Which payment feeds the total column depends on the
 * loan type of the result given to the constructor: business, fund, or the sum of both for any
 * other type. Principal, interest and remaining balance come from the same row getters in all
 * three cases. The detail list activity changes that loan type and installs a new adapter to
 * switch views.
 */
package com.jalrarix.newhouse.ui.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.util.MathUtil;

public class LoanCalMonthRepayAdapter extends BaseListAdapter<AdapterDataList> {

    private Context context;
    /**
     * Only its loan type is read, once per getView call, to pick the total-payment source.
     */
    private LoanCalResultMethodTwo result;

    public LoanCalMonthRepayAdapter(Context context, LoanCalResultMethodTwo result) {
        super(context);
        this.context = context;
        this.result = result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only when a
        // row is first inflated. This works only because every inflated row gets its holder set as
        // its tag.
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the item root's layout parameters are not
            // resolved against the ListView.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_loan_cal_method_two_result, null);
            holder = new ViewHolder();

            holder.tvMonth = (TextView) convertView.findViewById(R.id.tvMonth);
            holder.tvMonthRepayPupil = (TextView) convertView.findViewById(R.id.tvMonthRepayPupil);
            holder.tvMonthRepayAccrual = (TextView) convertView.findViewById(R.id.tvMonthRepayAccrual);
            holder.tvMonthRepayAll = (TextView) convertView.findViewById(R.id.tvMonthRepayAll);
            holder.tvMonthRepayRest = (TextView) convertView.findViewById(R.id.tvMonthRepayRest);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AdapterDataList data = getItem(position);

        // The month label is built from the cal_result_times template with the row's getLoantime
        // value.
        holder.tvMonth.setText(context.getResources().getString(R.string.cal_result_times, data.getLoantime()));
        if (result.getLoanType() == LoanCalActivity.LoanType.BUSINESS) {
            holder.tvMonthRepayAll.setText(context.getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(data.getMonthRepayBusiness())));
            holder.tvMonthRepayPupil.setText(context.getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(data.getMonthRepayBenJin())));
            holder.tvMonthRepayAccrual.setText(context.getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(data.getMonthRepaysAccrual())));
            // Math.abs drops the sign of the remaining balance, so -12.5 and 12.5 display the
            // same.
            holder.tvMonthRepayRest.setText(context.getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(Math.abs(data.getMonthRepayRest()))));
        } else if (result.getLoanType() == LoanCalActivity.LoanType.FOUND) {
            holder.tvMonthRepayAll.setText(context.getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(data.getMonthRepayFound())));
            holder.tvMonthRepayPupil.setText(context.getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(data.getMonthRepayBenJin())));
            holder.tvMonthRepayAccrual.setText(context.getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(data.getMonthRepaysAccrual())));
            holder.tvMonthRepayRest.setText(context.getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(Math.abs(data.getMonthRepayRest()))));
        } else {
            // Any loan type other than BUSINESS or FOUND shows the month's business and fund
            // payments added together, e.g. 3000.00 + 1500.00 shows 4500.00.
            holder.tvMonthRepayAll.setText(context.getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(data.getMonthRepayBusiness() + data.getMonthRepayFound())));
            holder.tvMonthRepayPupil.setText(context.getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(data.getMonthRepayBenJin())));
            holder.tvMonthRepayAccrual.setText(context.getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(data.getMonthRepaysAccrual())));
            holder.tvMonthRepayRest.setText(context.getResources().getString(R.string.cal_result_money,
                    MathUtil.d2StrWith2Dec(Math.abs(data.getMonthRepayRest()))));
        }
        return convertView;
    }


    /**
     * Holds one row's five text views so that recycled rows skip the lookups.
     */
    private class ViewHolder {
        TextView tvMonth, tvMonthRepayPupil, tvMonthRepayAccrual, tvMonthRepayAll, tvMonthRepayRest;
    }

}

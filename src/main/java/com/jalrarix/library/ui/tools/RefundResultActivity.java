/*
 * Shows the outcome of an early loan repayment under two repayment modes and lets the user switch
 * between them. initData takes the RebundResult from loan_result and the request map from
 * loan_url, draws the first mode, and wires the mode tabs, the detail link and a help popup.
 * invalidateView fills the figures from result entry 0 or 1 and records that index in
 * payModeIndex. The detail link passes payModeIndex on as pay_mode, so LoanDetailActivity opens on
 * the same mode.
 */
package com.jalrarix.library.ui.tools;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ActivityRefundResultBinding;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.gallerypick.utils.UIUtils;
import com.jalrarix.newhouse.model.RebundResult;
import com.jalrarix.newhouse.model.RefoundDetail;

import java.util.HashMap;

public class RefundResultActivity extends BaseCompatActivity {

    /**
     * These values match the payModeIndex values 0 and 1 set in invalidateView.
     */
    public static final int PLUS_INTEREST=0;
    public static final int FIXED_BASE=1;

    /**
     * LoanDetailActivity reads from_type, loan_url and pay_mode under the same strings.
     */
    public static final String FROM_TYPE="from_type";
    public static final String LOAN_TYPE="loan_type";
    public static final String LOAN_URL="loan_url";
    public static final String LOAN_RESULT="loan_result";
    public static final String PAY_MODE="pay_mode";
    /**
     * 0 for the interest tab and 1 for the capital tab. It also serves as the index into
     * result.getData().
     */
    private int payModeIndex;
    private ActivityRefundResultBinding binding;
    private PopupWindow helpPop;
    private RebundResult result;
    @Override
    protected void preparedCreate(@Nullable Bundle savedInstanceState) {
       binding= DataBindingUtil.setContentView(this,R.layout.activity_refund_result);
       StatusBarUtil.setStatusBarColorWithPaddingTop(this,Color.WHITE);
    }

    @Override
    protected void initData() {
        binding.headView.getBtn_left().setOnClickListener(v -> {finish();});
        Intent intent=getIntent();
        if (intent!=null){
            // invalidateView reads this right away. loan_result must hold a result whose data has
            // entry 0, and entry 1 as well once the capital tab is tapped.
            result=(RebundResult) intent.getSerializableExtra(LOAN_RESULT);
            binding.refundType.averageInterest.setSelected(true);
            invalidateView(binding.refundType.averageInterest);
            HashMap<String,Object> hashMap=(HashMap<String, Object>) intent.getSerializableExtra(LOAN_URL);
            Log.e("liu", "response.result()" + hashMap);
            View.OnClickListener onClickListener=v -> invalidateView(v);
            binding.refundType.averageInterest.setOnClickListener(onClickListener);
            binding.refundType.averageCapital.setOnClickListener(onClickListener);
            // A null or empty map leaves the header with no click action.
            if (hashMap!=null&&hashMap.size()>0){
                if ("1".equals(hashMap.get("prepaymethod"))) {//当为等额还款时  不能点击跳转查看详情
                    binding.arrayPic.setVisibility(View.GONE);
                } else {
                    // payModeIndex is read at tap time, so the detail screen opens on whichever
                    // tab is selected then. from_type "refound" is what makes LoanDetailActivity
                    // request its rows.
                    binding.topLay.setOnClickListener(v -> {
                        if (hashMap != null && hashMap.size() > 0) {
                            Intent intent1 = new Intent(this, LoanDetailActivity.class);
                            intent1.putExtra(LOAN_URL, hashMap);
                            intent1.putExtra(FROM_TYPE, "refound");
                            intent1.putExtra(PAY_MODE,payModeIndex);
                            startActivity(intent1);
                        }
                    });
                }
            }
            // params is the window attribute object shared by both lambdas. Showing the help popup
            // dims the window to alpha 0.5, and any dismissal restores 1.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The dismiss lambda refers to helpPop, which is already assigned by the time a click
            // can happen.
            helpPop = UIUtils.helpPop(this, v -> {helpPop.dismiss();});
            helpPop.setOnDismissListener(() -> {params.alpha = 1f;getWindow().setAttributes(params);});
            binding.needHelp.setOnClickListener(v -> {params.alpha = 0.5f;getWindow().setAttributes(params);helpPop.showAtLocation(binding.getRoot(), Gravity.CENTER,0,0);});

        }
    }

    /**
     * Dispatches on the view id, and any other view does nothing. Both branches fill the same
     * fields from their own entry. They differ in the label text and the refundPlus line, which
     * only the capital mode shows.
     */
    private void invalidateView(View v) {
        if (v.getId()== R.id.average_interest){//等额本息
            payModeIndex=0;
            RefoundDetail refoundDetail = result.getData().get(0).getData();
            binding.refundType.averageInterest.setSelected(true);
            binding.refundType.averageCapital.setSelected(false);
            if (refoundDetail != null) {
                binding.refundFirstMoney.setText(refoundDetail.getOncepayloan() + "");
                binding.refundPlus.setVisibility(View.GONE);
                binding.saveInterest.setText(refoundDetail.getSaveinterest() + "");
                binding.newLastPayMonth.setText(refoundDetail.getNewlastpaymonth() + "");
                binding.oldMonthPay.setText(refoundDetail.getOldmonthpay() + "");
                binding.oldLastPayMonth.setText(refoundDetail.getOldlastpaymonth() + "");
                binding.oldPayLoan.setText(refoundDetail.getOldpayloan() + "");
                binding.oldPayInterest.setText(refoundDetail.getOldpayinterest() + "");
                binding.totalInterest.setText("原月还款额（元）");
                //等额还款 新月还款额 有正常的数值
                if (!TextUtils.isEmpty(refoundDetail.getNewmonthpay())&&Double.parseDouble(refoundDetail.getNewmonthpay()) >= 0) {
                    // Reached only for non-empty text that parses to zero or more. Non-empty text
                    // that is not a number makes Double.parseDouble throw NumberFormatException.
                    binding.refundNextMoney.setVisibility(View.VISIBLE);
                    binding.refundNext.setVisibility(View.VISIBLE);
                    binding.refundPlus.setVisibility(View.GONE);
                    binding.refundNextMoney.setText(refoundDetail.getNewmonthpay() + "");
                } else {
                    binding.refundNextMoney.setVisibility(View.GONE);
                    binding.refundNext.setVisibility(View.GONE);
                }
            }
        }else if (v.getId()==R.id.average_capital){//等额本金
            payModeIndex=1;
            RefoundDetail refoundDetail = result.getData().get(1).getData();
            binding.refundType.averageInterest.setSelected(false);
            binding.refundType.averageCapital.setSelected(true);
            if (refoundDetail != null) {
                binding.refundFirstMoney.setText(refoundDetail.getOncepayloan() + "");
                binding.saveInterest.setText(refoundDetail.getSaveinterest() + "");
                binding.newLastPayMonth.setText(refoundDetail.getNewlastpaymonth() + "");
                binding.oldMonthPay.setText(refoundDetail.getOldmonthpay() + "");
                binding.oldLastPayMonth.setText(refoundDetail.getOldlastpaymonth() + "");
                binding.oldPayLoan.setText(refoundDetail.getOldpayloan() + "");
                binding.oldPayInterest.setText(refoundDetail.getOldpayinterest() + "");
                // First-month label for the capital mode, where the interest mode shows a monthly
                // label.
                binding.totalInterest.setText("原首月还款额（元）");
                if (!TextUtils.isEmpty(refoundDetail.getNewmonthpay())&&Double.parseDouble(refoundDetail.getNewmonthpay()) >= 0) {
                    binding.refundNextMoney.setVisibility(View.VISIBLE);
                    binding.refundNext.setVisibility(View.VISIBLE);
                    binding.refundPlus.setVisibility(View.VISIBLE);
                    binding.refundNextMoney.setText(refoundDetail.getNewmonthpay() + "");
                    if (TextUtils.isEmpty(refoundDetail.getMonthlydecline())) {
                        // An empty decline still shows the line, filled with 0.
                        binding.refundPlus.setText(String.format(getString(R.string.month_plus_per), "0"));
                    } else {
                        binding.refundPlus.setText(String.format(getString(R.string.month_plus_per), refoundDetail.getMonthlydecline() + ""));
                    }
                } else {
                    binding.refundNextMoney.setVisibility(View.GONE);
                    binding.refundNext.setVisibility(View.GONE);
                    binding.refundPlus.setVisibility(View.GONE);
                }
            }
        }
    }
}

/*
 * Collects loan and early-repayment inputs, keeps the displayed annual rate in step with the
 * chosen term, loan type and first-payment month, and sends the inputs to a remote calculator
 * whose result opens in RefundResultActivity. initView wires the controls. The term popup and the
 * loan-type radio change rateKey and loanType, and then call switchLoanRate. The first-payment
 * date picker also calls switchLoanRate. switchLoanRate scans the configured rate history to set
 * originalRateExtra and curRate. LoanRatesActivity can override the rate, returning a base rate
 * and multiplier through onActivityResult. On calculate, getParamMap validates the fields and
 * builds the request map, and a null map stops the request.
 */
package com.jalrarix.library.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ActivityAdvanceRefundBinding;
import com.jalrarix.library.type.FoundTools;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.tools.adapter.TimeRangeAdapter;
import com.jalrarix.library.ui.tools.util.ConfigProfile;
import com.jalrarix.library.ui.tools.util.DatePickerPopWin;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.gallerypick.utils.UIUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.AtomicConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AdvanceRefundActivity extends BaseCompatActivity {
    private ActivityAdvanceRefundBinding binding;

    //商贷利率 类型
    private String rateKey = "yearoverfive";


    /**
     * Built once in initView and reused for every term selection; its dismiss listener restores
     * full window opacity.
     */
    private PopupWindow popupWindow;

    // 当前利率和利率倍数
    private float curRate;
    /**
     * Rate before the multiplier is applied; 0 means nothing has been recorded yet, which the rate
     * click handler treats as a cue to copy curRate into it.
     */
    private float originalRateExtra;
    /**
     * Multiplier on originalRateExtra; at exactly 1, switchLoanRate uses the base rate unrounded.
     */
    private float curMulti = 1.0f;


    //贷款时间段
    private int yearRange = 20;
    /**
     * getParamMap parses yearRange back from the digits before the first 年, so this text must
     * start with the year count, e.g. 20年（240期） gives 20.
     */
    private String timeRange = "20年（240期）";
    //贷款类型 1 商业贷款  2 公积金贷款
    private int loanType = 1;

    //首次还款日期
    private int year;
    /**
     * Zero-based like Calendar.MONTH; the picker callback shows the one-based value and then
     * stores it minus one.
     */
    private int month;
    private int day;

    //计划提前日期
    private int yearFianl;
    /**
     * Zero-based like month; it is set from the second picker and is used for validation and for
     * prepaydate.
     */
    private int monthFianl;


    /**
     * 比较两个日期,后面的时间不晚于前面的时间则返回true
     *
     * @param date1 前面的时间
     * @param date2 后面的时间
     */
    public static boolean compareDate(String date1, String date2) {
        boolean flag = false;
        // Both strings must look like year + 年 + month + 月, e.g. 2020年5月; if either fails to
        // parse, the ParseException is swallowed and false is returned. Equal months count as not
        // later: compareDate("2020年5月", "2020年5月") and compareDate("2020年5月", "2020年3月") are both
        // true.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月");
        try {
            if (sdf.parse(date2).getTime() <= sdf.parse(date1).getTime()) {
                flag = true;
            }
        } catch (ParseException e) {
        }
        return flag;
    }


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_advance_refund);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);


        FoundTools.AHEAD_LOAN_CALCULATOR.updateTime();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());

        // The initial text matches the defaults yearRange 20 and timeRange.
        binding.tvUserBusinessLoanYear.setText("20年(240期)");

        TimeRangeAdapter adapter = new TimeRangeAdapter();
        // The list is loaded once here for loanType 1, since loanType has not changed yet; a later
        // loan-type switch re-reads the same config only to pick the rate key.
        adapter.set(ConfigProfile.getInstance(this).getLoanYears(2, loanType));
        adapter.setmOnItemClickListener(v -> {
            popupWindow.dismiss();
            Object tag = v.getTag();
            if (tag != null) {
                // Each row's tag is the Config_2 it was built from; a null tag ignores the tap
                // apart from closing the popup.
                AtomicConfig.Config_2 c_2 = (AtomicConfig.Config_2) tag;

                this.rateKey = c_2.getRatekey();
                this.timeRange = c_2.getName();
                // The loan-type handler later reads the loan-years list at yearRange - 1, so this
                // index is used as a one-based position in that list.
                this.yearRange = c_2.getIndex();
                adapter.notifyItem(yearRange);
                binding.tvUserBusinessLoanYear.setText(c_2.getName());

                // The new rateKey can select a different rate table, so the rate is looked up
                // again.
                switchLoanRate();

            }
        });

        adapter.setSelIndex(yearRange);

        popupWindow = UIUtils.listSelectPop(this, 293, 428, "贷款期限", adapter);

        // One LayoutParams object is shared by the show and dismiss paths: the click dims the
        // window to 0.5 alpha, and the dismiss listener sets it back to 1.0.
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        popupWindow.setOnDismissListener(() -> {
            attributes.alpha = 1.0f;
            getWindow().setAttributes(attributes);

        });

        binding.tvUserBusinessLoanYear.setOnClickListener(v -> {
            attributes.alpha = 0.5f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(attributes);
            popupWindow.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);

        });


        binding.tvUserBusinessLoanRate.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("rate_key", rateKey);

            // When no base rate is recorded, or no multiplier is in effect, the displayed rate
            // becomes the base, so the rate screen opens on what the user sees.
            if (originalRateExtra == 0 || curMulti == 1) {
                originalRateExtra = curRate;
            }

            bundle.putFloat("cur_rate", originalRateExtra);
            bundle.putFloat("cur_multi", curMulti);
            bundle.putInt("loan_type", loanType);
            bundle.putInt("rate_type", 2);
            bundle.putInt("from_type", 10003);

            Intent intent = new Intent(AdvanceRefundActivity.this, LoanRatesActivity.class);
            intent.putExtras(bundle);
            // The chosen rate returns through onActivityResult under request code 10001.
            startActivityForResult(intent, 10001);
        });

        binding.radioRepayAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each radio sets the other to the opposite state; CompoundButton fires a listener
            // only when the state actually changes, so the pair settles after one round.
            binding.radioRepaySome.setChecked(!isChecked);
        });

        binding.radioRepaySome.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.radioRepayAll.setChecked(!isChecked);

            // Partial repayment shows the repayment-way row and enables the amount field; full
            // repayment hides the row and greys out the field.
            if (isChecked) {
                binding.rlDealWay.setVisibility(View.VISIBLE);
                binding.repayNum.setEnabled(true);
                binding.repayNum.setTextColor(Color.parseColor("#000000"));
                binding.repayNumUnit.setTextColor(Color.parseColor("#000000"));
            } else {
                binding.rlDealWay.setVisibility(View.GONE);
                binding.repayNum.setEnabled(false);
                binding.repayNum.setTextColor(Color.parseColor("#99a0b3"));
                binding.repayNumUnit.setTextColor(Color.parseColor("#99a0b3"));
            }
        });

        binding.radioBusiness.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                loanType = 1;

            } else {
                loanType = 2;
            }

            // The rate key is re-read from the loan-years list of the new loan type at the current
            // term position, because rate keys come from that per-type list.
            rateKey = ConfigProfile.getInstance(this).getLoanYears(2, loanType).get(yearRange - 1).getRatekey();

            switchLoanRate();
        });

        // Both the first-payment date and the planned prepayment date start at the current month.
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        yearFianl = year;
        monthFianl = month;

        // Displayed months are one-based while the fields stay zero-based.
        binding.tvDate.setText("" + year + "年" + (month + 1) + "月");
        binding.tvDateFinal.setText("" + year + "年" + (month + 1) + "月");

        binding.tvDate.setOnClickListener(v -> {

            DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(this, (year, month, dayOfMonth, dateDesc) -> {
                AdvanceRefundActivity.this.year = year;
                AdvanceRefundActivity.this.month = month;

                // The picker reports a one-based month, as the dateChose argument also assumes:
                // picking March gives 3, which is shown as 3月 and stored as 2.
                binding.tvDate.setText("" + this.year + "年" + this.month + "月");
                this.month = this.month - 1;

                // The rate lookup depends on the first-payment month, so it is repeated here; the
                // planned-date picker below does not trigger it.
                switchLoanRate();
            })
                    .textConfirm("确定") //text of confirm button
                    .textCancel("取消") //text of cancel button
                    .btnTextSize(16) // button text size
                    .viewTextSize(25) // pick view text size
                    .colorCancel(Color.parseColor("#999999")) //color of cancel button
                    .colorConfirm(Color.parseColor("#ff7300")) //color of confirm button
                    .minYear(1990) //min year in loop
                    .maxYear(2550) // max year in loop
                    .showYearMonth(true) // year and month only
                    .dateChose(AdvanceRefundActivity.this.year + "-" + (AdvanceRefundActivity.this.month + 1) + "-" + "01") // date chose when init popwindow
                    .build();
            pickerPopWin.showPopWin(this);

        });

        binding.tvDateFinal.setOnClickListener(v -> {

            DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(this, (year, month, dayOfMonth, dateDesc) -> {
                AdvanceRefundActivity.this.yearFianl = year;
                AdvanceRefundActivity.this.monthFianl = month;
                binding.tvDateFinal.setText("" + AdvanceRefundActivity.this.yearFianl + "年" + AdvanceRefundActivity.this.monthFianl + "月");
                // The picker value is shown first and only then converted to zero-based, the same
                // as for the first-payment date.
                AdvanceRefundActivity.this.monthFianl--;
            })
                    .textConfirm("确定") //text of confirm button
                    .textCancel("取消") //text of cancel button
                    .btnTextSize(16) // button text size
                    .viewTextSize(25) // pick view text size
                    .colorCancel(Color.parseColor("#999999")) //color of cancel button
                    .colorConfirm(Color.parseColor("#ff7300")) //color of confirm button
                    .minYear(1990) //min year in loop
                    .maxYear(2550) // max year in loop
                    .showYearMonth(true) // year and month only
                    .dateChose(AdvanceRefundActivity.this.yearFianl + "-" + (AdvanceRefundActivity.this.monthFianl + 1) + "-" + "01") // date chose when init popwindow
                    .build();
            pickerPopWin.showPopWin(this);

        });

        // The filter decides on the whole existing text, not the caret position. For example, with
        // 12.34 present any further key is rejected; with 123456 and no point, a digit is rejected
        // but a point is still accepted.
        binding.repayNum.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {

                    //允许输入的字符
                    if ("1234567890.".contains(source)) {
                        //说明要字符串中已包含“.”
                        if (dest.toString().indexOf(".") > -1) {

                            // 获取目标文本
                            String[] nums = dest.toString().split("\\.");
                            // Two digits already after the point: block further input.
                            if (nums.length == 2 && nums[1].length() == 2) {
                                return "";
                            }

                            // "5." splits to one element and is accepted; a lone "." splits to
                            // none and falls through to rejection.
                            if (nums.length > 0) {
                                return source;
                            }

                        } else {
                            // The first point is accepted regardless of length, so decimals can
                            // follow a six-digit whole part.
                            if (".".equals(source)) {
                                return source;
                            } else {
                                // 小于6位数
                                if (dest.length() < 6)
                                    return source;
                                else
                                    return "";
                            }
                        }
                    }
                    // Inserted text that is not a contiguous piece of the allowed characters, for
                    // example a pasted "21", is dropped.
                    return "";
                }
        });

        // Runs after the date fields are set, because the rate lookup reads year and month.
        switchLoanRate();

        binding.btnCalculate.setOnClickListener(v -> {
            // A null map means validation already showed a toast.
            final HashMap<String, String> paramMap = getParamMap();

            if (paramMap == null) {
                return;
            }

            RetrofitSingleton
                    .create(BaseUrlService.class)
                    .getCalcResult(paramMap)
                    .compose(RxAndroidUtils.asyncAndDialog(this))
                    .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                    .subscribe(result -> {

                        if (result != null) {
                            // A result code of 1 is treated as success; any other code shows the
                            // server's message.
                            if (result.getResult() == 1) {

                                Bundle bundle = new Bundle();
                                // The first two data entries are read, and a missing
                                // newlastpaymonth is filled with the planned prepayment month in
                                // one-based form.
                                if (result.getData().get(0).getData().getNewlastpaymonth() == null)
                                    result.getData().get(0).getData().setNewlastpaymonth(yearFianl + "年" + (monthFianl + 1) + "月");

                                if (result.getData().get(1).getData().getNewlastpaymonth() == null)
                                    result.getData().get(1).getData().setNewlastpaymonth(yearFianl + "年" + (monthFianl + 1) + "月");
                                bundle.putSerializable("loan_result", result);
                                // The request map travels with the result so the next screen
                                // receives the same inputs.
                                bundle.putSerializable("loan_url", paramMap);

                                Intent intent = new Intent(AdvanceRefundActivity.this, RefundResultActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                showToast(result.getMsg());
                            }

                        } else {
                            showToast("计算失败");
                        }
                    });
        });


    }

    /**
     * Checks run in a fixed order: loan amount, then the prepayment amount in partial mode, then
     * date order. The first failure shows a toast and returns null; otherwise the string map for
     * the calculator request is built.
     */
    private HashMap<String, String> getParamMap() {
        //贷款类型
        final String loan_type = binding.radioBusiness.isChecked() ? "1" : "2";

        final String loanVal = binding.etUserBusinessMoney.getText().toString();
        if (checkVal(loanVal)) {
            showToast("请输入贷款金额");
            return null;
        }

        final String prepayNumVal = binding.repayNum.getText().toString();

        if (binding.radioRepaySome.isChecked()) {
            if (checkVal(prepayNumVal)) {
                showToast("请输入提前还款金额");
                return null;
            }

            // The prepayment amount may have decimals, but the loan amount is parsed as a whole
            // number.
            if (Float.parseFloat(prepayNumVal) > Integer.parseInt(loanVal)) {
                showToast("提前还款金额已大于贷款剩余金额");
                return null;
            }
        }

        // Rejects a planned date that is not after the first payment, including the same month.
        // Both sides pass zero-based months; a lenient SimpleDateFormat reads month 0 as December
        // of the prior year, so the ordering still holds.
        if (compareDate(year + "年" + month + "月", yearFianl + "年" + monthFianl + "月")) {
            showToast("第一次还款期需在预计提前还款时间前面哦");
            return null;
        }

        yearRange = Integer.parseInt(timeRange.substring(0, timeRange.indexOf("年")));

        //还款方式 1=全部提前还款，2=部分提前还款
        final String prepay_method = binding.radioRepayAll.isChecked() ? "1" : "2";

        //每次提前还款的方式 1=每月还款额变少，2=每月还款日变少
        String prepay_type = binding.radioWayOne.isChecked() ? "1" : "2";

        final HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("loantype", loan_type);//1=商业，2=公积金
        paramMap.put("loan", loanVal);//贷款额度
        paramMap.put("year", "" + yearRange);// 贷款年限
        // Months are zero-padded into yyyyMM: a first payment in March 2024 (month 2) gives
        // 202403, and October (month 9) gives 202410.
        if (month + 1 < 10) {
            paramMap.put("begindate", year + "0" + (month + 1));//首次还款日期
        } else {
            paramMap.put("begindate", year + "" + (month + 1));//首次还款日期
        }


        // The float's string form is sent, e.g. 4.9 becomes "4.9".
        paramMap.put("rates", curRate + ""); // 计算器利率
        paramMap.put("multiple", curMulti + ""); // 计算器利率倍数
        if (monthFianl + 1 < 10) {
            paramMap.put("prepaydate", yearFianl + "0" + (monthFianl + 1));  // 计划提前还款时间
        } else {
            paramMap.put("prepaydate", yearFianl + "" + (monthFianl + 1));  // 计划提前还款时间
        }

        paramMap.put("prepaymethod", prepay_method);// 还款方式：1=全部提前还款，2=部分提前还款
        // prepaynum is sent only for partial repayment.
        if (binding.radioRepaySome.isChecked()) {
            paramMap.put("prepaynum", prepayNumVal);   // 提前还款金额
        }

        paramMap.put("prepaytype", prepay_type);  // 每次提前还款的方式：1=每月还款额变少，2=每月还款日变少

        return paramMap;
    }


    /**
     * Chooses the rate list for rateKey and loanType, finds the rate in force at the first-payment
     * month and shows it. An unknown key, an empty list or a null first entry returns without
     * touching curRate or the label.
     */
    public void switchLoanRate() {

        List<AtomicConfig.Config_1> config1s = null;
        if ("yearone".equals(rateKey)) {
            config1s = ConfigProfile.getInstance(this).getLoanRate(2, loanType).getYearone();
        } else if ("yearfive".equals(rateKey)) {
            config1s = ConfigProfile.getInstance(this).getLoanRate(2, loanType).getYearfive();
        } else if ("yearoverfive".equals(rateKey)) {
            config1s = ConfigProfile.getInstance(this).getLoanRate(2, loanType).getYearoverfive();
        } else if ("yearthree".equals(rateKey)) {
            config1s = ConfigProfile.getInstance(this).getLoanRate(2, loanType).getYearthree();
        }


        if (config1s == null || config1s.isEmpty()) {

            return;
        }

        if (config1s.get(0) == null) {
            return;
        }


        // The list is reversed in place for the scan and reversed back at the end, so the list
        // from the config ends in its original order.
        Collections.reverse(config1s);

        for (int i = 0; i < config1s.size(); i++) {
            // Datetime is expected as "yyyy/M…". The month is compared one-based, matching the
            // source.
            String[] split = config1s.get(i).getDatetime().split("/");

            // For every entry dated no later than the first-payment month, the rate is
            // overwritten, so the last such entry in reversed order wins. For example, first
            // payment March 2024 gives 2024年3月, and an entry dated 2023/8 qualifies.
            if (compareDate(year + "年" + (month + 1) + "月", split[0] + "年" + split[1] + "月")) {
                originalRateExtra = config1s.get(i).getData();
                // A multiplier other than 1 rounds to two decimals: 4.9 × 1.1 × 100 = 539, giving
                // 5.39.
                curRate = curMulti == 1 ? originalRateExtra : (float) Math.round(originalRateExtra * curMulti * 100) / 100;
            }
        }


        // If no entry qualified, curRate keeps its previous value, which starts at 0.
        binding.tvUserBusinessLoanRate.setText(curRate + "%");

        Collections.reverse(config1s);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the rate screen with data is applied; a missing cur_rate
        // extra yields 0 and a missing cur_multi yields 1.
        if (requestCode == 10001 && resultCode == RESULT_OK && data != null) {
            originalRateExtra = data.getFloatExtra("cur_rate", 0.0f);
            curMulti = data.getFloatExtra("cur_multi", 1.0f);

            // Unlike switchLoanRate, this rounds to two decimals even when the multiplier is 1.
            curRate = (float) Math.round(originalRateExtra * curMulti * 1 * 100) / 100;
            binding.tvUserBusinessLoanRate.setText(curRate + "%");
        }
    }

    /**
     * Returns true for input that must be rejected: empty text, or a value that parses to zero
     * such as "0.00".
     */
    public boolean checkVal(String val) {
        boolean isError = false;
        if (TextUtils.isEmpty(val) || Float.parseFloat((val.trim())) == 0) {
            isError = true;
        }

        return isError;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down events are checked, and the event is always passed on, so taps still
        // reach their views after the keyboard closes.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding; other focused views or no focus return
        // false. The bounds use strict comparisons, so a touch exactly on the edge counts as
        // outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    private void hideSoftInput(IBinder token) {
        // A view with no window token is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

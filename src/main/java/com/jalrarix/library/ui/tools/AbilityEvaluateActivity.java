/*
 * Runs a home-buying ability estimate. The user enters a down payment, a monthly repayment and a
 * desired area, and picks a loan term from a popup list. On calculate, validateInput parses the
 * three fields into member fields, which are copied into paramMap and posted to the
 * qualityEvaluate service. A successful reply fills the result panel; any other reply hides it and
 * shows a message. A touch outside the focused input field closes the soft keyboard.
 */
package com.jalrarix.library.ui.tools;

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
import com.jalrarix.library.databinding.ActivityAbilityEvaluateBinding;
import com.jalrarix.library.type.FoundTools;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.tools.adapter.TimeRangeAdapter;
import com.jalrarix.library.ui.tools.util.ConfigProfile;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.gallerypick.utils.UIUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.AtomicConfig;

import java.util.HashMap;
import java.util.Map;

public class AbilityEvaluateActivity extends BaseCompatActivity {
    /**
     * Loan type passed to ConfigProfile to choose which term list fills the popup.
     */
    public static final int LOAN_BUSINESS = 1;//商业贷款

    /**
     * timeRange is only display text. yearRange is what the request sends as "year" and what marks
     * the selected popup entry.
     */
    private String timeRange = "20年（240期）";  //选择的期限
    private int yearRange = 20; //选择的期限

    //首付             面积                     每月还贷支出
    private float SfMoney, area, moneyPer;

    private PopupWindow timeRangePop;

    private ActivityAbilityEvaluateBinding binding;

    /**
     * Reused for every request and cleared before each fill.
     */
    private Map<String, Object> paramMap;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ability_evaluate);
        paramMap = new HashMap<>();
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        FoundTools.COMPETENT_ASSESSMENT.updateTime();
    }

    @Override
    protected void initView() {
        binding.headView.getBtn_left().setOnClickListener(view -> finish());

        //自定义输入
        binding.etHouseArea.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // Accepts only digits and a dot; pasted text passes only if it appears as a run inside
            // this string. With "12.3" already in the field, a further "4" is accepted, then a "5"
            // is refused because two decimals exist. While there is no dot, input stops once the
            // field holds five characters, but a dot may still be added.
            String str = "1234567890.";

            if (str.contains(source)) {
                //已输入小数点
                if (dest.toString().indexOf(".") > -1) {
                    String[] split = dest.toString().split("\\.");

                    if (split.length == 2 && split[1].length() == 2) {//限制小数点后2位
                        return "";
                    } else if (split.length > 0) {
                        return source;
                    }
                } else {
                    if (".".equals(source) || dest.length() < 5) {//限制长度
                        return source;
                    }
                }
            }

            return "";
        }});

        binding.etLoanPeriod.setText(timeRange);
        TimeRangeAdapter adapter = new TimeRangeAdapter();
        // The popup lists the terms ConfigProfile returns for the commercial loan type.
        adapter.set(ConfigProfile.getInstance(this).getLoanYears(LOAN_BUSINESS, 1));
        adapter.setmOnItemClickListener(view -> {
            // Dismissing fires the dismiss listener set below, which restores full window
            // brightness.
            timeRangePop.dismiss();
            Object obj = view.getTag();
            if (obj != null) {
                AtomicConfig.Config_2 yearRate = (AtomicConfig.Config_2) obj;
                timeRange = yearRate.getName();
                yearRange = yearRate.getIndex();
                // yearRange doubles as the adapter's selection index, so the picked entry's index
                // both highlights it and is sent as the year parameter.
                adapter.notifyItem(yearRange);
                binding.etLoanPeriod.setText(yearRate.getName());
            }
        });

        adapter.setSelIndex(yearRange);
        timeRangePop = UIUtils.listSelectPop(this, 293, 428, "贷款期限", adapter);

        // The show and dismiss handlers share this one attributes object: showing dims the window
        // to half alpha and dismissing restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        timeRangePop.setOnDismissListener(() -> {
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
        });
        binding.etLoanPeriod.setOnClickListener(view -> {
            lp.alpha = 0.5f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
            timeRangePop.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
        });

        binding.btnCalculate.setOnClickListener(view -> {
            if (validateInput()) {
                // validateInput has just stored the parsed values in the fields, so they are read
                // only after it returns true. The map is cleared first so no earlier keys remain.
                paramMap.clear();
                paramMap.put("downpayment", SfMoney);
                paramMap.put("monthpay", moneyPer);
                paramMap.put("year", yearRange);
                paramMap.put("area", area);

                RetrofitSingleton.create(BaseUrlService.class)
                        .qualityEvaluate(paramMap)
                        .compose(RxAndroidUtils.asyncAndDialog(AbilityEvaluateActivity.this))
                        .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                        .subscribe(root -> {
                            // Only a result code of 1 with data counts as success. Otherwise the
                            // result panel is hidden and the server message, or a default text, is
                            // shown.
                            if (root != null && root.getResult() == 1 && root.getData() != null) {
                                invalidateView(root.getData());
                            } else {
                                binding.llResultLay.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(root.getMsg())) {
                                    showToast(root.getMsg());
                                } else {
                                    showToast("购房能力评估失败");
                                }
                            }
                        });
            }
        });
    }

    /**
     * Checks the inputs in screen order and stops at the first failure with a toast. As it goes,
     * it stores each parsed value in SfMoney, moneyPer and area. Zero counts as missing for every
     * field, so "0" or "0.00" in the down-payment box is refused.
     */
    private boolean validateInput() {
        String SfMoney_s = binding.etDownPaymentMoney.getText().toString();

        if (TextUtils.isEmpty(SfMoney_s)) {
            showToast("请输入首付金额");
            return false;
        } else {
            SfMoney = Float.parseFloat(SfMoney_s);

            if (SfMoney == 0) {
                showToast("请输入首付金额");

                return false;
            }
        }
        String moneyPer_s = binding.etRepayPerMonth.getText().toString();

        if (TextUtils.isEmpty(moneyPer_s)) {
            showToast("请输入每月还贷支出");
            return false;
        } else {
            moneyPer = Float.parseFloat(moneyPer_s);

            if (moneyPer == 0) {
                showToast("请输入每月还贷支出");

                return false;
            }
        }

        String houseArea_str = binding.etHouseArea.getText().toString();

        // A literal "0" or a lone "." is rejected before parsing. Values like "0.0" are caught by
        // the zero check after parsing.
        if (TextUtils.isEmpty(houseArea_str) || "0".equals(houseArea_str) || ".".equals(houseArea_str)) {
            showToast("请输入期望购房面积");

            return false;
        }

        area = Float.parseFloat(houseArea_str);

        if (area == 0) {
            showToast("请输入期望购房面积");

            return false;
        }

        // yearRange starts at 20 and changes only when a popup entry is picked, so this check
        // catches an entry whose index is below 1.
        if (yearRange < 1) {
            showToast("请选择期望贷款年限");

            return false;
        }

        return true;
    }

    /**
     * Shows the result panel and fills in the total price, area and unit price; the last two go
     * through format strings from resources.
     */
    private void invalidateView(AtomicConfig.Config_5 qualityEvaluate) {
        binding.llResultLay.setVisibility(View.VISIBLE);
        binding.tvGrossMoney.setText(qualityEvaluate.getTotalprice() + "");
        binding.tvArea.setText(String.format(getString(R.string.eva_area_text), qualityEvaluate.getArea() + ""));
        binding.tvUnitPrice.setText(String.format(getString(R.string.eva_unitprice_text), qualityEvaluate.getPrice() + ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup if it is still showing and drops the reference.
        if (timeRangePop != null) {
            timeRangePop.dismiss();
            timeRangePop = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, so the keyboard hides as a tap starts
        // outside the focused field. The event is then passed on unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 判定是否需要隐藏
    private boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            // The field's bounds are taken in window coordinates and compared with the touch
            // point. The comparisons are strict, so a touch exactly on an edge counts as outside.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    // 隐藏软键盘
    private void hideSoftInput(IBinder token) {
        // A view detached from its window has a null token, and the call is then skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Nothing is loaded up front; data is fetched only when calculate is pressed.
     */
    @Override
    protected void initData() {

    }
}

/*
 * Bottom sheet dialog for picking a budget range with a two-thumb range seek bar. The range
 * listener rounds each thumb value up to the next multiple of 100 and stores it in minPrice and
 * maxPrice. show() redraws the label and sets the bar from those fields, and the confirm button
 * passes them to the listener before dismissing. A maximum of 10000 is shown as "不限" (no limit).
 * setPrice must be called before show() to preset the range.
 */
package com.jalrarix.publish.lookroommate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.DialogBudgetBinding;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

public class BudgetDialog extends Dialog {

    private DialogBudgetBinding binding;
    private OnConfirmClickListener onConfirmClickListener;
    private int minPrice = 0;
    /**
     * 10000 doubles as the marker for "no limit" in the label, both in the listener and in show().
     */
    private int maxPrice = 10000;

    public BudgetDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        init();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public void setPrice(int minPrice, int maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_budget, null, false);
        setContentView(binding.getRoot());

        binding.rsbBudget.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The float values are truncated first, so 99.9 becomes 99 and then rounds up to
                // 100.
                minPrice = (int) leftValue;
                maxPrice = (int) rightValue;

                minPrice = (int) recalculate(minPrice);
                maxPrice = (int) recalculate(maxPrice);
                // Produces text such as "1500-3000元", or "0-不限" when the right thumb sits at
                // 10000.
                binding.tvBudget.setText(String.format("%s-%s",minPrice,maxPrice == 10000 ? "不限" : maxPrice + "元"));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        binding.tvConfirm.setOnClickListener(v -> {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.confirm(minPrice,maxPrice);
            }
            // Dismisses even when no listener was set, so the chosen range is then dropped.
            dismiss();
        });

        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Rounds up to the next multiple of 100: 1450 has remainder 50 and becomes 1500, while 1500
     * stays as it is.
     */
    private float recalculate(int data) {
        int mod = data % 100;
        if (mod != 0) {
            return data + (100 - mod);
        }
        return data;
    }

    @Override
    public void show() {
        binding.tvBudget.setText(String.format("%s-%s",minPrice,maxPrice == 10000 ? "不限" : maxPrice + "元"));
        binding.rsbBudget.setProgress(minPrice, maxPrice);
        super.show();
    }

    public interface OnConfirmClickListener {
        void confirm(int minPrice, int maxPrice);
    }
}

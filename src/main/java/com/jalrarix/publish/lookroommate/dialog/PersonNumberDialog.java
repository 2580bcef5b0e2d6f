/*
 * A bottom-anchored, full-width dialog for choosing how many people will live in a room, from one
 * to four. The selected count lives in `number`. Callers may preset it with `setNumber` before
 * `show`, because `show` rebuilds the wheel and positions it from that field. Scrolling the wheel
 * overwrites `number`. Pressing confirm passes the current value to the listener, if one is set,
 * and then always dismisses the dialog.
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
import com.jalrarix.publish.databinding.DialogPersonNumberBinding;

import io.reactivex.Observable;

import java.util.List;

/**
 * 选择入住人数的对话框
 */

public class PersonNumberDialog extends Dialog {

    private DialogPersonNumberBinding binding;

    /**
     * Default count when the caller never calls `setNumber`. The wheel selection listener also
     * writes this field.
     */
    private int                       number               = 1;
    private OnConfirmClickListener    onConfirmClickListener;

    public PersonNumberDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        init();
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    private void init() {
        // Inflated with a null parent, so the dialog's size comes from the `setLayout` call on the
        // window further down.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_person_number, null, false);
        setContentView(binding.getRoot());
        binding.tvConfirm.setOnClickListener(view -> {
            if (onConfirmClickListener != null)
                onConfirmClickListener.confirm(number);
            dismiss();
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        updateWheel(number);
        super.show();
    }

    /**
     * Builds the values 1 to 4 and their display labels, "1人" through "4人". Position i of the
     * label list corresponds to position i of `datas`, so the listener can map a selected position
     * back to its integer.
     */
    private void updateWheel(int number) {
        List<Integer> datas = Observable.just(1, 2, 3, 4)
                .toList()
                .blockingGet();
        List<String> datas2 = Observable.fromIterable(datas)
                .map(integer -> String.valueOf(integer) + "人")
                .toList()
                .blockingGet();
        binding.pickerNumber.setOnItemSelectedListener((picker, data, position) -> {
            this.number = datas.get(position);
        });
        binding.pickerNumber.setData(datas2);
        // Positions the wheel on the label that matches `number`, for example number 3 gives index
        // 2, which shows "3人".
        binding.pickerNumber.setSelectedItemPosition(datas.indexOf(number));
    }

    public interface OnConfirmClickListener {
        void confirm(int number);
    }

}

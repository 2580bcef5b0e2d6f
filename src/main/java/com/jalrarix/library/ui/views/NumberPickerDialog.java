/*
 * A bottom-sheet dialog with hour and minute NumberPickers that reports the chosen interval to a
 * NumberSelectListener. showPickerDialog shows it, and show() triggers onCreate, which finds the
 * pickers. setNumber must therefore run only after that, or it hits null pickers. The hour and
 * minute fields mirror the pickers, and they are what the confirm check and the listener read.
 * Confirm refuses an interval of zero and keeps the dialog open, while cancel simply dismisses it.
 */
package com.jalrarix.library.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.jalrarix.library.R;

public class NumberPickerDialog extends Dialog implements View.OnClickListener {
    private int hour;
    private int minute;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    /**
     * Kept so the zero-interval toast can be shown.
     */
    private Context mContext;
    private NumberSelectListener valueListener;

    public NumberPickerDialog(Context context) {
        super(context, R.style.BottomDialogTheme_DatePicker);
        mContext = context;
    }

    public static NumberPickerDialog showPickerDialog(Context context) {
        NumberPickerDialog dialog = new NumberPickerDialog(context);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_number_picker);
        Window window = getWindow();
        if (window != null) {
            // Clicks on the decor view reach onClick but match neither button id, so they are
            // ignored.
            window.getDecorView().setOnClickListener(this);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
        }
        findViewById(R.id.picker_cancel).setOnClickListener(this);
        findViewById(R.id.picker_confirm).setOnClickListener(this);
        hourPicker = findViewById(R.id.hour_picker);
        // hour and minute are updated through these listeners, which fire on user scrolling
        // and not on setValue, so they are also assigned wherever setValue is called.
        hourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            hour = newVal;
        });
        hourPicker.setMaxValue(24);
        hourPicker.setMinValue(0);
        hourPicker.setValue(24);
        hour = hourPicker.getValue();
        minutePicker = findViewById(R.id.minute_picker);
        minutePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            minute = newVal;
        });
        minutePicker.setMaxValue(60);
        minutePicker.setMinValue(0);
        minutePicker.setValue(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.picker_cancel) {
            dismiss();
        } else if (v.getId() == R.id.picker_confirm) {
            // The check uses the fields, which follow the pickers' values.
            if (hour == 0 && minute == 0) {
                // The toast uses the application context. The dialog stays open, so the user can
                // change the values and confirm again.
                Toast.makeText(mContext.getApplicationContext(), "时间间隔必须大于0", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is closed before the listener receives the values.
                dismiss();
                if (null != valueListener) {
                    valueListener.onSelectValue(hour,minute);
                }
            }
        }
    }

    public NumberPickerDialog setValueSelectListener(NumberSelectListener listener) {
        valueListener = listener;
        return this;
    }

    /**
     * A negative argument leaves that picker and its field unchanged, so setNumber(-1, 30) changes
     * only the minutes. Reading back getValue() stores the value the picker actually accepted,
     * which can differ from the argument when the argument lies outside the picker's range.
     */
    public NumberPickerDialog setNumber(int hour, int minute) {
        if (hour >= 0) {//负数则不设置值
            hourPicker.setValue(hour);
            this.hour = hourPicker.getValue();
        }
        if (minute >= 0) {//负数则不设置值
            minutePicker.setValue(minute);
            this.minute = minutePicker.getValue();
        }
        return this;
    }

    /**
     * Receives the confirmed hour and minute, which are never both zero, because onClick only
     * calls it when at least one is non-zero.
     */
    public interface NumberSelectListener {
        void onSelectValue(int hour, int minute);
    }
}

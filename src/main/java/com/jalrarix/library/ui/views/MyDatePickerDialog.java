/*
 * Shows a full-width dialog pinned to the bottom of the screen, holding a wheel date picker with
 * Cancel and OK buttons. The static showPickerDialog creates the dialog and shows it.
 * Dialog.show() runs onCreate, so the picker exists afterwards and setDate can be chained; calling
 * setDate before show would find datePicker still null. On OK the dialog closes and the registered
 * listener, if any, receives the picker's current date. Cancel only closes the dialog.
 */
package com.jalrarix.library.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.jalrarix.library.R;

import java.util.Calendar;

public class MyDatePickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Set through the chaining setter. When no listener is registered, OK only dismisses the
     * dialog.
     */
    private WheelDatePicker.OnDateSelectedListener onDateSelectedListener;

    private WheelDatePicker datePicker;

    public MyDatePickerDialog(Context context) {
        super(context, R.style.BottomDialogTheme_DatePicker);
    }

    public static MyDatePickerDialog showPickerDialog(Activity activity) {
        MyDatePickerDialog dialog = new MyDatePickerDialog(activity);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_date_picker);
        Window window = getWindow();
        if (window != null) {
            // Clicks on the decor view reach onClick but match neither button id, so they do
            // nothing.
            window.getDecorView().setOnClickListener(this);
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Full width, content height and bottom gravity together make the dialog a sheet along
            // the screen's bottom edge.
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
        }
        findViewById(R.id.m_cancle).setOnClickListener(this);
        findViewById(R.id.m_ok).setOnClickListener(this);
        datePicker = findViewById(R.id.m_data_picker);
        datePicker.setVisibleItemCount(7);
        // Cyclic wheels wrap around, so scrolling past the last item continues from the first.
        datePicker.setCyclic(true);
        datePicker.setCurved(true);
        datePicker.setItemTextColor(Color.BLACK);
        datePicker.setAtmospheric(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_cancle) {
            dismiss();
        } else if (v.getId() == R.id.m_ok) {
            // The listener runs after dismiss, but it still reads the picker, so it gets the date
            // the wheels held when OK was tapped.
            dismiss();
            if (onDateSelectedListener != null) {
                onDateSelectedListener.onDateSelected(datePicker, datePicker.getCurrentDate());
            }
        }
    }

    public MyDatePickerDialog setOnDateSelectedListener(WheelDatePicker.OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
        return this;
    }

    /**
     * A year of 0 means today: all three arguments are replaced with the current date, so the
     * month and day passed in are ignored. Calendar's month is zero-based and is shifted by one;
     * for example, Calendar.MONTH 2 gives month 3. This must run after show(), because datePicker
     * is assigned in onCreate.
     */
    public MyDatePickerDialog setDate(int year, int month, int day) {
        if (year == 0) {
            year = Calendar.getInstance().get(Calendar.YEAR);
            month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            day = Calendar.getInstance().get(Calendar.DATE);
        }
        datePicker.setYear(year);
        datePicker.setMonth(month);
        datePicker.setSelectedDay(day);
        return this;
    }
}

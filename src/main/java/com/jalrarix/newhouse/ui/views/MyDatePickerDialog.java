/*
 * A full-screen-styled dialog that holds a DatePicker with cancel and confirm buttons. Its views
 * exist only after onCreate() runs, which happens during show(). setDate() therefore works on the
 * dialog returned by showPickerDialog() but not on one that has never been shown. Confirm closes
 * the dialog first and then passes the picked date to the optional listener.
 */
package com.jalrarix.newhouse.ui.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.jalrarix.newhouse.R;

public class MyDatePickerDialog extends Dialog implements View.OnClickListener {

    private DatePickerDialog.OnDateSetListener dateSetListener;
    private DatePicker datePicker;

    public MyDatePickerDialog(Context context) {
        super(context, R.style.date_picker_dialog);
    }

    /**
     * The dialog comes back already shown, so setDate() and setOnDateSetListener() can be chained
     * on it.
     */
    public static MyDatePickerDialog showPickerDialog(Activity activity) {
        MyDatePickerDialog dialog = new MyDatePickerDialog(activity);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_date_picker);
        findViewById(R.id.picker_cancel).setOnClickListener(this);
        findViewById(R.id.picker_confirm).setOnClickListener(this);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        // setCalendarViewShown() exists from API 11, which is why the call is guarded.
        if (Build.VERSION.SDK_INT >= 11)
            datePicker.setCalendarViewShown(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.picker_cancel:
                dismiss();
                break;
            case R.id.picker_confirm:
                // The month passed on is the picker's zero-based value, unchanged. Without a
                // listener, confirm just closes the dialog.
                dismiss();
                if (dateSetListener != null) {
                    dateSetListener.onDateSet(datePicker, datePicker.getYear(),
                            datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                break;
        }
    }

    public MyDatePickerDialog setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        this.dateSetListener = listener;
        return this;
    }

    public MyDatePickerDialog setDate(int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, as DatePicker.updateDate() expects, and datePicker is null
        // until onCreate() has run.
        datePicker.updateDate(year, monthOfYear, dayOfMonth);
        return this;
    }

}

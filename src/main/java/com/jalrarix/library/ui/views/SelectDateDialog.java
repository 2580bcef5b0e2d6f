/*
 * Dialog holding a DatePicker that starts day days after today and limits picks to a window from
 * that start date up to three months later. checkDate checks each change, snaps an out-of-range
 * pick back and rejects it. Accepted picks are stored as a "year/month/day" string and as epoch
 * seconds. OK hands both to the listener and computes them from the picker if no change was ever
 * accepted.
 */
package com.jalrarix.library.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.jalrarix.library.R;

import java.util.Calendar;

public class SelectDateDialog extends Dialog {
    private Context mContext;
    private DatePicker datePicker;
    private String dateStr;
    private long dateTime;//时间戳 秒
    private SelectDateListener dateListener;
    /**
     * Number of days ahead of today for both the initial date and the earliest allowed date.
     * onCreate reads it, so setDay must be called before the dialog is shown.
     */
    private int day = 1;

    public SelectDateDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDateListener(SelectDateListener listener) {
        this.dateListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_date_layout);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);

        datePicker = (DatePicker) findViewById(R.id.datepicker);

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, day);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        // This local shadows the field for the rest of onCreate; checkDate reads the field through
        // this.day.
        int day = c.get(Calendar.DAY_OF_MONTH);

        datePicker.init(year, month, day,
                new DatePicker.OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view,
                                              int year, int monthOfYear, int dayOfMonth) {
                        if (!checkDate(year, monthOfYear, dayOfMonth)) {
                            return;
                        }
                        // The picker's month is zero-based, so one is added: a picker month of 0
                        // is written as 1.
                        dateStr = year + "/"
                                + (monthOfYear + 1) + "/"
                                + dayOfMonth;
                        // Only year, month and day are set, so the timestamp keeps the current
                        // time of day and the default time zone.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        dateTime = calendar.getTimeInMillis() / 1000;
                    }
                });

        findViewById(R.id.ok).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dateListener != null) {
                            // With no accepted change dateStr is still null, so both values come
                            // from the picker's current date.
                            if (dateStr == null) {
                                initDateStr();
                            }
                            dateListener.selectedDate(dateStr, dateTime);
                        }
                        dismiss();
                    }
                });
        findViewById(R.id.cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
    }

    private void initDateStr() {
        dateStr = datePicker.getYear() + "/"
                + (datePicker.getMonth() + 1) + "/"
                + datePicker.getDayOfMonth();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, datePicker.getYear());
        calendar.set(Calendar.MONTH, datePicker.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());

        dateTime = calendar.getTimeInMillis() / 1000;
    }


    private boolean checkDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, this.day);
        int limitYear = calendar.get(Calendar.YEAR);
        int limitMonth = calendar.get(Calendar.MONTH);
        int limitDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Example: with day 1, if tomorrow is the 11th of a month, the window runs to the 11th
        // three months later. Picking the 5th of tomorrow's month snaps the day to the 11th and
        // returns false. Picking past the window snaps to the day before its end and shows a
        // toast.
        if (isBeyond3Month(calendar, year, month, day)) {
            // Only the component that is too early is raised: an earlier year is replaced while
            // the picked month and day are kept.
            if (year < limitYear) {
                datePicker.updateDate(limitYear, month, day);
                return false;
            } else if (year == limitYear) {
                if (month < limitMonth) {
                    datePicker.updateDate(year, limitMonth, day);
                    return false;
                } else if (month == limitMonth) {
                    if (day < limitDay) {
                        datePicker.updateDate(year, month, limitDay);
                        return false;
                    }
                }
            }
            // Returns true when no component check moved the picker.
            return true;
        } else {
            // calendar now holds the upper end, because isBeyond3Month added three months to it;
            // one day back gives the last date set on the picker.
            calendar.add(Calendar.DATE, -1);
            datePicker.updateDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            Toast.makeText(mContext, "超出3个月期限", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * @param toDate 当前应该展示的日期，会被加上3个月
     * @param year   当前设置的日期
     * @return 设置的日期是否仍在3个月的期限之内
     */
    public boolean isBeyond3Month(Calendar toDate, int year, int month, int day) {
        // Changes the caller's calendar in place; checkDate relies on this to read the upper limit
        // afterwards.
        toDate.add(Calendar.MONTH, 3);
        Calendar now = Calendar.getInstance();
        now.set(Calendar.YEAR, year);
        now.set(Calendar.MONTH, month);
        now.set(Calendar.DAY_OF_MONTH, day);

        // Each Calendar keeps the time of day at which it was created, so a pick equal to the
        // limit is compared by milliseconds.
        return toDate.getTimeInMillis() > now.getTimeInMillis();
    }


    public interface SelectDateListener {
        /**
         * dateStr is year/month/day with a one-based month, and dateTime is seconds since the
         * epoch.
         */
        void selectedDate(String dateStr, long dateTime);
    }
}

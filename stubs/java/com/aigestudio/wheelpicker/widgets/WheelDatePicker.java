// Stand-in for WheelPicker's date picker (cn.aigestudio.wheelpicker:WheelPicker, which no registry
// serves): three wheels for year, month and day side by side; the day wheel follows the length of the
// chosen month.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Three equal-width wheels show the year, month and day. Picking a year or month by touch rebuilds
 * the day list for that month and keeps the chosen day where it fits, so day 31 becomes 29 on
 * moving to February 2024. Each touch selection then hands the listener the whole date, built from
 * the three wheel positions.
 */
public class WheelDatePicker extends LinearLayout {
    private static final int YEAR_START = 1900;
    private static final int YEAR_END = 2100;

    private final WheelPicker mYearPicker;
    private final WheelPicker mMonthPicker;
    private final WheelPicker mDayPicker;
    private OnDateSelectedListener mListener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mYearPicker = new WheelPicker(context);
        mMonthPicker = new WheelPicker(context);
        mDayPicker = new WheelPicker(context);
        List<Integer> years = new ArrayList<>();
        for (int y = YEAR_START; y <= YEAR_END; y++) {
            years.add(y);
        }
        List<Integer> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(m);
        }
        mYearPicker.setData(years);
        mMonthPicker.setData(months);
        for (WheelPicker picker : new WheelPicker[]{mYearPicker, mMonthPicker, mDayPicker}) {
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            picker.setOnItemSelectedListener((p, data, position) -> {
                if (p != mDayPicker) {
                    updateDays();
                }
                if (mListener != null) {
                    mListener.onDateSelected(this, getCurrentDate());
                }
            });
        }
        Calendar now = Calendar.getInstance();
        setYear(now.get(Calendar.YEAR));
        setMonth(now.get(Calendar.MONTH) + 1);
        setSelectedDay(now.get(Calendar.DAY_OF_MONTH));
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getCurrentYear(), getCurrentMonth() - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = mDayPicker.getData().isEmpty() ? 1 : mDayPicker.getCurrentItemPosition() + 1;
        List<Integer> days = new ArrayList<>();
        for (int d = 1; d <= max; d++) {
            days.add(d);
        }
        mDayPicker.setData(days);
        mDayPicker.setSelectedItemPosition(Math.min(day, max) - 1);
    }

    public void setYear(int year) {
        mYearPicker.setSelectedItemPosition(Math.max(YEAR_START, Math.min(YEAR_END, year)) - YEAR_START);
        updateDays();
    }

    public void setMonth(int month) {
        mMonthPicker.setSelectedItemPosition(Math.max(1, Math.min(12, month)) - 1);
        updateDays();
    }

    public void setSelectedDay(int day) {
        mDayPicker.setSelectedItemPosition(day - 1);
    }

    public int getCurrentYear() {
        return YEAR_START + mYearPicker.getCurrentItemPosition();
    }

    public int getCurrentMonth() {
        return mMonthPicker.getCurrentItemPosition() + 1;
    }

    public int getCurrentDay() {
        return mDayPicker.getCurrentItemPosition() + 1;
    }

    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getCurrentYear(), getCurrentMonth() - 1, getCurrentDay());
        return calendar.getTime();
    }

    public void setVisibleItemCount(int count) {
        for (WheelPicker picker : new WheelPicker[]{mYearPicker, mMonthPicker, mDayPicker}) {
            picker.setVisibleItemCount(count);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelPicker picker : new WheelPicker[]{mYearPicker, mMonthPicker, mDayPicker}) {
            picker.setCyclic(cyclic);
        }
    }

    public void setCurved(boolean curved) {
        for (WheelPicker picker : new WheelPicker[]{mYearPicker, mMonthPicker, mDayPicker}) {
            picker.setCurved(curved);
        }
    }

    public void setAtmospheric(boolean atmospheric) {
        for (WheelPicker picker : new WheelPicker[]{mYearPicker, mMonthPicker, mDayPicker}) {
            picker.setAtmospheric(atmospheric);
        }
    }

    public void setItemTextColor(int color) {
        for (WheelPicker picker : new WheelPicker[]{mYearPicker, mMonthPicker, mDayPicker}) {
            picker.setItemTextColor(color);
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }
}

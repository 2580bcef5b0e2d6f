/*
 * Bottom sheet dialog with year, month and day wheels that keeps the picked date in dateString as
 * "yyyy/M/d" text. show() falls back to today's date when none was set, then updateWheel fills the
 * wheels and selects the entries that match that text. Each wheel selection rebuilds the day wheel
 * for the chosen month's length and rewrites dateString. Confirm compares the chosen day with
 * today at midnight and passes the string to the listener only if it is not earlier; otherwise it
 * shows a toast and stays open.
 */
package com.jalrarix.publish.lookroommate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.aigestudio.wheelpicker.WheelPicker;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.publish.databinding.DialogDatePickerBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatePickerDialog extends Dialog {

    private DialogDatePickerBinding binding;
    /**
     * Filled once on first use and kept for later shows: 200 years starting at 1994, months 1 to
     * 12 and days 1 to 31, all with unit suffixes and no leading zeros.
     */
    private final List<String> LIST_YEAR = new ArrayList<>();
    private final List<String> LIST_MONTH = new ArrayList<>();
    private final List<String> LIST_DAY = new ArrayList<>();
    /**
     * updateWheel appends the three pickers again on every show, but only indexes 0, 1 and 2 are
     * read, and those always hold the year, month and day wheels.
     */
    private final List<WheelPicker> wheelList = new ArrayList<>();
    private WheelPicker.OnItemSelectedListener mOnItemSelectedListener;
    private OnConfirmClickListener onConfirmClickListener;
    /**
     * Shared state: set by setDateString, defaulted in show(), rewritten by the wheel listener and
     * read by the confirm button.
     */
    private String dateString;

    public DatePickerDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        init();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), com.jalrarix.publish.R.layout.dialog_date_picker, null, false);
        setContentView(binding.getRoot());
        binding.tvConfirm.setOnClickListener(v -> {
            // Parsing with this pattern also accepts one-digit months and days, so the "yyyy/M/d"
            // text written by the wheels parses.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            if (onConfirmClickListener != null) {
                long current = 0, selectTime = 0;
                try {
                    // Formatting and parsing today drops the time of day, so a date equal to today
                    // passes the check.
                    current = sdf.parse(sdf.format(new Date())).getTime();
                    selectTime = sdf.parse(dateString).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (selectTime >= current) {
                    onConfirmClickListener.confirm(dateString);
                    dismiss();
                } else {
                    ToastUtils.showShort("时间过早重新选择");
                }
            }
        });

        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void updateWheel(String date) {
        wheelList.add(binding.pickerYear);
        wheelList.add(binding.pickerMonth);
        wheelList.add(binding.pickerDay);

        // The date must have three "/"-separated parts; leading zeros are allowed and are stripped
        // below.
        String[] array = date.split("/");
        String year = array[0] + "年";
        String month = array[1] + "月";
        // The year, month and day lists are built without leading zeros, so "05月" must become "5月"
        // (and "05日" "5日") for indexOf to find it.
        if (month.startsWith("0")){
            month = month.substring(1);
        }
        String day = array[2] + "日";
        if (day.startsWith("0")){
            day = day.substring(1);
        }

        //        YEAR数据
        if (!CollectionUtil.hasData(LIST_YEAR)) {
            // A year outside this list makes indexOf return -1 in the setWheelData call.
            for (int i = 0; i < 200; i++) {
                LIST_YEAR.add((i + 1994) + "年");
            }
        }
//        MONTH数据
        if (!CollectionUtil.hasData(LIST_MONTH)) {
            for (int i = 0; i < 12; i++) {
                LIST_MONTH.add((i + 1) + "月");
            }
        }
        //        DAY数据
        if (!CollectionUtil.hasData(LIST_DAY)) {
            for (int i = 0; i < 31; i++) {
                LIST_DAY.add((i + 1) + "日");
            }
        }
        int daySize;
        try {
            // Falls back to 31 days when the year or month text is not a number.
            daySize = getMonthLastDay(Integer.parseInt(year.replace("年", "")), Integer.parseInt(month.replace("月", "")));
        } catch (Exception e) {
            daySize = 31;
        }
        // A view of the first daySize entries, e.g. 28 for a 28-day month, so the day lookup and
        // the wheel share one range.
        List<String> LIST_DAY_SPLIT = LIST_DAY.subList(0, daySize);
        // Any wheel change reads the year and month positions, sizes the day wheel to that month,
        // then rebuilds dateString from all three wheels.
        mOnItemSelectedListener = (picker, objects, position) -> {
            String tempYear = LIST_YEAR.get(wheelList.get(0).getCurrentItemPosition());
            String tempMonth = LIST_MONTH.get(wheelList.get(1).getCurrentItemPosition());
            int monthCount = getMonthLastDay(Integer.parseInt(tempYear.replace("年", "")), Integer.parseInt(tempMonth.replace("月", "")));
            List<String> monthDays = LIST_DAY.subList(0, monthCount);
            wheelList.get(2).setData(monthDays);

            int currentPosition = wheelList.get(2).getCurrentItemPosition();
            // Clamps the day to the new month: day 31 selected, then a 30-day month chosen, gives
            // position 30 on a 30-entry list, which becomes 29.
            if (currentPosition >= monthDays.size()) {
                currentPosition = monthDays.size() - 1;
            }
            wheelList.get(2).setSelectedItemPosition(currentPosition);

            String one = (String) wheelList.get(0).getData().get(wheelList.get(0).getCurrentItemPosition());
            String two = (String) wheelList.get(1).getData().get(wheelList.get(1).getCurrentItemPosition());
            String three = (String) wheelList.get(2).getData().get(wheelList.get(2).getCurrentItemPosition());

            // Swapping the suffixes for "/" yields the "yyyy/M/d" form without leading zeros.
            dateString = one.replace("年", "/") + two.replace("月", "/") + three.replace("日", "");

        };
        setWheelData(LIST_YEAR, LIST_YEAR.indexOf(year), LIST_MONTH, LIST_MONTH.indexOf(month), LIST_DAY_SPLIT, LIST_DAY_SPLIT.indexOf(day));
    }

    /**
     * 当前日期
     */
    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // No zero padding, matching the text the wheel listener writes.
        return year + "/" + month + "/" + day;
    }

    private static int getMonthLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Setting the day to 1 before the month stops a current day such as 31 from rolling a
        // shorter month forward before the maximum is read.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * A wheel with an empty list is hidden and its listener removed; the lists sent from
     * updateWheel all have data, so the first branch runs.
     */
    private void setWheelData(List<String> listYear, Integer indexYear, List<String> listMonth,
                              Integer indexMonth, List<String> listDay, Integer indexDay) {
        if (CollectionUtil.hasData(listYear)) {
            wheelList.get(0).setOnItemSelectedListener(mOnItemSelectedListener);
            wheelList.get(0).setData(listYear);
            wheelList.get(0).setSelectedItemPosition(indexYear);
            wheelList.get(0).setVisibility(View.VISIBLE);
        } else {
            wheelList.get(0).setOnItemSelectedListener(null);
            wheelList.get(0).setData(new ArrayList<>());
            wheelList.get(0).setVisibility(View.GONE);
        }

        if (CollectionUtil.hasData(listMonth)) {
            wheelList.get(1).setOnItemSelectedListener(mOnItemSelectedListener);
            wheelList.get(1).setData(listMonth);
            wheelList.get(1).setSelectedItemPosition(indexMonth);
            wheelList.get(1).setVisibility(View.VISIBLE);
        } else {
            wheelList.get(1).setOnItemSelectedListener(null);
            wheelList.get(1).setData(new ArrayList<>());
            wheelList.get(1).setVisibility(View.GONE);
        }

        if (CollectionUtil.hasData(listDay)) {
            wheelList.get(2).setOnItemSelectedListener(mOnItemSelectedListener);
            wheelList.get(2).setData(listDay);
            wheelList.get(2).setSelectedItemPosition(indexDay);
            wheelList.get(2).setVisibility(View.VISIBLE);
        } else {
            wheelList.get(2).setOnItemSelectedListener(null);
            wheelList.get(2).setData(new ArrayList<>());
            wheelList.get(2).setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        //        有传过来的值使用传过来的值没有的话使用当前时间
        if (TextUtils.isEmpty(dateString)) {
            dateString = getCurrentDate();
        }
        updateWheel(dateString);
        super.show();
    }

    public interface OnConfirmClickListener {
        void confirm(String date);
    }
}

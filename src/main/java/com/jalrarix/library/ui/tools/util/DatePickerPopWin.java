/*
 * Builds a bottom popup in code: a button bar above two or three NumberPicker wheels. It is
 * configured through Builder, whose build() checks the year range before calling the private
 * constructor. The constructor lays out the views, seeds the wheels from dateChose or today, and
 * wires the year and month wheels to updateDays so the day wheel's range always matches the shown
 * month. Confirm reads the wheels, calls the listener if one was given and dismisses; Cancel only
 * dismisses. Nothing appears until showPopWin anchors it to an activity's decor view.
 */
package com.jalrarix.library.ui.tools.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker that slides up from the bottom: year, month and (unless showYearMonth) day wheels
 * between minYear and maxYear, starting at dateChose ("yyyy-M-d"). Confirm hands the listener the
 * year, the month (1 to 12), the day and the date as "yyyy-MM-dd".
 */
public class DatePickerPopWin extends PopupWindow {

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    private DatePickerPopWin(Builder b) {
        super(b.context);
        Context context = b.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = button(context, b.textCancel, b.colorCancel, b.btnTextSize);
        Button confirm = button(context, b.textConfirm, b.colorConfirm, b.btnTextSize);
        View space = new View(context);
        bar.addView(cancel);
        // A zero-width view with weight 1 takes the spare width, pushing Cancel to the left edge
        // and Confirm to the right.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = picker(context, b.minYear, b.maxYear, b.viewTextSize);
        monthPicker = picker(context, 1, 12, b.viewTextSize);
        // The day wheel is always built, even in year-month mode, so updateDays and the start-date
        // code can use it without null checks; it is just not added to the layout.
        dayPicker = picker(context, 1, 31, b.viewTextSize);
        wheels.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (!b.showYearMonth) {
            wheels.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheels);

        Calendar start = Calendar.getInstance();
        if (b.dateChose != null) {
            // dateChose is split on '-': "2024-3" gives day 1, "2024-03-05" gives 5 March. A
            // missing month or a non-number throws inside the try before start.set runs, so start
            // keeps today.
            String[] parts = b.dateChose.split("-");
            try {
                start.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, parts.length > 2 ? Integer.parseInt(parts[2]) : 1);
            } catch (RuntimeException ignored) {
                // an unreadable date starts at today
            }
        }
        // The year is clamped into the wheel's range, e.g. 1850 with minYear 1900 becomes 1900;
        // the month wheel is 1-based while Calendar.MONTH is 0-based.
        yearPicker.setValue(Math.max(b.minYear, Math.min(b.maxYear, start.get(Calendar.YEAR))));
        monthPicker.setValue(start.get(Calendar.MONTH) + 1);
        // updateDays must run before the day is set, so the day wheel's maximum already fits the
        // chosen month.
        updateDays();
        // The day is capped again because clamping the year can change the month length: start
        // 2020-02-29 with maxYear 2019 shows February 2019, whose maximum is 28, so the day
        // becomes 28.
        dayPicker.setValue(Math.min(start.get(Calendar.DAY_OF_MONTH), dayPicker.getMaxValue()));
        // Only year and month changes can alter the number of days; when the maximum drops, e.g.
        // from 31 in March to 30 in April, NumberPicker pulls a larger selected day down to the
        // new maximum.
        NumberPicker.OnValueChangeListener onChange = (p, o, n) -> updateDays();
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);

        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            int year = yearPicker.getValue();
            int month = monthPicker.getValue();
            // In year-month mode the hidden day wheel is ignored and day 1 is reported.
            int day = b.showYearMonth ? 1 : dayPicker.getValue();
            if (b.listener != null) {
                // Locale.US keeps ASCII digits in the padded date, e.g. 2024, 3, 5 gives
                // "2024-03-05". With no listener the tap just dismisses.
                b.listener.onDatePickCompleted(year, month, day, String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
            }
            dismiss();
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Being focusable and outside-touchable with a background drawable lets Back or a tap
        // outside the popup dismiss it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private static Button button(Context context, String text, int color, int sizeSp) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private static NumberPicker picker(Context context, int min, int max, int textSizeSp) {
        NumberPicker picker = new NumberPicker(context);
        // NumberPicker.setTextSize exists only from API 29, so older systems keep the default
        // wheel text size; the value is converted from sp to pixels first.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics()));
        }
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Blocking descendant focus keeps the wheel's inner edit field from taking focus and
        // opening the keyboard, so values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // The first of the shown month is used so getActualMaximum returns that month's length,
        // e.g. 29 for February 2024 and 28 for February 2023.
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void showPopWin(Activity activity) {
        // Gravity.BOTTOM with zero offsets places the full-width popup at the bottom of the
        // activity's window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "确定";
        private String textCancel = "取消";
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");
        private int minYear = 1900;
        /**
         * The default upper year is next year, computed when the Builder is created.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private boolean showYearMonth;
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        /** The wheels' text size in sp (applied where the system picker allows it). */
        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder showYearMonth(boolean showYearMonth) {
            this.showYearMonth = showYearMonth;
            return this;
        }

        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public DatePickerPopWin build() {
            // An inverted range would give the year wheel a minimum above its maximum, so it is
            // rejected here before any view is built.
            if (minYear > maxYear) {
                throw new IllegalArgumentException("minYear must not be after maxYear");
            }
            return new DatePickerPopWin(this);
        }
    }
}

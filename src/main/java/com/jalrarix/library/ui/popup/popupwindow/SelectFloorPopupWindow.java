/*
 * Picks a floor or a floor range, plus a total floor count, from three wheels in a popup anchored
 * at the bottom. A radio group switches between single mode, which hides the to wheel, and range
 * mode. The fields from, to and total remember the choices, and initPickers rebuilds the wheel
 * lists from them whenever the mode or the from or to wheel changes. showAtBottom with three
 * strings seeds the fields, picks the mode and builds the lists, and OK reports the result to an
 * OnSelectFloorListener.
 */
package com.jalrarix.library.ui.popup.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.jalrarix.library.R;

import java.util.ArrayList;
import java.util.List;

public class SelectFloorPopupWindow extends PopupWindow {


    View rootView;
    WheelPicker fromPicker;
    WheelPicker toPicker;
    WheelPicker totalPicker;

    TextView mToPickerTip;
    RadioGroup mTypeGroup;

    /**
     * Remembered values that initPickers uses to bound the lists and restore positions; total
     * changes only through its own wheel or showAtBottom.
     */
    int from;
    int to;
    int total;

    OnSelectFloorListener onSelectFloorListener;

    public SelectFloorPopupWindow(Context context) {
        super(context);
        initView(context);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(70000000));
        setFocusable(true);
        getContentView().setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
    }

    private void initView(Context context) {

        rootView = View.inflate(context, R.layout.popwindow_selete_floor, null);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.findViewById(R.id.m_cancle).setOnClickListener(v -> dismiss());
        fromPicker = (WheelPicker) rootView.findViewById(R.id.m_from);
        toPicker = (WheelPicker) rootView.findViewById(R.id.m_to);
        totalPicker = (WheelPicker) rootView.findViewById(R.id.m_total);
        mTypeGroup = (RadioGroup) rootView.findViewById(R.id.m_floor_type);
        mToPickerTip = (TextView) rootView.findViewById(R.id.m_to_tip);
        addListener();

    }

    private void addListener() {
        rootView.findViewById(R.id.m_ok).setOnClickListener(v -> {
            if (onSelectFloorListener != null) {
                int to = 0;
                // The first radio child marks single mode, where to is reported as 0. from and
                // total are read straight from the wheels, not from the fields.
                if (!(((RadioButton) mTypeGroup.getChildAt(0)).isChecked())
                ) {
                    to = getSelectedValue(toPicker);
                }


                onSelectFloorListener.onSelectFloor(getSelectedValue(fromPicker), to, getSelectedValue(totalPicker));
            }
            dismiss();
        });


        mTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            mToPickerTip.setVisibility(checkedId == R.id.m_floor_single ? View.GONE : View.VISIBLE);
            toPicker.setVisibility(checkedId == R.id.m_floor_single ? View.GONE : View.VISIBLE);
            // Resets to before the lists are rebuilt: 0 in single mode, or one above from in range
            // mode.
            this.to = (checkedId == R.id.m_floor_single ? 0 : from + 1);

            initPickers();
        });

        fromPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // A new from shifts the lower bounds of the other wheels, so every list is rebuilt
                // around it.
                from = getSelectedValue(fromPicker);
                initPickers();
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        toPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                to = getSelectedValue(toPicker);
                initPickers();
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        totalPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // total bounds no other wheel, so only the field is updated.
                total = getSelectedValue(totalPicker);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The cast to int works because setPickData fills the wheels with Integer items.
     */
    private int getSelectedValue(WheelPicker wheelPicker) {
        return (int) wheelPicker.getData().get(wheelPicker.getCurrentItemPosition());
    }

    /**
     * Maps a value to its list index. A value missing from the list, or text that does not parse,
     * gives index 0, the first entry.
     */
    private int getPositionByValue(WheelPicker wheelPicker, String value) {

        try {

            Integer integer = Integer.parseInt(value);
            int index = wheelPicker.getData().indexOf(integer);

            return index == -1 ? 0 : index;

        } catch (Exception e) {

        }

        return 0;

    }

    /**
     * Builds the list from start to end inclusive, leaving out 0, then selects the first entry;
     * start -5 and end 99 gives -5 to -1 followed by 1 to 99.
     */
    private void setPickData(WheelPicker wheelPicker, int start, int end) {

        List<Integer> data = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            if (i != 0) {
                data.add(i);
            }
        }
        wheelPicker.setData(data);
        wheelPicker.setSelectedItemPosition(0);
    }

    private void setPickData(WheelPicker wheelPicker, int start) {
        setPickData(wheelPicker, start, 99);
    }

    private void initPickers() {
        // Single mode: from spans -5 to 99, and the total list starts at from, with total raised
        // to from when lower. Example: from 3 and total 1 give a total list of 3 to 99 with 3
        // selected.
        if (toPicker.getVisibility() == View.GONE) {

            setPickData(fromPicker, -5);

            fromPicker.setSelectedItemPosition(getPositionByValue(fromPicker, from + ""));

            setPickData(totalPicker, from);
            totalPicker.setSelectedItemPosition(getPositionByValue(totalPicker, String.valueOf(total >= from ? total : from)));

        } else {

            // Range mode caps from at 98 so the to list, starting at from+1, is never empty. With
            // from -1 the to list starts at 1 because 0 is left out.
            setPickData(fromPicker, -5, 98);
            fromPicker.setSelectedItemPosition(getPositionByValue(fromPicker, from + ""));

            setPickData(toPicker, from + 1);
            toPicker.setSelectedItemPosition(getPositionByValue(toPicker, String.valueOf(to > from ? to : from + 1)));


            // The total list starts at from+1 and targets total when it is at least to, else to.
            // Example: from 3, to 0 and total 1 select 4 on the to wheel, and total falls back to
            // the first entry, 4, because 1 is not in 4 to 99.
            setPickData(totalPicker, from + 1);
            totalPicker.setSelectedItemPosition(getPositionByValue(totalPicker, String.valueOf(total >= to ? total : to)));
        }

    }


    /**
     * Shows the wheels with whatever lists they last received, since this overload and the next do
     * not call initPickers.
     */
    public void showAtBottom(Activity activity) {
        showAtLocation((View) activity.getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT), Gravity.BOTTOM, 0, 0);
    }

    public void showAtBottom(Fragment fragment) {
        showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Text that does not parse falls back to from 1, to 0 and total 1; the parameter named type
     * feeds total.
     */
    public void showAtBottom(Fragment fragment, String current, String max, String type) {

        try {
            from = Integer.parseInt(current);
        } catch (Exception e) {
            from = 1;
        }
        try {
            to = Integer.parseInt(max);
        } catch (Exception e) {
            to = 0;
        }

        try {
            total = Integer.parseInt(type);
        } catch (Exception e) {
            total = 1;
        }

        // setChecked can fire the radio listener, which overwrites to, so the parsed value is held
        // in upper and put back afterwards.
        int upper = to;
        ((RadioButton) mTypeGroup.getChildAt(to > 0 ? 1 : 0)).setChecked(true);
        to = upper;
        // Called directly because setChecked on a button that is already checked does not fire the
        // listener, and the restored to must still reach the wheels. Example: "5", "" and "20"
        // give single mode and a total list of 5 to 99 with 20 selected.
        initPickers();
        showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
    }

    public void setOnSelectFloorListener(OnSelectFloorListener onSelectFloorListener) {
        this.onSelectFloorListener = onSelectFloorListener;
    }

    /**
     * to is 0 when single mode is selected.
     */
    public interface OnSelectFloorListener {
        void onSelectFloor(int from, int to, int total);
    }
}

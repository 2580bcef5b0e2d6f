/*
 * A row of four radio buttons for choosing a commute mode (bus, ride, walk, drive) that reports
 * each new choice to one listener. Only the checked button shows its label, taken from the
 * matching CommuteParam.CommuteType name. showType selects a button from an integer code, and that
 * change goes through the same group listener as a tap.
 */
package com.jalrarix.rent.ui.commute;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.jalrarix.rent.R;

public class CommuteTypeView extends LinearLayout {
    private onCommuteTypeSelectedListener onCommuteTypeSelectedListener;

    public void setOnCommuteTypeSelectedListener(onCommuteTypeSelectedListener onCommuteTypeSelectedListener) {
        this.onCommuteTypeSelectedListener = onCommuteTypeSelectedListener;
    }

    /**
     * Codes map as 1 walk, 2 ride, 3 bus, 4 drive; any other value leaves the current selection
     * unchanged. Checking an already checked button fires no change, so the listener is not called
     * again.
     */
    public void showType(int type) {
        switch (type) {
            case 1:
                rbWalk.setChecked(true);
                break;
            case 2:
                rbRide.setChecked(true);
                break;
            case 3:
                rbBus.setChecked(true);
                break;
            case 4:
                rbDrive.setChecked(true);
                break;
        }
    }

    public interface onCommuteTypeSelectedListener {
        void commuteType(CommuteParam.CommuteType commuteType);
    }

    private Context mContext;

    public CommuteTypeView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CommuteTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    RadioButton rbBus;
    RadioButton rbRide;
    RadioButton rbWalk;
    RadioButton rbDrive;

    private void init() {
        // Inflated with no parent, so the layout's own root parameters are dropped and replaced by
        // match-parent width and wrap-content height when added.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_commute_type, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RadioGroup rgCommuteType = view.findViewById(R.id.radio_group);
        rbBus = view.findViewById(R.id.rb_bus);
        rbRide = view.findViewById(R.id.rb_ride);
        rbWalk = view.findViewById(R.id.rb_walk);
        rbDrive = view.findViewById(R.id.rb_drive);
        // Every labels are cleared first so that only the newly checked button shows text, and
        // then the matching type is reported.
        rgCommuteType.setOnCheckedChangeListener((group, checkedId) -> {
            rbBus.setText("");
            rbRide.setText("");
            rbWalk.setText("");
            rbDrive.setText("");
            if (checkedId == R.id.rb_bus) {
                rbBus.setText(CommuteParam.CommuteType.BUS.getName());
                setSelectedType(CommuteParam.CommuteType.BUS);
            } else if (checkedId == R.id.rb_ride) {
                rbRide.setText(CommuteParam.CommuteType.RIDE.getName());
                setSelectedType(CommuteParam.CommuteType.RIDE);
            } else if (checkedId == R.id.rb_walk) {
                rbWalk.setText(CommuteParam.CommuteType.WALK.getName());
                setSelectedType(CommuteParam.CommuteType.WALK);
            } else if (checkedId == R.id.rb_drive) {
                rbDrive.setText(CommuteParam.CommuteType.DRIVE.getName());
                setSelectedType(CommuteParam.CommuteType.DRIVE);
            }
        });
    }

    private void setSelectedType(CommuteParam.CommuteType commuteType) {
        // With no listener set, selection changes still update the labels but are not reported.
        if (onCommuteTypeSelectedListener != null) {
            onCommuteTypeSelectedListener.commuteType(commuteType);
        }
    }
}

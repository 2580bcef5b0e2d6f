/*
 * Shows a full-window popup with three wheel pickers for counts of three kinds of room, and
 * reports the chosen counts through OnRoomSelectListener when OK is tapped. The constructor
 * inflates the layout and fills the wheels. A caller may then preset the wheels from numeric
 * strings and show the popup at the bottom of an activity's content view or a fragment's view.
 * Cancel and OK both dismiss the popup, but only OK calls the listener, and only when one is set.
 */
package com.jalrarix.library.ui.popup.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.jalrarix.library.R;

import java.util.ArrayList;

public class SelectRoomPopupWindow extends PopupWindow {
    View rootView;
    OnRoomSelectListener onRoomSelectListener;
    WheelPicker shiPicker, tingPicker, weiPicker;

    public SelectRoomPopupWindow(Context context) {
        super(context);
        initView(context);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(70000000));
        setFocusable(true);
        getContentView().setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.popwindow_selete_room, null);
        setContentView(rootView);
        // The popup covers the whole window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.findViewById(R.id.m_cancle).setOnClickListener(v -> dismiss());
        shiPicker = rootView.findViewById(R.id.m_shi);
        tingPicker = rootView.findViewById(R.id.m_ting);
        weiPicker = rootView.findViewById(R.id.m_wei);
        addData();
        rootView.findViewById(R.id.m_ok).setOnClickListener(v -> {
            if (onRoomSelectListener != null) {
                // The first wheel's list starts at 1, so its position is shifted by one, while the
                // other two lists start at 0, so their positions are the counts themselves; for
                // example, positions 2, 1 and 0 report 3, 1 and 0.
                onRoomSelectListener.onRoomSelect(shiPicker.getCurrentItemPosition() + 1, tingPicker.getCurrentItemPosition(), weiPicker.getCurrentItemPosition());
            }
            dismiss();
        });
    }

    private void addData() {
        ArrayList<String> shi = new ArrayList<>(), ting = new ArrayList<>(), wei = new ArrayList<>();
        // Builds labels for 0 through 10, each the number followed by a one-character suffix,
        // giving eleven entries per list.
        for (int n = 0; n < 11; n++) {
            shi.add(n + "室");
            ting.add(n + "厅");
            wei.add(n + "卫");
        }
        // Dropping the 0 entry leaves the first wheel with 1 to 10, which is why only that wheel's
        // position and count differ by one.
        shi.remove(0);
        shiPicker.setData(shi);
        tingPicker.setData(ting);
        weiPicker.setData(wei);
        //设置默认
        shiPicker.setSelectedItemPosition(0);
    }

    public void showAtBottom(Activity activity) {
        showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    public void showAtBottom(Fragment fragment) {
        showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
    }

    public void showAtBottom(Fragment fragment, String shiStr, String tingStr, String weiStr) {
        try {
            // All three strings are parsed before any wheel moves, so one unparsable value leaves
            // every wheel where it was and the popup is still shown.
            int shi = Integer.parseInt(shiStr);
            int ting = Integer.parseInt(tingStr);
            int wei = Integer.parseInt(weiStr);
            // Counts map back to positions the same way onRoomSelect maps them out: "3" selects
            // position 2 on the first wheel, while "1" selects position 1 on the other two.
            shiPicker.setSelectedItemPosition(shi - 1);
            tingPicker.setSelectedItemPosition(ting);
            weiPicker.setSelectedItemPosition(wei);
        } catch (Exception e) {

        }
        showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
    }

    public void showAtBottom(Activity activity, String shiStr, String tingStr, String weiStr) {
        try {
            int shi = Integer.parseInt(shiStr);
            int ting = Integer.parseInt(tingStr);
            int wei = Integer.parseInt(weiStr);
            shiPicker.setSelectedItemPosition(shi - 1);
            tingPicker.setSelectedItemPosition(ting);
            weiPicker.setSelectedItemPosition(wei);
        } catch (Exception e) {

        }

        showAtBottom(activity);
    }

    public interface OnRoomSelectListener {
        /**
         * callback
         *
         * @param shi
         * @param ting
         * @param wei
         */
        void onRoomSelect(int shi, int ting, int wei);
    }

    public void setOnRoomSelectListener(OnRoomSelectListener onRoomSelectListener) {
        this.onRoomSelectListener = onRoomSelectListener;
    }
}

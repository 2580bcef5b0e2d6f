/*
 * Shows a full-window popup with a district wheel and an optional street wheel, built from a map
 * of district names to maps of street name to street id. The constructor stores showStreet first
 * because initView reads it to hide the street wheel. It fills the wheels only after initView has
 * looked them up. Selecting a district refills the street wheel with that district's streets. OK
 * hands the chosen district name and Street to OnStreetSelectListener and then dismisses.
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
import java.util.Iterator;
import java.util.LinkedHashMap;

public class SelectStreetPopupWindow extends PopupWindow {
    View rootView;
    LinkedHashMap<String, LinkedHashMap<String, String>> districtStreet;
    OnStreetSelectListener onStreetSelectListener;
    WheelPicker districtPicker, streetPicker;
    boolean showStreet;

    public SelectStreetPopupWindow(Context context, LinkedHashMap<String, LinkedHashMap<String, String>> districtStreet, boolean showStreet) {
        super(context);
        this.showStreet = showStreet;
        initView(context);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(70000000));
        setFocusable(true);
        getContentView().setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
        addData(districtStreet);
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.popwindow_selete_street, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.findViewById(R.id.m_cancle).setOnClickListener(v -> dismiss());
        districtPicker = rootView.findViewById(R.id.m_district);
        streetPicker = rootView.findViewById(R.id.m_street);
        streetPicker.setVisibility(showStreet ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.m_ok).setOnClickListener(v -> {
            if (onStreetSelectListener != null) {
                // Reports the district's name and the selected Street object. Street is null when
                // streets are hidden or the district has no streets.
                onStreetSelectListener.onStreetSelect(
                        ((District) districtPicker.getData().get(districtPicker.getCurrentItemPosition())).name,
                        showStreet && !streetPicker.getData().isEmpty() ? ((Street) streetPicker.getData().get(streetPicker.getCurrentItemPosition())) : null);
            }
            dismiss();
        });

        districtPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                if (showStreet) {
                    // Each District already holds its own Street list, so changing district just
                    // swaps that list into the street wheel without reading the source map again.
                    streetPicker.setData(((District) districtPicker.getData().get(position)).streets);
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Converts the nested map into District objects in the map's insertion order, since
     * LinkedHashMap iterates keys in the order they were put; a null or empty map returns early
     * and leaves both wheels without data.
     */
    private void addData(LinkedHashMap<String, LinkedHashMap<String, String>> addData) {
        if (addData == null || addData.size() == 0) return;
        ArrayList<District> data = new ArrayList<>();
        Iterator<String> iterator1 = addData.keySet().iterator();
        while (iterator1.hasNext()) {
            String district = iterator1.next();
            ArrayList<Street> streets = new ArrayList<>();
            // With streets hidden, every District gets an empty list, so the OK callback reports a
            // null street.
            if (showStreet) {
                Iterator<String> iterator2 = addData.get(district).keySet().iterator();
                while (iterator2.hasNext()) {
                    String streetName = iterator2.next();
                    // Inner keys are street names and inner values are ids: an entry "Main" mapped
                    // to "12" becomes Street("12", "Main").
                    String streetId = addData.get(district).get(streetName);
                    streets.add(new Street(streetId, streetName));
                }
            }
            data.add(new District(district, streets));
        }
        districtPicker.setData(data);
        // Seeds the street wheel from the first district so it has data before any district change
        // is reported.
        streetPicker.setData(data.get(0).streets);
    }

    public void showAtBottom(Activity activity) {
        showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    public void showAtBottom(Fragment fragment) {
        showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnStreetSelectListener {
        /**
         * callback
         *
         * @param district 地区
         * @param street   街道
         */
        void onStreetSelect(String district, Street street);
    }

    public void setOnStreetSelectListener(OnStreetSelectListener onStreetSelectListener) {
        this.onStreetSelectListener = onStreetSelectListener;
    }

    /**
     * Item for one district, where toString returns the name alone so text built from the object
     * is the district name; streets is the list the street wheel receives when this district is
     * selected.
     */
    static class District {
        public District(String name, ArrayList<Street> streets) {
            this.name = name;
            this.streets = streets;
        }

        public String name;
        public ArrayList<Street> streets;

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Public because listeners receive it; id and name come from the value and key of an inner map
     * entry.
     */
    public static class Street {
        public String id;
        public String name;

        public Street(String id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

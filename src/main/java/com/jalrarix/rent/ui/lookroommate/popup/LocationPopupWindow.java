/*
 * Holds the current first-column item and second-column item. Picking in one column rebuilds the
 * columns to its right. showThirdColumn reports at once when the chosen second item has no third
 * list. report turns the chosen pair into a FindRoommateParam, filling either the district fields
 * or the metro fields according to currentFirst's intent type. The constructor opens the second
 * column of the first location.
 */
package com.jalrarix.rent.ui.lookroommate.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.ui.newsecond.IntentLocation;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.PopupFindRoommateLocationBinding;
import com.jalrarix.rent.ui.lookroommate.FindRoommateParam;
import com.jalrarix.library.ui.filterbar.FilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Location of the roommate list in three columns: district or metro, then the district or line,
 * then the street or station. "不限" in the second or third column chooses the whole level above;
 * a district or line with no streets or stations is chosen by its tap.
 * The choice is reported as district/street (intent type 0) or railway/station (type 1).
 */
public class LocationPopupWindow extends FilterPopupWindow<FindRoommateParam> {
    private static final String ALL = "不限";
    private final PopupFindRoommateLocationBinding binding;
    private final List<IntentLocation> locations;
    private IntentLocation currentFirst;
    private IntentLocation.SecondColumn currentSecond;

    public LocationPopupWindow(Context context, List<IntentLocation> locations) {
        super(context);
        // A null list becomes empty; then no second column is opened and the first column has no
        // rows.
        this.locations = locations == null ? new ArrayList<>() : locations;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_find_roommate_location, null, false);
        setContentView(binding.getRoot());
        showFirstColumn();
        if (!this.locations.isEmpty()) {
            showSecondColumn(this.locations.get(0));
        }
    }

    private void showFirstColumn() {
        binding.llFirst.removeAllViews();
        for (IntentLocation location : locations) {
            TextView option = OptionViews.addOption(binding.llFirst, location.getFirstColumn(), location == currentFirst);
            option.setOnClickListener(v -> {
                // showSecondColumn runs first so that currentFirst is already updated when the
                // first column is redrawn with its highlight.
                showSecondColumn(location);
                showFirstColumn();
            });
        }
    }

    private void showSecondColumn(IntentLocation first) {
        currentFirst = first;
        // Changing the first column drops any second-column choice and empties the third column.
        currentSecond = null;
        binding.llSecond.removeAllViews();
        binding.llThird.removeAllViews();
        // This "不限" row reports with both levels null, so all location fields are empty and the
        // label is "位置".
        OptionViews.addOption(binding.llSecond, ALL, false).setOnClickListener(v -> report(null, null));
        if (first.getSecondColumnList() == null) {
            return;
        }
        for (IntentLocation.SecondColumn second : first.getSecondColumnList()) {
            TextView option = OptionViews.addOption(binding.llSecond, second.getName(), false);
            option.setOnClickListener(v -> {
                currentSecond = second;
                // Walks every row of the second column, including "不限", and highlights only the
                // tapped view.
                for (int i = 0; i < binding.llSecond.getChildCount(); i++) {
                    OptionViews.setSelected((TextView) binding.llSecond.getChildAt(i), binding.llSecond.getChildAt(i) == v);
                }
                showThirdColumn(second);
            });
        }
    }

    private void showThirdColumn(IntentLocation.SecondColumn second) {
        binding.llThird.removeAllViews();
        // A second item with no third list is a leaf, so tapping it reports at once.
        if (second.getThirdColumnList() == null) {
            report(second, null);
            return;
        }
        OptionViews.addOption(binding.llThird, ALL, false).setOnClickListener(v -> report(second, null));
        for (IntentLocation.SecondColumn.ThirdColumn third : second.getThirdColumnList()) {
            OptionViews.addOption(binding.llThird, third.getName(), false).setOnClickListener(v -> report(second, third));
        }
    }

    private void report(IntentLocation.SecondColumn second, IntentLocation.SecondColumn.ThirdColumn third) {
        FindRoommateParam param = new FindRoommateParam();
        String secondId = second == null ? "" : second.getId();
        String thirdId = third == null ? "" : third.getId();
        // Intent type 1 means metro. Any other type, or no first item, fills district and street
        // instead. For example, a metro line with a station sets railway and railPosition and
        // leaves district and streetid empty.
        boolean metro = currentFirst != null && currentFirst.getIntentType() == 1;
        param.setDistrict(metro ? "" : secondId);
        param.setStreetid(metro ? "" : thirdId);
        param.setRailway(metro ? secondId : "");
        param.setRailPosition(metro ? thirdId : "");
        // The label is the most specific name chosen: the station or street, else the line or
        // district, else "位置".
        param.setShowLocationText(third != null ? third.getName() : second != null ? second.getName() : "位置");
        if (onSelectedListener != null) {
            onSelectedListener.onSelect(param);
        }
    }
}

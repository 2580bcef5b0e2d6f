/*
 * A three-column location picker for roommate search. The first column lists each IntentLocation
 * by intent type (0 or 1), the second lists that type's groups, and the third lists the items of
 * the chosen group. The selection lives in selectedThirdMap, keyed by second-column name with the
 * chosen third items as values, plus the district or subway id lists. Each show method rebuilds
 * its column and then calls showSelectedStatus, which marks views by comparing their text with the
 * map. setIntentLocationList must run before setLookRoommate or reset, since both read
 * intentLocationList and the first-column views it creates.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.newsecond.IntentLocation;
import com.jalrarix.taofang.net.model.LookRoommate2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class FindRoommateLocationView extends LinearLayout {
    /**
     * Column codes tell showSelectedStatus which LinearLayout to refresh.
     */
    private final int FIRST_COLUMN = 0, SECOND_COLUMN = 1, THIRD_COLUMN = 2;
    private LinearLayout llFirst, llSecond, llThird;
    private final List<IntentLocation> intentLocationList = new ArrayList<>();
    /**
     * Limit on the total item count across every list in selectedThirdMap, checked after each
     * third-column click.
     */
    private final int MAX_SELECTED_LOCATION = 3;

    /**
     * Intent type of the highlighted first-column entry; it also decides whether a second-column
     * id goes to the district list or the subway list.
     */
    private int intentType = 0;

    /**
     * Name of the second-column group whose third-column list is shown; it is the key used to read
     * and write selectedThirdMap.
     */
    private String currentSelectedSecond = "不限";


    /**
     * Insertion-ordered map from group name to selected third items; a second-column view counts
     * as selected when its text is a key here.
     */
    private final LinkedHashMap<String, List<IntentLocation.SecondColumn.ThirdColumn>> selectedThirdMap = new LinkedHashMap<>();
    private List<String> selectedDistrictId = new ArrayList<>();
    private List<String> selectedSubwayId = new ArrayList<>();

    public FindRoommateLocationView(Context context) {
        super(context);
        init();
    }


    public FindRoommateLocationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Replaces the data and redraws from the first column; blockingFirst inside showFirstColumn
     * throws if no entry has the current intentType, so the list must contain one.
     */
    public void setIntentLocationList(List<IntentLocation> intentLocationList) {
        this.intentLocationList.clear();
        this.intentLocationList.addAll(intentLocationList);
        showFirstColumn();
    }

    /**
     * These getters return the live fields, so a later click changes what a caller holds.
     */
    public List<String> getSelectedDistrictId() {
        return selectedDistrictId;
    }

    public List<String> getSelectedSubwayId() {
        return selectedSubwayId;
    }

    public LinkedHashMap<String, List<IntentLocation.SecondColumn.ThirdColumn>> getSelectedThirdMap() {
        return selectedThirdMap;
    }

    /**
     * Restores a saved search: copies the id lists, works out intentType, then rebuilds all three
     * columns with the saved group and items marked.
     */
    public void setLookRoommate(LookRoommate2 lookRoommate2) {
        if (lookRoommate2 != null) {
            if (CollectionUtil.hasData(lookRoommate2.getDistrict())) {
                selectedDistrictId = lookRoommate2.getDistrict();
            }
            // The check and the value both use subway ids.
            if (CollectionUtil.hasData(lookRoommate2.getSubway_ids())) {
                selectedSubwayId = lookRoommate2.getSubway_ids();
            }

            List<LookRoommate2.District> districtInfo = lookRoommate2.getDistrict_info();
            List<LookRoommate2.Subway> subwayInfo = lookRoommate2.getSubway_info();
            if (CollectionUtil.hasData(districtInfo) || CollectionUtil.hasData(subwayInfo)) {
                if (CollectionUtil.hasData(districtInfo)) {
                    // When both district and subway info are present, the subway check runs second
                    // and leaves intentType at 1.
                    intentType = 0;
                }
                if (CollectionUtil.hasData(subwayInfo)) {
                    intentType = 1;
                }
                // Redraws columns one and two for the new type; the map is cleared only after
                // this, which drops any placeholder entry showSecondColumn may have added.
                showFirstColumn();

                selectedThirdMap.clear();
                if (intentType == 0) {
                    // Every saved item is filed under the name of the first entry, so all saved
                    // entries are taken to belong to one group.
                    currentSelectedSecond = districtInfo.get(0).getDistrict_name();
                    List<IntentLocation.SecondColumn.ThirdColumn> thirds = Observable.fromIterable(districtInfo)
                            .map(district -> new IntentLocation.SecondColumn.ThirdColumn(district.getStreet_id(), district.getStreet_name())).toList().blockingGet();
                    selectedThirdMap.put(currentSelectedSecond, thirds);
                }
                if (intentType == 1) {
                    currentSelectedSecond = subwayInfo.get(0).getSubway_name();
                    List<IntentLocation.SecondColumn.ThirdColumn> thirds = Observable.fromIterable(subwayInfo)
                            .map(subway -> new IntentLocation.SecondColumn.ThirdColumn(subway.getStation_id(), subway.getStation_name()))
                            .toList().blockingGet();
                    selectedThirdMap.put(currentSelectedSecond, thirds);
                }

                // blockingFirst throws if no IntentLocation has this intentType, and the call at
                // the next step throws if no group matches currentSelectedSecond.
                List<IntentLocation.SecondColumn> secondColumnList = Observable.fromIterable(intentLocationList)
                        .filter(intentLocation -> intentLocation.getIntentType() == intentType)
                        .blockingFirst().getSecondColumnList();
                showSecondColumn(secondColumnList);
                List<IntentLocation.SecondColumn.ThirdColumn> thirdColumnList = Observable.fromIterable(secondColumnList)
                        .filter(secondColumn -> TextUtils.equals(secondColumn.getName(), currentSelectedSecond))
                        .blockingFirst().getThirdColumnList();
                if (CollectionUtil.hasData(thirdColumnList)) {
                    showThirdColumn(thirdColumnList);
                }
            }
        }
    }

    /**
     * Clicks the first first-column view, running its listener to switch to that type and clear
     * the group and item selection.
     */
    public void reset() {
        llFirst.getChildAt(0).performClick();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_rent_location, this);
        llFirst = findViewById(R.id.ll_first);
        llSecond = findViewById(R.id.ll_second);
        llThird = findViewById(R.id.ll_third);
    }


    /**
     * Adds one view per IntentLocation, tagging each with its intent type for showSelectedStatus
     * to read back as an int.
     */
    private void showFirstColumn() {
        llFirst.removeAllViews();
        for (final IntentLocation location : intentLocationList) {
            final TextView tvName = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_rent_location_first_col, llFirst, false);
            tvName.setText(location.getFirstColumn());
            tvName.setTag(location.getIntentType());
            // Picking a type drops every group and item choice and returns currentSelectedSecond
            // to the "不限" name before listing that type's groups.
            tvName.setOnClickListener(v -> {
                intentType = location.getIntentType();

                showSelectedStatus(FIRST_COLUMN);

                selectedThirdMap.clear();

                llThird.removeAllViews();

                currentSelectedSecond = "不限";

                showSecondColumn(location.getSecondColumnList());
            });

            llFirst.addView(tvName);
        }
        showSelectedStatus(FIRST_COLUMN);

        // Shows the groups of the current intentType right after the rebuild, so column two always
        // matches the highlighted type.
        showSecondColumn(Observable.fromIterable(intentLocationList)
                .filter(intentLocation -> intentLocation.getIntentType() == intentType)
                .blockingFirst()
                .getSecondColumnList());
    }

    /**
     * Builds the group views; a click on an unselected group makes it the only selected group.
     */
    private void showSecondColumn(List<IntentLocation.SecondColumn> secondColumnList) {
        llSecond.removeAllViews();
        if (CollectionUtil.hasData(secondColumnList)) {
            for (final IntentLocation.SecondColumn secondColumn : secondColumnList) {
                final TextView tvName = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_rent_location_second_col, null);
                tvName.setText(secondColumn.getName());
                tvName.setOnClickListener(v -> {
                    // Clicks on an already selected group do nothing, so the current item choices
                    // survive.
                    if (!tvName.isSelected()) {
                        currentSelectedSecond = secondColumn.getName();

                        selectedDistrictId.clear();
                        selectedSubwayId.clear();
                        if (!TextUtils.isEmpty(secondColumn.getId())) {
                            if (intentType == 0) {
                                // Only a non-empty group id is recorded, into the district or
                                // subway list according to intentType.
                                selectedDistrictId.add(secondColumn.getId());
                            } else if (intentType == 1) {
                                selectedSubwayId.add(secondColumn.getId());
                            }
                        }

                        selectedThirdMap.clear();
                        List<IntentLocation.SecondColumn.ThirdColumn> thirdColumnList = new ArrayList<>();
                        // The group starts with just the "不限" placeholder item (id "0") selected,
                        // so the map holds one key and a count of 1.
                        IntentLocation.SecondColumn.ThirdColumn third = new IntentLocation.SecondColumn.ThirdColumn("0", "不限");
                        thirdColumnList.add(third);
                        selectedThirdMap.put(currentSelectedSecond, thirdColumnList);

                        showThirdColumn(secondColumn.getThirdColumnList());
                        showSelectedStatus(SECOND_COLUMN);
                    }
                });
                llSecond.addView(tvName);
            }
            // Keep the current second column marked as selected even without any third column choice
            if (selectedThirdMap.isEmpty()) {
                selectedThirdMap.put(currentSelectedSecond, null);
            }
            showSelectedStatus(SECOND_COLUMN);
        }
    }

    /**
     * Builds the item views of the current group, or hides the column when the list is empty or
     * null.
     */
    private void showThirdColumn(List<IntentLocation.SecondColumn.ThirdColumn> thirdColumnList) {
        if (CollectionUtil.hasData(thirdColumnList)) {
            llThird.setVisibility(VISIBLE);
            llThird.removeAllViews();

            // A copy of the current group's selection made once per rebuild and shared by every
            // item listener here; edits reach the map only through put.
            final List<IntentLocation.SecondColumn.ThirdColumn> selectedThird = getSelectedThird();

            for (final IntentLocation.SecondColumn.ThirdColumn thirdColumn : thirdColumnList) {
                TextView tvName = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_rent_location_third_col, null);
                tvName.setText(thirdColumn.getName());
                tvName.setOnClickListener(v -> {
                    if (!selectedThird.contains(thirdColumn)) {
                        // Choosing "不限" clears the other items; choosing a real item drops a
                        // leading "不限" placeholder, so the two never appear together.
                        if (TextUtils.equals(thirdColumn.getName(), "不限")) {
                            selectedThird.clear();
                        } else if (CollectionUtil.hasData(selectedThird)) {
                            IntentLocation.SecondColumn.ThirdColumn cancelSelected = selectedThird.get(0);
                            if (TextUtils.equals(cancelSelected.getName(), "不限")) {
                                selectedThird.remove(cancelSelected);
                            }
                        }
                        selectedThird.add(thirdColumn);
                        selectedThirdMap.put(currentSelectedSecond, selectedThird);
                        // Over the limit the addition is undone. Example: the group holds a, b and
                        // c, so adding d gives 4, which is more than 3; d is removed and the toast
                        // shows.
                        if (getTotalSelectedCount(selectedThirdMap) > MAX_SELECTED_LOCATION) {
                            selectedThird.remove(thirdColumn);
                            if (CollectionUtil.hasData(selectedThird)) {
                                selectedThirdMap.put(currentSelectedSecond, selectedThird);
                            } else {
                                selectedThirdMap.remove(currentSelectedSecond);
                            }
                            ToastUtils.showShort("最多选择3个");
                        }
                    } else {
                        // Deselecting the last item puts a fresh "不限" placeholder back, so the
                        // group keeps at least one entry.
                        selectedThird.remove(thirdColumn);
                        if (!CollectionUtil.hasData(selectedThird)) {
                            selectedThird.add(new IntentLocation.SecondColumn.ThirdColumn("0", "不限"));
                        }
                        selectedThirdMap.put(currentSelectedSecond, selectedThird);
                    }
                    // Item changes can add or remove the group key, so both columns are refreshed.
                    showSelectedStatus(THIRD_COLUMN);
                    showSelectedStatus(SECOND_COLUMN);
                });
                llThird.addView(tvName);
            }
            showSelectedStatus(THIRD_COLUMN);
        } else {
            llThird.setVisibility(GONE);
        }
    }

    private void showSelectedStatus(int column) {
        switch (column) {
            case FIRST_COLUMN:
                int firstCount = llFirst.getChildCount();
                for (int i = 0; i < firstCount; i++) {
                    TextView tvFirst = (TextView) llFirst.getChildAt(i);
                    // Tags hold the intent type as an Integer, set in showFirstColumn.
                    tvFirst.setSelected((int) tvFirst.getTag() == intentType);
                }
                break;
            case SECOND_COLUMN:
                int secondCount = llSecond.getChildCount();
                for (int i = 0; i < secondCount; i++) {
                    TextView tvSecond = (TextView) llSecond.getChildAt(i);
                    String name = tvSecond.getText().toString();
                    // Groups are matched by display text, so two groups with the same name are
                    // marked together.
                    tvSecond.setSelected(selectedThirdMap.containsKey(name));
                }
                break;
            case THIRD_COLUMN:
                int thirdCount = llThird.getChildCount();
                for (int i = 0; i < thirdCount; i++) {
                    TextView tvThird = (TextView) llThird.getChildAt(i);
                    String name = tvThird.getText().toString();
                    // Items are matched by name against the current group's list, not by object
                    // identity.
                    List<IntentLocation.SecondColumn.ThirdColumn> thirdList = selectedThirdMap.get(currentSelectedSecond);
                    if (CollectionUtil.hasData(thirdList)) {
                        List<String> selectedThird = Observable.fromIterable(thirdList)
                                .map(IntentLocation.SecondColumn.ThirdColumn::getName)
                                .toList().blockingGet();
                        tvThird.setSelected(selectedThird.contains(name));
                    } else {
                        tvThird.setSelected(false);
                    }
                }
                break;
        }
    }

    /**
     * Sums list sizes over all keys; with one group key this is just that group's item count,
     * placeholder included.
     */
    private int getTotalSelectedCount(LinkedHashMap<String, List<IntentLocation.SecondColumn.ThirdColumn>> selectedMap) {
        int totalCount = 0;
        for (String key : selectedMap.keySet()) {
            totalCount += Objects.requireNonNull(selectedMap.get(key)).size();
        }
        return totalCount;
    }

    /**
     * Returns a new list holding the current group's selection, or an empty list when the group
     * has no entry or a null entry.
     */
    private List<IntentLocation.SecondColumn.ThirdColumn> getSelectedThird() {
        List<IntentLocation.SecondColumn.ThirdColumn> selectedThird = new ArrayList<>();
        if (selectedThirdMap != null) {
            List<IntentLocation.SecondColumn.ThirdColumn> thirdColumnList = selectedThirdMap.get(currentSelectedSecond);
            if (CollectionUtil.hasData(thirdColumnList)) {
                selectedThird.addAll(thirdColumnList);
            }
        }
        return selectedThird;
    }

}

/*
 * A three-column location picker. The first column lists the IntentLocation entries. The second
 * column lists the second-level names of the chosen entry. The third column offers multi-select
 * over the items of the current second-level name. Choices are kept in selectedThirdMap, keyed by
 * second-level name, and showSelectedStatus repaints every column from that map,
 * currentSelectedSecond and intentType. setIntentLocationList must run before the first column has
 * any content. setHouseCardInfo rebuilds the state from a saved card, and reset returns everything
 * to the defaults. The total number of third-level choices, summed over all keys, is capped at
 * five.
 */
package com.jalrarix.library.ui.newsecond;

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
import com.jalrarix.taofang.net.model.HouseCardInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class IntentLocationView extends LinearLayout {

    /**
     * Column ids used only as the cases of showSelectedStatus.
     */
    private final int FIRST_COLUMN = 0;
    private final int SECOND_COLUMN = 1;
    private final int THIRD_COLUMN = 2;

    private LinearLayout llFirst;
    private LinearLayout llSecond;
    private LinearLayout llThird;

    private List<IntentLocation> intentLocationList = new ArrayList<>();

    /**
     * Compared against the sum of all list sizes in selectedThirdMap, so a stored "不限" placeholder
     * counts as one choice.
     */
    private final int MAX_SELECTED_LOCATION = 5;
    /**
     * Intent type of the chosen first-column entry, 0 after reset; a first-column view is marked
     * selected when its tag equals this value.
     */
    private int intentType = 0;
    private String selectedFirst = "不限";

    /**
     * Key under which third-column clicks file their choices; the empty string means no
     * second-level item is open.
     */
    private String currentSelectedSecond = "";

    /**
     * Maps a second-level name to its chosen third-level items; LinkedHashMap keeps insertion
     * order, which fixes the order of everything the dialog later joins into strings.
     */
    private final LinkedHashMap<String, List<IntentLocation.SecondColumn.ThirdColumn>> selectedThirdMap = new LinkedHashMap<>();

    public IntentLocationView(Context context) {
        super(context);
        init();
    }

    public IntentLocationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The given entries are copied into this view's own list, so later changes to the caller's
     * list do not reach it; only the first column is rebuilt here.
     */
    public void setIntentLocationList(List<IntentLocation> intentLocationList) {
        this.intentLocationList.clear();
        this.intentLocationList.addAll(intentLocationList);
        showFirstColumn();
    }


    public void reset() {
        intentType = 0;
        selectedFirst = "不限";

        currentSelectedSecond = "";

        selectedThirdMap.clear();

        llSecond.removeAllViews();
        llThird.removeAllViews();

        showFirstColumn();
    }

    public String getIntentType() {
        return String.valueOf(intentType);
    }

    /**
     * Hands out the live map rather than a copy, so a caller that edits it changes this view's
     * selection state.
     */
    public LinkedHashMap<String, List<IntentLocation.SecondColumn.ThirdColumn>> getSelectedThirdMap() {
        return selectedThirdMap;
    }

    /**
     * Rebuilds the whole selection from a saved card; a null card falls through to reset.
     */
    public void setHouseCardInfo(final HouseCardInfo houseCardInfo) {

        if (houseCardInfo != null) {
            intentType = houseCardInfo.getIntentType();
            // The first column is repainted first, so its selected entry follows the card's intent
            // type before the other columns are cleared.
            showFirstColumn();
            List<HouseCardInfo.Select> selectList = houseCardInfo.getSelectList();
            selectedThirdMap.clear();
            currentSelectedSecond = "";
            llSecond.removeAllViews();
            llThird.removeAllViews();
            if (CollectionUtil.hasData(selectList)) {
                for (HouseCardInfo.Select select : selectList) {
                    String selectedSecond = select.getDistLine();
                    // A Select with no sub-items stands for its whole second-level item and is
                    // stored as a single "不限" entry with id "0".
                    if (CollectionUtil.hasData(select.getSubList())) {
                        List<IntentLocation.SecondColumn.ThirdColumn> thirdColumnList = Observable.fromIterable(select.getSubList())
                                .map(sub -> {
                                    return new IntentLocation.SecondColumn.ThirdColumn(sub.getId(), sub.getName());
                                }).toList().blockingGet();
                        selectedThirdMap.put(selectedSecond, thirdColumnList);
                    } else {
                        IntentLocation.SecondColumn.ThirdColumn thirdColumn = new IntentLocation.SecondColumn.ThirdColumn("0", "不限");
                        // singletonList cannot be changed, but click handlers only edit the copy
                        // from getSelectedThird and then put that copy back, so the immutable list
                        // is replaced rather than modified.
                        selectedThirdMap.put(selectedSecond, Collections.singletonList(thirdColumn));
                    }
                }

                // The last Select becomes current, so its third column is the one shown; saving A
                // then B leaves B open.
                currentSelectedSecond = selectList.get(selectList.size() - 1).getDistLine();

                // The second column comes from the first entry whose intent type matches; if none
                // matches, the empty list makes showSecondColumn show nothing.
                List<IntentLocation.SecondColumn> secondColumnList = Observable.fromIterable(intentLocationList)
                        .filter(intentLocation -> intentLocation.getIntentType() == intentType)
                        .map(IntentLocation::getSecondColumnList)
                        .blockingFirst(Collections.emptyList());

                showSecondColumn(secondColumnList);

                // The current second-level item is looked up by name; if there is no match, the
                // third column stays cleared.
                List<IntentLocation.SecondColumn.ThirdColumn> thirdColumnList = Observable.fromIterable(secondColumnList)
                        .filter(secondColumn -> TextUtils.equals(secondColumn.getName(), currentSelectedSecond))
                        .map(IntentLocation.SecondColumn::getThirdColumnList)
                        .blockingFirst(Collections.emptyList());
                if (CollectionUtil.hasData(thirdColumnList)) {
                    showThirdColumn(thirdColumnList);
                }

            }

        } else {
            reset();
        }

    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_second_hand_req_location, this);
        llFirst = findViewById(R.id.ll_first);
        llSecond = findViewById(R.id.ll_second);
        llThird = findViewById(R.id.ll_third);

    }


    /**
     * Each view's tag holds its entry's intent type, which showSelectedStatus reads. A click
     * clears all choices, because they belonged to the previously chosen entry.
     */
    private void showFirstColumn() {
        llFirst.removeAllViews();
        for (IntentLocation intentLocation : intentLocationList) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_second_hand_req_location_first_col, llFirst, false);
            textView.setText(intentLocation.getFirstColumn());
            textView.setTag(intentLocation.getIntentType());
            textView.setOnClickListener(v -> {
                selectedFirst = intentLocation.getFirstColumn();
                intentType = intentLocation.getIntentType();
                showSelectedStatus(FIRST_COLUMN);

                selectedThirdMap.clear();
                llThird.removeAllViews();
                currentSelectedSecond = "";

                showSecondColumn(intentLocation.getSecondColumnList());
            });
            llFirst.addView(textView);
        }

        showSelectedStatus(FIRST_COLUMN);
    }

    /**
     * Rebuilds the second column; clicking a name makes it current and opens its third column.
     */
    private void showSecondColumn(List<IntentLocation.SecondColumn> secondColumnList) {
        llSecond.removeAllViews();
        if (CollectionUtil.hasData(secondColumnList)) {
            for (IntentLocation.SecondColumn secondColumn : secondColumnList) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_second_hand_req_location_second_col, null);
                textView.setText(secondColumn.getName());
                textView.setOnClickListener(v -> {
                    currentSelectedSecond = secondColumn.getName();
                    showThirdColumn(secondColumn.getThirdColumnList());
                    showSelectedStatus(SECOND_COLUMN);
                });
                llSecond.addView(textView);
            }
            showSelectedStatus(SECOND_COLUMN);

            // After the selected states are applied, every child gets the default second-column
            // background.
            int childCount = llSecond.getChildCount();

            for (int i = 0; i < childCount; i++) {
                ((TextView) (llSecond.getChildAt(i))).setBackgroundResource(R.drawable.color_second_hand_req_loc_bg_second);
            }
        }
    }


    /**
     * selectedThird is taken once per rebuild as a copy of the current key's list. Each click
     * edits that copy and puts it back, so afterwards the map holds this very list object. Because
     * the column is rebuilt whenever a second-level name is clicked, the copy always matches
     * currentSelectedSecond.
     */
    private void showThirdColumn(List<IntentLocation.SecondColumn.ThirdColumn> thirdColumnList) {
        llThird.removeAllViews();
        final List<IntentLocation.SecondColumn.ThirdColumn> selectedThird = getSelectedThird();
        for (final IntentLocation.SecondColumn.ThirdColumn thirdColumn : thirdColumnList) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_second_hand_req_location_third_col, null);
            textView.setText(thirdColumn.getName());
            textView.setOnClickListener(v -> {
                // Picking "不限" drops the other choices for this item. Picking anything else
                // removes a "不限" found at index 0.
                if (!selectedThird.contains(thirdColumn)) {
                    if (TextUtils.equals(thirdColumn.getName(), "不限")) {
                        selectedThird.clear();
                    } else {
                        if (CollectionUtil.hasData(selectedThird)) {
                            IntentLocation.SecondColumn.ThirdColumn item = selectedThird.get(0);
                            if (TextUtils.equals(item.getName(), "不限")) {
                                selectedThird.remove(item);
                            }
                        }
                    }

                    selectedThird.add(thirdColumn);
                    // The new item goes into the map before counting, so it is included. With five
                    // already chosen, the count becomes 6 > 5, the item is taken out again, an
                    // empty list drops its key, and a toast is shown.
                    selectedThirdMap.put(currentSelectedSecond, selectedThird);

                    if (getTotalSelectedCount(selectedThirdMap) > MAX_SELECTED_LOCATION) {
                        selectedThird.remove(thirdColumn);
                        if (CollectionUtil.hasData(selectedThird)) {
                            selectedThirdMap.put(currentSelectedSecond, selectedThird);
                        } else {
                            selectedThirdMap.remove(currentSelectedSecond);
                        }

                        ToastUtils.showShort("您选择的城区、地铁、学校条件不能超过5个哦！");
                    }
                } else {
                    // Clicking a chosen item deselects it; an emptied list removes its key, so the
                    // second column no longer marks that name.
                    selectedThird.remove(thirdColumn);
                    if (CollectionUtil.hasData(selectedThird)) {
                        selectedThirdMap.put(currentSelectedSecond, selectedThird);
                    } else {
                        selectedThirdMap.remove(currentSelectedSecond);
                    }
                }

                // The second column is repainted too, because its marking depends on whether a key
                // is present in the map.
                showSelectedStatus(THIRD_COLUMN);
                showSelectedStatus(SECOND_COLUMN);
            });
            llThird.addView(textView);
        }

        showSelectedStatus(THIRD_COLUMN);
    }


    /**
     * First-column views match on their tag against intentType. Second-column names that are keys
     * in the map are selected; otherwise the current name gets the white background. Third-column
     * views are selected when their text appears among the names stored for the current key.
     */
    private void showSelectedStatus(int column) {
        switch (column) {
            case FIRST_COLUMN:
                int childCount = llFirst.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    TextView childAt = (TextView) llFirst.getChildAt(i);
                    childAt.setSelected(((Integer) childAt.getTag()) == intentType);
                }
                break;
            case SECOND_COLUMN:
                childCount = llSecond.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    TextView childAt = (TextView) llSecond.getChildAt(i);
                    String second = childAt.getText().toString();
                    if (selectedThirdMap.containsKey(second)) {
                        childAt.setBackgroundResource(R.drawable.color_second_hand_req_loc_bg_second);
                        childAt.setSelected(true);
                    } else {
                        childAt.setSelected(false);
                        childAt.setBackgroundResource(TextUtils.equals(currentSelectedSecond, second) ? R.drawable.shape_location_white : R.drawable.color_second_hand_req_loc_bg_second);
                    }
                }
                break;
            case THIRD_COLUMN:
                childCount = llThird.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    TextView childAt = (TextView) llThird.getChildAt(i);
                    String third = childAt.getText().toString();
                    List<IntentLocation.SecondColumn.ThirdColumn> list = selectedThirdMap.get(currentSelectedSecond);
                    if (CollectionUtil.hasData(list)) {
                        // Matching is by display name, not by id.
                        List<String> thirdList = Observable.fromIterable(list)
                                .map(IntentLocation.SecondColumn.ThirdColumn::getName).toList().blockingGet();
                        childAt.setSelected(thirdList.contains(third));
                    } else {
                        childAt.setSelected(false);
                    }
                }
                break;
        }
    }

    /**
     * Adds up the list sizes over all keys; requireNonNull throws if a key maps to null, and the
     * shown code only ever stores non-null lists.
     */
    private int getTotalSelectedCount(LinkedHashMap<String, List<IntentLocation.SecondColumn.ThirdColumn>> selectedThirdMap) {
        int totalSelectedCount = 0;
        Set<String> secondLevelSet = selectedThirdMap.keySet();
        for (String thirdLevel : secondLevelSet) {
            totalSelectedCount += Objects.requireNonNull(selectedThirdMap.get(thirdLevel)).size();
        }
        return totalSelectedCount;
    }

    // Returns a mutable copy of the selection for the current second-level item
    private List<IntentLocation.SecondColumn.ThirdColumn> getSelectedThird() {
        List<IntentLocation.SecondColumn.ThirdColumn> selected = new ArrayList<>();
        if (selectedThirdMap != null) {
            List<IntentLocation.SecondColumn.ThirdColumn> thirdColumnList = selectedThirdMap.get(currentSelectedSecond);
            if (CollectionUtil.hasData(thirdColumnList)) {
                selected.addAll(thirdColumnList);
            }
        }
        return selected;
    }
}

/*
 * Shows a full-width popup where the user picks a rent type from a radio row and, for two of the
 * types, one or more tags from a checkbox grid that is rebuilt for that type. setData builds the
 * radio row. Checking a radio button either hides the grid or refills it through initRoomSelector,
 * which treats the first box as a catch-all that is checked again whenever nothing else is.
 * Checked boxes are tracked live in two maps from box to tag id. The search button copies those
 * maps into the saved maps, reports the rent type and the comma-joined ids to the listener, and
 * dismisses. restore rebuilds the widgets from the saved maps, so setData must run before restore
 * or reset is used.
 */
package com.jalrarix.rent.ui.commute;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.newhouse.model.ZuFangConfig;
import com.jalrarix.rent.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommuteFilterPopupHouseType extends PopupWindow {

    private Context context;

    /**
     * Receives the search result. While it is null, the search button neither saves the selection
     * nor dismisses the popup.
     */
    private OnHouseTypeSelectedListener onHouseTypeSelectedListener;

    public void setOnHouseTypeSelectedListener(OnHouseTypeSelectedListener onHouseTypeSelectedListener) {
        this.onHouseTypeSelectedListener = onHouseTypeSelectedListener;
    }

    /**
     * Returns the widgets to the state saved by the last search and drops any changes made since.
     * It reads radio buttons by index, so the row must already hold them.
     */
    public void restore() {
        // Unchecking a box removes its entry from the map through the checked-change listener
        while (selectedRoomMap.entrySet().iterator().hasNext()) {
            // A new iterator is taken on each pass because the listener removes the entry while
            // the loop runs, which would break a single for-each iteration.
            selectedRoomMap.entrySet().iterator().next().getKey().setChecked(false);
        }

        while (selectedRoomTypeMap.entrySet().iterator().hasNext()) {
            selectedRoomTypeMap.entrySet().iterator().next().getKey().setChecked(false);
        }

        if (lastSelectedRoomMap.size() == 0 && lastSelectedRoomTypeMap.size() == 0) {
            ((RadioButton) rgRentType.getChildAt(0)).setChecked(true);
        }

        // Clicking the second radio button lets its checked listener rebuild the grid with new
        // boxes, so the saved boxes are no longer in the layout. Each rebuilt box's text is
        // therefore compared with every saved box's text, and the box is checked on a hit.
        if (lastSelectedRoomMap.size() != 0) {
            rgRentType.getChildAt(1).performClick();
            int childCount = flexboxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CheckBox childAt = (CheckBox) flexboxLayout.getChildAt(i);
                for (Map.Entry<CheckBox, String> entry : lastSelectedRoomMap.entrySet()) {
                    if (entry.getKey().getText() == childAt.getText()) {
                        childAt.setChecked(true);
                    }
                }
            }
        } else if (lastSelectedRoomTypeMap.size() != 0) {
            // The same matching, done for the room-type map through the third radio button.
            rgRentType.getChildAt(2).performClick();
            int childCount = flexboxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CheckBox childAt = (CheckBox) flexboxLayout.getChildAt(i);
                for (Map.Entry<CheckBox, String> entry : lastSelectedRoomTypeMap.entrySet()) {
                    if (entry.getKey().getText() == childAt.getText()) {
                        childAt.setChecked(true);
                    }
                }
            }
        }

    }

    private RadioGroup rgRentType;
    private LinearLayout llRoom;
    private TextView tvRentType;
    /**
     * Holds the checkboxes for the current rent type. The code treats child 0 as the catch-all
     * box.
     */
    private FlexboxLayout flexboxLayout;
    private TextView tvReset, tvFindHouse;

    /**
     * Live selection for each list, mapping each checked box to its tag id. Choosing a rent type
     * clears the map that belongs to the other list.
     */
    private final HashMap<CheckBox, String> selectedRoomMap = new HashMap<>();
    private final HashMap<CheckBox, String> selectedRoomTypeMap = new HashMap<>();

    /**
     * Copy of the live maps taken at the last search, read only by restore. The entries point at
     * the same box objects.
     */
    private final HashMap<CheckBox, String> lastSelectedRoomMap = new HashMap<>();
    private final HashMap<CheckBox, String> lastSelectedRoomTypeMap = new HashMap<>();

    /**
     * Tag id of the checked rent type, passed to the listener unchanged.
     */
    private String selectedRentType;

    public CommuteFilterPopupHouseType(Context context) {
        super(context);
        this.context = context;
        init();
        addEvent();
    }

    private void addEvent() {
        // Reset only checks the first radio button and leaves the saved maps alone, so restore can
        // still bring back the last searched state.
        tvReset.setOnClickListener(v -> ((RadioButton) rgRentType.getChildAt(0)).setChecked(true));
        tvFindHouse.setOnClickListener(v -> {
            if (onHouseTypeSelectedListener != null) {
                // The snapshot is taken before reporting so that a later restore can undo unsaved
                // edits made after this search.
                lastSelectedRoomMap.clear();
                lastSelectedRoomTypeMap.clear();
                lastSelectedRoomMap.putAll(selectedRoomMap);
                lastSelectedRoomTypeMap.putAll(selectedRoomTypeMap);
                onHouseTypeSelectedListener.houseTypeSelected(
                        selectedRentType,
                        formatMap(selectedRoomMap),
                        formatMap(selectedRoomTypeMap)
                );
                dismiss();
            }
        });
    }

    /**
     * Joins the tag ids with commas, leaving out a "0" entry. For example, a map holding just "0"
     * gives "", and "2" and "3" give "2,3" or "3,2", following HashMap order rather than display
     * order. An empty map gives "".
     */
    private String formatMap(HashMap<CheckBox, String> map) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<CheckBox, String> entry : map.entrySet()) {
            if (TextUtils.equals(entry.getValue(), "0")) {
                continue;
            }
            builder.append(entry.getValue());
            builder.append(",");
        }
        String formatRoom = builder.toString();
        // Drops the trailing comma. The empty check keeps substring from being called with an end
        // index of -1.
        return TextUtils.isEmpty(formatRoom) ? "" : formatRoom.substring(0, formatRoom.length() - 1);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_commute_filter_house_type, null);
        rgRentType = view.findViewById(R.id.rg_rent_type);
        llRoom = view.findViewById(R.id.ll_room);
        tvRentType = view.findViewById(R.id.tv_rent_type);
        flexboxLayout = view.findViewById(R.id.flex_box);
        tvReset = view.findViewById(R.id.tv_reset);
        tvFindHouse = view.findViewById(R.id.tv_find_house);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPopMenu2);
    }

    /**
     * Each call appends one radio button per rent type to the row without removing earlier ones.
     * When CollectionUtil.hasData rejects the list, the row stays empty.
     */
    public void setData(List<ZuFangConfig.TagBean> rentType, List<ZuFangConfig.TagBean> room, List<ZuFangConfig.TagBean> roomType) {
        if (CollectionUtil.hasData(rentType)) {
            for (ZuFangConfig.TagBean tagBean : rentType) {
                RadioButton t = new RadioButton(context);
                t.setButtonDrawable(null);
                t.setBackgroundResource(R.drawable.selector_commute_filter);
                t.setText(tagBean.getTag_name());
                t.setGravity(Gravity.CENTER);
                t.setTextColor(context.getResources().getColorStateList(R.color.color_filter_text_color));
                // Each button is a fixed 77 by 36 dp tile with a 10 dp gap on its right. Its radio
                // circle was removed above, so only the selector background shows the state.
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ScreenUtil.dip2px(context, 77), ScreenUtil.dip2px(context, 36));
                layoutParams.rightMargin = ScreenUtil.dip2px(context, 10);
                t.setLayoutParams(layoutParams);
                t.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Only a check does work here. The uncheck that RadioGroup sends to the
                    // previously checked button is ignored.
                    if (isChecked) {
                        String tag = tagBean.getTag_id();
                        selectedRentType = tag;
                        if (TextUtils.isEmpty(tag)) {
                            llRoom.setVisibility(View.GONE);
                            selectedRoomTypeMap.clear();
                            selectedRoomMap.clear();
                            int childCount = rgRentType.getChildCount();
                            // 从1开始，第0个是不限
                            for (int i = 1; i < childCount; i++) {
                                ((RadioButton) rgRentType.getChildAt(i)).setChecked(false);
                            }
                        } else {
                            llRoom.setVisibility(View.VISIBLE);
                            // The grid is rebuilt from scratch for every non-empty rent type.
                            flexboxLayout.removeAllViews();
                            // Tag id "1" fills the grid from the room list and "2" from the
                            // roomType list. Any other non-empty id leaves the grid visible but
                            // empty.
                            if (TextUtils.equals(tag, "1")) {
                                tvRentType.setText("户型");
                                initRoomSelector(room, selectedRoomMap);
                                selectedRoomTypeMap.clear();
                            } else if (TextUtils.equals(tag, "2")) {
                                tvRentType.setText("卧室");
                                initRoomSelector(roomType, selectedRoomTypeMap);
                                selectedRoomMap.clear();
                            }
                        }
                    }
                });
                rgRentType.addView(t);
            }
            ((RadioButton) rgRentType.getChildAt(0)).setChecked(true);
        }
    }

    /**
     * Adds one checkbox per tag and wires it to selectedSet so the first box acts as a catch-all.
     * For example, with ids "0","2","3" the grid starts as {first:"0"}. Checking "2" gives
     * {box2:"2"}, and unchecking it again gives {first:"0"}.
     */
    private void initRoomSelector(List<ZuFangConfig.TagBean> room, HashMap<CheckBox, String> selectedSet) {
        if (CollectionUtil.hasData(room)) {
            for (ZuFangConfig.TagBean tagBean : room) {
                CheckBox t = new CheckBox(context);
                t.setButtonDrawable(null);
                t.setBackgroundResource(R.drawable.selector_commute_filter);
                t.setText(tagBean.getTag_name());
                t.setTextColor(context.getResources().getColorStateList(R.color.color_filter_text_color));
                t.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 77), ScreenUtil.dip2px(context, 36));
                layoutParams.leftMargin = ScreenUtil.dip2px(context, 10);
                layoutParams.bottomMargin = ScreenUtil.dip2px(context, 10);
                t.setLayoutParams(layoutParams);
                t.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    String tag = tagBean.getTag_id();
                    if (isChecked) {
                        // The put comes before the first box is unchecked. Otherwise that box's
                        // removal would find the map empty and check the first box again, undoing
                        // the user's pick.
                        selectedSet.put(t, tag);
                        if (TextUtils.isEmpty(tag) || TextUtils.equals(tag, "0")) {
                            // A disabled box cannot be unchecked by tapping, but the code can
                            // still uncheck it with setChecked.
                            t.setEnabled(false);
                            int childCount = flexboxLayout.getChildCount();
                            // Starts at 1 because child 0 is taken as the catch-all box.
                            for (int i = 1; i < childCount; i++) {
                                ((CheckBox) flexboxLayout.getChildAt(i)).setChecked(false);
                            }
                        } else {
                            View childView = flexboxLayout.getChildAt(0);
                            ((CheckBox) childView).setChecked(false);
                            // Re-enabled so the user can tap the catch-all to clear the other
                            // picks.
                            childView.setEnabled(true);
                        }
                    } else {
                        selectedSet.remove(t);
                        // An empty map means no box is checked, so the first box is checked to
                        // keep the grid from having no selection.
                        if (selectedSet.size() == 0) {
                            ((CheckBox) flexboxLayout.getChildAt(0)).setChecked(true);
                        }
                    }
                });
                flexboxLayout.addView(t);
            }
            // When the first tag's id is empty or "0", checking its box puts it into the map and
            // disables it, so a fresh grid starts on the catch-all.
            View childAt = flexboxLayout.getChildAt(0);
            if (childAt instanceof CheckBox) {
                ((CheckBox) childAt).setChecked(true);
            }
        }
    }

    /**
     * rentType is the checked rent type's tag id. room and roomType are comma-joined tag ids with
     * "0" left out, and either one can be empty.
     */
    public interface OnHouseTypeSelectedListener {
        void houseTypeSelected(String rentType, String room, String roomType);
    }

}

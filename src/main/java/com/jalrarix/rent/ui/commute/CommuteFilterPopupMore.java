/*
 * Shows a full-width popup with three checkbox grids, which setData fills from the origin, fitment
 * and special tag lists. The origin grid keeps one box checked at a time. The other two allow
 * several checked boxes and treat their first box as a catch-all that is checked whenever nothing
 * else is. One live map per grid tracks checked boxes by tag id, and the search button copies
 * these maps into saved maps, reports comma-joined ids to the listener and dismisses. restore
 * unchecks the live boxes and checks the saved ones again; this works because nothing here removes
 * boxes from the grids.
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
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.newhouse.model.ZuFangConfig;
import com.jalrarix.rent.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommuteFilterPopupMore extends PopupWindow {

    private Context context;

    /**
     * While this is null, the search button neither saves the selection nor dismisses the popup.
     */
    private OnMoreSelectedListener onMoreSelectedListener;

    private FlexboxLayout originLayout;
    private FlexboxLayout fitmentLayout;
    private FlexboxLayout specialLayout;
    private TextView tvReset, tvFindHouse;

    /**
     * Live selection per grid, mapping each checked box to its tag id.
     */
    private HashMap<CheckBox, String> selectedOriginMap = new HashMap<>();
    private HashMap<CheckBox, String> selectedFitmentMap = new HashMap<>();
    private HashMap<CheckBox, String> selectedSpecialMap = new HashMap<>();

    /**
     * Copy taken at the last search, read only by restore. The entries point at the same boxes
     * that are still in the layout.
     */
    private HashMap<CheckBox, String> lastSelectedOriginMap = new HashMap<>();
    private HashMap<CheckBox, String> lastSelectedFitmentMap = new HashMap<>();
    private HashMap<CheckBox, String> lastSelectedSpecialMap = new HashMap<>();

    public void setOnMoreSelectedListener(OnMoreSelectedListener onMoreSelectedListener) {
        this.onMoreSelectedListener = onMoreSelectedListener;
    }

    /**
     * Returns all three grids to the last searched state. Checking each saved box runs its usual
     * listener, so the live maps and the catch-all boxes follow along.
     */
    public void restore() {
        // Unchecking a box removes its entry from the map through the checked-change listener
        while (selectedOriginMap.entrySet().iterator().hasNext()) {
            // A fresh iterator is taken on each pass because the listener removes entries from the
            // map while the loop runs.
            selectedOriginMap.entrySet().iterator().next().getKey().setChecked(false);
        }
        while (selectedFitmentMap.entrySet().iterator().hasNext()) {
            selectedFitmentMap.entrySet().iterator().next().getKey().setChecked(false);
        }
        while (selectedSpecialMap.entrySet().iterator().hasNext()) {
            selectedSpecialMap.entrySet().iterator().next().getKey().setChecked(false);
        }

        for (Map.Entry<CheckBox, String> entry : lastSelectedOriginMap.entrySet()) {
            entry.getKey().setChecked(true);
        }
       
        for (Map.Entry<CheckBox, String> entry : lastSelectedFitmentMap.entrySet()) {
            entry.getKey().setChecked(true);
        }
        
        for (Map.Entry<CheckBox, String> entry : lastSelectedSpecialMap.entrySet()) {
            entry.getKey().setChecked(true);
        }

    }

    public CommuteFilterPopupMore(Context context) {
        super(context);
        this.context = context;
        init();
        addEvent();
    }

    private void addEvent() {
        // Checking each first box clears the other boxes through their listeners. In the origin
        // grid the single-choice rule does this, and in the other two grids it happens when that
        // box's id is empty or "0".
        tvReset.setOnClickListener(v -> {
            ((CheckBox) originLayout.getChildAt(0)).setChecked(true);
            ((CheckBox) fitmentLayout.getChildAt(0)).setChecked(true);
            ((CheckBox) specialLayout.getChildAt(0)).setChecked(true);
        });
        tvFindHouse.setOnClickListener(v -> {
            if (onMoreSelectedListener != null) {
                // The snapshot is taken before reporting so that a later restore can undo unsaved
                // edits.
                lastSelectedOriginMap.clear();
                lastSelectedFitmentMap.clear();
                lastSelectedSpecialMap.clear();
                lastSelectedOriginMap.putAll(selectedOriginMap);
                lastSelectedFitmentMap.putAll(selectedFitmentMap);
                lastSelectedSpecialMap.putAll(selectedSpecialMap);
                onMoreSelectedListener.moreSelected(
                        formatMap(selectedOriginMap),
                        formatMap(selectedFitmentMap),
                        formatMap(selectedSpecialMap)
                );
                dismiss();
            }
        });
    }

    /**
     * Same format as the house-type popup. For example, "1","0" gives "1" with the zero entry
     * removed, and an empty map gives "".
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
        String formatString = builder.toString();
        // Drops the trailing comma. The empty check keeps substring away from an end index of -1.
        return TextUtils.isEmpty(formatString) ? "" : formatString.substring(0, formatString.length() - 1);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_commute_filter_more, null);
        originLayout = view.findViewById(R.id.fbl_origin);
        fitmentLayout = view.findViewById(R.id.fbl_fitment);
        specialLayout = view.findViewById(R.id.fbl_special);
        tvReset = view.findViewById(R.id.tv_reset);
        tvFindHouse = view.findViewById(R.id.tv_find_house);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPopMenu2);
    }

    /**
     * Only the origin grid is single-choice. Each call appends more boxes to every grid.
     */
    public void setData(List<ZuFangConfig.TagBean> origin, List<ZuFangConfig.TagBean> fitment, List<ZuFangConfig.TagBean> special) {
        initSelector(origin, selectedOriginMap, originLayout, true);
        initSelector(fitment, selectedFitmentMap, fitmentLayout, false);
        initSelector(special, selectedSpecialMap, specialLayout, false);
    }

    /**
     * Adds one styled checkbox per tag to layout and wires it to selectedSet. For example, in a
     * multi-choice grid with ids "0","5","7", checking "5" and then "7" leaves {box5:"5",
     * box7:"7"}. That formats to "5,7" or "7,5".
     */
    private void initSelector(List<ZuFangConfig.TagBean> tag, HashMap<CheckBox, String> selectedSet, FlexboxLayout layout, boolean isSingle) {
        if (CollectionUtil.hasData(tag)) {
            for (ZuFangConfig.TagBean tagBean : tag) {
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
                    String tag1 = tagBean.getTag_id();
                    if (isChecked) {
                        // The put comes first so that unchecking the other boxes never leaves the
                        // map empty, which would check the first box again.
                        selectedSet.put(t, tag1);
                        if (isSingle) {
                            int childCount = layout.getChildCount();
                            // The loop starts at 0 and so covers this box too, which is why it is
                            // checked again right after.
                            for (int i = 0; i < childCount; i++) {
                                ((CheckBox) layout.getChildAt(i)).setChecked(false);
                            }
                            t.setChecked(true);
                        } else {
                            if (TextUtils.isEmpty(tag1) || TextUtils.equals(tag1, "0")) {
                                // A disabled catch-all cannot be unchecked by tapping, but the
                                // code can still change it.
                                t.setEnabled(false);
                                int childCount = layout.getChildCount();
                                for (int i = 1; i < childCount; i++) {
                                    ((CheckBox) layout.getChildAt(i)).setChecked(false);
                                }
                            } else {
                                View childView = layout.getChildAt(0);
                                ((CheckBox) childView).setChecked(false);
                                childView.setEnabled(true);
                            }
                        }
                    } else {
                        selectedSet.remove(t);
                        // In the single-choice grid, tapping the checked box off leaves the map
                        // empty, so the selection moves to the first box.
                        if (selectedSet.size() == 0) {
                            ((CheckBox) layout.getChildAt(0)).setChecked(true);
                        }
                    }
                });
                layout.addView(t);
            }
            // The first box is checked at start so each grid opens on its first option.
            View childAt = layout.getChildAt(0);
            if (childAt instanceof CheckBox) {
                ((CheckBox) childAt).setChecked(true);
            }
        }
    }

    /**
     * Each argument holds one grid's tag ids joined by commas with "0" left out. It is empty when
     * only a "0" box is checked.
     */
    public interface OnMoreSelectedListener {
        void moreSelected(String origin, String fitment, String special);
    }

}

/*
 * A LinearLayout used as a bottom sheet without dragging: a handle view, then a RecyclerView that
 * fills the rest. changeState is the one place that sets the height and visibility and reports
 * changes to the host context. bindAdapter shows a hidden sheet in the collapsed state. The sheet
 * starts hidden and GONE.
 */
package com.jalrarix.library.ui.mapsearch.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 地图找房底部的楼盘列表（固定高度）。状态沿用底部弹层的编号：3 展开、4 收起（露出一部分）、5 隐藏；
 * 状态变化通知宿主页面（实现了 MapAnchorBottomSheet.MapSheetCallBack 时）。
 */
public class MapFixBottomSheet extends LinearLayout {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    protected final RecyclerView recyclerView;
    /**
     * This starts as STATE_HIDDEN to match the GONE visibility set at the end of the constructor.
     */
    private int state = STATE_HIDDEN;

    public MapFixBottomSheet(Context context) {
        this(context, null);
    }

    public MapFixBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Being clickable makes the sheet consume taps on its empty parts instead of passing them
        // to the views behind it.
        setClickable(true);
        View handle = new View(context);
        handle.setBackgroundColor(Color.parseColor("#DDDDDD"));
        LayoutParams handleParams = new LayoutParams(dp(36), dp(4));
        handleParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        handleParams.topMargin = dp(6);
        handleParams.bottomMargin = dp(6);
        addView(handle, handleParams);
        // Tapping the handle switches between the partial and the full height.
        handle.setOnClickListener(v -> changeState(state == STATE_EXPANDED ? STATE_COLLAPSED : STATE_EXPANDED));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        setVisibility(GONE);
    }

    public void bindAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Each bind jumps back to the first item. A sheet that is already open keeps its state;
        // only a hidden sheet is opened, and it opens collapsed.
        recyclerView.scrollToPosition(0);
        if (isHidden()) {
            changeState(STATE_COLLAPSED);
        }
    }

    public void changeState(int newState) {
        if (newState == STATE_HIDDEN) {
            setVisibility(GONE);
        } else {
            // The height comes from the screen height: 3/4 when expanded and 2/5 when collapsed.
            // The multiplication comes first in integer math, so a 2000 px screen gives 1500 or
            // 800.
            int screen = getResources().getDisplayMetrics().heightPixels;
            android.view.ViewGroup.LayoutParams params = getLayoutParams();
            // Before the sheet is attached it has no layout params, and only its visibility
            // changes.
            if (params != null) {
                params.height = newState == STATE_EXPANDED ? screen * 3 / 4 : screen * 2 / 5;
                setLayoutParams(params);
            }
            setVisibility(VISIBLE);
        }
        // Only real changes are reported; a call with the current state just reapplies the height.
        if (state != newState) {
            state = newState;
            if (getContext() instanceof MapAnchorBottomSheet.MapSheetCallBack) {
                MapAnchorBottomSheet.MapSheetCallBack callBack = (MapAnchorBottomSheet.MapSheetCallBack) getContext();
                // With no dragging, onSlide gets a fixed offset per state: -1 for hidden, 0 for
                // collapsed and 1 for expanded.
                callBack.onSlide(this, newState == STATE_HIDDEN ? -1f : newState == STATE_EXPANDED ? 1f : 0f);
                callBack.onStateChanged(this, newState);
            }
        }
    }

    public int getState() {
        return state;
    }

    public boolean isHidden() {
        return state == STATE_HIDDEN;
    }

    protected int dp(int dp) {
        // The value is rounded to the nearest pixel; for example, 15 dp at density 2.75 gives
        // 41.25 + 0.5, which truncates to 41.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}

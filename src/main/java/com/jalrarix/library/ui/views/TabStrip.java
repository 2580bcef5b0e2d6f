/*
 * Copies the titles and builds one TextView per title in notifyDataSetChanged, each with weight 1
 * so all share the width equally. Programmatic selection and taps both go through
 * setCurrentPosition, which checks the bounds, stores the position, restyles every tab and calls
 * the listener. onDraw draws the line under the current tab, as wide as its text rather than the
 * whole tab.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide tabs made from a list of titles, with a line under the current one.
 * Tapping a tab makes it current and tells the listener its position and a Bundle holding its
 * "title".
 */
public class TabStrip extends LinearLayout {

    /**
     * A private copy, so later changes to the list passed to setTitleList don't change the tabs.
     */
    private final List<String> titleList = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentPosition;
    private OnTabClickListner onTabClickListner;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;
    private final int selectedColor = Color.parseColor("#F2574D");
    private final int normalColor = Color.parseColor("#333333");

    public interface OnTabClickListner {
        void onTabClick(int position, Bundle bundle);
    }

    public TabStrip(Context context) {
        this(context, null);
    }

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(selectedColor);
    }

    public void setTitleList(List<String> titles) {
        titleList.clear();
        if (titles != null) {
            titleList.addAll(titles);
        }
        // Keeps the old position if it still fits the new titles, otherwise falls back to the
        // first tab: position 3 with two new titles becomes 0.
        if (currentPosition >= titleList.size()) {
            currentPosition = 0;
        }
        notifyDataSetChanged();
    }

    public void setOnTabClickListner(OnTabClickListner onTabClickListner) {
        this.onTabClickListner = onTabClickListner;
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabs();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Selects the tab and tells the listener, as a tap does (with no extras).
     */
    public void setCurrentPosition(int currentPosition) {
        setCurrentPosition(currentPosition, null);
    }

    /**
     * Selects the tab as a tap does and tells the listener, with bundle as the tap's extras.
     */
    public void setCurrentPosition(int currentPosition, Bundle bundle) {
        // Out-of-range positions are ignored, with no restyle and no callback.
        if (currentPosition >= 0 && currentPosition < titleList.size()) {
            this.currentPosition = currentPosition;
            updateTabs();
            if (onTabClickListner != null) {
                onTabClickListner.onTabClick(currentPosition, bundle);
            }
        }
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < titleList.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titleList.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // Each tap builds a fresh Bundle whose only entry is the tapped tab's title.
                bundle.putString("title", titleList.get(position));
                setCurrentPosition(position, bundle);
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == currentPosition ? selectedColor : normalColor);
            if (typeface != null) {
                // The chosen style applies only to the current tab; the other tabs use the same
                // typeface in NORMAL style. Without a typeface the tabs keep their default.
                tab.setTypeface(typeface, i == currentPosition ? typefaceStyle : Typeface.NORMAL);
            }
        }
        // Needed because the underline is drawn by this layout's onDraw, not by the tabs.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs there is no line.
        if (currentPosition < getChildCount()) {
            TextView tab = (TextView) getChildAt(currentPosition);
            // The line is centred on the tab and as wide as its measured text: text 60px wide in a
            // tab from 100 to 300 gives a line from 170 to 230.
            float textWidth = tab.getPaint().measureText(String.valueOf(tab.getText()));
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            float lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            canvas.drawRect(center - textWidth / 2, getHeight() - lineHeight, center + textWidth / 2, getHeight(), linePaint);
        }
    }
}

/*
 * Narrows each tab of a TabLayout to the width of its title text. It finds the tab strip, which is
 * the TabLayout's first child when that child is a LinearLayout, and walks each tab in it.
 * findTextView searches each tab depth-first for its title. The tab then gets a fixed width equal
 * to the measured text, plus the same margin on each side. It reads the current tab views and
 * their text, so the tabs must already exist when it is called.
 */
package com.jalrarix.library.ui.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * View helpers for tab bars.
 */
public class ViewUtils {

    /**
     * Makes each tab of a laid-out TabLayout as wide as its title, with marginDp on both sides,
     * so that the selected tab's indicator runs under the title only.
     */
    public static void setTabLayout(TabLayout tabLayout, int marginDp) {
        // Returns without changes when there is no strip to adjust, for example before any tabs
        // are added or when the first child is some other kind of view.
        if (tabLayout == null || tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        // Converts dp to pixels with the view's display metrics; marginDp 10 on a density-2 screen
        // gives 20 px on each side.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp,
                tabLayout.getResources().getDisplayMetrics());
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            TextView title = findTextView(tabView);
            if (title == null) {
                continue;
            }
            // Padding is cleared so that the tab's width is only the text width set below.
            tabView.setPadding(0, 0, 0, 0);
            int width = (int) Math.ceil(title.getPaint().measureText(String.valueOf(title.getText())));
            // An empty title measures 0, so the TextView's current width is used instead.
            if (width == 0) {
                width = title.getWidth();
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.width = width;
            // Weight 0 stops the strip from stretching the tabs back out to share the row.
            params.weight = 0;
            params.leftMargin = margin;
            params.rightMargin = margin;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }

    /**
     * Depth-first search that returns the first TextView it finds, or null when the subtree has
     * none.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

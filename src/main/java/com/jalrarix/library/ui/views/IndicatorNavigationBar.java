/*
 * Fills a container with one dot per page and restyles the dots whenever the pager selects a page.
 * attachToParent must run first: it stores the container that select later walks, adds count dot
 * views, registers this object on the pager and highlights the pager's current item. select gives
 * every dot a new background and width, so only the matching dot has the accent colour and the
 * wider width. The scroll callbacks are empty, so the dots change only when a page is selected.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of page dots for a ViewPager: attachToParent puts one dot per page into the given
 * container and keeps the dot of the current page highlighted (and wider) as the pager turns.
 */
public class IndicatorNavigationBar implements ViewPager.OnPageChangeListener {

    private final Context context;
    private LinearLayout parent;
    /**
     * Pixel sizes, converted once from dp in the constructor; dotSize is both the height of every
     * dot and the width of the unselected ones.
     */
    private final int dotSize;
    private final int selectedWidth;
    private final int gap;

    public IndicatorNavigationBar(Context context) {
        this.context = context;
        this.dotSize = dp(4);
        this.selectedWidth = dp(10);
        this.gap = dp(3);
    }

    private int dp(int value) {
        // The cast truncates, so on a density 1.5 screen dp(3) gives 4 (from 4.5), not 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public void attachToParent(LinearLayout parent, int count, ViewPager viewPager) {
        this.parent = parent;
        // Clears earlier dots so a second attachToParent call replaces them instead of appending
        // to them.
        parent.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            lp.leftMargin = gap;
            lp.rightMargin = gap;
            parent.addView(dot, lp);
        }
        // Removing before adding keeps this object registered only once when attachToParent runs
        // again on the same pager.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View dot = parent.getChildAt(i);
            // A position outside 0..childCount-1 leaves every dot unselected.
            boolean selected = i == position;
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dotSize / 2f);
            shape.setColor(selected ? Color.parseColor("#F2574D") : Color.parseColor("#D8D8D8"));
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dot.getLayoutParams();
            lp.width = selected ? selectedWidth : dotSize;
            dot.setLayoutParams(lp);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

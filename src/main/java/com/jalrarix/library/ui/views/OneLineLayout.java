/*
 * A LinearLayout that keeps only the children that fit its available width in one row. On each
 * measure pass it sizes every child, finds the first child whose running total width overflows,
 * and removes that child and all later ones before the normal measure. Removed views are taken out
 * of the layout, so they do not return on later passes.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class OneLineLayout extends LinearLayout {
    private static boolean DEBUG;

    public OneLineLayout(Context context) {
        super(context);
    }

    public OneLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int count = getChildCount();
        // 重新测量子View的大小
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            // Each child may take up to 10000 px of width, so its natural width is measured
            // regardless of the parent's width spec.
            v.measure(MeasureSpec.makeMeasureSpec(10000, MeasureSpec.AT_MOST), heightMeasureSpec);
        }

        int width = 0;
        int maxCount = -1;
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < count; i++) {
            width += getChildAt(i).getMeasuredWidth();//todo 如果有margin在这里加
            // With an available width of 300 and child widths 100, 120 and 90, the totals are 100,
            // 220 and 310, so maxCount becomes 2 and one child is removed. maxCount stays -1 when
            // every child fits.
            if (width > maxWidth) {
                maxCount = i;
                break;
            }
        }

        if (DEBUG) {
            Log.d("OneLineLayout", "maxCount : " + maxCount);
            Log.d("OneLineLayout", "maxWidth : " + maxWidth);
            Log.d("OneLineLayout", "width : " + width);
            Log.d("OneLineLayout", "getChildCount() : " + getChildCount());
        }

        // 移除放不下的子View
        if (maxCount >= 0 && maxCount < count) {
            removeViews(maxCount, count - maxCount);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

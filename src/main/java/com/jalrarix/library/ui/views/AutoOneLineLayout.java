/*
 * Horizontal LinearLayout that keeps its children on one line. Before the normal measure pass it
 * measures every child and finds the first one whose running width, right margins included, goes
 * past the available width. It then removes that child and all that follow. When
 * FunctionConf.isNJ() is true and setIsSecondHouse(true) was called, it instead shrinks the first
 * child's layout width so the rest fit. Removal changes the child list itself, so removed views
 * are not back on later passes.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.library.profile.FunctionConf;

/**
 * 只有一行的横向排列的 layout, 因为column和row都是weight, 所以没宽度的时候不好控制，
 * 所以写一个自动控制只有一行的layout
 */

public class AutoOneLineLayout extends LinearLayout {

    private static boolean DEBUG = false;

    private boolean isSecondHouse;

    public AutoOneLineLayout(Context context) {
        super(context);
    }

    public AutoOneLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 南京二手房需要此参数, 用来设置visible的最后一个spacing, 影响spacing多少
     */
    public void setIsSecondHouse(boolean isSecondHouse) {
        this.isSecondHouse = isSecondHouse;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            // All children are measured first so their widths are known before any are dropped.
            ViewUtil.measureView(getChildAt(i));
        }

        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int width = 0;
        // Integer.MAX_VALUE means everything fits, and the trim check below then does nothing.
        int maxCount = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);

            width += view.getMeasuredWidth();
            LinearLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (lp != null) {
                width += lp.rightMargin;
            }
            if (width > maxWidth) {
                // Index of the first child that overflows; children before it stay. Example:
                // maxWidth 300 and widths 100, 100, 120 reach 320 at index 2, so two children are
                // kept.
                maxCount = i;
                break;
            }
        }

        //计算下面元素的width
        int nextWidth = 0;
        // Adds up every child after the first, whether or not it overflows, to find how much room
        // the first child must leave.
        for (int i = 1; i < childCount; i++) {
            View view = getChildAt(i);
            nextWidth += view.getMeasuredWidth();
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (lp != null) {
                nextWidth += lp.rightMargin;
            }
        }
        if (DEBUG) {
            Log.d(TAG, "maxCount : " + maxCount);
            Log.d(TAG, "maxWidth : " + maxWidth);
            Log.d(TAG, "width : " + width);
            Log.d(TAG, "getChildCount() : " + getChildCount());
        }
        if (maxCount >= 0 && maxCount < childCount) {

            if (FunctionConf.isNJ() && isSecondHouse) {
                View firstView = getChildAt(0);
                LayoutParams firstLp = (LayoutParams) firstView.getLayoutParams();
                // Example: maxWidth 300, other children totalling 180 and a first right margin of
                // 10 make the first child 110 wide.
                firstLp.width = maxWidth - nextWidth - firstLp.rightMargin;
                firstView.setLayoutParams(firstLp);
            } else {
                removeViews(maxCount, childCount - maxCount);
            }
        }

        // Runs after trimming, so LinearLayout measures only the children that remain.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static final String TAG = "AutoOneLineLayout";

}

/*
 * Flow layout that places children left to right and starts a new row when the next child's
 * measured width is larger than the space left on the row, up to maxLine rows. onMeasure and
 * onLayout repeat the same wrapping walk, so they must stay in step. Measuring adds up the tallest
 * child of each row to get the height, and layout places children at the running offset. When
 * autoAlignedBothSides is set, layout collects each row in oneLine and spreads full rows across
 * the whole width. The last row gets gaps capped at 10dp instead.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动布局，宽等于上面一行， 高等于所有view的高相加，
 * 可以通过属性控制是否 左右两边all space ,和 layout 最大layout多少行，
 */

public class AutoLayoutViewGroup extends ViewGroup {
    private static final String TAG = "AutoLayoutViewGroup";

    private boolean isAlignedBothSides = false;
    /**
     * Row limit from autoLayoutLines; Integer.MAX_VALUE means no limit.
     */
    private int maxLine = Integer.MAX_VALUE;

    public AutoLayoutViewGroup(Context context) {
        super(context);
    }

    public AutoLayoutViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AutoLayoutViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        final TypedArray typedArray = getTypedArray(context, attrs, R.styleable.AutoLayoutViewGroup);

        isAlignedBothSides = typedArray.getBoolean(R.styleable.AutoLayoutViewGroup_autoAlignedBothSides, false);

        maxLine = typedArray.getInteger(R.styleable.AutoLayoutViewGroup_autoLayoutLines, Integer.MAX_VALUE);

    }

    /**
     * defStyleAttr and defStyleRes are both 0, so no default style supplies values.
     */
    protected TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr) {
        return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Sums the heights of finished rows; the current row's tallest child is added only at the
        // end.
        int height = 0;

        // Space still free on the current row.
        int lineWidth = width;

        int childHeight = 0;
        int childWidth = 0;
        int childMaxHeight = 0;
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured with the parent's own specs, so a child may be as wide as the
            // whole row.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            childHeight = child.getMeasuredHeight();
            childWidth = child.getMeasuredWidth();
            // Example: width 300 and children of 120, 120 and 100. After two children 60 is left,
            // and 100 > 60, so the third child starts row two and the first row's height is added.
            if (childWidth > lineWidth) {
                height += childMaxHeight;
                ++line;
                // line counts finished rows, so with maxLine 2 the loop stops when a third row
                // would begin. A child wider than the full width wraps even at the start of a row
                // and counts toward this limit.
                if (line >= maxLine) {
                    // the line that no longer fits is not counted
                    childMaxHeight = 0;
                    break;
                } else {
                    lineWidth = width;
                    childMaxHeight = 0;
                }
            }
            if (childHeight > childMaxHeight) {
                childMaxHeight = childHeight;
            }
            lineWidth -= childWidth;
        }

        // Width is always the full spec size, whatever the children need; height is the finished
        // rows plus the last row's tallest child.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + childMaxHeight);

    }

    /**
     * Row buffer reused across layout passes in aligned mode and cleared at the start of each
     * pass.
     */
    List<View> oneLine = new ArrayList<>(20);

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int width = getMeasuredWidth();

        int lineWidth = width;

        // Top edge of the current row.
        int top = 0;
        int bottom = 0;
        int left = 0;

        if (isAlignedBothSides) {
            oneLine.clear();
        }
        int childWidth = 0;
        int childHeight = 0;
        int childMaxHeight = 0;
        int line = 0;
        int totalChildWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            childHeight = child.getMeasuredHeight();
            childWidth = child.getMeasuredWidth();
            // Same wrap test as in onMeasure. In aligned mode the finished row is laid out here,
            // before top moves down.
            if (childWidth > lineWidth) {
                if (isAlignedBothSides) {
                    layoutAlignedBoth(width, totalChildWidth, top);
                    oneLine.clear();
                    totalChildWidth = 0;
                }

                top += childMaxHeight;
                ++line;
                // Children from this one on are not laid out in this pass.
                if (line >= maxLine) {
                    break;
                } else {
                    lineWidth = width;
                    childMaxHeight = 0;
                }
            }

            if (isAlignedBothSides) {
                oneLine.add(child);
                totalChildWidth += childWidth;
            }
            // left comes from the space already used: width 300 with 180 left gives left 120.
            left = width - lineWidth;
            int right = left + childWidth;
            bottom = top + childHeight;

            // In aligned mode placement waits until the whole row is known.
            if (!isAlignedBothSides) {
                child.layout(left, top, right, bottom);
            }
            if (childHeight > childMaxHeight) {
                childMaxHeight = childHeight;
            }

            lineWidth -= childWidth;
        }
        // After a normal end of the loop the last row goes through layoutAlignedLeft, so a short
        // final row is not stretched across. If the loop broke at the cap, every placed row was
        // already laid out.
        if (isAlignedBothSides && line < maxLine) {
            layoutAlignedLeft(width, totalChildWidth, top);
            oneLine.clear();
        }

    }

    private void layoutAlignedBoth(int width, int totalChildWidth, int top) {
        // The leftover width is split among n-1 gaps: width 300 with three children totalling 240
        // gives a gap of 30. A single child gets 0 and sits at the left.
        int paddingHorizontal = oneLine.size() > 1 ? (width - totalChildWidth) / (oneLine.size() - 1) : 0;
        int right = width;
        for (View view : oneLine) {
            // right is the width not yet used, so left = width - right. After a 100-wide child and
            // a gap of 30, right is 170 and the next left is 130.
            int left = width - right;
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
            right = right - view.getMeasuredWidth() - paddingHorizontal;
        }
    }

    private void layoutAlignedLeft(int width, int totalChildWidth, int top) {
        int paddingHorizontal = oneLine.size() > 1 ? (width - totalChildWidth) / (oneLine.size() - 1) : 0;
        // Caps the gap at 10dp so a sparse last row stays packed toward the left.
        int maxHorizontal = ViewUtil.dip2pix(getResources().getDisplayMetrics(), 10);
        if (paddingHorizontal > maxHorizontal) {
            paddingHorizontal = maxHorizontal;
        }
        int right = width;
        for (View view : oneLine) {
            int left = width - right;
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
            right = right - view.getMeasuredWidth() - paddingHorizontal;
        }
    }


}

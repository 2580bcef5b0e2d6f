/*
 * Arranges children in left-to-right rows that wrap whenever the next child is wider than the
 * space left in the current row, up to maxLine rows. onMeasure and onLayout walk the children with
 * the same wrapping rule, so the height measured as the sum of each row's tallest child matches
 * the rows that get laid out. With isAlignedBothSides set, onLayout collects each row's views in
 * oneLine and places them once the row is complete. Full rows are spread with equal gaps to both
 * edges, and the last row keeps equal gaps capped at a small fixed width. Children after the row
 * limit are not laid out.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.newhouse.R;

import java.util.ArrayList;
import java.util.List;

public class AutoLayoutViewGroup extends ViewGroup {
    private static final String TAG = AutoLayoutViewGroup.class.getSimpleName();
    private int maxLine = Integer.MAX_VALUE;
    /**
     * Read from attribute index 0. When set, onLayout collects rows in oneLine instead of placing
     * each child directly.
     */
    private boolean isAlignedBothSides = false;
    /**
     * Scratch list of the views in the row being laid out, reused across layout passes and cleared
     * before and after each row is placed.
     */
    List<View> oneLine = new ArrayList<View>(20);

    public AutoLayoutViewGroup(Context context) {
        super(context);
    }

    public AutoLayoutViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AutoLayoutViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attr = getTypedArray(context, attributeSet, R.styleable.AutoLayoutViewGroup);
        isAlignedBothSides = attr.getBoolean(0, false);
        // When the attribute is absent the default is Integer.MAX_VALUE, so there is no line
        // limit, as with the one-argument constructor.
        maxLine = attr.getInteger(1, Integer.MAX_VALUE);
    }

    /**
     * Protected so a subclass can supply attributes differently. It passes 0 for both the default
     * style attribute and the default style resource.
     */
    protected TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr) {
        return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
    }


    /**
     * Takes the width from the spec size whatever its mode. The height ignores heightMeasureSpec
     * and is the sum of each row's tallest child. Example with width 300, maxLine 2 and children
     * 200x40, 200x50 and 200x60: the first row holds the 40-high child, and the second child
     * wraps, bringing the total to 40. The third child's wrap makes lineNum 2 and breaks, so the
     * height is 40 + 50 = 90.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 获得此ViewGroup上级容器为其推荐的宽
         */
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);

        /**
         * 记录总高度
         */
        int totalHeight = 0;

        /** 当前行剩余宽度 **/
        int currentRightLeft = measureWidth;
        int childMaxHeight = 0;
        int lineNum = 0; //当前行号

        /**
         * 得到内部元素个数
         */
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 测量每一个child的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 当前子空间实际占据的高度

            int childHeight = child.getMeasuredHeight();
            // 当前子空间实际占据的宽度
            int childWidth = child.getMeasuredWidth();
            // 换行时候，宽度换新的一排
            if (childWidth > currentRightLeft) {
                // 如果是换行了，就记录下高度，得到最大宽度，重新计算
                totalHeight += childMaxHeight;
                currentRightLeft = measureWidth;
                childMaxHeight = 0;
                lineNum += 1;
                // On the break childMaxHeight was just reset to 0, so the final addition below
                // adds nothing and the height covers exactly maxLine rows.
                if (lineNum >= maxLine) {
                    break;
                }
            }
            
            if (childHeight > childMaxHeight) {
                childMaxHeight = childHeight;
            }
            currentRightLeft -= childWidth;
        }
        totalHeight += childMaxHeight;

        setMeasuredDimension(measureWidth, totalHeight);
    }

    /**
     * Repeats the measuring walk using measured sizes, so it must run after onMeasure. Each
     * child's left edge is the width already used in its row (maxWidth - currentRightLeft), and
     * its top is the sum of the earlier rows' heights.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lineNum = 0; //当前行号
        int totalHeight = 0;
        int maxWidth = getMeasuredWidth();
        int cCount = getChildCount();

        int currentRightLeft = maxWidth;
        int childMaxHeight = 0;
        if (isAlignedBothSides) {
            oneLine.clear();
        }

        int oneLineViewsWith = 0;
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();
            if (childWidth > currentRightLeft) {
                if (isAlignedBothSides) {
                    // Called before totalHeight grows, so the finished row is placed at its own
                    // top rather than at the next row's.
                    layoutAlignedBoth(maxWidth, oneLineViewsWith, totalHeight);
                    oneLine.clear();
                    oneLineViewsWith = 0;
                }
                // 如果是换行了，就记录下高度，得到最大宽度，重新计算
                totalHeight += childMaxHeight;
                currentRightLeft = maxWidth;
                childMaxHeight = 0;
                lineNum += 1;
                if (lineNum >= maxLine) {
                    // Stops before the current child is added to oneLine or placed, so it and
                    // every later child get no layout.
                    break;
                }
            }
            if (isAlignedBothSides) {
                oneLine.add(child);
                oneLineViewsWith += childWidth;
            }

            int left = maxWidth - currentRightLeft;
            int top = totalHeight;
            int right = left + childWidth;
            int bottom = top + childHeight;
            // In aligned mode placement waits until the row is complete, because the gaps depend
            // on the row's total width and view count.
            if (!isAlignedBothSides) {
                child.layout(left, top, right, bottom);
            }

            //求本行最大高度
            if (childHeight > childMaxHeight) {
                childMaxHeight = childHeight;
            }
            currentRightLeft -= childWidth;
        }
        if (isAlignedBothSides) {
            // When the loop broke on the row limit, lineNum equals maxLine and the last full row
            // was already placed. Only a loop that ran to the end still has a final row waiting in
            // oneLine.
            if (lineNum < maxLine) {
                layoutAlignedLeft(maxWidth, oneLineViewsWith, totalHeight);
                oneLine.clear();
            }
        }
    }

    /**
     * Integer division leaves any remainder at the right edge. Example: maxWidth 300 and three
     * views of 80 give space (300 - 240) / 2 = 30, lefts 0, 110 and 220, and a last right edge at
     * 300. A single view gets space 0 and sits at left 0.
     */
    private void layoutAlignedBoth(int maxWidth, int oneLineViewWith, int totalHeight) {
        int space = 0;
        if (oneLine.size() > 1) {
            space = (maxWidth - oneLineViewWith) / (oneLine.size() - 1);
        }
        int currentRightLeft = maxWidth;
        for (View view : oneLine) {
            int top = totalHeight;
            int left = maxWidth - currentRightLeft;
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            view.layout(left, top, right, bottom);
            currentRightLeft = currentRightLeft - view.getMeasuredWidth() - space;
        }

    }


    /**
     * Same placement as layoutAlignedBoth for the final row, but the gap is capped at
     * ViewUtil.dip2pix of 10 for the current display metrics, so a short row stays to the left
     * instead of stretching. For example, two views of 50 in a width of 300 would otherwise get a
     * gap of 200.
     */
    private void layoutAlignedLeft(int maxWidth, int oneLineViewWith, int totalHeight) {
        int space = 0;
        if (oneLine.size() > 1) {
            space = (maxWidth - oneLineViewWith) / (oneLine.size() - 1);
            int maxLeftMargin = ViewUtil.dip2pix(getResources().getDisplayMetrics(), 10);
            if (space > maxLeftMargin) {
                space = maxLeftMargin;
            }
        }
        int currentRightLeft = maxWidth;
        for (View view : oneLine) {
            int top = totalHeight;
            int left = maxWidth - currentRightLeft;
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            view.layout(left, top, right, bottom);
            currentRightLeft = currentRightLeft - view.getMeasuredWidth() - space;
        }
    }

}

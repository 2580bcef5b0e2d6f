/*
 * A ViewGroup that places children in rows, moving to a new row when the next child plus its
 * margins would pass the width inside padding. onMeasure and onLayout run the same wrapping rule,
 * so layout places children where measure counted them. With isLimitLine set, children past
 * LIMIT_LINES rows are not counted in the height and get a zero-size layout, and measuring calls
 * the show-more listener. Children must have MarginLayoutParams, which the generate and check
 * overrides make sure of.
 */
package com.jalrarix.library.ui.views.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children left to right, wrapping to a new line when a line is full. With the line
 * limit on, only the first LIMIT_LINES lines are shown; when more would be needed the listener
 * is told, so that the page can offer a "more" button (see setmIsExpandMore).
 */
public class FlowLayout extends ViewGroup {

    /**
     * The number of rows shown while the line limit is on.
     */
    private static final int LIMIT_LINES = 2;

    private boolean isLimitLine;
    /**
     * Not read when measuring or laying out; it is only stored for the caller through the getter.
     */
    private boolean mIsExpandMore;
    private OnShowMoreIconListener onShowMoreIconListener;

    public interface OnShowMoreIconListener {
        void onShowMoreIcon();
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIsLimitLine(boolean isLimitLine) {
        this.isLimitLine = isLimitLine;
        requestLayout();
    }

    public boolean getmIsExpandMore() {
        return mIsExpandMore;
    }

    public void setmIsExpandMore(boolean mIsExpandMore) {
        this.mIsExpandMore = mIsExpandMore;
    }

    public void setOnShowMoreIconListener(OnShowMoreIconListener onShowMoreIconListener) {
        this.onShowMoreIconListener = onShowMoreIconListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // The width rows may fill; margins count against it, padding does not.
        int available = sizeWidth - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int lines = 1;
        boolean overflow = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test gives a child wider than the row a row of its own instead of
            // leaving an empty row before it.
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                width = Math.max(width, lineWidth);
                lines++;
                if (isLimitLine && lines > LIMIT_LINES) {
                    overflow = true;
                    break;
                }
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last (or only) row was not added inside the loop.
        width = Math.max(width, lineWidth);
        height += lineHeight;
        // Called from onMeasure, which may run several times per layout, so the listener can be
        // called more than once.
        if (overflow && onShowMoreIconListener != null) {
            onShowMoreIconListener.onShowMoreIcon();
        }
        // An EXACTLY size from the parent is used as given; otherwise the size is the rows' size
        // plus padding.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually assigned, matching the width onMeasure wrapped against when that
        // size was EXACTLY.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineWidth = 0;
        int lineHeight = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                lines++;
                top += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Children past the row limit get an empty rectangle so they take no space and do not
            // show.
            if (isLimitLine && lines > LIMIT_LINES) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            // x is the row's used width plus this child's left margin; margins of earlier children
            // are already in lineWidth.
            int cl = left + lineWidth + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams are needed because onMeasure and onLayout cast every child's params
        // to that type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params of any other type fail this check, so addView converts them through
        // generateLayoutParams(p).
        return p instanceof MarginLayoutParams;
    }
}

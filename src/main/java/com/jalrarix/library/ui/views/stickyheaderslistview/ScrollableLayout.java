package com.jalrarix.library.ui.views.stickyheaderslistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout of a header (its first child) above a content page. Dragging up first slides
 * the header away (up to its height, getMaxY()), then the page's own list scrolls; dragging down
 * brings the header back once the page's list is at its top (see ScrollableHelper). The content
 * is given the layout's whole height, so it fills the screen when the header is gone.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper helper = new ScrollableHelper();
    private final int touchSlop;
    private OnScrollListener onScrollListener;
    private int maxY;
    private int mCurY;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean scrollMode = true;
    private boolean fixedTopView;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /** Whether the user's drags may move the header (programmatic scrollTo always may). */
    public void setScrollMode(boolean scrollMode) {
        this.scrollMode = scrollMode;
        if (scrollMode) {
            fixedTopView = false;
        }
    }

    /** Keeps the header where it is against drags until setScrollMode(true). */
    public void requestFixedTopView(boolean fixed) {
        this.fixedTopView = fixed;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getmCurY() {
        return mCurY;
    }

    /** True when the header is fully shown. */
    public boolean isHeadTop() {
        return mCurY == 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) {
            return;
        }
        View header = getChildAt(0);
        maxY = header.getMeasuredHeight();
        int contentHeight = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 2; i < getChildCount(); i++) {
            contentHeight -= getChildAt(i).getMeasuredHeight();
        }
        View content = getChildAt(1);
        measureChild(content, widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(contentHeight, 0), MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec) + maxY);
    }

    private boolean canDrag() {
        return scrollMode && !fixedTopView && maxY > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    boolean up = dy < 0;
                    if ((up && mCurY < maxY) || (!up && mCurY > 0 && helper.isTop())) {
                        dragging = true;
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (lastY - ev.getY());
                lastY = ev.getY();
                scrollBy(0, delta);
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, clamped);
        mCurY = clamped;
        if (onScrollListener != null) {
            onScrollListener.onScroll(clamped, maxY);
        }
    }
}

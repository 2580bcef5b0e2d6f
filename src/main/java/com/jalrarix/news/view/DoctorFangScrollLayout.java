package com.jalrarix.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.jalrarix.news.R;

/**
 * The expert live page's layout: a top view, the tab bar and the pages. Scrolling up moves the top
 * view away until the tab bar sticks at the top and the pages fill the rest; scrolling down brings
 * it back once the page is at its own top. The top view's height and whether it is hidden are
 * shared through the static fields, which a page without a top view sets to 0 and true.
 */
public class DoctorFangScrollLayout extends LinearLayout {
    public static int mTopViewHeight;
    public static boolean isTopHidden;

    private View mTop;
    private View mPages;
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFling;
    private VelocityTracker mVelocity;
    private float mLastY;
    private boolean mDragging;

    public DoctorFangScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFling = config.getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTop = findViewById(R.id.id_doctorfangcrolllayout_topview);
        mPages = findViewById(R.id.id_doctorfangcrolllayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mPages == null) {
            return;
        }
        // the pages get all the height but the bars', so they fill the screen once the top is away
        int bars = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mTop && child != mPages && child.getVisibility() != GONE) {
                bars += child.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = mPages.getLayoutParams();
        params.height = getMeasuredHeight() - bars;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() + (mTop == null ? 0 : mTop.getMeasuredHeight()), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTopViewHeight = mTop == null || mTop.getVisibility() == GONE ? 0 : mTop.getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                if (Math.abs(dy) > mTouchSlop) {
                    // up while the top shows, or down while the top is away and the page is at its top
                    boolean pageAtTop = mPages == null || !mPages.canScrollVertically(-1);
                    if ((!isTopHidden && dy < 0) || (isTopHidden && dy > 0 && pageAtTop)) {
                        mDragging = true;
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                mDragging = false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollBy(0, (int) -dy);
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                mVelocity.computeCurrentVelocity(1000);
                int velocityY = (int) mVelocity.getYVelocity();
                if (Math.abs(velocityY) > mMinFling) {
                    mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, mTopViewHeight);
                    invalidate();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mVelocity.recycle();
                mVelocity = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        y = Math.max(0, Math.min(y, mTopViewHeight));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        isTopHidden = getScrollY() >= mTopViewHeight;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }
}

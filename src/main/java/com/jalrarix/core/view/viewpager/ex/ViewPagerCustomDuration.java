/*
 * Extends ViewPager so that page turns animate over a settable duration and pages can advance on
 * their own. Construction swaps the pager's private scroller, by reflection, for one that ignores
 * the requested duration and uses scrollDuration with a quintic ease-out curve; if the lookup
 * fails, the pager keeps its default. A main-thread handler runs the flow task, which moves to the
 * next page, wrapping to the first, and reposts itself every timeSpan while autoFlow is on.
 * Touches pause the task on press and restart the full delay on release or cancel, and detaching
 * drops pending posts.
 */
package com.jalrarix.core.view.viewpager.ex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager with a settable page-change duration that can turn its pages by itself every
 * time span (auto flow), pausing while touched.
 */
public class ViewPagerCustomDuration extends ViewPager {
    /**
     * Quintic ease-out: shifting t into [-1,0] and adding 1 gives 0 at t=0 and 1 at t=1; for
     * example, t=0.5 gives 1 - 0.03125 = 0.96875, so most of the motion happens early in the turn.
     */
    private static final Interpolator INTERPOLATOR = t -> {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int scrollDuration = 600;
    private long timeSpan = 4000;
    private boolean autoFlow;
    private boolean consumeTouchEvent = true;

    private final Runnable flow = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // Advances only with more than one page, and the modulo wraps the last page back to
            // the first: with 3 pages, index 2 goes to (2+1)%3 = 0.
            if (autoFlow && adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Reposting is separate from the page turn, so the timer keeps ticking with no adapter
            // or a single page until stopAutoFlowTimer clears autoFlow.
            if (autoFlow) {
                handler.postDelayed(this, timeSpan);
            }
        }
    };

    public ViewPagerCustomDuration(Context context) {
        super(context);
        installScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    private void installScroller() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // Every scroll the pager starts uses the current scrollDuration instead of the
            // duration the pager computed, so a later setScrollDuration takes effect on the next
            // turn.
            scroller.set(this, new Scroller(getContext(), INTERPOLATOR) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, scrollDuration);
                }
            });
        } catch (Exception ignored) {
            // the pager keeps its own duration
        }
    }

    public void setScrollDuration(long duration) {
        // Narrowing cast: a value beyond int range wraps.
        this.scrollDuration = (int) duration;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    /** Whether the pager takes touches (false lets the parent have them). */
    public void setConsumeTouchEvent(boolean consume) {
        this.consumeTouchEvent = consume;
    }

    public void startAutoFlowTimer() {
        // Removing first keeps repeated starts from stacking several pending posts, which would
        // turn pages more often than once per timeSpan.
        handler.removeCallbacks(flow);
        autoFlow = true;
        handler.postDelayed(flow, timeSpan);
    }

    public void stopAutoFlowTimer() {
        autoFlow = false;
        handler.removeCallbacks(flow);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When consumeTouchEvent is false the pager never intercepts, so children and the parent
        // keep the gesture.
        return consumeTouchEvent && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!consumeTouchEvent) {
            return false;
        }
        // While auto flow is on, a press removes the pending turn and a release or cancel restarts
        // a full timeSpan delay, so the page is not turned automatically while a finger is down.
        if (autoFlow) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(flow);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(flow);
                handler.postDelayed(flow, timeSpan);
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn; autoFlow stays set, but the timer only runs again after
        // startAutoFlowTimer is called.
        handler.removeCallbacks(flow);
        super.onDetachedFromWindow();
    }
}

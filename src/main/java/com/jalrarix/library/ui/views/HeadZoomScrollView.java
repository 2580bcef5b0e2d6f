/*
 * While the page sits at scroll 0 and the finger moves down, touch handling scales up the zoom
 * view, then animates it back on release. pull and release turn the pull distance into listener
 * modes, and report drops repeated modes. Scroll start and stop come from onScrollChanged together
 * with the idleCheck runnable. idleCheck polls the scroll position every 100 ms until it stops
 * changing. Without a zoom view, every touch goes straight to NestedScrollView.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view whose head picture (setZoomView) stretches when the page, already at its top, is
 * pulled further down. With pulling allowed (setCanPull, when the house has VR), the listener
 * hears: 1 while pulling, 2 once the pull is far enough, 3 when released far enough (enter VR),
 * 4 when released too early. The scroll listener hears 1 when the page starts moving and 16 when
 * it stops.
 */
public class HeadZoomScrollView extends NestedScrollView {

    public static final int SCROLL_STARTED = 1;
    public static final int SCROLL_IDLE = 16;

    public interface OnEnterToVRListener {
        void onEnterToVR(int mode);
    }

    public interface ScrollListener {
        void onScrollStateChanged(int scrollState);
    }

    private View zoomView;
    private int zoomViewHeight;
    private boolean canPull;
    private OnEnterToVRListener onEnterToVRListener;
    private ScrollListener scrollListener;
    private float startY = -1;
    private int pulled;
    private int lastMode;
    private boolean scrolling;
    /**
     * 100 dp in pixels, fixed at construction: the pull distance that counts as far enough.
     */
    private final int enterDistance;
    private final Runnable idleCheck = new Runnable() {
        // Starts at -1 so the first poll never matches and at least one more 100 ms poll follows.
        // Idle is therefore reported at the earliest about 200 ms after scrolling starts.
        private int lastY = -1;

        @Override
        public void run() {
            if (getScrollY() == lastY) {
                scrolling = false;
                // Reset so the next scroll starts its polling afresh.
                lastY = -1;
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(SCROLL_IDLE);
                }
            } else {
                lastY = getScrollY();
                postDelayed(this, 100);
            }
        }
    };

    public HeadZoomScrollView(Context context) {
        this(context, null);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enterDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setCanPull(boolean canPull) {
        this.canPull = canPull;
    }

    public void setOnEnterToVRListener(OnEnterToVRListener onEnterToVRListener) {
        this.onEnterToVRListener = onEnterToVRListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Because of the scrolling flag, only the first change of a scroll reports SCROLL_STARTED
        // and posts the idle check; later changes in the same scroll are absorbed.
        if (!scrolling && t != oldt) {
            scrolling = true;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(SCROLL_STARTED);
            }
            postDelayed(idleCheck, 100);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0) {
                    // The first move at the top records where the finger started and the zoom
                    // view's layout height, which scaling does not change.
                    if (startY < 0) {
                        startY = ev.getY();
                        zoomViewHeight = zoomView.getHeight();
                    }
                    // Half the finger's travel, which gives the pull its resistance: 300 px of
                    // finger movement stretches the view by 150 px.
                    int distance = (int) ((ev.getY() - startY) * 0.5f);
                    // Moving up, or not yet moving down, lets the scroll view handle the event as
                    // usual.
                    if (distance > 0) {
                        pull(distance);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release after a pull is handled here, and the scroll view does not receive
                // that up event.
                if (pulled > 0) {
                    release();
                    return true;
                }
                // No pull happened, so the start point is cleared for the next gesture.
                startY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void pull(int distance) {
        pulled = distance;
        if (zoomViewHeight > 0) {
            // Scales both axes by (height + distance) / height, so a height of 300 and a distance
            // of 150 give 1.5. A Y pivot of 0 keeps the top edge fixed, so the picture grows
            // downward.
            float scale = (zoomViewHeight + distance) / (float) zoomViewHeight;
            zoomView.setPivotY(0);
            zoomView.setScaleX(scale);
            zoomView.setScaleY(scale);
        }
        // Modes are sent only when pulling is allowed, but the stretch happens either way.
        if (canPull) {
            // At density 2, enterDistance is 200 px, so a pull distance of 150 reports 1 and 250
            // reports 2.
            report(distance >= enterDistance ? 2 : 1);
        }
    }

    private void release() {
        // Decided before pulled is reset; a pull at or past enterDistance means entering.
        boolean enter = canPull && pulled >= enterDistance;
        pulled = 0;
        startY = -1;
        zoomView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        if (canPull) {
            report(enter ? 3 : 4);
        }
        // Cleared after reporting, so the next gesture reports 1 again instead of being dropped as
        // a repeat.
        lastMode = 0;
    }

    private void report(int mode) {
        // Only a change of mode is passed on, so a long pull reports each switch between 1 and 2
        // once rather than on every move.
        if (mode != lastMode && onEnterToVRListener != null) {
            lastMode = mode;
            onEnterToVRListener.onEnterToVR(mode);
        }
    }
}

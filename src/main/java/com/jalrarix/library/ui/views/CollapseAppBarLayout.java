/*
 * Maps each vertical offset the app bar reports to one of three states. It tells the listener only
 * when the state changes. The listener and offSetParams can be set at any time, because both are
 * read again on each offset callback.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An AppBarLayout that reports when it becomes expanded, collapsed or in between. It counts as
 * collapsed once it has scrolled to within the offset params (in pixels) of its full scroll range.
 */
public class CollapseAppBarLayout extends AppBarLayout {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    public interface OnStateChangeListener {
        void onStateChanged(State state);
    }

    /**
     * Starts as IDLE, so the first callback with the bar at the top reports EXPANDED.
     */
    private State state = State.IDLE;
    private int offSetParams;
    private OnStateChangeListener onStateChangeListener;

    public CollapseAppBarLayout(Context context) {
        this(context, null);
    }

    public CollapseAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnOffsetChangedListener((OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            State newState;
            // Checked first, so a bar resting at the top counts as EXPANDED even when offSetParams
            // is as large as the scroll range.
            if (verticalOffset == 0) {
                newState = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= getTotalScrollRange() - offSetParams) {
                newState = State.COLLAPSED;
            } else {
                newState = State.IDLE;
            }
            // Repeated offsets in the same state do not notify the listener again.
            if (newState != state) {
                state = newState;
                if (onStateChangeListener != null) {
                    onStateChangeListener.onStateChanged(newState);
                }
            }
        });
    }

    public State getState() {
        return state;
    }

    public void setOffSetParams(int offSetParams) {
        this.offSetParams = offSetParams;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }
}

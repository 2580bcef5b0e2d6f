/*
 * A scrolling-view behavior that notifies one optional listener whenever the view it depends on
 * changes, then runs the base response. The other overrides only delegate to the superclass.
 */
package com.jalrarix.library.ui.community.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class MonitorScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    private OnScrollListener onScrollListener;
    public MonitorScrollingViewBehavior() {
    }

    public MonitorScrollingViewBehavior(android.content.Context context, android.util.AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The listener runs before super, so it sees the child before the base behavior
        // repositions it for this change.
        if(onScrollListener != null){
            onScrollListener.onDependencyScroll(parent, child, dependency);
        }

        return super.onDependentViewChanged(parent, child, dependency);
    }

    public OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Receives the same arguments as onDependentViewChanged, on each dependency change.
     */
    public interface OnScrollListener{
        void onDependencyScroll(CoordinatorLayout parent, View child, View dependency);
    }
}

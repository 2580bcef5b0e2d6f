/*
 * Changes how the app bar's coordinator behavior reacts to flings from a RecyclerView, so that the
 * bar follows the direction of the latest drag. On each touch down it stops any fling the base
 * behavior is still running, which it reaches by reflection on a field named "mScroller" found
 * somewhere up the class chain. onNestedPreScroll records the drag direction in isPositive.
 * onNestedFling uses that flag to correct the velocity's sign and to decide consumed before
 * handing off to the base behavior. The remaining overrides only delegate.
 */
package com.jalrarix.library.ui.community.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public final class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * True when the last pre-scroll dy was positive; it is read by onNestedFling.
     */
    private boolean isPositive;

    public FlingBehavior() {
    }

    public FlingBehavior(android.content.Context context, android.util.AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            try {

                // If the lookup or the access fails, the Throwable is printed and the touch
                // continues to the base behavior.
                Field mScrollerfield = getDeclaredField(this, "mScroller");
                if (mScrollerfield != null) {
                    mScrollerfield.setAccessible(true);
                    Object mScroller = mScrollerfield.get(this);
                    if (mScroller != null && mScroller instanceof OverScroller) {
                        OverScroller overScroller = (OverScroller) mScroller;
                        // Aborting here makes a finger down stop the bar in the middle of a fling.
                        if (!overScroller.isFinished())
                            overScroller.abortAnimation();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * Walks from the runtime class toward Object, which is excluded. Each class that lacks the
     * field throws, and the walk moves on to the superclass. Returns null when no class declares
     * the name.
     */
    public Field getDeclaredField(Object object, String fieldName) {
        Field field = null;
        Class<?> clazz = object.getClass();
        while (clazz != Object.class) {
            try {
                field = clazz.getDeclaredField(fieldName);
                return field;
            } catch (Throwable e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        // For any target that is not a RecyclerView, returning true reports the fling as consumed.
        if(!(target instanceof RecyclerView)){
            return true;
        }
        // An upward fling while the bar is not fully collapsed is handled here and reported as
        // consumed. For example, top -100 and range 300 give 200 > 0.
        if(velocityY > 0 && child.getTop() + child.getTotalScrollRange() > 0){
            onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, false);
            return true;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // Flips the sign when it disagrees with the last drag. For example, velocityY 1200 after a
        // last dy of -5 becomes -1200.
        if ((velocityY > 0 && !isPositive)
                || (velocityY < 0 && isPositive)) {
            velocityY = velocityY * -1;
        }
        if(target instanceof RecyclerView){
            if(velocityY < 0){
                // A downward fling counts as consumed when the list can still scroll toward its
                // top.
                consumed = ((RecyclerView) target).canScrollVertically(-1);
            }else if(velocityY > 0){
                        // An upward fling counts as consumed only once the bar is fully off
                        // screen. For example, top -250 and height 250 give 0.
                        if(child.getTop() + child.getHeight() <= 0){
                            consumed = true;
                        }else{
                            consumed = false;
                        }
            }
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Recorded after super, on every pre-scroll, so the flag reflects the most recent drag
        // step.
        isPositive = dy > 0;
    }
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }
}

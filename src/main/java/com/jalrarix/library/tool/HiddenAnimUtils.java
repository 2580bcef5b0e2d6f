/*
 * Toggles a panel by animating its layout height over 300 ms. toggle picks the direction from the
 * current visibility, and animate drives a ValueAnimator that writes each value into the view's
 * LayoutParams. Opening shows the view first and grows it from 0 to the fixed height. Closing
 * shrinks it from its laid-out height and sets it GONE when the animation ends.
 */
package com.jalrarix.library.tool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Slides a view open to a given height or closed to nothing, whichever it is not now.
 */
public class HiddenAnimUtils {
    private static final long DURATION = 300;

    private final View hideView;
    /**
     * Height in pixels that opening grows to; closing starts from the view's current height
     * instead.
     */
    private final int height;

    private HiddenAnimUtils(Context context, View hideView, int height) {
        this.hideView = hideView;
        this.height = height;
    }

    public static HiddenAnimUtils newInstance(Context context, View hideView, int height) {
        return new HiddenAnimUtils(context, hideView, height);
    }

    /**
     * Opens the view when it is gone, closes it when it shows.
     */
    public void toggle() {
        if (hideView.getVisibility() == View.VISIBLE) {
            animate(hideView.getHeight(), 0, true);
        } else {
            // Made visible before the animation starts, or the growing height would not show.
            hideView.setVisibility(View.VISIBLE);
            animate(0, height, false);
        }
    }

    private void animate(int from, int to, final boolean hideAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = hideView.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            hideView.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hideAtEnd) {
                    // GONE only after the height reaches 0, so the shrink stays visible; the next
                    // toggle then sees the view as closed and opens it.
                    hideView.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }
}

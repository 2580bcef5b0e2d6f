package com.jalrarix.core.view.menu;

import android.view.MotionEvent;

/**
 * A view inside a sliding menu that decides whether the menu may take a touch for sliding.
 */
public interface SlidingMenuItem {
    /** Whether the menu may slide for a touch that starts on this view. */
    boolean isCanSlidingItem(MotionEvent motionEvent);

    /** Whether the menu may slide now, the finger having moved the given distance. */
    boolean isCanSlidingNow(MotionEvent motionEvent, float distance);
}

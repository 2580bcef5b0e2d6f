/*
 * Reports the soft keyboard showing and hiding by watching the visible height of the activity's
 * content view on each global layout. bind must be called first: it stores the listener and
 * registers the layout listener, which compares each new height with the largest height seen so
 * far.
 */
package com.jalrarix.library.tool;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jalrarix.core.constant.CorePreferences;

public class KeyboardEventHelper {

    /**
     * Holds the largest visible height seen, which is taken as the keyboard-hidden height. It
     * starts at 0, so the first measured layout always reports a hide and sets this value.
     */
    private int mScreenHeightWhenKeyboardHide = 0;

    private int mScreenHeightLast = 0;

    private View mRootView;

    private OnKeyboardEventListener mListener;

    public KeyboardEventHelper() {
    }

    public void bind(Activity activity, OnKeyboardEventListener listener) {
        mListener = listener;
        mRootView = activity.findViewById(android.R.id.content);
        // The listener is added to the content view's tree observer and is never removed in this
        // class.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                mLayoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            mRootView.getWindowVisibleDisplayFrame(rect);
            // Layout passes that leave the height unchanged are ignored, so each change gives at
            // most one callback.
            if (rect.height() != mScreenHeightLast) {
                mScreenHeightLast = rect.height();
                // Example: a first height of 1920 reports a hide and sets the baseline to 1920,
                // 1100 then reports a show, and a return to 1920 reports a hide again. Any height
                // at or above the baseline also raises the baseline.
                if (rect.height() >= mScreenHeightWhenKeyboardHide) {
                    CorePreferences.DEBUG("Keyboard hide." + rect.height()
                            + ", " + mScreenHeightWhenKeyboardHide);
                    mScreenHeightWhenKeyboardHide = rect.height();
                    if (null != mListener) {
                        mListener.onHide();
                    }
                } else if (rect.height() < mScreenHeightWhenKeyboardHide) {
                    CorePreferences.DEBUG("Keyboard show." + rect.height() + ", " + mScreenHeightWhenKeyboardHide);
                    if (null != mListener) {
                        mListener.onShow();
                    }
                }
            }
        }
    };

    public interface OnKeyboardEventListener {
        void onShow();

        void onHide();
    }

}

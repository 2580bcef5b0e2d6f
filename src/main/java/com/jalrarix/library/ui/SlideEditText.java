/*
 * Multiline input that, while its text can scroll, asks its parent to stop intercepting the touch
 * gesture, so a drag scrolls the text instead of the outer container.
 */
package com.jalrarix.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 可在 ScrollView 中上下滑动内容的多行输入框：内容能滚动时不让外层拦截触摸。
 */
public class SlideEditText extends AppCompatEditText {

    public SlideEditText(Context context) {
        super(context);
    }

    public SlideEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
        if (canScroll && getParent() != null) {
            int action = event.getActionMasked();
            // Interception stays blocked for each event of the gesture and is released on up or
            // cancel, so the parent can take the next gesture; text that fits leaves the parent
            // alone.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}

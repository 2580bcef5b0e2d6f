/*
 * A text view where a press released before the long-press timeout counts as a click and is
 * consumed, while longer presses fall through to the normal TextView touch handling.
 */
package com.jalrarix.library.ui.newhome.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

public class SelectableTextView extends AppCompatTextView {

    public SelectableTextView(Context context) {
        super(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private long mLastActionDownTime = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN is only timed and still passes to super, so the normal long-press tracking
        // begins as usual.
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastActionDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                if ((System.currentTimeMillis() - mLastActionDownTime) < ViewConfiguration.getLongPressTimeout()) {
                    //短按时直接触发点击，不交给文字选择处理
                    onVisibilityChanged(SelectableTextView.this, View.GONE);
                    // Before the click it calls its own onVisibilityChanged with GONE, which
                    // leaves the actual visibility unchanged; the up event is then consumed and
                    // never reaches super.
                    callOnClick();
                    result = true;
                }
                break;
        }
        if (result) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}

package com.jalrarix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position to a listener, and when it reaches the top or the
 * bottom.
 */
public class MonitorableScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);

        void onHead();

        void onBottom();
    }

    private OnScrollListener onScrollListener;

    public MonitorableScrollView(Context context) {
        super(context);
    }

    public MonitorableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitorableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScrollListener != null) {
            onScrollListener.onScroll(y);
            if (y == 0) {
                onScrollListener.onHead();
            } else if (getChildCount() > 0 && y + getHeight() >= getChildAt(0).getMeasuredHeight()) {
                onScrollListener.onBottom();
            }
        }
    }
}

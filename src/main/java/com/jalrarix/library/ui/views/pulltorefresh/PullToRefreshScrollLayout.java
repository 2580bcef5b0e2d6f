/*
 * Adds an optional ScrollChangeListener to PullToRefreshLayout. Because pulling moves this
 * layout's own scroll offset, the listener sees t go negative while the header is pulled in, and
 * then sees each settle-back frame.
 */
package com.jalrarix.library.ui.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshScrollLayout extends PullToRefreshLayout {
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public PullToRefreshScrollLayout(Context context) {
        super(context);
    }

    public PullToRefreshScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PullToRefreshScrollLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private ScrollChangeListener mOnScrollChangeListener;


    public interface ScrollChangeListener {
        void onScrollChange(PullToRefreshScrollLayout view, int l, int t, int oldl, int oldt);
    }

    public void setScrollChangeListener(ScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }


}

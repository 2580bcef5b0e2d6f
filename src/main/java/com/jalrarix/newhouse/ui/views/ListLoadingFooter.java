/*
 * Shows a list footer with a loading view and a retry button. The footer starts hidden, and
 * setState switches between finished (hidden), loading and error. A click on the retry view is
 * forwarded to whatever listener was last passed to setRetryListener, and is ignored while none is
 * set.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrarix.newhouse.R;

public class ListLoadingFooter extends FrameLayout {

    private int state = STATE_LOADING;

    /**
     * setState compares its argument against these three values. Any other int changes nothing.
     */
    public static final int STATE_FINISH = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;

    private View loadingView;
    private View retryView;

    private OnClickListener retryListener;

    public ListLoadingFooter(Context context) {
        this(context, null);
    }

    public ListLoadingFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListLoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        LayoutInflater.from(context).inflate(R.layout.layout_list_refresh_footer, this);
        loadingView = findViewById(R.id.layout_loading);
        retryView = findViewById(R.id.retry);
        // Clicks go through this wrapper, so the retry listener can be set or replaced at any time
        // after inflation.
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });

        // Hidden until setState is called with loading or error.
        setVisibility(GONE);
    }

    public void setState(int state) {
        if (state == STATE_FINISH) {
            // A top padding equal to minus the current height shifts the content out of view while
            // the footer is also hidden. Before layout, getHeight is 0, so the padding is 0.
            setPadding(0, -getHeight(), 0, 0);
            setVisibility(GONE);
        } else if (state == STATE_LOADING) {
            setPadding(0, 0, 0, 0);
            setVisibility(VISIBLE);
            loadingView.setVisibility(VISIBLE);
            retryView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            setPadding(0, 0, 0, 0);
            setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            retryView.setVisibility(VISIBLE);
        }
    }

    public void setRetryListener(OnClickListener listener) {
        retryListener = listener;
    }
}

/*
 * A list footer that is hidden after inflation and that setState switches between hidden, a
 * loading view and a retry view. Retry clicks go to whichever listener setRetryListener last
 * stored.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrarix.library.R;

public class ListLoadingFooter extends FrameLayout {

    private View loadingView;
    private View retryView;
    private int state = 1;
    private View.OnClickListener retryListener;

    public ListLoadingFooter(Context context) {
        this(context, null);
    }

    public ListLoadingFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListLoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        LayoutInflater.from(context).inflate(R.layout.layout_list_refresh_footer, this);
        loadingView = findViewById(R.id.layout_loading);
        retryView = findViewById(R.id.retry);
        // The wrapper reads retryListener at click time, so the listener may be set or replaced
        // after init; with none set, a click does nothing.
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (retryListener != null) {
                    retryListener.onClick(view);
                }
            }
        });
        setVisibility(GONE);
    }

    // 0: done (hidden), 1: loading, 2: retry
    public void setState(int state) {
        if (state == 0) {
            // The negative top padding equals the current height, which is 0 before the first
            // layout. Values other than 0, 1 and 2 leave the footer unchanged.
            setPadding(0, -getHeight(), 0, 0);
            setVisibility(GONE);
        } else if (state == 1) {
            setPadding(0, 0, 0, 0);
            setVisibility(VISIBLE);
            loadingView.setVisibility(VISIBLE);
            retryView.setVisibility(GONE);
        } else if (state == 2) {
            setPadding(0, 0, 0, 0);
            setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            retryView.setVisibility(VISIBLE);
        }
    }

    public void setRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

}

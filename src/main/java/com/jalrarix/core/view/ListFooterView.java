package com.jalrarix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer row of a paged list: loading, more to load, or the end reached.
 */
public class ListFooterView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView text;

    public ListFooterView(Context context) {
        this(context, null);
    }

    public ListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        text.setPadding(pad / 2, 0, 0, 0);
        addView(progress);
        addView(text);
        showMore();
    }

    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
        text.setText("正在加载…");
    }

    public void showMore() {
        progress.setVisibility(View.GONE);
        text.setText("加载更多");
    }

    public void showNoMore() {
        progress.setVisibility(View.GONE);
        text.setText("没有更多数据了");
    }
}

/*
 * A pull-to-refresh list view that records when the last refresh finished and shows it as "上次更新"
 * text in its header. onRefreshComplete stamps the current time and reports it to an optional
 * GetRefreshTime listener. setRefreshTime lets an owner push a saved time back in, for example
 * after the view is recreated. The header label is rebuilt from the stored time on each
 * touch-down, so it is current when the user starts a pull.
 */
package com.jalrarix.library.ui.fangboshi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.tool.Utils;

public class FbsPullToRefreshListView extends PullToRefreshListView {

    public FbsPullToRefreshListView(Context context) {
        super(context);
        init();
    }

    public FbsPullToRefreshListView(Context context, int mode) {
        super(context, mode);
        init();
    }

    public FbsPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private TextView refreshTimeTv;
    private long refreshTime;

    private void init() {
        // init runs after the super constructor, so mHeaderLayout must already be built by then;
        // if the header has no such id, refreshTimeTv stays null and every label update is
        // skipped.
        refreshTimeTv = (TextView) mHeaderLayout.findViewById(R.id.pull_to_refresh_updated_at);
    }

    @Override
    public void onRefreshComplete(CharSequence refreshedLabel) {
        // The caller's refreshedLabel is ignored; an empty label is always passed up.
        super.onRefreshComplete("");
        if (refreshTimeTv != null)
            refreshTimeTv.setVisibility(View.VISIBLE);
        // The completion time is kept here so the label can be rebuilt later from it.
        refreshTime = System.currentTimeMillis();
        if (refreshTimeListener != null) {
            refreshTimeListener.onGetRefreshTime(refreshTime);
        }
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
        updateRefreshTime();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The label is recomputed on touch-down, so the shown time is up to date when the user
            // begins a pull, not frozen at the last completion.
            updateRefreshTime();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void updateRefreshTime() {
        if (refreshTimeTv != null)
            if (refreshTime != 0) {
                refreshTimeTv.setText(String.format("上次更新：%s", Utils.buildNewsDateMs(refreshTime)));
            } else {
                refreshTimeTv.setText("");
            }
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public interface GetRefreshTime {
        void onGetRefreshTime(long refreshTime);
    }

    private GetRefreshTime refreshTimeListener;

    public void setRefreshTimeListener(GetRefreshTime refreshTimeListener) {
        this.refreshTimeListener = refreshTimeListener;
    }
}

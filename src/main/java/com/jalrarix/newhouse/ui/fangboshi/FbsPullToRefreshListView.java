/*
 * A pull-to-refresh list that shows a "上次更新：" (last updated) label in its header. When a refresh
 * completes, it records the current time and reports it to an optional GetRefreshTime listener. It
 * rewrites the label on each touch-down, and setRefreshTime lets the host put back a saved time.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.tool.Utils;

public class FbsPullToRefreshListView extends PullToRefreshListView {

	private long refreshTime;

	private GetRefreshTime refreshTimeListener;
	private TextView        refreshTimeTv;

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

	private void init() {
		// mHeaderLayout comes from the superclass. The label is null if the header has no such
		// view, so every use checks for null.
		refreshTimeTv = (TextView) mHeaderLayout.findViewById(R.id.pull_to_refresh_updated_at);
	}

	@Override
	public void onRefreshComplete(CharSequence lastUpdated) {
		// The lastUpdated argument is ignored: the superclass gets an empty string, and this class
		// fills in the label itself.
		super.onRefreshComplete("");
		if (refreshTimeTv != null) {
			refreshTimeTv.setVisibility(View.VISIBLE);
		}
		// The time is in milliseconds. The listener gets the same value.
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

		// Only the first touch of a gesture updates the label, not each move event.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			updateRefreshTime();
		}
		return super.dispatchTouchEvent(ev);
	}

	private void updateRefreshTime() {
		if (refreshTimeTv != null) {
			// 0 means no time has been recorded, and the label is cleared.
			if (refreshTime != 0) {
				refreshTimeTv.setText(String.format("上次更新：%s", Utils.buildNewsDateMs(refreshTime)));
			} else {
				refreshTimeTv.setText("");
			}

		}
	}

	public long getRefreshTime() {
		return refreshTime;
	}


	public void setRefreshTimeListener(GetRefreshTime refreshTimeListener) {
		this.refreshTimeListener = refreshTimeListener;
	}

	public interface GetRefreshTime {
		void onGetRefreshTime(long time);
	}

}

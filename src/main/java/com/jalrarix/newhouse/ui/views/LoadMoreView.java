/*
 * Works as the load-more footer for RecyclerAdapter, tracking one of four int states. Each state
 * sets a label and shows or hides the progress bar. setState dispatches to the matching method,
 * and getState reports the last one applied. The three labels come from the constructor, and only
 * the refreshing label can be changed later.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;

public class LoadMoreView extends FrameLayout implements RecyclerAdapter.LoadMoreInterface {

	private ViewGroup loadMoreView;
	
	private final TextView mHeaderText;
	private final ProgressBar mHeaderProgress;

	private String mRefreshingLabel;
	private String mFailedLabel;
	private String mNoMoreLabel;
	// 1 loading, 2 load success, 3 load failed, 4 no more data
	private int state = 2;
	
	public LoadMoreView(Context context, String refreshingLabel,String failed,String noMoreData) {
		super(context);
		
		// inflate with this as the attached root returns the root, so loadMoreView refers to this
		// view itself.
		loadMoreView  = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_load_more, this);
		
		mHeaderText = (TextView) loadMoreView.findViewById(R.id.load_more_text);
		mHeaderProgress = (ProgressBar) loadMoreView.findViewById(R.id.load_more_progress);
		
		// The progress bar starts visible, matching the initial state of 2, which loadSuccess also
		// shows with a visible bar.
		mHeaderProgress.setVisibility(View.VISIBLE);
		mRefreshingLabel = refreshingLabel;
		mFailedLabel = failed;
		mNoMoreLabel = noMoreData;
	}

	public void loading() {
		state = 1;
		mHeaderText.setText(mRefreshingLabel);
		mHeaderProgress.setVisibility(View.VISIBLE);
	}

	public void loadSuccess() {
		state = 2;
		// Success shows the same refreshing label and spinner as loading, so the two states look
		// identical.
		mHeaderText.setText(mRefreshingLabel);
		mHeaderProgress.setVisibility(View.VISIBLE);
	}

	public void loadFailed() {
		state = 3;
		mHeaderText.setText(mFailedLabel);
		mHeaderProgress.setVisibility(View.GONE);
	}

	public void hasNoMore() {
		state = 4;
		mHeaderText.setText(mNoMoreLabel);
		mHeaderProgress.setVisibility(View.GONE);
	}

	
	private ViewGroup getLoadMoreView() {
		return loadMoreView;
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public void setState(int state) {
		// Values outside 1 to 4 are ignored, leaving both the state and the display unchanged.
		switch (state) {
			case 1:
				loading();
				break;
			case 2:
				loadSuccess();
				break;
			case 3:
				loadFailed();
				break;
			case 4:
				hasNoMore();
				break;
		}
	}

	/**
	 * The new text appears only on the next loading or loadSuccess call. Text already shown is not
	 * updated.
	 */
	public void setRefreshingLabel(String refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	public void setTextColor(int color) {
		mHeaderText.setTextColor(color);
	}

}

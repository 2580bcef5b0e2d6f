/*
 * Bottom toolbar with a single prompt text on a colored background, starting as "获取优惠" on
 * 0xfff1553e. Each setter keeps its value in a field, so a value set before inflation is applied
 * in onCreateView, and it also updates the TextView at once when the view already exists.
 */
package com.jalrarix.newhouse.ui.auction.detail.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

/**
 * 获取优惠、竞拍前切换工具栏
 */
public class AuctionGetPrivilegeToolBarFragment extends Fragment {

	private static final String TAG = "AuctionBidPrePromptFragment";

	private static final boolean DEBUG = true;

	private TextView mPromptTextView;

	private String mPromptString = "获取优惠";

	/**
	 * ARGB value with full alpha.
	 */
	private int mPromptBgColor = 0xfff1553e;
	private View view;

	public AuctionGetPrivilegeToolBarFragment() { // empty constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_auction_pre_bottom_toolbar, container, false);

		mPromptTextView = (TextView) view.findViewById(R.id.tlt_bid_prompt);
		mPromptTextView.setText(mPromptString);
		mPromptTextView.setBackgroundColor(mPromptBgColor);

		return view;
	}

	/** 设置提示信息 */
	public void setPrompt(String prompt) {
		this.mPromptString = prompt;
		if (mPromptTextView != null)
			mPromptTextView.setText(prompt);
	}

	/** 设置提示栏背景颜色 */
	public void setPromptBgColor(int color) {
		this.mPromptBgColor = color;
		if (mPromptTextView != null)
			mPromptTextView.setBackgroundColor(mPromptBgColor);
	}

}

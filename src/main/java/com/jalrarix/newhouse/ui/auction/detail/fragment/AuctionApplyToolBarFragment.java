/*
 * Shows a bottom bar with a prompt label and a phone icon, and passes taps on either one to a
 * registered OnToolClickListener. Prompt text and background colour are kept in fields, so setters
 * called before the view exists are applied when onCreateView builds it, and setters called
 * afterwards update the label directly.
 */
package com.jalrarix.newhouse.ui.auction.detail.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

/**
 * 底部的工具条，包括提示和拨打电话
 * 
 */
public class AuctionApplyToolBarFragment extends Fragment implements
		View.OnClickListener {

	private static final String TAG = "AuctionBidPrePromptFra";
	private static final boolean DEBUG = true;

	private View view;
	private String mPromptString = "";
	private int mPromptBgColor = 0xFFF1553E;
	private OnToolClickListener mOnToolClickListener;

	private TextView mPromptTextView;
	private ImageView mPhoneImageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment framework adds the returned view
		// to the container itself.
		view = inflater.inflate(R.layout.fragment_auction_pre_bottom_toolbar,
				container, false);
		mPromptTextView = (TextView) view.findViewById(R.id.tlt_bid_prompt);
		mPhoneImageView = (ImageView) view.findViewById(R.id.img_phone);
		// Applies whatever setPrompt or setPromptBgColor stored earlier; if neither was called,
		// the label is empty on the default colour.
		mPromptTextView.setText(mPromptString);
		mPromptTextView.setBackgroundColor(mPromptBgColor);
		mPromptTextView.setOnClickListener(this);
		mPhoneImageView.setOnClickListener(this);
		return view;
	}

	public void setPrompt(String prompt) {
		this.mPromptString = prompt;
		if (mPromptTextView != null) {
			mPromptTextView.setText(prompt);
		}
	}

	public void setPromptBgColor(int color) {
		this.mPromptBgColor = color;
		if (mPromptTextView != null) {
			mPromptTextView.setBackgroundColor(mPromptBgColor);
		}
	}

	public void setOnToolClickListener(OnToolClickListener onToolClickListener) {
		this.mOnToolClickListener = onToolClickListener;
	}

	@Override
	public void onClick(View v) {
		if (DEBUG) {
			Log.v(TAG, "onClick()");
		}
		// Dispatches by view id; with no listener set, taps on either view are ignored.
		int id = v.getId();
		if (id == R.id.img_phone) {
			if (mOnToolClickListener != null)
				mOnToolClickListener.onPhoneClick(v);
		} else if (id == R.id.tlt_bid_prompt) {
			if (mOnToolClickListener != null)
				mOnToolClickListener.onPromptClick(v);
		}
	}

	public interface OnToolClickListener {
		void onPromptClick(View v);

		void onPhoneClick(View v);
	}
}

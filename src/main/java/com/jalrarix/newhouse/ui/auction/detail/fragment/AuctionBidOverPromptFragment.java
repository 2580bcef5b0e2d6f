/*
 * Shows the outcome of a finished auction: deal time, price, winner and amount saved against
 * market price, read from an AuctionInfo stored in the fragment arguments. For status 4 the values
 * are formatted from the model, and a blank string falls back to "---"; any other status fills
 * placeholders and shows a greyed end-of-event label in place of the price. With no AuctionInfo in
 * the arguments the layout is returned as inflated.
 */
package com.jalrarix.newhouse.ui.auction.detail.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.tool.RMBFormatter;

/**
 * 拍卖结束的提示
 * 
 */

public class AuctionBidOverPromptFragment extends Fragment {

	private static final boolean DEBUG = true;
	private static final String TAG = AuctionBidOverPromptFragment.class
			.getSimpleName();

	private View mView;
	private AuctionInfo mAuctionInfo;
	private TextView mDealTimeTextView;
	private TextView mDealPriceTextView;
	private TextView mDealPeopleNameTextView;
	private TextView mSaveMoneyTextView;

	public AuctionBidOverPromptFragment() {
		super();
	}

	/**
	 * The info is passed through the arguments under "data", so a fragment recreated through
	 * the no-argument constructor still has it.
	 */
	public AuctionBidOverPromptFragment(AuctionInfo auctionInfo) {
		super();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", auctionInfo);
		setArguments(bundle);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_bid_over_prompt, container,
				false);
		mDealTimeTextView = (TextView) mView
				.findViewById(R.id.tlt_deal_time_content);
		mDealPriceTextView = (TextView) mView
				.findViewById(R.id.tlt_deal_price_content);
		mDealPeopleNameTextView = (TextView) mView
				.findViewById(R.id.tlt_deal_people_name);
		mSaveMoneyTextView = (TextView) mView.findViewById(R.id.tlt_save_money);

		// Read here from the arguments set by the one-argument constructor, so a recreated
		// fragment shows the same info.
		mAuctionInfo = (AuctionInfo) getArguments().getSerializable("data");
		if (mAuctionInfo != null) {
			if (mAuctionInfo.getStatus() == 4) {// 成交
				setTextViewWithDef(mDealPriceTextView,
						"￥ "
								+ RMBFormatter.toWan(mAuctionInfo
										.getBidPriceSuccess()) + "万");
				setTextViewWithDef(mDealPeopleNameTextView,
						mAuctionInfo.getBidPersonSuccess());
				// The model timestamp is divided by 1000 before TimeUtil formats it as
				// year-month-day hour:minute.
				String endTime = TimeUtil.toDateWithFormat(
						mAuctionInfo.getBidTimeSuccess() / 1000,
						"yyyy-MM-dd HH:mm");
				setTextViewWithDef(mDealTimeTextView, endTime);

				// 节省
				long saveMoney = mAuctionInfo.getMarketPrice()
						- mAuctionInfo.getBidPriceSuccess();
				// Made visible explicitly because the other branch hides it; the amount is market
				// price minus winning bid, in the same units as both prices.
				mSaveMoneyTextView.setVisibility(View.VISIBLE);
				mSaveMoneyTextView.setText("省" + RMBFormatter.toWan(saveMoney)
						+ "万");
			} else {
				mDealTimeTextView.setText("---");
				mDealPriceTextView.setText("活动结束");
				mDealPriceTextView.setTextColor(getResources().getColor(
						R.color.Gray));
				mDealPeopleNameTextView.setText("---");
				mSaveMoneyTextView.setText("---");
				// INVISIBLE rather than GONE keeps the view's space, so the layout does not shift.
				mSaveMoneyTextView.setVisibility(View.INVISIBLE);
			}
		}
		return mView;
	}

	/**
	 * Treats null and empty alike, so a missing winner name still shows "---".
	 */
	private void setTextViewWithDef(TextView txt, String val) {
		if (val == null || val.equals("")) {
			txt.setText("---");
		} else {
			txt.setText(val);
		}
	}
}

/*
 * Shows the outcome of a finished auction from an AuctionInfo passed as a serialized "data"
 * argument. instance() packs the argument, and onCreateView reads it back and fills four labels.
 * Status 4 shows the deal price, buyer, time and savings, and any other status shows unsold
 * placeholders. Missing values are rendered as "---" through setTextViewWithDef.
 */
package com.jalrarix.library.ui.auction.detail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.tool.RMBFormatter;
import com.jalrarix.newhouse.model.AuctionInfo;

public class AuctionBidOverPromptFragment extends BaseFragment {

        private TextView mDealTimeTextView;
        private TextView mDealPriceTextView;
        private TextView mDealPeopleNameTextView;
        private TextView mSaveMoneyTextView;
        private AuctionInfo mAuctionInfo;
        private View mView;

        /**
         * Use this factory rather than the constructor, because onCreateView reads the "data"
         * argument it stores.
         */
        public static AuctionBidOverPromptFragment instance(AuctionInfo auctionInfo) {
            AuctionBidOverPromptFragment promptFragment = new AuctionBidOverPromptFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", auctionInfo);

            promptFragment.setArguments(bundle);
            return promptFragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            mView = inflater.inflate(R.layout.fragment_bid_over_prompt, container, false);
            mDealTimeTextView = (TextView) mView.findViewById(R.id.tlt_deal_time_content);
            mDealPriceTextView = (TextView) mView.findViewById(R.id.tlt_deal_price_content);
            mDealPeopleNameTextView = (TextView) mView.findViewById(R.id.tlt_deal_people_name);
            mSaveMoneyTextView = (TextView) mView.findViewById(R.id.tlt_save_money);

            mAuctionInfo = (AuctionInfo) getArguments().getSerializable("data");
            // With no AuctionInfo the labels keep whatever text the layout defines.
            if (mAuctionInfo != null) {

                //设置成交信息
                if (mAuctionInfo.getStatus() == 4) {
                    // 成交价格，成交对象，成交时间，及省钱
                    mDealPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    setTextViewWithDef(mDealPriceTextView, "￥ " + RMBFormatter.toWan(mAuctionInfo.getBidPriceSuccess()));
                    setTextViewWithDef(mDealPeopleNameTextView, mAuctionInfo.getBidPersonSuccess());
                    String time = TimeUtil.toDateWithFormat(mAuctionInfo.getBidTimeSuccess() / 1000, "yyyy-MM-dd HH:mm");
                    setTextViewWithDef(mDealTimeTextView, time);

                    // Savings are market price minus deal price in RMBFormatter.toWan form. The
                    // label is hidden when that yields an empty string or "0元".
                    String money = RMBFormatter.toWan(mAuctionInfo.getMarketPrice() - mAuctionInfo.getBidPriceSuccess());

                    if (!TextUtils.isEmpty(money) && !"0元".equals(money)) {
                        mSaveMoneyTextView.setVisibility(View.VISIBLE);
                        mSaveMoneyTextView.setText("省" + money);
                    } else {
                        mSaveMoneyTextView.setVisibility(View.GONE);
                    }

                } else {
                    // Any status other than 4 renders as unsold: dashes, a 14sp price instead of
                    // the 18sp used for a deal, and a savings label made INVISIBLE rather than
                    // GONE, so it still keeps its space.
                    mDealTimeTextView.setText("---");
                    mDealPriceTextView.setText("流拍");
                    mDealPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    mDealPeopleNameTextView.setText("---");
                    mSaveMoneyTextView.setText("---");
                    mSaveMoneyTextView.setVisibility(View.INVISIBLE);
                }
            }

            return mView;

        }

        /**
         * Null or empty text becomes "---", so a missing deal field shows a dash instead of a
         * blank.
         */
        private void setTextViewWithDef(TextView view, String text) {
            if (text == null || text.equals("")) {
                view.setText("---");
            } else {
                view.setText(text);
            }
        }

}

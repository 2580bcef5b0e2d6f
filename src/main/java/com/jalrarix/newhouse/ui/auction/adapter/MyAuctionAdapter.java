/*
 * Lists the signed-in user's own auctions, each row showing a coloured status label and an
 * optional action button. The label and button come from two codes. getStatus (2 to 5) picks one
 * of four fill methods. getUstatus (1 to 4), and in the finished case also getUserStatus, then
 * picks the text, colour and button. getView resets the status view to visible before filling,
 * because some refund branches hide it. Tapping the button opens MyAuctionActivity with the row's
 * item.
 */
package com.jalrarix.newhouse.ui.auction.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.auction.MyAuctionActivity;

public class MyAuctionAdapter extends BaseListAdapter<AuctionInfo> {

	private LayoutInflater inflater;
	
	public MyAuctionAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_my_auction_list, null);
			holder = new ViewHolder();
			holder.picView = (HouseDraweeView) view.findViewById(R.id.pic);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.houseDescView = (TextView) view.findViewById(R.id.desc);
			holder.statusView = (TextView) view.findViewById(R.id.status);
			holder.payButton = (Button) view.findViewById(R.id.pay_button);
			
			holder.picView.setDefaultImageResId(R.drawable.bg_pic_small);
			holder.picView.setErrorImageResId(R.drawable.bg_pic_small);
			view.setTag(holder);
		
		} else {
			holder = (ViewHolder) view.getTag();
		}

		AuctionInfo info = getItem(pos);
		
		holder.picView.setImageUrl(info.getThumb());
		holder.titleView.setText(info.getBuildingName() + " " + (TextUtils.isEmpty(info.getOfferDesc()) ? "" : info.getOfferDesc()));
		holder.houseDescView.setText(info.getGroupBuildingSource());
		// Refunded branches below set this view INVISIBLE, so it is made visible again on each
		// bind before the fill methods run.
		holder.statusView.setVisibility(View.VISIBLE);
		
		// A status outside 2 to 5 calls no fill method. The row then keeps the text, colour and
		// button state of the item it last showed, or the layout defaults if it is new.
		if (info.getStatus() == 2) {// 未开始
			fillNostartView(info,holder);
		} else if (info.getStatus() == 3) {// 拍卖中
			fillhasStartView(info,holder);
		} else if (info.getStatus() == 4) {// 拍卖结束
			fillFinishedView(info,holder);
		} else if (info.getStatus() == 5) {// 流拍
			fillFailedView(info,holder);
		}
		
		// A fresh listener is made on each bind so that a recycled row opens the item now at its
		// position.
		holder.payButton.setOnClickListener(new BtnListener(pos));

		return view;
	}
	
	/**
	 * Not-started auctions show the pay-margins button only for user status 1. Statuses 2 to 4
	 * hide the button, and any other value leaves the row as it was.
	 */
	private void fillNostartView(AuctionInfo info,ViewHolder holder){
		if (info.getUstatus() == 1) {// 已报名未缴纳保证金
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_blue_color));
			holder.statusView.setText(R.string.text_auction_status_waitpay);
			holder.payButton.setVisibility(View.VISIBLE);
			holder.payButton.setText(R.string.text_pay_margins);
		} else if (info.getUstatus() == 2) {// 等待开拍
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_red_color));
			holder.statusView.setText(R.string.text_auction_status_wait);
			holder.payButton.setVisibility(View.INVISIBLE);
		} else if (info.getUstatus() == 3) { // 退款中
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_green_color));
			holder.statusView.setText(R.string.text_auction_status_refunding);
			holder.payButton.setVisibility(View.INVISIBLE);
		} else if (info.getUstatus() == 4) {// 退款成功
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_green_color));
			holder.statusView.setText(R.string.text_auction_status_refund_suc);
			// Refunded items hide the status view; getView sets it back to visible on each
			// bind, so a recycled row shows it again for other items.
			holder.statusView.setVisibility(View.INVISIBLE);
			holder.payButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * During bidding the button is always hidden first, whatever the user status. Only the label
	 * varies.
	 */
	private void fillhasStartView(AuctionInfo info,ViewHolder holder){
		holder.payButton.setVisibility(View.INVISIBLE);
		if (info.getUstatus() == 1) {// 已报名未缴纳保证金
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_red_color));
			holder.statusView.setText(R.string.text_auction_status_nopay);
		} else if (info.getUstatus() == 2) {// 竞拍中
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_org_color));
			holder.statusView.setText(R.string.text_auction_status_doing);
		} else if (info.getUstatus() == 3) {// 退款中
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_green_color));
			holder.statusView.setText(R.string.text_auction_status_refunding);
		} else if (info.getUstatus() == 4) {// 退款成功
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_green_color));
			holder.statusView.setText(R.string.text_auction_status_refund_suc);
			holder.statusView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * For a finished auction with user status 2, getUserStatus 2 means the user won, so no button
	 * is shown. Any other value shows the failed text with an apply-refund button. For user
	 * statuses 3 and 4, non-winners see the failed text with the button hidden.
	 */
	private void fillFinishedView(AuctionInfo info,ViewHolder holder){
		if (info.getUstatus() == 1) {// 已报名未缴纳保证金
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_red_color));
			holder.statusView.setText(R.string.text_auction_status_nopay);
			holder.payButton.setVisibility(View.INVISIBLE);
		} else if (info.getUstatus() == 2) {// 竞拍成功 或者 竞拍失败申请退款
			if (info.getUserStatus() == 2) { // 竞拍成功
				holder.statusView.setTextColor(context.getResources().getColor(R.color.text_yellow_color));
				holder.statusView.setText(R.string.text_auction_status_suc);
				holder.payButton.setVisibility(View.INVISIBLE);
			} else {// 竞拍失败申请退款
				holder.statusView.setTextColor(context.getResources().getColor(R.color.text_gray_color));
				holder.statusView.setText(R.string.text_auction_status_fail);
				holder.payButton.setVisibility(View.VISIBLE);
				holder.payButton.setText(R.string.text_apply_refund);
			}
		} else if (info.getUstatus() == 3) { // 退款中
			if (info.getUserStatus() == 2) { // 竞拍成功
				// The winner's refund states clear the text and hide the button, leaving the
				// colour as it was.
				holder.statusView.setText("");
				holder.payButton.setVisibility(View.INVISIBLE);
			} else {
				holder.statusView.setTextColor(context.getResources().getColor(R.color.text_gray_color));
				holder.statusView.setText(R.string.text_auction_status_fail);
				holder.payButton.setVisibility(View.INVISIBLE);
			}
		} else if (info.getUstatus() == 4) {// 退款成功
			if (info.getUserStatus() == 2) {
				holder.statusView.setText("");
				holder.payButton.setVisibility(View.INVISIBLE);
			} else {
				holder.statusView.setTextColor(context.getResources().getColor(R.color.text_gray_color));
				holder.statusView.setText(R.string.text_auction_status_fail);
				holder.payButton.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * For an unsold auction, only user status 2 offers the apply-refund button. All four handled
	 * statuses use the gray finished label, except status 1, which shows the red not-paid label.
	 */
	private void fillFailedView(AuctionInfo info,ViewHolder holder){
		if (info.getUstatus() == 1) { // 已报名未缴纳保证金
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_red_color));
			holder.statusView.setText(R.string.text_auction_status_nopay);
			holder.payButton.setVisibility(View.INVISIBLE);
		} else if (info.getUstatus() == 2) {// 流拍申请退款
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_gray_color));
			holder.statusView.setText(R.string.text_auction_status_finish);
			holder.payButton.setVisibility(View.INVISIBLE);
			// This later call wins over the INVISIBLE just above, so the button ends up visible.
			holder.payButton.setVisibility(View.VISIBLE);
			holder.payButton.setText(R.string.text_apply_refund);
		} else if (info.getUstatus() == 3) {// 退款中
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_gray_color));
			holder.statusView.setText(R.string.text_auction_status_finish);
			holder.payButton.setVisibility(View.INVISIBLE);
		} else if (info.getUstatus() == 4) { // 退款成功
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_gray_color));
			holder.statusView.setText(R.string.text_auction_status_finish);
			holder.payButton.setVisibility(View.INVISIBLE);
		}		
	}
	
	private class ViewHolder {
		HouseDraweeView picView;
		TextView titleView;
		TextView houseDescView;
		Button payButton;
		TextView statusView; 
	}
	
	/**
	 * Holds only the position. The item is looked up with getItem when the click happens, not when
	 * the row is bound.
	 */
	private class BtnListener implements View.OnClickListener{
		private int pos;
		public BtnListener(int pos){
			this.pos = pos;
		}
		@Override
		public void onClick(View v) {
			AuctionInfo info = getItem(pos);
			Intent i = new Intent(context, MyAuctionActivity.class);
			// The extra key "data" is the same string RefundProgressActivity.INTENT_DATA holds.
			i.putExtra("data", info);
			context.startActivity(i);
		}
	}
}

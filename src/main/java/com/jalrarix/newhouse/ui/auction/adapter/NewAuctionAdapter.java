/*
 * Binds upcoming and running auctions into item_new_auction_list rows for a list hosted in a
 * Fragment. On each bind the picture is sized to full screen width at 16:9, the market price is
 * shown struck through, and the online/offline label is coloured. Status 2 then shows the start
 * price with green styling, and status 3 shows the current price with orange styling. The
 * countdown view receives the whole AuctionInfo. A single listener per row opens
 * AuctionDetailActivity with the item when either the picture or the sign button is tapped.
 */
package com.jalrarix.newhouse.ui.auction.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.tool.RMBFormatter;
import com.jalrarix.newhouse.ui.auction.detail.AuctionDetailActivity;
import com.jalrarix.newhouse.ui.views.CountdownView;

public class NewAuctionAdapter extends BaseListAdapter<AuctionInfo> {

	private LayoutInflater inflater;
	private int imgW;
	private int imgH;

	public NewAuctionAdapter(Fragment fragment) {
		// The fragment must be attached when the adapter is built, because its activity supplies
		// both the context and the inflater.
		super(fragment.getActivity());
		inflater = LayoutInflater.from(fragment.getActivity());
		imgW = context.getResources().getDisplayMetrics().widthPixels;
		// Integer 16:9 height, for example a 720-pixel width gives 720 * 9 / 16 = 405.
		imgH = imgW * 9 / 16;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_new_auction_list, null);
			holder = new ViewHolder();
			holder.picView = (HouseDraweeView) view.findViewById(R.id.pic);
			holder.picView.setDefaultImageResId(R.drawable.bg_pic_big);
			holder.picView.setErrorImageResId(R.drawable.bg_pic_big);
			holder.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.houseTypeView = (TextView) view
					.findViewById(R.id.house_type);
			holder.houseDescView = (TextView) view
					.findViewById(R.id.house_desc);
			holder.priceTitleView = (TextView) view
					.findViewById(R.id.title_price);
			holder.startPriceView = (TextView) view.findViewById(R.id.price);
			holder.marketPriceView = (TextView) view
					.findViewById(R.id.market_price);
			holder.timeTitleView = (TextView) view
					.findViewById(R.id.title_auction_time);
			holder.countdownView = (CountdownView) view
					.findViewById(R.id.count_down);
			holder.signButton = (Button) view.findViewById(R.id.sign_btn);
			

			holder.mAuctionWayIcoTextView = (TextView) view.findViewById(R.id.tlt_auction_way_ico); 
			holder.mAuctionWayTextView = (TextView) view.findViewById(R.id.tlt_auction_way_content); 
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.picView
				.getLayoutParams();
		lp.width = imgW;
		lp.height = imgH;
		holder.picView.setLayoutParams(lp);
		
		AuctionInfo info = getItem(pos);
		holder.picView.setImageUrl(info.getThumb());
		holder.titleView.setText(info.getBuildingName() + " " + (TextUtils.isEmpty(info.getOfferDesc()) ? "" : info.getOfferDesc()));
		holder.houseTypeView.setText(info.getSubTitle());
		holder.houseDescView.setText(info.getGroupBuildingSource());
		holder.marketPriceView.setText("￥"
				+ RMBFormatter.toWan(info.getMarketPrice()) + "万");
		// setFlags replaces the paint's flags with strike-through alone. The paint belongs to the
		// TextView, so the flag stays set for later binds.
		holder.marketPriceView.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		if(info.getLineStatus().equals("1")) {//判断该拍卖是线上线下,线上:"橙色";  线下:“绿色”
			holder.mAuctionWayIcoTextView.setText(R.string.text_auction_xianshang); //线上
			holder.mAuctionWayIcoTextView.setBackgroundResource(R.drawable.img_hover);//背景是橙色的hover
			holder.mAuctionWayTextView.setText(R.string.text_auction_xianshang); //线上
			holder.mAuctionWayTextView.setTextColor(view.getResources().getColor(R.color.textColor_orange));//线上字体是橙色的
		}else {
			holder.mAuctionWayIcoTextView.setText(R.string.text_auction_xianxia); //线下
			holder.mAuctionWayIcoTextView.setBackgroundResource(R.drawable.img_hoverg);//背景是绿色的hover
			holder.mAuctionWayTextView.setText(R.string.text_auction_xianxia); //线下
			holder.mAuctionWayTextView.setTextColor(view.getResources().getColor(R.color.textColor_green));//设置字体颜色为绿色
		}
		// Only statuses 2 and 3 restyle the row. Any other status keeps the icon, titles and price
		// of the row's previous item.
		if (info.getStatus() == 2) {// 未开始
			holder.statusIcon.setImageResource(R.drawable.img_greentrangle);
			holder.signButton.setBackgroundResource(R.drawable.btn_green);
			// The start time is divided by 1000 and then tested against one day. For example,
			// 90,000,000 becomes 90,000, and 90000 / 86400 = 1 selects text_auction_time. By
			// contrast, 3,600,000 becomes 3,600, which gives 0 and selects text_auction_starttime.
			if (isLargeOneDay(info.getStartTime() / 1000)) {
				holder.timeTitleView.setText(R.string.text_auction_time);
			} else {
				holder.timeTitleView.setText(R.string.text_auction_starttime);
			}

			holder.priceTitleView.setText(R.string.text_auction_start_price);
			holder.startPriceView
					.setText("￥" + RMBFormatter.toWan(info.getStartPrice()) + "万");
			holder.statusIcon.setImageResource(R.drawable.img_greentrangle);
			// This selector replaces the plain green background set at the top of the branch.
			holder.signButton
					.setBackgroundResource(R.drawable.btn_green_selector);
		} else if (info.getStatus() == 3) {// 拍卖中
			holder.statusIcon.setImageResource(R.drawable.img_redtrangle);
			holder.signButton.setBackgroundResource(R.drawable.btn_org_selector);
			holder.timeTitleView.setText(R.string.text_auction_endtime);
			holder.priceTitleView.setText(R.string.text_auction_current_price);
			holder.startPriceView.setText("￥"
					+ RMBFormatter.toWan(info.getNowPrice()) + "万");
		}

		// The countdown is handed the item on every bind, so a recycled row follows its new item.
		holder.countdownView.setAuctionInfo(info);
		// One listener serves both the picture and the sign button. It tells them apart by view
		// id.
		BtnListener listener = new BtnListener(pos);
		holder.signButton.setOnClickListener(listener);
		holder.picView.setOnClickListener(listener);
	
		return view;
	}

	private boolean isLargeOneDay(long time) {
		// Integer division makes this true for any value of 86,400 or more and false for anything
		// smaller, including negative values.
		return time / (24 * 60 * 60) >= 1;
	}

	private class ViewHolder {
		// 顶部的拍卖方式
		TextView mAuctionWayIcoTextView;
		TextView mAuctionWayTextView;
		
		HouseDraweeView picView;
		ImageView statusIcon;
		TextView titleView;
		TextView houseTypeView;
		TextView houseDescView;
		TextView priceTitleView;
		TextView startPriceView;
		TextView marketPriceView;
		TextView timeTitleView;
		CountdownView countdownView;
		Button signButton;

	}

	private class BtnListener implements View.OnClickListener {
		private int pos;

		public BtnListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			AuctionInfo info = getItem(pos);
			Intent i = null;
			int id = v.getId();
			// Both ids start the same detail screen with the item under "data". A click from any
			// other id does nothing.
			if (id == R.id.pic) {
				i = new Intent(context, AuctionDetailActivity.class);
				i.putExtra("data", info);
				context.startActivity(i);
			} else if (id == R.id.sign_btn) {
				i = new Intent(context, AuctionDetailActivity.class);
				i.putExtra("data", info);
				context.startActivity(i);
			}
		}
	}
}

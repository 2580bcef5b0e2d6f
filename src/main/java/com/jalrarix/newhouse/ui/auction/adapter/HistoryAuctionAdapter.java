/*
 * Binds finished auctions into item_new_auction_list rows. The layout is shared with the
 * live-auction list and is reconfigured once when each row is inflated: the sign button, end time
 * and market price are hidden, and the deal time, deal person and history auction-way label are
 * shown. On every bind the picture is sized to full screen width at 16:9 and the online/offline
 * label is coloured. The row then shows either the unsold marker or the winning price, deal time,
 * buyer and saving. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.jalrarix.newhouse.ui.auction.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.tool.RMBFormatter;

public class HistoryAuctionAdapter extends BaseListAdapter<AuctionInfo> {

	private LayoutInflater inflater;
	/**
	 * Picture size shared by every row, fixed when the adapter is built.
	 */
	private int imgW;
	private int imgH;
	
	public HistoryAuctionAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		imgW = context.getResources().getDisplayMetrics().widthPixels;
		// Integer 16:9 height from the screen width, for example 1080 * 9 / 16 = 9720 / 16 = 607.
		imgH = imgW * 9 / 16;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		ViewHolder holder;
		// Visibility changes that are the same for every history row are made only here, on first
		// inflation. Anything that varies per item is set below, because a recycled row keeps the
		// previous item's state.
		if (view == null) {
			view = inflater.inflate(R.layout.item_new_auction_list, null);
			holder = new ViewHolder();
			holder.picView = (HouseDraweeView) view.findViewById(R.id.pic);
			holder.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.houseTypeView = (TextView) view
					.findViewById(R.id.house_type);
			holder.houseDescView = (TextView) view
					.findViewById(R.id.house_desc);
			holder.priceTitleView = (TextView) view
					.findViewById(R.id.title_price);
			holder.currentPriceView = (TextView) view.findViewById(R.id.price);
			holder.savePriceView = (TextView) view.findViewById(R.id.save_price);

			holder.dealTimeView = (TextView) view
					.findViewById(R.id.deal_time);
			holder.dealPersonView = (TextView) view
					.findViewById(R.id.deal_person);
			
			holder.auctionFailView = (TextView) view
					.findViewById(R.id.auction_fail);
			
			view.findViewById(R.id.sign_btn).setVisibility(View.GONE);
			view.findViewById(R.id.endtime_layout).setVisibility(View.GONE);
			view.findViewById(R.id.market_price_layout).setVisibility(View.GONE);
			view.findViewById(R.id.deal_time_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.deal_person_layout).setVisibility(View.VISIBLE);
			
			holder.mAuctionWayIcoTextView = (TextView) view.findViewById(R.id.tlt_auction_way_ico); 
			holder.mAuctionWayTextView = (TextView) view.findViewById(R.id.tlt_auction_way_content_history);//历史拍卖用title取:)
			
			holder.savePriceView.setVisibility(View.VISIBLE);
			holder.picView.setDefaultImageResId(R.drawable.bg_pic_big);
			holder.picView.setErrorImageResId(R.drawable.bg_pic_big);
			
			view.findViewById(R.id.layout_auction_way).setVisibility(View.GONE);//外部的显示拍卖方式的布局隐藏
			view.findViewById(R.id.layout_auction_way_history).setVisibility(View.VISIBLE);//历史拍卖方式的显示
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The cast requires the pic view's parent to be a RelativeLayout. The size is reapplied on
		// each bind, not only at inflation.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.picView.getLayoutParams();
		lp.width = imgW;
		lp.height = imgH;
		holder.picView.setLayoutParams(lp);
		
		AuctionInfo info = getItem(pos);
		// Any line status other than the string "1" is treated as offline.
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
		
		holder.picView.setImageUrl(info.getThumb());
		// A missing or empty offer description becomes "", so the title then ends with the
		// building name and a trailing space.
		holder.titleView.setText(info.getBuildingName() + " " + (TextUtils.isEmpty(info.getOfferDesc()) ? "" : info.getOfferDesc()));
		holder.houseTypeView.setText(info.getSubTitle());
		holder.houseDescView.setText(info.getGroupBuildingSource());
		holder.priceTitleView.setText(R.string.text_auction_deal_price);
		holder.statusIcon.setImageResource(R.drawable.img_greytrangle);

		// Status 5 marks an unsold auction: the prices are hidden and the deal fields show "---".
		// The else branch must restore both price views, because a recycled row may have been
		// hidden by an unsold item.
		if (info.getStatus() == 5) {// 流拍
			holder.auctionFailView.setVisibility(View.VISIBLE);
			holder.currentPriceView.setVisibility(View.GONE);
			holder.savePriceView.setVisibility(View.GONE);
			
			holder.dealTimeView.setText("---");
			holder.dealPersonView.setText("---");
			
		} else {
			holder.auctionFailView.setVisibility(View.GONE);
			holder.currentPriceView.setVisibility(View.VISIBLE);
			holder.savePriceView.setVisibility(View.VISIBLE);
			holder.currentPriceView.setText("￥"
					+ RMBFormatter.toWan(info.getBidPriceSuccess()) + "万");
			holder.dealTimeView
					.setText(TimeUtil.toDateWithFormat(info.getBidTimeSuccess() / 1000,"yyyy-MM-dd HH:mm"));
			holder.dealPersonView.setText(info.getBidPersonSuccess());
			// The saving is market price minus winning price, converted by toWan. For example,
			// 2,000,000 minus 1,800,000 passes 200,000. If the winning price is above the market
			// price, the difference is negative.
			holder.savePriceView.setText("省" + RMBFormatter.toWan(info.getMarketPrice()-info.getBidPriceSuccess()) + "万");
			
		}
		return view;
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
		TextView currentPriceView;
		TextView savePriceView;
		TextView dealTimeView;
		TextView dealPersonView;
		TextView auctionFailView;

	}
}

/*
 * Builds list rows for finished auctions from AuctionInfo items, reusing the row layout that the
 * new-auction list also inflates. getView inflates a row only when no recycled view is passed in,
 * caches its subviews in a ViewHolder stored as the view's tag, and switches the layout to its
 * history arrangement once, at creation. Every call then rebinds the picture size, line-status
 * badge, texts, and either a failure display or the winning price, time, buyer and savings.
 */
package com.jalrarix.library.ui.auction.adapter;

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
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.RMBFormatter;
import com.jalrarix.newhouse.model.AuctionInfo;

public class HistoryAuctionAdapter extends BaseListAdapter<AuctionInfo> {
    private LayoutInflater inflater;
    /**
     * Computed once from the screen width at a 16:9 ratio with integer division, e.g. 1080 px wide
     * gives 1080*9/16 = 607 px high.
     */
    private int imgW, imgH;

    public HistoryAuctionAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        imgW = context.getResources().getDisplayMetrics().widthPixels;
        imgH = imgW * 9 / 16;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // With a null parent, the root's layout_* attributes from the XML are not applied to
            // the returned view.
            convertView = inflater.inflate(R.layout.item_new_auction_list, null);
            holder = new ViewHolder();
            holder.picView = (HouseDraweeView) convertView.findViewById(R.id.pic);
            holder.picView.setDefaultImageResId(R.drawable.img_newhouse_album);
            holder.picView.setErrorImageResId(R.drawable.img_newhouse_album);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.houseTypeView = (TextView) convertView.findViewById(R.id.house_type);
            holder.houseDescView = (TextView) convertView.findViewById(R.id.house_desc);
            holder.priceTitleView = (TextView) convertView.findViewById(R.id.title_price);
            holder.currentPriceView = (TextView) convertView.findViewById(R.id.price);
            holder.savePriceView = (TextView) convertView.findViewById(R.id.save_price);
            holder.dealTimeView = (TextView) convertView.findViewById(R.id.deal_time);
            holder.dealPersonView = (TextView) convertView.findViewById(R.id.deal_person);
            holder.auctionFailView = (TextView) convertView.findViewById(R.id.auction_fail);

            // These section toggles run only when a row is created, since every recycled row was
            // already set up the same way by this branch.
            convertView.findViewById(R.id.sign_btn).setVisibility(View.GONE);
            convertView.findViewById(R.id.endtime_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.market_price_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.deal_time_layout).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.deal_person_layout).setVisibility(View.VISIBLE);

            holder.mAuctionWayIcoTextView = (TextView) convertView.findViewById(R.id.tlt_auction_way_ico);
            holder.mAuctionWayTextView = (TextView) convertView.findViewById(R.id.tlt_auction_way_content_history);

            holder.savePriceView.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.layout_auction_way).setVisibility(View.GONE);
            convertView.findViewById(R.id.layout_auction_way_history).setVisibility(View.VISIBLE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires the picture's parent in this layout to be a RelativeLayout. The size
        // is reapplied on every bind.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.picView.getLayoutParams();
        layoutParams.width = imgW;
        layoutParams.height = imgH;
        holder.picView.setLayoutParams(layoutParams);

        AuctionInfo info = getItem(position);
        // equals is called on the line status, so a null value throws; exactly "1" selects the
        // xianshang text and orange, and any other value selects xianxia and green.
        if (info.getLineStatus().equals("1")) {
            holder.mAuctionWayIcoTextView.setText(R.string.text_auction_xianshang);
            holder.mAuctionWayIcoTextView.setBackgroundResource(R.drawable.img_hover);
            holder.mAuctionWayTextView.setText(R.string.text_auction_xianshang);
            holder.mAuctionWayTextView.setTextColor(convertView.getResources().getColor(R.color.textColor_orange));
        } else {
            holder.mAuctionWayIcoTextView.setText(R.string.text_auction_xianxia);
            holder.mAuctionWayIcoTextView.setBackgroundResource(R.drawable.img_hoverg);
            holder.mAuctionWayTextView.setText(R.string.text_auction_xianxia);
            holder.mAuctionWayTextView.setTextColor(convertView.getResources().getColor(R.color.textColor_green));
        }

        holder.picView.setImageUrl(info.getThumb());
        // TextUtils.isEmpty covers null, so a missing offer description leaves only the building
        // name and a trailing space.
        holder.titleView.setText(info.getBuildingName() + " " + (TextUtils.isEmpty(info.getOfferDesc()) ? "" : info.getOfferDesc()));
        holder.houseTypeView.setText(info.getSubTitle());
        holder.houseDescView.setText(info.getGroupBuildingSource());
        holder.priceTitleView.setText(R.string.text_auction_deal_price);
        holder.statusIcon.setImageResource(R.drawable.img_greytrangle);

        // Status 5 is shown as a failed auction. Both branches set the visibility of the fail
        // label, price and savings views, so a recycled row never keeps the previous item's state.
        if(info.getStatus() == 5){
            holder.auctionFailView.setVisibility(View.VISIBLE);
            holder.currentPriceView.setVisibility(View.GONE);
            holder.savePriceView.setVisibility(View.GONE);
            holder.dealTimeView.setText("---");
            holder.dealPersonView.setText("---");
        }else {
            holder.auctionFailView.setVisibility(View.GONE);
            holder.currentPriceView.setVisibility(View.VISIBLE);
            holder.currentPriceView.setText("￥"+RMBFormatter.toWan(info.getBidPriceSuccess()));
            // The success time is divided by 1000 before formatting, so the model value is read as
            // milliseconds and passed on as seconds, e.g. 90,000 becomes 90.
            holder.dealTimeView.setText(TimeUtil.toDateWithFormat(info.getBidTimeSuccess()/1000,"yyyy-MM-dd HH:mm"));
            holder.dealPersonView.setText(info.getBidPersonSuccess());
            // Savings are market price minus winning price, formatted by toWan. The badge is
            // hidden when that text is empty or exactly "0元", so equal prices show no badge.
            String savePriceStr = RMBFormatter.toWan(info.getMarketPrice() - info.getBidPriceSuccess());
            if(!TextUtils.isEmpty(savePriceStr) && !"0元".equals(savePriceStr)){
                holder.savePriceView.setVisibility(View.VISIBLE);
                holder.savePriceView.setText("省"+savePriceStr);
            }else {
                holder.savePriceView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Holds subview references looked up once per inflated row, so rebinding skips findViewById.
     */
    private class ViewHolder {
        HouseDraweeView picView;
        TextView titleView, houseTypeView, houseDescView, priceTitleView, currentPriceView, savePriceView,dealTimeView,dealPersonView,auctionFailView;
        ImageView statusIcon;

        TextView mAuctionWayIcoTextView, mAuctionWayTextView;

    }
}

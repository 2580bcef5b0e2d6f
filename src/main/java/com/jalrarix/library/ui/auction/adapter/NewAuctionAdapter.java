/*
 * Binds upcoming and running auctions to rows of the same item layout used by the history list,
 * with the inflater and context taken from a Fragment's activity. getView reuses a ViewHolder kept
 * in the view's tag and sizes the picture to screen width at 16:9. It shows the struck-through
 * market price and a line-status badge. Status 2 gets the start price and a signup-deadline or
 * start-time caption, and status 3 gets the current price and an end-time caption. The row body
 * and the sign button share one listener that logs a click and opens AuctionDetailActivity with
 * the item.
 */
package com.jalrarix.library.ui.auction.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.RMBFormatter;
import com.jalrarix.library.ui.auction.detail.AuctionDetailActivity;
import com.jalrarix.library.ui.auction.fragment.NewAuctionFragment;
import com.jalrarix.library.ui.views.CountdownView;
import com.jalrarix.newhouse.model.AuctionInfo;

public class NewAuctionAdapter extends BaseListAdapter<AuctionInfo> {
    private LayoutInflater inflater;
    private int imgW, imgH;

    /**
     * The fragment must be attached when this runs, since getActivity supplies both the base
     * context and the inflater.
     */
    public NewAuctionAdapter(Fragment fragment) {
        super(fragment.getActivity());
        inflater = LayoutInflater.from(fragment.getActivity());
        imgW = context.getResources().getDisplayMetrics().widthPixels;
        // Integer 16:9 height, e.g. a 720 px wide screen gives 720*9/16 = 405 px.
        imgH = imgW * 9 / 16;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_auction_list, null);
            holder = new ViewHolder();
            holder.contentLay = (LinearLayout) convertView.findViewById(R.id.content_lay);
            holder.picView = (HouseDraweeView) convertView.findViewById(R.id.pic);
            holder.picView.setDefaultImageResId(R.drawable.img_newhouse_album);
            holder.picView.setErrorImageResId(R.drawable.img_newhouse_album);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.houseTypeView = (TextView) convertView.findViewById(R.id.house_type);
            holder.houseDescView = (TextView) convertView.findViewById(R.id.house_desc);
            holder.priceTitleView = (TextView) convertView.findViewById(R.id.title_price);
            holder.startPriceView = (TextView) convertView.findViewById(R.id.price);
            holder.marketPriceView = (TextView) convertView.findViewById(R.id.market_price);
            holder.timeTitleView = (TextView) convertView.findViewById(R.id.title_auction_time);
            holder.countdownView = (CountdownView) convertView.findViewById(R.id.count_down);
            holder.signButton = (Button) convertView.findViewById(R.id.sign_btn);

            holder.mAuctionWayIcoTextView = (TextView) convertView.findViewById(R.id.tlt_auction_way_ico);
            holder.mAuctionWayTextView = (TextView) convertView.findViewById(R.id.tlt_auction_way_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires the picture's parent to be a RelativeLayout; the size is reapplied on
        // each bind.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.picView.getLayoutParams();
        layoutParams.width = imgW;
        layoutParams.height = imgH;
        holder.picView.setLayoutParams(layoutParams);

        holder.picView.setDefaultImageResId(R.drawable.img_newhouse_album);
        holder.picView.setErrorImageResId(R.drawable.img_newhouse_album);

        AuctionInfo info = getItem(position);
        holder.picView.setImageUrl(info.getThumb());
        holder.titleView.setText(info.getBuildingName() + " " + (TextUtils.isEmpty(info.getOfferDesc()) ? "" : info.getOfferDesc()));
        holder.houseTypeView.setText(info.getSubTitle());
        holder.houseDescView.setText(info.getGroupBuildingSource());
        holder.marketPriceView.setText("￥"+RMBFormatter.toWan(info.getMarketPrice()));

        // setFlags replaces the paint's whole flag set with the strike-through flag rather than
        // adding it.
        holder.marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Calling equals on the line status throws if it is null; only "1" gets the xianshang
        // badge in orange.
        if(info.getLineStatus().equals("1")){
            holder.mAuctionWayIcoTextView.setText(R.string.text_auction_xianshang);
            holder.mAuctionWayIcoTextView.setBackgroundResource(R.drawable.img_hover);
            holder.mAuctionWayTextView.setText(R.string.text_auction_xianshang);
            holder.mAuctionWayTextView.setTextColor(convertView.getResources().getColor(R.color.textColor_orange));
        }else{
            holder.mAuctionWayIcoTextView.setText(R.string.text_auction_xianxia);
            holder.mAuctionWayIcoTextView.setBackgroundResource(R.drawable.img_hoverg);
            holder.mAuctionWayTextView.setText(R.string.text_auction_xianxia);
            holder.mAuctionWayTextView.setTextColor(convertView.getResources().getColor(R.color.textColor_green));
        }

        // With an apply end time above 0 the caption is the fixed signup-deadline text. Otherwise
        // the start time in seconds picks the caption: 90,000,000 becomes 90,000, which is at
        // least one day, giving text_auction_time, while 3,600,000 gives text_auction_starttime.
        // Statuses other than 2 and 3 leave icon, captions and price from the recycled row.
        if (info.getStatus() == 2) {
            holder.statusIcon.setImageResource(R.drawable.img_greentrangle);
            if(info.getApplyEndTime() > 0){
                holder.timeTitleView.setText("报名截止");
            }else {
                if (isLargeOneDay(info.getStartTime() / 1000)) {
                    holder.timeTitleView.setText(R.string.text_auction_time);
                } else {
                    holder.timeTitleView.setText(R.string.text_auction_starttime);
                }
            }
            holder.priceTitleView.setText(R.string.text_auction_start_price);
            holder.startPriceView.setText("￥"+RMBFormatter.toWan(info.getStartPrice()));

            holder.statusIcon.setImageResource(R.drawable.img_greentrangle);
        } else if (info.getStatus() == 3) {
            holder.statusIcon.setImageResource(R.drawable.img_redtrangle);
            holder.timeTitleView.setText(R.string.text_auction_endtime);
            holder.priceTitleView.setText(R.string.text_auction_current_price);
            holder.startPriceView.setText("￥"+RMBFormatter.toWan(info.getNowPrice()));
        }

        // The countdown receives the whole item rather than a single time value.
        holder.countdownView.setAuctionInfo(info);

        // One listener serves both targets, so tapping the row and tapping the sign button do the
        // same thing.
        BtnListener listener = new BtnListener(position);
        holder.contentLay.setOnClickListener(listener);
        holder.signButton.setOnClickListener(listener);

        return convertView;
    }

    /**
     * Returns true when the seconds value is at least 86,400 (24*60*60). 86,399 returns false, and
     * so does any negative value.
     */
    private boolean isLargeOneDay(long time){
        if(time/(24*60*60) >= 1){
            return true;
        }
        return false;
    }

    private class ViewHolder {
        LinearLayout contentLay;
        HouseDraweeView picView;
        TextView titleView, houseTypeView, houseDescView, priceTitleView, startPriceView, marketPriceView,timeTitleView;
        ImageView statusIcon;
        CountdownView countdownView;
        Button signButton;

        TextView mAuctionWayIcoTextView,mAuctionWayTextView;

    }

    /**
     * Keeps only the position, so the item is reread when the click happens.
     */
    private class BtnListener implements View.OnClickListener {
        private int pos;

        public BtnListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            // Logs the click under NewAuctionFragment's class name with a fixed event key before
            // opening the detail screen.
            AnalyticsAgent.onCustomClick(NewAuctionFragment.class.getName(), "tfpzxjp-lbx", null);
            Intent intent = new Intent(context, AuctionDetailActivity.class);
            intent.putExtra("data", getItem(pos));
            context.startActivity(intent);
        }
    }
}

/*
 * Renders the current user's auctions as list rows and handles taps on each row's pay button.
 * getView binds the picture, title and description, then dispatches on auction status 2 to 5 to
 * one fill method. That method branches on ustatus 1 to 4 to set the status text, its color, and
 * the button's visibility and label. Each bind attaches a fresh BtnListener that keeps the row
 * position and rereads the item on click. The listener opens MyAuctionActivity for ustatus 2, and
 * for ustatus 1 either the payment screen or the login route. The context used throughout is not
 * declared here and is inherited from BaseListAdapter.
 */
package com.jalrarix.library.ui.auction.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.auction.MyAuctionActivity;
import com.jalrarix.library.ui.auction.detail.AuctionPayActivity;
import com.jalrarix.newhouse.model.AuctionInfo;

public class MyAuctionAdapter extends BaseListAdapter<AuctionInfo> {
    private LayoutInflater inflater;

    public MyAuctionAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout_* attributes are not applied.
            convertView = inflater.inflate(R.layout.item_my_auction_list, null);
            holder = new ViewHolder();
            holder.picView = (HouseDraweeView) convertView.findViewById(R.id.pic);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.houseDescView = (TextView) convertView.findViewById(R.id.desc);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            holder.payButton = (TextView) convertView.findViewById(R.id.pay_button);
            // Placeholder and error images are set once per created row, because every recycled
            // row already has them.
            holder.picView.setDefaultImageResId(R.drawable.bg_pic_small);
            holder.picView.setErrorImageResId(R.drawable.bg_pic_small);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AuctionInfo info = getItem(position);
        holder.picView.setImageUrl(info.getThumb());
        holder.titleView.setText(info.getBuildingName() + " " + (TextUtils.isEmpty(info.getOfferDesc()) ? "" : info.getOfferDesc()));
        holder.houseDescView.setText(info.getGroupBuildingSource());

        // For status 2 only an apply end time of exactly 0 gives the signup view; 3600 and -1 both
        // give the not-started view. A status outside 2 to 5 sets neither the status text nor the
        // button, so a recycled row keeps what its previous item left.
        if (info.getStatus() == 2) {
            if (info.getApplyEndTime() > -1) {
                if (info.getApplyEndTime() > 0) {
                    fillNostartView(info, holder);
                } else {
                    fillSignupView(info, holder);
                }
            } else {
                fillNostartView(info, holder);
            }
        } else if (info.getStatus() == 3) {
            fillhasStartView(info, holder);
        } else if (info.getStatus() == 4) {
            fillFinishedView(info, holder);
        } else if (info.getStatus() == 5) {
            fillFailedView(info, holder);
        }

        // The listener is attached even when the button is hidden. It stores only the position, so
        // a click uses whatever item sits at that position at click time.
        holder.payButton.setOnClickListener(new BtnListener(position));

        return convertView;
    }

    /**
     * Every ustatus from 1 to 4 hides the pay button here; ustatus 1 shows the nopay text in blue.
     * Other values change nothing.
     */
    private void fillSignupView(AuctionInfo info, ViewHolder holder) {
        if (info.getUstatus() == 1) {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.text_blue_color));
            holder.statusView.setText(R.string.text_auction_status_nopay);
            holder.payButton.setVisibility(View.GONE);
        } else if (info.getUstatus() == 2) {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.text_red_color));
            holder.statusView.setText(R.string.text_auction_status_wait);
            holder.payButton.setVisibility(View.GONE);
        } else if (info.getUstatus() == 3) {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.text_green_color));
            holder.statusView.setText(R.string.text_auction_status_refunding);
            holder.payButton.setVisibility(View.GONE);
        } else if (info.getUstatus() == 4) {
            holder.statusView.setText("");
            holder.payButton.setVisibility(View.GONE);
        }
    }

    /**
     * Differs from the signup view only for ustatus 1. There it shows the waitpay text and a
     * visible button labelled for paying margins, which is the only path in this adapter that
     * offers payment.
     */
    private void fillNostartView(AuctionInfo info, ViewHolder holder) {
        if (info.getUstatus() == 1) {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.text_blue_color));
            holder.statusView.setText(R.string.text_auction_status_waitpay);
            holder.payButton.setVisibility(View.VISIBLE);
            holder.payButton.setText(R.string.text_pay_margins);
        } else if (info.getUstatus() == 2) {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.text_red_color));
            holder.statusView.setText(R.string.text_auction_status_wait);
            holder.payButton.setVisibility(View.GONE);
        } else if (info.getUstatus() == 3) {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.text_green_color));
            holder.statusView.setText(R.string.text_auction_status_refunding);
            holder.payButton.setVisibility(View.GONE);
        } else if (info.getUstatus() == 4) {
            holder.statusView.setText("");
            holder.payButton.setVisibility(View.GONE);
        }
    }

    /**
     * The button is hidden first for every ustatus, including values outside 1 to 4, which set no
     * text.
     */
    private void fillhasStartView(AuctionInfo info, ViewHolder holder) {
        holder.payButton.setVisibility(View.GONE);
        if (info.getUstatus() == 1) {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.text_red_color));
            holder.statusView.setText(R.string.text_auction_status_nopay);
        } else if (info.getUstatus() == 2) {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.text_org_color));
            holder.statusView.setText(R.string.text_auction_status_doing);
        } else if (info.getUstatus() == 3) {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.text_green_color));
            holder.statusView.setText(R.string.text_auction_status_refunding);
        } else if (info.getUstatus() == 4) {
            holder.statusView.setText("");
        }
    }

    /**
     * For ustatus 2 and 4 the result also depends on getUserStatus. A user status of 2 shows the
     * success text (ustatus 2) or a blank (ustatus 4); anything else shows the finish text. Only
     * ustatus 2 with a user status other than 2 shows the refund button, and its click opens
     * MyAuctionActivity through BtnListener.
     */
    private void fillFinishedView(AuctionInfo info, ViewHolder holder) {
        if (info.getUstatus() == 1) {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.text_red_color));
            holder.statusView.setText(R.string.text_auction_status_nopay);
            holder.payButton.setVisibility(View.GONE);
        } else if (info.getUstatus() == 2) {
            if (info.getUserStatus() == 2) {
                holder.statusView.setTextColor(context.getResources().getColor(
                        R.color.text_yellow_color));
                holder.statusView.setText(R.string.text_auction_status_suc);
                holder.payButton.setVisibility(View.GONE);
            } else {
                holder.statusView.setTextColor(context.getResources().getColor(
                        R.color.text_gray_color));
                holder.statusView.setText(R.string.text_auction_status_finish);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setText(R.string.text_apply_refund);
            }
        } else if (info.getUstatus() == 3) {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.text_gray_color));
            holder.statusView.setText(R.string.text_auction_status_refunding);
            holder.payButton.setVisibility(View.GONE);
        } else if (info.getUstatus() == 4) {
            if (info.getUserStatus() == 2) {
                holder.statusView.setText("");
                holder.payButton.setVisibility(View.GONE);
            } else {
                holder.statusView.setTextColor(context.getResources().getColor(
                        R.color.text_gray_color));
                holder.statusView.setText(R.string.text_auction_status_finish);
                holder.payButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the finished view, ustatus 2 here always shows the refund button, whatever the user
     * status.
     */
    private void fillFailedView(AuctionInfo info, ViewHolder holder) {
        if (info.getUstatus() == 1) {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.text_red_color));
            holder.statusView.setText(R.string.text_auction_status_nopay);
            holder.payButton.setVisibility(View.GONE);
        } else if (info.getUstatus() == 2) {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.text_gray_color));
            holder.statusView.setText(R.string.text_auction_status_finish);
            holder.payButton.setVisibility(View.VISIBLE);
            holder.payButton.setText(R.string.text_apply_refund);
        } else if (info.getUstatus() == 3) {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.text_gray_color));
            holder.statusView.setText(R.string.text_auction_status_refunding);
            holder.payButton.setVisibility(View.GONE);
        } else if (info.getUstatus() == 4) {
            holder.statusView.setTextColor(context.getResources().getColor(
                    R.color.text_gray_color));
            holder.statusView.setText(R.string.text_auction_status_finish);
            holder.payButton.setVisibility(View.GONE);
        }
    }

    private class ViewHolder {
        HouseDraweeView picView;
        TextView titleView, houseDescView, statusView, payButton;
    }

    /**
     * Dispatches only on ustatus; the button label set by the fill methods does not affect which
     * screen opens.
     */
    private class BtnListener implements View.OnClickListener {
        private int pos;

        public BtnListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            AuctionInfo info = getItem(pos);
            // The item goes into the Intent under the key "data", so AuctionInfo must be
            // Serializable or Parcelable. Values other than 1 and 2 do nothing on click.
            if (info.getUstatus() == 2) {
                Intent intent = new Intent(context, MyAuctionActivity.class);
                intent.putExtra("data", info);
                context.startActivity(intent);
            } else if (info.getUstatus() == 1) {//去支付预付款
                // An empty or null stored mobile number counts as not logged in and navigates to
                // the "/library/login" route instead of paying.
                if (TextUtils.isEmpty(UserProfile.instance().getMobile())){
                    ARouter.getInstance().build("/library/login").navigation();
                }else{
                    Intent intent = new Intent(context, AuctionPayActivity.class);
                    intent.putExtra("INTENT_DATA_AUCTION_INFO",info);
                    context.startActivity(intent);
                }
            }
        }
    }
}

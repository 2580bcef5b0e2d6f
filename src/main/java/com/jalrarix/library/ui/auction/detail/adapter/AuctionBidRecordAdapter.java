/*
 * Binds auction bid records to list rows using the same four-column layout, with column widths
 * derived once from the screen width. Position 0 is drawn as a grey heading row whose record
 * strings are shown as they are. Position 1 is highlighted as the top bid in orange, and later
 * positions get grey badges. For positions after 0, time and price are reformatted, and every
 * field falls back to --- when the record is null or a value is empty or unparsable. Row views are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.jalrarix.library.ui.auction.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.AuctionBidRecord;

import java.text.SimpleDateFormat;

/**
 * 拍卖详情-竞拍记录-列表
 */
public class AuctionBidRecordAdapter extends BaseListAdapter<AuctionBidRecord> {

    private LayoutInflater inflater;

    private static final boolean DEBUG = false;

    private static final String TAG = "AuctionBidRecordAdapter";

    private int screenWidth;

    private int width;     //内容区域宽度

    public AuctionBidRecordAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        // Content width is the screen width less 20dp; every column share below is taken from this
        // value.
        width = screenWidth - dip2px(context, 20);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        AuctionBidRecord record = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_auction_record, null);

            holder = new ViewHolder();

            holder.contentLayout = (LinearLayout) convertView
                    .findViewById(R.id.layout_record_content);

            holder.userNameTextView = (TextView) convertView
                    .findViewById(R.id.tlt_bid_people_name);

            holder.priceTextView = (TextView) convertView
                    .findViewById(R.id.tlt_bid_price_content);

            holder.timeTextView = (TextView) convertView
                    .findViewById(R.id.tlt_bid_time);

            holder.bidStateTextView = (TextView) convertView
                    .findViewById(R.id.tlt_bid_simple_state);
            holder.lineView = convertView.findViewById(R.id.view_line);
            holder.layout_state = (LinearLayout) convertView.findViewById(R.id.layout_state);
            // The holder is stored as the tag so that later calls with this recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Columns split the width in 230:131:219:90 parts of 670, each truncated by integer
        // division; at width 1020 that gives 350, 199, 333 and 137px.
        holder.contentLayout.getLayoutParams().width = width;
        holder.userNameTextView.getLayoutParams().width = width * 230 / 670;
        holder.priceTextView.getLayoutParams().width = width * 131 / 670;
        holder.timeTextView.getLayoutParams().width = width * 219 / 670;
        holder.layout_state.getLayoutParams().width = width * 90 / 670;

        // Default colour, size and white background are reapplied on every call, since a recycled
        // view may last have been the grey heading row or the orange top-bid row.
        holder.userNameTextView.setTextColor(Color.parseColor("#404040"));
        holder.priceTextView.setTextColor(Color.parseColor("#404040"));
        holder.timeTextView.setTextColor(Color.parseColor("#404040"));
        holder.userNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        holder.priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        holder.timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        holder.bidStateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        holder.contentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Position 0 is drawn as the heading: grey background, smaller 12sp grey text, no badge,
        // and the record's values placed without formatting or a --- fallback.
        if (position == 0) {
            holder.contentLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
            holder.userNameTextView.setTextColor(Color.parseColor("#8A8A8A"));
            holder.priceTextView.setTextColor(Color.parseColor("#8A8A8A"));
            holder.timeTextView.setTextColor(Color.parseColor("#8A8A8A"));
            holder.bidStateTextView.setTextColor(Color.parseColor("#8A8A8A"));
            holder.userNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.bidStateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.bidStateTextView.setBackgroundColor(Color.TRANSPARENT);
            holder.userNameTextView.setText(record.getUserName());
            holder.timeTextView.setText(record.getBidTimeStr());
            holder.priceTextView.setText(record.getPrice());
            holder.bidStateTextView.setText(record.getState());
        } else {
            // Rows after the heading show white state text on a rounded badge; position 1 gets
            // orange text and an orange badge, and later rows a grey badge.
            holder.bidStateTextView.setTextColor(0xffffffff);
            if (position == 1) {
                holder.userNameTextView.setTextColor(Color.parseColor("#FF5500"));
                holder.priceTextView.setTextColor(Color.parseColor("#FF5500"));
                holder.timeTextView.setTextColor(Color.parseColor("#FF5500"));
                holder.bidStateTextView.setBackgroundResource(R.drawable.shape_orange_roud_corner_bg);
            } else {
                holder.bidStateTextView
                        .setBackgroundResource(R.drawable.shape_b4b4b4_roud_corner_bg);
            }

            if (record != null) {
                //用戶名
                String userName = record.getUserName();
                if (TextUtils.isEmpty(userName)) {
                    userName = "---";
                }
                holder.userNameTextView.setText(userName);
                //price
                String priceStr;
                // Integer division by 1000 gives the price in tenths of 万. "1250000" gives 1250
                // and shows 125万 with a trailing space; "1234567" gives 1234 and shows 123.4万.
                if (!TextUtils.isEmpty(record.getPrice())) {
                    int temp = 0;
                    try {
                        temp = Integer.parseInt(record.getPrice()) / 1000;
                    } catch (Exception e) {
                    }
                    // A price under 1000, negative, or not a valid int leaves temp at 0 or below
                    // and shows ---.
                    if (temp > 0) {
                        if (temp % 10 == 0) {//整数
                            priceStr = temp / 10 + "万 ";
                        } else {//小数点后1位
                            priceStr = temp / 10f + "万";
                        }
                    } else {
                        priceStr = "---";
                    }
                } else {
                    priceStr = "---";
                }
                holder.priceTextView.setText(priceStr);
                //time
                String timeStr;
                String bidTimeStr = record.getBidTimeStr();
                if (!TextUtils.isEmpty(bidTimeStr)) {
                    try {
                        // Converts yyyy-MM-dd HH:mm:ss to MM/dd HH:mm:ss in the default time zone;
                        // any parse error is logged and shown as ---.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        java.util.Date date = sdf1.parse(bidTimeStr);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd HH:mm:ss");
                        timeStr = sdf2.format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                        timeStr = "---";
                    }
                } else {
                    timeStr = "---";
                }
                holder.timeTextView.setText(timeStr);
                //状态
                String state = record.getState();
                // An empty state drops the badge and uses dark text on a transparent background,
                // so the --- stays readable instead of white on the row background.
                if (TextUtils.isEmpty(state)) {
                    state = "---";
                    holder.bidStateTextView.setTextColor(Color.parseColor("#404040"));
                    holder.bidStateTextView.setBackgroundColor(Color.TRANSPARENT);
                }
                holder.bidStateTextView.setText(state);
            } else {
                // A null record shows --- in every column, with the same plain state style as an
                // empty state.
                holder.bidStateTextView.setTextColor(Color.parseColor("#404040"));
                holder.bidStateTextView.setBackgroundColor(Color.TRANSPARENT);
                holder.userNameTextView.setText("---");
                holder.bidStateTextView.setText("---");
                holder.timeTextView.setText("---");
                holder.priceTextView.setText("---");
            }
        }


        return convertView;
    }

    private class ViewHolder {
        LinearLayout contentLayout;     //内容
        TextView userNameTextView;     //用户名
        TextView priceTextView;    //出价
        TextView bidStateTextView;  //出价状态
        TextView timeTextView;  //出价时间
        View lineView;
        LinearLayout layout_state;
    }

    /**
     * Converts dp to pixels, adding 0.5 before the int cast to round to nearest for non-negative
     * input; 20dp at density 3.0 gives 60.5, then 60.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

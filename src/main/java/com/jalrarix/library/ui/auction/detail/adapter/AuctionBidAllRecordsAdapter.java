/*
 * Binds auction bid records to list rows, each laid out as four columns whose widths are fixed
 * shares of a content width measured once in the constructor. For each position, getView reuses or
 * inflates the row and caches its child views in a ViewHolder kept as the row's tag. It then
 * resets sizes and colours and fills the text according to the record's kind. Placeholder records
 * show their raw time and price, while real bids get a reformatted time, a price in units of 万,
 * and an orange highlight at position 0. User name and state text are set last for every row.
 */
package com.jalrarix.library.ui.auction.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AuctionBidAllRecordsAdapter extends BaseListAdapter<AuctionBidRecord> {

    private LayoutInflater inflater;

    private static final boolean DEBUG = true;

    private static final String TAG = "AuctionBidRecordAdapter";

    private int screenWidth;

    private int width;     //内容区域宽度

    public AuctionBidAllRecordsAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        // Content width is the full screen width less 20dp converted by dip2px; a 1080px screen at
        // density 3.0 gives 1080 - 60 = 1020px.
        width = screenWidth - dip2px(context, 20);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (DEBUG) {
            Log.v(TAG, "getView()");
        }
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
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Columns take 230, 131, 219 and 90 parts of 670. With width 1020, integer division gives
        // 350, 199, 333 and 137px, which sum to 1019 because each share truncates.
        holder.contentLayout.getLayoutParams().width = width;
        holder.userNameTextView.getLayoutParams().width = width * 230 / 670;
        holder.priceTextView.getLayoutParams().width = width * 131 / 670;
        holder.timeTextView.getLayoutParams().width = width * 219 / 670;
        holder.layout_state.getLayoutParams().width = width * 90 / 670;

        // Sizes and colours are reset on every call because recycled rows keep whatever their
        // previous position set; without this, the orange of position 0 would stay on a reused
        // row.
        holder.userNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        holder.priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        holder.timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        holder.bidStateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        holder.userNameTextView.setTextColor(Color.parseColor("#404040"));
        holder.priceTextView.setTextColor(Color.parseColor("#404040"));
        holder.timeTextView.setTextColor(Color.parseColor("#404040"));

        // Placeholder rows show the stored time and price strings unformatted, with dark state
        // text on a transparent background instead of a badge.
        if (record.isPlaceholder) {//是占位记录的记录
            holder.bidStateTextView.setBackgroundColor(Color.TRANSPARENT);
            holder.bidStateTextView.setTextColor(0xff404040);
            holder.bidStateTextView.setBackgroundColor(Color.TRANSPARENT);
            holder.timeTextView.setText(record.getBidTimeStr());
            holder.priceTextView.setText(record.getPrice());
        } else {
            // Real bids hide the divider and use white state text over a rounded badge drawable.
            holder.lineView.setVisibility(View.GONE);
            holder.bidStateTextView.setTextColor(0xffffffff);
            // Position 0 gets orange text and an orange badge; other real rows keep the #404040
            // text set above and get a grey badge.
            if (position == 0) {
                holder.userNameTextView.setTextColor(Color.parseColor("#FF5500"));
                holder.priceTextView.setTextColor(Color.parseColor("#FF5500"));
                holder.timeTextView.setTextColor(Color.parseColor("#FF5500"));
                holder.bidStateTextView.setBackgroundResource(R.drawable.shape_orange_roud_corner_bg);
            } else {
                holder.bidStateTextView
                        .setBackgroundResource(R.drawable.shape_b4b4b4_roud_corner_bg);
            }

            //time
            String timeString = "";
            if (record != null) {
                try {
                    String str = record.getBidTimeStr();
                    if (!TextUtils.isEmpty(record.getBidTimeStr())) {
                        // Reformats the stored time from yyyy-MM-dd HH:mm:ss to MM/dd HH:mm:ss,
                        // dropping the year. Both formats use the default time zone, so the clock
                        // time is unchanged. A parse failure is logged and leaves timeString
                        // empty.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = sdf.parse(str);
                        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd HH:mm:ss");
                        timeString = sdf1.format(date);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // An empty or unparsable time is shown as ---.
            if ("".equals(timeString)) {
                timeString = "---";
            }
            holder.timeTextView.setText(timeString);
            //price
            int temp = 0;
            try {
                // Integer division by 1000 gives the price in tenths of 万 (10,000); "1234567"
                // gives 1234. A non-numeric price leaves temp at 0.
                temp = Integer.parseInt(record.getPrice()) / 1000;
            } catch (Exception e) {
            }

            // A temp of 1250 shows as 125万 with a trailing space, while 1234 shows as 123.4万
            // through float division. A temp of 0 shows as 0万.
            if (temp % 10 == 0) {//整数
                holder.priceTextView.setText(temp / 10 + "万 ");
            } else {//小数点后1位
                holder.priceTextView.setText(temp / 10f + "万");
            }
        }

        //共有的属性：用户名称，状态
        if (record != null) {
            // Name and state come straight from the record for both kinds of row, with no fallback
            // for empty values.
            holder.userNameTextView.setText(record.getUserName());
            holder.bidStateTextView.setText(record.getState());
        } else {
            holder.userNameTextView.setText("---");
            holder.bidStateTextView.setText("---");
        }


        return convertView;
    }

    private class ViewHolder {
        LinearLayout contentLayout;
        TextView userNameTextView;
        TextView priceTextView;
        TextView bidStateTextView;
        TextView timeTextView;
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

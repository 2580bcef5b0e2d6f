/*
 * Shows voucher cards in a RecyclerView, one inflated row per entry of the list given to the
 * constructor. Each bind fills in the title, validity period and use rules from the card entity,
 * and sets the claim button from its hasActived flag. Tapping an unclaimed card's button passes
 * its position to the listener so the caller can act on it. Tapping the rules row opens or closes
 * the rules text. The two static helpers turn a millisecond timestamp into a formatted date
 * string, giving null instead of throwing.
 */
package com.jalrarix.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.taofang.net.model.azn.HouseDetailModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 代金券
 */
public class AznHousePromotionAdapter extends RecyclerView.Adapter {
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    Context context;
    /**
     * Backing list, read by position on every bind and for the item count; it must be non-null,
     * and changes to it show only after the caller notifies the adapter.
     */
    List<HouseDetailModel.CardListEntity> beans;
    /**
     * May be null; the claim click checks it before calling.
     */
    OnHousePromotionListener onHousePromotionListener;

    public AznHousePromotionAdapter(Context context, List<HouseDetailModel.CardListEntity> beans, OnHousePromotionListener onHousePromotionListener) {
        this.context = context;
        this.beans = beans;
        this.onHousePromotionListener = onHousePromotionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with the parent for layout params but not attached, as RecyclerView attaches
        // the row itself.
        return new HousePromotionViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.azn_adapter_house_promotion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An empty or null name leaves the title text as it is; the description below follows the
        // same rule.
        if (!TextUtils.isEmpty(beans.get(position).getCard_name())) {
            ((HousePromotionViewHolder) holder).house_promotion_title.setText(beans.get(position).getCard_name());
        }
        if (!TextUtils.isEmpty(beans.get(position).getCard_startTime()) && !TextUtils.isEmpty(beans.get(position).getCard_endTime())) {
            // Card start and end times are parsed as seconds and multiplied by 1000 for Date; an
            // empty value shows no period, and a non-numeric one throws NumberFormatException here
            // and fails the whole bind. Example: "1700000000" becomes 1700000000000 ms.
            String strvalidatetime = "有效期：" + longToString("yyyy.MM.dd", Long.parseLong(beans.get(position).getCard_startTime()) * 1000);
            // The end date follows a hyphen, giving text of the form 有效期：yyyy.MM.dd-yyyy.MM.dd; if
            // a formatting call returned null, the concatenated text contains the word null.
            strvalidatetime = strvalidatetime + "-" + longToString("yyyy.MM.dd", Long.parseLong(beans.get(position).getCard_endTime()) * 1000);
            ((HousePromotionViewHolder) holder).house_promotion_validatetime.setText(strvalidatetime);
        } else {
            ((HousePromotionViewHolder) holder).house_promotion_validatetime.setText("");
        }
        if (!TextUtils.isEmpty(beans.get(position).getCard_description())) {
            ((HousePromotionViewHolder) holder).house_promotion_userules_detail.setText(beans.get(position).getCard_description());
        }
        // Only the values "0" (claim now) and "1" (claimed) change the button; any other value, or
        // an empty one, leaves its text, colour, background and listener unchanged.
        if (!TextUtils.isEmpty(beans.get(position).getHasActived())) {
            if (beans.get(position).getHasActived().equals("0")) {
                ((HousePromotionViewHolder) holder).house_promotion_type.setText("立即领取");
                ((HousePromotionViewHolder) holder).house_promotion_type.setTextColor(Color.parseColor("#ffffff"));
                ((HousePromotionViewHolder) holder).house_promotion_type.setBackgroundResource(R.drawable.shape_rounded_corner_orange3);
                ((HousePromotionViewHolder) holder).house_promotion_type.setClickable(true);
                ((HousePromotionViewHolder) holder).house_promotion_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onHousePromotionListener != null) {
                            // position is the value captured when this row was bound, so it is the
                            // index the row had at its last bind.
                            onHousePromotionListener.add(position);
                        }
                    }
                });
            } else if (beans.get(position).getHasActived().equals("1")) {
                ((HousePromotionViewHolder) holder).house_promotion_type.setText("已领取");
                ((HousePromotionViewHolder) holder).house_promotion_type.setTextColor(Color.parseColor("#666666"));
                ((HousePromotionViewHolder) holder).house_promotion_type.setBackgroundResource(R.drawable.shape_rounded_corner_white3);
                ((HousePromotionViewHolder) holder).house_promotion_type.setClickable(false);
            }
        }
        ((HousePromotionViewHolder) holder).house_promotion_rl.setBackgroundResource(R.mipmap.img_bj_vouchers);
        ((HousePromotionViewHolder) holder).house_promotion_userules_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility GONE opens the rules and shows the up arrow; VISIBLE or INVISIBLE
                // closes them, shows the down arrow and resets the card background. The open state
                // lives only in the view, so each tap flips whatever visibility the layout or an
                // earlier tap left.
                if (((HousePromotionViewHolder) holder).house_promotion_userules_detail.getVisibility() == View.GONE)
                {
                    ((HousePromotionViewHolder) holder).house_promotion_userules_detail.setVisibility(View.VISIBLE);
                    ((HousePromotionViewHolder) holder).house_promotion_userules_img.setBackgroundResource(R.mipmap.img_btn_arrow_up);
                }else {
                    ((HousePromotionViewHolder) holder).house_promotion_userules_detail.setVisibility(View.GONE);
                    ((HousePromotionViewHolder) holder).house_promotion_userules_img.setBackgroundResource(R.mipmap.img_btn_arrow_down);
                    ((HousePromotionViewHolder) holder).house_promotion_rl.setBackgroundResource(R.mipmap.img_bj_vouchers);
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Holds the row's views, looked up once by id when the row is inflated so that binds need no
     * further findViewById calls.
     */
    public class HousePromotionViewHolder extends RecyclerView.ViewHolder {
        TextView house_promotion_title;
        TextView house_promotion_validatetime;
        TextView house_promotion_type;
        TextView house_promotion_userules;
        ImageButton house_promotion_userules_img;
        LinearLayout house_promotion_userules_ll;
        TextView house_promotion_userules_detail;
        RelativeLayout house_promotion_ll;
        LinearLayout house_promotion_rl;
        public HousePromotionViewHolder(View itemView) {
            super(itemView);
            house_promotion_title = itemView.findViewById(R.id.house_promotion_title);
            house_promotion_validatetime = itemView.findViewById(R.id.house_promotion_validatetime);
            house_promotion_type = itemView.findViewById(R.id.house_promotion_type);
            house_promotion_userules = itemView.findViewById(R.id.house_promotion_userules);
            house_promotion_userules_img = itemView.findViewById(R.id.house_promotion_userules_img);
            house_promotion_userules_ll = itemView.findViewById(R.id.house_promotion_userules_ll);
            house_promotion_userules_detail = itemView.findViewById(R.id.house_promotion_userules_detail);

            house_promotion_ll = itemView.findViewById(R.id.house_promotion_ll);
            house_promotion_rl = itemView.findViewById(R.id.house_promotion_rl);


        }
    }

    /**
     * Callback for the claim button; add receives the adapter position of the tapped card.
     */
    public interface OnHousePromotionListener {
        void add(int position);
    }

    /**
     * Treats timeStamp as milliseconds since the epoch, so callers multiply seconds by 1000 first;
     * returns null if formatting fails.
     */
    public static String longToString(String format, long timeStamp) {
        String time = null;
        try {
            time = dateToString(format, new Date(timeStamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Builds a new SimpleDateFormat on each call in the default locale and time zone; an invalid
     * pattern or a null date is caught and gives null, with the stack trace printed.
     */
    public static String dateToString(String pattern, Date date) {
        String dateStr = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            dateStr = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }


}

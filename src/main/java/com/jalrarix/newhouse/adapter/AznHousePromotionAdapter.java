/*
 * Binds a house's promotion cards into rows, each showing a title, a validity range built from
 * second-based timestamps, a claim button and collapsible usage rules. A tap on an unclaimed
 * card's button reports the card's position through the OnHousePromotionListener passed to the
 * constructor. The adapter does not change the card's state itself. The static helpers
 * longToString and dateToString turn a millisecond value into the date text used on the validity
 * line.
 */
package com.jalrarix.newhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.azn_tf.ui.houseDetail.model.HouseDetailModel;
import com.jalrarix.newhouse.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AznHousePromotionAdapter extends RecyclerView.Adapter {
    Context context;
    List<HouseDetailModel.CardListEntity> beans;
    /**
     * May be null; the claim click handler checks it before calling.
     */
    OnHousePromotionListener onHousePromotionListener;

    public AznHousePromotionAdapter(Context context, List<HouseDetailModel.CardListEntity> beans, OnHousePromotionListener onHousePromotionListener) {
        this.context = context;
        this.beans = beans;
        this.onHousePromotionListener = onHousePromotionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.azn_adapter_house_promotion, parent, false);
        HousePromotionViewHolder holder = new HousePromotionViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Title and description are written only when non-empty. The validity line, by contrast,
        // is cleared to "" when either time is missing.
        if (!TextUtils.isEmpty(beans.get(position).getCard_name())) {
            ((HousePromotionViewHolder) holder).house_promotion_title.setText(beans.get(position).getCard_name());
        }
        // Start and end are strings of seconds. Each is parsed, multiplied by 1000 to get
        // milliseconds, and formatted as yyyy.MM.dd in the default time zone; for example "86400"
        // becomes 86400000 ms before formatting. Both values must be numeric, or parseLong throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(beans.get(position).getCard_startTime()) && !TextUtils.isEmpty(beans.get(position).getCard_endTime())) {
            ((HousePromotionViewHolder) holder).house_promotion_validatetime.setText("有效期：" + longToString("yyyy.MM.dd", Long.parseLong(beans.get(position).getCard_startTime()) * 1000) + "-" + longToString("yyyy.MM.dd", Long.parseLong(beans.get(position).getCard_endTime()) * 1000));
        } else {
            ((HousePromotionViewHolder) holder).house_promotion_validatetime.setText("");
        }
        if (!TextUtils.isEmpty(beans.get(position).getCard_description())) {
            ((HousePromotionViewHolder) holder).house_promotion_userules_detail.setText(beans.get(position).getCard_description());
        }
        // A value of "0" turns the button into a live claim action, and "1" shows the card as
        // claimed and not clickable. Any other value, empty or not, leaves the button as it was
        // last bound.
        if (!TextUtils.isEmpty(beans.get(position).getHasActived())) {
            if (beans.get(position).getHasActived().equals("0")) {
                ((HousePromotionViewHolder) holder).house_promotion_type.setText("立即领取");
                ((HousePromotionViewHolder) holder).house_promotion_type.setTextColor(Color.parseColor("#ffffff"));
                ((HousePromotionViewHolder) holder).house_promotion_type.setBackgroundResource(R.drawable.shape_rounded_corner_orange3);
                ((HousePromotionViewHolder) holder).house_promotion_type.setClickable(true);
                ((HousePromotionViewHolder) holder).house_promotion_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured when the row was bound and is not looked
                        // up again on tap.
                        if (onHousePromotionListener != null) {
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
            public void onClick(View v) {
                // Each tap toggles the rules detail by reading its current visibility and swaps
                // the arrow icon to match. Only the collapse path sets the card background again.
                if (((HousePromotionViewHolder) holder).house_promotion_userules_detail.getVisibility() == View.GONE) {
                    ((HousePromotionViewHolder) holder).house_promotion_userules_detail.setVisibility(View.VISIBLE);
                    ((HousePromotionViewHolder) holder).house_promotion_userules_img.setBackgroundResource(R.mipmap.img_btn_arrow_up);
                } else {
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

    public interface OnHousePromotionListener {
        void add(int position);
    }

    /**
     * Wraps the millisecond value in a Date and formats it with the given pattern. If formatting
     * throws, it logs the stack trace and returns null.
     */
    public static String longToString(String formatType, long data) {
        String res = null;
        try {
            Date date = new Date(data);
            res = dateToString(formatType, date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * A new SimpleDateFormat is built on every call, so no formatter instance is shared between
     * calls. An invalid pattern throws inside the try and makes the method return null.
     */
    public static String dateToString(String formatType, Date data) {
        String res = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(formatType);
            res = formatter.format(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Holds the card's child views, looked up once per inflated row.
     */
    public class HousePromotionViewHolder extends RecyclerView.ViewHolder {
        TextView house_promotion_title;
        TextView house_promotion_validatetime;
        TextView house_promotion_type;
        TextView house_promotion_userules;
        RelativeLayout house_promotion_ll;
        ImageButton house_promotion_userules_img;
        TextView house_promotion_userules_detail;
        LinearLayout house_promotion_userules_ll;
        LinearLayout house_promotion_rl;

        public HousePromotionViewHolder(View itemView) {
            super(itemView);
            house_promotion_title = (TextView) itemView.findViewById(R.id.house_promotion_title);
            house_promotion_validatetime = (TextView) itemView.findViewById(R.id.house_promotion_validatetime);
            house_promotion_type = (TextView) itemView.findViewById(R.id.house_promotion_type);
            house_promotion_userules = (TextView) itemView.findViewById(R.id.house_promotion_userules);
            house_promotion_userules_img = (ImageButton) itemView.findViewById(R.id.house_promotion_userules_img);
            house_promotion_userules_ll = (LinearLayout) itemView.findViewById(R.id.house_promotion_userules_ll);
            house_promotion_userules_detail = (TextView) itemView.findViewById(R.id.house_promotion_userules_detail);
            house_promotion_ll = (RelativeLayout) itemView.findViewById(R.id.house_promotion_ll);
            house_promotion_rl = (LinearLayout) itemView.findViewById(R.id.house_promotion_rl);
        }
    }

}

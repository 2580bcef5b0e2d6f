/*
 * Binds promotion cards to rows inflated from adapter_house_promotion, showing the title, the
 * validity dates, the usage rules and a claim button whose look follows the card's activation
 * flag. Tapping an unclaimed card's button logs an analytics click and passes the row position to
 * the OnHousePromotionListener given at construction, which decides what claiming does. Tapping
 * the rules row shows or hides the description and swaps the arrow icon and the card background.
 * The static helpers longToString and dateToString format epoch milliseconds with a pattern, and
 * return null when formatting throws.
 */
package com.jalrarix.azn_tf.ui.houseDetail.adapter;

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

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.ui.houseDetail.model.HouseDetailModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The card list is stored as passed and read at every bind, so rows show whatever the caller's
 * list holds when they are bound.
 */
public class HousePromotionAdapter extends RecyclerView.Adapter {
    Context context;
    List<HouseDetailModel.CardListEntity> beans;
    /**
     * Receives the position of a tapped unclaimed card; it may be null, in which case a tap
     * neither logs nor notifies.
     */
    OnHousePromotionListener onHousePromotionListener;

    public HousePromotionAdapter(Context context, List<HouseDetailModel.CardListEntity> beans, OnHousePromotionListener onHousePromotionListener) {
        this.context = context;
        this.beans = beans;
        this.onHousePromotionListener = onHousePromotionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to parent, because RecyclerView adds item views
        // itself.
        return new HousePromotionViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_house_promotion, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final RecyclerView.ViewHolder holder = viewHolder;
        // The title is set only when it is non-empty. The validity line after it always runs and
        // expects card_startTime and card_endTime as numeric strings of seconds, each multiplied
        // by 1000 into milliseconds and printed as yyyy.MM.dd, joined by a dash.
        if (!TextUtils.isEmpty(beans.get(position).getCard_name())){
            ((HousePromotionViewHolder)holder).house_promotion_title.setText(beans.get(position).getCard_name());
        }
        ((HousePromotionViewHolder)holder).house_promotion_validatetime.setText("有效期："+longToString("yyyy.MM.dd", Long.parseLong(beans.get(position).getCard_startTime()) * 1000) + "-"
                + longToString("yyyy.MM.dd", Long.parseLong(beans.get(position).getCard_endTime()) * 1000));
        // The rules text is filled only when a description exists; its visibility is controlled by
        // the toggle below.
        if (!TextUtils.isEmpty(beans.get(position).getCard_description())){

            ((HousePromotionViewHolder)holder).house_promotion_userules_detail.setText(beans.get(position).getCard_description());
        }
        // The claim button is styled only when the activation flag is present: "0" makes it an
        // orange, clickable claim button with a click handler, "1" makes it a grey, non-clickable
        // claimed label, and any other value leaves it as it was last bound.
        if (!TextUtils.isEmpty(beans.get(position).getHasActived())){

            if (beans.get(position).getHasActived().equals("0")){
                ((HousePromotionViewHolder)holder).house_promotion_type.setText("立即领取");
                ((HousePromotionViewHolder)holder).house_promotion_type.setTextColor(Color.parseColor("#ffffff"));
                ((HousePromotionViewHolder)holder).house_promotion_type.setBackgroundResource(R.drawable.shape_rounded_corner_orange3);
                ((HousePromotionViewHolder)holder).house_promotion_type.setClickable(true);
                ((HousePromotionViewHolder)holder).house_promotion_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onHousePromotionListener != null){
                            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.mazn.AznHouseDetailActivity", "zgy_cxyh", null);
                            // Sends the position captured when this row was bound; the adapter
                            // itself does not change the card or the button.
                            onHousePromotionListener.add(position);
                        }
                    }
                });
            }else if (beans.get(position).getHasActived().equals("1")){
                ((HousePromotionViewHolder)holder).house_promotion_type.setText("已领取");
                ((HousePromotionViewHolder)holder).house_promotion_type.setTextColor(Color.parseColor("#666666"));
                ((HousePromotionViewHolder)holder).house_promotion_type.setBackgroundResource(R.drawable.shape_rounded_corner_white3);
                ((HousePromotionViewHolder)holder).house_promotion_type.setClickable(false);
            }

        }
        ((HousePromotionViewHolder)holder).house_promotion_rl.setBackgroundResource(R.mipmap.img_bj_vouchers);
        ((HousePromotionViewHolder)holder).house_promotion_userules_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle reads the description's current visibility. From GONE it expands,
                // with an up arrow and the taller detailed background; otherwise it collapses,
                // with a down arrow and the plain background, which matches the background set
                // just before this listener.
                if (((HousePromotionViewHolder)holder).house_promotion_userules_detail.getVisibility() == View.GONE) {
                    ((HousePromotionViewHolder)holder).house_promotion_userules_detail.setVisibility(View.VISIBLE);
                    ((HousePromotionViewHolder)holder).house_promotion_userules_img.setBackgroundResource(R.mipmap.img_btn_arrow_up);
                    ((HousePromotionViewHolder)holder).house_promotion_rl.setBackgroundResource(R.mipmap.img_bj_vouchers_detailed);
                }else{
                    ((HousePromotionViewHolder)holder).house_promotion_userules_detail.setVisibility(View.GONE);
                    ((HousePromotionViewHolder)holder).house_promotion_userules_img.setBackgroundResource(R.mipmap.img_btn_arrow_down);
                    ((HousePromotionViewHolder)holder).house_promotion_rl.setBackgroundResource(R.mipmap.img_bj_vouchers);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Looks up each child view once per inflated row, so that binding only sets values on stored
     * references.
     */
    public class HousePromotionViewHolder extends RecyclerView.ViewHolder {
        TextView house_promotion_title;
        TextView house_promotion_validatetime;
        TextView house_promotion_type;
        TextView house_promotion_userules;
        ImageButton house_promotion_userules_img;
        LinearLayout house_promotion_userules_ll;
        TextView house_promotion_userules_detail;
        LinearLayout house_promotion_ll;
        RelativeLayout house_promotion_rl;

        public HousePromotionViewHolder(View itemView) {
            super(itemView);
            house_promotion_title = (TextView)itemView.findViewById(R.id.house_promotion_title);
            house_promotion_validatetime = (TextView)itemView.findViewById(R.id.house_promotion_validatetime);
            house_promotion_type = (TextView)itemView.findViewById(R.id.house_promotion_type);
            house_promotion_userules = (TextView)itemView.findViewById(R.id.house_promotion_userules);
            house_promotion_userules_img = (ImageButton)itemView.findViewById(R.id.house_promotion_userules_img);
            house_promotion_userules_ll = (LinearLayout)itemView.findViewById(R.id.house_promotion_userules_ll);
            house_promotion_userules_detail = (TextView)itemView.findViewById(R.id.house_promotion_userules_detail);
            house_promotion_ll = (LinearLayout)itemView.findViewById(R.id.house_promotion_ll);
            house_promotion_rl = (RelativeLayout)itemView.findViewById(R.id.house_promotion_rl);
        }
    }



    /**
     * Wraps the milliseconds in a Date and passes it to dateToString, returning null if either
     * step throws.
     */
    public static String longToString(String formatType, long times)
    {
        String result = null;
        try
        {
            Date date = new Date(times);
            result = dateToString(formatType, date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 功能描述：把Date转化为formatType格式的String。
     *
     * @param formatType 日期格式
     * @param date       时间
     * @return 日期
     */
    public static String dateToString(String formatType, Date date)
    {
        String result = null;
        try
        {
            // A new SimpleDateFormat is built on every call and uses the default locale and time
            // zone; an invalid pattern throws, which the catch turns into a null result.
            SimpleDateFormat formatter = new SimpleDateFormat(formatType);
            result = formatter.format(date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    //点击领取的监听
    public interface OnHousePromotionListener{
        /**
         * Called with the adapter position of the card whose claim button was tapped.
         */
        void add(int position);
    }

}

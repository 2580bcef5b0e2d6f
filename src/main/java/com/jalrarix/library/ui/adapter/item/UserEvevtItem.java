/*
 * Binds either an Event or a TaoFangHui into the item_user_event row; a TaoFangHui is first turned
 * into an Event typed "tlf", so the rest of convert handles one shape. The event type string picks
 * the tag label, which price fields show and, on tap, which detail activity opens with which id
 * extra. The end time, held in seconds, is compared with the current time to choose the tag
 * background.
 */
package com.jalrarix.library.ui.adapter.item;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.privilege.BargainlHouseActivity;
import com.jalrarix.library.ui.privilege.CouponDetailsActivity;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.TaoFangHui;

import java.util.Date;

public class UserEvevtItem implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_user_event;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof Event || item instanceof TaoFangHui;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        Event event;
        if (item instanceof TaoFangHui) {
            // A TaoFangHui is mapped to a fresh Event on every bind rather than cast.
            event = getEventFromTaoFangHui((TaoFangHui) item);
        } else {
            event = (Event) item;
        }
        ((HouseDraweeView) holder.getView(R.id.h_pic)).setImageUrl(event.getE_pic());
        holder.setText(R.id.h_name,event.getE_title());
        // 判断是否过期显示"进行中"或"过期"
        if ((new Date().getTime() / 1000) > event.getE_endtime()) {
            // Current milliseconds divided by 1000 is compared with e_endtime in seconds; an end
            // time equal to the current second still gets bg_type_ico.
            holder.setBackgroundRes(R.id.h_type_ico, R.drawable.bg_event_end);
        } else {
            holder.setBackgroundRes(R.id.h_type_ico, R.drawable.bg_type_ico);
        }

        // The decoration branch below overwrites this text with a yyyy-MM-dd date.
        holder.setText(R.id.h_apply_date,holder.getContext().getResources().getString(R.string.activities_cutoff_time)+ TimeUtil.toDateWithFormat(event.getE_endtime(),"yyyy年MM月dd日"));


        // Hidden by default on every bind; only the tlf branch with state "1", "2" or "3" shows it
        // again.
        holder.setVisible(R.id.h_status,false);
        if ("tjf".equals(event.getE_type())) {   //团价房
            // 设置标签名称

            holder.setText(R.id.h_type_ico,holder.getContext().getResources().getString(R.string.text_bargain_type));

            String nowPrice = event.getE_s_price();

            if (!TextUtils.isEmpty(nowPrice)) {
                // An empty price is replaced by a single space rather than left blank.
                holder.setText(R.id.h_price,nowPrice);
            }else{
                holder.setText(R.id.h_price," ");
            }

            String oldPrice = event.getE_o_price();

            if (!TextUtils.isEmpty(oldPrice)) {
                TextView oldHousesPrice = holder.getView(R.id.h_old_price);
                // setFlags replaces the paint's whole flag set rather than adding to it, so
                // afterwards the paint carries only STRIKE_THRU_TEXT_FLAG.
                oldHousesPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.h_old_price,holder.getContext().getResources().getString(R.string.text_pub_original_price) + oldPrice);
            }else{
                holder.setText(R.id.h_old_price," ");
            }

            // Both price views are made visible again because the coupon and decoration branches
            // hide them and holders are reused across types.
            holder.setVisible(R.id.h_old_price,true);
            holder.setVisible(R.id.h_price,true);

        }

        else if ("tlf".equals(event.getE_type())) {  // 团量房
            // 设置标签名称
            holder.setText(R.id.h_type_ico,holder.getContext().getResources().getString(R.string.text_cube_type));

            String nowPrice = event.getE_s_price();

            holder.setVisible(R.id.h_price, true);

            if (!TextUtils.isEmpty(nowPrice)) {
                holder.setText(R.id.h_price,nowPrice);
            } else {
                holder.setText(R.id.h_price," ");
            }


            String state = event.getState();

            if (!TextUtils.isEmpty(state)) {
                // State "1" means ongoing, "2" upcoming and "3" ended. Any other non-empty value
                // leaves h_status hidden.
                if (state.equals("1")) {
                    holder.setVisible(R.id.h_status,true);
                    holder.setText(R.id.h_status,"正在进行");
                    holder.setBackgroundRes(R.id.h_status,R.drawable.item_red);
                }else if (state.equals("2")){
                    holder.setVisible(R.id.h_status,true);
                    holder.setText(R.id.h_status,"即将开始");
                    holder.setBackgroundRes(R.id.h_status,R.drawable.item_org);
                }else if (state.equals("3")){
                    holder.setVisible(R.id.h_status,true);
                    holder.setText(R.id.h_status,"已结束");
                    holder.setBackgroundRes(R.id.h_status,R.drawable.item_grey);
                }
            }

            else{

                holder.setVisible(R.id.h_status,false);
                holder.setText(R.id.h_status,"");
            }
        }
        else if ("coupon".equals(event.getE_type()) || "event".equals(event.getE_type())) { // 优惠券
            // "coupon" and "event" share the coupon label and hide both price views.
            holder.setText(R.id.h_type_ico,holder.getContext().getResources().getString(R.string.text_coupon_type));
            holder.setVisible(R.id.h_price, false);
            holder.setVisible(R.id.h_old_price, false);
        }

        else if ("decoration".equals(event.getE_type())) {  // 装修优惠券
            holder.setText(R.id.h_type_ico,holder.getContext().getResources().getString(R.string.text_coupon_type));
            holder.setVisible(R.id.h_price,false);
            holder.setVisible(R.id.h_old_price, false);
            // Decoration rows give the date full width, wrap-content height and zero margins, then
            // restyle it with a dash-formatted date in text_org_color; the other branches do not
            // set these properties.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            holder.getView(R.id.h_apply_date).setLayoutParams(layoutParams);
            holder.setText(R.id.h_apply_date,holder.getContext().getResources().getString(R.string.activities_cutoff_time)+ TimeUtil.toDateWithFormat(event.getE_endtime(),"yyyy-MM-dd"));
            holder.setTextColor(R.id.h_apply_date, holder.getContext().getResources().getColor(R.color.text_org_color));
        }

        // On tap the type string chooses the target activity and the extra key for the id; checks
        // run in sequence, and each type matches at most one of them.
        holder.getConvertView().setOnClickListener(v -> {
            Intent intent = new Intent();
            Class<?> class1 = null;

            // getE_type() is dereferenced below, so a missing type is handled first; the equals
            // calls above are written literal-first and accept null.
            if (event.getE_type() == null) return;
            // Both "coupon" and "event" open CouponDetailsActivity with type "coupon".
            if (event.getE_type().equals("coupon") || event.getE_type().equals("event")) {
                class1 = CouponDetailsActivity.class;
                intent.putExtra("id", event.getE_id());
                intent.putExtra("type","coupon");
            }
            if (event.getE_type().equals("tlf")) {
                // The target class comes from getIntentClass(null), and the id is passed as
                // "h_id"; this is also the path for converted TaoFangHui items.
                class1 = NewHouseRefectorActivity.getIntentClass(null);
                intent.putExtra("h_id", event.getE_id());
            }
            if (event.getE_type().equals("tjf")) {
                // Bargain rooms pass the id under "e_id" rather than "id".
                class1 = BargainlHouseActivity.class;
                intent.putExtra("e_id",event.getE_id());
            }

            //装修优惠券
            if(event.getE_type().equals("decoration")){
                class1 = CouponDetailsActivity.class;
                intent.putExtra("id", event.getE_id());
                intent.putExtra("type", "decoration");
            }


            // A type matching none of the checks leaves class1 null, so the tap does nothing.
            if (class1 == null) return;
            intent.setClass(v.getContext(),class1);
            v.getContext().startActivity(intent);

        });

    }

    /**
     * Builds an Event typed "tlf", so convert takes the tlf branch and a tap opens the house page
     * with getNewHouseId() as "h_id".
     */
    private Event getEventFromTaoFangHui(TaoFangHui fang){
        Event hall = new Event();
        hall.setE_type("tlf");                     //类型
        hall.setE_title(fang.getHousesName());     //标题
        hall.setE_pic(fang.getThumb());                  //封面图片
        hall.setE_id(fang.getNewHouseId());                          //楼盘id
        hall.setState(fang.getState());

        try {
            // Divided by 1000 to match the seconds compared in convert, e.g. 1,700,000,000,000
            // becomes 1,700,000,000; if this throws, the end time is 0, which convert treats as
            // already ended.
            hall.setE_endtime((fang.getEndTime()/1000L));              //优惠截止时间
        } catch (Exception e) {
            hall.setE_endtime(0);                    // 优惠截止时间
        }

        // The subtitle becomes the sale price, so it is what the tlf branch shows in h_price.
        hall.setE_s_price(fang.getSubTitle());

        //往团量房传值
        return hall;
    }
}

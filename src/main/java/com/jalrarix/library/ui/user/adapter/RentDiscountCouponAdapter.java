/*
 * Binds rent discount coupons into recycler rows through CommonLoadMoreAdapter's convert callback.
 * Each bind sets the discount value in a font loaded from assets and fills the title, receive time
 * and validity text behind fixed Chinese labels. It then picks a background and text colors from
 * the item's status string.
 */
package com.jalrarix.library.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonLoadMoreAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.newhouse.model.RentDiscountCoupon;

import java.util.List;

public class RentDiscountCouponAdapter extends CommonLoadMoreAdapter<RentDiscountCoupon> {
    public RentDiscountCouponAdapter(Context context, List datas) {
        super(context, R.layout.item_rent_discount_coupon, datas, 0);
    }

    @Override
    public void convert(ViewHolder holder, RentDiscountCoupon item, int position) {

        TextView tv_discount_value = holder.getView(R.id.tv_discount_value);

        // The font is loaded from assets on every bind, and Typeface.createFromAsset throws if the
        // file cannot be read.
        String fontPath = "fonts/Impact.ttf";
        // 载入字体
        Typeface typeface = Typeface.createFromAsset(holder.getContext().getAssets(), fontPath);
        tv_discount_value.setTypeface(typeface);
        tv_discount_value.setText(item.getDiscount());


        // The validity text joins start and end with a dash, so start A and end B show as
        // 有效日期：A-B.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_get_date, "领券时间：" + item.getReceive_time())
                .setText(R.id.tv_valid_date, "有效日期：" + item.getStart_time() + "-" + item.getEnd_time());


        // 背景与文字颜色随券状态变化
        int bgRes;
        String discountColor;
        String discountDesColor;
        String titleColor;
        String getDateColor;
        String validDateColor;
        // Status "0" gets quan_bg1 with orange discount text and a dark title. Status "1" gets
        // quan_bg2 with every text in #FFC88D. Any other value, null included, gets quan_bg3 with
        // all text grey.
        if ("0".equals(item.getStatus())) {
            bgRes = R.drawable.quan_bg1;

            discountColor = "#FF8E14";
            discountDesColor = "#FF8E14";

            titleColor = "#333333";

            getDateColor = "#999999";

            validDateColor = "#999999";


        } else if ("1".equals(item.getStatus())) {
            bgRes = R.drawable.quan_bg2;

            discountColor = "#FFC88D";
            discountDesColor = "#FFC88D";

            titleColor = "#FFC88D";

            getDateColor = "#FFC88D";

            validDateColor = "#FFC88D";

        } else {
            bgRes = R.drawable.quan_bg3;

            discountColor = "#CCCCCC";
            discountDesColor = "#CCCCCC";

            titleColor = "#CCCCCC";

            getDateColor = "#CCCCCC";

            validDateColor = "#CCCCCC";


        }

        // The background and all five colors are set on every bind, so a recycled row never keeps
        // the previous coupon's look. The color strings are fixed hex literals, so parseColor
        // accepts them.
        holder.setBackgroundRes(R.id.cl_group, bgRes)
                .setTextColor(R.id.tv_discount_value, Color.parseColor(discountColor))
                .setTextColor(R.id.tv_discount_des, Color.parseColor(discountDesColor))
                .setTextColor(R.id.tv_title, Color.parseColor(titleColor))
                .setTextColor(R.id.tv_get_date, Color.parseColor(getDateColor))
                .setTextColor(R.id.tv_valid_date, Color.parseColor(validDateColor));

    }
}

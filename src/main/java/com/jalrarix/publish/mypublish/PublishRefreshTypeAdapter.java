/*
 * Renders refresh-package options (BuyRefreshBean) in a RecyclerView, with a layout for each
 * package_type: "4" is a one-time refresh, "3" is a multi-day package with a per-refresh average,
 * "2" is a timed package with an old price or sale label, and "6" is a plain refresh with a count.
 * Selection is single-choice, held in each bean's isSelect flag and reset on every click.
 * setRentDiscount multiplies each bean's price by a factor and stores the result as its discount
 * price. convert shows that stored value only for type "2", and only when type is "rent",
 * FunctionConf.showNewRent() is true and the factor is not 1.
 */
package com.jalrarix.publish.mypublish;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PackageType;
import com.jalrarix.taofang.net.model.BuyRefreshBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PublishRefreshTypeAdapter extends CommonAdapter<BuyRefreshBean> {
    /**
     * Only PackageType.REFRESH_NJ changes the output, adding "智能刷新" to the type "3" day label.
     */
    private PackageType pType;
    private String type = "";

    /**
     * A factor of 1 means no rent discount, and isUseRentDiscount tests against this value.
     */
    private float discount = 1f; //租房折扣


    public PublishRefreshTypeAdapter(Context context) {
        // The adapter starts with an empty list, and items are supplied later through the base
        // adapter.
        super(context, R.layout.item_publish_buy_refresh, new ArrayList<BuyRefreshBean>());
    }

    public void setPType(PackageType pType){
        this.pType = pType;
    }

    public void setType(String type) {
        this.type = type;
    }

    //租房二次折扣
    public void setRentDiscount(float discount){
        // Each bean must have a package_desc with a numeric price, or parsing throws. For example,
        // price "30" with factor 0.8 gives 24.0, which is formatted as "24.00" before
        // StringUtils.subZeroAndDot.
        this.discount = discount;
        if(getDatas() != null){
            for(int i = 0; i < getDatas().size(); i++){
                float disPrice = Float.parseFloat(getDatas().get(i).getPackage_desc().getPrice()) * discount;
                DecimalFormat df = new DecimalFormat("#.00");
                String discountPrice = df.format(disPrice);
                getDatas().get(i).getPackage_desc().setDiscountPrice(StringUtils.subZeroAndDot(discountPrice));
            }
        }
        // Rebinds all rows so that type "2" prices switch to the stored discount price.
        notifyDataSetChanged();
    }

    public boolean isUseRentDiscount(){
        return discount != 1;
    }

    public void reset(){
        // Only the factor is reset, and discount prices already stored on the beans stay as they
        // were. With the factor back at 1, isUseRentDiscount is false, so those stored prices stop
        // being shown.
        discount = 1f;
    }

    @Override
    protected void convert(ViewHolder holder, BuyRefreshBean s, int i) {
        // The bean's isSelect flag drives the row's selected state, which the click listener below
        // updates.
        holder.getView(R.id.rl_item).setSelected(s.isSelect);

        if (!TextUtils.isEmpty(s.getPackage_type()) && s.getPackage_type().equals("4")) {
            holder.setText(R.id.day_tv, "立即刷新");
            holder.setText(R.id.num_tv, "(1次)");
            if (s.getPackage_desc() != null) {
                holder.setText(R.id.price_tv, "¥ " + s.getPackage_desc().getPrice());
            }
            holder.setVisible(R.id.aver_tv, false);
            holder.setVisible(R.id.m_original_layout, false);
        } else if (!TextUtils.isEmpty(s.getPackage_type()) && s.getPackage_type().equals("3")) {
            if (s.getPackage_desc() != null) {
                if(PackageType.REFRESH_NJ.equals(pType)){
                    holder.setText(R.id.day_tv, s.getPackage_desc().getDay() + "天智能刷新");
                }else {
                    holder.setText(R.id.day_tv, s.getPackage_desc().getDay() + "天");
                }
                // The refresh count is days times refreshes per day, so day "7" with dayCount 2
                // shows "(14次)".
                holder.setText(R.id.num_tv, "(" + Integer.parseInt(s.getPackage_desc().getDay()) * s.getPackage_desc().getDayCount() + "次)");
                holder.setText(R.id.price_tv, "¥ " + s.getPackage_desc().getPrice());
                // The average is price divided by total refreshes: price "14" over 7 × 2 gives
                // 1.0, shown as "仅1.0元一次".
                double aver = (1.0 * Double.parseDouble(s.getPackage_desc().getPrice()))
                        / (Double.parseDouble(s.getPackage_desc().getDay()) * s.getPackage_desc().getDayCount());
                holder.setText(R.id.aver_tv, "仅" + String.format("%.1f", aver) + "元一次");
                holder.setVisible(R.id.m_original_layout, false);
            }
        } else if (!TextUtils.isEmpty(s.getPackage_type()) && s.getPackage_type().equals("2")) {
            //刷新时间
            if (s.getPackage_desc() != null) {
                String price = s.getPackage_desc().getPrice();
                // The discounted price replaces the listed one only when all three conditions
                // hold.
                if("rent".equals(type) && FunctionConf.showNewRent() && isUseRentDiscount()){
                    price = s.getPackage_desc().getDiscountPrice();
                }
                holder.setText(R.id.day_tv, s.getPackage_desc().getDay() + "天");
                holder.setVisible(R.id.num_tv, false);
                holder.setText(R.id.price_tv, "¥ " + price);
                // old_price is compared with the undiscounted price, and when they differ the old
                // price is shown with "元" and the average/sale label is hidden.
                if (!TextUtils.isEmpty(s.getPackage_desc().old_price) && !s.getPackage_desc().old_price.equals(s.getPackage_desc().getPrice())) {
                    holder.setVisible(R.id.m_original_layout, true);
                    holder.setVisible(R.id.aver_tv, false);
                    holder.setText(R.id.m_original, s.getPackage_desc().old_price + "元");
                }
                else {
                    // With no differing old price, a sale value other than null or "0" is shown as
                    // a "折" label.
                    if (s.getPackage_desc().getSale() != null && !s.getPackage_desc().getSale().equals("0")) {
                        holder.setVisible(R.id.m_original_layout, false);
                        holder.setVisible(R.id.aver_tv, true);
                        holder.setText(R.id.aver_tv, "  " + s.getPackage_desc().getSale() + "折  ");
                    } else {
                        holder.setVisible(R.id.aver_tv, false);
                        holder.setVisible(R.id.m_original_layout, false);
                    }
                }
            }
        } else if (!TextUtils.isEmpty(s.getPackage_type()) && s.getPackage_type().equals("6")){
            //普通刷新
            holder.setText(R.id.day_tv, "普通刷新");
            if (s.getPackage_desc() != null) {
                holder.setText(R.id.num_tv,  "("+s.getPackage_desc().getRefresh_num()+"次)");
                holder.setText(R.id.price_tv, "¥ " + s.getPackage_desc().getPrice());
            }
            holder.setVisible(R.id.aver_tv, false);
            holder.setVisible(R.id.m_original_layout, false);
        }

        // The listener is set again on each bind so that it captures the current bean. A click
        // clears every bean's flag, marks this one and rebinds all rows, so at most one row is
        // selected.
        holder.getConvertView().setOnClickListener(v -> {
            for (BuyRefreshBean data : getDatas()) {
                data.isSelect = false;
            }
            s.isSelect = true;
            notifyDataSetChanged();
        });
    }
}

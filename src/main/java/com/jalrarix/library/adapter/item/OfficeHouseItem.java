/*
 * Binds office rental listings (RentHouse with infotype 3) into the item_office_list row: image,
 * title, ad badge, urgent label, video mark, area and location text, nearby railway text, price
 * and a wrapped row of tags. office_type and rent_office_type decide which price is shown and
 * whether the area is shown. A tap routes to /rent/officeDetail with the house id. When the
 * delegate was built with type 1, the tap first logs a click event.
 */
package com.jalrarix.library.adapter.item;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.CopyUtils;
import com.jalrarix.library.tool.OfficeCommonUtil;
import com.jalrarix.library.ui.views.AutoLineFeedLayout;
import com.jalrarix.newhouse.model.RentHouse;
import com.jalrarix.newhouse.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OfficeHouseItem implements ItemViewDelegate {
    /**
     * Set only by the second constructor; 1 turns on click logging, and the default 0 leaves it
     * off.
     */
    private int type;

    public OfficeHouseItem() {
    }

    public OfficeHouseItem(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_office_list;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof RentHouse && ((RentHouse) item).infotype == 3;
    }

    @Override
    public void convert(ViewHolder holder, Object model, int position) {
        final RentHouse house = (RentHouse) model;
        HouseDraweeView ivHouseImage = (HouseDraweeView) holder.getView(R.id.iv_house_image);
        ivHouseImage.setImageUrl(house.pic);
        holder.setText(R.id.tv_title, house.title).setVisible(R.id.tv_ad, house.isad == 1);
        TextView tvLabel = holder.getView(R.id.tv_label);
        // The label background is cast to GradientDrawable, so tv_label must carry a shape
        // drawable background or this cast throws.
        if (house.urgent_status == 1) {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText("急租");
            GradientDrawable drawable = (GradientDrawable) tvLabel.getBackground();
            drawable.setColor(Color.parseColor("#F34747"));
        } else {
            tvLabel.setVisibility(View.GONE);
        }
        holder.setVisible(R.id.iv_video_label, !TextUtils.isEmpty(house.video));
        String info = "";
        // Area is left out only for the office_type 2 / rent_office_type 1 combination; in every
        // other case it prefixes the district-street·block text.
        if (!(house.office_type == 2 && house.rent_office_type == 1)) {
            info += OfficeCommonUtil.generateBuildAreaStr(house.buildarea);
        }
        info += (house.district + "-" + house.streetname + "·" + house.blockshowname);
        holder.setText(R.id.tv_info, info);

        TextView tvLocation = holder.getView(R.id.tv_location);
        if (!TextUtils.isEmpty(house.railway_distance_near)) {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(house.railway_distance_near);
        } else {
            tvLocation.setVisibility(View.GONE);
        }

        String showPrice = "";
        String priceUnit = "";
        // office_type 2 shows the monthly price and unit; any other value shows the daily ones.
        if (house.office_type == 2) {
            showPrice = house.price_month;
            priceUnit = house.priceunit_month;
        } else {
            showPrice = house.price_day;
            priceUnit = house.priceunit_day;
        }
        holder.setText(R.id.tv_house_price, StringUtils.subZeroAndDot(showPrice))
                .setText(R.id.tv_house_price_unit, priceUnit)
                .setVisible(R.id.tv_house_price_month, false);


        AutoLineFeedLayout afLayout = holder.getView(R.id.alfl_tags);
        // A null label list is replaced on the model itself, so later binds of the same house skip
        // this step.
        if (house.label == null) {
            house.label = new ArrayList<>();
        }
        List list = CopyUtils.cloneList(house.label);
        boolean is_money_house = (house.rent_real_status == 1);
        // When rent_real_status is 1, the 严选 tag is inserted at index 0 of the list from
        // cloneList, not of house.label.
        if (is_money_house) {
            list.add(0, "严选");
        }
        if (CollectionUtil.hasData(list)) {
            afLayout.setVisibility(View.VISIBLE);
            // Recycled rows still hold the tags of their previous house, so they are cleared
            // before adding.
            afLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(holder.getContext()).inflate(R.layout.item_house_office, null);
                int res = R.drawable.shape_label_bg;
                String colorStr = "#90AED4";
                // Only index 0 of a rent_real_status 1 house gets the white-on-highlight style,
                // since that is where the extra tag was inserted; all other tags use the default
                // label look.
                if (i == 0 && is_money_house) {
                    res = R.drawable.shape_is_money_house_bg;
                    colorStr = "#FFFFFF";
                }
                textView.setTextColor(Color.parseColor(colorStr));
                textView.setBackgroundResource(res);
                textView.setText((CharSequence) list.get(i));
                afLayout.addView(textView);
            }
        } else {
            afLayout.setVisibility(View.GONE);
        }

        holder.getConvertView().setOnClickListener(v -> {
            if (type == 1) {
                AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-zxzl-lb", null);
            }
            ARouter.getInstance().build("/rent/officeDetail")
                    .withString("houseId", house.id).navigation();
        });
    }

}

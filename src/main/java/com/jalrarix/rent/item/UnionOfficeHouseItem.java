/*
 * Binds one shared-office building card from a UnionOfficeDetailBean: the cover image, name and
 * area text, a media badge, the first subway entry, a row of type tags and a price. A click routes
 * to the office detail page by building id. Each conditional view is set visible or hidden in
 * every branch, so a recycled row shows only the current bean's data.
 */
package com.jalrarix.rent.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.views.AutoLineFeedLayout;
import com.jalrarix.newhouse.model.UnionOfficeDetailBean;
import com.jalrarix.rent.R;

public class UnionOfficeHouseItem implements ItemViewDelegate {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_office_building_list;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Claims every UnionOfficeDetailBean with no further check, which lets convert cast
        // without testing the type.
        return item instanceof UnionOfficeDetailBean;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        UnionOfficeDetailBean rentHomeRent = ((UnionOfficeDetailBean) item);
        HouseDraweeView ivHouseImage = ((HouseDraweeView) holder.getView(R.id.iv_house_image));
        ivHouseImage.setImageUrl(rentHomeRent.getCover_url());
        holder.setText(R.id.tv_title, rentHomeRent.getCompose_name())
                .setText(R.id.tv_info, rentHomeRent.getArea());
        // The VR link takes precedence: a bean with both a VR url and a video shows only the VR
        // badge, and with neither the badge is hidden.
        if (!TextUtils.isEmpty(rentHomeRent.getVr_url())) {
            holder.setVisible(R.id.iv_video_label, true)
                    .setImageResource(R.id.iv_video_label, R.drawable.list_vr);
        } else if (rentHomeRent.isIs_exist_video()) {
            holder.setVisible(R.id.iv_video_label, true)
                    .setImageResource(R.id.iv_video_label, R.drawable.bofang);
        } else {
            holder.setVisible(R.id.iv_video_label, false);
        }
        // Only the first subway entry is shown, even when the list holds several.
        if (CollectionUtil.hasData(rentHomeRent.getSubway_distance())) {
            holder.setVisible(R.id.tv_location, true)
                    .setText(R.id.tv_location, rentHomeRent.getSubway_distance().get(0));
        } else {
            holder.setVisible(R.id.tv_location, false);
        }
        AutoLineFeedLayout feedLayout = holder.getView(R.id.alfl_tags);
        if (CollectionUtil.hasData(rentHomeRent.getType_arr())) {
            int color = Color.parseColor("#999999");
            int bgId = R.drawable.stroke_e5e5e5;
            feedLayout.setVisibility(View.VISIBLE);
            // Old tag views are removed first because the layout belongs to a reused row; without
            // this, tags from earlier bindings would pile up.
            feedLayout.removeAllViews();
            for (int i = 0; i < rentHomeRent.getType_arr().size(); i++) {
                // Each tag is inflated with no parent and then added to the wrapping layout, and
                // all of them use the same grey text and stroked background.
                TextView textView = (TextView) LayoutInflater.from(holder.getContext()).inflate(R.layout.item_house_hot_word, null);
                textView.setTextColor(color);
                textView.setBackgroundResource(bgId);
                textView.setText(rentHomeRent.getType_arr().get(i));
                feedLayout.addView(textView);
            }
        } else {
            feedLayout.setVisibility(View.GONE);
        }
        // A price that is empty, null or the string "0" shows "暂无数据" and hides the unit. For
        // example, "3.5" shows with its unit, and "0" does not.
        if (!TextUtils.isEmpty(rentHomeRent.getPrice()) && !"0".equals(rentHomeRent.getPrice())) {
            holder.setText(R.id.tv_house_price, rentHomeRent.getPrice())
                    .setVisible(R.id.tv_house_price_unit, true)
                    .setText(R.id.tv_house_price_unit, rentHomeRent.getPrice_unit());
        } else {
            holder.setText(R.id.tv_house_price, "暂无数据")
                    .setVisible(R.id.tv_house_price_unit, false);
        }
        holder.getConvertView().setOnClickListener(v -> {
            // The route passes office_brand_id under the key "buildingId".
            ARouter.getInstance().build("/rent/unionOfficeDetail")
                    .withString("buildingId", rentHomeRent.getOffice_brand_id()).navigation();
        });
    }

}

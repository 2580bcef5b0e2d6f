/*
 * Binds a BuildingDetailBean into one office-building list row: cover image, title, area, a VR or
 * video badge, the nearest subway line, a row of tag labels and the price. It then makes the whole
 * row open the building detail route with the bean's office id. isForViewType and convert must
 * stay in step, because convert casts to BuildingDetailBean without checking.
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
import com.jalrarix.newhouse.model.BuildingDetailBean;
import com.jalrarix.rent.R;

public class OfficeBuildingHouseItem implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_office_building_list;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Selection is by runtime type alone, and that check is what makes the cast in convert
        // hold.
        return item instanceof BuildingDetailBean;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        BuildingDetailBean bean = (BuildingDetailBean) o;
        HouseDraweeView imageView = holder.getView(R.id.iv_house_image);
        imageView.setImageUrl(bean.getCover_url());
        holder.setText(R.id.tv_title, bean.getBlockname())
                .setText(R.id.tv_info, bean.getArea());
        // VR takes precedence over video: a bean with both a VR url and a video shows only the VR
        // badge. With neither, the badge view is hidden.
        if (!TextUtils.isEmpty(bean.getVr_url())) {
            holder.setVisible(R.id.iv_video_label, true).setImageResource(R.id.iv_video_label, R.drawable.list_vr);
        } else {
            if (bean.isIs_exist_video()) {
                holder.setVisible(R.id.iv_video_label, true).setImageResource(R.id.iv_video_label, R.drawable.bofang);
            } else {
                holder.setVisible(R.id.iv_video_label, false);
            }
        }

        if (CollectionUtil.hasData(bean.getSubway_distance())) {
            // Only the first subway-distance entry is shown, even when the list holds several.
            holder.setVisible(R.id.tv_location, true).setText(R.id.tv_location, bean.getSubway_distance().get(0));
        } else {
            holder.setVisible(R.id.tv_location, false);
        }
        AutoLineFeedLayout lagsLayout = holder.getView(R.id.alfl_tags);
        if (CollectionUtil.hasData(bean.getType_arr())) {
            lagsLayout.setVisibility(View.VISIBLE);
            // Rows are recycled, so labels from the previous bind are removed before new ones are
            // added. Without this, a reused row would keep growing its tag list.
            lagsLayout.removeAllViews();
            for (int i = 0; i < bean.getType_arr().size(); i++) {
                int bgDrawable = R.drawable.shape_label_bg;
                TextView label = (TextView) LayoutInflater.from(holder.getContext()).inflate(R.layout.item_house_hot_word, null);
                label.setTextColor(Color.parseColor("#90AED4"));
                label.setBackgroundResource(bgDrawable);
                label.setText(bean.getType_arr().get(i));
                lagsLayout.addView(label);
            }
        } else {
            lagsLayout.setVisibility(View.GONE);
        }
        // An empty price or the literal "0" shows the placeholder and hides the unit, so a zero
        // price is never displayed as a number.
        if (TextUtils.isEmpty(bean.getPrice()) || "0".equals(bean.getPrice())) {
            holder.setText(R.id.tv_house_price, "暂无数据").setVisible(R.id.tv_house_price_unit, false);
        } else {
            holder.setText(R.id.tv_house_price, bean.getPrice())
                    .setVisible(R.id.tv_house_price_unit, true)
                    .setText(R.id.tv_house_price_unit, bean.getPrice_unit());
        }
        // The listener is set again on every bind, so a recycled row always navigates with the
        // office id of the bean it currently shows.
        holder.getConvertView().setOnClickListener(v -> ARouter.getInstance().build("/rent/buildingDetail").withString("buildingId", bean.getOffice_id()).navigation());

    }
}

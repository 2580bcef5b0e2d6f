/*
 * Binds ShopMallItem rows in a multi-type list: name, district and block, cover image, sq text and
 * a shop-count line. A tap on the content area logs a click and opens the shop list for that mall.
 */
package com.jalrarix.library.adapter.item;

import android.content.Intent;
import android.view.View;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.shop.ShopListActivity;
import com.jalrarix.taofang.net.model.ShopMallItem;

import java.util.HashMap;
import java.util.Map;

public class NewShopMallShopSPItem implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_shop_mall_sp;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Claims every ShopMallItem regardless of position.
        return item instanceof ShopMallItem;
    }

    @Override
    public void convert(ViewHolder holder, Object model, int position) {
        final ShopMallItem item = ((ShopMallItem) model);
        holder.setText(R.id.tv_name, item.getH_name());
        holder.setText(R.id.tv_area, item.getH_dist() + "  " + item.getH_block());
        HouseDraweeView hdvImage = (HouseDraweeView) holder.getView(R.id.hdv_image);
        hdvImage.setImageUrl(item.getH_pic());
        holder.setText(R.id.tv_sq, item.getH_sq());
        // With h_num 12 and h_topnum 3 this reads "共12套商铺  |  3套优质商铺".
        holder.setText(R.id.tv_sp, "共" + item.getH_num() + "套商铺  |  " + item.getH_topnum() + "套优质商铺");

        holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.onCustomClick("com.jalrarix.library.ui.shop.NewShopMallListActivity", "spsy-msp-lb", null);
                Intent intent = new Intent(view.getContext(), ShopListActivity.class);
                // The mall's h_id becomes intent_data_mall_id for ShopListActivity.
                intent.putExtra("intent_data_mall_id", item.getH_id());
                // An empty HashMap is still sent under param_map; HashMap is Serializable, so it
                // goes through the Serializable putExtra overload.
                HashMap param = new HashMap();
                intent.putExtra("param_map", param);
                view.getContext().startActivity(intent);
            }
        });
    }
}

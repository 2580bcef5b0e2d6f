/*
 * Header row for a mall's shop list, showing the mall name and its hot words from a ShopMallItem.
 */
package com.jalrarix.library.ui.shop.holder;

import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.ShopMallItem;

public class ShopMallHeadHolder extends CommonRecyclerAdapter.CommonViewHolder {
    private TextView shopName;
    private TextView mallDescribe;
    public ShopMallHeadHolder(View itemView) {
        super(itemView);
        shopName = itemView.findViewById(R.id.shop_mall_name);
        mallDescribe = itemView.findViewById(R.id.mall_describe);
    }

    /**
     * mallInfo must not be null; unlike ShopHolder, no empty item stands in for it.
     */
    public void bindData(ShopMallItem mallInfo) {
        shopName.setText(mallInfo.getH_name());
        mallDescribe.setText(mallInfo.getH_hotWords());
    }
}

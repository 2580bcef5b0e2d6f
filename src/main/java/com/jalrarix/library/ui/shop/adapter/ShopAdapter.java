/*
 * Backs a paged list of shops in one shopping mall, with an optional mall header above the shop
 * rows. The header exists only while a ShopMallItem is set, either through the constructor or
 * through setShopMallItem. The base class asks createHeaderHolder and bindHeader for the header,
 * and onCreateViewHolder and bindItemData for each ShopItem row. Tapping the header logs an
 * analytics click and opens the project detail screen for that mall.
 */
package com.jalrarix.library.ui.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.shop.ShopListActivity;
import com.jalrarix.library.ui.shop.holder.ShopHolder;
import com.jalrarix.library.ui.shop.holder.ShopMallHeadHolder;
import com.jalrarix.taofang.net.model.ShopItem;
import com.jalrarix.taofang.net.model.ShopMallItem;

import java.lang.ref.WeakReference;

public class ShopAdapter extends CommonRecyclerAdapter<ShopItem, ShopHolder> {
    private ShopMallItem shopMallItem;

    /**
     * Held weakly so the adapter does not keep a recycled header holder alive; it is replaced on
     * every bindHeader call.
     */
    private WeakReference<ShopMallHeadHolder> headerHolderRef;

    public ShopAdapter(Context context, ShopMallItem shopMallItem) {
        super(context);
        this.shopMallItem = shopMallItem;
        setPageSize(20);
        if (this.shopMallItem != null) {
            setHasHeaderView(true);
        } else {
            setHasHeaderView(false);
        }
    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.shop_mall_head_layout, parent, false);
        return new ShopMallHeadHolder(view);
    }

    @Override
    public void bindHeader(CommonViewHolder holder) {
        ShopMallHeadHolder headHolder = (ShopMallHeadHolder) holder;
        headerHolderRef = new WeakReference<>(headHolder);
        headHolder.bindData(shopMallItem);
        // The lambda reads the shopMallItem field at click time, so a later setShopMallItem
        // changes which h_id and channel are sent.
        headHolder.itemView.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(ShopListActivity.class.getName(), "Shopslist-ProjectClick", null);
            Intent activityIntent = NewHouseRefectorActivity.getActivityIntent(context, null);
            activityIntent.putExtra("h_id", shopMallItem.getH_id());
            activityIntent.putExtra("channel", shopMallItem.getH_channel());
            context.startActivity(activityIntent);
        });
    }

    @Override
    public void bindItemData(ShopHolder holder, int position) {
        holder.bindData(getItem(position), inflater);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.shop_item_in_mall, parent, false);
        return new ShopHolder(view);
    }

    /**
     * Replacing the mall also switches the header: null turns it off, and any other value turns it
     * on and shows the new data on its next bind.
     */
    public void setShopMallItem(ShopMallItem shopMallItem) {
        this.shopMallItem = shopMallItem;
        if (this.shopMallItem != null) {
            setHasHeaderView(true);
        } else {
            setHasHeaderView(false);
        }
    }

    @Override
    public void clear() {
        super.clear();
    }
}

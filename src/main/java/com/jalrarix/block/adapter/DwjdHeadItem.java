/*
 * Renders the header row for a Block: its name, sale and rent counts, average price, and change
 * ratio with an up or down arrow. It claims any item that is a Block, so Explain items go to the
 * other delegates. Its button logs a click event, then opens the block detail route through
 * ARouter.
 */
package com.jalrarix.block.adapter;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.block.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.newhouse.model.Block;

public class DwjdHeadItem implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_dwjd_detail_head;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof Block;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        final Block block = (Block) item;
        holder.setText(R.id.block_name, block.getBlockname());
        holder.setText(R.id.sell_count, block.getSellcount());
        holder.setText(R.id.rant_count, block.getRentcount());
        holder.setText(R.id.average_price, block.getAverprice());
        holder.setText(R.id.tv_rate, block.getRatio() + "%");
        if (!TextUtils.isEmpty(block.getRatio())) {
            // The arrow comes from the first character of the ratio text: "-3.2" gives the down
            // icon, while "5" or "+5" gives the up icon.
            holder.setImageResource(R.id.img_arrow, block.getRatio().startsWith("-") ? R.drawable.icon_arrow_down
                    : R.drawable.icon_arrow_up);
        }
        // The listener captures the block from this bind, and each rebind sets a new listener, so
        // a tap always opens the block currently shown.
        holder.getView(R.id.see_block).setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.MultiAngleActivity", "dwjdy-xqxx", null);
            // The route receives the block id under "blockId" and the app value under "type".
            ARouter.getInstance().build("/block/detail").withString("blockId", block.getId()).withInt("type", block.getApp()).navigation();
        });
    }
}

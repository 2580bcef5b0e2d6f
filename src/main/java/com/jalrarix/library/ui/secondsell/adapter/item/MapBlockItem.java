/*
 * Renders a Block into the header_second_view row of a delegate-based list adapter. isForViewType
 * claims any Block. convert fills the block name, sale count and average price, and wires a click
 * on map_second_header_rl that routes to "/block/detail" with the block id and type 1. A private
 * helper turns a JSON array string into XQSchool[].
 */
package com.jalrarix.library.ui.secondsell.adapter.item;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.taofang.net.model.XQSchool;

public class MapBlockItem implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.header_second_view;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof Block;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        Block block = (Block) o;
        holder.setText(R.id.block_name, block.getBlockname());

        if (!TextUtils.isEmpty(block.getSellcount())) {
            holder.setText(R.id.number_tv, block.getSellcount() + "套");
        }
        // The price starts at 0, so a null value (parseDouble throws) or a non-numeric one still
        // renders. Dividing by 10000 expresses it in 万: "35000" gives 3.5, shown as "3.5万/㎡"; a
        // failed parse shows "0.0万/㎡".
        double price = 0;
        try {
            price = Double.parseDouble(block.getSellaverprice());
        } catch (Throwable e) {
            // a missing or unparsable price is shown as 0
        }
        price /= 10000d;
        holder.setText(R.id.price_tv, String.format("%.1f%s", price, "万/㎡"));
        holder.setOnClickListener(R.id.map_second_header_rl, v ->
                ARouter.getInstance()
                        .build("/block/detail")
                        .withString("blockId", block.getId())
                        .withInt("type", 1)
                        .navigation()
        );
    }

    /**
     * Returns null for null, empty or blank input. Returns defaultV when there is no '[' and the
     * text cannot be a JSON array. Otherwise returns the Gson parse into XQSchool[], or null if
     * that parse throws.
     */
    private Object[] stringToArray(String s, String[] defaultV) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
            return null;
        }
        if (!s.contains("[")) {
            return defaultV;
        }
        try {
            return SoapService.getGson().fromJson(s, XQSchool[].class);
        } catch (Exception e) {
            return null;
        }
    }
}

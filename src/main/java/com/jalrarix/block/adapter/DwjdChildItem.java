/*
 * Renders one child explanation entry as a row. It claims only Block.Explain items flagged as
 * child and fills the subtitle and description. The picture is shown only when the entry has a
 * picture URL.
 */
package com.jalrarix.block.adapter;

import android.text.TextUtils;

import com.jalrarix.block.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.Block;

public class DwjdChildItem implements ItemViewDelegate {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_dwjd_detail_child;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Together with DwjdItem, which takes the non-child explains, each Block.Explain goes to
        // exactly one of the two delegates.
        return item instanceof Block.Explain && ((Block.Explain) item).isChild();
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        Block.Explain explain = (Block.Explain) o;
        holder.setText(R.id.tv_title, explain.getSubtitle());
        holder.setText(R.id.tv_desc, explain.getDesc());
        // The picture view is set both ways on every bind because a recycled holder may still show
        // an earlier row's image; a null or empty URL hides it.
        if (!TextUtils.isEmpty(explain.getPicurl())) {
            holder.setVisible(R.id.draw_view, true);
            ((HouseDraweeView) holder.getView(R.id.draw_view)).setImageUrl(explain.getPicurl());
        } else {
            holder.setVisible(R.id.draw_view, false);
        }
    }
}

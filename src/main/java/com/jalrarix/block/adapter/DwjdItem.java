/*
 * Renders a top-level explanation row. It claims Block.Explain items not flagged as child and
 * always shows the title. When the entry has children, the description and picture are hidden and
 * only the title is shown. Otherwise it shows the description, plus the picture when a URL exists.
 */
package com.jalrarix.block.adapter;

import android.text.TextUtils;

import com.jalrarix.block.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.Block;

public class DwjdItem implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_dwjd_detail;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof Block.Explain && !((Block.Explain) item).isChild();
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        Block.Explain explain = (Block.Explain) o;
        holder.setText(R.id.tv_title, explain.getTitle());
        // A null or empty child list counts as a leaf. For example, an entry with two children
        // hides the description and picture, and one with zero children shows them.
        if (explain.getChild() != null && explain.getChild().size() > 0) {
            holder.setVisible(R.id.tv_desc, false);
            holder.setVisible(R.id.draw_view, false);
        } else {
            // The description is made visible again here, because a recycled holder may have been
            // hidden by a parent row.
            holder.setVisible(R.id.tv_desc, true);
            holder.setText(R.id.tv_desc, explain.getDesc());
            // This follows the same rule as child rows: a null or empty picurl hides the picture,
            // so a recycled holder does not keep an earlier image.
            if (!TextUtils.isEmpty(explain.getPicurl())) {
                holder.setVisible(R.id.draw_view, true);
                ((HouseDraweeView) holder.getView(R.id.draw_view)).setImageUrl(explain.getPicurl());
            } else {
                holder.setVisible(R.id.draw_view, false);
            }
        }
    }
}

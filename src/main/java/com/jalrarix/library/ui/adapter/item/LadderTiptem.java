/*
 * Gives an empty LadderTip marker object its own row type. The row is a fixed layout
 * (item_ladder_tip) that binds no data.
 */
package com.jalrarix.library.ui.adapter.item;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;

public class LadderTiptem implements ItemViewDelegate {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_ladder_tip;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof LadderTip;
    }

    /**
     * The tip layout is static, so there is nothing to bind.
     */
    @Override
    public void convert(ViewHolder holder, Object o, int position) {

    }

    public static class LadderTip {

    }
}

/*
 * Claims list items equal to the string "1" and shows them as a static news-title row; no data is
 * bound.
 */
package com.jalrarix.library.ui.adapter.item;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;

public class NewsWithTitleItem implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_news_with_title;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // equals on the literal returns false for null, so null items are not claimed.
        return "1".equals(item);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
    }
}

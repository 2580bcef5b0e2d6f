/*
 * Adapter with a single row layout plus the inherited load-more footer. It registers one delegate
 * that takes every item except the footer marker and hands binding to the subclass's convert.
 */
package com.jalrarix.library.adapter.util.recyclerview;

import android.content.Context;

import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class CommonLoadMoreAdapter<T> extends MultiItemTypeLoadMoreAdapter<T> {
    public CommonLoadMoreAdapter(Context context, final int layoutId, List<T> datas, int loadMoreLayoutId) {
        super(context, datas, loadMoreLayoutId);

        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Excluding the footer marker keeps this delegate and the footer delegate, which
                // the superclass constructor registers first, from both matching the same item.
                return !(item instanceof MultiItemTypeLoadMoreAdapter.FootBean);
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonLoadMoreAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * Binds one ordinary data item; it is never called for the footer row.
     */
    protected abstract void convert(ViewHolder holder, T t, int position);

}

/*
 * Turns the multi-type list adapter into a single-layout one. The constructor registers one
 * delegate that accepts every item, uses layoutId and hands binding to the subclass's convert.
 */
package com.jalrarix.library.adapter.util.listview;

import android.content.Context;

import com.jalrarix.library.adapter.util.listview.base.ItemViewDelegate;

import java.util.List;

/**
 * Adapter with a single item layout; subclasses bind each item in convert.
 */

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // Qualified with CommonAdapter.this because an unqualified convert here would call
                // the delegate's own method and recurse.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    @Override
    protected abstract void convert(ViewHolder holder, T t, int position);

}

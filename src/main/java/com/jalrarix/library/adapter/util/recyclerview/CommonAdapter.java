/*
 * Single-layout RecyclerView adapter. The constructor registers one delegate that accepts every
 * item, inflates layoutId and forwards binding to the subclass's convert, so all rows share one
 * view type.
 */
package com.jalrarix.library.adapter.util.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;

import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Adapter with a single item layout; subclasses bind each item in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    /**
     * Kept for subclasses; the delegate uses the constructor's layoutId directly.
     */
    protected int mLayoutId;
    protected LayoutInflater mInflater;

    public CommonAdapter(final Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;

        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Accepts every item, so as the sole delegate it leaves the parent on the default
                // view type.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}

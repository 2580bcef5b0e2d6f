/*
 * Contract for one row type: its layout id, a test for which items it takes, and binding.
 */
package com.jalrarix.library.adapter.util.recyclerview.base;

public interface ItemViewDelegate<T> {

    public abstract int getItemViewLayoutId();

    public abstract boolean isForViewType(T item, int position);

    public abstract void convert(ViewHolder holder, T t, int position);
}

/*
 * Contract for one list row type: its layout id, a test for which items it takes, and the binding
 * of its data.
 */
package com.jalrarix.library.adapter.util.listview.base;

import com.jalrarix.library.adapter.util.listview.ViewHolder;

public interface ItemViewDelegate<T> {

    public abstract int getItemViewLayoutId();

    public abstract boolean isForViewType(T item, int position);

    public abstract void convert(ViewHolder holder, T t, int position);
}

/*
 * Maps list items to delegates: addDelegate numbers each delegate as a view type, getItemViewType
 * returns the first accepting delegate's type, and convert binds with that same first match.
 */
package com.jalrarix.library.adapter.util.recyclerview.base;

import androidx.collection.SparseArrayCompat;

/**
 * Holds the registered delegates by view type; the first delegate whose isForViewType accepts an
 * item lays it out and binds it.
 */
public class ItemViewDelegateManager<T> {
    SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        if (delegate != null) {
            // The key is the count already held, so delegates get types 0, 1, 2 in the order
            // added; a null delegate is skipped and takes no number.
            delegates.put(delegates.size(), delegate);
        }
        return this;
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            // Scanning in ascending key order means the earliest added delegate wins when several
            // accept an item.
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public void convert(ViewHolder holder, T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    /**
     * Returns null when no delegate has this view type.
     */
    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }
}

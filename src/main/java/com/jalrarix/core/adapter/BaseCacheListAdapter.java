package com.jalrarix.core.adapter;

import android.content.Context;

/**
 * A list adapter for rows that hold loaded images (kept by the rows' own image cache); the same
 * list handling as {@link BaseListAdapter}.
 */
public abstract class BaseCacheListAdapter<T> extends BaseListAdapter<T> {

    public BaseCacheListAdapter(Context context) {
        super(context);
    }
}

/*
 * Lets a ListView show rows of different kinds. Each item is matched to the first registered
 * delegate whose isForViewType accepts it, and that delegate's index serves as the row's view type
 * and selects both layout and binding. getView asks ViewHolder to inflate or reuse a row for the
 * delegate's layout, then convert binds the item through the same delegate. ListView reads
 * getViewTypeCount when the adapter is set, so delegates need to be added before that.
 */
package com.jalrarix.library.adapter.util.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrarix.library.adapter.util.listview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter whose rows are laid out and bound by registered ItemViewDelegates.
 */
public class MultiItemTypeAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        mDelegates.add(itemViewDelegate);
        return this;
    }

    /**
     * The first match wins, so the order of addItemViewDelegate decides overlaps; no match throws
     * IllegalArgumentException.
     */
    private int delegateIndex(T item, int position) {
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    @Override
    public int getViewTypeCount() {
        // At least 1, because ListView requires a positive count even before any delegate is
        // added.
        return Math.max(1, mDelegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Types run from 0 to n−1 in delegate order, inside the range getViewTypeCount reports.
        return delegateIndex(mDatas.get(position), position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = mDatas.get(position);
        ItemViewDelegate<T> delegate = mDelegates.get(delegateIndex(item, position));
        // A recycled view comes from a row of the same type, whose holder already wraps the
        // matching layout.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, delegate.getItemViewLayoutId(), position);
        convert(viewHolder, item, position);
        return viewHolder.getConvertView();
    }

    protected void convert(ViewHolder viewHolder, T item, int position) {
        mDelegates.get(delegateIndex(item, position)).convert(viewHolder, item, position);
    }

    @Override
    public int getCount() {
        // A null list reads as empty; getItem and getView still index the list directly.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getDatas() {
        return mDatas;
    }
}

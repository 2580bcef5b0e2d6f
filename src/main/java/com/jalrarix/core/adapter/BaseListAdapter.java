/*
 * Keeps the adapter's rows in one list that getCount, getItem and getItemId read by position,
 * while subclasses supply getView using the shared context and inflater. Only setList tells the
 * view about a change. The other mutators change the list silently, so callers call
 * notifyDataSetChanged themselves.
 */
package com.jalrarix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items; subclasses build the rows in getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> list = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so an item's id shifts when items before it are added or
        // removed.
        return position;
    }

    public List<T> getList() {
        return list;
    }

    /** Replaces the items (keeps an empty list for null). */
    public void setList(List<T> items) {
        // The given list is stored as is, so later changes the caller makes to it show in the
        // adapter.
        list = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    /**
     * A null argument returns false and leaves the list unchanged.
     */
    public boolean addAll(List<? extends T> items) {
        return items != null && list.addAll(items);
    }

    public void add(T item) {
        list.add(item);
    }

    public void addItem(T item) {
        list.add(item);
    }

    /**
     * A position outside 0..size-1 is ignored instead of throwing.
     */
    public void remove(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    public void remove(T item) {
        list.remove(item);
    }

    public void clear() {
        list.clear();
    }
}

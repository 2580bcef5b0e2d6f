package com.jalrarix.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ListView adapter over a list of items with one row layout; subclasses fill the row in
 * attachDataToView.
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final int mResource;
    protected final LayoutInflater mInflater;
    private final List<T> mObjects = new ArrayList<>();

    public ArrayAdapter(Context context, int resource) {
        mContext = context;
        mResource = resource;
        mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public void addItem(T item) {
        mObjects.add(item);
    }

    /**
     * Appends one item (null too, for rows that show a placeholder) and tells the list, as the
     * platform's ArrayAdapter does.
     */
    public void add(T item) {
        mObjects.add(item);
        notifyDataSetChanged();
    }

    /**
     * Appends the items; a null collection adds nothing. The list is told of the change.
     */
    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            mObjects.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mObjects;
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(mResource, parent, false);
        }
        return attachDataToView(position, getItem(position), convertView);
    }

    /**
     * Fills convertView (inflated from the row layout) with item and returns the row.
     */
    public abstract View attachDataToView(int position, T item, View convertView);
}

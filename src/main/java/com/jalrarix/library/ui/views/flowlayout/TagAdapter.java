/*
 * Holds the data of a TagFlowLayout: the item list, a set of positions to start checked, and the
 * listener the layout registers. Subclasses build each tag's view in getView and may mark items
 * selected through setSelected. notifyDataChanged tells the registered layout, which rebuilds all
 * its tag views from getCount, getItem, getView and the checked positions.
 */
package com.jalrarix.library.ui.views.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a TagFlowLayout: a subclass makes each tag's view and says which tags start
 * selected. After setData, notifyDataChanged rebuilds the layout.
 */
public abstract class TagAdapter<T> {

    protected final LayoutInflater inflater;
    /**
     * setData keeps the caller's list itself, not a copy, so later changes to that list show up on
     * the next rebuild.
     */
    private List<T> data = new ArrayList<>();
    /**
     * Returned as is, so callers add positions to it directly before calling notifyDataChanged.
     */
    private final Set<Integer> preCheckedList = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    /**
     * Package-private, so only classes in this package, such as TagFlowLayout, can register.
     */
    interface OnDataChangedListener {
        void onChanged();
    }

    public TagAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<T> data) {
        // Null becomes an empty list, so getCount returns 0 and the layout shows no tags.
        this.data = data == null ? new ArrayList<>() : data;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public Set<Integer> getPreCheckedList() {
        return preCheckedList;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Does nothing until a layout has taken this adapter through setAdapter.
     */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the tag starts selected. */
    public boolean setSelected(int position, T t) {
        return false;
    }
}

package com.jalrarix.library.ui.views.image;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over a list of T, with one selected position that subclasses may highlight.
 * Setting a list or a selection redraws the rows.
 */
public abstract class ListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list = new ArrayList<T>();
    protected int selectedItem = -1;

    public ListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

/*
 * Generic list-backed PagerAdapter whose subclasses supply each page view through getAdapterView.
 * The view itself serves as the page key object. getItemPosition reports POSITION_NONE, so
 * notifyDataSetChanged makes the ViewPager destroy and rebuild every page from the current list.
 */
package com.jalrarix.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCacheListPagerAdapter<T> extends PagerAdapter {
    protected final List<T> list;
    protected Context context;

    public BaseCacheListPagerAdapter(Context context) {
        list = new ArrayList<T>();
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The subclass must return a view without a parent, because the view is added to the
        // container here.
        View view = getAdapterView(this, container, position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * The list mutators do not notify the pager, so call notifyDataSetChanged afterwards.
     */
    public boolean addAll(List<? extends T> data) {
        return this.list.addAll(data);
    }

    public void clear() {
        list.clear();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public boolean isEmpty() {
        return list == null ? true : list.isEmpty();
    }

    public T remove(int position) {
        return list.remove(position);
    }

    public void addItem(T object) {
        list.add(object);
    }

    public List<T> getList() {
        return list;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * Ids equal positions, so an item's id changes when earlier items are removed.
     */
    public long getItemId(int position) {
        return position;
    }
    public abstract View getAdapterView(PagerAdapter adapter, View container,
                                        int position);
}

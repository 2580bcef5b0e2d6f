/*
 * Pages through a fixed list of views supplied by the caller, and each page object is the view
 * itself. isViewFromObject therefore compares identity, instantiateItem adds the view at that
 * position to the pager, and destroyItem removes it again. A null list yields zero pages.
 */
package com.jalrarix.rent.ui.detail.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the apartment detail's picture strip; each page is one prepared image view.
 */
public class ApartmentPicAdapter extends PagerAdapter {
    private final List<View> views;

    public ApartmentPicAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

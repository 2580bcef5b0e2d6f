/*
 * Feeds a fixed list of PhotoDraweeView pages to a ViewPager. Each page view is returned as its
 * own key, so isViewFromObject compares by identity.
 */
package com.jalrarix.publish;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.networkimage.photodraweeview.PhotoDraweeView;

import java.util.List;

public class PublishViewPagerAdapter extends PagerAdapter {
    private ViewPager viewPager;
    private List<PhotoDraweeView> list;

    public PublishViewPagerAdapter(List<PhotoDraweeView> list, ViewPager viewPager) {
        this.viewPager = viewPager;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position always maps to the same view instance, so a page must be removed before it is
        // instantiated again; adding a view that still has a parent throws.
        HouseDraweeView houseDraweeView = list.get(position);
        viewPager.addView(houseDraweeView);
        return houseDraweeView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the list view at that position and ignores object; getCount reads the list
        // directly, so its size and order set the pages.
        container.removeView(list.get(position));
    }


}

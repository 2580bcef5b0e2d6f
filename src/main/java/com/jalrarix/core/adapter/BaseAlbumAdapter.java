/*
 * Backs a ViewPager photo album from a list of image URLs, with one zoomable ImageViewTouch per
 * page. The outer class owns the data and settings. The inner AlubmPagerAdapter, obtained through
 * getPageAdapter, builds and tears down pages and keeps soft references to live pages by position.
 * Changes made through addAll or clear reach the pager only after notifyDataSetChanged.
 */
package com.jalrarix.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.core.R;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.core.touch.ImageViewTouch;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseAlbumAdapter {
    protected final List<String> list;
    private Context context;
    private AlubmPagerAdapter pageAdapter;
    /**
     * Zero means no background image, and pages then get a black background instead.
     */
    private int resBg;// 默认背景
    /**
     * Placeholder shown on each page while its URL loads; changing it, like setInitialMaxZoom,
     * only affects pages built afterwards.
     */
    private int img_def_big = R.drawable.img_default_big;
    private float mInitialMaxZoom = 3f;

    public BaseAlbumAdapter(Context context) {
        super();
        this.context = context;
        list = new ArrayList<String>();
        pageAdapter = new AlubmPagerAdapter();
    }

    public AlubmPagerAdapter getPageAdapter() {
        return pageAdapter;
    }

    /**
     * Replacing the adapter also redirects notifyDataSetChanged and getImageView, since both go
     * through this field.
     */
    public void setPageAdapter(AlubmPagerAdapter pageAdapter) {
        this.pageAdapter = pageAdapter;
    }

    public int getResBg() {
        return resBg;
    }

    public void setResBg(int resBg) {
        this.resBg = resBg;
    }

    public boolean addAll(List<String> data) {
        return this.list.addAll(data);
    }

    public void clear() {
        list.clear();
    }

    public int getCount() {
        return (list == null) ? 0 : list.size();
    }

    public String getItem(int position) {
        return list.get(position);
    }

    public void notifyDataSetChanged() {
        pageAdapter.notifyDataSetChanged();
    }

    public void setTouchImage(ImageViewTouch imageTouch, String url, int defImg) {
        CacheImageUtil.setTouchImage(imageTouch, url, context.getResources(), defImg);
    }

    /**
     * Returns null if the page's soft reference has been cleared, and throws NullPointerException
     * if the position has no live page, because the map lookup then yields null.
     */
    public ImageViewTouch getImageView(int position) {
        return pageAdapter.views.get(position).get();
    }

    public void setImg_def_big(int img_def_big) {
        this.img_def_big = img_def_big;
    }

    public void setInitialMaxZoom(float mInitialMaxZoom) {
        this.mInitialMaxZoom = mInitialMaxZoom;
    }

    public class AlubmPagerAdapter extends PagerAdapter {
        /**
         * Keyed by page position; entries are added in instantiateItem and removed in destroyItem,
         * so the map holds only pages the pager currently keeps.
         */
        public HashMap<Integer, SoftReference<ImageViewTouch>> views = new HashMap<Integer, SoftReference<ImageViewTouch>>();

        AlubmPagerAdapter() {
        }

        /**
         * PagerAdapter's ViewGroup overloads delegate to these View versions, which is how the
         * pager reaches them. The displayed bitmap is recycled here, so nothing may still draw it
         * after the page leaves.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            views.remove(position);
            ImageViewTouch mImageView = (ImageViewTouch) object;
            mImageView.mBitmapDisplayed.recycle();
            mImageView.clear();
            ((ViewPager) container).removeView(mImageView);

        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public int getCount() {
            return BaseAlbumAdapter.this.getCount();
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            final ImageViewTouch imageTouch = new ImageViewTouch(context);
            imageTouch.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageTouch.setInitialMaxZoom(mInitialMaxZoom);
            // The background is loaded with an empty URL so that only the resBg default shows; the
            // real URL is then loaded with img_def_big as placeholder.
            if (resBg != 0) {
                BaseAlbumAdapter.this.setTouchImage(imageTouch, "", resBg);
            } else {
                imageTouch.setBackgroundColor(Color.BLACK);
            }
            String item = getItem(position);
            setTouchImage(imageTouch, item, img_def_big);

            ((ViewPager) container).addView(imageTouch);
            views.put(position, new SoftReference<ImageViewTouch>(imageTouch));
            return imageTouch;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means no adapter state is saved for restoreState to read.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

    }

}

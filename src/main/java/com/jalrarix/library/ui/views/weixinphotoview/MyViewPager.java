/*
 * Adapts a page-change listener type of its own onto ViewPager events: setOnPageChangeListener
 * wraps the given listener in a ViewPager.OnPageChangeListener, keeps that wrapper in bridge and
 * registers it with addOnPageChangeListener, removing the wrapper from the call before.
 */
package com.jalrarix.library.ui.views.weixinphotoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager with its own page change listener type. setOnPageChangeListener keeps one such
 * listener at a time and hands it the pager's page events.
 */
public class MyViewPager extends ViewPager {

    /**
     * Has the same three callbacks as ViewPager's own listener, so callers implement this type and
     * never ViewPager's.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * The wrapper now registered for this class's listener, or null; it is kept so the next
     * setOnPageChangeListener call can unregister it. Listeners added straight through
     * addOnPageChangeListener are left alone.
     */
    private ViewPager.OnPageChangeListener bridge;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the listener set before; null removes it.
     */
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        // The old wrapper goes first, so repeated calls never leave two wrappers forwarding the
        // same events.
        if (bridge != null) {
            removeOnPageChangeListener(bridge);
            bridge = null;
        }
        if (listener == null) {
            return;
        }
        // Each call builds a new wrapper that passes each of the three events on unchanged.
        bridge = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        addOnPageChangeListener(bridge);
    }
}

/*
 * Hosts a MultiTouchViewPager that fills this RelativeLayout, sets it up from optional page-margin
 * XML attributes, and passes page and tap events on to callers. setAdapter hooks the adapter's
 * click callback so that each tap flips a full-screen flag. The internal page-change listener
 * records the selected position, notifies the AlumViewListener, and then forwards every pager
 * event to an optional outer listener. The margin attributes must be read before init runs,
 * because init applies them while it builds the pager.
 */
package com.jalrarix.library.ui.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.photodraweeview.MultiTouchViewPager;

public class AlbumVideoView extends RelativeLayout {
    private ViewPager viewPager;
    /**
     * -1 is the default passed to getDimension and means the attribute was not set. init checks
     * this field, pageMarginDrawable and pageMarginColor against -1 before applying any of them.
     */
    private float pageMargin;
    private int pageMarginDrawable;
    private int pageMarginColor;
    private AlumViewListener alumViewListener;
    private int currPos;
    private boolean notScale;
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    private boolean isFullScreen = false;
    private AlphaAnimation showAnimation;
    private AlphaAnimation hideAnimation;
    /**
     * Duration in milliseconds shared by showAnimation and hideAnimation.
     */
    private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;
    /**
     * Optional listener that receives every pager event after the internal listener has handled
     * it.
     */
    private ViewPager.OnPageChangeListener mOuterPageChangeListener;

    public AlbumVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // getAttr must run before init, because init reads the margin fields that getAttr fills.
        getAttr(context, attrs);
        init(context);
    }

    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlbumView);
        pageMargin = typedArray.getDimension(R.styleable.AlbumView_pageMargin, -1);
        pageMarginDrawable = typedArray.getResourceId(R.styleable.AlbumView_pageMarginDrawable, -1);
        pageMarginColor = typedArray.getColor(R.styleable.AlbumView_pageMarginColor, -1);
        typedArray.recycle();
    }

    public AlbumVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttr(context, attrs);
        init(context);
    }

    public AlbumVideoView(Context context) {
        super(context);
        // No attributes are read on this path, so the margin fields keep their Java default of 0.
        // init then sets a zero page margin and a ColorDrawable of color 0.
        init(context);
    }

    public void init(Context context) {
        viewPager = new MultiTouchViewPager(context);
        viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Both 0 and -1 mean no drawable resource was given.
        if (pageMarginDrawable != -1 && pageMarginDrawable != 0) {
            viewPager.setPageMarginDrawable(pageMarginDrawable);
        }
        // This runs after the resource drawable is set, so a configured color replaces it.
        if (pageMarginColor != -1) {
            viewPager.setPageMarginDrawable(new ColorDrawable(pageMarginColor));
        }
        if (pageMargin != -1) {
            viewPager.setPageMargin((int) pageMargin);
        }
        showAnimation = new AlphaAnimation(0, 1);
        // Fill-after keeps the final alpha once the fade ends.
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
        addView(viewPager);
        // The pager holds only one listener set this way, so callers attach theirs through
        // setOuterPageChangeListener and do not replace this one.
        viewPager.setOnPageChangeListener(mPageChangeListener);
        // The flag starts true, so the first tap reports false to onFullScreen.
        isFullScreen = true;
    }

    public void setAdapter(AlbumVideoAdapter adapter) {
        // Each tap flips isFullScreen and reports the new value together with the current page.
        adapter.setOnAlbumClickListener(new AlbumVideoAdapter.OnAlbumClickListener() {
            @Override
            public void onAlbumClick() {
                isFullScreen = !isFullScreen;
                if (alumViewListener != null) {
                    alumViewListener.onFullScreen(isFullScreen, currPos);
                }
            }
        });
        // Only the page adapter goes to the ViewPager; the AlbumVideoAdapter itself keeps the
        // click callback.
        viewPager.setAdapter(adapter.getPageAdapter());
    }


    public void setNotScale(boolean notScale) {
        this.notScale = notScale;
    }

    public boolean isNotScale() {
        return notScale;
    }

    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The position is stored before any listener runs, so onChange and later onFullScreen
            // calls see the new page.
            currPos = position;
            setCurrentPosition(position);
            if (alumViewListener != null) {
                alumViewListener.onChange(currPos);
            }
            if (mOuterPageChangeListener != null) {
                mOuterPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mOuterPageChangeListener != null) {
                mOuterPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mOuterPageChangeListener != null) {
                mOuterPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Callbacks for page changes (onChange) and full-screen toggles (onFullScreen), both given the
     * current page index.
     */
    public interface AlumViewListener {
        void onChange(int currPos);

        void onFullScreen(boolean isFullScreen, int currPos);
    }

    /**
     * Lets code jump to a page; currPos is also the value that onFullScreen reports.
     */
    public void setCurrentPosition(int position) {
        currPos = position;
        viewPager.setCurrentItem(currPos);
    }

    public void setAlbumViewListener(AlumViewListener alumViewListener) {
        this.alumViewListener = alumViewListener;
    }

    public ViewPager.OnPageChangeListener getOuterPageChangeListener() {
        return mOuterPageChangeListener;
    }

    public void setOuterPageChangeListener(ViewPager.OnPageChangeListener mOuterPageChangeListener) {
        this.mOuterPageChangeListener = mOuterPageChangeListener;
    }

    /**
     * Exposes the inner pager. Calling its setOnPageChangeListener would replace
     * mPageChangeListener and stop both the currPos tracking and the forwarding.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}

/*
 * Hosts a full-size MultiTouchViewPager inside a RelativeLayout, styles its page margin from XML
 * attributes, and relays its page events. The pager's pages come from the AlbumVideoAdapter's page
 * adapter. Clicks reported by that adapter flip a full-screen flag, which is passed with the
 * current position to the AlumViewListener. Page selections update currPos and go first to the
 * AlumViewListener and then to an optional outer OnPageChangeListener, which also receives every
 * scroll callback.
 */
package com.jalrarix.newhouse.ui.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.jalrarix.core.R;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.newhouse.networkimage.photodraweeview.MultiTouchViewPager;

public class AlbumVideoView extends RelativeLayout {
    private final static boolean DEBUG = false;
    private final static int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;

    private Context context;
    protected BaseApplication application;
    private ViewPager viewPager;
    private boolean notScale;
    private float pageMargin;
    private int pageMarginDrawable;
    private int pageMarginColor;
    private int currPos;
    private AlumViewListener alumViewListener;
    private AlphaAnimation showAnimation, hideAnimation;
    private AlbumVideoAdapter adapter;
    private boolean mOnScale = false;
    private boolean mOnPagerScoll = false;
    private ViewPager.OnPageChangeListener mOuterPageChangeListener;
    public final static int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3, CENTER_X = 4, CENTER_Y = 5;

    public AlbumVideoView(Context context) {
        super(context);
        init(context);
    }

    public AlbumVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttr(context, attrs);
        init(context);
    }

    public AlbumVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttr(context, attrs);
        init(context);
    }

    /**
     * Reads the AlbumView styleable by index (0 margin dimension, 1 margin drawable, 2 margin
     * color) and stores -1 for any absent value so init can tell it was not set. The two- and
     * three-argument constructors call this before init because init reads these fields.
     */
    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlbumView);
        pageMargin = a.getDimension(0, -1);
        pageMarginDrawable = a.getResourceId(1, -1);
        pageMarginColor = a.getColor(2, -1);
        a.recycle();
    }

    /**
     * Builds the pager and the two 500 ms fade animations, adds the pager as this view's child and
     * registers the internal page listener. With the one-argument constructor getAttr is skipped,
     * so the three margin fields keep their default 0: the drawable branch is skipped, but a
     * transparent ColorDrawable(0) and a margin of 0 are still applied.
     */
    public void init(Context context) {
        this.context = context;
        application = (BaseApplication) context.getApplicationContext();
        viewPager = new MultiTouchViewPager(context);
        // -1 is MATCH_PARENT for both width and height, so the pager fills this view.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

        if (pageMarginDrawable != -1 && pageMarginDrawable != 0) {
            viewPager.setPageMarginDrawable(pageMarginDrawable);
        }
        // Runs after the drawable branch, so when both a drawable and a color are given, the color
        // drawable replaces the resource drawable.
        if (pageMarginColor != -1) {
            viewPager.setPageMarginDrawable(new ColorDrawable(pageMarginColor));
        }
        if (pageMargin != -1) {
            viewPager.setPageMargin((int) pageMargin);
        }


        showAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);

        hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
        addView(viewPager);

        viewPager.setOnPageChangeListener(mPageChangeListener);
        // Runs after the field initializer that sets isFullScreen to false, so the view starts in
        // full-screen mode and the first album click switches it to false.
        isFullScreen = true;
    }

    /**
     * Pages only show once this is called, since it gives the pager its PagerAdapter. The click
     * callback reads isFullScreen and currPos at click time, so it reports the page the user is
     * on.
     */
    public void setAdapter(AlbumVideoAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setOnAlbumClickListener(new AlbumVideoAdapter.OnAlbumClickListener() {
            @Override
            public void onAlbumClick() {
                // each click toggles the full-screen state
                isFullScreen = !isFullScreen;
                if (alumViewListener != null) {
                    alumViewListener.onFullScreen(isFullScreen, currPos);
                }
            }
        });
        viewPager.setAdapter(adapter.getPageAdapter());
    }


    public void setNotScale(boolean notScale) {
        this.notScale = notScale;
    }

    public boolean isNotScale() {
        return notScale;
    }

    /**
     * Keeps currPos in step with the pager; onPageSelected also routes through here, so a page
     * chosen by swipe or by a caller both end up in currPos.
     */
    public void setCurrentPosition(int position) {
        currPos = position;
        viewPager.setCurrentItem(currPos);
    }

    public void setAlbumViewListener(AlumViewListener alumViewListener) {
        this.alumViewListener = alumViewListener;
    }

    public interface AlumViewListener {
        public void onChange(int position);

        public void onFullScreen(boolean isFullScreen, int position);
    }

    /**
     * Clears mOnScale when a message arrives, whatever the message's contents.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mOnScale = false;
        }
    };
    private boolean isFullScreen = false;

    /**
     * Internal listener installed in init. It updates this view's state first and then forwards
     * each callback unchanged to mOuterPageChangeListener when one is set.
     */
    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            currPos = position;
            // Passes the page the pager has already selected back through setCurrentPosition, so
            // currPos and the pager agree before any listener runs.
            setCurrentPosition(position);
            if (alumViewListener != null) {
                alumViewListener.onChange(currPos);
            }
            if (mOuterPageChangeListener != null) {
                mOuterPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            mOnPagerScoll = true;
            if (mOuterPageChangeListener != null) {
                mOuterPageChangeListener.onPageScrolled(position,
                        positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only a drag sets the flag here; settling and idle both clear it, while
            // onPageScrolled sets it again on each scroll frame.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                mOnPagerScoll = true;
            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                mOnPagerScoll = false;
            } else {
                mOnPagerScoll = false;
            }
            if (mOuterPageChangeListener != null) {
                mOuterPageChangeListener.onPageScrollStateChanged(state);
            }

        }
    };


    public ViewPager.OnPageChangeListener getOuterPageChangeListener() {
        return mOuterPageChangeListener;
    }

    /**
     * Lets callers observe pager events without replacing the internal listener, which calling
     * setOnPageChangeListener on the pager from getViewPager would do.
     */
    public void setOuterPageChangeListener(
            ViewPager.OnPageChangeListener mOuterPageChangeListener) {
        this.mOuterPageChangeListener = mOuterPageChangeListener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }


}

/*
 * Hosts a full-size MultiTouchViewPager inside a RelativeLayout and turns its page events and
 * album clicks into callbacks for the screen that owns it. Optional page margin, margin drawable
 * and margin colour come from XML attributes and are applied once in init. setAdapter hooks the
 * adapter's album click, which flips a full-screen flag, and installs the adapter's page adapter
 * into the pager. Page changes update currPos, notify the AlumViewListener and then pass through
 * to an optional outer OnPageChangeListener, so callers add their own listener through
 * setOuterPageChangeListener instead of on the pager.
 */
package com.jalrarix.newhouse.ui.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.photodraweeview.MultiTouchViewPager;
import com.jalrarix.newhouse.ui.community.adapter.AlbumVideoPostReplyAdapter;

public class AlbumVideoPostReplyView extends RelativeLayout {
    private AlbumVideoPostReplyAdapter adapter;
    private boolean notScale;

    public static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3, CENTER_X = 4, CENTER_Y = 5;
    private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;//显示隐藏控制控件动画时间
    private ViewPager viewPager;
    protected BaseApplication application;
    private Context context;
    private int currPos;
    private float pageMargin;
    private int pageMarginDrawable;
    private int pageMarginColor;
    private AlumViewListener alumViewListener;
    private boolean mOnScale = false;
    private boolean mOnPagerScoll = false;
    private AlphaAnimation showAnimation;
    private AlphaAnimation hideAnimation;
    private ViewPager.OnPageChangeListener mOuterPageChangeListener;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mOnScale = false;
        }

    };
    private static final boolean DEBUG = false;
    private boolean isFullScreen = false;

    public AlbumVideoPostReplyView(Context context) {
        super(context);
        pageMargin = pageMarginDrawable = pageMarginColor = -1;
        init(context);
    }

    public AlbumVideoPostReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init() because init() uses the page margin values. The
        // single-argument constructor skips this and sets all three values to -1 itself, so no
        // margin setter runs.
        getAttr(context, attrs);
        init(context);
    }

    public AlbumVideoPostReplyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttr(context, attrs);
        init(context);
    }

    /**
     * Reads three styleable entries by index: 0 is the margin dimension, 1 the margin drawable
     * resource and 2 the margin colour. Each falls back to -1 when the attribute is absent, and
     * init treats -1 as unset.
     */
    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlbumView);
        pageMargin = a.getDimension(0, -1);
        pageMarginDrawable = a.getResourceId(1, -1);
        pageMarginColor = a.getColor(2, -1);
        a.recycle();
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        application = (BaseApplication) context.getApplicationContext();

        viewPager = new MultiTouchViewPager(context);
        LayoutParams p = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(p);
        // A resource id of 0 is skipped as well, since it names no resource.
        if (pageMarginDrawable != -1 && pageMarginDrawable != 0) {
            viewPager.setPageMarginDrawable(pageMarginDrawable);

        }
        // Both branches call setPageMarginDrawable, so when XML gives both a drawable and a
        // colour, the colour is applied second and is the one shown.
        if (pageMarginColor != -1) {
            viewPager.setPageMarginDrawable(new ColorDrawable(pageMarginColor));

        }
        // The dimension is a float in pixels and is truncated to int, so 12.7 becomes 12.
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

        // The internal listener is added once here, and outer listeners are chained through it
        // instead of replacing it.
        viewPager.addOnPageChangeListener(mPageChangeListener);
        // The view starts in the full-screen state, so the first album click reports false, the
        // second reports true, and so on.
        isFullScreen = true;
    }

    public void setAdapter(AlbumVideoPostReplyAdapter adapter) {
        this.adapter = adapter;
        // currPos is read when the click happens, so onFullScreen reports whichever page is
        // current at that moment.
        adapter.setOnAlbumClickListener(new AlbumVideoPostReplyAdapter.OnAlbumClickListener() {

            @Override
            public void onAlbumClick() {
                isFullScreen = !isFullScreen;
                if (alumViewListener != null) {
                    alumViewListener.onFullScreen(isFullScreen, currPos);
                }

            }
        });
        // The pager shows the adapter's page adapter, not the AlbumVideoPostReplyAdapter itself.
        viewPager.setAdapter(adapter.getPageAdapter());
    }

    public void setNotScale(boolean isNotScale) {
        this.notScale = isNotScale;
    }

    public boolean isNotScale() {
        return notScale;
    }

    /**
     * Keeps currPos in step with the pager. onPageSelected also goes through here, so a page
     * picked by swipe and one set in code leave the same state.
     */
    public void setCurrentPosition(int position) {
        currPos = position;
        viewPager.setCurrentItem(currPos);
    }

    public void setAlbumViewListener(AlumViewListener alumViewListener) {
        this.alumViewListener = alumViewListener;

    }


    /**
     * Does its own bookkeeping first and forwards each event to mOuterPageChangeListener
     * afterwards, so the outer listener sees currPos already updated.
     */
    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

            // This is set on every scroll callback, so it can become true again after a settling
            // or idle state has cleared it.
            mOnPagerScoll = true;
            if (mOuterPageChangeListener != null) {
                mOuterPageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        public void onPageSelected(int position) {
            currPos = position;
            setCurrentPosition(position);
            // The AlumViewListener hears of the new position before the outer listener does.
            if (alumViewListener != null) {
                alumViewListener.onChange(currPos);
            }
            if (mOuterPageChangeListener != null) {
                mOuterPageChangeListener.onPageSelected(position);
            }
        }

        public void onPageScrollStateChanged(int state) {
            // Only dragging marks the pager as scrolling; settling and idle both clear the flag.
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

    public void setOuterPageChangeListener(ViewPager.OnPageChangeListener mOuterPageChangeListener) {
        this.mOuterPageChangeListener = mOuterPageChangeListener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Callback for the owner. onChange carries each newly selected page, and onFullScreen carries
     * the toggled flag with the page shown when the album was clicked.
     */
    public interface AlumViewListener {
        public void onChange(int currPos);

        public void onFullScreen(boolean isFullScreen, int currPos);
    }


}

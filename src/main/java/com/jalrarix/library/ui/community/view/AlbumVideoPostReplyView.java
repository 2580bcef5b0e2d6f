/*
 * Hosts a full-size MultiTouchViewPager that pages through the page adapter supplied by an
 * AlbumVideoPostReplyAdapter. The attribute constructors read the page-margin values first, and
 * init then applies them while building the pager, so every constructor finishes with the pager in
 * place. An internal page-change listener keeps currPos current, reports each selection to
 * AlumViewListener.onChange, and forwards every callback to an optional outer listener. Clicks on
 * album items come back through the adapter and toggle isFullScreen, which is reported together
 * with currPos. setAdapter must be called before anything is shown, because the pager starts
 * without an adapter.
 */
package com.jalrarix.library.ui.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.photodraweeview.MultiTouchViewPager;
import com.jalrarix.library.ui.community.adapter.AlbumVideoPostReplyAdapter;

public class AlbumVideoPostReplyView extends RelativeLayout {
    public final static int LEFT = 0;
    public final static int TOP = 1;
    public final static int RIGHT = 2;
    public final static int BOTTOM = 3;
    public final static int CENTER_X = 4;
    public final static int CENTER_Y = 5;
    private static final boolean DEBUG = false;
    /**
     * Duration in milliseconds shared by the show and hide fades, so each fade lasts half a
     * second.
     */
    private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;
    private AlphaAnimation showAnimation;
    private AlphaAnimation hideAnimation;
    private ViewPager viewPager;
    private AlbumVideoPostReplyAdapter adapter;
    /**
     * Index of the last selected page, written by onPageSelected and setCurrentPosition and passed
     * to onFullScreen.
     */
    private int currPos;
    private AlumViewListener alumViewListener;
    private Context context;
    private int pageMarginDrawable;
    private int pageMarginColor;
    private float pageMargin;
    private boolean notScale;
    private ViewPager.OnPageChangeListener mOuterPageChangeListener;
    private boolean mOnScale = false;
    private boolean mOnPagerScoll = false;
    /**
     * Bound to the constructing thread's Looper, it clears mOnScale on any message it receives,
     * whatever the message holds.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mOnScale = false;
        }
    };
    /**
     * Starts false, but init sets it to true, so the first album click flips it and reports false.
     */
    private boolean isFullScreen = false;
    /**
     * Registered on the pager in init; each callback updates local state before it notifies the
     * album listener and then the outer listener.
     */
    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            currPos = position;
            // Re-applies the already selected index to the pager, keeping currPos and the pager's
            // item in step.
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
            // Any scroll callback marks the pager as scrolling, including one with an offset of 0.
            mOnPagerScoll = true;
            if (mOuterPageChangeListener != null) {
                mOuterPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only DRAGGING sets the flag; SETTLING and IDLE both clear it.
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

    /**
     * getAttr must run before init, because init reads the margin fields that getAttr fills.
     */
    public AlbumVideoPostReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttr(context, attrs);
        init(context);
    }

    public AlbumVideoPostReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttr(context, attrs);
        init(context);
    }

    public AlbumVideoPostReplyView(Context context) {
        super(context);
        // Without attributes the margin fields stay 0, not -1, so init skips drawable id 0 but
        // still applies a ColorDrawable of colour 0 and setPageMargin(0).
        init(context);
    }

    /**
     * Attributes that are absent default to -1, which init treats as "not set"; for example, a
     * pageMargin of 8dp at density 2 is stored as 16.0f.
     */
    private void getAttr(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AlbumView);
        pageMargin = typedArray.getDimension(R.styleable.AlbumView_pageMargin, -1);
        pageMarginDrawable = typedArray.getResourceId(R.styleable.AlbumView_pageMarginDrawable, -1);
        // -1 is also the int value of opaque white (0xFFFFFFFF), so a white colour attribute
        // cannot be told apart from no attribute and is skipped in init.
        pageMarginColor = typedArray.getColor(R.styleable.AlbumView_pageMarginColor, -1);
        typedArray.recycle();
    }

    public void init(Context context) {
        this.context = context;
        viewPager = new MultiTouchViewPager(context);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(rlp);
        // Resource id 0 is excluded along with -1; when both a drawable and a colour are set, the
        // ColorDrawable applied next replaces the drawable.
        if (pageMarginDrawable != -1 && pageMarginDrawable != 0)
            viewPager.setPageMarginDrawable(pageMarginDrawable);
        if (pageMarginColor != -1)
            viewPager.setPageMarginDrawable(new ColorDrawable(pageMarginColor));
        // The float is compared against -1 and truncated when cast, so 16.5f px becomes a 16 px
        // margin.
        if (pageMargin != -1)
            viewPager.setPageMargin((int) pageMargin);
        // Both fades keep their end alpha through fillAfter; they are only built here and never
        // started in this class.
        showAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
        hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
        // The pager is added as a MATCH_PARENT child before the internal listener is attached.
        addView(viewPager);
        viewPager.addOnPageChangeListener(mPageChangeListener);
        isFullScreen = true;
    }

    /**
     * The adapter must be non-null because it is dereferenced at once; each call installs a fresh
     * click listener on the new adapter.
     */
    public void setAdapter(AlbumVideoPostReplyAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnAlbumClickListener(new AlbumVideoPostReplyAdapter.OnAlbumClickListener() {
            @Override
            public void onAlbumClick() {
                isFullScreen = !isFullScreen;
                if (alumViewListener != null) {
                    alumViewListener.onFullScreen(isFullScreen, currPos);
                }
            }
        });
        // The pager receives the adapter's inner page adapter, not the wrapper object itself.
        viewPager.setAdapter(adapter.getPageAdapter());
    }

    public void setNotScale(boolean notScale) {
        this.notScale = notScale;
    }

    public boolean isNotScale() {
        return notScale;
    }

    /**
     * currPos keeps the index exactly as passed, even where the pager limits it to its page range.
     */
    public void setCurrentPosition(int pos) {
        currPos = pos;
        viewPager.setCurrentItem(currPos);
    }

    public void setAlbumViewListener(AlumViewListener alumViewListener) {
        this.alumViewListener = alumViewListener;
    }

    /**
     * onChange fires after every page selection, and onFullScreen fires after every album click
     * with the toggled state.
     */
    public interface AlumViewListener {
        void onChange(int position);

        void onFullScreen(boolean isFullScreen, int position);
    }

    /**
     * outer page change listener.
     *
     * @return OnPageChangeListener
     */
    public ViewPager.OnPageChangeListener getOuterPageChangeListener() {
        return mOuterPageChangeListener;
    }

    /**
     * Receives all three pager callbacks after the internal handling has run; passing null stops
     * the forwarding.
     */
    public void setOuterPageChangeListener(ViewPager.OnPageChangeListener outerPageChangeListener) {
        mOuterPageChangeListener = outerPageChangeListener;
    }

    /**
     * Exposes the inner pager; listeners added to it directly run alongside the internal listener,
     * not through it.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}

/*
 * The setters only store settings. start() reads them, builds one view per image into imageViews,
 * and installs a new adapter that serves those views as pages. A main-thread Handler reposts the
 * auto-play task, which advances the ViewPager. Each page selection, by the task or by a swipe,
 * updates the number indicator, the gyroscope pause state and the listener. Changes to images,
 * types or the loader take effect only at the next start() or update().
 */
package com.van.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.van.banner.listener.OnBannerListener;
import com.van.banner.loader.ImageLoaderInterface;
import com.van.glpanorama.imageview.GyroscopeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: one page per item of {@link #setImages}, each page a view made and filled by
 * the {@link ImageLoaderInterface}; it turns the pages by itself every {@link #setDelayTime} ms
 * while auto play is on, and reports taps and page changes to its {@link OnBannerListener}.
 * The setters return the banner so that calls chain; {@link #start()} builds the pages.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    /** How a page's image is shown: plain, with rounded corners, round, as a VR or panorama image. */
    public enum BannerImageType {
        NORMAL, RADIUS, ROUND, VR, PANORAMA
    }

    /**
     * Any other value passed to setBannerStyle hides the indicator.
     */
    public static final int STYLE_NUM_INDICATOR = 2;

    private final ViewPager viewPager;
    /**
     * Image sources of any type, passed unchanged to the loader's displayImage.
     */
    private final List<Object> imageUrls = new ArrayList<>();
    /**
     * Per-page types. When this list is empty, every page uses imageType.
     */
    private final List<BannerImageType> imageTypes = new ArrayList<>();
    /**
     * The pages built by start(). The adapter, the indicator and the auto-play task all read its
     * size.
     */
    private final List<View> imageViews = new ArrayList<>();
    private BannerImageType imageType = BannerImageType.NORMAL;
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Milliseconds between automatic turns, and also the delay before the first turn.
     */
    private int delayTime = 3000;
    private boolean isAutoPlay = true;
    private final TextView numIndicator;
    private GyroscopeObserver gyroscopeObserver;
    /**
     * Records that auto play was running, so onAttachedToWindow can resume it after a detach.
     */
    private boolean playing;
    /**
     * Bound to the main looper, so the task changes the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            int count = imageViews.size();
            if (count > 1 && isAutoPlay) {
                // Wraps around: with 3 pages, index 2 goes to (2+1)%3 = 0 with a smooth scroll.
                // The task then reposts itself, so only one turn is queued at a time.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(task, delayTime);
            } else {
                // With fewer than 2 pages, or with auto play turned off, the chain ends and
                // playing is cleared, so a later reattach does not restart it.
                playing = false;
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The banner listens to its own pager and forwards events to pageChangeListener.
        viewPager.addOnPageChangeListener(this);
        numIndicator = new TextView(context);
        numIndicator.setTextColor(0xFFFFFFFF);
        numIndicator.setBackgroundColor(0x80000000);
        // Padding and margins are raw pixels, not density-scaled.
        numIndicator.setPadding(16, 4, 16, 4);
        numIndicator.setVisibility(GONE);
        LayoutParams numParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.END);
        numParams.setMargins(0, 0, 24, 24);
        addView(numIndicator, numParams);
    }

    public Banner setDelayTime(int delayTime) {
        // A turn already queued keeps its old delay; the new value applies from the next post.
        this.delayTime = delayTime;
        return this;
    }

    /** Whether the pages turn by themselves (on by default). */
    public Banner isAutoPlay(boolean isAutoPlay) {
        // Only stored. A running cycle stops at its next tick once this is false, and start()
        // reads it to decide whether to play.
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    /** Shows "page/count" in the corner. */
    public void setNumIndicatorVisibility(boolean visible) {
        numIndicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Lets the phone's tilt pan the VR pages: the observer runs while a VR page is shown and is
     * paused on the other pages.
     */
    public void registGyrManager(GyroscopeObserver gyroscopeObserver) {
        this.gyroscopeObserver = gyroscopeObserver;
        // Applies immediately to the page currently shown.
        syncGyroscope(viewPager.getCurrentItem());
    }

    private void syncGyroscope(int position) {
        if (gyroscopeObserver == null) {
            return;
        }
        // Past the end of the per-page list, the single type applies, the same rule start() uses.
        BannerImageType type = position < imageTypes.size() ? imageTypes.get(position) : imageType;
        gyroscopeObserver.setCurViewIndex(position);
        gyroscopeObserver.setPauseGyroscope(type != BannerImageType.VR);
    }

    private void updateNumIndicator(int position) {
        // 1-based: showing index 0 of 4 pages gives "1/4".
        numIndicator.setText((position + 1) + "/" + imageViews.size());
    }

    /** The indicator: {@link #STYLE_NUM_INDICATOR} shows the page number, other styles none. */
    public Banner setBannerStyle(int bannerStyle) {
        setNumIndicatorVisibility(bannerStyle == STYLE_NUM_INDICATOR);
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** One type for every page. */
    public Banner setImageType(BannerImageType imageType) {
        // Null falls back to NORMAL. Clearing the per-page list makes this one type apply to every
        // page.
        this.imageType = imageType == null ? BannerImageType.NORMAL : imageType;
        this.imageTypes.clear();
        return this;
    }

    /** A type per page, in the order of the images; pages past the list take the single type. */
    public Banner setImageTypes(List<BannerImageType> imageTypes) {
        this.imageTypes.clear();
        if (imageTypes != null) {
            // Copies the elements, so later changes to the caller's list don't reach the banner.
            this.imageTypes.addAll(imageTypes);
        }
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        if (imageUrls != null) {
            // Only stored here; the pages change at the next start().
            this.imageUrls.addAll(imageUrls);
        }
        return this;
    }

    /** Shows the neighbouring pages at the sides: pageMargin between pages, sidePadding at each side. */
    public Banner enableGallery(int pageMargin, int sidePadding, ViewPager.PageTransformer transformer) {
        viewPager.setClipToPadding(false);
        // Because clipToPadding is off, the side padding shows part of each neighbouring page.
        viewPager.setPadding(sidePadding, 0, sidePadding, 0);
        viewPager.setPageMargin(pageMargin);
        if (transformer != null) {
            viewPager.setPageTransformer(false, transformer);
        }
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        // Values below 1 are raised to 1.
        viewPager.setOffscreenPageLimit(Math.max(1, limit));
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        // This listener receives all three pager events. In onPageSelected it is called before the
        // banner's own updates.
        this.pageChangeListener = pageChangeListener;
    }

    /** Replaces the images and rebuilds the pages. */
    public void update(List<?> imageUrls) {
        setImages(imageUrls);
        // Because start() installs a new adapter, the pager returns to page 0 and auto play
        // restarts.
        start();
    }

    /** Builds a page for each image and starts auto play when it is on. */
    public Banner start() {
        // Stopping first keeps a queued tick from turning the new pages early.
        stopAutoPlay();
        imageViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            BannerImageType type = i < imageTypes.size() ? imageTypes.get(i) : imageType;
            View view = null;
            if (imageLoader != null) {
                view = imageLoader.createImageView(getContext(), type);
            }
            // If there is no loader, or it returns null, a CENTER_CROP ImageView is used. Without
            // a loader that view stays empty, because displayImage is never called.
            if (view == null) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view = imageView;
            }
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), imageUrls.get(i), view, type);
            }
            // The index in the image list, captured for the click callback.
            final int position = i;
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            imageViews.add(view);
        }
        // A new adapter puts the pager on page 0, so the indicator and gyroscope are synced to 0.
        viewPager.setAdapter(new BannerPagerAdapter());
        updateNumIndicator(0);
        syncGyroscope(0);
        if (isAutoPlay) {
            startAutoPlay();
        }
        return this;
    }

    public void startAutoPlay() {
        // Removing first means repeated calls never queue two tasks, which would double the turn
        // rate.
        handler.removeCallbacks(task);
        if (imageViews.size() > 1) {
            playing = true;
            handler.postDelayed(task, delayTime);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(task);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the queued tick but leaves playing set, so onAttachedToWindow can resume.
        handler.removeCallbacks(task);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            // After a reattach, the first turn comes a full delayTime later.
            startAutoPlay();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
        // Runs for every selection, whether from a swipe or from the auto-play task.
        updateNumIndicator(position);
        syncGyroscope(position);
        if (listener != null) {
            listener.OnBannerScroll(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count changes only through start(), which installs a new adapter instead of
            // calling notifyDataSetChanged.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = imageViews.get(position);
            // A view may still sit in the pager from an earlier adapter. Detaching it first avoids
            // the exception addView throws for a view that already has a parent.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The view itself is the page key, so isViewFromObject compares by identity.
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view. It stays in imageViews and is added again when its page is
            // next created.
            container.removeView((View) object);
        }
    }
}

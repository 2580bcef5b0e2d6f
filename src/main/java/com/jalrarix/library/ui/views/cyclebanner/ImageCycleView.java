/*
 * An ad banner built on a ViewPager: setImageResources copies the list into ads, refreshes the
 * pager's inline adapter and starts the timer. The turn runnable, posted on the main-thread
 * handler, moves the pager one page every CYCLE_DELAY and reposts itself while cycling is true.
 * The adapter builds a fresh HouseDraweeView for each page and sends taps to the listener.
 * Detaching from the window stops the timer.
 */
package com.jalrarix.library.ui.views.cyclebanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.taofang.net.model.Ad;

import java.util.ArrayList;
import java.util.List;

/**
 * An advertisement banner: the ads' pictures in a pager that turns by itself every few seconds
 * (startImageCycle / pushImageCycle start and stop it) and wraps round; a tap goes to the
 * listener with its ad.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long CYCLE_DELAY = 3000;

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, HouseDraweeView imageView);

        void onImageClick(Ad ad, int position, View imageView);
    }

    private final ViewPager pager;
    /**
     * Bound to the main looper, so turn always runs on the UI thread where the pager may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Ad> ads = new ArrayList<>();
    private ImageCycleViewListener listener;
    private boolean cycling;
    /**
     * Reposts itself after each turn; with zero or one ad it stops reposting, and only
     * startImageCycle (or setImageResources) starts it again.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (cycling && ads.size() > 1) {
                // Wraps to the first page; with 3 ads and page 2 showing, (2 + 1) % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % ads.size(), true);
                handler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reads the ads field directly, so the pager sees changes to it only after
        // notifyDataSetChanged.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ads.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                HouseDraweeView image = new HouseDraweeView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Ad ad = ads.get(position);
                image.setImageUrl(ad.getA_src());
                // The listener is called after the view already has its URL, so it may load the
                // image a second time or change it.
                if (listener != null) {
                    listener.displayImage(ad.getA_src(), image);
                }
                image.setOnClickListener(v -> {
                    if (listener != null) {
                        // position and ad are captured when the page is built, and each page is
                        // rebuilt after a data change, so they match the list in use.
                        listener.onImageClick(ad, position, v);
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages, so
                // a new ad list never shows stale views.
                return POSITION_NONE;
            }
        });
    }

    /** Shows these ads (none for null) and starts turning them. */
    public void setImageResources(List<Ad> list, ImageCycleViewListener listener) {
        this.listener = listener;
        ads.clear();
        if (list != null) {
            ads.addAll(list);
        }
        // Must follow the list change; the pager checks its count against the adapter.
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        startImageCycle();
    }

    public void startImageCycle() {
        // Removes any pending turn first, so calling start twice does not queue two runnables and
        // turn pages twice as fast.
        handler.removeCallbacks(turn);
        cycling = true;
        handler.postDelayed(turn, CYCLE_DELAY);
    }

    /** Stops the turning (the page stays). */
    public void pushImageCycle() {
        cycling = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-posting runnable so it no longer runs once the view is off screen.
        pushImageCycle();
    }
}

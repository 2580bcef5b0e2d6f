/*
 * Builds and runs the home page's ad carousel. load inflates the banner layout into the given
 * container, and setData turns a MainConfig into the ad list. That list is capped at five ads, may
 * get a special ad and a shrink ad pushed to the front, and falls back to one local placeholder.
 * showAds then sets up the Banner. When the fragment has isZoomAd set and the global
 * AppProfile.hasZoomAd flag is true, a five-second countdown over the zoom image ends in a shrink
 * animation, after which autoplay starts. Page callbacks update the bottom labels, the indicator
 * and the fragment's background and title.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.inter.ImageLoader;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeBannerBinding;
import com.jalrarix.newhouse.model.MainConfig;
import com.jalrarix.newhouse.ui.fragment.MainFragment;
import com.jalrarix.taofang.net.model.Ad;
import com.squareup.picasso.Picasso;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerIViewStrategy implements IViewStrategy, OnBannerListener {

    private HomeBannerBinding binding;
    private List<Ad> topAdList;
    private MainConfig config;
    /**
     * Lets mFragment.reFresh() be requested at most once per instance, whether from showAds,
     * toZoom or the end of the shrink animation.
     */
    private boolean hasRefresh = true;
    private MainFragment mFragment;

    public BannerIViewStrategy(Fragment fragment) {
        // Only this constructor sets mFragment, which showAds, the click and scroll handlers and
        // setBggd all read; a Fragment that is not a MainFragment throws ClassCastException here.
        mFragment = (MainFragment) fragment;
    }

    public BannerIViewStrategy() {

    }

    @Override
    public void load(ViewGroup v) {
        // attachToRoot is true, so the banner joins v at once; load must run before setData or any
        // other method that touches binding.
        binding = DataBindingUtil.inflate(LayoutInflater.from(v.getContext()), R.layout.home_banner, v, true);
        addListener();
    }

    @Override
    public void setData(Object o) {
        // Hidden on every call, so the zoom image shows only when the shrink-ad branch below turns
        // it back on.
        binding.rlZoom.setVisibility(View.GONE);
        if (o == null) {
            topAdList = new ArrayList<>();
            fillDefaultAd();
        } else if (o != null && o instanceof MainConfig) {
            config = (MainConfig) o;
            topAdList = config.getAdArray() == null ? new ArrayList<>() : new ArrayList<>(config.getAdArray());
            // A copy, so the add(0, ...) calls below leave config.getAdArray() itself as it came.
            if (topAdList.size() > 5) {
                // Example: 7 ads with both a special and a shrink ad give 5 after this cut, 6
                // after the special ad goes to index 0, and 7 after the shrink ad goes to index 1.
                topAdList = topAdList.subList(0, 5);
            }
            //含有开屏广告，将开屏广告放到第一位
            if (config.special_adv != null && config.special_adv.size() > 0) {
                // The flag makes updateBottomAd hide the caption and the new tag for this page.
                config.special_adv.get(0).isSpecialAd = true;
                topAdList.add(0, config.special_adv.get(0));
                // A special ad rules out the zoom animation, so the global flag is cleared.
                AppProfile.instance().hasZoomAd = false;
                //含有缩头广告，缩头广告放到第二位
                if (config.getIndexShrinkAd() != null && config.getIndexShrinkAd().size() > 0) {
                    topAdList.add(1, config.getIndexShrinkAd().get(0));
                }
                //没有开屏广告，只有缩头广告
            } else if (config.getIndexShrinkAd() != null && config.getIndexShrinkAd().size() > 0) {
                topAdList.add(0, config.getIndexShrinkAd().get(0));
                if (AppProfile.instance().hasZoomAd) { //显示缩头图
                    binding.hdZoom.setImageUrl(config.getIndexShrinkAd().get(0).getA_src5());
                    binding.rlZoom.setVisibility(View.VISIBLE);
                    // Routes the same way as OnBannerClick: an encoded route when the extras carry
                    // a route type, otherwise the ad's link.
                    binding.hdZoom.setOnClickListener(v -> {
                        Ad ad = config.getIndexShrinkAd().get(0);
                        if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                            RouteUtils.routeToFromEncode(binding.getRoot().getContext(), ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                        } else {
                            RouteUtils.routeTo(mFragment.getActivity(), ad.getA_link(), false);

                        }
                    });
                }

            } else {
                AppProfile.instance().hasZoomAd = false;
            }
            // Adds the placeholder only when nothing was collected, e.g. an empty ad array with no
            // special or shrink ad.
            fillDefaultAd();
        }
        showAds();
    }

    private void addListener() {
        // Every callback is empty; stop() later clears this listener by passing null.
        binding.adBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void updateBottomAd(Ad ad) {
        if (ad == null) {
            return;
        }
        if (ad.isSpecialAd) {
            binding.adXiaoxu.setVisibility(View.GONE);
            binding.adTagNew.setVisibility(View.GONE);
            return;
        }
        //显示小序
        if (!TextUtils.isEmpty(ad.getXiaoxu())) {
            binding.adXiaoxu.setVisibility(View.VISIBLE);
            binding.adXiaoxu.setText(ad.getXiaoxu());
        } else {
            binding.adXiaoxu.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(ad.getA_src()) || ad.getA_src().contains("res://")) {//"res://com.jalrarix.newhouse/2130837654"
            binding.adTagNew.setVisibility(View.GONE);
        } else {
            binding.adTagNew.setVisibility(View.VISIBLE);
        }
    }

    private void showAds() {
        // Without an image loader configured in GalleryPick, the whole banner is hidden instead.
        if (GalleryPick.getInstance().getGalleryConfig().getImageLoader() != null) {
            if (topAdList != null && topAdList.size() > 0) {
                if (topAdList.size() > 1) {
                    binding.indicator.setVisibility(View.VISIBLE);
                    binding.indicator.setIndicator(0, topAdList.size());
                }
                ImageLoader imageLoader = GalleryPick.getInstance().getGalleryConfig().getImageLoader();
                if (imageLoader instanceof FrescoImageLoader) {
                    ((FrescoImageLoader) imageLoader).setDipRaduis(99.0f);
                }
                // A limit equal to the ad count keeps every page alive instead of rebuilding it on
                // swipe.
                binding.adBanner.setOffscreenPageLimit(topAdList.size());
                binding.adBanner.setDelayTime(5000)
                        .setImages(topAdList)
                        .setImageType(Banner.BannerImageType.RADIUS)
                        .setImageLoader(imageLoader)
                        .setOnBannerListener(this)
                        .setBannerStyle(0)
                        .start().stopAutoPlay();
                binding.adImgHolder.setVisibility(View.GONE);
                if (mFragment.isZoomAd) {
                    if (AppProfile.instance().hasZoomAd) {//有缩头图,显示缩头动画
                        startAnimation();
                        // Cleared so that a later showAds or toZoom call does not start the
                        // countdown again.
                        AppProfile.instance().hasZoomAd = false;
                    } else { //无缩头图
                        if (config != null && config.getIndexDownAd() != null && config.getIndexDownAd().size() > 0 && hasRefresh) { //刷新横幅
                            mFragment.reFresh();
                            hasRefresh = false;
                        }
                        binding.adBanner.startAutoPlay();
                    }
                }
            } else {
                binding.indicator.setVisibility(View.GONE);
            }
        } else {
            binding.adBanner.setVisibility(View.GONE);
        }
    }

    private TimeCount timeCount;

    private void startAnimation() {
        // Counts 5000 ms in 1000 ms ticks; onTick rewrites the label and onFinish runs the shrink.
        timeCount = new TimeCount(5000, 1000);
        binding.tvZoom.setVisibility(View.VISIBLE);
        binding.tvZoom.setText("5秒  关闭");
        timeCount.start();
        binding.tvZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the label shrinks at once; cancel then stops the timer so onFinish does
                // not fire a second time.
                timeCount.onFinish();
                timeCount.cancel();
            }
        });
    }

    private void fillDefaultAd() {
        if (topAdList.isEmpty()) {
            Ad ad1 = new Ad();
            ad1.setA_src("res://com.jalrarix.newhouse/2130837654");
            topAdList.add(ad1);
            binding.indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void update() {
    }

    @Override
    public void OnBannerClick(int i) {
        // Indexes outside the list are ignored. Each valid click logs the "sy-lbgg" event before
        // routing.
        if (topAdList != null && topAdList.size() > i) {
            Ad ad = topAdList.get(i);
            AnalyticsAgent.onCustomClick(BannerIViewStrategy.this.getClass().getName(), "sy-lbgg", null);
            if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                RouteUtils.routeToFromEncode(binding.getRoot().getContext(), ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
            } else {
                RouteUtils.routeTo(mFragment.getActivity(), ad.getA_link(), false);
            }
        }
    }

    @Override
    public void OnBannerScroll(int i) {
        // Guards against indexes outside the current list before any view is touched.
        if (topAdList == null || topAdList.isEmpty() || i < 0 || i >= topAdList.size()) {
            return;
        }
        updateBottomAd(topAdList.get(i));
        binding.indicator.select(i);
        if (config != null && !TextUtils.isEmpty(config.getNavBgImageUrl())) {
            // A nav background URL in the config takes priority, so the banner background is
            // cleared with resource 0.
            binding.ivBannerBg.setImageResource(0);
        } else {
            if (mFragment.isConfirmBg) {
                binding.ivBannerBg.setImageResource(R.drawable.jianbian_down);
                // 0x00000000 is fully transparent in ARGB, so the title bar is left clear over the
                // gradient.
                mFragment.setTitleBack(0x00000000);
            } else {
                // Uses the ad's a_src4 image as the background, or the gradient when it is empty,
                // and takes the title colour from the ad itself.
                if (TextUtils.isEmpty(topAdList.get(i).getA_src4())) {
                    binding.ivBannerBg.setImageResource(R.drawable.jianbian_down);
                } else {
                    Picasso.with(mFragment.getActivity()).load(topAdList.get(i).getA_src4()).into(binding.ivBannerBg);
                }
                 mFragment.setTitleBack(topAdList.get(i));
            }
        }
    }

    /**
     * With isConfirmBg set, applies the gradient and a transparent title. Otherwise it reads
     * Banner's private viewPager field by reflection, moves it to item 1, and sets the background
     * and title from the first ad. Any failure, such as a missing field, is caught and printed.
     */
    public void setBggd() {
        if (mFragment.isConfirmBg) {
            if (null != binding && null != binding.ivBannerBg) {
                binding.ivBannerBg.setImageResource(R.drawable.jianbian_down);
            }
            if (null != mFragment) {
                mFragment.setTitleBack(0x00000000);
            }
        } else {
            try {
                Field field = binding.adBanner.getClass().getDeclaredField("viewPager");
                field.setAccessible(true);
                ViewPager viewPager = (ViewPager) field.get(binding.adBanner);
                viewPager.setCurrentItem(1);
                if (config != null && !TextUtils.isEmpty(config.getNavBgImageUrl())) {
                    binding.ivBannerBg.setImageResource(0);
                    //底图切换
                } else {
                    if (topAdList != null && topAdList.size() >= 1) {
                        // The title is taken from the first ad only when it has an a_src3 image,
                        // otherwise null is passed.
                        if (!TextUtils.isEmpty(topAdList.get(0).getA_src3())) {
                            mFragment.setTitleBack(topAdList.get(0));
                        } else {
                            mFragment.setTitleBack(null);
                        }
                        if (!TextUtils.isEmpty(topAdList.get(0).getA_src4())) {
                            Picasso.with(mFragment.getActivity()).load(topAdList.get(0).getA_src4()).into(binding.ivBannerBg);
                        } else {
                            binding.ivBannerBg.setImageResource(R.drawable.jianbian_down);
                        }
                    } else {
                        binding.ivBannerBg.setImageResource(R.drawable.jianbian_down);
                        mFragment.setTitleBack(null);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void toZoom() {
        // Runs the same choice as showAds but also needs the zoom container to be visible; the
        // flag is cleared first, so a second call goes to the else branch.
        if (AppProfile.instance().hasZoomAd && binding.rlZoom.getVisibility() == View.VISIBLE) {//有缩头图,显示缩头动画
            AppProfile.instance().hasZoomAd = false;
            startAnimation();
        } else { //无缩头图
            if (config != null && config.getIndexDownAd() != null && config.getIndexDownAd().size() > 0 && hasRefresh) { //刷新横幅
                mFragment.reFresh();
                hasRefresh = false;
            }
            binding.adBanner.startAutoPlay();
        }
    }


    /**
     * Stops autoplay and swaps in a listener that still routes clicks but ignores scrolls, so
     * labels, indicator and background stop following the pages.
     */
    public void stop() {
        if (null != binding && null != binding.adBanner) {
            binding.adBanner.stopAutoPlay();
            binding.adBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    if (topAdList != null && topAdList.size() > i) {
                        Ad ad = topAdList.get(i);
                        // Here getClass() is the anonymous listener's class, so the logged name
                        // differs from the one OnBannerClick logs.
                        AnalyticsAgent.onCustomClick(getClass().getName(), "sy-lbgg", null);
                        if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                            RouteUtils.routeToFromEncode(binding.getRoot().getContext(), ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                        } else {
                            RouteUtils.routeTo(mFragment.getActivity(), ad.getA_link(), false);
                        }
                    }
                }

                @Override
                public void OnBannerScroll(int i) {

                }
            });
            binding.adBanner.setOnPageChangeListener(null);
        }
    }

    public void stopAnmiation() {
        // Acts only after startAnimation has created a timer and while the zoom image is showing;
        // it runs the shrink at once and cancels the countdown.
        if (timeCount != null && binding.rlZoom.getVisibility() == View.VISIBLE) {
            AppProfile.instance().hasZoomAd = false;
            timeCount.onFinish();
            timeCount.cancel();
        }
    }

    /**
     * Countdown for the zoom image. onTick shows the seconds left and onFinish plays the 300 ms
     * shrink of rlZoom.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长，和计时的时间间隔
        }

        @Override
        public void onFinish() {
            binding.tvZoom.setVisibility(View.GONE);
            // Read before the animation starts, because the update listener below replaces the
            // container's layout height on every frame.
            final int height = binding.rlZoom.getHeight();
            final PropertyValuesHolder scaleXHloder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.93f);
            final PropertyValuesHolder scaleYHloder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.73f);
            final PropertyValuesHolder transHloder = PropertyValuesHolder.ofFloat("translationY", 0, -50);
            ObjectAnimator animatorAll = ObjectAnimator.ofPropertyValuesHolder(binding.rlZoom, scaleXHloder, scaleYHloder, transHloder);
            animatorAll.setDuration(300);
            animatorAll.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // At the end the zoom container is hidden, the carousel starts auto-playing,
                    // and the one-time fragment refresh runs if the config has down ads.
                    binding.rlZoom.setVisibility(View.GONE);
                    binding.adBanner.startAutoPlay();
                    if (config != null && config.getIndexDownAd() != null && config.getIndexDownAd().size() > 0 && hasRefresh) {
                        mFragment.reFresh();
                        hasRefresh = false;
                    }
                }
            });
            animatorAll.addUpdateListener(animation -> {
                Float scaleY = (Float) animation.getAnimatedValue("scaleY");
                // Height follows (height - 50) * scaleY; with height 400 it starts at 350 and ends
                // at 350 * 0.73 = 255 px.
                binding.rlZoom.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (((height - 50) * scaleY))));
            });
            animatorAll.start();

        }//计时完毕时触发

        @Override
        public void onTick(long millisUntilFinished) {
            // Adding 500 rounds to the nearest second: 3990 ms left gives 4, where plain division
            // would give 3.
            binding.tvZoom.setText(((millisUntilFinished + 500) / 1000) + "秒  关闭");

        }
    }
}

/*
 * Shows a three-tab pager of coupon lists, where each tab is a CouponFragmnet built from a type
 * key, plus a full-screen overlay that displays one coupon's image and name. setCouponImgVisible
 * loads the image through Universal Image Loader and scales the overlay in only once loading
 * completes. The close icon, the title back button and the hardware back key each scale the
 * overlay out if it is showing, and only otherwise finish the activity. A flag shared with a
 * background TimeThread throttles setCouponImgVisible: each accepted call clears it and the thread
 * sets it again 1.5 seconds later, so calls inside that window are dropped.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.user.CouponFragmnet;
import com.jalrarix.newhouse.ui.views.PagerSlidingTabStrip;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class MyNewHouseCouponActivity extends BaseCommonActivity {
    /**
     * Written by onPageSelected and read only in onPageScrollStateChanged.
     */
    private int currentPosition = 0;
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Tab titles. The array length is the page count through getFragmentCount, and index order
     * must match the type keys chosen in getItem for positions 0 to 2.
     */
    private String[] tabArray = new String[]{"优惠券", "淘房券", "公寓券"};
    private Button back;
    private LinearLayout mFullImageLin;
    private ImageView mCouponImg, mCloseCheckCodeImg;
    /**
     * Both sets are filled once in initView and reused for every show and hide of the overlay.
     */
    AnimationSet showAnimationSet = new AnimationSet(true);
    AnimationSet hideAnimationSet = new AnimationSet(true);
    private TextView mCouponNameTv;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_coupon_list_activity);
        mApplication = (NewHouseApplication) getApplication();

    }

    @Override
    protected void initView() {

        // Grows the overlay from zero to full size around its own centre (pivot 0.5, 0.5) over 300
        // ms, and fillAfter keeps the final frame.
        ScaleAnimation showAnimation = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(300);


        showAnimationSet.addAnimation(showAnimation);

        // Mirror of the show animation: it shrinks from full size to zero around the centre in 300
        // ms.
        ScaleAnimation hideAnimation = new ScaleAnimation(
                1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(300);
        hideAnimationSet.addAnimation(hideAnimation);


        mFullImageLin = (LinearLayout) findViewById(R.id.layout_image_tip0);
        mCouponImg = (ImageView) findViewById(R.id.image_tip0);
        mCouponNameTv = (TextView) findViewById(R.id.tv_coupon_name);
        mCloseCheckCodeImg = (ImageView) findViewById(R.id.iv_close);
        mCloseCheckCodeImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only when the overlay is visible, so taps while it is hidden do nothing.
                if (mFullImageLin.getVisibility() == View.VISIBLE) {
                    mFullImageLin.startAnimation(hideAnimationSet);
                    mFullImageLin.setVisibility(View.GONE);
                }
            }
        });

        // Consume clicks on the overlay so they do not reach the views beneath
        mFullImageLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });


        back = (Button) findViewById(R.id.btn_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back closes the overlay first. The activity finishes only when the overlay is
                // already hidden or was never found.
                if (mFullImageLin != null
                        && mFullImageLin.getVisibility() == View.VISIBLE) {
                    mFullImageLin.startAnimation(hideAnimationSet);
                    mFullImageLin.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The adapter is built only once, so a repeated initView reattaches the same instance.
        if (null == fragmentPagerAdapter) {
            fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    Fragment fragment = null;
                    // Maps position 0, 1 and 2 to their type keys. Any other position returns
                    // null, but getCount limits positions to tabArray.length, which is 3.
                    if (position == 0) {
                        fragment = CouponFragmnet.newInstance("suguo_coupon");
                    } else if (position == 1) {
                        fragment = CouponFragmnet.newInstance("taofang_coupon");
                    } else if (position == 2) {
                        fragment = CouponFragmnet.newInstance("zugongyu_coupon");
                    } else {
                        return null;
                    }

                    return fragment;
                }

                @Override
                public int getCount() {
                    return MyNewHouseCouponActivity.this.getFragmentCount();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // Indexes tabArray directly, which is safe for the pager's positions because
                    // getCount equals its length.
                    return tabArray[position];
                }
            };
        }
        viewPager.setAdapter(fragmentPagerAdapter);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.dimens_14sp));
        tabStrip.setTextColorResource(R.color.color_939393);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the selected page for the scroll-state callback below.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE, so this runs once the pager has settled
                // on currentPosition.
                if (state == 0) {
                    if (currentPosition != 0) {
                        if (currentPosition == 1) {

                        }
                    }
                    if (currentPosition != 1) {
                        if (currentPosition == 2) {

                        }
                    }
                }
            }
        });
    }

    private int getFragmentCount() {
        // Returns 0 when the array is null, and 3 with the current initializer.
        return tabArray == null ? 0 : tabArray.length;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void pageResume() {
        super.pageResume();
    }

    @Override
    protected void pagePause() {
        super.pagePause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event (repeat count 0); held-key repeats fall through to
        // return false. A visible overlay is hidden and the event is consumed; otherwise the
        // activity finishes and false is returned.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            if (mFullImageLin != null
                    && mFullImageLin.getVisibility() == View.VISIBLE) {
                mFullImageLin.startAnimation(hideAnimationSet);
                mFullImageLin.setVisibility(View.GONE);
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * 显示大图片查看
     *
     * @param imageUrl 图片url
     */
    public void setCouponImgVisible(String imageUrl, String couponName) {
        // Throttle gate: after an accepted call, further calls are ignored until TimeThread resets
        // flag about 1500 ms later.
        if (flag) {
            setFlag();
            // Shows the overlay only when it is currently GONE. A call made while it is visible
            // still clears flag and restarts the timer.
            if (mCouponImg != null && mFullImageLin != null && mCouponNameTv != null
                    && mFullImageLin.getVisibility() == View.GONE) {

                // The image is not cached in memory, is decoded as ARGB_8888 and is stretched
                // exactly, and the same placeholder drawable covers an empty URI, loading and
                // failure.
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
                        .bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                        .showImageForEmptyUri(R.drawable.bg_default_img_detail)
                        .showImageOnLoading(R.drawable.bg_default_img_detail)
                        .showImageOnFail(R.drawable.bg_default_img_detail).build();
                ImageLoader.getInstance().displayImage(imageUrl, mCouponImg, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // On failure the overlay stays hidden, because it is made visible only in
                        // onLoadingComplete.
                        ActivityUtil.showToast(MyNewHouseCouponActivity.this, R.string.text_no_network);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The overlay appears only after the bitmap has arrived, so the scale-in
                        // starts with the image already in place.
                        mFullImageLin.startAnimation(showAnimationSet);
                        mFullImageLin.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

                // The name is set right away, before the image finishes loading, and an empty name
                // hides the label.
                if (!TextUtils.isEmpty(couponName)) {
                    mCouponNameTv.setVisibility(View.VISIBLE);
                    mCouponNameTv.setText(couponName);
                } else {
                    mCouponNameTv.setVisibility(View.GONE);
                }
            }
            // Started on every accepted call, even when the overlay was not shown.
            new TimeThread().start();
        }
    }

    /**
     * True means setCouponImgVisible accepts a call. It is cleared by setFlag and set again by
     * TimeThread.
     */
    private boolean flag = true;

    // Re-enables setCouponImgVisible after a short delay
    private class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                // If sleep is interrupted, the catch skips the reset and flag stays false.
                sleep(1500);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void setFlag() {
        flag = false;
    }
}

/*
 * Shows a swipeable guide built from a fixed array of drawables, then opens MainActivity and
 * forwards the launch extras it received. preparedCreate caches the extras in fields, initData
 * derives a swipe threshold from the screen width, and initView wires up the pager, its adapter
 * and an indicator. A page-change listener records the current page. A touch listener leaves for
 * MainActivity when a drag of at least the threshold ends on the last page. Back also leaves for
 * MainActivity, and that path rebuilds the same extras straight from the launch intent.
 */
package com.jalrarix.newhouse.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;
import com.jalrarix.library.ui.user.adapter.PageViewFragmentAdapter;
import com.jalrarix.newhouse.MyApplicationLike;
import com.jalrarix.newhouse.R;

import org.apache.commons.lang.StringUtils;

/**
 * 启动页
 *
 */
@Route(path = "/main/guide")
public class UserGuideActivity extends BaseCommonActivity {
    /**
     * Drawable ids for the guide pages, one page per id; with a single entry the first page is
     * also the last, so a long enough swipe right away leaves the guide.
     */
    private static int[] guideImgNames = {
            R.drawable.guide_img1};

    private CirclePageIndicator mIndicator;

    private ViewPager vp;
    private PageViewFragmentAdapter vpAdapter;

    private int currentItem;
    private int isFirst;
    private String type;
    private String hid;
    private String channel;
    private String zxgf;

    /**
     * Minimum horizontal drag in pixels that counts as leaving the last page; it is 0 until
     * initData sets it.
     */
    private int threshold;
    private String routeType;
    private String routeParm;

    /**
     * Static, so callers can check for guide pages without having an instance of this activity.
     */
    public static boolean hasGuideImg() {
        return guideImgNames.length > 0;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.userguide);
        Intent intent = getIntent();
        // Cached for intentMainPage to forward; isFirst is 0 when the extra is absent.
        isFirst = intent.getIntExtra("isFirst", 0);
        type = intent.getStringExtra("type");
        hid = intent.getStringExtra("hid");
        channel = intent.getStringExtra("channel");
        zxgf = intent.getStringExtra("zxgf");
        routeType = intent.getStringExtra("TFRouteType");
        routeParm = intent.getStringExtra("TFRouteParm");

        // Sets the application's open-main flag as soon as the guide is created, before the user
        // reaches MainActivity.
        MyApplicationLike.getInstance().setOpenMain(true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first key-down event of a back press, so holding the key does not start
        // MainActivity again for each repeat.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            Intent in = getIntent();
            int tmp_isFirst;
            String tmp_type;
            String tmp_hid;
            String tmp_channel;
            String tmp_zxgf;
            tmp_isFirst = in.getIntExtra("isFirst", 0);
            tmp_type = in.getStringExtra("type");
            tmp_hid = in.getStringExtra("hid");
            tmp_channel = in.getStringExtra("channel");
            tmp_zxgf = in.getStringExtra("zxgf");

            // The type, hid, channel and zxgf extras are forwarded together and only when type is
            // non-empty; for example, a hid without a type is dropped.
            if (!StringUtils.isEmpty(tmp_type)) {
                intent.putExtra("type", tmp_type);
                intent.putExtra("hid", tmp_hid);
                intent.putExtra("channel", tmp_channel);
                intent.putExtra("zxgf", tmp_zxgf);
            }
            String tmp_tfrouteType = getIntent().getStringExtra("TFRouteType");
            String tmp_tfrouteParm = getIntent().getStringExtra("TFRouteParm");
            // Each route extra is copied only when it is non-empty, so MainActivity gets no extra
            // instead of an empty string.
            boolean isOpenTfRouteType = !TextUtils.isEmpty(tmp_tfrouteType);
            boolean isOpenTfRouteParm = !TextUtils.isEmpty(tmp_tfrouteParm);
            if (isOpenTfRouteType) {
                intent.putExtra("TFRouteType", tmp_tfrouteType);
            }
            if (isOpenTfRouteParm) {
                intent.putExtra("TFRouteParm", tmp_tfrouteParm);

            }
            // isFirst is always forwarded, as 0 if it was never supplied.
            intent.putExtra("isFirst", tmp_isFirst);

            startActivity(intent);
            finish();
        }
        // Returns false for every key, including the back press handled above, so each key event
        // is reported as not consumed.
        return false;
    }

    @Override
    protected void initView() {
        vp = (ViewPager) findViewById(R.id.viewPager);
        vp.addOnPageChangeListener(onPageChangeListener);


        // The listener's own fields keep the down position between the DOWN and UP events of one
        // gesture.
        vp.setOnTouchListener(new View.OnTouchListener() {
            float startX;
            float endX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        // For example, on a 1080 px wide screen the threshold is 180, so a drag
                        // from x=600 to x=400 (200 px) on the last page leaves the guide; Math.abs
                        // makes the direction irrelevant.
                        if (currentItem == guideImgNames.length - 1 && Math.abs(startX - endX) >= threshold) {
                            intentMainPage();
                        }
                        break;
                }
                // Returning false lets the ViewPager still handle the touch for paging.
                return false;
            }
        });

        // The drawable ids are copied into a new array for the adapter, which builds one page per
        // id.
        int[] bgid = new int[guideImgNames.length];
        for (int i = 0; i < guideImgNames.length; i++)
            bgid[i] = guideImgNames[i];
        vpAdapter = new PageViewFragmentAdapter(getSupportFragmentManager(), bgid);
        vp.setAdapter(vpAdapter);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(vp);
        // This listener does nothing; currentItem is tracked by the listener added to the pager
        // earlier in this method.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int index, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
            }
        });
        // The indicator is bound to the pager but kept hidden.
        mIndicator.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        WindowManager manager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        manager.getDefaultDisplay().getSize(size);
        // One sixth of the screen width, using integer division; for example, 1080 px gives 180
        // and 1000 px gives 166.
        threshold = size.x / 6;
    }

    /**
     * 记录当前所在页
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The touch listener reads this value to tell whether the user is on the last page; it
            // starts at 0.
            currentItem = position;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener and nulls the field, so the pager stops calling into this activity;
        // the null check skips the removal if it already ran.
        if (vp != null && onPageChangeListener != null) {
            vp.removeOnPageChangeListener(onPageChangeListener);
            onPageChangeListener = null;
        }
    }


    /**
     * Builds the MainActivity intent from the fields cached in preparedCreate, following the same
     * extras rules as the back-key path, then finishes so back does not return to the guide.
     */
    private void intentMainPage() {
        Intent intent = new Intent(UserGuideActivity.this, MainActivity.class);
        if (!StringUtils.isEmpty(type)) {
            intent.putExtra("type", type);
            intent.putExtra("hid", hid);
            intent.putExtra("channel", channel);
            intent.putExtra("zxgf", zxgf);
        }
        if (!TextUtils.isEmpty(routeType)) {
            intent.putExtra("TFRouteType", routeType);
        }
        if (!TextUtils.isEmpty(routeParm)) {
            intent.putExtra("TFRouteParm", routeParm);
        }
        intent.putExtra("isFirst", isFirst);

        startActivity(intent);
        finish();
    }

}

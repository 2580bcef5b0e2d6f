/*
 * Hosts two subscription pages, news columns and new-house projects, in a ViewPager driven by a
 * tab strip. initView reads the optional show_type extra, defaulting to "news", builds the
 * two-page adapter and links the tabs. It then selects the starting page. onPageSelected keeps
 * showType in step with the visible page, and onPageScrollStateChanged logs an analytics event for
 * that page once scrolling settles.
 */
package com.jalrarix.library.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.PagerSlidingTabStrip;

/**
 * 我的订阅
 */
public class MySubscribeActivity extends BaseCompatActivity {
    /**
     * Intent extra key for the starting page: "news" opens page 0 and "newhouse" opens page 1. Any
     * other value leaves the pager on its first page, and showType keeps that value until a page
     * is selected.
     */
    private static final String INTENT_SHOW_TYPE = "com.jalrarix.library.ui.user.MySubscribeActivity.show_type";
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Holds "news" or "newhouse" after a page change; the analytics event is chosen by this value.
     */
    private String showType;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_subscribe);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew headNavigateViewNew = findViewById(R.id.head_view);
        headNavigateViewNew.getBtn_left().setOnClickListener(view -> finish());
        showType = getIntent().getStringExtra(INTENT_SHOW_TYPE);
        if (TextUtils.isEmpty(showType)) showType = "news";
        final ViewPager pager = (ViewPager) findViewById(R.id.subscribe_view_pager);
        // The adapter is built only if none exists yet on this activity instance.
        if (fragmentPagerAdapter == null) {
            fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // 按位置返回对应的页面
                    if (position == 0) {
                        return MySubscribeNewsFragment.newInstance();
                    } else if (position == 1) {
                        return MySubscribeNewHouseFragment.newInstance();
                    }

                    // Only positions 0 and 1 occur, because getCount returns 2.
                    return null;
                }

                @Override
                public int getCount() {
                    // 页面个数
                    return 2;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // 页面标题
                    if (position == 0) {
                        return "栏目";

                    } else if (position == 1) {
                        return "楼盘";
                    }

                    return "";
                }
            };
        }

        pager.setAdapter(fragmentPagerAdapter);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions map to the same strings that the show_type extra accepts, so the
                // logging branches below match either source.
                switch (position) {
                    case 0:
                        showType = "news";
                        break;
                    case 1:
                        showType = "newhouse";
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the idle state logs, so exactly one event is logged after each settled
                // swipe or tap.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if ("news".equals(showType)) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "Mysubscription-selectedChannel", null);
                    } else if ("newhouse".equals(showType)) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "Mysubscription-newhouse", null);
                    }
                }
            }
        });
        // showType is never null here because of the default set above, so calling equals on it is
        // sound.
        if (showType.equals("news")) {
            pager.setCurrentItem(0);
        } else if (showType.equals("newhouse")) {
            pager.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }
}

/*
 * Shows a three-tab pager of browsing-history lists, one BrowserHistoryFragment per listing kind,
 * with tab count and titles read from typesMap. preparedCreate fills typesMap, and initView then
 * builds the adapter, attaches the tab strip and opens the tab named by the showType extra, which
 * defaults to "newhouse". Page changes keep currentType in step with the visible tab.
 * setLeftAndRightPaddingByTypeCount widens the tab padding when expanded tabs would otherwise sit
 * too close together.
 */
package com.jalrarix.library.ui.user;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.PagerSlidingTabStrip;

import java.util.LinkedHashMap;

public class MyFavBrowserActivity extends BaseCompatActivity {
    private HeadNavigateViewNew head_view;

    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Intent extra key for the starting tab. Only "newhouse", "sell" and "rent" select a page; any
     * other non-empty value leaves the pager where it starts and currentType unset.
     */
    public static String INTENT_SHOWTYPE = "showType";
    private String showType;
    /**
     * Ordered map from tab position to title. Its size is the page count, so it must hold exactly
     * the positions getItem can build, which are 0 to 2.
     */
    private LinkedHashMap<Integer, String> typesMap;

    private String currentType;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_browser_history);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        typesMap = new LinkedHashMap(7);
        typesMap.put(0, "新房");
        typesMap.put(1, "二手房");
        typesMap.put(2, "租房");
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> finish());
        showType = getIntent().getStringExtra(INTENT_SHOWTYPE);
        if (TextUtils.isEmpty(showType)) {
            showType = "newhouse";
        }

        final ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter is built once; a later initView call reuses it.
        if (fragmentPagerAdapter == null) {
            fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

                @Override
                public Fragment getItem(int pos) {
                    Fragment fragment = null;
                    // Position picks the history kind handed to the fragment. Null only comes back
                    // outside 0 to 2, and getCount never reaches that while typesMap has three
                    // entries.
                    if (pos == 0) {
                        fragment = BrowserHistoryFragment.newInstance("newhouse");
                    } else if (pos == 1) {
                        fragment = BrowserHistoryFragment.newInstance("sell");
                    } else if (pos == 2) {
                        fragment = BrowserHistoryFragment.newInstance("rent");
                    }
                    return fragment;
                }

                @Override
                public int getCount() {
                    return getFragmentCount();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    if (typesMap == null) {
                        return Integer.toString(position);
                    } else {
                        // The keys are copied into an array so the title is found by position
                        // rather than by key value. With keys 0, 1, 2, position 1 gives key 1 and
                        // the second title.
                        Integer[] types = typesMap.keySet().toArray(new Integer[typesMap.keySet().size()]);
                        return typesMap.get(types[position]);
                    }
                }
            };
        }
        pager.setAdapter(fragmentPagerAdapter);


        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(pager);
        setLeftAndRightPaddingByTypeCount(tabs, tabs.getShouldExpand());
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same type codes that getItem passes to each fragment.
                switch (position) {
                    case 0:
                        currentType = "newhouse";
                        break;
                    case 1:
                        currentType = "sell";
                        break;
                    case 2:
                        currentType = "rent";
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // currentType is set directly here as well as by the page listener, so it holds the
        // starting tab's code from the start.
        if (showType.equals("newhouse")) {
            pager.setCurrentItem(0);
            currentType = "newhouse";
        } else if (showType.equals("sell")) {
            pager.setCurrentItem(1);
            currentType = "sell";
        } else if (showType.equals("rent")) {
            pager.setCurrentItem(2);
            currentType = "rent";
        }

    }

    /**
     * Sums each title's width measured at the strip's text size, then gets the spare space per tab
     * side as (screen width − text total) / (2 × tab count) in integer pixels. For example, a 1080
     * px screen, 300 px of text and 3 tabs give 780 / 6 = 130 px. Only when that is below 18 dp in
     * pixels is the padding set to 18 dp and the strip redrawn. The method does nothing when the
     * strip does not expand its tabs or there are no titles.
     */
    private void setLeftAndRightPaddingByTypeCount(PagerSlidingTabStrip tabs, boolean shouldExpand) {
        if (tabs == null || typesMap == null || typesMap.isEmpty() || !shouldExpand) {
            return;
        }
        int textTotal = 0;
        Paint paint = new Paint();
        paint.setTextSize(tabs.getTextSize());
        paint.setColor(tabs.getTextColor());
        for (String item : typesMap.values()) {
            textTotal += (int) paint.measureText(item);
        }
        if ((ScreenUtil.getScreenWidth(MyFavBrowserActivity.this) - textTotal)
                / (typesMap.size() * 2) < ScreenUtil.dip2px(MyFavBrowserActivity.this, 18)) {
            tabs.setTabPaddingLeftRight(ScreenUtil.dip2px(MyFavBrowserActivity.this, 18));
            tabs.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {

    }


    private int getFragmentCount() {
        return typesMap == null ? 0 : typesMap.size();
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
}

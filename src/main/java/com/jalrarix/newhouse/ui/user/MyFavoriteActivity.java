/*
 * Hosts the saved-items screen as five swipeable tabs: new houses, second-hand sales, rentals,
 * news and apartment blocks. Each tab is a FavoriteFragment created with its own key, and
 * PagerSlidingTabStrip draws the titles. The showType intent extra picks the page that is shown
 * first.
 */
package com.jalrarix.newhouse.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.views.PagerSlidingTabStrip;

/**
 * 收藏夹
 */
public class MyFavoriteActivity extends BaseCommonActivity {
    /**
     * Accepted values are "newhouse", "sell", "rent", "news" and "rent_block"; a missing or empty
     * value becomes "newhouse".
     */
    public static String INTENT_SHOWTYPE = "showType";
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_favorite);
    }

    private FragmentPagerAdapter fragmentPagerAdapter;

    private String showType;
    private int currentPosition =0;
    @Override
    protected void initView() {
        HeadNavigateView head_view = (HeadNavigateView)findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(view -> finish());

           showType =getIntent().getStringExtra(INTENT_SHOWTYPE);
        if(TextUtils.isEmpty(showType)){
            showType="newhouse";
        }

        final ViewPager viewPager = (ViewPager)findViewById(R.id.viewPager);
        // The adapter is built only once per activity instance and is reused if initView runs
        // again.
        if(fragmentPagerAdapter == null){
            fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()){
                @Override
                public Fragment getItem(int position) {

                    // Maps positions 0 to 4 onto fragment keys; since getCount returns 5, the null
                    // branch is never requested.
                    return position == 0 ?FavoriteFragment.newInstance("new_house"):
                            position==1? FavoriteFragment.newInstance("second_house"):
                                    position==2? FavoriteFragment.newInstance("rent_house"):
                                            position==3? FavoriteFragment.newInstance("news"):
                                                    position==4? FavoriteFragment.newInstance("rent_block"):null;
                }

                @Override
                public int getCount() {
                    return getFragmentCount();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return position==0? "新房" : position==1? "二手房":
                            position==2? "租房":
                                    position==3? "资讯" :position==4? "公寓":"";
                }
            };

        }

        viewPager.setAdapter(fragmentPagerAdapter);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Records the selected page so the scroll-state callback knows which tab settled.
                currentPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 0) { // 静止(idle)

                    if (currentPosition == 0) {

                    } else if (currentPosition == 1) {

                    } else if (currentPosition == 2) {

                    } else if (currentPosition == 3) {

                    } else if (currentPosition == 4) {
                    }
                }

            }
        });

        // An unmatched showType leaves the pager on its starting page.
        if (showType.equals("newhouse")) {
            viewPager.setCurrentItem(0);
        } else if (showType.equals("sell")) {
            viewPager.setCurrentItem(1);
        } else if (showType.equals("rent")) {
            viewPager.setCurrentItem(2);
        }else if (showType.equals("news")) {
            viewPager.setCurrentItem(3);
        }else if (showType.equals("rent_block")) {
            viewPager.setCurrentItem(4);
        }


    }

    /**
     * The tab count must match the positions handled in getItem and getPageTitle.
     */
    private int getFragmentCount(){
        return 5;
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
}

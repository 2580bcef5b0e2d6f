/*
 * Hosts two tour-group lists, new-house and second-hand, as fragments in a ViewPager under a
 * TabLayout. In initView the back button closes the screen, and the right button logs an analytics
 * click and opens LookHouseAppointmentActivity. initView also builds a FragmentPagerAdapter that
 * creates each fragment lazily and caches it, then links the tabs to the pager. Choosing a tab
 * logs a per-tab analytics click and scrolls the pager to match. The two public setters record
 * whether each list has data and hide the tab bar when neither has any.
 */
package com.jalrarix.library.ui.privilege;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.lineevent.fragment.MyNewHouseKFTFragment;
import com.jalrarix.library.ui.lineevent.fragment.MySecondHouseKFTFragment;
import com.jalrarix.library.ui.lookhousesign.LookHouseAppointmentActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.ViewUtils;
import com.jalrarix.library.ui.util.simplelistener.SimpleOnTabSelectedListener;

/**
 * 团房看房团
 */
public class GroupHouseActivity extends BaseCompatActivity {

    private TabLayout mTabLayout;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Must not exceed the length of TITLES, since getPageTitle indexes that array directly.
     */
    private int pageCount = 2;
    public static final String[] TITLES = {"新房", "二手房"};
    private MyNewHouseKFTFragment newKFTFragment;
    private MySecondHouseKFTFragment secondKFTFragment;
    private ViewPager kftContentVP;
    /**
     * Changed only through the two public setters below; the tab bar stays visible while either
     * flag is true.
     */
    private boolean hasNewHouseData = false, hasSecondHouseData = false;//是否有新房、二手房的看房团数据

    @Override
    protected void preparedCreate(Bundle bundle) {
        setContentView(R.layout.event_list);

        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew hnvn = findViewById(R.id.head_view);
        hnvn.setTvTitleText(R.string.my_group_house_1);
        hnvn.getBtn_left().setOnClickListener(view -> finish());
        hnvn.getBtn_right().setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(GroupHouseActivity.class.getName(), "wdkft-wdyyan", null);
            startActivity(new Intent(this, LookHouseAppointmentActivity.class));
        });

        mTabLayout = findViewById(R.id.m_tablayout);
        // The posted call runs after initView returns, so its value of 60 is applied after the
        // immediate call with 80 below.
        mTabLayout.post(() -> ViewUtils.setTabLayout(mTabLayout, 60));
        mTabLayout.addOnTabSelectedListener(new SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the new-house tab and any other position the second-hand tab; each
                // logs its own click event before the pager scrolls.
                if (tab.getPosition() == 0) {
                    AnalyticsAgent.onCustomClick(GroupHouseActivity.class.getName(), "wdkft-xftab", null);
                    kftContentVP.setCurrentItem(0, true);
                } else {
                    AnalyticsAgent.onCustomClick(GroupHouseActivity.class.getName(), "wdkft-esftab", null);
                    kftContentVP.setCurrentItem(1, true);
                }
            }
        });
        ViewUtils.setTabLayout(mTabLayout, 80);

        kftContentVP = findViewById(R.id.layout_viewpager);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        // Fragments are created on first request and kept in fields, so the pager
                        // gets the same instance on later requests.
                        if (newKFTFragment == null) {
                            newKFTFragment = MyNewHouseKFTFragment.newInstance();
                        }
                        return newKFTFragment;
                    case 1:
                        if (secondKFTFragment == null) {
                            secondKFTFragment = MySecondHouseKFTFragment.newInstance();
                        }
                        return secondKFTFragment;
                    // Positions outside 0 and 1 yield null; pageCount keeps the pager from asking
                    // for them.
                    default:
                        return null;
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

        };
        kftContentVP.setAdapter(pagerAdapter);
        // Linking the tab bar to the pager after the adapter is set fills the tabs with the TITLES
        // labels.
        mTabLayout.setupWithViewPager(kftContentVP);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Needs initView to have run first, because it changes the visibility of mTabLayout.
     */
    public void setHasNewHouseData(boolean hasNewHouseData) {
        this.hasNewHouseData = hasNewHouseData;
        mTabLayout.setVisibility(hasNewHouseData || hasSecondHouseData ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the same visibility rule as setHasNewHouseData, so calling the setters in either order
     * gives the same tab bar state.
     */
    public void setHasSecondHouseData(boolean hasSecondHouseData) {
        this.hasSecondHouseData = hasSecondHouseData;
        mTabLayout.setVisibility(hasNewHouseData || hasSecondHouseData ? View.VISIBLE : View.GONE);
    }
}

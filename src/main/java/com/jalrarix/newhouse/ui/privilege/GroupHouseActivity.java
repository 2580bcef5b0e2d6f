/*
 * Hosts two swipeable pages of the user's own events, new-house and second-hand, under a
 * two-button tab bar with a sliding underline. The RadioGroup listener moves the ViewPager, and
 * the pager's page-change listener checks the matching button, so either control keeps the other
 * in step. The underline is moved only by changing its left margin: initData sets its width to
 * half the screen, and the page listeners shift it by that width. Tab and page switches log
 * analytics events, and the head bar's right button opens the appointment screen.
 */
package com.jalrarix.newhouse.ui.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.lineevent.fragment.MyNewHouseKFTFragment;
import com.jalrarix.newhouse.ui.lineevent.fragment.MySecondHouseKFTFragment;
import com.jalrarix.newhouse.ui.lookhousesign.LookHouseAppointmentActivity;

/**
 *我的活动
 */
public class GroupHouseActivity extends BaseCommonActivity {
    /**
     * Tab bar with one button per page; its checked button and the pager's current item are kept
     * in step by listeners on both sides.
     */
    private RadioGroup tab_event_group;
    private RadioButton newButton;
    private RadioButton secondButton;

    private ViewPager kftContentVP;
    /**
     * Underline under the tabs; the code casts its layout params to RelativeLayout.LayoutParams,
     * so its parent in the layout must be a RelativeLayout.
     */
    private View indicatorVP;


    /**
     * Page fragments, created lazily on the adapter's first request for each position and reused
     * after that.
     */
    private MyNewHouseKFTFragment newKFTFragment;
    private MySecondHouseKFTFragment secondKFTFragment;

    private FragmentPagerAdapter pagerAdapter;

    /**
     * Page count reported to the adapter; getItem only builds fragments for positions 0 and 1 and
     * returns null for any other, so this must stay 2 unless getItem gains cases.
     */
    private int pageCount = 2;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.event_list);


    }

    @Override
    protected void initView() {
        HeadNavigateView headView = (HeadNavigateView) findViewById(R.id.head_view);
        headView.setTvTitleText(R.string.my_group_house);
        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupHouseActivity.this.finish();
            }
        });
        // Logs a custom click and opens the look-house appointment screen.
        headView.getBtn_right().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(GroupHouseActivity.class.getName(),"wdkft-wdyyan",null);
                Intent intent = new Intent(GroupHouseActivity.this, LookHouseAppointmentActivity.class);
                startActivity(intent);
            }
        });

        tab_event_group = (RadioGroup) findViewById(R.id.tab_event_group);
        // The pager is assigned further down, but this callback only runs on a later check change,
        // by which time it is set.
        tab_event_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.bt_newhouse) {
                    AnalyticsAgent.onCustomClick(GroupHouseActivity.class.getName(), "wdkft-xftab", null);
                    // onPageSelected checks this button itself, which calls back here. This guard
                    // then stops a second request for the page already shown.
                    if (kftContentVP.getCurrentItem() != 0) {
                        kftContentVP.setCurrentItem(0, true);
                    }
                } else if (checkedId == R.id.bt_sell) {
                    AnalyticsAgent.onCustomClick(GroupHouseActivity.class.getName(), "wdkft-esftab", null);
                    if (kftContentVP.getCurrentItem() != 1) {
                        kftContentVP.setCurrentItem(1, true);
                    }
                }
            }
        });
        newButton = (RadioButton) findViewById(R.id.bt_newhouse);
        secondButton = (RadioButton) findViewById(R.id.bt_sell);

        kftContentVP = (ViewPager) findViewById(R.id.layout_viewpager);
        indicatorVP = findViewById(R.id.viewpager_indicator);

        // The adapter hands back the cached fragment fields, so a page keeps one fragment instance
        // for the life of this activity.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment = null;
                switch (position) {
                    case 0:
                        if (newKFTFragment == null) {
                            newKFTFragment = MyNewHouseKFTFragment.newInstance();
                        }
                        fragment = newKFTFragment;
                        break;
                    case 1:
                        if (secondKFTFragment == null) {
                            secondKFTFragment = MySecondHouseKFTFragment.newInstance();
                        }
                        fragment = secondKFTFragment;
                        break;
                }
                return fragment;
            }
        };
        kftContentVP.setAdapter(pagerAdapter);
        kftContentVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 此方法在页面滑动时逐次回调
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorVP
                        .getLayoutParams();
                // The underline follows the finger. With a 1080 px screen the underline is 540 px
                // wide, so position 0 at offset 0.5 gives a margin of 270 px, and position 1 at
                // offset 0 gives 540 px.
                lp.leftMargin = (int) ((position + positionOffset) * indicatorVP.getWidth());// 设置移动距离
                indicatorVP.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // 此方法在页面被选中时回调
                switch (position) {
                    case 0:
                        AnalyticsAgent.onCustomClick(GroupHouseActivity.class.getName(), "wdkft-xftab", null);
                        newButton.setChecked(true);
                        RelativeLayout.LayoutParams newhouselp = (RelativeLayout.LayoutParams) indicatorVP
                                .getLayoutParams();
                        newhouselp.leftMargin = 0;
                        indicatorVP.setLayoutParams(newhouselp);
                        break;
                    case 1:
                        AnalyticsAgent.onCustomClick(GroupHouseActivity.class.getName(), "wdkft-esftab", null);
                        secondButton.setChecked(true);
                        RelativeLayout.LayoutParams secondhouselp = (RelativeLayout.LayoutParams) indicatorVP
                                .getLayoutParams();
                        // Snaps to half the screen width, which equals the underline width set in
                        // initData, so the bar sits exactly under the second tab.
                        secondhouselp.leftMargin = ScreenUtil.getScreenWidth(GroupHouseActivity.this) / 2;
                        indicatorVP.setLayoutParams(secondhouselp);
                        break;
                }
            }
        });


        // Makes the tab bar visible, in case the shared event_list layout starts with it hidden.
        tab_event_group.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        // Reads the underline found in initView, so initView must have run first. Without this
        // width setting, the margin math in the pager listeners would not line up with the tabs.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorVP
                .getLayoutParams();
        lp.width = ScreenUtil.getScreenWidth(this) / 2;
        lp.leftMargin = 0;
        indicatorVP.setLayoutParams(lp);
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();

    }
}

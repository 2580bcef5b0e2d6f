/*
 * Shows two appointment lists as swipeable pages under a tab strip, each page being an
 * AznAppointmentFragment created with its own type argument. The fragment and title lists are
 * filled in preparedCreate. initData then hands them to the pager adapter and links the tabs to
 * the pager.
 */
package com.jalrarix.library.ui.mazn;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.fragment.AznAppointmentFragment;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class AznAppointmentActivity extends BaseCompatActivity {
    private TabLayout tl_myreleasehouse;
    private ViewPager vp_myreleasehouse;
    HeadNavigateViewNew headView;
    List<Fragment> fragments;
    ArrayList<String> titles;

    /**
     * Index i of titles labels index i of fragments, so both lists must be added to in the same
     * order. The fragments get type "1" and type "2".
     */
    public void initParams() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        fragments.add(AznAppointmentFragment.getInstance("1"));
        fragments.add(AznAppointmentFragment.getInstance("2"));
        titles.add("当前预约");
        titles.add("历史预约");
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.azn_activity_myreleasehouse);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        initParams();
    }

    @Override
    protected void initView() {
        tl_myreleasehouse = (TabLayout) findViewById(R.id.tl_myreleasehouse);
        vp_myreleasehouse = (ViewPager) findViewById(R.id.vp_myreleasehouse);
        headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        // The adapter reads the fragments and titles fields, so initParams must already have run.
        vp_myreleasehouse.setAdapter(new AznAppointmentAdapter(getSupportFragmentManager()));
        tl_myreleasehouse.setTabGravity(TabLayout.GRAVITY_FILL);
        tl_myreleasehouse.setTabMode(TabLayout.MODE_FIXED);
        // The cast assumes the tab layout sits inside a LinearLayout. The 40 dp inset on each side
        // is converted to pixels for the current screen density.
        LinearLayout.LayoutParams mTabStripLayout = (LinearLayout.LayoutParams) tl_myreleasehouse.getLayoutParams();
        mTabStripLayout.setMargins(Utils.dp2px(this, 40), 0, Utils.dp2px(this, 40), 0);
        tl_myreleasehouse.setLayoutParams(mTabStripLayout);
        // setupWithViewPager builds one tab per page and takes each label from getPageTitle.
        tl_myreleasehouse.setupWithViewPager(vp_myreleasehouse);
    }

    /**
     * Returns the prebuilt fragment instances instead of creating new ones, so the page count
     * always equals the list size.
     */
    private class AznAppointmentAdapter extends FragmentPagerAdapter {

        public AznAppointmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}

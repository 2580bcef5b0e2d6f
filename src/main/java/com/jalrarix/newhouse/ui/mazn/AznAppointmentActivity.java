/*
 * Shows two pages of appointment lists in swipeable tabs under a titled header with a back button.
 * preparedCreate inflates the layout and builds two parallel lists, one AznAppointmentFragment and
 * one title per tab. initView looks up the tab strip, pager and header views. initData attaches an
 * inner adapter that serves those lists to the pager, then links the tab strip to the pager.
 */
package com.jalrarix.newhouse.ui.mazn;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.newhouse.ui.fragment.AznAppointmentFragment;

import java.util.ArrayList;
import java.util.List;

public class AznAppointmentActivity extends BaseCompatActivity {

    /**
     * Parallel to titles: index i of each list describes the same tab, so both lists must keep the
     * same length and order.
     */
    List<Fragment> fragments;
    ArrayList<String> titles;
    private TabLayout tl_myreleasehouse;
    private ViewPager vp_myreleasehouse;

    private Button btn_left;
    private TextView title;

    public void initParams() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // Tab order is fixed here: the fragment built with "1" is the first tab and the one built
        // with "2" is the second.
        fragments.add(AznAppointmentFragment.getInstance("1"));
        fragments.add(AznAppointmentFragment.getInstance("2"));

        titles.add("当前预约");
        titles.add("历史预约");
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myreleasehouse);
        initParams();
    }

    @Override
    protected void initView() {
        tl_myreleasehouse = (TabLayout) this.findViewById(R.id.tl_myreleasehouse);
        vp_myreleasehouse = (ViewPager) this.findViewById(R.id.vp_myreleasehouse);
        title = (TextView) findViewById(R.id.title);
        title.setText("公寓预约");
        btn_left = (Button) findViewById(R.id.top_left_btn);
        btn_left.setOnClickListener(v -> finish());
    }


    @Override
    protected void initData() {
        // The adapter reads fragments and titles directly, so initParams must already have run.
        // setupWithViewPager comes after this line, so the tabs are built from getPageTitle.
        vp_myreleasehouse.setAdapter(new AznAppointmentAdapter(getSupportFragmentManager()));
        tl_myreleasehouse.setTabGravity(TabLayout.GRAVITY_FILL);
        tl_myreleasehouse.setTabMode(TabLayout.MODE_FIXED);
        // The cast requires the tab strip's parent in the layout to be a LinearLayout; the strip
        // then gets 40dp of margin on both sides.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tl_myreleasehouse.getLayoutParams();
        params.setMargins(Utils.dp2px(this, 40), 0, Utils.dp2px(this, 40), 0);
        tl_myreleasehouse.setLayoutParams(params);
        tl_myreleasehouse.setupWithViewPager(vp_myreleasehouse);
        Utils.setIndicator(this, tl_myreleasehouse, 45, 45);
    }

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

/*
 * Hosts two pager tabs: shared-rental listings and roommate-wanted listings. The pager adapter
 * creates each page's fragment lazily and caches it in a field. After recreation, the fragments
 * the FragmentManager restored are put back into those fields, so the adapter and result
 * forwarding reuse them. Each tab gets a custom view whose text color is set by setTabSelected,
 * first for tab 0 and then on each selection. Activity results are passed on to both pages.
 */
package com.jalrarix.rent.ui.list;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityRentAndLookroommateListBinding;
import com.jalrarix.rent.ui.lookroommate.LookRoommateListFragment;
import com.jalrarix.rent.view.tablayout.TabLayout;

@Route(path = "/rent/rentAndLookRoommateList")
public class RentAndLookRoommateListActivity extends BaseFragmentActivity {

    private FragmentPagerAdapter pagerAdapter;
    private RentListFragment mRentListFragment;
    private LookRoommateListFragment mLookRoommateListFragment;
    ActivityRentAndLookroommateListBinding binding;
    /**
     * Pager titles, indexed by position; their count has to match getCount.
     */
    private static final String[] TITLES = {"找合租", "找室友"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_and_lookroommate_list);
        binding.btnLeft.setOnClickListener(view -> finish());
        // On recreation, the restored fragments are adopted, so getItem and onActivityResult reach
        // the instances actually on screen instead of building new ones.
        if (savedInstanceState != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof RentListFragment) {
                    mRentListFragment = (RentListFragment) fragment;
                } else if (fragment instanceof LookRoommateListFragment) {
                    mLookRoommateListFragment = (LookRoommateListFragment) fragment;
                }
            }
        }

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        if (mRentListFragment == null) {
                            // The shared-rental page starts from a preset filter, with the rent
                            // type and advert type fixed to the values set here.
                            FiltrateTransBean filtrateTransBean = new FiltrateTransBean();
                            filtrateTransBean.renttype = "合租";
                            filtrateTransBean.advert_type = "15";
                            mRentListFragment = RentListFragment.newInstance(filtrateTransBean, true);
                        }
                        return mRentListFragment;
                    case 1:
                        if (mLookRoommateListFragment == null) {
                            mLookRoommateListFragment = LookRoommateListFragment.newInstance(null);
                        }
                        return mLookRoommateListFragment;
                }
                return null;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public int getCount() {
                // Two pages, one per TITLES entry; a larger count would make getPageTitle index
                // past the array.
                return 2;
            }
        };
        binding.vpContainer.setSwitchAnimationEnabled(false);
        binding.vpContainer.setAdapter(pagerAdapter);
        binding.tablayout.setIndicatorWidth(30);

        binding.tablayout.setupWithViewPager(binding.vpContainer);

        // Replaces each tab's default view with an inflated layout holding the name, so
        // setTabSelected can recolor the text. The names here repeat the TITLES values.
        for (int i = 0; i < binding.tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tablayout.getTabAt(i);
            @SuppressLint("InflateParams") View tabItemView = View.inflate(this, R.layout.item_tab_list_rent_look_roommate, null);

            TextView tv_name = tabItemView.findViewById(R.id.tv_name);
            String name = "";
            switch (i) {
                case 0:
                    name = "找合租";
                    break;
                case 1:
                    name = "找室友";
                    break;
            }
            tv_name.setText(name);
            tab.setCustomView(tabItemView);
        }

        // Only selection changes recolor the tabs; unselect and reselect events do nothing.
        binding.tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Colors the first tab as selected before any tab event, matching the pager's starting
        // page.
        setTabSelected(0);

    }


    /**
     * Paints the tab at index black and every other tab gray. Tabs without a custom view are
     * skipped.
     */
    private void setTabSelected(int index) {
        for (int i = 0; i < binding.tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tablayout.getTabAt(i);
            if (tab.getCustomView() == null) continue;
            TextView text = tab.getCustomView().findViewById(R.id.tv_name);
            if (i == index) {
                text.setTextColor(Color.parseColor("#000000"));
            } else {
                text.setTextColor(Color.parseColor("#999999"));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to every page. getItem returns the cached fragment, creating it
        // first if the pager has not built it yet.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            pagerAdapter.getItem(i).onActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Shows a single rent-listing fragment in a one-page pager, built from the filter passed in the
 * request extra. ARouter injection sets request, and it is read again from the intent before the
 * pager is created. Fragments restored after recreation are adopted into mRentListFragment so the
 * adapter reuses them. Activity results are forwarded to that fragment.
 */
package com.jalrarix.rent.ui.list;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityRentListBinding;

@Route(path = "/rent/rentList")
public class RentListActivity extends BaseFragmentActivity {

    private FragmentPagerAdapter pagerAdapter;
    private RentListFragment mRentListFragment;
    ActivityRentListBinding binding;
    @Autowired(name = "request")
    FiltrateTransBean request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_list);
        binding.headView.getBtn_left().setOnClickListener(view -> finish());
        request = (FiltrateTransBean) getIntent().getSerializableExtra("request");
        // On a fresh start the manager holds no fragments and the loop does nothing; after
        // recreation it finds the restored page.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RentListFragment) {
                mRentListFragment = (RentListFragment) fragment;
            }
        }

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (mRentListFragment == null) {
                    // Created on the first call; later calls return the same instance.
                    mRentListFragment = RentListFragment.newInstance(request);
                }
                return mRentListFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        };
        binding.layoutViewpager.setAdapter(pagerAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The single page receives every result; getItem creates it if it has not been built yet.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            pagerAdapter.getItem(i).onActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Hosts a two-tab pager of saved items: questions in one tab and encyclopedia entries in the
 * other. Each tab is an FbsRefreshNewFragment created with its collection type. The view is wired
 * in onViewStateRestored, and the pager adapter is created once per fragment and reused when the
 * view is rebuilt. Tab titles and the tab count both come from tabArray, so it must stay in step
 * with getItem.
 */
package com.jalrarix.library.ui.fangboshi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.ViewUtils;
import com.jalrarix.library.ui.util.simplelistener.SimpleOnTabSelectedListener;

public class FbsNewCollectionsFragment extends BaseFragment {
    private static final String TAG = "FbsNewCollectionsFragment";
    private static final boolean DEBUG = false;
    private FragmentPagerAdapter fragmentPagerAdapter;

    public static FbsNewCollectionsFragment newInstance() {
        return new FbsNewCollectionsFragment();
    }

    public FbsNewCollectionsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fbs_user_collections, container, false);
        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Wiring happens here on each view creation, so the listeners and the adapter are attached
        // again whenever the view is rebuilt.
        initView(getView());
    }

    private void initView(View view) {
        HeadNavigateViewNew headNavigateViewNew = view.findViewById(R.id.head_view);
        headNavigateViewNew.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        if (fragmentPagerAdapter == null) {
            // Uses the child fragment manager, so the page fragments belong to this fragment.
            // Positions past 1 return null, which a count of 2 never requests.
            fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    if (position == 0) {
                        return FbsRefreshNewFragment.newInstance("qa_collection", "");
                    } else if (position == 1) {
                        return FbsRefreshNewFragment.newInstance("wiki_collection", "");
                    } else {
                        return null;
                    }
                }

                @Override
                public int getCount() {
                    return getFragmentCount();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return tabArray[position];
                }
            };
        }

        ViewPager viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(fragmentPagerAdapter);
        TabLayout tabLayout = view.findViewById(R.id.m_tablayout);
        tabLayout.setupWithViewPager(viewPager);
        // Posted so that ViewUtils.setTabLayout, given 60, runs after setupWithViewPager has
        // created the tabs.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.setTabLayout(tabLayout, 60);
            }
        });

        // Selecting a tab moves the pager to the same index.
        tabLayout.addOnTabSelectedListener(new SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    /**
     * Index 0 titles the question tab and index 1 the encyclopedia tab, matching getItem.
     */
    private String[] tabArray = {"问答", "百科"};

    private int getFragmentCount() {
        return tabArray.length;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}

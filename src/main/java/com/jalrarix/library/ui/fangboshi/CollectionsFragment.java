/*
 * Collections screen with two tabs, Q&A and encyclopedia entries, each shown by a
 * FbsRefreshFragment given a collection key. The views are wired in onViewStateRestored, each time
 * a view is created. The pager adapter is created once and kept in a field, so later views reuse
 * it. tabArray supplies both the tab titles and the page count.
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

public class CollectionsFragment extends BaseFragment {

    private static final boolean DEBUG = false;
    private static final String TAG = "CollectionsFragment";

    /**
     * The order must match getItem: index 0 is the Q&A page and index 1 the encyclopedia page. The
     * array length sets getCount.
     */
    private String[] tabArray = new String[]{"问答", "百科"};

    private FragmentPagerAdapter fragmentPagerAdapter;

    public static CollectionsFragment newInstance() {
        CollectionsFragment fragment = new CollectionsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fbs_user_collections, container, false);
        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onCreateView, so getView() already returns the inflated layout.
        initView(getView());
    }

    private void initView(View view) {
        HeadNavigateViewNew head_view = view.findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The adapter outlives the view and uses the child fragment manager, so its pages belong
        // to this fragment.
        if (fragmentPagerAdapter == null) {
            fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Position 0 loads "qa_collection" and position 1 loads "wiki_collection",
                    // both with 0 as the second argument.
                    if (position == 0) return FbsRefreshFragment.newInstance("qa_collection", 0);
                    else if (position == 1)
                        return FbsRefreshFragment.newInstance("wiki_collection", 0);
                    else
                        return null;
                }

                @Override
                public int getCount() {
                    return getFragmentCount();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // Positions come from getCount, so they stay within tabArray.
                    return tabArray[position];
                }
            };

        }

        ViewPager viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(fragmentPagerAdapter);
        TabLayout tabLayout = view.findViewById(R.id.m_tablayout);

        // The tabs take their labels from getPageTitle and stay in sync with page swipes.
        tabLayout.setupWithViewPager(viewPager);

        // Posted so it runs after the tabs are laid out. The value 60 is passed unchanged to
        // ViewUtils.setTabLayout.
        tabLayout.post(() -> ViewUtils.setTabLayout(tabLayout, 60));


    }

    private int getFragmentCount() {
        return tabArray.length;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}

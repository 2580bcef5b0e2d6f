/*
 * Shows a two-page pager, Q&A home first and wiki home second, with tab titles from string
 * resources, and opens on the wiki page when the "type" argument is TYPE_WIKI.
 */
package com.jalrarix.library.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.fangboshi.QAHomeFragment;
import com.jalrarix.library.ui.fangboshi.WikiHomeFragment;

/**
 * 新版房博士首页：问答、百科两个标签页。参数 "type" 为 1 时打开问答，2 时打开百科。
 */
public class FbsFragment extends BaseFragment {
    public static final int TYPE_QA = 1;
    public static final int TYPE_WIKI = 2;

    public static FbsFragment newInstance() {
        return new FbsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fbs_main, container, false);
        ViewPager pager = view.findViewById(R.id.fbs_pager);
        // The pages live in the child fragment manager, scoped to this fragment; with
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state
        // while its neighbour stays started.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new QAHomeFragment() : WikiHomeFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.libuiam_fbs_tab_qa : R.string.libuiam_fbs_tab_wiki);
            }
        });
        TabLayout tabs = view.findViewById(R.id.fbs_tabs);
        tabs.setupWithViewPager(pager);
        // The jump happens only on first creation; on a restore the pager brings back the page the
        // user left, and a "type" of 1, 0 or missing keeps the Q&A page.
        if (savedInstanceState == null && getArguments() != null && getArguments().getInt("type") == TYPE_WIKI) {
            pager.setCurrentItem(1);
        }
        return view;
    }
}

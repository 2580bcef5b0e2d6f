/*
 * Feeds a ViewPager from a fragment list and a separate array of tab titles. Each setter replaces
 * its data whole and then calls notifyDataSetChanged. The page count follows the fragment list
 * alone.
 */
package com.jalrarix.library.ui.newhome.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages made of given fragments, each with its tab name.
 */
public class HousePagerAdapter extends FragmentPagerAdapter {

    private String[] tabNames = new String[0];
    private List<Fragment> fragments = new ArrayList<>();

    public HousePagerAdapter(FragmentManager fm) {
        // With this behaviour only the page on screen is resumed; the other fragments the adapter
        // holds stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setTabNames(String[] tabNames) {
        this.tabNames = tabNames == null ? new String[0] : tabNames;
        notifyDataSetChanged();
    }

    public void setFragments(List<? extends Fragment> fragments) {
        // The list is copied, so later changes to the caller's list do not change the pages; null
        // gives no pages.
        this.fragments = fragments == null ? new ArrayList<>() : new ArrayList<>(fragments);
        notifyDataSetChanged();
    }

    @NonNull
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
        // Titles past the end of the array are empty: three fragments with two names give page 2
        // the title "".
        return position < tabNames.length ? tabNames[position] : "";
    }
}

/*
 * Supplies a fragment pager with its pages from two lists matched by index, fragments and tab
 * titles; each setter swaps in a list and calls notifyDataSetChanged so the pager refreshes.
 */
package com.jalrarix.news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a live news screen: one fragment a tab, titled by the tab names in the same order.
 */
public class NewsLivePagerAdapter extends FragmentPagerAdapter {
    private List<String> mTabNames = new ArrayList<>();
    private List<? extends Fragment> mFragments = new ArrayList<>();

    public NewsLivePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTabNames(List<String> tabNames) {
        mTabNames = tabNames == null ? new ArrayList<String>() : tabNames;
        notifyDataSetChanged();
    }

    public void setFragments(List<? extends Fragment> fragments) {
        // A null list becomes empty, so getCount returns 0 and getItem is never asked for a page.
        mFragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The caller's list is kept as passed, so its own later changes show through here.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from the fragments alone, so titles may run short: with three
        // fragments and two names, page 2 gets an empty title.
        return position < mTabNames.size() ? mTabNames.get(position) : "";
    }
}

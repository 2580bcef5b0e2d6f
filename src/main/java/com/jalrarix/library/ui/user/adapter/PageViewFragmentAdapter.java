/*
 * Feeds a fragment pager one GuidArrayListFragment per entry of an int array, giving each its
 * position, the total page count and that entry.
 */
package com.jalrarix.library.ui.user.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Map;

public class PageViewFragmentAdapter extends FragmentPagerAdapter {

    private int[] guideImgName;
    private Map<Integer, GuidArrayListFragment> map = new HashMap<Integer, GuidArrayListFragment>();

    private int count = 0;


    public PageViewFragmentAdapter(FragmentManager fm, int[] guideImgName) {
        super(fm);
        this.guideImgName = guideImgName;
        // The page count is fixed to the array length at construction.
        count = guideImgName.length;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only for positions whose fragment it has not yet
        // created.
        GuidArrayListFragment fragment = GuidArrayListFragment.newInstance(position, count, guideImgName[position]);
        map.put(position, fragment);
        return fragment;
    }
}

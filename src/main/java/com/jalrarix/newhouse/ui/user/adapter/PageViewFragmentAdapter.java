/*
 * Pager adapter that makes one GuidArrayListFragment per entry of the int array it receives. The
 * page count is fixed at construction from the array length.
 */
package com.jalrarix.newhouse.ui.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Map;

public class PageViewFragmentAdapter extends FragmentPagerAdapter {
    private int[] guideImgName;
    private Map<Integer, GuidArrayListFragment> map = new HashMap<Integer, GuidArrayListFragment>();
    private int count;

    public PageViewFragmentAdapter(FragmentManager fm, int[] imgNames) {
        super(fm);
        this.guideImgName = imgNames;
        count = guideImgName.length;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment from the position, the total count and that position's
        // array entry, and records it in the map under its position, replacing any earlier one.
        GuidArrayListFragment fragment = GuidArrayListFragment.newInstance(position, count, guideImgName[position]);
        map.put(position, fragment);
        return fragment;
    }
}

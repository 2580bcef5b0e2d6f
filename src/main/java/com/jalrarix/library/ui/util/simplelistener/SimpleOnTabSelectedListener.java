/*
 * Base class for TabLayout listeners: subclasses must implement onTabSelected, and the unselect
 * and reselect callbacks do nothing.
 */
package com.jalrarix.library.ui.util.simplelistener;

import com.google.android.material.tabs.TabLayout;

public abstract class SimpleOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public abstract void onTabSelected(TabLayout.Tab tab);

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}

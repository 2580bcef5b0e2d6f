/*
 * Wraps one home-screen cell strategy: the constructor registers it as an observer of the
 * fragment's lifecycle and has it inflate into parent, then setData and update forward to it.
 */
package com.jalrarix.newhouse.ui.fragment.home;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalrarix.newhouse.ui.fragment.home.strategy.IViewStrategy;

public class HomeViewItem {
    private IViewStrategy iViewStrategy;

    public HomeViewItem(Fragment fragment, ViewGroup parent, IViewStrategy strategy) {
        this.iViewStrategy = strategy;
        if (fragment != null) {
            fragment.getLifecycle().addObserver(strategy);
        }
        // load runs in the constructor, so the strategy's views exist before any setData or update
        // call.
        strategy.load(parent);
    }

    public void setData(Object o) {
        iViewStrategy.setData(o);
    }

    public void update() {
        iViewStrategy.update();
    }

    public IViewStrategy getiViewStrategy() {
        return iViewStrategy;
    }
}

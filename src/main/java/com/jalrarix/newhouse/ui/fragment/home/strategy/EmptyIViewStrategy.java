/*
 * A strategy that does nothing: it loads no view and ignores data and updates.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.view.ViewGroup;

public class EmptyIViewStrategy implements IViewStrategy {
    @Override
    public void load(ViewGroup v) {
    }

    @Override
    public void setData(Object o) {

    }

    @Override
    public void update() {

    }
}

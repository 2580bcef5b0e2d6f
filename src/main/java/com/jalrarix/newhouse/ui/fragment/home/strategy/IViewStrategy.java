/*
 * Contract for home page modules: load inflates into a parent, then setData fills them.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;

public interface IViewStrategy extends LifecycleObserver {
    void load(ViewGroup parent);

    void update();

    void setData(Object data);
}
